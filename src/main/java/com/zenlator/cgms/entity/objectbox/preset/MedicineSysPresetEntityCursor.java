/*
 * Writes MedicineSysPresetEntity objects into an ObjectBox store. The store gets this cursor from
 * the nested Factory. put then sends the fields in three calls that must run in order: one opens
 * the record, one adds more strings, and one commits the record under the idx key and returns that
 * key. The key is then written back into the entity.
 */
package com.zenlator.cgms.entity.objectbox.preset;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox Cursor
 */
public final class MedicineSysPresetEntityCursor extends Cursor<MedicineSysPresetEntity> {
    private static final MedicineSysPresetEntity_.MedicineSysPresetEntityIdGetter ID_GETTER = MedicineSysPresetEntity_.__ID_GETTER;

    /**
     * Property ids are read once from MedicineSysPresetEntity_, and each put tags its values with
     * them.
     */
    private final static int __ID_id = MedicineSysPresetEntity_.id.id;
    private final static int __ID_presetUuid = MedicineSysPresetEntity_.presetUuid.id;
    private final static int __ID_fkUser = MedicineSysPresetEntity_.fkUser.id;
    private final static int __ID_name = MedicineSysPresetEntity_.name.id;
    private final static int __ID_delete_flag = MedicineSysPresetEntity_.delete_flag.id;
    private final static int __ID_categoryName = MedicineSysPresetEntity_.categoryName.id;
    private final static int __ID_tradeName = MedicineSysPresetEntity_.tradeName.id;
    private final static int __ID_manufacturer = MedicineSysPresetEntity_.manufacturer.id;
    private final static int __ID_englishName = MedicineSysPresetEntity_.englishName.id;
    private final static int __ID_language = MedicineSysPresetEntity_.language.id;
    private final static int __ID_version = MedicineSysPresetEntity_.version.id;

    public MedicineSysPresetEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, MedicineSysPresetEntity_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(MedicineSysPresetEntity entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * return the ID of the newly inserted entity
     */
    @Override
    public long put(MedicineSysPresetEntity entity) {
        String presetUuid = entity.getPresetUuid();
        // A null string is sent with property id 0, so its slot is skipped and the field stays
        // absent.
        int __id2 = presetUuid != null ? __ID_presetUuid : 0;
        String fkUser = entity.getFkUser();
        int __id3 = fkUser != null ? __ID_fkUser : 0;
        String name = entity.getName();
        int __id4 = name != null ? __ID_name : 0;
        String categoryName = entity.getCategoryName();
        int __id7 = categoryName != null ? __ID_categoryName : 0;
        
        // The key is 0 here because only the completing call carries it.
        collect400000(cursor, 0, PUT_FLAG_FIRST, __id2, presetUuid, __id3, fkUser, __id4, name, __id7, categoryName);
        String tradeName = entity.getTradeName();
        int __id8 = tradeName != null ? __ID_tradeName : 0;
        String manufacturer = entity.getManufacturer();
        int __id9 = manufacturer != null ? __ID_manufacturer : 0;
        String englishName = entity.getEnglishName();
        int __id10 = englishName != null ? __ID_englishName : 0;
        String language = entity.getLanguage();
        int __id11 = language != null ? __ID_language : 0;

        // Flag 0 marks a middle call that adds to the record opened above.
        collect400000(cursor, 0, 0, __id8, tradeName, __id9, manufacturer, __id10, englishName, __id11, language);
        Long idx = entity.getIdx();
        Long id = entity.getId();
        // Example: a null id gives __id1 0 and value 0, so no id is stored; an id of 7 sends
        // __ID_id with 7.
        int __id1 = id != null ? __ID_id : 0;
        

        // A null idx is sent as 0, which asks the store for a new key, while a set idx overwrites
        // that record. version and delete_flag are primitives, so they are always written, even
        // when 0.
        long insertId = collect004000(cursor, idx != null ? idx : 0, PUT_FLAG_COMPLETE, __id1, __id1 != 0 ? id : 0, __ID_version, entity.getVersion(), __ID_delete_flag, entity.getDelete_flag(), 0, 0);
        // Writing the key back lets a later put of the same object update this record instead of
        // inserting another.
        entity.setIdx(insertId);
        return insertId;
    }

    static final class Factory implements CursorFactory<MedicineSysPresetEntity> {
        @Override
        public Cursor<MedicineSysPresetEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new MedicineSysPresetEntityCursor(tx, cursor, boxStore);
        }
    }
}
