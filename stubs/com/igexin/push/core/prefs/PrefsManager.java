// Stand-in for the push SDK's internals: the session kept in the SDK's preferences.
package com.igexin.push.core.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsManager {
    private static final PrefsManager instance = new PrefsManager();

    public static PrefsManager getInstance() {
        return instance;
    }

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("push_sdk", Context.MODE_PRIVATE);
    }

    public void saveSessionKey(Context context, String sessionKey) {
        prefs(context).edit().putString("sessionKey", sessionKey).commit();
    }

    public void saveSessionId(Context context, long sessionId) {
        prefs(context).edit().putLong("sessionId", sessionId).commit();
    }
}
