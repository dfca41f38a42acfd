/*
 * Storage task that passes its flag as the text "true" or "false" under key 40 to
 * ConfigStore.access$3600 on the shared instance.
 */
package com.igexin.push.core.action;

import com.igexin.push.storage.StorageTask;

class SendFlagTask extends StorageTask {
    final ConfigStore store;
    final boolean flag;

    SendFlagTask(ConfigStore store, boolean flag) {
        this.store = store;
        this.flag = flag;
    }

    @Override
    public void execute() {
        ConfigStore instance = ConfigStore.getInstance();
        ConfigStore.access$3600(instance, db, 40, String.valueOf(this.flag));
    }
}
