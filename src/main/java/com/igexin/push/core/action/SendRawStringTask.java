/*
 * Storage task that passes the string given at construction under key 52 to
 * ConfigStore.access$3600, without first running it through access$3800.
 */
package com.igexin.push.core.action;

import com.igexin.push.storage.StorageTask;

class SendRawStringTask extends StorageTask {
    final ConfigStore store;
    final String value;

    SendRawStringTask(ConfigStore store, String value) {
        this.store = store;
        this.value = value;
    }

    @Override
    public void execute() {
        ConfigStore instance = ConfigStore.getInstance();
        ConfigStore.access$3600(instance, db, 52, this.value);
    }
}
