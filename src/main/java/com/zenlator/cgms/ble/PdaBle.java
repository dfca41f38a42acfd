package com.zenlator.cgms.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.content.Context;

import com.vise.baseble.ViseBle;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * The phone's BLE adapter (AndroidBle) under the name the application and ScanUtils use.
 */
public class PdaBle extends AndroidBle {

    protected PdaBle() {
    }

    public static void init(Context context) {
        if (instance == null) instance = new PdaBle().initialize(context);
    }

    /**
     * Before Android 9 the stack keeps scan clients of earlier runs and refuses new scans once they
     * run out; this unregisters every client id it may still hold.
     */
    public static void releaseAllScanClient() {
        try {
            Field managerField = BluetoothAdapter.class.getDeclaredField("mManagerService");
            managerField.setAccessible(true);
            Object manager = managerField.get(BluetoothAdapter.getDefaultAdapter());
            if (manager == null) return;
            Object gatt = manager.getClass().getMethod("getBluetoothGatt").invoke(manager);
            if (gatt == null) return;
            Method unregister = gatt.getClass().getMethod("unregisterClient", int.class);
            for (int clientId = 0; clientId <= 40; clientId++) {
                unregister.invoke(gatt, clientId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Stops the PendingIntent scan started by executeStartScan. */
    public void stopScan() {
        BluetoothAdapter adapter = ViseBle.getInstance().getBluetoothAdapter();
        BluetoothLeScanner scanner = adapter == null ? null : adapter.getBluetoothLeScanner();
        if (scanner != null && pendingIntent != null) {
            scanner.stopScan(pendingIntent);
            pendingIntent = null;
        }
    }
}
