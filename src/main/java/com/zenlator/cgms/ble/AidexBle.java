/*
 * Drives one Bluetooth LE session: it scans for devices, connects to one chosen by address, turns
 * on notifications, writes one command and then disconnects. Public calls only post messages to a
 * private handler thread, so every scan, connect, discover, write, disconnect and close runs in
 * order on that one looper. The GATT callback moves the sequence forward. A connection triggers
 * service discovery, and discovery enables notifications and stores the write characteristic. A
 * successful descriptor write then posts the command chosen by the stored operation code, and a
 * successful characteristic write starts the disconnect. The scan callback fills a device store
 * that connection lookups read from.
 */
package com.zenlator.cgms.ble;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.ParcelUuid;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.zenlator.cgms.CgmsApplication;
import com.zenlator.cgms.dfu.DfuManager;
import com.zenlator.cgms.dfu.OperationManager;
import com.zenlator.cgms.util.LogUtils;
import com.vise.baseble.model.BluetoothLeDevice;
import com.vise.baseble.model.BluetoothLeDeviceStore;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Kept as a process-wide singleton. The device, GATT handle, write characteristic, operation code
 * and close flag are shared by the public methods, the worker handler and the GATT callback.
 */
public class AidexBle {
    private static final UUID UUID_SERVICE = UUID.fromString("");
    private static final UUID UUID_CHARACTERISTIC = UUID.fromString("");

    /**
     * Message codes handled by workHandler; each public entry point or callback posts one of these
     * instead of calling the Bluetooth stack directly.
     */
    private static final int START_SCAN = 0x3E9;//1001
    private static final int STOP_SCAN = 0x3EA;//1002
    private static final int CONNECT_GATT = 0x3EB;//1003
    private static final int DISCOVER_SERVICES = 0x3EC;//1004
    private static final int DISCONNECT_GATT = 0x3ED;//1005
    private static final int CLOSE_GATT = 0x3EE;//1006

    private static final int SEND_DATA = 0x3EF;//1007
    /**
     * Replaced by a fresh, started thread in initialize, so the handler's looper always belongs to
     * the thread created there.
     */
    HandlerThread workHandlerThread = new HandlerThread("BleWorkHandlerThread");
    private static AidexBle instance;
    Handler workHandler;
    /**
     * Set by executeOperation and read in the descriptor-write and characteristic-write callbacks;
     * only OPERATION_REBOOT and OPERATION_FORCE_UNPAIR lead to a command being sent.
     */
    private int mOperation;
    public static final int OPERATION_REBOOT = 1;
    public static final int OPERATION_FORCE_UNPAIR = 2;
    public static final int OPERATION_FORCE_UNPAIR_AFTER_OTA_FAIL = 3;
    /**
     * Connect target; set from a scan store in executeOperation and reused by gattError133 to
     * reconnect.
     */
    private BluetoothDevice mBluetoothDevice;
    /**
     * Current GATT handle, set by CONNECT_GATT and set back to null only by CLOSE_GATT.
     */
    private BluetoothGatt mBluetoothGatt;

    /**
     * Address recorded by executeOperation and used by isDirectConnect to fetch the remote device
     * from the adapter.
     */
    String mMacAdress = "";
    private String TAG = "";
    /**
     * Read when the link reports disconnected: when true the handle is closed as well. disConnect
     * sets it before each disconnect it posts.
     */
    private boolean isDisConnectNeedClose = true;
    /**
     * Filled by scanCallback; isReadyToConnect reads from this store.
     */
    private BluetoothLeDeviceStore bluetoothLeDeviceStore = new BluetoothLeDeviceStore();

    protected AidexBle() {
    }

    /**
     * Builds and initializes the instance on the first call only. Later calls return that same
     * instance and ignore their context, so CONNECT_GATT always connects with the context from the
     * first call.
     */
    public static AidexBle getInstance(Context context) {
        if (instance == null) {
            AidexBle instance = new AidexBle();
            AidexBle.instance = instance.initialize(context);
        }
        return instance;
    }

    private BluetoothAdapter getBluetoothAdapter() {
        return BluetoothAdapter.getDefaultAdapter();
    }

    /**
     * Starts the worker thread and binds workHandler to its looper; this must run before any
     * execute method, since they all post to workHandler.
     */
    public AidexBle initialize(Context context) {
        LogUtils.error("AidexBle init");
        workHandlerThread = new HandlerThread("BleWorkHandlerThread");
        workHandlerThread.start();
        workHandler = new Handler(workHandlerThread.getLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                // Each case runs on the worker thread, so a blocking step such as the one-second
                // sleep after stopping a scan delays every message queued behind it.
                switch (msg.what) {
                    case LINK_TIME_OUT:
                        removeMessages(LINK_TIME_OUT);
                        sendEmptyMessage(STOP_SCAN);
                    case START_SCAN:
                        BluetoothLeScanner bluetoothLeScanner = getBluetoothAdapter().getBluetoothLeScanner();
                        if (bluetoothLeScanner == null) {
                            return;
                        }
                        bluetoothLeScanner.startScan(buildScanFilters(), buildScanSettings(), scanCallback);
                        break;
                    case STOP_SCAN:
                        BluetoothLeScanner bluetoothLeScanner1 = getBluetoothAdapter().getBluetoothLeScanner();
                        if (bluetoothLeScanner1 != null) {
                            bluetoothLeScanner1.stopScan(scanCallback);
                        }
                        // Holds the worker for one second after the scan stops, before the next
                        // queued message, such as a connect, is handled.
                        sleep();
                        break;
                    case SEND_DATA:
                        sendData((byte[]) msg.obj);
                        break;
                    case CONNECT_GATT:
                        // autoConnect is false, so this is a direct connection attempt to the
                        // stored device; the result arrives in onConnectionStateChange.
                        mBluetoothGatt = mBluetoothDevice.connectGatt(context, false, bluetoothGattCallback);
                        break;
                    case DISCOVER_SERVICES:
                        mBluetoothGatt.discoverServices();
                        break;
                    case DISCONNECT_GATT:
                        //  清除BluetoothGatt 缓存
                        if (refreshDeviceCache(mBluetoothGatt)) {
                            mBluetoothGatt.disconnect();
                        } else {
                            Log.e(TAG, "bluetoothGatt断开连接失败：因清除bluetoothGatt缓存失败,故未调用disconnect()方法");
                        }
                        break;
                    case CLOSE_GATT:
                        Log.d(TAG, "bluetoothGatt关闭成功并置为null");
                        // The null check lets CLOSE_GATT arrive more than once without failing,
                        // for example from both executeDisconnect and the disconnected callback.
                        if (mBluetoothGatt != null) {
                            mBluetoothGatt.close();
                            mBluetoothGatt = null;
                        }
                        break;
                }
            }
        };
        return this;
    }

    /**
     * Finds a declared method named refresh (any case) that takes no parameters and invokes it on
     * the handle by reflection. Returns true when the handle is non-null and nothing throws, which
     * includes the case where no such method exists. Returns false for a null handle or for any
     * exception during lookup or invocation.
     */
    private boolean refreshDeviceCache(BluetoothGatt gatt) {
        if (gatt != null) {
            try {
                //清除本地的BluetoothGatt 的缓存
                Method refresh = null;
                Method[] methods = gatt.getClass().getDeclaredMethods();
                for (Method method : methods) {
                    // 查找无参数的refresh方法
                    if ("refresh".equalsIgnoreCase(method.getName())) {
                        Class<?>[] paramType = method.getParameterTypes();
                        if (paramType != null && paramType.length == 0) {
                            refresh = method;
                        }
                    }
                }
                if (refresh != null) {
                    //执行该方法
                    refresh.invoke(gatt);
                }
                Log.d(TAG, "refreshDeviceCache-->清理本地的BluetoothGatt 的缓存成功");
                return true;
            } catch (Exception localException) {
                localException.printStackTrace();
            }
        }
        Log.e(TAG, "refreshDeviceCache-->清理本地清理本地的BluetoothGatt缓存失败");
        return false;
    }

    /**
     * Set in onServicesDiscovered only after the service is found; while it is null, sendData logs
     * and drops every packet.
     */
    BluetoothGattCharacteristic mWriteGattCharacteristic;

    /**
     * 发送数据，以20Byte为单位。若大于该值则进行截取再发送
     */
    private void sendData(byte[] data) {
        // Packets of at most 20 bytes are written directly. Longer arrays are split into a 20-byte
        // head and the rest, and the rest goes through this same method, so it is split again as
        // needed. For 45 bytes this gives writes of 20, 20 and 5 bytes, each followed by a
        // one-second pause, plus extra pauses after each recursive call.
        try {
            if (data.length <= 20) {
                if (mWriteGattCharacteristic == null) {
                    Log.e(TAG, "mWriteGattCharacteristic为空，发送数据失败");
                    return;
                }
                if (mBluetoothGatt == null) {
                    Log.e(TAG, "mBluetoothGatt为空，发送数据包失败");
                    // A missing GATT handle is reported by setting the operation counter to 1, the
                    // same value set when a characteristic write fails.
                    OperationManager.INSTANCE.setOperationCounter(1);
                } else {
                    LogUtils.error(TAG, "writeCharacteristic 写入数据 :" + binaryToHexString(data));
                    mWriteGattCharacteristic.setValue(data);
                    // Without the connect permission, the value is set but nothing is written and
                    // nothing is reported.
                    if (ActivityCompat.checkSelfPermission(CgmsApplication.instance, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {

                        return;
                    }
                    mBluetoothGatt.writeCharacteristic(mWriteGattCharacteristic);
                    // Spaces consecutive writes one second apart, since the worker thread handles
                    // nothing else during the pause.
                    sleep();

                }
            } else {
                Log.i(TAG, "");
                byte[] byteTemp1 = new byte[20];
                byte[] byteTemp2 = new byte[data.length - byteTemp1.length];
                System.arraycopy(data, 0, byteTemp1, 0, byteTemp1.length);
                System.arraycopy(data, byteTemp1.length, byteTemp2, 0, data.length - byteTemp1.length);
                sendData(byteTemp1);
                sleep();
                sendData(byteTemp2);
                sleep();
            }

        } catch (Exception e) {
            // Any exception, including one from a null data array, is logged here and the packet
            // is dropped.
            e.printStackTrace();
            Log.e(TAG, "发送数据包异常" + e.toString());
        }
    }

    /**
     * Blocks the calling thread, normally the worker thread, for one second; an interrupt ends the
     * wait early and is only logged.
     */
    private void sleep() {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
            Log.i("", "");
        }
    }

    private ScanSettings.Builder scanSettingBuilder; //扫描参数的建造起
    private ScanFilter.Builder scanFilterBuilder;// 扫描筛选的建造器
    private List<ScanFilter> scanFilterList;

    /**
     * Each call builds a fresh list holding one filter that matches advertisements by service UUID
     * under the mask, and stores the list and builder in fields.
     */
    public List<ScanFilter> buildScanFilters() {
        scanFilterList = new ArrayList<>();
        scanFilterBuilder = new ScanFilter.Builder();
        ParcelUuid svcMask = ParcelUuid.fromString("");
        ParcelUuid svcUuid = ParcelUuid.fromString("");
        scanFilterBuilder.setServiceUuid(svcUuid, svcMask);
        scanFilterList.add(scanFilterBuilder.build());
        return scanFilterList;
    }

    /**
     * Uses balanced scan mode, aggressive matching and reports every match. The report delay is
     * set to zero, so results arrive one at a time, only when the adapter supports offloaded
     * batching.
     */
    public ScanSettings buildScanSettings() {
        scanSettingBuilder = new ScanSettings.Builder();
        scanSettingBuilder.setScanMode(ScanSettings.SCAN_MODE_BALANCED);
        scanSettingBuilder.setMatchMode(ScanSettings.MATCH_MODE_AGGRESSIVE);
        if (BluetoothAdapter.getDefaultAdapter().isOffloadedScanBatchingSupported()) {
            scanSettingBuilder.setReportDelay(0L);
        }
        scanSettingBuilder.setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES);
        return scanSettingBuilder.build();
    }

    /**
     * Each result is wrapped with its RSSI, raw scan record and the current time, then added to
     * the device store. Results are only collected here; connecting is left to executeOperation.
     */
    private ScanCallback scanCallback = new ScanCallback() {

        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);
            LogUtils.error("");
            BluetoothLeDevice bluetoothLeDevice = new BluetoothLeDevice(result.getDevice(), result.getRssi(), result.getScanRecord().getBytes(), System.currentTimeMillis());
            bluetoothLeDeviceStore.addDevice(bluetoothLeDevice);

        }
    };

    /**
     * Only posts to the worker. The scan starts there, and it is skipped when the adapter returns
     * no LE scanner, as it does while Bluetooth is off.
     */
    public void executeStartScan() {
        LogUtils.error("");
        workHandler.sendEmptyMessage(START_SCAN);
    }

    public void executeStopScan() {
        LogUtils.error("", "");
        workHandler.sendEmptyMessage(STOP_SCAN);
    }

    /**
     * True only when a scan result stored under this exact address string exists in this
     * instance's store.
     */
    public boolean isReadyToConnect(String macAdress) {
        LogUtils.error("", "BLE isReadyToConnect : " + macAdress);
        BluetoothLeDevice mBluetoothLeDevice = bluetoothLeDeviceStore.getDeviceMap().get(macAdress);
        if (mBluetoothLeDevice != null) {
            return true;
        }
        return false;
    }

    /**
     * Records the operation and address first, then looks the address up in AndroidBle's device
     * store. If nothing is found, no connect is posted and only the stored values change.
     * Otherwise the posted connect drives the rest of the sequence through the GATT callback.
     */
    public void executeOperation(String macAdress, int operation) {
        LogUtils.error("", "BLE executeConnect : " + macAdress);
        mOperation = operation;
        mMacAdress = macAdress;
        //连接设备之前，首先判断设备是否为空
        BluetoothLeDevice mBluetoothLeDevice = AndroidBle.bluetoothLeDeviceStore.getDeviceMap().get(macAdress);
        if (mBluetoothLeDevice != null) {
            LogUtils.error("", "BLE executeConnect : " + macAdress);
            mBluetoothDevice = mBluetoothLeDevice.getDevice();
            workHandler.sendEmptyMessage(CONNECT_GATT);
        }
    }

    /**
     * Disconnect and close are posted back to back, and the single looper runs them in that order.
     */
    public void executeDisconnect() {
        LogUtils.error("", "BLE executeDisconnect");
        workHandler.sendEmptyMessage(DISCONNECT_GATT);
        workHandler.sendEmptyMessage(CLOSE_GATT);
    }

    /**
     * Queues the bytes for sendData on the worker thread, so writes are serialized with the
     * connection steps and with each other.
     */
    public void executeWrite(byte[] data) {
        Message msg = new Message();
        msg.what = SEND_DATA;
        msg.obj = data;
        workHandler.sendMessage(msg);
    }

    /**
     * Called from onDescriptorWrite when the operation is OPERATION_REBOOT; it uses the same
     * queued write path as executeWrite.
     */
    public void reboot() {
        executeWrite(new byte[]{});
    }

    /**
     * Called from onDescriptorWrite when the operation is OPERATION_FORCE_UNPAIR.
     */
    public void foreUnpair() {
        executeWrite(new byte[]{});
    }

    /**
     * Fetches the device for mMacAdress from the adapter. It becomes the connect target only when
     * the connect permission is granted and the device reports a name.
     */
    private boolean isDirectConnect() {
        BluetoothAdapter bluetoothAdapter = getBluetoothAdapter();
        BluetoothDevice bluetoothDevice = bluetoothAdapter.getRemoteDevice(mMacAdress);
        if (ActivityCompat.checkSelfPermission(CgmsApplication.instance, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        if (bluetoothDevice.getName() != null) {
            mBluetoothDevice = bluetoothDevice;
            return true;
        }
        return false;
    }

    private static final int LINK_TIME_OUT = 0x3E8;

    /**
     * Recovery for GATT status 133. It posts, in this order, a disconnect (only if a handle
     * exists), a close and a reconnect to the same stored device, so the reconnect creates a new
     * handle after the old one is closed.
     */
    private void gattError133(String Tag) {
        Log.e(TAG, "BluetoothGattCallback：" + Tag + "--> 因status=133，所以将关闭Gatt重新连接...");
        disConnect(true);
        workHandler.sendEmptyMessage(CLOSE_GATT);
        Log.d(TAG, "此次为MAC地址直连");
        workHandler.sendEmptyMessage(CONNECT_GATT);
    }

    private BluetoothGattCallback bluetoothGattCallback = new BluetoothGattCallback() {
        @Override
        public void onPhyUpdate(BluetoothGatt gatt, int txPhy, int rxPhy, int status) {
            super.onPhyUpdate(gatt, txPhy, rxPhy, status);
            Log.d(TAG, "");
        }

        @Override
        public void onPhyRead(BluetoothGatt gatt, int txPhy, int rxPhy, int status) {
            super.onPhyRead(gatt, txPhy, rxPhy, status);
            Log.d(TAG, "");
        }

        // Only a successful status moves the sequence on: connected posts service discovery, and
        // disconnected closes the handle when isDisConnectNeedClose is set. Failed statuses are
        // logged, and only 133 starts a reconnect.
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            super.onConnectionStateChange(gatt, status, newState);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                switch (newState) {
                    case BluetoothProfile.STATE_CONNECTED:
                        Log.d(TAG, "BluetoothGattCallback：onConnectionStateChange-->status：" + status + "操作成功；" + " newState：" + newState + " 已连接状态，可进行发现服务");
                        workHandler.sendEmptyMessage(DISCOVER_SERVICES);
                        break;
                    case BluetoothProfile.STATE_DISCONNECTED:
                        Log.d(TAG, "BluetoothGattCallback：onConnectionStateChange-->status：" + status + "操作成功；" + " newState：" + newState + " 已断开连接状态");
                        if (isDisConnectNeedClose) {
                            workHandler.sendEmptyMessage(CLOSE_GATT);
                        }
                        break;
                    default:
                        break;
                }
            } else {
                Log.e(TAG, "BluetoothGattCallback：onConnectionStateChange-->status：" + status + "操作失败；" + " newState：" + newState);
                switch (status) {
                    case 133:
                        gattError133("onConnectionStateChange");
                        break;
                    default:
                        break;
                }
            }
        }

        // Enables notifications on the service's characteristic and writes the enable value to
        // each of its descriptors. Each successful descriptor write then reaches
        // onDescriptorWrite, which sends the command. If the service is absent, or the connect
        // permission is missing, the method returns before the write characteristic is stored.
        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);
            for (int i = 0; i < gatt.getServices().size(); i++) {
                LogUtils.eAiDex("onServicesDiscovered-->status:" + status + "操作成功急啊急啊" + gatt.getServices().get(i).getUuid());
            }
            if (status == BluetoothGatt.GATT_SUCCESS) {
                LogUtils.eAiDex("onServicesDiscovered: 发现服务 : status = " + status);
                BluetoothGattService bluetoothGattService = gatt.getService(UUID_SERVICE);
                // Returning here leaves mWriteGattCharacteristic as it was, so on a first
                // connection it stays null and later sends are dropped.
                if (bluetoothGattService == null) return;
                if (mBluetoothGatt != null) {
                    //获取重要参数特征
                    BluetoothGattCharacteristic characteristic = bluetoothGattService.getCharacteristic(UUID_CHARACTERISTIC);
                    if (ActivityCompat.checkSelfPermission(CgmsApplication.instance, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    if (mBluetoothGatt.setCharacteristicNotification(characteristic, true)) {
                        List<BluetoothGattDescriptor> descriptorList = characteristic.getDescriptors();
                        for (BluetoothGattDescriptor descriptor : descriptorList) {
                            //将Descriptors设置值，开启接收数据
                            if (descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) {
                                mBluetoothGatt.writeDescriptor(descriptor);
                                LogUtils.eAiDex(descriptor.getUuid().toString() + "");
                            }
                        }
                        LogUtils.eAiDex("startRead: 监听接收数据开始");
                    }
                }
                // Stored even when mBluetoothGatt is null, because it is taken from the service
                // that the callback reported.
                mWriteGattCharacteristic = bluetoothGattService.getCharacteristic(UUID_CHARACTERISTIC);
            } else {
                LogUtils.eAiDex("【重启】onServicesDiscovered-->status:" + status + "");
                switch (status) {
                    case 133:
                        gattError133("onServicesDiscovered");
                        break;
                    default:
                        break;
                }
            }
        }

        // Returns the characteristic with the given UUID, preferring one that supports notify and
        // falling back to one that supports indicate; returns null when neither matches.
        private BluetoothGattCharacteristic findNotifyCharacteristic(BluetoothGattService service, UUID uuid) {
            BluetoothGattCharacteristic characteristic = null;
            List<BluetoothGattCharacteristic> gattCharacteristics = service.getCharacteristics();
            for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
                if ((gattCharacteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                    if (uuid.equals(gattCharacteristic.getUuid())) {
                        characteristic = gattCharacteristic;
                        break;
                    }
                }
            }
            if (characteristic != null) {
                return characteristic;
            }
            for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
                if ((gattCharacteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0) {
                    if (uuid.equals(gattCharacteristic.getUuid())) {
                        characteristic = gattCharacteristic;
                        break;
                    }
                }
            }
            return characteristic;
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicRead(gatt, characteristic, status);
            Log.d(TAG, "onCharacteristicRead-->" + characteristic.getValue().toString());
        }

        // A successful write logs the sent bytes for the current operation. For force-unpair it
        // also calls updateProgress(1, 70), and in every success case it then disconnects with
        // close. A failed write sets the operation counter to 1 and leaves the link open.
        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                if (mOperation == OPERATION_REBOOT) {
                    LogUtils.eAiDex("[重启]发送数据成功：" + binaryToHexString(characteristic.getValue()));
                } else if (mOperation == OPERATION_FORCE_UNPAIR) {
                    LogUtils.eAiDex("[强制解配]发送数据成功：" + binaryToHexString(characteristic.getValue()));
                    DfuManager.getInstance().updateProgress(1, 70);
                }
                disConnect(true);
            } else {
                Log.e(TAG, "onCharacteristicWrite:发送数据失败");
                OperationManager.INSTANCE.setOperationCounter(1);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);
            LogUtils.eAiDex("【重启】onCharacteristicChanged-->" + binaryToHexString(characteristic.getValue()));
        }

        @Override
        public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorRead(gatt, descriptor, status);
            Log.d(TAG, "onDescriptorRead-->status:" + status + descriptor.getUuid());
        }

        // Runs once for each descriptor write. On success it sends the command matching
        // mOperation; any other operation value sends nothing.
        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorWrite(gatt, descriptor, status);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                Log.d(TAG, "onDescriptorWrite-->描述符写入操作成功，蓝牙连接成功并可以通信成功！！！" + descriptor.getUuid());
                if (mOperation == OPERATION_REBOOT) {
                    reboot();
                } else if (mOperation == OPERATION_FORCE_UNPAIR) {
                    foreUnpair();
                }
            } else {
                Log.e(TAG, "");
            }
        }

        @Override
        public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {
            super.onReliableWriteCompleted(gatt, status);
            Log.d(TAG, "onReliableWriteCompleted");
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            super.onReadRemoteRssi(gatt, rssi, status);
            Log.d(TAG, "onReadRemoteRssi");
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            super.onMtuChanged(gatt, mtu, status);
            Log.d(TAG, "");
        }
    };

    /**
     * Does nothing when there is no GATT handle. Otherwise the flag is stored before the
     * disconnect is posted, so the disconnected callback knows whether to close.
     */
    public void disConnect(boolean isNeedCloseGatt) {
        if (mBluetoothGatt == null) {
            return;
        }
        isDisConnectNeedClose = isNeedCloseGatt;
        workHandler.sendEmptyMessage(DISCONNECT_GATT);
    }

    //字节数组转十六进制字符串，每个字节后接逗号
    public static String binaryToHexString(byte[] bytes) {
        // Each byte becomes two uppercase hex digits followed by a comma, so {0x01, (byte) 0xFF}
        // gives "01,FF,". The masks work on the byte's sign-extended int: 0xFF & 0xF0 is 0xF0,
        // which shifts to 15 and gives 'F'. A null or empty array gives an empty string.
        String hexStr = "0123456789ABCDEF";
        String result = "";
        if (bytes == null) {
            return "";
        }
        for (int i = 0; i < bytes.length; i++) {
            String hex = String.valueOf(hexStr.charAt((bytes[i] & 0xF0) >> 4));
            hex += String.valueOf(hexStr.charAt(bytes[i] & 0x0F));
            result += hex + ",";
        }
        return result;
    }
}
