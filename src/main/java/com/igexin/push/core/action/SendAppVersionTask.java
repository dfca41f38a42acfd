/*
 * Storage task that turns CoreState.appVersion into text with String.valueOf and passes it under
 * key 47 to ConfigStore.access$3600 on the shared instance.
 */
package com.igexin.push.core.action;

import com.igexin.push.core.CoreState;
import com.igexin.push.storage.StorageTask;

class SendAppVersionTask extends StorageTask {
    final ConfigStore store;

    SendAppVersionTask(ConfigStore store) {
        this.store = store;
    }

    @Override
    public void execute() {
        ConfigStore instance = ConfigStore.getInstance();
        ConfigStore.access$3600(instance, db, 47, String.valueOf(CoreState.appVersion));
    }
}
