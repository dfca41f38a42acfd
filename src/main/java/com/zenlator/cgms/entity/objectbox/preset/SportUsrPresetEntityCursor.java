/*
 * Writes SportUsrPresetEntity objects through one transaction's native cursor, using property ids
 * from SportUsrPresetEntity_. Each put takes two native calls: the first sends the string fields,
 * and the second sends the key and numeric fields and completes the write. The returned row id is
 * then copied back into idx.
 */
package com.zenlator.cgms.entity.objectbox.preset;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor class for entity <em>SportUsrPresetEntity</em>.
 */
public final class SportUsrPresetEntityCursor extends Cursor<SportUsrPresetEntity> {

    /**
     * This is the shared getter from SportUsrPresetEntity_; it reads idx and yields 0 when idx is
     * null.
     */
    private final static SportUsrPresetEntity_.SportUsrPresetEntityIdGetter ID_GETTER =
            SportUsrPresetEntity_.__ID_GETTER;
    
    /**
     * Property ids are read once from the Property definitions, so put can pass plain ints to the
     * native collect calls.
     */
    private final static int __ID_id = SportUsrPresetEntity_.id.id;
    private final static int __ID_presetUuid = SportUsrPresetEntity_.presetUuid.id;
    private final static int __ID_fkUser = SportUsrPresetEntity_.fkUser.id;
    private final static int __ID_name = SportUsrPresetEntity_.name.id;
    private final static int __ID_delete_flag = SportUsrPresetEntity_.delete_flag.id;
    private final static int __ID_intensityCategoryName = SportUsrPresetEntity_.intensityCategoryName.id;
    private final static int __ID_hourKcalPerKg = SportUsrPresetEntity_.hourKcalPerKg.id;

    public SportUsrPresetEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, SportUsrPresetEntity_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(SportUsrPresetEntity entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an entity into the box and stores the assigned row id in the entity's idx.
     */
    @Override
    public final long put(SportUsrPresetEntity entity) {
        
        String presetUuid = entity.getPresetUuid();
        // A property id of 0 makes the collect call skip that slot, so a null string is left
        // unwritten rather than stored.
        int __id2 = presetUuid != null ? __ID_presetUuid : 0;

        String fkUser = entity.getFkUser();
        int __id3 = fkUser != null ? __ID_fkUser : 0;

        String name = entity.getName();
        int __id4 = name != null ? __ID_name : 0;

        String intensityCategoryName = entity.getIntensityCategoryName();
        int __id7 = intensityCategoryName != null ? __ID_intensityCategoryName : 0;

        // Four strings exceed the three string slots of collect313311, so they go in a separate
        // call; PUT_FLAG_FIRST opens the multi-call put and the key 0 here is ignored.
        collect400000(cursor, 0, PUT_FLAG_FIRST, __id2, presetUuid, __id3, fkUser,
                __id4, name, __id7, intensityCategoryName);

        Long idx = entity.getIdx();
        Long id = entity.getId();
        int __id1 = id != null ? __ID_id : 0;
        // A null idx becomes key 0, which makes ObjectBox assign a new row id, while a non-null
        // idx updates that row. The id value goes in a long slot, delete_flag in another, and
        // hourKcalPerKg in the only double slot.
        long __assignedRowId = collect313311(cursor, idx != null ? idx : 0, PUT_FLAG_COMPLETE, 0, null,
                0, null, 0, null, 0, null, __id1, __id1 != 0 ? id : 0, __ID_delete_flag, entity.getDelete_flag(),
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0.0F, __ID_hourKcalPerKg, entity.getHourKcalPerKg());
        entity.setIdx(__assignedRowId);
        return __assignedRowId;
    }

    /**
     * Lets the store build this cursor for a given transaction and native handle.
     */
    static final class Factory implements CursorFactory<SportUsrPresetEntity> {
        @Override
        public Cursor<SportUsrPresetEntity> createCursor(Transaction tx, long cursorHandle,
                BoxStore boxStoreForEntities) {
            return new SportUsrPresetEntityCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
