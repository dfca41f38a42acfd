// Stand-in for com.igexin.sdk.PushManager (Getui push SDK, not served): initialize() registers the
// app, stores the SDK configuration and gives the app a client id, kept in the app's preferences and
// handed to the app's GTIntentService (the one its manifest declares); getClientid() returns it.
// receiveMessage() hands a pass-through payload to that service, as the push channel would.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

import com.igexin.push.core.action.ConfigStore;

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
        ConfigStore.saveAll(context);
        dispatch(context, new Intent().putExtra(GTIntentService.EXTRA_ACTION, GTIntentService.RECEIVE_CLIENTID)
                .putExtra("clientid", prefs.getString(KEY_CID, null)));
    }

    public synchronized String getClientid(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_CID, null);
    }

    public void receiveMessage(Context context, byte[] payload) {
        dispatch(context, new Intent().putExtra(GTIntentService.EXTRA_ACTION, GTIntentService.RECEIVE_PAYLOAD)
                .putExtra("payload", payload));
    }

    // Starts the declared service that extends GTIntentService; nothing when none is declared.
    private void dispatch(Context context, Intent intent) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        try {
            ServiceInfo[] services = app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES).services;
            if (services == null) {
                return;
            }
            for (ServiceInfo info : services) {
                Class<?> cls;
                try {
                    cls = Class.forName(info.name, false, app.getClassLoader());
                } catch (ClassNotFoundException e) {
                    continue;
                }
                if (GTIntentService.class.isAssignableFrom(cls)) {
                    app.startService(intent.setClassName(app, info.name));
                    return;
                }
            }
        } catch (PackageManager.NameNotFoundException | IllegalStateException e) {
            // not installed as a package, or started from the background: nothing is delivered
        }
    }
}
