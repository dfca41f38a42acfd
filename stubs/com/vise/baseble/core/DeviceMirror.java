// Stand-in for com.vise.baseble (BLE library, not served): one GATT link over the platform
// BluetoothGatt (connect with timeout and retries, service discovery, channels, writes, reads and
// notifications), its callbacks on the main thread.
package com.vise.baseble.core;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;

import com.vise.baseble.ViseBle;
import com.vise.baseble.callback.IBleCallback;
import com.vise.baseble.callback.IConnectCallback;
import com.vise.baseble.common.PropertyType;
import com.vise.baseble.exception.BleException;
import com.vise.baseble.model.BluetoothLeDevice;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class DeviceMirror {
    private static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final int GATT_ERROR = 133;
    private static final int DISCONNECTED = 0;
    private static final int CONNECTING = 1;
    private static final int CONNECTED = 2;

    private final BluetoothLeDevice bluetoothLeDevice;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, BluetoothGattChannel> writeInfoMap = new ConcurrentHashMap<>();
    private final Map<String, BluetoothGattChannel> readInfoMap = new ConcurrentHashMap<>();
    private final Map<String, BluetoothGattChannel> enableInfoMap = new ConcurrentHashMap<>();
    private final Map<String, IBleCallback> bleCallbackMap = new ConcurrentHashMap<>();
    private final Map<String, IBleCallback> receiveCallbackMap = new ConcurrentHashMap<>();
    private BluetoothGatt bluetoothGatt;
    private IConnectCallback connectCallback;
    private int state = DISCONNECTED;
    private boolean activeDisconnect;
    private int retries;

    private final Runnable connectTimeout = new Runnable() {
        @Override
        public void run() {
            closeGatt();
            if (retries < ViseBle.config().getConnectRetryCount()) {
                retries++;
                handler.postDelayed(DeviceMirror.this::open, ViseBle.config().getConnectRetryInterval());
            } else {
                fail(new BleException(BleException.TIMEOUT, "connect timeout"));
            }
        }
    };

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            handler.post(() -> {
                if (gatt != bluetoothGatt) return;
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    gatt.discoverServices();
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    if (status == GATT_ERROR && connectCallback != null) connectCallback.onConnectError();
                    if (state == CONNECTING) {
                        handler.removeCallbacks(connectTimeout);
                        connectTimeout.run();
                    } else if (state == CONNECTED) {
                        state = DISCONNECTED;
                        closeGatt();
                        ViseBle.getInstance().getDeviceMirrorPool().removeDeviceMirror(DeviceMirror.this);
                        connectCallback.onDisconnect(activeDisconnect);
                    }
                }
            });
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            handler.post(() -> {
                if (gatt != bluetoothGatt || state != CONNECTING) return;
                handler.removeCallbacks(connectTimeout);
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    state = CONNECTED;
                    ViseBle.getInstance().getDeviceMirrorPool().addDeviceMirror(DeviceMirror.this);
                    connectCallback.onConnectSuccess(DeviceMirror.this);
                } else {
                    closeGatt();
                    fail(new BleException(BleException.GATT_ERR, "service discovery status " + status));
                }
            });
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            byte[] value = characteristic.getValue();
            handler.post(() -> dispatch(readInfoMap, characteristic, status, value));
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            byte[] value = characteristic.getValue();
            handler.post(() -> dispatch(writeInfoMap, characteristic, status, value));
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            byte[] value = characteristic.getValue();
            handler.post(() -> {
                for (Map.Entry<String, BluetoothGattChannel> entry : enableInfoMap.entrySet()) {
                    IBleCallback callback = receiveCallbackMap.get(entry.getKey());
                    if (callback != null && matches(entry.getValue(), characteristic)) {
                        callback.onSuccess(value, entry.getValue(), bluetoothLeDevice);
                    }
                }
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            byte[] value = descriptor.getValue();
            handler.post(() -> dispatch(enableInfoMap, descriptor.getCharacteristic(), status, value));
        }
    };

    public DeviceMirror(BluetoothLeDevice bluetoothLeDevice) {
        this.bluetoothLeDevice = bluetoothLeDevice;
    }

    public void connect(IConnectCallback connectCallback) {
        this.connectCallback = connectCallback;
        retries = 0;
        open();
    }

    private void open() {
        state = CONNECTING;
        activeDisconnect = false;
        handler.removeCallbacks(connectTimeout);
        handler.postDelayed(connectTimeout, ViseBle.config().getConnectTimeout());
        try {
            bluetoothGatt = bluetoothLeDevice.getDevice()
                    .connectGatt(ViseBle.getInstance().getContext(), false, gattCallback);
        } catch (SecurityException e) {
            handler.removeCallbacks(connectTimeout);
            fail(new BleException(BleException.CONNECT_ERR, e.getMessage()));
        }
    }

    private void fail(BleException exception) {
        state = DISCONNECTED;
        ViseBle.getInstance().getDeviceMirrorPool().removeDeviceMirror(this);
        connectCallback.onConnectFailure(exception);
    }

    private void closeGatt() {
        if (bluetoothGatt != null) {
            bluetoothGatt.close();
            bluetoothGatt = null;
        }
    }

    private void dispatch(Map<String, BluetoothGattChannel> channels, BluetoothGattCharacteristic characteristic,
                          int status, byte[] value) {
        for (Map.Entry<String, BluetoothGattChannel> entry : channels.entrySet()) {
            IBleCallback callback = bleCallbackMap.get(entry.getKey());
            if (callback == null || !matches(entry.getValue(), characteristic)) continue;
            if (status == BluetoothGatt.GATT_SUCCESS) {
                callback.onSuccess(value, entry.getValue(), bluetoothLeDevice);
            } else {
                callback.onFailure(new BleException(BleException.GATT_ERR, "gatt status " + status));
            }
        }
    }

    private static boolean matches(BluetoothGattChannel channel, BluetoothGattCharacteristic characteristic) {
        return characteristic != null && characteristic.getUuid().equals(channel.getCharacteristicUUID())
                && (characteristic.getService() == null
                || characteristic.getService().getUuid().equals(channel.getServiceUUID()));
    }

    public String getUniqueSymbol() {
        return bluetoothLeDevice.getAddress();
    }

    public BluetoothLeDevice getBluetoothLeDevice() {
        return bluetoothLeDevice;
    }

    public BluetoothGatt getBluetoothGatt() {
        return bluetoothGatt;
    }

    public boolean isConnected() {
        return state == CONNECTED;
    }

    public void bindChannel(IBleCallback bleCallback, BluetoothGattChannel bluetoothGattChannel) {
        if (bleCallback == null || bluetoothGattChannel == null) return;
        String key = bluetoothGattChannel.getGattInfoKey();
        bleCallbackMap.put(key, bleCallback);
        PropertyType type = bluetoothGattChannel.getPropertyType();
        if (type == PropertyType.PROPERTY_READ) {
            readInfoMap.put(key, bluetoothGattChannel);
        } else if (type == PropertyType.PROPERTY_WRITE) {
            writeInfoMap.put(key, bluetoothGattChannel);
        } else {
            enableInfoMap.put(key, bluetoothGattChannel);
        }
    }

    public void setNotifyListener(String key, IBleCallback receiveCallback) {
        receiveCallbackMap.put(key, receiveCallback);
    }

    /**
     * This stub sends each write with no timeout and no retry, and readData does the same for
     * reads, so a write or read whose GATT callback never arrives reports nothing. The library's
     * DeviceMirror times each write and read with the operate timeout from BleConfig and retries
     * up to the operate retry count; this stub never reads either setting.
     */
    public boolean writeData(byte[] data) {
        boolean written = false;
        for (Map.Entry<String, BluetoothGattChannel> entry : writeInfoMap.entrySet()) {
            BluetoothGattCharacteristic characteristic = entry.getValue().getCharacteristic();
            if (bluetoothGatt == null || characteristic == null) continue;
            characteristic.setValue(data);
            if (bluetoothGatt.writeCharacteristic(characteristic)) {
                written = true;
            } else {
                bleCallbackMap.get(entry.getKey()).onFailure(new BleException(BleException.GATT_ERR, "write refused"));
            }
        }
        return written;
    }

    public void readData() {
        for (BluetoothGattChannel channel : readInfoMap.values()) {
            if (bluetoothGatt != null && channel.getCharacteristic() != null) {
                bluetoothGatt.readCharacteristic(channel.getCharacteristic());
            }
        }
    }

    /** Enables notifications (or indications) on the bound notify (indicate) channels. */
    public void registerNotify(boolean isIndication) {
        PropertyType type = isIndication ? PropertyType.PROPERTY_INDICATE : PropertyType.PROPERTY_NOTIFY;
        for (BluetoothGattChannel channel : enableInfoMap.values()) {
            BluetoothGattCharacteristic characteristic = channel.getCharacteristic();
            if (channel.getPropertyType() != type || bluetoothGatt == null || characteristic == null) continue;
            bluetoothGatt.setCharacteristicNotification(characteristic, true);
            BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
            if (descriptor != null) {
                descriptor.setValue(isIndication ? BluetoothGattDescriptor.ENABLE_INDICATION_VALUE
                        : BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                bluetoothGatt.writeDescriptor(descriptor);
            }
        }
    }

    public void disconnect() {
        if (bluetoothGatt != null) {
            activeDisconnect = true;
            bluetoothGatt.disconnect();
        }
    }

    public void close() {
        handler.removeCallbacks(connectTimeout);
        state = DISCONNECTED;
        closeGatt();
    }
}
