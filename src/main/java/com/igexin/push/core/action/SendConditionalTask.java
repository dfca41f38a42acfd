/*
 * Storage task that runs its string through access$3800 on the given store and passes the result
 * to access$3700 under a key chosen by its flag.
 */
package com.igexin.push.core.action;

import com.igexin.push.storage.StorageTask;

class SendConditionalTask extends StorageTask {
    final ConfigStore store;
    final boolean flag;
    final String value;

    SendConditionalTask(ConfigStore store, boolean flag, String value) {
        this.store = store;
        this.flag = flag;
        this.value = value;
    }

    @Override
    public void execute() {
        ConfigStore instance = ConfigStore.getInstance();
        // True picks key 50 and false picks key 49.
        byte key = (byte)(this.flag ? 50 : 49);
        ConfigStore.access$3700(instance, db, key, ConfigStore.access$3800(this.store, this.value));
    }
}
