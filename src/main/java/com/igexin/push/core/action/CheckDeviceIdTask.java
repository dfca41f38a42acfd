/*
 * Storage task that passes CoreState.baseInfo under key 2 to ConfigStore.access$3600. It then
 * calls DeviceIdUtils.createDeviceId when getDeviceId returns null or a string of five characters
 * or fewer.
 */
package com.igexin.push.core.action;

import com.igexin.push.core.CoreState;
import com.igexin.push.storage.StorageTask;
import com.igexin.push.util.DeviceIdUtils;

class CheckDeviceIdTask extends StorageTask {
    final ConfigStore store;

    CheckDeviceIdTask(ConfigStore store) {
        this.store = store;
    }

    @Override
    public void execute() {
        ConfigStore instance = ConfigStore.getInstance();
        ConfigStore.access$3600(instance, db, 2, CoreState.baseInfo);
        String deviceId = DeviceIdUtils.getDeviceId();
        if (deviceId == null || deviceId.length() <= 5) {
            DeviceIdUtils.createDeviceId();
        }

    }
}
