/*
 * Writes ExerciseEntity objects into the ObjectBox store within a transaction. put gathers each
 * field, turns relList into a string through ExerciseDetailEntity, and sends the values to the
 * native cursor in three ordered collect calls: PUT_FLAG_FIRST opens the record and
 * PUT_FLAG_COMPLETE closes it with the key. The returned key is stored back in the entity. The
 * nested factory creates a cursor for each transaction.
 */
package com.zenlator.cgms.entity.objectbox.event;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;
import java.util.List;

public final class ExerciseEntityCursor extends Cursor<ExerciseEntity> {

    /**
     * Same getter instance that ExerciseEntity_ exposes, so keys are read the same way everywhere.
     */
    private static final ExerciseEntity_.ExerciseEntityIdGetter ID_GETTER = ExerciseEntity_.__ID_GETTER;

    private static final int __ID_createTime = ExerciseEntity_.createTime.id;
    private static final int __ID_state = ExerciseEntity_.state.id;
    private static final int __ID_id = ExerciseEntity_.id.id;
    private static final int __ID_recordIndex = ExerciseEntity_.recordIndex.id;
    private static final int __ID_deleteStatus = ExerciseEntity_.deleteStatus.id;
    private static final int __ID_recordUuid = ExerciseEntity_.recordUuid.id;
    private static final int __ID_startTime = ExerciseEntity_.startTime.id;
    private static final int __ID_duration = ExerciseEntity_.duration.id;
    private static final int __ID_intensity = ExerciseEntity_.intensity.id;
    private static final int __ID_isPreset = ExerciseEntity_.isPreset.id;
    private static final int __ID_relList = ExerciseEntity_.relList.id;
    private static final int __ID_authorizationId = ExerciseEntity_.authorizationId.id;
    private static final int __ID_language = ExerciseEntity_.language.id;

    /**
     * Used only to turn relList into its stored string form.
     */
    private final ExerciseDetailEntity relListConverter = new ExerciseDetailEntity();

    public ExerciseEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ExerciseEntity_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(ExerciseEntity entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(ExerciseEntity entity) {
        String id = entity.getId();
        // Property id 0 makes the collect call skip the slot, so a null field is simply not
        // written.
        int __id = id != null ? __ID_id : 0;
        String recordUuid = entity.getRecordUuid();
        int __id2 = recordUuid != null ? __ID_recordUuid : 0;
        List relList = entity.getRelList();
        int __id3 = relList != null ? __ID_relList : 0;
        // Converted only when relList is non-null; otherwise the slot is skipped.
        String relList__str = __id3 != 0 ? relListConverter.convertToDatabaseValue(relList) : null;
        String authorizationId = entity.getAuthorizationId();
        int __id4 = authorizationId != null ? __ID_authorizationId : 0;
        // First batch fills all four string slots with key 0: id, recordUuid, the converted
        // relList and authorizationId.
        collect400000(cursor, 0, PUT_FLAG_FIRST, __id, id, __id2, recordUuid, __id3, relList__str, __id4, authorizationId);
        String language = entity.getLanguage();
        int __id5 = language != null ? __ID_language : 0;
        Long recordIndex = entity.getRecordIndex();
        int __id6 = recordIndex != null ? __ID_recordIndex : 0;
        long __value6 = recordIndex != null ? recordIndex : 0;
        Date createTime = entity.getCreateTime();
        int __id7 = createTime != null ? __ID_createTime : 0;
        Date startTime = entity.getStartTime();
        int __id8 = startTime != null ? __ID_startTime : 0;
        Integer duration = entity.getDuration();
        int __id9 = duration != null ? __ID_duration : 0;
        // Only one string slot is used here, language; the longs hold recordIndex and the
        // createTime and startTime milliseconds, and the ints hold state, deleteStatus and
        // duration. A null duration sets id 0, so the field is left out.
        collect313311(cursor, 0, 0, __id5, language, 0, null, 0, null, 0, null, __id6, __value6, __id7,
                __id7 != 0 ? createTime.getTime() : 0, __id8, __id8 != 0 ? startTime.getTime() : 0, __ID_state,
                entity.getState(), __ID_deleteStatus, entity.getDeleteStatus(), __id9, __id9 != 0 ? duration : 0,
                0, 0, 0, 0);
        Long idx = entity.getIdx();
        Integer intensity = entity.getIntensity();
        // intensity is nullable, so like the other boxed values its id falls to 0 when it is null.
        int __id10 = intensity != null ? __ID_intensity : 0;
        // The final call carries the key, or 0 to have the store assign one; intensity and
        // isPreset go in long slots, with the boolean as 1 or 0.
        long __assignedId = collect004000(cursor, idx != null ? idx : 0, PUT_FLAG_COMPLETE, __id10,
                __id10 != 0 ? intensity : 0, __ID_isPreset, entity.isPreset() ? 1 : 0, 0, 0, 0, 0);
        // Without this write-back a second put of the same object would insert a duplicate instead
        // of updating.
        entity.setIdx(__assignedId);
        return __assignedId;
    }

    /**
     * ExerciseEntity_ holds this factory, and the store uses it to open a cursor per transaction.
     */
    static final class Factory implements CursorFactory<ExerciseEntity> {
        @Override
        public Cursor<ExerciseEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new ExerciseEntityCursor(tx, cursor, boxStore);
        }
    }
}
