/*
 * Stores UnitEntity objects through an ObjectBox cursor. The put method passes the four string
 * fields in a first collect call, then passes the numeric fields with the entity id in a
 * completing call, and writes the returned id back onto the entity. Property ids come from
 * UnitEntity_, and Factory creates the cursors.
 */
package com.zenlator.cgms.entity.objectbox.event;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class UnitEntityCursor extends Cursor<UnitEntity> {
    private static final UnitEntity_.UnitEntityIdGetter ID_GETTER = UnitEntity_.__ID_GETTER;

    private final static int __ID_key = UnitEntity_.key.id;
    private final static int __ID_isDefault = UnitEntity_.isDefault.id;
    private final static int __ID_type = UnitEntity_.type.id;
    private final static int __ID_language = UnitEntity_.language.id;
    private final static int __ID_code = UnitEntity_.code.id;
    private final static int __ID_name = UnitEntity_.name.id;
    private final static int __ID_ratio = UnitEntity_.ratio.id;
    private final static int __ID_status = UnitEntity_.status.id;

    public UnitEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, UnitEntity_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(UnitEntity entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public long put(UnitEntity entity) {
        String key = entity.getKey();
        // A null string gets property id 0, so the cursor skips that slot instead of writing a
        // value.
        int __id = key != null ? __ID_key : 0;
        String type = entity.getType();
        int __id2 = type != null ? __ID_type : 0;
        String language = entity.getLanguage();
        int __id3 = language != null ? __ID_language : 0;
        String name = entity.getName();
        int __id4 = name != null ? __ID_name : 0;

        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id, key,
                __id2, type,
                __id3, language,
                __id4, name
        );

        // The id is passed unchanged: 0 gets a newly assigned id, and any other value replaces
        // that object. All four string slots are empty pairs because the strings went in the first
        // call. isDefault, code, status and ratio are written without null checks, and the
        // remaining 0 pairs are unused slots.
        long __assignedId = collect313311(cursor, entity.getId(), PUT_FLAG_COMPLETE,
                0, null,
                0, null,
                0, null,
                0, null,
                __ID_isDefault, entity.isDefault(),
                __ID_code, entity.getCode(),
                __ID_status, entity.getStatus(),
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                __ID_ratio, entity.getRatio()
        );
        // Writing the id back means a later put of the same object updates it instead of inserting
        // a duplicate.
        entity.setId(__assignedId);

        return __assignedId;
    }
    static final class Factory implements CursorFactory<UnitEntity> {
        @Override
        public Cursor<UnitEntity> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new UnitEntityCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
