/*
 * Storage task that passes the encrypted bytes of the session id's text under key 1, and the
 * access$3800 result for the session key under key 20, to access$3700. It then saves the same key
 * and id through PrefsManager with the app context.
 */
package com.igexin.push.core.action;

import com.igexin.push.core.CoreState;
import com.igexin.push.core.prefs.PrefsManager;
import com.igexin.push.storage.StorageTask;
import com.igexin.push.util.EncryptUtils;

class SendEncryptedInfoTask extends StorageTask {
    final ConfigStore store;

    SendEncryptedInfoTask(ConfigStore store) {
        this.store = store;
    }

    @Override
    public void execute() {
        ConfigStore instance = ConfigStore.getInstance();
        ConfigStore.access$3700(instance, db, 1, EncryptUtils.getBytesEncrypted(String.valueOf(CoreState.sessionId).getBytes()));
        instance = ConfigStore.getInstance();
        ConfigStore.access$3700(instance, db, 20, ConfigStore.access$3800(this.store, CoreState.sessionKey));
        // If either access$3700 call throws, these two saves are skipped.
        PrefsManager.getInstance().saveSessionKey(CoreState.appContext, CoreState.sessionKey);
        PrefsManager.getInstance().saveSessionId(CoreState.appContext, CoreState.sessionId);
    }
}
