/*
 * Writes BloodGlucoseEntity objects into an ObjectBox store with one native collect call per
 * object. The Factory builds a cursor when the store opens one inside a transaction. The
 * property-id constants and the id getter are read once from BloodGlucoseEntity_. put sends every
 * field along with the key, then copies the key the store assigned back into the object.
 */
package com.zenlator.cgms.entity.objectbox.event;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class BloodGlucoseEntityCursor extends Cursor<BloodGlucoseEntity> {
    static final class Factory implements CursorFactory<BloodGlucoseEntity> {
        @Override
        public Cursor<BloodGlucoseEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new BloodGlucoseEntityCursor(tx, cursor, boxStore);
        }
    }

    /**
     * Reads the numeric key from idx, not from the String property named id; a null idx yields 0.
     */
    private static final BloodGlucoseEntity_.BloodGlucoseEntityIdGetter ID_GETTER = BloodGlucoseEntity_.__ID_GETTER;


    /**
     * These are the property ids declared in BloodGlucoseEntity_, so writes go under the ids
     * declared there. For example, authorizationId is written under id 1 and createTime under 11.
     */
    private final static int __ID_authorizationId = BloodGlucoseEntity_.authorizationId.id;
    private final static int __ID_createTime = BloodGlucoseEntity_.createTime.id;
    private final static int __ID_state = BloodGlucoseEntity_.state.id;
    private final static int __ID_recordIndex = BloodGlucoseEntity_.recordIndex.id;
    private final static int __ID_deleteStatus = BloodGlucoseEntity_.deleteStatus.id;
    private final static int __ID_recordUuid = BloodGlucoseEntity_.recordUuid.id;
    private final static int __ID_id = BloodGlucoseEntity_.id.id;
    private final static int __ID_testTime = BloodGlucoseEntity_.testTime.id;
    private final static int __ID_testTag = BloodGlucoseEntity_.testTag.id;
    private final static int __ID_bloodGlucose = BloodGlucoseEntity_.bloodGlucose.id;

    public BloodGlucoseEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, BloodGlucoseEntity_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(BloodGlucoseEntity entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public long put(BloodGlucoseEntity entity) {
        Long idx = entity.getIdx();
        String authorizationId = entity.getAuthorizationId();
        // A null value is sent with property id 0 instead of its real id, which leaves that
        // property unset in the stored record.
        int __id1 = authorizationId != null ? __ID_authorizationId : 0;
        String recordUuid = entity.getRecordUuid();
        int __id6 = recordUuid != null ? __ID_recordUuid : 0;
        String id = entity.getId();
        int __id7 = id != null ? __ID_id : 0;
        Long recordIndex = entity.getRecordIndex();
        int __id5 = recordIndex != null ? __ID_recordIndex : 0;
        java.util.Date createTime = entity.getCreateTime();
        int __id2 = createTime != null ? __ID_createTime : 0;
        java.util.Date testTime = entity.getTestTime();
        int __id8 = testTime != null ? __ID_testTime : 0;

        // A single call carries the whole object, so PUT_FLAG_FIRST and PUT_FLAG_COMPLETE are set
        // together. It holds three strings, an unused byte-array slot, three longs (both dates as
        // epoch milliseconds), three ints and the float reading. Testing the id before unboxing or
        // calling getTime keeps a null recordIndex, createTime or testTime from throwing. A null
        // idx goes as key 0, which asks the store for a new key.
        long __assignedId = collect313311(cursor, idx != null ? idx : 0, PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                __id1, authorizationId,
                __id6, recordUuid,
                __id7, id,
                0, null, __id5, __id5 != 0 ? recordIndex : 0,
                __id2, __id2 != 0 ? createTime.getTime() : 0,
                __id8, __id8 != 0 ? testTime.getTime() : 0,
                __ID_state, entity.getState(),
                __ID_deleteStatus, entity.getDeleteStatus(),
                __ID_testTag, entity.getTestTag(),
                __ID_bloodGlucose, entity.getBloodGlucose(), 0, 0);
        // Writing the assigned key back means a later put of the same object updates that record
        // instead of inserting another.
        entity.setIdx(__assignedId);

        return __assignedId;
    }

}
