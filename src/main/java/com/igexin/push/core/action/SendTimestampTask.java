/*
 * Storage task that passes its long timestamp as decimal text under key 21 to access$3600. For
 * example, 1500 becomes "1500", and a negative value keeps its minus sign.
 */
package com.igexin.push.core.action;

import com.igexin.push.storage.StorageTask;

class SendTimestampTask extends StorageTask {
    final ConfigStore store;
    final long timestamp;

    SendTimestampTask(ConfigStore store, long timestamp) {
        this.store = store;
        this.timestamp = timestamp;
    }

    @Override
    public void execute() {
        ConfigStore instance = ConfigStore.getInstance();
        ConfigStore.access$3600(instance, db, 21, String.valueOf(this.timestamp));
    }
}
