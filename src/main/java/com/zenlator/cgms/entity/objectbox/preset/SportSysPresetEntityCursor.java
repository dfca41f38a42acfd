/*
 * Writes SportSysPresetEntity objects into an ObjectBox store through two ordered calls. The first
 * call opens the record with four strings. The second adds language and the numeric fields,
 * commits the record under the idx key and returns that key, which put copies back into the
 * entity. The nested Factory builds this cursor for the store.
 */
package com.zenlator.cgms.entity.objectbox.preset;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox Cursor
 */
public final class SportSysPresetEntityCursor extends Cursor<SportSysPresetEntity> {
    private static final SportSysPresetEntity_.SportSysPresetEntityIdGetter ID_GETTER = SportSysPresetEntity_.__ID_GETTER;

    private final static int __ID_id = SportSysPresetEntity_.id.id;
    private final static int __ID_presetUuid = SportSysPresetEntity_.presetUuid.id;
    private final static int __ID_fkUser = SportSysPresetEntity_.fkUser.id;
    private final static int __ID_name = SportSysPresetEntity_.name.id;
    private final static int __ID_delete_flag = SportSysPresetEntity_.delete_flag.id;
    private final static int __ID_intensityCategoryName = SportSysPresetEntity_.intensityCategoryName.id;
    private final static int __ID_hourKcalPerKg = SportSysPresetEntity_.hourKcalPerKg.id;
    private final static int __ID_language = SportSysPresetEntity_.language.id;
    private final static int __ID_version = SportSysPresetEntity_.version.id;

    public SportSysPresetEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, SportSysPresetEntity_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(SportSysPresetEntity entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * return the ID of the newly inserted entity
     */
    @Override
    public long put(SportSysPresetEntity entity) {
        String presetUuid = entity.getPresetUuid();
        int __id2 = presetUuid != null ? __ID_presetUuid : 0;
        String fkUser = entity.getFkUser();
        int __id3 = fkUser != null ? __ID_fkUser : 0;
        String name = entity.getName();
        int __id4 = name != null ? __ID_name : 0;
        String intensityCategoryName = entity.getIntensityCategoryName();
        int __id7 = intensityCategoryName != null ? __ID_intensityCategoryName : 0;

        // PUT_FLAG_FIRST must come first, because the completing call below adds to this open
        // record; a null string is sent with id 0 and skipped.
        collect400000(cursor, 0, PUT_FLAG_FIRST, __id2, presetUuid, __id3, fkUser, __id4, name, __id7, intensityCategoryName);


        Long idx = entity.getIdx();
        String language = entity.getLanguage();
        int __id11 = language != null ? __ID_language : 0;
        Long id = entity.getId();
        // If id is null, __id1 is 0, so the id slot is skipped instead of storing 0.
        int __id1 = id != null ? __ID_id : 0;


        // language fills the first string slot, and the other string slots and the byte-array slot
        // are empty. The long slots carry id, version and delete_flag, the int and float slots are
        // empty, and hourKcalPerKg goes in the double slot. version, delete_flag and hourKcalPerKg
        // are primitives, so they are always written. Example: a null idx is sent as 0, the store
        // assigns a new key, and that key is returned.
        long insertId = collect313311(cursor, idx != null ? idx : 0, PUT_FLAG_COMPLETE, __id11, language, 0, null, 0, null,
                0, null, __id1, __id1 != 0 ? id : 0, __ID_version, entity.getVersion(), __ID_delete_flag, entity.getDelete_flag(), 0, 0, 0, 0, 0, 0, 0, 0f, __ID_hourKcalPerKg, entity.getHourKcalPerKg());
        // Writing the key back makes a later put of this object update the same record.
        entity.setIdx(insertId);
        return insertId;
    }

    static final class Factory implements CursorFactory<SportSysPresetEntity> {
        @Override
        public Cursor<SportSysPresetEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new SportSysPresetEntityCursor(tx, cursor, boxStore);
        }
    }
}
