// Stand-in for com.vise.baseble (BLE library, not served): the connected devices, by address.
package com.vise.baseble.core;

import com.vise.baseble.ViseBle;
import com.vise.baseble.model.BluetoothLeDevice;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DeviceMirrorPool {
    private final Map<String, DeviceMirror> mirrors = new LinkedHashMap<>();

    public synchronized void addDeviceMirror(DeviceMirror deviceMirror) {
        mirrors.remove(deviceMirror.getUniqueSymbol());
        mirrors.put(deviceMirror.getUniqueSymbol(), deviceMirror);
        // The oldest links are dropped beyond the configured maximum.
        Iterator<DeviceMirror> it = mirrors.values().iterator();
        while (mirrors.size() > Math.max(1, ViseBle.config().getMaxConnectCount()) && it.hasNext()) {
            DeviceMirror eldest = it.next();
            it.remove();
            eldest.disconnect();
            eldest.close();
        }
    }

    public synchronized void removeDeviceMirror(DeviceMirror deviceMirror) {
        if (mirrors.get(deviceMirror.getUniqueSymbol()) == deviceMirror) {
            mirrors.remove(deviceMirror.getUniqueSymbol());
        }
    }

    public synchronized DeviceMirror getDeviceMirror(BluetoothLeDevice bluetoothLeDevice) {
        return bluetoothLeDevice == null ? null : mirrors.get(bluetoothLeDevice.getAddress());
    }

    public synchronized List<DeviceMirror> getDeviceMirrorList() {
        return new ArrayList<>(mirrors.values());
    }

    public void disconnectAllDevice() {
        for (DeviceMirror deviceMirror : getDeviceMirrorList()) {
            deviceMirror.disconnect();
        }
    }

    public void clear() {
        List<DeviceMirror> list = getDeviceMirrorList();
        synchronized (this) {
            mirrors.clear();
        }
        for (DeviceMirror deviceMirror : list) {
            deviceMirror.disconnect();
            deviceMirror.close();
        }
    }
}
