/*
 * Writes InsulinEntity objects through the native ObjectBox cursor. put reads each field from the
 * entity and passes the values in three collect calls. The first opens the put with
 * PUT_FLAG_FIRST, the second carries the remaining values, and the third closes with
 * PUT_FLAG_COMPLETE and returns the stored id. That id is written back into the entity. Property
 * ids are read once from InsulinEntity_ and reused by every put, and Factory lets the store build
 * this cursor for a given transaction.
 */
package com.zenlator.cgms.entity.objectbox.event;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;
import java.util.List;

public final class InsulinEntityCursor extends Cursor<InsulinEntity> {
    /**
     * Shares the id getter defined in InsulinEntity_, so getId and the metadata class map idx to a
     * long the same way.
     */
    private static final InsulinEntity_.InsulinEntityIdGetter ID_GETTER = InsulinEntity_.__ID_GETTER;

    /**
     * Serves only as the relList converter, turning the list into its database value. Each cursor
     * holds its own instance.
     */
    private final InsulinDetailEntity relListConverter = new InsulinDetailEntity();

    /**
     * Cached property ids. Each must match the id recorded in InsulinEntity_ for that field, or
     * values would be stored under the wrong property.
     */
    private static final int __ID_createTime = InsulinEntity_.createTime.id;
    private static final int __ID_state = InsulinEntity_.state.id;
    private static final int __ID_id = InsulinEntity_.id.id;
    private static final int __ID_recordIndex = InsulinEntity_.recordIndex.id;
    private static final int __ID_deleteStatus = InsulinEntity_.deleteStatus.id;
    private static final int __ID_injectionTime = InsulinEntity_.injectionTime.id;
    private static final int __ID_insulinName = InsulinEntity_.insulinName.id;
    private static final int __ID_recordUuid = InsulinEntity_.recordUuid.id;
    private static final int __ID_insulinDosage = InsulinEntity_.insulinDosage.id;
    private static final int __ID_isPreset = InsulinEntity_.isPreset.id;
    private static final int __ID_authorizationId = InsulinEntity_.authorizationId.id;
    private static final int __ID_relList = InsulinEntity_.relList.id;
    private static final int __ID_momentType = InsulinEntity_.momentType.id;
    private static final int __ID_language = InsulinEntity_.language.id;

    public InsulinEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, InsulinEntity_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(InsulinEntity entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(InsulinEntity entity) {
        String id = entity.getId();
        // A null field passes 0 in place of its property id, which leaves that property unset.
        // Every nullable field below follows the same pattern.
        int __id_id = id != null ? __ID_id : 0;
        String insulinName = entity.getInsulinName();
        int __id_insulinName = insulinName != null ? __ID_insulinName : 0;
        String recordUuid = entity.getRecordUuid();
        int __id_recordUuid = recordUuid != null ? __ID_recordUuid : 0;
        String authorizationId = entity.getAuthorizationId();
        int __id_authorizationId = authorizationId != null ? __ID_authorizationId : 0;

        // Opens the put with record id 0 and PUT_FLAG_FIRST, sending the four strings read so far.
        collect400000(cursor, 0, PUT_FLAG_FIRST, __id_id, id, __id_insulinName, insulinName, __id_recordUuid, recordUuid, __id_authorizationId, authorizationId);

        List relList = entity.getRelList();
        int __id_relList = relList != null ? __ID_relList : 0;
        String language = entity.getLanguage();
        int __id_language = language != null ? __ID_language : 0;
        Long recordIndex = entity.getRecordIndex();
        int __id_recordIndex = recordIndex != null ? __ID_recordIndex : 0;
        Date createTime = entity.getCreateTime();
        int __id_createTime = createTime != null ? __ID_createTime : 0;
        Date injectionTime = entity.getInjectionTime();
        int __id_injectionTime = injectionTime != null ? __ID_injectionTime : 0;
        Float insulinDosage = entity.getInsulinDosage();
        int __id_insulinDosage = insulinDosage != null ? __ID_insulinDosage : 0;

        // Dates go in as getTime() epoch milliseconds, so a Date 1000 ms after the epoch is
        // written as 1000. state, deleteStatus and momentType are primitives and are always sent
        // with their real ids. The converter runs only when relList is not null.
        collect313311(cursor, 0, 0, __id_relList, __id_relList != 0 ? relListConverter.convertToDatabaseValue(relList) : null, __id_language, language, 0, null, 0, null, __id_recordIndex, __id_recordIndex != 0 ? recordIndex : 0, __id_createTime, __id_createTime != 0 ? createTime.getTime() : 0, __id_injectionTime, __id_injectionTime != 0 ? injectionTime.getTime() : 0, __ID_state, entity.getState(), __ID_deleteStatus, entity.getDeleteStatus(), __ID_momentType, entity.getMomentType(), __id_insulinDosage, __id_insulinDosage != 0 ? insulinDosage : 0, 0, 0);

        Long idx = entity.getIdx();
        // Closes the put with PUT_FLAG_COMPLETE and stores isPreset as 1 or 0. A null idx is
        // passed as 0 so ObjectBox assigns a new id.
        long _assignedId = collect004000(cursor, idx != null ? idx : 0, PUT_FLAG_COMPLETE, __ID_isPreset, entity.isPreset() ? 1 : 0, 0, 0, 0, 0, 0, 0);
        // Writing the id back means a later put of the same object passes a non-zero idx and
        // updates the stored record instead of adding another one.
        entity.setIdx(_assignedId);
        return _assignedId;
    }

    static final class Factory implements CursorFactory<InsulinEntity> {
        @Override
        public Cursor<InsulinEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new InsulinEntityCursor(tx, cursor, boxStore);
        }
    }
}
