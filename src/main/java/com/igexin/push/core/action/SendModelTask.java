/*
 * Storage task that passes CoreState.model unchanged under key 13 to ConfigStore.access$3600 on
 * the shared instance each time it executes.
 */
package com.igexin.push.core.action;

import com.igexin.push.core.CoreState;
import com.igexin.push.storage.StorageTask;

class SendModelTask extends StorageTask {
    final ConfigStore store;

    SendModelTask(ConfigStore store) {
        this.store = store;
    }

    @Override
    public void execute() {
        ConfigStore instance = ConfigStore.getInstance();
        ConfigStore.access$3600(instance, db, 13, CoreState.model);
    }
}
