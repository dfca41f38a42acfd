/*
 * Writes MedicineUsrPresetEntity objects into an ObjectBox store in two ordered steps. A first
 * call opens the record with four strings. A completing call then sends the remaining strings and
 * numbers, commits the record under the idx key and returns that key, which put stores back into
 * the entity. The nested Factory creates this cursor for the store.
 */
package com.zenlator.cgms.entity.objectbox.preset;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox Cursor
 */
public final class MedicineUsrPresetEntityCursor extends Cursor<MedicineUsrPresetEntity> {
    private static final MedicineUsrPresetEntity_.MedicineUsrPresetEntityIdGetter ID_GETTER = MedicineUsrPresetEntity_.__ID_GETTER;

    private final static int __ID_id = MedicineUsrPresetEntity_.id.id;
    private final static int __ID_presetUuid = MedicineUsrPresetEntity_.presetUuid.id;
    private final static int __ID_fkUser = MedicineUsrPresetEntity_.fkUser.id;
    private final static int __ID_name = MedicineUsrPresetEntity_.name.id;
    private final static int __ID_delete_flag = MedicineUsrPresetEntity_.delete_flag.id;
    private final static int __ID_categoryName = MedicineUsrPresetEntity_.categoryName.id;
    private final static int __ID_tradeName = MedicineUsrPresetEntity_.tradeName.id;
    private final static int __ID_manufacturer = MedicineUsrPresetEntity_.manufacturer.id;
    private final static int __ID_englishName = MedicineUsrPresetEntity_.englishName.id;

    public MedicineUsrPresetEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, MedicineUsrPresetEntity_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(MedicineUsrPresetEntity entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * return the ID of the newly inserted entity
     */
    @Override
    public long put(MedicineUsrPresetEntity entity) {
        String presetUuid = entity.getPresetUuid();
        int __id2 = presetUuid != null ? __ID_presetUuid : 0;
        String fkUser = entity.getFkUser();
        int __id3 = fkUser != null ? __ID_fkUser : 0;
        String name = entity.getName();
        int __id4 = name != null ? __ID_name : 0;
        String categoryName = entity.getCategoryName();
        int __id7 = categoryName != null ? __ID_categoryName : 0;

        // PUT_FLAG_FIRST opens the record, and a null string gets property id 0 and is skipped.
        collect400000(cursor, 0, PUT_FLAG_FIRST, __id2, presetUuid, __id3, fkUser, __id4, name, __id7, categoryName);


        Long idx = entity.getIdx();
        String tradeName = entity.getTradeName();
        int __id8 = tradeName != null ? __ID_tradeName : 0;
        String manufacturer = entity.getManufacturer();
        int __id9 = manufacturer != null ? __ID_manufacturer : 0;
        String englishName = entity.getEnglishName();
        int __id10 = englishName != null ? __ID_englishName : 0;
        Long id = entity.getId();
        // Example: a null id leaves __id1 at 0, so the id slot below is skipped instead of storing
        // 0.
        int __id1 = id != null ? __ID_id : 0;


        // The combined call has slots for three strings, one byte array, three longs, three ints,
        // one float and one double, and any slot given property id 0 is unused. Here the long
        // slots carry id and delete_flag, so delete_flag is always written and id only when
        // non-null. A null idx is sent as 0 so the store assigns a new key.
        long insertId = collect313311(cursor, idx != null ? idx : 0, PUT_FLAG_COMPLETE, __id8, tradeName, __id9, manufacturer, __id10, englishName,
                0, null, __id1, __id1 != 0 ? id : 0, __ID_delete_flag, entity.getDelete_flag(), 0, 0, 0, 0, 0, 0, 0, 0, 0, 0f, 0, 0.0);
        // Storing the returned key means the next put of this object updates the same record.
        entity.setIdx(insertId);
        return insertId;
    }

    static final class Factory implements CursorFactory<MedicineUsrPresetEntity> {
        @Override
        public Cursor<MedicineUsrPresetEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new MedicineUsrPresetEntityCursor(tx, cursor, boxStore);
        }
    }
}
