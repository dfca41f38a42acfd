/*
 * Bridges the ViseBle library to the BleAdapter base class: it scans for sensors, remembers the
 * devices it finds, connects to one and moves bytes over one GATT characteristic. Scan hits come
 * from the ScanCallback on older systems or from ScanResult objects posted on the BLE_RECEIVER
 * event bus key. Either way they are put in the shared device store and reported through
 * onScanRespond and onAdvertise. executeConnect later looks the MAC up in that store, and a
 * successful connection binds the characteristic and records the device in mBluetoothLeDevice,
 * which executeWrite and executeDisconnect then use. A main-thread handler stops each scan 30
 * seconds after it starts and asks for a new one 60 seconds later.
 */
package com.zenlator.cgms.ble;

import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelUuid;

import androidx.lifecycle.Observer;

import com.zenlator.blecomm.BleAdapter;
import com.zenlator.cgms.CgmsApplication;
import com.zenlator.cgms.android14.liveEventBus.MyLiveEventBus;
import com.zenlator.cgms.entity.Message;
import com.zenlator.cgms.service.PendingIntentReceiver;
import com.zenlator.cgms.util.LogUtils;
import com.zenlator.cgms.util.ScanUtils;
import com.vise.baseble.ViseBle;
import com.vise.baseble.callback.IBleCallback;
import com.vise.baseble.callback.IConnectCallback;
import com.vise.baseble.callback.scan.IScanCallback;
import com.vise.baseble.callback.scan.ScanCallback;
import com.vise.baseble.common.PropertyType;
import com.vise.baseble.core.BluetoothGattChannel;
import com.vise.baseble.core.DeviceMirror;
import com.vise.baseble.core.DeviceMirrorPool;
import com.vise.baseble.exception.BleException;
import com.vise.baseble.model.BluetoothLeDevice;
import com.vise.baseble.model.BluetoothLeDeviceStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class AndroidBle extends BleAdapter {
    /**
     * Message codes for the handler below: BEGIN_STAN asks ScanUtils to start a scan, and
     * STOP_STAN stops the running scan and schedules the next start.
     */
    public static final int BEGIN_STAN = 0;
    public static final int STOP_STAN = 1;
    /**
     * The service and characteristic a connection must expose; if either is absent,
     * onConnectSuccess reports a failure instead.
     */
    private static final UUID UUID_SERVICE = UUID.fromString("0000F000-0000-1000-8000-00805F9B34FB");
    private static final UUID UUID_CHARACTERISTIC = UUID.fromString("0000F001-0000-1000-8000-00805F9B34FB");
    /**
     * Static, so every AndroidBle instance shares one record of found devices; isReadyToConnect
     * and executeConnect only accept MACs present here.
     */
    public static BluetoothLeDeviceStore bluetoothLeDeviceStore = new BluetoothLeDeviceStore();
    /**
     * Lets disconnect and failure handling run on the main thread whatever thread the callback
     * came from.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());
    boolean isScaning;
    PendingIntent pendingIntent;
    /**
     * Set only after a successful connection; it selects the DeviceMirror for writes, disconnects
     * and failure cleanup.
     */
    private BluetoothLeDevice mBluetoothLeDevice;
    /**
     * Most recent scan hit, written just before store() adds it to the shared store.
     */
    private BluetoothLeDevice mFoundBluetoothLeDevice;
    private DeviceMirrorPool mDeviceMirrorPool;
    private ScanFilter.Builder scanFilterBuilder;
    private ScanSettings.Builder scanSettingBuilder;
    private List<ScanFilter> scanFilterList;

    /**
     * Scan callback used before Android O; on newer systems results are delivered through the
     * PendingIntent instead.
     */
    private final ScanCallback scanCallback = new ScanCallback(new IScanCallback() {
        @Override
        public void onDeviceFound(BluetoothLeDevice bluetoothLeDevice) {
            mFoundBluetoothLeDevice = bluetoothLeDevice;
            byte[] data = bluetoothLeDevice.getScanRecord();
            String mac = bluetoothLeDevice.getAddress();
            LogUtils.debug("BLE", "扫描发现设备：" + mac);

            // Shifts the RSSI by 130 before reporting, so a reading of -70 dBm is passed on as 60.
            int rssi = bluetoothLeDevice.getRssi() + 130;

            // The device is stored before it is reported, so a listener that connects straight
            // away finds the MAC in the store.
            store();

            onScanRespond(mac,  rssi, data);
            onAdvertise(mac, rssi, data);
        }

        @Override
        public void onScanFinish(BluetoothLeDeviceStore bluetoothLeDeviceStore) {
            LogUtils.error("BLE", "扫描完成");
        }

        @Override
        public void onScanTimeout() {
            LogUtils.error("BLE", "扫描超时");
            // Cached device mirrors are cleared only once more than three have piled up: with four
            // all are dropped, with three all are kept.
            if (mDeviceMirrorPool.getDeviceMirrorList().size() > 3) {
                mDeviceMirrorPool.clear();
            }
        }
    });

    private final IConnectCallback connectCallback = new IConnectCallback() {
        @Override
        public void onConnectSuccess(DeviceMirror deviceMirror) {
            LogUtils.error("BLE", "连接蓝牙成功");

            // Any exception while binding channels disconnects and closes the mirror and reports
            // failure, so no half-set-up link stays open.
            try {
                BluetoothGattService gattService =
                        deviceMirror.getBluetoothGatt().getService(UUID_SERVICE);
                if (gattService == null) {
                    AndroidBle.this.onConnectFailure();
                    return;
                }

                BluetoothGattCharacteristic gattCharacteristic =
                        gattService.getCharacteristic(UUID_CHARACTERISTIC);
                if (gattCharacteristic == null) {
                    AndroidBle.this.onConnectFailure();
                    return;
                }

                // Write is preferred over read and notify over indicate, and a read-only
                // characteristic is read once right away. For example, a characteristic with both
                // WRITE and NOTIFY gets a write channel and a notify channel but no read.
                int charaProp = gattCharacteristic.getProperties();
                if ((charaProp & BluetoothGattCharacteristic.PROPERTY_WRITE) > 0) {
                    bindChannel(deviceMirror, PropertyType.PROPERTY_WRITE,
                            gattService.getUuid(), gattCharacteristic.getUuid());
                } else if ((charaProp & BluetoothGattCharacteristic.PROPERTY_READ) > 0) {
                    bindChannel(deviceMirror, PropertyType.PROPERTY_READ,
                            gattService.getUuid(), gattCharacteristic.getUuid());
                    deviceMirror.readData();
                }

                if ((charaProp & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
                    bindChannel(deviceMirror, PropertyType.PROPERTY_NOTIFY,
                            gattService.getUuid(), gattCharacteristic.getUuid());
                    // The flag differs between the two branches: false goes with NOTIFY and true
                    // with INDICATE.
                    deviceMirror.registerNotify(false);
                } else if ((charaProp & BluetoothGattCharacteristic.PROPERTY_INDICATE) > 0) {
                    bindChannel(deviceMirror, PropertyType.PROPERTY_INDICATE,
                            gattService.getUuid(), gattCharacteristic.getUuid());
                    deviceMirror.registerNotify(true);
                }

                // Recorded only once binding has succeeded; a connection that failed above leaves
                // the previous value in place.
                mBluetoothLeDevice = deviceMirror.getBluetoothLeDevice();

                AndroidBle.this.onConnectSuccess();
            } catch (Exception e) {
                deviceMirror.disconnect();
                deviceMirror.close();
                AndroidBle.this.onConnectFailure();
            }
        }

        @Override
        public void onConnectFailure(BleException exception) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Looks the mirror up by the last successfully connected device, disconnects
                    // and closes it if found, then reports failure to the base class.
                    DeviceMirror deviceMirror =
                            mDeviceMirrorPool.getDeviceMirror(mBluetoothLeDevice);
                    if (deviceMirror != null) {
                        deviceMirror.disconnect();
                        deviceMirror.close();
                    }
                    LogUtils.eAiDex("onConnectFailure");
                    AndroidBle.this.onConnectFailure();
                }
            });
        }

        @Override
        public void onDisconnect(boolean isActive) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    LogUtils.error("BLE", "蓝牙断开连接 onDisconnected");
                    onDisconnected();
                }
            });
        }

        @Override
        public void onConnectError() {
            // Connection errors are posted to the Message event bus key rather than reported
            // through onConnectFailure.
            MyLiveEventBus.get("Message").post(new Message("bleError", 0x85));
        }
    };

    /**
     * Receives notified or indicated bytes once bleCallback has registered it as the notify
     * listener; null payloads are dropped and everything else goes to onReceiveData.
     */
    private IBleCallback receiveCallback = new IBleCallback() {
        @Override
        public void onSuccess(byte[] data, BluetoothGattChannel bluetoothGattChannel,
                              BluetoothLeDevice bluetoothLeDevice) {
            if (data == null)
                return;

            LogUtils.debug("Current RSSI:" + bluetoothLeDevice.getRssi());
            LogUtils.error("BLE", "接收数据" + Arrays.toString(data));

            onReceiveData(data);
        }

        @Override
        public void onFailure(BleException exception) {
            if (exception == null)
                return;
            LogUtils.error("BLE", "数据错误" + exception.getDescription());
        }
    };

    /**
     * Called when an operation on a bound channel succeeds. It then registers receiveCallback
     * under a notify-type key built from the same GATT, service and characteristic, so incoming
     * notifications reach onReceiveData. Without a channel or a known mirror, nothing is
     * registered.
     */
    private final IBleCallback bleCallback = new IBleCallback() {
        @Override
        public void onSuccess(byte[] data, BluetoothGattChannel bluetoothGattChannel,
                              BluetoothLeDevice bluetoothLeDevice) {
            if (data == null)
                return;

            if(bluetoothGattChannel == null)
                return;
            DeviceMirror deviceMirror =
                    mDeviceMirrorPool.getDeviceMirror(bluetoothLeDevice);
            if(deviceMirror != null) {
                deviceMirror.setNotifyListener(new BluetoothGattChannel.Builder()
                        .setBluetoothGatt(bluetoothGattChannel.getBluetoothGatt())
                        .setPropertyType(PropertyType.PROPERTY_NOTIFY)
                        .setServiceUUID(bluetoothGattChannel.getServiceUUID())
                        .setCharacteristicUUID(bluetoothGattChannel.getCharacteristicUUID())
                        .setDescriptorUUID(null)
                        .builder().getGattInfoKey(), receiveCallback);
            }
        }

        @Override
        public void onFailure(BleException exception) {

        }
    };

    /**
     * Drives the scan cycle: executeStartScan queues STOP_STAN 30 seconds out, and STOP_STAN stops
     * the scan and queues BEGIN_STAN 60 seconds out. Pending copies are removed before each send,
     * so at most one message of each kind waits in the queue.
     */
    private final Handler handler = new Handler(Looper.getMainLooper())
    {
        @Override
        public void handleMessage(android.os.Message msg) {
            if(msg.what == BEGIN_STAN){
                LogUtils.eAiDex("定时开始扫描");
                ScanUtils.INSTANCE.startScan(false);
            }else if(msg.what == STOP_STAN){
                LogUtils.eAiDex("定时停止扫描");
                if(ViseBle.getInstance().getBluetoothAdapter().getBluetoothLeScanner() != null){
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // On Android O and later the scan was started with this PendingIntent, so
                        // it is stopped with the same one and then cleared.
                        ViseBle.getInstance().getBluetoothAdapter().getBluetoothLeScanner().stopScan(pendingIntent);
                        pendingIntent = null;
                    } else {
                        ViseBle.getInstance().getBluetoothAdapter().getBluetoothLeScanner().stopScan(scanCallback);
                    }
                }
                handler.removeMessages(BEGIN_STAN);
                handler.sendEmptyMessageDelayed(BEGIN_STAN, 60000);
            }
        }
    };

    protected AndroidBle() {
    }

    public static void init(Context context) {
        // The adapter is created once; later calls keep the first instance and ignore their
        // context.
        if (instance == null) instance = new AndroidBle().initialize(context);
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    public AndroidBle initialize(Context context) {
        // A null context returns an unconfigured adapter: ViseBle is not set up and
        // mDeviceMirrorPool stays null.
        if (context == null) return this;

        ViseBle.config().setScanTimeout(-1)//扫描超时时间，这里设置为永久扫描
                .setConnectTimeout(20000)//连接超时时间
                .setOperateTimeout(20000)//设置数据操作超时时间
                .setConnectRetryCount(2)//设置连接失败重试次数
                .setConnectRetryInterval(8 * 1000)//设置连接失败重试间隔时间
                .setOperateRetryCount(2)//设置数据操作失败重试次数
                .setOperateRetryInterval(10 * 1000)//设置数据操作失败重试间隔时间
                .setMaxConnectCount(1);//设置最大连接设备数
        ViseBle.getInstance().init(context.getApplicationContext());
        mDeviceMirrorPool = ViseBle.getInstance().getDeviceMirrorPool();
        // Passes a 20-second discovery timeout to the base class, separate from the endless
        // ViseBle scan timeout set above.
        setDiscoverTimeoutSeconds(20);
        // Handles ScanResult objects posted under BLE_RECEIVER the same way onDeviceFound handles
        // callback results: wrap, store, then report with the shifted RSSI. The observer is
        // registered forever and never removed.
        MyLiveEventBus.get("BLE_RECEIVER", ScanResult.class).observeForever(new Observer<ScanResult>() {
            @Override
            public void onChanged(ScanResult result) {
                byte[] data;
                BluetoothLeDevice bluetoothLeDevice = new BluetoothLeDevice(result.getDevice(), result.getRssi(), result.getScanRecord().getBytes(), System.currentTimeMillis());
                mFoundBluetoothLeDevice = bluetoothLeDevice;
                data = bluetoothLeDevice.getScanRecord();
                String mac = bluetoothLeDevice.getAddress();
                LogUtils.eAiDex("扫描发现设备：" + mac);
                int rssi = bluetoothLeDevice.getRssi() + 130;

                store();

                onScanRespond(mac,  rssi, data);
                onAdvertise(mac, rssi, data);

            }
        });
        return this;
    }


    /**
     * Builds a fresh one-filter list on each call, matching advertisers on a service UUID with a
     * mask.
     */
    public List<ScanFilter> buildScanFilters() {
        scanFilterList = new ArrayList<>();
        scanFilterBuilder = new ScanFilter.Builder();
        ParcelUuid mServiceUuid = ParcelUuid.fromString("0000F000-0000-1000-8000-00805F9B34FB");
        ParcelUuid mServiceUuidMask = ParcelUuid.fromString("0000F001-0000-1000-8000-00805F9B34FB");
        scanFilterBuilder.setServiceUuid(mServiceUuidMask, mServiceUuid);
        scanFilterList.add(scanFilterBuilder.build());
        return scanFilterList;
    }

    /**
     * Scans at low latency with sticky matching and reports every match. A report delay of 0,
     * which delivers each result at once instead of batching, is set only where the adapter
     * supports offloaded batching.
     */
    public ScanSettings buildScanSettings() {
        scanSettingBuilder = new ScanSettings.Builder();
        scanSettingBuilder.setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY);
        scanSettingBuilder.setMatchMode(ScanSettings.MATCH_MODE_STICKY);
        if(BluetoothAdapter.getDefaultAdapter().isOffloadedScanBatchingSupported()) {
            scanSettingBuilder.setReportDelay(0);

        }
        scanSettingBuilder.setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES);

        return scanSettingBuilder.build();
    }


    @Override
    public void executeStartScan() {
        // With no LE scanner available, as when Bluetooth is off, nothing is started and no stop
        // is scheduled.
        if (ViseBle.getInstance().getBluetoothAdapter().getBluetoothLeScanner() != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                // Stops any scan started by an earlier PendingIntent before registering a new one,
                // so repeated starts don't stack scans.
                if (pendingIntent!=null){
                    ViseBle.getInstance().getBluetoothAdapter().getBluetoothLeScanner().stopScan(pendingIntent);
                }
                Intent intent=new Intent(CgmsApplication.instance, PendingIntentReceiver.class);
                intent.setAction("no.nordicsemi.android.support.v18.ACTION_FOUND");
                // The PendingIntent targets PendingIntentReceiver with a fixed request code of 1
                // and is mutable, so the system can add the scan results.
                pendingIntent=PendingIntent.getBroadcast(CgmsApplication.instance, 1, intent, PendingIntent.FLAG_MUTABLE);
                ViseBle.getInstance().getBluetoothAdapter().getBluetoothLeScanner().startScan(buildScanFilters(), buildScanSettings(), pendingIntent);
            }else {
                ViseBle.getInstance().getBluetoothAdapter().getBluetoothLeScanner().startScan(buildScanFilters(), buildScanSettings(), scanCallback);
            }
            handler.removeMessages(STOP_STAN);
            handler.sendEmptyMessageDelayed(STOP_STAN, 30000);
        }
    }

    @Override
    public boolean isReadyToConnect(String mac) {
        // True exactly when the MAC has been seen in a scan and stored; the connection state is
        // not checked.
        BluetoothLeDevice bluetoothLeDevice = bluetoothLeDeviceStore.getDeviceMap().get(mac);
        if (bluetoothLeDevice != null) {
            return true;
        }
        return false;
    }

    @Override
    public void executeStopScan() {
    }

    @Override
    public void executeConnect(String mac) {
        BluetoothLeDevice bluetoothLeDevice = bluetoothLeDeviceStore.getDeviceMap().get(mac);
        if (bluetoothLeDevice == null) {
            LogUtils.error("BLE","null");
            onConnectFailure();
            return;
        }

        LogUtils.error("BLE", "executeConnect " + mac);

        //判断设备是否已经连接
        boolean isConnected = ViseBle.getInstance().isConnect(bluetoothLeDevice);
        LogUtils.error("BLE", "executeConnect isConnect :" + isConnected);

        // An already-connected device gets no new connect call and triggers no success or failure
        // callback.
        if (!isConnected) {
            ViseBle.getInstance().connect(bluetoothLeDevice, connectCallback);
        }
    }

    @Override
    public void executeDisconnect() {
        // Runs on the main thread and disconnects only if the last successfully connected device
        // is still connected.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                //判断设备是否已经连接
                boolean isConnected = ViseBle.getInstance().isConnect(mBluetoothLeDevice);
                LogUtils.error("BLE", "isConnect :" + isConnected);
                if (isConnected) {
                    ViseBle.getInstance().disconnect();
                }
            }
        });
    }

    @Override
    public void executeWrite(byte[] data) {
        // Writes go through the mirror of the last connected device; when there is none, the data
        // is logged and dropped.
        DeviceMirror deviceMirror =
                mDeviceMirrorPool.getDeviceMirror(mBluetoothLeDevice);

        LogUtils.error("发送数据 ：" + binaryToHexString(data));

        if (deviceMirror != null) {
            deviceMirror.writeData(data);
        }
    }

    /**
     * Formats each byte as two uppercase hex digits followed by a comma, masking first so negative
     * bytes work: {0x0A, -1} gives "0A,FF,". Null and empty arrays give an empty string.
     */
    public static String binaryToHexString(byte[] bytes) {
        String hexStr = "0123456789ABCDEF";
        String result = "";
        String hex = "";
        if (bytes==null) {
            return "";
        }
        for (int i = 0; i < bytes.length; i++) {
            hex = String.valueOf(hexStr.charAt((bytes[i] & 0xF0) >> 4));
            hex += String.valueOf(hexStr.charAt(bytes[i] & 0x0F));
            result += hex + ",";
        }
        return result;
    }

    private void store() {
        // Adds the latest scan hit to the shared store that connection lookups read.
        bluetoothLeDeviceStore.addDevice(mFoundBluetoothLeDevice);
    }

    /**
     * Binds bleCallback to the given service and characteristic with the chosen property type; a
     * null mirror is ignored.
     */
    private void bindChannel(DeviceMirror deviceMirror, PropertyType propertyType,
                             UUID serviceUUID, UUID characteristicUUID) {
        if (deviceMirror == null)
            return;
        BluetoothGattChannel bluetoothGattChannel =
                new BluetoothGattChannel.Builder()
                        .setBluetoothGatt(deviceMirror.getBluetoothGatt())
                        .setPropertyType(propertyType)
                        .setServiceUUID(serviceUUID)
                        .setCharacteristicUUID(characteristicUUID)
                        .setDescriptorUUID(null)
                        .builder();
        deviceMirror.bindChannel(bleCallback, bluetoothGattChannel);
    }
}
