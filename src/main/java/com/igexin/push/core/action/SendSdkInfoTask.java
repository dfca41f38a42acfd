/*
 * Storage task that turns CoreState.sdkInfo into text with String.valueOf and passes it under key
 * 15 to ConfigStore.access$3600 on the shared instance.
 */
package com.igexin.push.core.action;

import com.igexin.push.core.CoreState;
import com.igexin.push.storage.StorageTask;

class SendSdkInfoTask extends StorageTask {
    final ConfigStore store;

    SendSdkInfoTask(ConfigStore store) {
        this.store = store;
    }

    @Override
    public void execute() {
        ConfigStore instance = ConfigStore.getInstance();
        ConfigStore.access$3600(instance, db, 15, String.valueOf(CoreState.sdkInfo));
    }
}
