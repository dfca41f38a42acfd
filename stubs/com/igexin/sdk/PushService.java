// Stand-in for com.igexin.sdk.PushService (push SDK, not served): the SDK's service that the app
// subclasses and declares in its own process; the stand-in keeps no connection, so it binds nothing.
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
