/*
 * Stores OthersEntity objects through an ObjectBox native cursor. The put method reads each field
 * and gives every null reference the property id 0 so that its slot is skipped. It then sends the
 * values in two collect calls: the first opens the record with four strings, and the second adds
 * the other fields, completes the record and returns the store id, which is copied into the
 * entity's idx. Property ids and the id getter come from OthersEntity_, and Factory builds the
 * cursors.
 */
package com.zenlator.cgms.entity.objectbox.event;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

public final class OthersEntityCursor extends Cursor<OthersEntity> {
    /**
     * The getter is taken from OthersEntity_ once, when the class loads, and getId delegates to
     * it.
     */
    private static final OthersEntity_.OthersEntityIdGetter ID_GETTER = OthersEntity_.__ID_GETTER;

    private final static int __ID_state = OthersEntity_.state.id;
    private final static int __ID_id = OthersEntity_.id.id;
    private final static int __ID_recordIndex = OthersEntity_.recordIndex.id;
    private final static int __ID_deleteStatus = OthersEntity_.deleteStatus.id;
    private final static int __ID_recordUuid = OthersEntity_.recordUuid.id;
    private final static int __ID_createTime = OthersEntity_.createTime.id;
    private final static int __ID_content = OthersEntity_.content.id;
    private final static int __ID_deleteFlag = OthersEntity_.deleteFlag.id;
    private final static int __ID_authorizationId = OthersEntity_.authorizationId.id;
    private final static int __ID_language = OthersEntity_.language.id;

    public OthersEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, OthersEntity_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(OthersEntity entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public long put(OthersEntity entity) {
        String id = entity.getId();
        // An id of 0 tells the cursor the slot is empty, so a null string is left out of the
        // record instead of being written.
        int __id = id != null ? __ID_id : 0;
        String recordUuid = entity.getRecordUuid();
        int __id2 = recordUuid != null ? __ID_recordUuid : 0;
        String content = entity.getContent();
        int __id3 = content != null ? __ID_content : 0;
        String authorizationId = entity.getAuthorizationId();
        int __id4 = authorizationId != null ? __ID_authorizationId : 0;

        // This call must come before the second collect call: PUT_FLAG_FIRST starts the record,
        // and only the call with PUT_FLAG_COMPLETE finishes it.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id, id,
                __id2, recordUuid,
                __id3, content,
                __id4, authorizationId
        );

        Long idx = entity.getIdx();
        String language = entity.getLanguage();
        int __id5 = language != null ? __ID_language : 0;
        Long recordIndex = entity.getRecordIndex();
        int __id6 = recordIndex != null ? __ID_recordIndex : 0;
        Date createTime = entity.getCreateTime();
        int __id7 = createTime != null ? __ID_createTime : 0;
        Integer deleteFlag = entity.getDeleteFlag();
        int __id8 = deleteFlag != null ? __ID_deleteFlag : 0;

        // A null idx becomes key 0, which asks the store for a new id, while a set idx overwrites
        // that object. A null wrapper field passes id 0 and value 0. The state and deleteStatus
        // fields are written on every put because they are read without a null check.
        long __assignedId = collect313311(cursor, idx != null ? idx.longValue() : 0, PUT_FLAG_COMPLETE,
                __id5, language,
                0, null,
                0, null,
                0, null,
                __id6, __id6 != 0 ? recordIndex.longValue() : 0,
                __id7, __id7 != 0 ? createTime.getTime() : 0,
                __ID_state, entity.getState(),
                __ID_deleteStatus, entity.getDeleteStatus(),
                __id8, __id8 != 0 ? deleteFlag.intValue() : 0,
                0, 0,
                0, 0,
                0, 0
        );
        // Copying the assigned id back means a later put of the same object updates it rather than
        // inserting a copy.
        entity.setIdx(__assignedId);

        return __assignedId;
    }
    static final class Factory implements CursorFactory<OthersEntity> {
        @Override
        public Cursor<OthersEntity> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new OthersEntityCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
