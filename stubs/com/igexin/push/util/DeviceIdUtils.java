// Stand-in for the push SDK's internals: the install's random device id, kept in the SDK's preferences.
package com.igexin.push.util;

import android.content.Context;
import android.content.SharedPreferences;
import com.igexin.push.core.CoreState;
import java.util.UUID;

public class DeviceIdUtils {
    private static SharedPreferences prefs() {
        return CoreState.appContext.getSharedPreferences("push_sdk", Context.MODE_PRIVATE);
    }

    public static String getDeviceId() {
        return prefs().getString("deviceId", null);
    }

    public static String createDeviceId() {
        String deviceId = UUID.randomUUID().toString().replace("-", "");
        prefs().edit().putString("deviceId", deviceId).commit();
        return deviceId;
    }
}
