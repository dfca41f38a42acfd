// Stand-in for com.vise.baseble (BLE library, not served): the devices seen, by address, last
// sighting kept.
package com.vise.baseble.model;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BluetoothLeDeviceStore {
    private final Map<String, BluetoothLeDevice> deviceMap = new ConcurrentHashMap<>();

    public void addDevice(BluetoothLeDevice device) {
        if (device == null) {
            return;
        }
        deviceMap.put(device.getAddress(), device);
    }

    public Map<String, BluetoothLeDevice> getDeviceMap() {
        return deviceMap;
    }
}
