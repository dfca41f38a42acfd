/*
 * Writes DietUserPresetEntity objects through one transaction's native cursor, using property ids
 * from DietUserPresetEntity_. Each put makes three native calls because the five doubles
 * (energy_kcal, protein, fat, carbohydrate, quantity) need more double slots than one call has.
 * The first call opens the put, the middle call adds values, and the last completes it with the
 * key and returns the row id stored back into idx.
 */
package com.zenlator.cgms.entity.objectbox.preset.diet;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor class for entity <em>DietUserPresetEntity</em>.
 */
public final class DietUserPresetEntityCursor extends Cursor<DietUserPresetEntity> {

    /**
     * This getter reads idx and returns 0 when it is null.
     */
    private final static DietUserPresetEntity_.DietUserPresetEntityIdGetter ID_GETTER =
            DietUserPresetEntity_.__ID_GETTER;
    
    private final static int __ID_id = DietUserPresetEntity_.id.id;
    private final static int __ID_name = DietUserPresetEntity_.name.id;
    private final static int __ID_energy_kcal = DietUserPresetEntity_.energy_kcal.id;
    private final static int __ID_protein = DietUserPresetEntity_.protein.id;
    private final static int __ID_fat = DietUserPresetEntity_.fat.id;
    private final static int __ID_carbohydrate = DietUserPresetEntity_.carbohydrate.id;
    private final static int __ID_quantity = DietUserPresetEntity_.quantity.id;
    private final static int __ID_unit = DietUserPresetEntity_.unit.id;
    private final static int __ID_presetUuid = DietUserPresetEntity_.presetUuid.id;
    private final static int __ID_delete_flag = DietUserPresetEntity_.delete_flag.id;
    private final static int __ID_fkUser = DietUserPresetEntity_.fkUser.id;

    public DietUserPresetEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, DietUserPresetEntity_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(DietUserPresetEntity entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an entity into the box and stores the assigned row id in the entity's idx.
     */
    @Override
    public final long put(DietUserPresetEntity entity) {
        
        String name = entity.getName();
        // A property id of 0 tells the collect call to skip the slot, so null strings are not
        // written.
        int __id2 = name != null ? __ID_name : 0;
        
        String presetUuid = entity.getPresetUuid();
        int __id3 = presetUuid != null ? __ID_presetUuid : 0;

        String fkUser = entity.getFkUser();
        int __id4 = fkUser != null ? __ID_fkUser : 0;

        Long id = entity.getId();
        // A null id yields slot id 0 and value 0, so the field is skipped.
        int __id1 = id != null ? __ID_id : 0;
        // collect313311 takes the three strings, id, unit and delete_flag in its three long slots,
        // and energy_kcal in its one double slot. Its byte-array, int and float slots stay empty.
        collect313311(cursor, 0, PUT_FLAG_FIRST, __id2, name, __id3, presetUuid,
                __id4, fkUser, 0, null, __id1, __id1 != 0 ? id : 0, __ID_unit, entity.getUnit(),
                __ID_delete_flag, entity.getDelete_flag(), 0, 0, 0, 0, 0, 0, 0,
                0.0F, __ID_energy_kcal, entity.getEnergy_kcal());

        // The middle call has flags 0 and key 0 and carries only protein, fat and carbohydrate in
        // collect002033's three double slots.
        collect002033(cursor, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0F, 0, 0.0F, __ID_protein, entity.getProtein(),
                __ID_fat, entity.getFat(), __ID_carbohydrate, entity.getCarbohydrate());

        // The completing call carries only quantity, the fifth double, which the earlier calls had
        // no room for. It passes the key from getIdx, with 0 meaning a new row, and returns the
        // assigned row id.
        long __assignedRowId = collect313311(cursor, entity.getIdx(), PUT_FLAG_COMPLETE, 0, null, 0, null,
                 0, null, 0, null, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0,
                0, 0, 0, 0.0F, __ID_quantity, entity.getQuantity());
        // Storing the id in idx makes the next put of this object update the same row.
        entity.setIdx(__assignedRowId);
        return __assignedRowId;
    }

    /**
     * Lets the store create this cursor for a given transaction and native handle.
     */
    static final class Factory implements CursorFactory<DietUserPresetEntity> {
        @Override
        public Cursor<DietUserPresetEntity> createCursor(Transaction tx, long cursorHandle,
                BoxStore boxStoreForEntities) {
            return new DietUserPresetEntityCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
