/*
 * Writes IniEntity objects into ObjectBox with one native call, since its three String properties
 * fit the three string slots of collect313311. The property ids come from IniEntity_. The Factory
 * builds a cursor per transaction, and getId delegates to the shared id getter.
 */
package com.zenlator.cgms.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class IniEntityCursor extends Cursor<IniEntity> {
    private static final IniEntity_.IniEntityIdGetter ID_GETTER = IniEntity_.__ID_GETTER;
    private static final int __ID_name = IniEntity_.name.id;
    private static final int __ID_path = IniEntity_.path.id;
    private static final int __ID_content = IniEntity_.content.id;


    public IniEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, IniEntity_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(IniEntity entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(IniEntity entity) {
        Long idVal = entity.getId();
        // A null id becomes key 0, so the store inserts a new object and assigns its id.
        long id = idVal != null ? idVal : 0;

        String name = entity.getName();
        // Null strings get property id 0 and are skipped, so nothing is stored for them.
        int __id2 = name != null ? __ID_name : 0;
        String path = entity.getPath();
        int __id3 = path != null ? __ID_path : 0;
        String content = entity.getContent();
        int __id4 = content != null ? __ID_content : 0;

        // Passing PUT_FLAG_FIRST and PUT_FLAG_COMPLETE together makes this single call both open
        // and finish the put. The byte-array slot and every numeric slot get property id 0 and are
        // ignored.
        long insertedId = collect313311(this.cursor, id, PUT_FLAG_FIRST | PUT_FLAG_COMPLETE, __id2, name, __id3, path, __id4, content, 0, null, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);

        // Keeping the returned id on the entity makes the next put update it rather than insert
        // again.
        entity.setId(insertedId);
        return insertedId;
    }


    static final class Factory implements CursorFactory<IniEntity> {
        @Override
        public Cursor<IniEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new IniEntityCursor(tx, cursor, boxStore);
        }
    }
}
