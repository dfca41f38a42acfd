/*
 * Storage task that passes CoreState.baseInfo under key 2 to access$3600. It then runs the session
 * id and the session key through access$3800 on the given store, passes those results to
 * access$3700 under keys 1 and 20, and calls refresh on that store last.
 */
package com.igexin.push.core.action;

import com.igexin.push.core.CoreState;
import com.igexin.push.storage.StorageTask;

class SendBaseInfoTask extends StorageTask {
    final ConfigStore store;

    SendBaseInfoTask(ConfigStore store) {
        this.store = store;
    }

    @Override
    public void execute() {
        ConfigStore instance = ConfigStore.getInstance();
        ConfigStore.access$3600(instance, db, 2, CoreState.baseInfo);
        ConfigStore.access$3700(instance, db, 1, ConfigStore.access$3800(this.store, String.valueOf(CoreState.sessionId)));
        ConfigStore.access$3700(instance, db, 20, ConfigStore.access$3800(this.store, CoreState.sessionKey));
        this.store.refresh();
    }
}
