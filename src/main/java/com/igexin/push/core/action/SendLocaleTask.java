/*
 * Storage task that turns CoreState.locale into text with String.valueOf and passes it under key 6
 * to ConfigStore.access$3600 on the shared instance.
 */
package com.igexin.push.core.action;

import com.igexin.push.core.CoreState;
import com.igexin.push.storage.StorageTask;

class SendLocaleTask extends StorageTask {
    final ConfigStore store;

    SendLocaleTask(ConfigStore store) {
        this.store = store;
    }

    @Override
    public void execute() {
        ConfigStore instance = ConfigStore.getInstance();
        ConfigStore.access$3600(instance, db, 6, String.valueOf(CoreState.locale));
    }
}
