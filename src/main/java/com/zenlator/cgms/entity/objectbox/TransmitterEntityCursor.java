/*
 * Writes a TransmitterEntity into an ObjectBox store through the cursor handle of the base Cursor
 * class, using property ids read from TransmitterEntity_. put spreads the entity's twenty-one
 * values over four collect calls, grouped by value kind. The first call carries strings and byte
 * arrays, the next two carry one more string, a time and the numbers, and the completing call
 * commits the record and returns its id. The calls must keep this order because the first opens
 * the record and the last closes it. The nested Factory lets the store create this cursor.
 */
package com.zenlator.cgms.entity.objectbox;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

/**
 * Cursor used by {@link TransmitterEntity}'s query operations.
 */
@SuppressWarnings("unused")
public final class TransmitterEntityCursor extends Cursor<TransmitterEntity> {

    /**
     * Shared with TransmitterEntity_; it gives 0 while idx is null.
     */
    private static final TransmitterEntity_.TransmitterEntityIdGetter ID_GETTER = TransmitterEntity_.__ID_GETTER;
    private final static int __ID_version = TransmitterEntity_.version.id;
    private final static int __ID_id = TransmitterEntity_.id.id;
    private final static int __ID_deviceMac = TransmitterEntity_.deviceMac.id;
    private final static int __ID_deviceSn = TransmitterEntity_.deviceSn.id;
    private final static int __ID_accessId = TransmitterEntity_.accessId.id;
    private final static int __ID_encryptionKey = TransmitterEntity_.encryptionKey.id;
    private final static int __ID_sensorStartTime = TransmitterEntity_.sensorStartTime.id;
    private final static int __ID_sensorInsetErrorSuper = TransmitterEntity_.sensorInsetErrorSuper.id;
    private final static int __ID_deviceModel = TransmitterEntity_.deviceModel.id;
    private final static int __ID_expirationTime = TransmitterEntity_.expirationTime.id;
    private final static int __ID_sensorIndex = TransmitterEntity_.sensorIndex.id;
    private final static int __ID_eventIndex = TransmitterEntity_.eventIndex.id;
    private final static int __ID_calSensorIndex = TransmitterEntity_.calSensorIndex.id;
    private final static int __ID_calFactor = TransmitterEntity_.calFactor.id;
    private final static int __ID_calOffset = TransmitterEntity_.calOffset.id;
    private final static int __ID_fullEventIndex = TransmitterEntity_.fullEventIndex.id;
    private final static int __ID_fullSensorIndex = TransmitterEntity_.fullSensorIndex.id;
    private final static int __ID_hyperThreshold = TransmitterEntity_.hyperThreshold.id;
    private final static int __ID_hypoThreshold = TransmitterEntity_.hypoThreshold.id;
    /**
     * deviceKey is declared last, but because it is a string it is written in the second collect
     * call.
     */
    private final static int __ID_deviceKey = TransmitterEntity_.deviceKey.id;
    private final static int __ID_et = TransmitterEntity_.et.id;

    public TransmitterEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, TransmitterEntity_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(TransmitterEntity entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts the given entity in the box (aka persisting it).
     * If this is a new entity, a new unique ID is assigned (also set on the given entity object).
     */
    @Override
    public long put(TransmitterEntity entity) {
        String version = entity.getVersion();
        // Null strings and byte arrays get property id 0, so their slot is skipped and nothing is
        // stored for them.
        int __id1 = version != null ? __ID_version : 0;
        String id = entity.getId();
        int __id2 = id != null ? __ID_id : 0;
        String deviceMac = entity.getDeviceMac();
        int __id3 = deviceMac != null ? __ID_deviceMac : 0;
        String deviceSn = entity.getDeviceSn();
        int __id4 = deviceSn != null ? __ID_deviceSn : 0;
        byte[] accessId = entity.getAccessId();
        // Each id is passed next to its own value, so the id alone decides which property a slot
        // fills, whatever the slot's position.
        int __id10 = accessId != null ? __ID_accessId : 0;
        byte[] encryptionKey = entity.getEncryptionKey();
        int __id9 = encryptionKey != null ? __ID_encryptionKey : 0;

        // PUT_FLAG_FIRST opens the record. Four string slots come first, then three byte-array
        // slots, the last of which is unused.
        collect430000(cursor, 0, PUT_FLAG_FIRST,
                __id1, version, __id2, id, __id3, deviceMac,
                __id4, deviceSn,
                __id10, accessId,
                __id9, encryptionKey,
                0, null);
        // deviceKey takes the first string slot of the second call because the first call's four
        // string slots are already filled.
        String deviceKey = entity.getDeviceKey();
        int __id17 = deviceKey != null ? __ID_deviceKey : 0;
        Date sensorStartTime = entity.getSensorStartTime();
        // A null start time gives id 0 and value 0, so getTime is never called on null.
        int __id6 = sensorStartTime != null ? __ID_sensorStartTime : 0;

        // Flags 0 marks a middle call. Apart from deviceKey and sensorStartTime, the values here
        // are passed unconditionally with their own ids.
        collect313311(cursor, 0, 0,
                __id17, deviceKey,
                0, null, 0, null, 0, null,
                __id6, __id6 != 0 ? sensorStartTime.getTime() : 0,
                __ID_deviceModel, entity.getDeviceModel(),
                __ID_expirationTime, entity.getExpirationTime(),
                __ID_sensorIndex, entity.getSensorIndex(),
                __ID_eventIndex, entity.getEventIndex(),
                __ID_calSensorIndex, entity.getCalSensorIndex(),
                __ID_calFactor, entity.getCalFactor(),
                0, 0);
        // Another middle call carrying five more numeric values; its key and flags stay 0 because
        // the record is still open.
        collect002033(cursor, 0, 0,
                __ID_fullEventIndex, entity.getFullEventIndex(),
                __ID_fullSensorIndex, entity.getFullSensorIndex(),
                __ID_calOffset, entity.getCalOffset(),
                __ID_hyperThreshold, entity.getHyperThreshold(),
                __ID_hypoThreshold, entity.getHypoThreshold(),
                0, 0, 0, 0, 0, 0);
        Long idx = entity.getIdx();
        // PUT_FLAG_COMPLETE commits the record under idx, or under 0 when idx is null so the store
        // assigns a new id. sensorInsetErrorSuper is stored as a number: true becomes 1 and false
        // becomes 0.
        long __assignedId = collect004000(cursor, idx != null ? idx : 0, PUT_FLAG_COMPLETE,
                __ID_et, entity.getEt(),
                __ID_sensorInsetErrorSuper, entity.getSensorInsetErrorSuper() ? 1 : 0,
                0, 0,
                0, 0);
        // Keeping the assigned id on the object makes a later put of it update the same row.
        entity.setIdx(__assignedId);

        return __assignedId;
    }
    /**
     * Lets the store build this cursor for a given transaction and cursor handle.
     */
    static final class Factory implements CursorFactory<TransmitterEntity> {
        @Override
        public Cursor<TransmitterEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new TransmitterEntityCursor(tx, cursor, boxStore);
        }
    }
}
