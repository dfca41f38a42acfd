/*
 * Storage task that runs the string given at construction through access$3800 on the given store
 * and passes the result under key 31 to access$3700.
 */
package com.igexin.push.core.action;

import com.igexin.push.storage.StorageTask;

class SendStringTask31 extends StorageTask {
    final ConfigStore store;
    final String value;

    SendStringTask31(ConfigStore store, String value) {
        this.store = store;
        this.value = value;
    }

    @Override
    public void execute() {
        ConfigStore instance = ConfigStore.getInstance();
        ConfigStore.access$3700(instance, db, 31, ConfigStore.access$3800(this.store, this.value));
    }
}
