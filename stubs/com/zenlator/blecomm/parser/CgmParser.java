// Stand-in for the maker's transmitter library (blecomm): decodes the transmitter's adverts and
// answers into the entity classes the app registers (filled through their setters or fields).
// The byte protocol is this stand-in's own (the real one is unknown); little-endian throughout:
//   command      u16 operation (CgmOperation), payload
//   answer       u16 operation, u8 status (0 ok, 1 refused, 2 not bonded, 3 unknown), payload
//   advert       scan-record AD structure 0xFF, company 0xFFFF, then: u8 snLength, sn (ASCII),
//                u32 datetime (device seconds), u8 state, u8 primary (2: the transmitter is
//                bonded to this phone or to none, 1: to another phone), u8 sensorIndex, record,
//                f32 glucose (mmol/L, -1 none)
//   record       u16 eventIndex, u32 deviceTime (seconds), u8 eventType, f32 eventData (NaN none)
//   full record  record, 9 x f32 rawData1..9
//   histories    u8 snLength, sn, u8 count, count x (full) record
//   device info  u8 endian, u8 deviceType, u8 model, u16 capacity, u8 snLength, sn, edition (ASCII)
//   config       41 x f32 in CONFIG_FIELDS order
package com.zenlator.blecomm.parser;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class CgmParser {
    public static final String[] CONFIG_FIELDS = {"expirationTime", "calFactor", "offsetDefault",
            "calFactor1", "calFactor2", "calFactor3", "calFactor4", "calFactor5", "calFactorHours2",
            "calFactorHours3", "calFactorHours4", "offset1", "offset2", "offset3", "offset4", "offset5",
            "offsetHours2", "offsetHours3", "offsetHours4", "initializationBias", "isigRef",
            "isigNonlinearC1", "isigNonlinearC0", "calFactorLowerScale", "calFactorUpperScale",
            "sensFactorLower", "sensFactorUpper", "realLower", "realUpper", "realNewSensor", "realRef",
            "realRefFactor", "realRefChangeStartHour", "realRefChangePerHour", "realRefSensChanged",
            "imagLower", "imagUpper", "imagRef", "imagRefFactor", "imagRefSensChanged", "imagRefOffset"};
    public static final int COMPANY_ID = 0xFFFF;

    private static Class<?> deviceInfoClass;
    private static Class<?> deviceConfigClass;
    private static Class<?> historyClass;
    private static Class<?> broadcastClass;

    private CgmParser() {
    }

    public static void setDeviceInfoClass(Class<?> c) { deviceInfoClass = c; }
    public static void setDeviceConfigClass(Class<?> c) { deviceConfigClass = c; }
    public static void setHistoryClass(Class<?> c) { historyClass = c; }
    public static void setBroadcastClass(Class<?> c) { broadcastClass = c; }

    @SuppressWarnings("unchecked")
    public static <T> T getDeviceInfo(byte[] data) {
        ByteBuffer b = wrap(data);
        int endian = b.get() & 0xFF;
        int deviceType = b.get() & 0xFF;
        int model = b.get() & 0xFF;
        int capacity = b.getShort() & 0xFFFF;
        String sn = string(b, b.get() & 0xFF);
        String edition = string(b, b.remaining());
        Object info = create(deviceInfoClass);
        if (info instanceof CgmDeviceEntity) {
            CgmDeviceEntity entity = (CgmDeviceEntity) info;
            entity._setSn(sn);
            entity._setEndian(endian);
            entity._setDeviceType(deviceType);
            entity._setModel(model);
            entity._setEdition(edition);
            entity._setCapacity(capacity);
        } else {
            put(info, "sn", sn);
            put(info, "model", model);
            put(info, "edition", edition);
        }
        return (T) info;
    }

    @SuppressWarnings("unchecked")
    public static <T> T getDeviceConfig(byte[] data) {
        ByteBuffer b = wrap(data);
        Object config = create(deviceConfigClass);
        for (String field : CONFIG_FIELDS) {
            if (b.remaining() < 4) break;
            put(config, field, b.getFloat());
        }
        return (T) config;
    }

    /** The config's CONFIG_FIELDS as the bytes of a SET_DEFAULT_PARAM command. */
    public static byte[] toByteArray(Object config) {
        ByteBuffer b = ByteBuffer.allocate(CONFIG_FIELDS.length * 4).order(ByteOrder.LITTLE_ENDIAN);
        for (String field : CONFIG_FIELDS) {
            Object value = get(config, field);
            b.putFloat(value instanceof Number ? ((Number) value).floatValue() : 0f);
        }
        return b.array();
    }

    public static <T> List<T> getHistories(byte[] data) {
        return histories(data, false);
    }

    public static <T> List<T> getFullHistories(byte[] data) {
        return histories(data, true);
    }

    @SuppressWarnings("unchecked")
    private static <T> List<T> histories(byte[] data, boolean full) {
        List<T> list = new ArrayList<>();
        if (data == null || data.length < 2) return list;
        ByteBuffer b = wrap(data);
        String sn = string(b, b.get() & 0xFF);
        int count = b.get() & 0xFF;
        for (int i = 0; i < count; i++) {
            Object history = record(b, full);
            put(history, "deviceSn", sn);
            list.add((T) history);
        }
        return list;
    }

    @SuppressWarnings("unchecked")
    public static <T> T getBroadcast(byte[] scanRecord) {
        ByteBuffer b = manufacturerData(scanRecord);
        if (b == null) return null;
        String sn = string(b, b.get() & 0xFF);
        long datetime = b.getInt() & 0xFFFFFFFFL;
        int state = b.get() & 0xFF;
        int primary = b.get() & 0xFF;
        int sensorIndex = b.get() & 0xFF;
        Object history = record(b, false);
        put(history, "deviceSn", sn);
        put(history, "sensorIndex", sensorIndex);
        Object broadcast = create(broadcastClass);
        put(broadcast, "datetime", datetime);
        put(broadcast, "state", state);
        put(broadcast, "primary", primary);
        put(broadcast, "glucose", b.getFloat());
        put(broadcast, "cgmHistory", history);
        return (T) broadcast;
    }

    /** The serial number in an advert, or null when the scan record holds none. */
    public static String getSn(byte[] scanRecord) {
        ByteBuffer b = manufacturerData(scanRecord);
        return b == null ? null : string(b, b.get() & 0xFF);
    }

    private static ByteBuffer manufacturerData(byte[] scanRecord) {
        if (scanRecord == null) return null;
        int i = 0;
        while (i + 1 < scanRecord.length) {
            int length = scanRecord[i] & 0xFF;
            if (length == 0 || i + 1 + length > scanRecord.length) return null;
            if ((scanRecord[i + 1] & 0xFF) == 0xFF && length >= 3) {
                ByteBuffer b = ByteBuffer.wrap(scanRecord, i + 2, length - 1).order(ByteOrder.LITTLE_ENDIAN);
                if ((b.getShort() & 0xFFFF) == COMPANY_ID) return b.slice().order(ByteOrder.LITTLE_ENDIAN);
            }
            i += 1 + length;
        }
        return null;
    }

    private static Object record(ByteBuffer b, boolean full) {
        Object history = create(historyClass);
        put(history, "eventIndex", b.getShort() & 0xFFFF);
        put(history, "deviceTime", new Date((b.getInt() & 0xFFFFFFFFL) * 1000));
        put(history, "eventType", b.get() & 0xFF);
        put(history, "eventData", number(b.getFloat()));
        if (full) {
            for (int i = 1; i <= 9; i++) {
                put(history, "rawData" + i, number(b.getFloat()));
            }
        }
        return history;
    }

    private static Float number(float value) {
        return Float.isNaN(value) ? null : value;
    }

    private static ByteBuffer wrap(byte[] data) {
        return ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
    }

    private static String string(ByteBuffer b, int length) {
        byte[] bytes = new byte[length];
        b.get(bytes);
        return new String(bytes, StandardCharsets.US_ASCII);
    }

    private static Object create(Class<?> c) {
        if (c == null) throw new IllegalStateException("entity class not registered with CgmParser");
        try {
            return c.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String capitalized(String name) {
        return Character.toUpperCase(name.charAt(0)) + name.substring(1);
    }

    /** Sets a property through its setter, else its field; unknown properties are skipped. */
    private static void put(Object target, String name, Object value) {
        try {
            for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                for (Method m : c.getDeclaredMethods()) {
                    if (m.getName().equals("set" + capitalized(name)) && m.getParameterCount() == 1) {
                        Object v = convert(value, m.getParameterTypes()[0]);
                        if (v == null && m.getParameterTypes()[0].isPrimitive()) return;
                        m.setAccessible(true);
                        m.invoke(target, v);
                        return;
                    }
                }
                try {
                    Field f = c.getDeclaredField(name);
                    Object v = convert(value, f.getType());
                    if (v == null && f.getType().isPrimitive()) return;
                    f.setAccessible(true);
                    f.set(target, v);
                    return;
                } catch (NoSuchFieldException ignored) {
                    // next superclass
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object get(Object target, String name) {
        try {
            for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                for (Method m : c.getDeclaredMethods()) {
                    if (m.getName().equals("get" + capitalized(name)) && m.getParameterCount() == 0) {
                        m.setAccessible(true);
                        return m.invoke(target);
                    }
                }
                try {
                    Field f = c.getDeclaredField(name);
                    f.setAccessible(true);
                    return f.get(target);
                } catch (NoSuchFieldException ignored) {
                    // next superclass
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return null;
    }

    private static Object convert(Object value, Class<?> type) {
        if (!(value instanceof Number)) return value;
        Number n = (Number) value;
        if (type == int.class || type == Integer.class) return n.intValue();
        if (type == long.class || type == Long.class) return n.longValue();
        if (type == float.class || type == Float.class) return n.floatValue();
        if (type == double.class || type == Double.class) return n.doubleValue();
        if (type == short.class || type == Short.class) return n.shortValue();
        return value;
    }
}
