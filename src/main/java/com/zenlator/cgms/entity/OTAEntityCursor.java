/*
 * Writes OTAEntity objects into ObjectBox with one native call. Its three String properties fill
 * the three string slots of collect313311, and all other slots are unused. The property ids come
 * from OTAEntity_. The Factory builds a cursor per transaction, and getId delegates to the shared
 * id getter.
 */
package com.zenlator.cgms.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class OTAEntityCursor extends Cursor<OTAEntity> {
    private static final OTAEntity_.OTAEntityIdGetter ID_GETTER = OTAEntity_.__ID_GETTER;
    private static final int __ID_name = OTAEntity_.name.id;
    private static final int __ID_path = OTAEntity_.path.id;
    private static final int __ID_ver = OTAEntity_.ver.id;


    public OTAEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, OTAEntity_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(OTAEntity entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(OTAEntity entity) {
        Long idVal = entity.getId();
        // A null id turns into key 0, so the store treats the object as new and assigns an id.
        long id = idVal != null ? idVal : 0;

        String name = entity.getName();
        // A null string gets property id 0, so its slot is skipped and no value is written.
        int __id2 = name != null ? __ID_name : 0;
        String path = entity.getPath();
        int __id3 = path != null ? __ID_path : 0;
        String ver = entity.getVer();
        int __id4 = ver != null ? __ID_ver : 0;

        // The combined FIRST and COMPLETE flags open and close the put in this one call. The zero
        // property ids leave the byte-array and numeric slots unused.
        long insertedId = collect313311(this.cursor, id, PUT_FLAG_FIRST | PUT_FLAG_COMPLETE, __id2, name, __id3, path, __id4, ver, 0, null, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);

        // Setting the returned id lets a later put of the same object update it instead of
        // creating a second one.
        entity.setId(insertedId);
        return insertedId;
    }


    static final class Factory implements CursorFactory<OTAEntity> {
        @Override
        public Cursor<OTAEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new OTAEntityCursor(tx, cursor, boxStore);
        }
    }
}
