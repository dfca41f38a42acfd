/*
 * Storage task that passes the string given at construction unchanged under key 3 to
 * ConfigStore.access$3600 on the shared instance.
 */
package com.igexin.push.core.action;

import com.igexin.push.storage.StorageTask;

class SendStringTask3 extends StorageTask {
    final ConfigStore store;
    final String value;

    SendStringTask3(ConfigStore store, String value) {
        this.store = store;
        this.value = value;
    }

    @Override
    public void execute() {
        ConfigStore instance = ConfigStore.getInstance();
        ConfigStore.access$3600(instance, db, 3, this.value);
    }
}
