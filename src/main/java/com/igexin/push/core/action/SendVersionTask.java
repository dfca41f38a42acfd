/*
 * Storage task that turns CoreState.version into text with String.valueOf and passes it under key
 * 11 to ConfigStore.access$3600 on the shared instance.
 */
package com.igexin.push.core.action;

import com.igexin.push.core.CoreState;
import com.igexin.push.storage.StorageTask;

class SendVersionTask extends StorageTask {
    final ConfigStore store;

    SendVersionTask(ConfigStore store) {
        this.store = store;
    }

    @Override
    public void execute() {
        ConfigStore instance = ConfigStore.getInstance();
        ConfigStore.access$3600(instance, db, 11, String.valueOf(CoreState.version));
    }
}
