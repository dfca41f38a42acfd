/*
 * Writes DietEntity objects into the ObjectBox store within a transaction. put reads each field,
 * turns relList into a string through DietDetailEntity, and passes values to the native cursor in
 * three collect calls that must run in this order: the first flagged PUT_FLAG_FIRST, the last
 * flagged PUT_FLAG_COMPLETE and carrying the key. The key that comes back from the last call is
 * written into the entity. The nested factory, which DietEntity_ holds, creates a cursor for each
 * transaction.
 */
package com.zenlator.cgms.entity.objectbox.event;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;
import java.util.List;

public final class DietEntityCursor extends Cursor<DietEntity> {

    /**
     * Shares the getter held by DietEntity_, so both report keys the same way.
     */
    private static final DietEntity_.DietEntityIdGetter ID_GETTER = DietEntity_.__ID_GETTER;

    /**
     * Model property ids are looked up once here, so put passes plain ints to the native calls.
     */
    private static final int __ID_state = DietEntity_.state.id;
    private static final int __ID_id = DietEntity_.id.id;
    private static final int __ID_createTime = DietEntity_.createTime.id;
    private static final int __ID_recordIndex = DietEntity_.recordIndex.id;
    private static final int __ID_deleteStatus = DietEntity_.deleteStatus.id;
    private static final int __ID_mealTime = DietEntity_.mealTime.id;
    private static final int __ID_recordUuid = DietEntity_.recordUuid.id;
    private static final int __ID_mealRemark = DietEntity_.mealRemark.id;
    private static final int __ID_carbohydrate = DietEntity_.carbohydrate.id;
    private static final int __ID_isPreset = DietEntity_.isPreset.id;
    private static final int __ID_relList = DietEntity_.relList.id;
    private static final int __ID_momentType = DietEntity_.momentType.id;
    private static final int __ID_authorizationId = DietEntity_.authorizationId.id;
    private static final int __ID_language = DietEntity_.language.id;

    /**
     * One converter per cursor; put only uses its convertToDatabaseValue.
     */
    private final DietDetailEntity relListConverter = new DietDetailEntity();

    public DietEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, DietEntity_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(DietEntity entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(DietEntity entity) {
        String id = entity.getId();
        // A property id of 0 tells the collect call to skip that slot, so a null field is left out
        // of the record instead of being written.
        int __id = id != null ? __ID_id : 0;
        String recordUuid = entity.getRecordUuid();
        int __id2 = recordUuid != null ? __ID_recordUuid : 0;
        String mealRemark = entity.getMealRemark();
        int __id3 = mealRemark != null ? __ID_mealRemark : 0;
        List relList = entity.getRelList();
        int __id4 = relList != null ? __ID_relList : 0;
        // The converter is only called when the list is non-null, since the skipped slot would
        // ignore its result anyway.
        String relList__str = __id4 != 0 ? relListConverter.convertToDatabaseValue(relList) : null;
        // First batch: four string slots with key 0; the real key is only given in the final call.
        collect400000(cursor, 0, PUT_FLAG_FIRST, __id, id, __id2, recordUuid, __id3, mealRemark, __id4, relList__str);
        String authorizationId = entity.getAuthorizationId();
        int __id5 = authorizationId != null ? __ID_authorizationId : 0;
        String language = entity.getLanguage();
        int __id6 = language != null ? __ID_language : 0;
        Long recordIndex = entity.getRecordIndex();
        int __id7 = recordIndex != null ? __ID_recordIndex : 0;
        long __value7 = recordIndex != null ? recordIndex : 0;
        Date createTime = entity.getCreateTime();
        int __id8 = createTime != null ? __ID_createTime : 0;
        Date mealTime = entity.getMealTime();
        int __id9 = mealTime != null ? __ID_mealTime : 0;
        Integer carbohydrate = entity.getCarbohydrate();
        int __id10 = carbohydrate != null ? __ID_carbohydrate : 0;
        // Slot layout is three strings, one byte array, three longs, three ints, one float and one
        // double; unused slots get id 0. Dates go in as epoch milliseconds via getTime, and a null
        // carbohydrate gives id 0 with value 0, so nothing is stored for it.
        collect313311(cursor, 0, 0, __id5, authorizationId, __id6, language, 0, null, 0, null, __id7, __value7, __id8,
                __id8 != 0 ? createTime.getTime() : 0, __id9, __id9 != 0 ? mealTime.getTime() : 0, __ID_state,
                entity.getState(), __ID_deleteStatus, entity.getDeleteStatus(), __id10, __id10 != 0 ? carbohydrate : 0,
                0, 0, 0, 0);
        Long idx = entity.getIdx();
        // The final call passes idx, or 0 for an unsaved entity so that the store assigns a new
        // key. momentType and isPreset use long slots, the boolean written as 1 or 0.
        long __assignedId = collect004000(cursor, idx != null ? idx : 0, PUT_FLAG_COMPLETE, __ID_momentType,
                entity.getMomentType(), __ID_isPreset, entity.isPreset() ? 1 : 0, 0, 0, 0, 0);
        // Writing the key back means a later put of the same object updates that record instead of
        // inserting a new one.
        entity.setIdx(__assignedId);
        return __assignedId;
    }

    static final class Factory implements CursorFactory<DietEntity> {
        @Override
        public Cursor<DietEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new DietEntityCursor(tx, cursor, boxStore);
        }
    }
}
