/*
 * Storage task that turns CoreState.platform into text with String.valueOf and passes it under key
 * 17 to ConfigStore.access$3600 on the shared instance.
 */
package com.igexin.push.core.action;

import com.igexin.push.core.CoreState;
import com.igexin.push.storage.StorageTask;

class SendPlatformTask extends StorageTask {
    final ConfigStore store;

    SendPlatformTask(ConfigStore store) {
        this.store = store;
    }

    @Override
    public void execute() {
        ConfigStore instance = ConfigStore.getInstance();
        ConfigStore.access$3600(instance, db, 17, String.valueOf(CoreState.platform));
    }
}
