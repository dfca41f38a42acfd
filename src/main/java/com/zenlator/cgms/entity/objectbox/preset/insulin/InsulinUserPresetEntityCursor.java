/*
 * Writes InsulinUserPresetEntity objects into the store in two native calls that must run in
 * order. A first call carries name, categoryName, tradeName and comment. A completing call carries
 * the remaining strings, the numeric fields and the key. The key the store returns is copied into
 * idx. Property ids come from InsulinUserPresetEntity_, which has no language or version property.
 */
package com.zenlator.cgms.entity.objectbox.preset.insulin;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for InsulinUserPresetEntity.
 */
public final class InsulinUserPresetEntityCursor extends Cursor<InsulinUserPresetEntity> {
    private static final InsulinUserPresetEntity_.InsulinUserPresetEntityIdGetter ID_GETTER = InsulinUserPresetEntity_.__ID_GETTER;

    private final static int __ID_id = InsulinUserPresetEntity_.id.id;
    private final static int __ID_name = InsulinUserPresetEntity_.name.id;
    private final static int __ID_categoryName = InsulinUserPresetEntity_.categoryName.id;
    private final static int __ID_tradeName = InsulinUserPresetEntity_.tradeName.id;
    private final static int __ID_comment = InsulinUserPresetEntity_.comment.id;
    private final static int __ID_manufacturer = InsulinUserPresetEntity_.manufacturer.id;
    private final static int __ID_delete_flag = InsulinUserPresetEntity_.delete_flag.id;
    private final static int __ID_presetUuid = InsulinUserPresetEntity_.presetUuid.id;
    private final static int __ID_fkUser = InsulinUserPresetEntity_.fkUser.id;

    public InsulinUserPresetEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, InsulinUserPresetEntity_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(InsulinUserPresetEntity entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(InsulinUserPresetEntity entity) {
        String name = entity.getName();
        int __id1 = name != null ? __ID_name : 0;
        String categoryName = entity.getCategoryName();
        int __id2 = categoryName != null ? __ID_categoryName : 0;
        String tradeName = entity.getTradeName();
        int __id3 = tradeName != null ? __ID_tradeName : 0;
        String comment = entity.getComment();
        int __id4 = comment != null ? __ID_comment : 0;

        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id1, name, __id2, categoryName, __id3, tradeName, __id4, comment);

        String manufacturer = entity.getManufacturer();
        // As with the first call, null strings map to slot id 0 and the native call skips them.
        int __id6 = manufacturer != null ? __ID_manufacturer : 0;
        String presetUuid = entity.getPresetUuid();
        int __id8 = presetUuid != null ? __ID_presetUuid : 0;
        String fkUser = entity.getFkUser();
        int __id9 = fkUser != null ? __ID_fkUser : 0;

        Long id = entity.getId();

        int __id5 = id != null ? __ID_id : 0;

        // The completing call's slots are three strings, one byte array, three longs, three ints,
        // one float and one double. Only the three strings and two longs are used, with the int
        // delete_flag widened to long. id is unboxed only when __id5 is non-zero, so a null id
        // sends 0 without a NullPointerException. A key of 0 from getIdx makes the store assign a
        // new one.
        long __idOrAssignedId = collect313311(cursor, entity.getIdx(), PUT_FLAG_COMPLETE,
                __id6, manufacturer, __id8, presetUuid, __id9, fkUser, 0, null,
                __id5, __id5 != 0 ? id : 0, __ID_delete_flag, entity.getDelete_flag(), 0, 0,
                0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        entity.setIdx(__idOrAssignedId);

        return __idOrAssignedId;
    }

    static final class Factory implements CursorFactory<InsulinUserPresetEntity> {
        @Override
        public Cursor<InsulinUserPresetEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new InsulinUserPresetEntityCursor(tx, cursor, boxStore);
        }
    }
}
