/*
 * Writes DietSystemPresetEntity objects through one transaction's native cursor, using property
 * ids from DietSystemPresetEntity_. Each put makes three native calls because the entity has four
 * strings, four integer-like values (id, version, unit, delete_flag) and five doubles. No single
 * collect call has that many slots. Only the last call carries the key and returns the row id,
 * which is written back into idx.
 */
package com.zenlator.cgms.entity.objectbox.preset.diet;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor class for entity <em>DietSystemPresetEntity</em>.
 */
public final class DietSystemPresetEntityCursor extends Cursor<DietSystemPresetEntity> {

    /**
     * This getter yields the entity's idx, or 0 when idx is null.
     */
    private final static DietSystemPresetEntity_.DietSystemPresetEntityIdGetter ID_GETTER =
            DietSystemPresetEntity_.__ID_GETTER;
    
    private final static int __ID_id = DietSystemPresetEntity_.id.id;
    private final static int __ID_name = DietSystemPresetEntity_.name.id;
    private final static int __ID_energy_kcal = DietSystemPresetEntity_.energy_kcal.id;
    private final static int __ID_protein = DietSystemPresetEntity_.protein.id;
    private final static int __ID_fat = DietSystemPresetEntity_.fat.id;
    private final static int __ID_carbohydrate = DietSystemPresetEntity_.carbohydrate.id;
    private final static int __ID_quantity = DietSystemPresetEntity_.quantity.id;
    private final static int __ID_unit = DietSystemPresetEntity_.unit.id;
    private final static int __ID_presetUuid = DietSystemPresetEntity_.presetUuid.id;
    private final static int __ID_delete_flag = DietSystemPresetEntity_.delete_flag.id;
    private final static int __ID_fkUser = DietSystemPresetEntity_.fkUser.id;
    private final static int __ID_language = DietSystemPresetEntity_.language.id;
    private final static int __ID_version = DietSystemPresetEntity_.version.id;

    public DietSystemPresetEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, DietSystemPresetEntity_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(DietSystemPresetEntity entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an entity into the box and stores the assigned row id in the entity's idx.
     */
    @Override
    public final long put(DietSystemPresetEntity entity) {
        
        String name = entity.getName();
        // Using id 0 for a null string makes the collect call skip that property instead of
        // writing it.
        int __id2 = name != null ? __ID_name : 0;
        
        String presetUuid = entity.getPresetUuid();
        int __id10 = presetUuid != null ? __ID_presetUuid : 0;

        String fkUser = entity.getFkUser();
        int __id11 = fkUser != null ? __ID_fkUser : 0;

        String language = entity.getLanguage();
        int __id12 = language != null ? __ID_language : 0;

        // The first call carries all four strings; PUT_FLAG_FIRST starts the multi-call put, and
        // its key argument of 0 is not used.
        collect400000(cursor, 0, PUT_FLAG_FIRST, __id2, name, __id10, presetUuid, __id11, fkUser,
                __id12, language);

        Long id = entity.getId();
        // When id is null, its slot id becomes 0 and the value passed is also 0, so the field is
        // skipped.
        int __id1 = id != null ? __ID_id : 0;

        // The middle call has flags 0 and key 0. collect002033 offers two long slots, filled with
        // id and version, and three double slots, filled with energy_kcal, protein and fat; its
        // three float slots are left empty.
        collect002033(cursor, 0, 0, __id1, __id1 != 0 ? id : 0, __ID_version, entity.getVersion(),
                0, 0.0F, 0, 0.0F, 0, 0.0F, __ID_energy_kcal, entity.getEnergy_kcal(),
                __ID_protein, entity.getProtein(), __ID_fat, entity.getFat());

        // This call completes the put. unit and delete_flag fill the two long slots, carbohydrate
        // and quantity fill two double slots, and the third double slot is unused. The key from
        // getIdx picks the row, with 0 meaning a new row.
        long __assignedRowId = collect002033(cursor, entity.getIdx(), PUT_FLAG_COMPLETE,
                __ID_unit, entity.getUnit(), __ID_delete_flag, entity.getDelete_flag(),
                0, 0.0F, 0, 0.0F, 0, 0.0F, __ID_carbohydrate, entity.getCarbohydrate(),
                __ID_quantity, entity.getQuantity(), 0, 0.0);

        // Writing the assigned id back lets a later put of the same object update its row instead
        // of inserting another.
        entity.setIdx(__assignedRowId);
        return __assignedRowId;
    }

    /**
     * Gives the store a way to create this cursor for a transaction and its native handle.
     */
    static final class Factory implements CursorFactory<DietSystemPresetEntity> {
        @Override
        public Cursor<DietSystemPresetEntity> createCursor(Transaction tx, long cursorHandle,
                BoxStore boxStoreForEntities) {
            return new DietSystemPresetEntityCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
