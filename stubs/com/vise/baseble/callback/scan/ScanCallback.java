// Stand-in for com.vise.baseble (BLE library, not served): a platform scan callback that keeps the
// devices found and hands each one to an IScanCallback.
package com.vise.baseble.callback.scan;

import com.vise.baseble.model.BluetoothLeDevice;
import com.vise.baseble.model.BluetoothLeDeviceStore;

import android.bluetooth.le.ScanResult;

import java.util.List;

public class ScanCallback extends android.bluetooth.le.ScanCallback {
    protected final IScanCallback scanCallback;
    protected final BluetoothLeDeviceStore bluetoothLeDeviceStore = new BluetoothLeDeviceStore();

    public ScanCallback(IScanCallback scanCallback) {
        this.scanCallback = scanCallback;
    }

    @Override
    public void onScanResult(int callbackType, ScanResult result) {
        BluetoothLeDevice device = new BluetoothLeDevice(result.getDevice(), result.getRssi(),
                result.getScanRecord() == null ? null : result.getScanRecord().getBytes(), System.currentTimeMillis());
        bluetoothLeDeviceStore.addDevice(device);
        scanCallback.onDeviceFound(device);
    }

    @Override
    public void onBatchScanResults(List<ScanResult> results) {
        for (ScanResult result : results) {
            onScanResult(0, result);
        }
    }

    @Override
    public void onScanFailed(int errorCode) {
        // Only a failed scan calls onScanFinish, and nothing calls onScanTimeout. The library
        // calls one of them when its scan time ends.
        scanCallback.onScanFinish(bluetoothLeDeviceStore);
    }
}
