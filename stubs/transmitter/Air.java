// Stand-in for the radio between the phone and the transmitters, on Robolectric's Bluetooth
// shadows (reached by reflection, so it does nothing outside Robolectric): a transmitter in range
// advertises every 5 s to the phone's running scans (ScanCallback or PendingIntent, as the system
// delivers them; the advert as heard by the phone's Bluetooth address) unless linked, accepts a
// GATT link to its address with service 0xF000 / characteristic 0xF001 (write, notify), answers
// each write by a notification and drops a link idle for 10 s or just unpaired. Everything runs on
// the main looper.
package transmitter;

import android.app.ActivityThread;
import android.app.PendingIntent;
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
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class Air {
    static final long ADVERT_INTERVAL_MS = 5_000;
    static final long IDLE_MS = 10_000;
    private static final long ANSWER_DELAY_MS = 20;
    private static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final Map<Transmitter, Radio> radios = new ConcurrentHashMap<>();

    private Air() {
    }

    public static void add(Transmitter transmitter) {
        if (radios.containsKey(transmitter)) return;
        Radio radio = new Radio(transmitter);
        radios.put(transmitter, radio);
        radio.handler.post(radio);
    }

    public static void remove(Transmitter transmitter) {
        Radio radio = radios.remove(transmitter);
        if (radio != null) radio.off();
    }

    /** True while the phone holds a GATT link to the transmitter. */
    public static boolean isLinked(Transmitter transmitter) {
        Radio radio = radios.get(transmitter);
        return radio != null && radio.gatt != null;
    }

    private static final class Radio implements Runnable {
        final Transmitter transmitter;
        final Handler handler = new Handler(Looper.getMainLooper());
        BluetoothGatt gatt;
        BluetoothGattCharacteristic characteristic;
        long lastActivity;
        Object interceptor;

        Radio(Transmitter transmitter) {
            this.transmitter = transmitter;
        }

        @Override
        public void run() {
            if (gatt == null) {
                advertise();
            } else if (SystemClock.uptimeMillis() - lastActivity > IDLE_MS) {
                drop();
            }
            handler.postDelayed(this, ADVERT_INTERVAL_MS);
        }

        void off() {
            handler.removeCallbacksAndMessages(null);
            drop();
        }

        @SuppressWarnings("unchecked")
        void advertise() {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter == null || !adapter.isEnabled()) return;
            BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
            if (scanner == null) return;
            try {
                BluetoothDevice device = adapter.getRemoteDevice(transmitter.getMac());
                invoke(shadow(device), "setGattConnectionInterceptor", interceptor());
                ScanResult result = new ScanResult(device, ScanRecord.parseFromBytes(transmitter.scanRecord(adapter.getAddress())),
                        transmitter.getRssi(), SystemClock.elapsedRealtimeNanos());
                for (Object scan : new ArrayList<>((List<Object>) invoke(shadow(scanner), "getActiveScans"))) {
                    List<ScanFilter> filters = (List<ScanFilter>) invoke(scan, "scanFilters");
                    if (!matches(filters, result)) continue;
                    PendingIntent pendingIntent = (PendingIntent) invoke(scan, "pendingIntent");
                    ScanCallback callback = (ScanCallback) invoke(scan, "scanCallback");
                    if (pendingIntent != null) {
                        ArrayList<ScanResult> results = new ArrayList<>();
                        results.add(result);
                        Intent fillIn = new Intent()
                                .putExtra(BluetoothLeScanner.EXTRA_CALLBACK_TYPE, ScanSettings.CALLBACK_TYPE_ALL_MATCHES)
                                .putParcelableArrayListExtra(BluetoothLeScanner.EXTRA_LIST_SCAN_RESULT, results);
                        pendingIntent.send(ActivityThread.currentApplication(), 0, fillIn);
                    } else if (callback != null) {
                        callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
                    }
                }
            } catch (ReflectiveOperationException | PendingIntent.CanceledException e) {
                // no Robolectric shadows: nothing hears the transmitter
            }
        }

        private boolean matches(List<ScanFilter> filters, ScanResult result) {
            if (filters == null || filters.isEmpty()) return true;
            for (ScanFilter filter : filters) {
                if (filter.matches(result)) return true;
            }
            return false;
        }

        private Object interceptor() throws ClassNotFoundException {
            if (interceptor == null) {
                Class<?> type = Class.forName("org.robolectric.shadows.ShadowBluetoothDevice$BluetoothGattConnectionInterceptor",
                        true, Air.class.getClassLoader());
                interceptor = Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "onNewGattConnection":
                            accept((BluetoothGatt) args[0]);
                            return null;
                        case "hashCode":
                            return System.identityHashCode(proxy);
                        case "equals":
                            return proxy == args[0];
                        default:
                            return "Air interceptor of " + transmitter.getSn();
                    }
                });
            }
            return interceptor;
        }

        /** The phone opened a GATT link to this address: serve it unless already linked. */
        void accept(BluetoothGatt newGatt) throws ReflectiveOperationException {
            if (gatt != null || !radios.containsKey(transmitter)) return;
            BluetoothGattService service = new BluetoothGattService(Transmitter.SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
            characteristic = new BluetoothGattCharacteristic(Transmitter.CHARACTERISTIC,
                    BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                    BluetoothGattCharacteristic.PERMISSION_WRITE);
            characteristic.addDescriptor(new BluetoothGattDescriptor(CLIENT_CHARACTERISTIC_CONFIG,
                    BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
            service.addCharacteristic(characteristic);
            Object shadow = shadow(newGatt);
            invoke(shadow, "addDiscoverableService", service);
            invoke(shadow, "setGattCallback", new Link((BluetoothGattCallback) invoke(shadow, "getGattCallback")));
            gatt = newGatt;
            lastActivity = SystemClock.uptimeMillis();
            transmitter.linkOpened(BluetoothAdapter.getDefaultAdapter().getAddress());
            handler.post(() -> {
                try {
                    if (gatt == newGatt) invoke(shadow, "notifyConnection", transmitter.getMac());
                } catch (ReflectiveOperationException ignored) {
                    // shadows gone
                }
            });
        }

        void drop() {
            BluetoothGatt linked = gatt;
            if (linked == null) return;
            try {
                invoke(shadow(linked), "notifyDisconnection", transmitter.getMac());
            } catch (ReflectiveOperationException ignored) {
                // shadows gone
            }
            gatt = null;
        }

        /** Sits between the phone's GATT callback and the stack: hands each write to the device. */
        private final class Link extends BluetoothGattCallback {
            final BluetoothGattCallback phone;

            Link(BluetoothGattCallback phone) {
                this.phone = phone;
            }

            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                if (newState == BluetoothProfile.STATE_DISCONNECTED && gatt == g) gatt = null;
                phone.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                phone.onServicesDiscovered(g, status);
            }

            @Override
            public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                phone.onCharacteristicRead(g, c, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                byte[] command = c.getValue();
                phone.onCharacteristicWrite(g, c, status);
                if (gatt != g || command == null) return;
                lastActivity = SystemClock.uptimeMillis();
                boolean wasBonded = transmitter.isBonded();
                byte[] answer = transmitter.handle(command);
                boolean unpaired = wasBonded && !transmitter.isBonded();
                // The answer is notified whether or not the phone has enabled notifications
                // through the client characteristic configuration descriptor, while a Bluetooth LE
                // peripheral sends notifications only after the client has written that
                // descriptor.
                handler.postDelayed(() -> {
                    if (gatt != g) return;
                    characteristic.setValue(answer);
                    phone.onCharacteristicChanged(g, characteristic);
                    if (unpaired) drop();
                }, ANSWER_DELAY_MS);
            }

            @Override
            public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
                phone.onCharacteristicChanged(g, c);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
                phone.onDescriptorWrite(g, d, status);
            }
        }
    }

    private static Object shadow(Object instance) throws ReflectiveOperationException {
        return Class.forName("org.robolectric.shadow.api.Shadow", true, Air.class.getClassLoader())
                .getMethod("extract", Object.class).invoke(null, instance);
    }

    private static Object invoke(Object target, String name, Object... args) throws ReflectiveOperationException {
        for (Method m : target.getClass().getMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                m.setAccessible(true);
                return m.invoke(target, args);
            }
        }
        throw new NoSuchMethodException(target.getClass().getName() + "." + name);
    }
}
