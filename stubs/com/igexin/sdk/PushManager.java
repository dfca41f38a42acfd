// Stand-in for com.igexin.sdk.PushManager (Getui push SDK, not served): initialize() registers the
// app and gives it a client id, kept in the app's preferences; getClientid() returns it.
package com.igexin.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private static final String PREFS = "getui_sdk";
    private static final String KEY_CID = "clientid";

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public synchronized void initialize(Context context) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (prefs.getString(KEY_CID, null) == null) {
            prefs.edit().putString(KEY_CID, UUID.randomUUID().toString().replace("-", "")).apply();
        }
    }

    public synchronized String getClientid(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_CID, null);
    }
}
