/*
 * Writes MedicationEntity objects through the native ObjectBox cursor. put gathers each field from
 * the entity and passes the values in three collect calls: an opening call flagged PUT_FLAG_FIRST,
 * a middle call for the remaining values, and a closing call flagged PUT_FLAG_COMPLETE. The
 * closing call returns the record id, which is copied into the entity's idx. Property ids come
 * from MedicationEntity_ once at class load, and Factory creates a cursor bound to a given
 * transaction and store.
 */
package com.zenlator.cgms.entity.objectbox.event;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;
import java.util.List;

public final class MedicationEntityCursor extends Cursor<MedicationEntity> {
    /**
     * Delegates to the id getter held by MedicationEntity_, so getId and the metadata class agree
     * on how idx becomes a long.
     */
    private static final MedicationEntity_.MedicationEntityIdGetter ID_GETTER = MedicationEntity_.__ID_GETTER;

    /**
     * Converts relList to its database form inside put. Each cursor has its own instance.
     */
    private final MedicationDetailEntity relListConverter = new MedicationDetailEntity();


    /**
     * Static ids taken from the matching MedicationEntity_ properties. A mismatch would store a
     * value under another field's id.
     */
    private static final int __ID_createTime = MedicationEntity_.createTime.id;
    private static final int __ID_state = MedicationEntity_.state.id;
    private static final int __ID_id = MedicationEntity_.id.id;
    private static final int __ID_recordIndex = MedicationEntity_.recordIndex.id;
    private static final int __ID_deleteStatus = MedicationEntity_.deleteStatus.id;
    private static final int __ID_recordUuid = MedicationEntity_.recordUuid.id;
    private static final int __ID_takenTime = MedicationEntity_.takenTime.id;
    private static final int __ID_medicineName = MedicationEntity_.medicineName.id;
    private static final int __ID_medicineDosage = MedicationEntity_.medicineDosage.id;
    private static final int __ID_isPreset = MedicationEntity_.isPreset.id;
    private static final int __ID_relList = MedicationEntity_.relList.id;
    private static final int __ID_momentType = MedicationEntity_.momentType.id;
    private static final int __ID_authorizationId = MedicationEntity_.authorizationId.id;
    private static final int __ID_language = MedicationEntity_.language.id;

    public MedicationEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, MedicationEntity_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(MedicationEntity entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(MedicationEntity entity) {
        String id = entity.getId();
        // A null value sends 0 instead of the property id, so nothing is written for that field.
        // The same rule applies to every nullable field read below.
        int __id_id = id != null ? __ID_id : 0;
        String recordUuid = entity.getRecordUuid();
        int __id_recordUuid = recordUuid != null ? __ID_recordUuid : 0;
        String medicineName = entity.getMedicineName();
        int __id_medicineName = medicineName != null ? __ID_medicineName : 0;
        List relList = entity.getRelList();
        int __id_relList = relList != null ? __ID_relList : 0;

        // Unlike the insulin cursor, this one converts relList in the opening call, alongside id,
        // recordUuid and medicineName. The converter runs only when the list is not null.
        collect400000(cursor, 0, PUT_FLAG_FIRST, __id_id, id, __id_recordUuid, recordUuid, __id_medicineName, medicineName, __id_relList, __id_relList != 0 ? relListConverter.convertToDatabaseValue(relList) : null);

        String authorizationId = entity.getAuthorizationId();
        int __id_authorizationId = authorizationId != null ? __ID_authorizationId : 0;
        String language = entity.getLanguage();
        int __id_language = language != null ? __ID_language : 0;
        Long recordIndex = entity.getRecordIndex();
        int __id_recordIndex = recordIndex != null ? __ID_recordIndex : 0;
        Date createTime = entity.getCreateTime();
        int __id_createTime = createTime != null ? __ID_createTime : 0;
        Date takenTime = entity.getTakenTime();
        int __id_takenTime = takenTime != null ? __ID_takenTime : 0;
        Float medicineDosage = entity.getMedicineDosage();
        int __id_medicineDosage = medicineDosage != null ? __ID_medicineDosage : 0;

        // Sends authorizationId and language, then recordIndex and the two dates as longs
        // (getTime() milliseconds), the three int fields and medicineDosage. A null medicineDosage
        // sends id 0 and value 0, so that property stays unset rather than becoming 0.0.
        collect313311(cursor, 0, 0, __id_authorizationId, authorizationId, __id_language, language, 0, null, 0, null, __id_recordIndex, __id_recordIndex != 0 ? recordIndex : 0, __id_createTime, __id_createTime != 0 ? createTime.getTime() : 0, __id_takenTime, __id_takenTime != 0 ? takenTime.getTime() : 0, __ID_state, entity.getState(), __ID_deleteStatus, entity.getDeleteStatus(), __ID_momentType, entity.getMomentType(), __id_medicineDosage, __id_medicineDosage != 0 ? medicineDosage : 0, 0, 0);

        Long idx = entity.getIdx();
        // Passes idx, or 0 when it is null so that a new id is assigned, and finishes the put with
        // isPreset stored as 1 or 0.
        long _assignedId = collect004000(cursor, idx != null ? idx : 0, PUT_FLAG_COMPLETE, __ID_isPreset, entity.isPreset() ? 1 : 0, 0, 0, 0, 0, 0, 0);
        // Stores the returned id on the entity so the next put of the same object targets the same
        // record.
        entity.setIdx(_assignedId);
        return _assignedId;
    }

    static final class Factory implements CursorFactory<MedicationEntity> {
        @Override
        public Cursor<MedicationEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new MedicationEntityCursor(tx, cursor, boxStore);
        }
    }
}
