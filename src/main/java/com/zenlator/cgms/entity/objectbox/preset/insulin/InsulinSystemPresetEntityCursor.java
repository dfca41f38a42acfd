/*
 * Writes InsulinSystemPresetEntity objects into the store in three native calls that must run in
 * order. A first call carries four strings, an intermediate call four more, and a completing call
 * carries the numeric fields and the key. The completing call returns the key the store used, and
 * put copies it into idx so a later put of the same object updates that row. Property ids come
 * from InsulinSystemPresetEntity_, and getId goes through that class's key getter.
 */
package com.zenlator.cgms.entity.objectbox.preset.insulin;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for InsulinSystemPresetEntity.
 */
public final class InsulinSystemPresetEntityCursor extends Cursor<InsulinSystemPresetEntity> {
    private static final InsulinSystemPresetEntity_.InsulinSystemPresetEntityIdGetter ID_GETTER = InsulinSystemPresetEntity_.__ID_GETTER;

    /**
     * Holds the property id, not the ordinal: id has ordinal 0 and id 1, so this is 1, and version
     * resolves to 12.
     */
    private final static int __ID_id = InsulinSystemPresetEntity_.id.id;
    private final static int __ID_name = InsulinSystemPresetEntity_.name.id;
    private final static int __ID_categoryName = InsulinSystemPresetEntity_.categoryName.id;
    private final static int __ID_tradeName = InsulinSystemPresetEntity_.tradeName.id;
    private final static int __ID_comment = InsulinSystemPresetEntity_.comment.id;
    private final static int __ID_manufacturer = InsulinSystemPresetEntity_.manufacturer.id;
    private final static int __ID_delete_flag = InsulinSystemPresetEntity_.delete_flag.id;
    private final static int __ID_presetUuid = InsulinSystemPresetEntity_.presetUuid.id;
    private final static int __ID_fkUser = InsulinSystemPresetEntity_.fkUser.id;
    private final static int __ID_language = InsulinSystemPresetEntity_.language.id;
    private final static int __ID_version = InsulinSystemPresetEntity_.version.id;

    public InsulinSystemPresetEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, InsulinSystemPresetEntity_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(InsulinSystemPresetEntity entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(InsulinSystemPresetEntity entity) {
        String name = entity.getName();
        // A null string maps to slot id 0, which the native call skips, leaving that property
        // unset.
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
        int __id6 = manufacturer != null ? __ID_manufacturer : 0;
        String presetUuid = entity.getPresetUuid();
        int __id8 = presetUuid != null ? __ID_presetUuid : 0;
        String fkUser = entity.getFkUser();
        int __id9 = fkUser != null ? __ID_fkUser : 0;
        String language = entity.getLanguage();
        int __id10 = language != null ? __ID_language : 0;

        // Intermediate put: neither the first nor the completing call
        collect400000(cursor, 0, 0,
                __id6, manufacturer, __id8, presetUuid, __id9, fkUser, __id10, language);

        Long id = entity.getId();

        // id is a nullable Long; with no value its slot id is 0, so that slot is skipped.
        int __id5 = id != null ? __ID_id : 0;

        // The ternary unboxes id only when __id5 is non-zero, that is when id is non-null, so a
        // null id sends 0 instead of throwing a NullPointerException. delete_flag is an int
        // widened into a long slot, and the last slot pair is unused. A key of 0 from getIdx makes
        // the store assign a new one.
        long __idOrAssignedId = collect004000(
                cursor, entity.getIdx(), PUT_FLAG_COMPLETE,
                __id5, __id5 != 0 ? id : 0,
                __ID_version, entity.getVersion(),
                __ID_delete_flag, entity.getDelete_flag(),
                0, 0);
        entity.setIdx(__idOrAssignedId);

        return __idOrAssignedId;
    }

    static final class Factory implements CursorFactory<InsulinSystemPresetEntity> {
        @Override
        public Cursor<InsulinSystemPresetEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new InsulinSystemPresetEntityCursor(tx, cursor, boxStore);
        }
    }
}
