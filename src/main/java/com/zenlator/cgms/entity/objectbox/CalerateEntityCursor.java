/*
 * Writes a CalerateEntity into an ObjectBox store through the cursor handle held by the base
 * Cursor class. put reads each getter and pairs every value with the property id taken from
 * CalerateEntity_. It then sends the values in three collect calls that must run in order: the
 * first opens the record, the middle one adds more values, and the last one commits the record and
 * returns the row id. The nested Factory lets the store build this cursor when CalerateEntity_
 * hands it out as its cursor factory.
 */
package com.zenlator.cgms.entity.objectbox;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

/**
 * Cursor used by {@link CalerateEntity}'s query operations.
 */
@SuppressWarnings("unused")
public final class CalerateEntityCursor extends Cursor<CalerateEntity> {

    /**
     * Shared with CalerateEntity_, so getId and the metadata agree; it returns 0 for an entity
     * whose idx is still null.
     */
    private static final CalerateEntity_.CalerateEntityIdGetter ID_GETTER = CalerateEntity_.__ID_GETTER;
    /**
     * The collect calls expect property ids, not ordinals; for example, state resolves to 14
     * although it is the second property.
     */
    private final static int __ID_state = CalerateEntity_.state.id;
    private final static int __ID_authorizationId = CalerateEntity_.authorizationId.id;
    private final static int __ID_calTime = CalerateEntity_.calTime.id;
    private final static int __ID_createTime = CalerateEntity_.createTime.id;
    private final static int __ID_id = CalerateEntity_.id.id;
    private final static int __ID_deviceId = CalerateEntity_.deviceId.id;
    private final static int __ID_recordIndex = CalerateEntity_.recordIndex.id;
    private final static int __ID_deleteStatus = CalerateEntity_.deleteStatus.id;
    private final static int __ID_recordUuid = CalerateEntity_.recordUuid.id;
    private final static int __ID_sensorIndex = CalerateEntity_.sensorIndex.id;
    private final static int __ID_referenceGlucose = CalerateEntity_.referenceGlucose.id;
    private final static int __ID_indexBeforeCal = CalerateEntity_.indexBeforeCal.id;
    private final static int __ID_indexAfterCal = CalerateEntity_.indexAfterCal.id;
    private final static int __ID_calFactor = CalerateEntity_.calFactor.id;
    private final static int __ID_calOffset = CalerateEntity_.calOffset.id;

    public CalerateEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, CalerateEntity_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(CalerateEntity entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts the given entity in the box (aka persisting it).
     * If this is a new entity, a new unique ID is assigned (also set on the given entity object).
     */
    @Override
    public long put(CalerateEntity entity) {
        String authorizationId = entity.getAuthorizationId();
        // A null string gets property id 0 instead of its own id, so the collect call skips that
        // slot and no value is stored for it.
        int __id2 = authorizationId != null ? __ID_authorizationId : 0;
        String id = entity.getId();
        int __id5 = id != null ? __ID_id : 0;
        String deviceId = entity.getDeviceId();
        int __id6 = deviceId != null ? __ID_deviceId : 0;
        String recordUuid = entity.getRecordUuid();
        int __id9 = recordUuid != null ? __ID_recordUuid : 0;

        // PUT_FLAG_FIRST starts a new record on this cursor and the later calls append to it, so
        // this call must come first. Its key is 0 because only the completing call uses a key.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id2, authorizationId, __id5, id, __id6, deviceId, __id9, recordUuid);
        Long recordIndex = entity.getRecordIndex();
        // Nullable Long and Date values follow the same id-0 rule, and their value is forced to 0
        // so a null is never unboxed or dereferenced.
        int __id7 = recordIndex != null ? __ID_recordIndex : 0;
        Date calTime = entity.getCalTime();
        int __id3 = calTime != null ? __ID_calTime : 0;
        Date createTime = entity.getCreateTime();
        int __id4 = createTime != null ? __ID_createTime : 0;

        // Flags 0 marks a middle call. The four leading string and byte-array slots are unused and
        // passed as id 0. State, deleteStatus, sensorIndex and referenceGlucose are always written
        // with their own ids.
        collect313311(cursor, 0, 0,
                0, null, 0, null, 0, null, 0, null,
                __id7, __id7 != 0 ? recordIndex : 0,
                __id3, __id3 != 0 ? calTime.getTime() : 0,
                __id4, __id4 != 0 ? createTime.getTime() : 0,
                __ID_state, entity.getState(), __ID_deleteStatus, entity.getDeleteStatus(),
                __ID_sensorIndex, entity.getSensorIndex(), __ID_referenceGlucose, entity.getReferenceGlucose(),
                0, 0);
        Long idx = entity.getIdx();
        // PUT_FLAG_COMPLETE commits the record under key idx. A null idx is passed as 0, which
        // asks the store for a new id, while an existing idx writes to that row.
        long __assignedId = collect002033(cursor, idx != null ? idx : 0, PUT_FLAG_COMPLETE,
                __ID_indexBeforeCal, entity.getIndexBeforeCal(),
                __ID_indexAfterCal, entity.getIndexAfterCal(),
                __ID_calFactor, entity.getCalFactor(),
                __ID_calOffset, entity.getCalOffset(),
                0, 0, 0, 0, 0, 0, 0, 0);
        // Writing the id back means a second put of the same object updates its row instead of
        // inserting another one.
        entity.setIdx(__assignedId);

        return __assignedId;
    }
    /**
     * Referenced by CalerateEntity_.__CURSOR_FACTORY; it wraps the transaction and cursor handle
     * that the store passes in.
     */
    static final class Factory implements CursorFactory<CalerateEntity> {
        @Override
        public Cursor<CalerateEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new CalerateEntityCursor(tx, cursor, boxStore);
        }
    }
}
