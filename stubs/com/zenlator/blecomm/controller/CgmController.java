// Stand-in for the maker's transmitter library (blecomm): the transmitter as the app sees it.
// Commands are queued, sent one at a time over BleController's link once bonded (PAIR then BOND on
// first pairing, BOND with id and key on later links) and every result comes back as
// MessageCallback(operation, success, payload); the frames are described in CgmParser.
package com.zenlator.blecomm.controller;

import android.os.Handler;
import android.os.Looper;

import com.zenlator.blecomm.constant.CgmOperation;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;

public class CgmController {
    private static final byte[] EMPTY = new byte[0];
    private static final long OPERATE_TIMEOUT_MS = 10_000;
    private static CgmController instance;
    private static Handler handler;

    private final Deque<byte[]> queue = new ArrayDeque<>();
    private String mac;
    private String sn;
    private String name;
    private byte[] hostAddress = EMPTY;
    private byte[] id;
    private byte[] key;
    private float hypo;
    private float hyper;
    private long datetime;
    private MessageCallback messageCallback;
    private boolean registered;
    private boolean discovering;
    private boolean pairing;
    private boolean linked;
    private boolean bonded;
    private byte[] pending;

    public interface MessageCallback {
        void onMessage(int operation, boolean success, byte[] data);
    }

    private final Runnable discoverTimeout = () -> {
        if (!discovering) return;
        discovering = false;
        pairing = false;
        message(CgmOperation.DISCOVER, false, EMPTY);
    };

    private final Runnable operateTimeout = () -> {
        byte[] frame = pending;
        if (frame == null) return;
        pending = null;
        message(operation(frame), false, EMPTY);
        sendNext();
    };

    public static synchronized CgmController getInstance() {
        if (instance == null) instance = new CgmController();
        return instance;
    }

    public String getMac() { return mac; }
    public void setMac(String mac) { this.mac = mac; }
    public String getSn() { return sn; }
    public void setSn(String sn) { this.sn = sn; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public byte[] getHostAddress() { return hostAddress; }
    public void setHostAddress(byte[] hostAddress) { this.hostAddress = hostAddress == null ? EMPTY : hostAddress; }
    public byte[] getId() { return id; }
    public void setId(byte[] id) { this.id = id; }
    public byte[] getKey() { return key; }
    public void setKey(byte[] key) { this.key = key; }
    public float getHypo() { return hypo; }
    public float getHyper() { return hyper; }
    public long getDatetime() { return datetime; }

    boolean isRegistered() { return registered; }
    boolean isDiscovering() { return discovering; }
    boolean isPairing() { return pairing; }

    public void initialSettings(float hypo, float hyper) {
        this.hypo = hypo;
        this.hyper = hyper;
    }

    public void setMessageCallback(MessageCallback messageCallback) {
        this.messageCallback = messageCallback;
    }

    /** Adverts of this serial number reach the message callback from now on. */
    public void register() {
        registered = true;
        BleController.add(this);
    }

    public void unregister() {
        registered = false;
        discovering = false;
        cancel(discoverTimeout);
    }

    /** Searches the serial number, links, pairs and bonds: DISCOVER, CONNECT, PAIR, BOND. */
    public int pair() {
        if (BleController.getBleAdapter() == null || sn == null) return 0;
        pairing = true;
        discovering = true;
        BleController.add(this);
        BleController.startScan();
        cancel(discoverTimeout);
        postDelayed(discoverTimeout, BleController.getBleAdapter().getDiscoverTimeoutSeconds() * 1000L);
        return CgmOperation.PAIR;
    }

    public int unpair() {
        return send(CgmOperation.UNPAIR, EMPTY);
    }

    public int getHistories(int index) {
        return send(CgmOperation.GET_HISTORIES, bytes(2).putShort((short) index).array());
    }

    public int getFullHistories(int index) {
        return send(CgmOperation.GET_FULL_HISTORIES, bytes(2).putShort((short) index).array());
    }

    public int getDeviceInfo() {
        return send(CgmOperation.GET_DEVICE_INFO, EMPTY);
    }

    public int getDefaultParamData() {
        return send(CgmOperation.GET_DEFAULT_PARAM, EMPTY);
    }

    public int setDefaultParamData(byte[] data) {
        return send(CgmOperation.SET_DEFAULT_PARAM, data == null ? EMPTY : data);
    }

    /** isNew starts a new sensor at datetime (seconds); false keeps the current one. */
    public int newSensor(boolean isNew, long datetime) {
        return send(CgmOperation.SET_NEW_SENSOR, bytes(5).put((byte) (isNew ? 1 : 0)).putInt((int) datetime).array());
    }

    /** Calibrates with a reference glucose (mmol/L) measured at datetime (seconds); answers 1 if accepted. */
    public int calibration(float glucose, long datetime) {
        return send(CgmOperation.CALIBRATION, bytes(8).putFloat(glucose).putInt((int) datetime).array());
    }

    /** Sets the transmitter clock (seconds). */
    public void setDatetime(long datetime) {
        this.datetime = datetime;
        send(CgmOperation.SET_DATETIME, bytes(4).putInt((int) datetime).array());
    }

    public void disconnect() {
        BleController.disconnect(this);
    }

    void onDiscovered(String mac, byte[] data) {
        discovering = false;
        cancel(discoverTimeout);
        this.mac = mac;
        message(CgmOperation.DISCOVER, true, data);
        if (!BleController.connect(this)) {
            pairing = false;
            message(CgmOperation.CONNECT, false, EMPTY);
        }
    }

    void onAdvertise(String mac, byte[] data) {
        if (this.mac == null) this.mac = mac;
        message(CgmOperation.DISCOVER, true, data);
        if (!queue.isEmpty()) BleController.connect(this);
    }

    void onConnected() {
        linked = true;
        bonded = false;
        message(CgmOperation.CONNECT, true, EMPTY);
        if (pairing) {
            sendFirst(CgmOperation.PAIR, hostAddress);
        } else if (id != null && key != null) {
            sendFirst(CgmOperation.BOND, credentials(id, key));
        } else {
            disconnect();
        }
    }

    void onConnectFailure() {
        reset();
        message(CgmOperation.CONNECT, false, EMPTY);
    }

    void onDisconnected() {
        reset();
        message(CgmOperation.DISCONNECT, true, EMPTY);
    }

    void onReceive(byte[] frame) {
        if (frame == null || frame.length < 3 || pending == null || operation(frame) != operation(pending)) return;
        int op = operation(frame);
        boolean ok = frame[2] == 0;
        byte[] payload = Arrays.copyOfRange(frame, 3, frame.length);
        pending = null;
        cancel(operateTimeout);
        if (op == CgmOperation.PAIR) {
            message(op, ok, payload);
            if (ok) {
                sendFirst(CgmOperation.BOND, EMPTY);
            } else {
                pairing = false;
                disconnect();
            }
        } else if (op == CgmOperation.BOND) {
            if (ok && pairing) {
                ByteBuffer b = ByteBuffer.wrap(payload);
                id = new byte[b.get() & 0xFF];
                b.get(id);
                key = new byte[b.remaining()];
                b.get(key);
            }
            pairing = false;
            bonded = ok;
            if (!ok) queue.clear();
            message(op, ok, EMPTY);
            if (!ok) disconnect();
        } else {
            message(op, ok, payload);
        }
        sendNext();
    }

    private void reset() {
        linked = false;
        bonded = false;
        pairing = false;
        pending = null;
        queue.clear();
        cancel(operateTimeout);
    }

    private int send(int operation, byte[] payload) {
        if (BleController.getBleAdapter() == null || mac == null || (id == null && !pairing)) return 0;
        byte[] frame = frame(operation, payload);
        if (Arrays.equals(frame, pending)) return operation;
        for (byte[] queued : queue) {
            if (Arrays.equals(queued, frame)) return operation;
        }
        queue.addLast(frame);
        if (linked) {
            sendNext();
        } else {
            BleController.connect(this);
        }
        return operation;
    }

    private void sendFirst(int operation, byte[] payload) {
        queue.addFirst(frame(operation, payload));
        sendNext();
    }

    private void sendNext() {
        if (pending != null || !linked || queue.isEmpty()) return;
        int op = operation(queue.peekFirst());
        if (!bonded && op != CgmOperation.PAIR && op != CgmOperation.BOND) return;
        pending = queue.pollFirst();
        postDelayed(operateTimeout, OPERATE_TIMEOUT_MS);
        BleController.write(this, pending);
    }

    private void message(int operation, boolean success, byte[] data) {
        if (messageCallback != null) messageCallback.onMessage(operation, success, data);
    }

    private static byte[] frame(int operation, byte[] payload) {
        return bytes(2 + payload.length).putShort((short) operation).put(payload).array();
    }

    private static byte[] credentials(byte[] id, byte[] key) {
        return bytes(1 + id.length + key.length).put((byte) id.length).put(id).put(key).array();
    }

    private static int operation(byte[] frame) {
        return (frame[0] & 0xFF) | (frame[1] & 0xFF) << 8;
    }

    private static ByteBuffer bytes(int size) {
        return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
    }

    private static void postDelayed(Runnable runnable, long delayMillis) {
        if (handler == null && Looper.getMainLooper() != null) handler = new Handler(Looper.getMainLooper());
        if (handler != null) handler.postDelayed(runnable, delayMillis);
    }

    private static void cancel(Runnable runnable) {
        if (handler != null) handler.removeCallbacks(runnable);
    }

    @Override
    public String toString() {
        return "CgmController{sn=" + sn + ", mac=" + mac + ", registered=" + registered + ", linked=" + linked + "}";
    }
}
