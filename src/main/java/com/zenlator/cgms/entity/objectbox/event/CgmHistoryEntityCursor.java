/*
 * Writes CgmHistoryEntity objects into ObjectBox and supplies cursors for them. put reads each
 * field from the entity and sends it to the store in a chain of collect calls, each taking
 * property-id/value pairs. The first call carries PUT_FLAG_FIRST and the last carries the object's
 * key with PUT_FLAG_COMPLETE, which finishes the write and returns the stored id, written back
 * into idx. Property ids are copied once from CgmHistoryEntity_ into static ints.
 */
package com.zenlator.cgms.entity.objectbox.event;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

public final class CgmHistoryEntityCursor extends Cursor<CgmHistoryEntity> {
    /**
     * getId delegates to this shared getter.
     */
    private final static CgmHistoryEntity_.CgmHistoryEntityIdGetter ID_GETTER = CgmHistoryEntity_.__ID_GETTER;

    /**
     * Read once at class load; put passes these ids to tell the store which field each value
     * belongs to.
     */
    private final static int __ID_state = CgmHistoryEntity_.state.id;
    private final static int __ID_id = CgmHistoryEntity_.id.id;
    private final static int __ID_deviceSn = CgmHistoryEntity_.deviceSn.id;
    private final static int __ID_deviceTime = CgmHistoryEntity_.deviceTime.id;
    private final static int __ID_eventIndex = CgmHistoryEntity_.eventIndex.id;
    private final static int __ID_sensorIndex = CgmHistoryEntity_.sensorIndex.id;
    private final static int __ID_dataStatus = CgmHistoryEntity_.dataStatus.id;
    private final static int __ID_recordIndex = CgmHistoryEntity_.recordIndex.id;
    private final static int __ID_deleteStatus = CgmHistoryEntity_.deleteStatus.id;
    private final static int __ID_eventType = CgmHistoryEntity_.eventType.id;
    private final static int __ID_eventData = CgmHistoryEntity_.eventData.id;
    private final static int __ID_eventDataOrgin = CgmHistoryEntity_.eventDataOrgin.id;
    private final static int __ID_calFactor = CgmHistoryEntity_.calFactor.id;
    private final static int __ID_calOffset = CgmHistoryEntity_.calOffset.id;
    private final static int __ID_eventWarning = CgmHistoryEntity_.eventWarning.id;
    private final static int __ID_deviceId = CgmHistoryEntity_.deviceId.id;
    private final static int __ID_type = CgmHistoryEntity_.type.id;
    private final static int __ID_deviceTimeLong = CgmHistoryEntity_.deviceTimeLong.id;
    private final static int __ID_authorizationId = CgmHistoryEntity_.authorizationId.id;
    private final static int __ID_recordUuid = CgmHistoryEntity_.recordUuid.id;
    private final static int __ID_rawData1 = CgmHistoryEntity_.rawData1.id;
    private final static int __ID_rawData2 = CgmHistoryEntity_.rawData2.id;
    private final static int __ID_rawData3 = CgmHistoryEntity_.rawData3.id;
    private final static int __ID_rawData4 = CgmHistoryEntity_.rawData4.id;
    private final static int __ID_rawData5 = CgmHistoryEntity_.rawData5.id;
    private final static int __ID_rawData6 = CgmHistoryEntity_.rawData6.id;
    private final static int __ID_rawData7 = CgmHistoryEntity_.rawData7.id;
    private final static int __ID_rawData8 = CgmHistoryEntity_.rawData8.id;
    private final static int __ID_rawData9 = CgmHistoryEntity_.rawData9.id;

    /**
     * The entity info passed up is CgmHistoryEntity_'s singleton.
     */
    public CgmHistoryEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, CgmHistoryEntity_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(CgmHistoryEntity entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(CgmHistoryEntity entity) {
        String id = entity.getId();
        // An id of 0 marks a slot as unused, so a null field is skipped rather than written; the
        // same test repeats for every nullable field below.
        int __id = id != null ? __ID_id : 0;

        String deviceSn = entity.getDeviceSn();
        int __id2 = deviceSn != null ? __ID_deviceSn : 0;

        String deviceId = entity.getDeviceId();
        int __id5 = deviceId != null ? __ID_deviceId : 0;

        String authorizationId = entity.getAuthorizationId();
        int __id10 = authorizationId != null ? __ID_authorizationId : 0;

        // Opens the chain with the four string fields; key 0 because the key only goes with the
        // completing call.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id, id, __id2, deviceSn, __id5,
                deviceId, __id10, authorizationId);

        String recordUuid = entity.getRecordUuid();
        int __id11 = recordUuid != null ? __ID_recordUuid : 0;

        Long recordIndex = entity.getRecordIndex();
        int __id7 = recordIndex != null ? __ID_recordIndex : 0;

        Long deviceTimeLong = entity.getDeviceTimeLong();
        int __id12 = deviceTimeLong != null ? __ID_deviceTimeLong : 0;

        Date deviceTime = entity.getDeviceTime();
        int __id3 = deviceTime != null ? __ID_deviceTime : 0;

        Float eventData = entity.getEventData();
        int __id11_1 = eventData != null ? __ID_eventData : 0;

        // recordUuid is the only string sent, and deviceTime goes in as epoch milliseconds from
        // getTime. Each `id != 0 ? value : 0` guard keeps a null Long or Float from being unboxed,
        // while state, eventIndex and sensorIndex always carry their ids, so they are written even
        // when zero.
        collect313311(cursor, 0, 0,
                __id11, recordUuid, 0, null, 0, null,
                0, null, __id7, __id7 != 0 ? recordIndex : 0, __id12, __id12 != 0 ? deviceTimeLong : 0, __id3,
                __id3 != 0 ? deviceTime.getTime() : 0, __ID_state, entity.getState(), __ID_eventIndex, entity.getEventIndex(),
                __ID_sensorIndex, entity.getSensorIndex(), __id11_1, __id11_1 != 0 ? eventData : 0, 0, 0);

        Float eventDataOrgin = entity.getEventDataOrgin();
        int __id11_2 = eventDataOrgin != null ? __ID_eventDataOrgin : 0;
        // Sends dataStatus, deleteStatus, eventDataOrgin, calFactor and calOffset; the trailing
        // zero pairs are slots this entity leaves empty.
        collect002033(cursor, 0, 0,
                __ID_dataStatus, entity.getDataStatus(), __ID_deleteStatus, entity.getDeleteStatus(), __id11_2, __id11_2 != 0 ? eventDataOrgin : 0, __ID_calFactor,
                entity.getCalFactor(), __ID_calOffset, entity.getCalOffset(), 0, 0, 0, 0,
                0, 0);

        Float rawData1 = entity.getRawData1();
        int __id11_3 = rawData1 != null ? __ID_rawData1 : 0;

        Float rawData2 = entity.getRawData2();
        int __id11_4 = rawData2 != null ? __ID_rawData2 : 0;

        Float rawData3 = entity.getRawData3();
        int __id11_5 = rawData3 != null ? __ID_rawData3 : 0;

        // Same layout, now carrying eventType, eventWarning and rawData1 to rawData3.
        collect002033(cursor, 0, 0,
                __ID_eventType, entity.getEventType(), __ID_eventWarning, entity.getEventWarning(), __id11_3, __id11_3 != 0 ? rawData1 : 0, __id11_4,
                __id11_4 != 0 ? rawData2 : 0, __id11_5, __id11_5 != 0 ? rawData3 : 0, 0, 0, 0, 0,
                0, 0);

        Float rawData4 = entity.getRawData4();
        int __id11_6 = rawData4 != null ? __ID_rawData4 : 0;

        Float rawData5 = entity.getRawData5();
        int __id11_7 = rawData5 != null ? __ID_rawData5 : 0;

        Float rawData6 = entity.getRawData6();
        int __id11_8 = rawData6 != null ? __ID_rawData6 : 0;

        // type alone fills the first pair and the second pair stays empty, followed by rawData4 to
        // rawData6.
        collect002033(cursor, 0, 0,
                __ID_type, entity.getType(), 0, 0, __id11_6, __id11_6 != 0 ? rawData4 : 0, __id11_7,
                __id11_7 != 0 ? rawData5 : 0, __id11_8, __id11_8 != 0 ? rawData6 : 0, 0, 0, 0,
                0, 0, 0);

        // A null idx is sent as 0 so the store assigns a new id, while an existing idx makes this
        // put overwrite that object.
        Long idx = entity.getIdx();
        Float rawData7 = entity.getRawData7();
        int __id11_9 = rawData7 != null ? __ID_rawData7 : 0;

        Float rawData8 = entity.getRawData8();
        int __id11_10 = rawData8 != null ? __ID_rawData8 : 0;

        Float rawData9 = entity.getRawData9();
        int __id11_11 = rawData9 != null ? __ID_rawData9 : 0;

        // Must stay the last call of the chain, so a new field belongs in an earlier call or a
        // free slot here; it returns the id the object was stored under.
        long __insertedId = collect002033(cursor, idx != null ? idx : 0, PUT_FLAG_COMPLETE,
                0, 0, 0, 0, __id11_9, __id11_9 != 0 ? rawData7 : 0, __id11_10,
                __id11_10 != 0 ? rawData8 : 0, __id11_11, __id11_11 != 0 ? rawData9 : 0, 0, 0, 0,
                0, 0, 0);

        // The entity now holds its stored id, so a later put of the same object updates it instead
        // of inserting a copy.
        entity.setIdx(__insertedId);
        return __insertedId;
    }

    /**
     * ObjectBox calls createCursor with a transaction and native cursor handle to get a cursor for
     * this entity.
     */
    static final class Factory implements CursorFactory<CgmHistoryEntity> {
        @Override
        public Cursor<CgmHistoryEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new CgmHistoryEntityCursor(tx, cursor, boxStore);
        }
    }
}
