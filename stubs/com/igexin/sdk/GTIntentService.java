// Stand-in for com.igexin.sdk.GTIntentService (push SDK, not served): the app's subclass receives the
// client id and the messages PushManager is given, one intent at a time on the service's thread.
package com.igexin.sdk;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

public abstract class GTIntentService extends IntentService {
    static final String EXTRA_ACTION = "action";
    static final int RECEIVE_PAYLOAD = 10001;
    static final int RECEIVE_CLIENTID = 10002;
    static final int RECEIVE_ONLINE_STATE = 10007;

    public GTIntentService() {
        super("GTIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        switch (intent.getIntExtra(EXTRA_ACTION, 0)) {
            case RECEIVE_CLIENTID:
                onReceiveServicePid(this, Process.myPid());
                onReceiveClientId(this, intent.getStringExtra("clientid"));
                break;
            case RECEIVE_PAYLOAD:
                onReceiveMessageData(this, new GTTransmitMessage(intent.getByteArrayExtra("payload")));
                break;
            case RECEIVE_ONLINE_STATE:
                onReceiveOnlineState(this, intent.getBooleanExtra("onlineState", false));
                break;
            default:
                break;
        }
    }

    public abstract void onReceiveServicePid(Context context, int pid);

    public abstract void onReceiveClientId(Context context, String clientid);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);

    public abstract void onReceiveOnlineState(Context context, boolean online);

    public abstract void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage);

    public abstract void onNotificationMessageArrived(Context context, GTNotificationMessage msg);

    public abstract void onNotificationMessageClicked(Context context, GTNotificationMessage msg);
}
