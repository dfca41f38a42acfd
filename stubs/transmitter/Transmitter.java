// Stand-in for the CGM transmitter (the hardware): its own clock, sensor life (warm-up, a reading
// every 5 minutes, expiry), bond with one phone (the last one to pair; its adverts tell every other
// phone, by primary 1 instead of 2, that it is not that one), and the answers of the byte protocol
// that com.zenlator.blecomm.parser.CgmParser describes. Glucose is computed from the device clock.
// Put it in range with Air.add(transmitter).
package transmitter;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Objects;
import java.util.Random;
import java.util.UUID;

/**
 * Answers each frame at once from fields kept in memory, and its glucose, raw-signal and
 * calibration figures come from formulas rather than from a sensor.
 */
public class Transmitter {
    public static final UUID SERVICE = UUID.fromString("0000F000-0000-1000-8000-00805F9B34FB");
    public static final UUID CHARACTERISTIC = UUID.fromString("0000F001-0000-1000-8000-00805F9B34FB");
    static final int PAIR = 4, UNPAIR = 5, BOND = 6, GET_HISTORIES = 9, GET_FULL_HISTORIES = 10,
            SET_NEW_SENSOR = 11, SET_DATETIME = 12, CALIBRATION = 17, GET_DEVICE_INFO = 0x1000,
            GET_DEFAULT_PARAM = 0x130D, SET_DEFAULT_PARAM = 0x130E;
    static final int OK = 0, REFUSED = 1, NOT_BONDED = 2, UNKNOWN = 3;
    static final int RECORD_SECONDS = 300;
    static final int WARM_UP_MINUTES = 60;
    private static final int BRIEF_PAGE = 20;
    private static final int FULL_PAGE = 10;
    private static final int RECORD_SIZE = 11;

    private final String sn;
    private final String mac;
    private final Random random = new Random();
    private final float[] params = new float[41];
    private long clockOffsetMillis;
    private int sensorIndex;
    private long sensorStart;
    private boolean newSensorWaiting = true;
    private float calOffset;
    private byte[] bondedHost;
    private String bondedPhone;
    private String linkedPhone;
    private byte[] accessId;
    private byte[] key;
    private byte[] pairingHost;
    private boolean authorized;

    public Transmitter(String sn, String mac) {
        this.sn = sn;
        this.mac = mac;
        params[0] = 14;
        params[1] = 1;
    }

    public String getSn() { return sn; }
    public String getMac() { return mac; }
    /**
     * Signal strength is fixed at -60 in this stub, whereas the strength a real radio link reports
     * varies with distance and obstacles.
     */
    public int getRssi() { return -60; }
    public boolean isBonded() { return bondedHost != null; }
    public int getSensorIndex() { return sensorIndex; }

    /** Device clock, in seconds. */
    public long now() {
        return (System.currentTimeMillis() + clockOffsetMillis) / 1000;
    }

    public void setClock(long seconds) {
        clockOffsetMillis = seconds * 1000 - System.currentTimeMillis();
    }

    /** A new sensor started at the given device time (seconds), as SET_NEW_SENSOR does. */
    public void startSensor(long seconds) {
        sensorIndex++;
        sensorStart = seconds;
        calOffset = 0;
        newSensorWaiting = false;
    }

    /** A fresh sensor is inserted: adverts ask for SET_NEW_SENSOR until it comes. */
    public void insertSensor() {
        newSensorWaiting = true;
    }

    private int lifeRecords() {
        return Math.max(1, (int) params[0]) * 24 * 3600 / RECORD_SECONDS;
    }

    /** Index of the newest record (records are numbered from 1), 0 without a sensor. */
    public int lastIndex() {
        if (sensorIndex == 0 || now() < sensorStart) return 0;
        return (int) Math.min((now() - sensorStart) / RECORD_SECONDS + 1, lifeRecords() + 1);
    }

    public long timeOf(int index) {
        return sensorStart + (long) (index - 1) * RECORD_SECONDS;
    }

    public float glucoseAt(long seconds) {
        double hours = seconds / 3600.0;
        double g = 7.0 + 2.5 * Math.sin(2 * Math.PI * hours / 5) + 0.8 * Math.sin(2 * Math.PI * hours / 1.3);
        return Math.round((g + calOffset) * 10) / 10f;
    }

    public int eventTypeOf(int index) {
        if (index > lifeRecords()) return 6;
        return (index - 1) * RECORD_SECONDS < WARM_UP_MINUTES * 60 ? 4 : 7;
    }

    public float eventDataOf(int index) {
        switch (eventTypeOf(index)) {
            case 6: return Float.NaN;
            case 4: return WARM_UP_MINUTES - (index - 1) * RECORD_SECONDS / 60f;
            default: return glucoseAt(timeOf(index));
        }
    }

    /** The scan record as the bonded phone hears it. */
    public byte[] scanRecord() {
        return scanRecord(bondedPhone);
    }

    /** The scan record as the phone with this Bluetooth address hears it: flags, service 0xF000 and the
     *  manufacturer data of the advert. */
    public byte[] scanRecord(String phone) {
        int index = newSensorWaiting ? 0 : lastIndex();
        int type = index == 0 ? 4 : eventTypeOf(index);
        float data = index == 0 ? -1 : eventDataOf(index);
        ByteBuffer advert = buffer(3 + sn.length() + 4 + 3 + RECORD_SIZE + 4)
                .putShort((short) 0xFFFF).put((byte) sn.length()).put(ascii(sn))
                .putInt((int) now()).put((byte) (type == 4 && data > 0 ? 1 : 0))
                .put((byte) (bondedHost == null || Objects.equals(bondedPhone, phone) ? 2 : 1))
                .put((byte) sensorIndex);
        putRecord(advert, index, index == 0 ? now() : timeOf(index), type, data);
        advert.putFloat(type == 7 ? data : -1);
        byte[] manufacturer = advert.array();
        return buffer(3 + 4 + 2 + manufacturer.length)
                .put(new byte[]{2, 0x01, 0x06, 3, 0x03, 0x00, (byte) 0xF0})
                .put((byte) (manufacturer.length + 1)).put((byte) 0xFF).put(manufacturer).array();
    }

    /** A new link from the phone with this Bluetooth address: pairing and authorisation start over. */
    public void linkOpened(String phone) {
        linkedPhone = phone;
        pairingHost = null;
        authorized = false;
    }

    /** Answers one command frame. */
    public byte[] handle(byte[] command) {
        ByteBuffer in = ByteBuffer.wrap(command).order(ByteOrder.LITTLE_ENDIAN);
        int op = in.getShort() & 0xFFFF;
        if (op == PAIR) {
            pairingHost = rest(in);
            return answer(op, OK);
        }
        if (op == BOND) {
            if (in.hasRemaining()) {
                byte[] id = new byte[in.get() & 0xFF];
                in.get(id);
                authorized = accessId != null && Arrays.equals(accessId, id) && Arrays.equals(key, rest(in));
                return answer(op, authorized ? OK : NOT_BONDED);
            }
            if (pairingHost == null) return answer(op, REFUSED);
            bondedHost = pairingHost;
            bondedPhone = linkedPhone;
            accessId = ascii(String.format("%08X", random.nextInt()));
            key = new byte[16];
            random.nextBytes(key);
            authorized = true;
            return answer(op, OK, buffer(1 + accessId.length + key.length)
                    .put((byte) accessId.length).put(accessId).put(key).array());
        }
        if (!authorized) return answer(op, NOT_BONDED);
        switch (op) {
            case UNPAIR:
                bondedHost = null;
                accessId = null;
                key = null;
                authorized = false;
                return answer(op, OK);
            case GET_HISTORIES:
            case GET_FULL_HISTORIES:
                return answer(op, OK, histories(in.getShort() & 0xFFFF, op == GET_FULL_HISTORIES));
            case GET_DEVICE_INFO:
                return answer(op, OK, buffer(5 + 1 + sn.length()).put((byte) 0).put((byte) 1).put((byte) 1)
                        .putShort((short) lifeRecords()).put((byte) sn.length()).put(ascii(sn)).array(),
                        ascii("1.0.0"));
            case GET_DEFAULT_PARAM: {
                ByteBuffer out = buffer(params.length * 4);
                for (float p : params) out.putFloat(p);
                return answer(op, OK, out.array());
            }
            case SET_DEFAULT_PARAM:
                for (int i = 0; i < params.length && in.remaining() >= 4; i++) params[i] = in.getFloat();
                return answer(op, OK);
            case SET_NEW_SENSOR: {
                boolean isNew = in.get() != 0;
                long seconds = in.getInt() & 0xFFFFFFFFL;
                if (isNew) startSensor(seconds);
                newSensorWaiting = false;
                return answer(op, OK);
            }
            case SET_DATETIME:
                setClock(in.getInt() & 0xFFFFFFFFL);
                return answer(op, OK);
            case CALIBRATION: {
                float reference = in.getFloat();
                long seconds = in.getInt() & 0xFFFFFFFFL;
                int index = lastIndex();
                boolean accepted = index > 0 && eventTypeOf(index) == 7 && reference >= 2 && reference <= 25;
                if (accepted) calOffset += reference - glucoseAt(seconds);
                return answer(op, OK, new byte[]{(byte) (accepted ? 1 : 0)});
            }
            default:
                return answer(op, UNKNOWN);
        }
    }

    private byte[] histories(int from, boolean full) {
        int to = Math.min(lastIndex(), from + (full ? FULL_PAGE : BRIEF_PAGE) - 1);
        int count = Math.max(0, to - Math.max(from, 1) + 1);
        ByteBuffer out = buffer(2 + sn.length() + count * (RECORD_SIZE + (full ? 36 : 0)))
                .put((byte) sn.length()).put(ascii(sn)).put((byte) count);
        for (int i = to - count + 1; i <= to; i++) {
            float data = eventDataOf(i);
            putRecord(out, i, timeOf(i), eventTypeOf(i), data);
            if (full) {
                float isig = Float.isNaN(data) ? Float.NaN : glucoseAt(timeOf(i)) * 4.2f + 0.5f;
                out.putFloat(isig).putFloat(120).putFloat(33.5f).putFloat(3.0f);
                for (int j = 0; j < 5; j++) out.putFloat(isig + (j - 2) * 0.1f);
            }
        }
        return out.array();
    }

    private static void putRecord(ByteBuffer out, int index, long time, int type, float data) {
        out.putShort((short) index).putInt((int) time).put((byte) type).putFloat(data);
    }

    private static byte[] answer(int op, int status, byte[]... payloads) {
        int size = 3;
        for (byte[] p : payloads) size += p.length;
        ByteBuffer out = buffer(size).putShort((short) op).put((byte) status);
        for (byte[] p : payloads) out.put(p);
        return out.array();
    }

    private static byte[] rest(ByteBuffer in) {
        byte[] bytes = new byte[in.remaining()];
        in.get(bytes);
        return bytes;
    }

    private static byte[] ascii(String s) {
        return s.getBytes(StandardCharsets.US_ASCII);
    }

    private static ByteBuffer buffer(int size) {
        return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
    }
}
