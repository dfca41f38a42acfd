/*
 * Storage task that turns CoreState.token into text with String.valueOf and passes it under key 18
 * to ConfigStore.access$3600 on the shared instance.
 */
package com.igexin.push.core.action;

import com.igexin.push.core.CoreState;
import com.igexin.push.storage.StorageTask;

class SendTokenTask extends StorageTask {
    final ConfigStore store;

    SendTokenTask(ConfigStore store) {
        this.store = store;
    }

    @Override
    public void execute() {
        ConfigStore instance = ConfigStore.getInstance();
        ConfigStore.access$3600(instance, db, 18, String.valueOf(CoreState.token));
    }
}
