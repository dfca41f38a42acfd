// Stand-in for com.vise.baseble (BLE library, not served): entry point over the platform
// BluetoothAdapter; links are DeviceMirrors kept in a DeviceMirrorPool.
package com.vise.baseble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import com.vise.baseble.callback.IConnectCallback;
import com.vise.baseble.common.BleConfig;
import com.vise.baseble.core.DeviceMirror;
import com.vise.baseble.core.DeviceMirrorPool;
import com.vise.baseble.model.BluetoothLeDevice;

public class ViseBle {
    private static final BleConfig bleConfig = new BleConfig();
    private static ViseBle instance;
    private final DeviceMirrorPool deviceMirrorPool = new DeviceMirrorPool();
    private Context context;
    private BluetoothAdapter bluetoothAdapter;

    private ViseBle() {
    }

    public static BleConfig config() {
        return bleConfig;
    }

    public static synchronized ViseBle getInstance() {
        if (instance == null) {
            instance = new ViseBle();
        }
        return instance;
    }

    public void init(Context context) {
        if (this.context != null || context == null) {
            return;
        }
        this.context = context.getApplicationContext();
        BluetoothManager manager = (BluetoothManager) this.context.getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = manager != null ? manager.getAdapter() : BluetoothAdapter.getDefaultAdapter();
    }

    public Context getContext() {
        return context;
    }

    public BluetoothAdapter getBluetoothAdapter() {
        return bluetoothAdapter;
    }

    public DeviceMirrorPool getDeviceMirrorPool() {
        return deviceMirrorPool;
    }

    public void connect(BluetoothLeDevice bluetoothLeDevice, IConnectCallback connectCallback) {
        if (bluetoothLeDevice == null || connectCallback == null) {
            return;
        }
        // A new DeviceMirror is made on every call, even when the pool already holds one for this
        // device. The library skips connecting a device its pool already contains.
        new DeviceMirror(bluetoothLeDevice).connect(connectCallback);
    }

    public boolean isConnect(BluetoothLeDevice bluetoothLeDevice) {
        DeviceMirror deviceMirror = deviceMirrorPool.getDeviceMirror(bluetoothLeDevice);
        return deviceMirror != null && deviceMirror.isConnected();
    }

    public void disconnect() {
        deviceMirrorPool.disconnectAllDevice();
    }

    public void clear() {
        deviceMirrorPool.clear();
    }
}
