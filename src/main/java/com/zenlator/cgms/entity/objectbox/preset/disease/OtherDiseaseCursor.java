/*
 * Writes OtherDisease objects into the store and reads their key, using property ids from
 * OtherDisease_. Each put sends the four string fields in a first native call. A completing call
 * then sends presetType together with the key, and the key the store returns is copied into idx.
 */
package com.zenlator.cgms.entity.objectbox.preset.disease;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for OtherDisease.
 */
public final class OtherDiseaseCursor extends Cursor<OtherDisease> {
    private static final OtherDisease_.OtherDiseaseIdGetter ID_GETTER = OtherDisease_.__ID_GETTER;

    /**
     * Holds the property id, not the ordinal: fkUser has ordinal 0 and id 1 in OtherDisease_, so
     * this is 1.
     */
    private final static int __ID_fkUser = OtherDisease_.fkUser.id;
    private final static int __ID_name = OtherDisease_.name.id;
    private final static int __ID_id = OtherDisease_.id.id;
    private final static int __ID_presetType = OtherDisease_.presetType.id;
    private final static int __ID_language = OtherDisease_.language.id;

    public OtherDiseaseCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, OtherDisease_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(OtherDisease entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(OtherDisease entity) {
        String fkUser = entity.getFkUser();
        // A null string gets slot id 0, so the native call leaves that property unset instead of
        // writing it.
        int __id1 = fkUser != null ? __ID_fkUser : 0;
        String name = entity.getName();
        int __id2 = name != null ? __ID_name : 0;
        String id = entity.getId();
        int __id3 = id != null ? __ID_id : 0;
        String language = entity.getLanguage();
        int __id4 = language != null ? __ID_language : 0;

        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id1, fkUser, __id2, name, __id3, id, __id4, language);

        // The current idx is the key, and 0 makes the store assign a new one. presetType is an int
        // widened into a long slot, and the remaining three slot pairs are unused.
        long __idOrAssignedId = collect004000(
                cursor, entity.getIdx(), PUT_FLAG_COMPLETE,
                __ID_presetType, entity.getPresetType(),
                0, 0, 0, 0, 0, 0);
        entity.setIdx(__idOrAssignedId);

        return __idOrAssignedId;
    }

    static final class Factory implements CursorFactory<OtherDisease> {
        @Override
        public Cursor<OtherDisease> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new OtherDiseaseCursor(tx, cursor, boxStore);
        }
    }
}
