/*
 * Writes DeviceUpdateRecord objects into an ObjectBox store. A put splits the id plus fifteen
 * value properties across three native collect calls on the same cursor handle. Property ids are
 * cached from the DeviceUpdateRecord_ metadata. The nested Factory lets the store build one cursor
 * per transaction, and getId delegates to the shared id getter. The calls in put must open with
 * PUT_FLAG_FIRST and close with PUT_FLAG_COMPLETE, and only the closing call carries the object
 * key.
 */
package com.zenlator.cgms.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

public final class DeviceUpdateRecordCursor extends Cursor<DeviceUpdateRecord> {
    private static final DeviceUpdateRecord_.DeviceUpdateRecordIdGetter ID_GETTER = DeviceUpdateRecord_.__ID_GETTER;
    /**
     * Each constant holds the model property id (the third Property argument), not the position in
     * the property list. For example, recordTime maps to 16 although it sits third in that list.
     */
    private static final int __ID_updatedTime = DeviceUpdateRecord_.updatedTime.id;
    private static final int __ID_recordTime = DeviceUpdateRecord_.recordTime.id;
    private static final int __ID_deviceSn = DeviceUpdateRecord_.deviceSn.id;
    private static final int __ID_oldEt = DeviceUpdateRecord_.oldEt.id;
    private static final int __ID_newEt = DeviceUpdateRecord_.newEt.id;
    private static final int __ID_oldVersion = DeviceUpdateRecord_.oldVersion.id;
    private static final int __ID_concurrentVersion = DeviceUpdateRecord_.concurrentVersion.id;
    private static final int __ID_operationType = DeviceUpdateRecord_.operationType.id;
    private static final int __ID_result = DeviceUpdateRecord_.result.id;
    private static final int __ID_ota1 = DeviceUpdateRecord_.ota1.id;
    private static final int __ID_ota2 = DeviceUpdateRecord_.ota2.id;
    private static final int __ID_flag = DeviceUpdateRecord_.flag.id;
    private static final int __ID_needForceUnpair = DeviceUpdateRecord_.needForceUnpair.id;
    private static final int __ID_recordComplete = DeviceUpdateRecord_.recordComplete.id;
    private static final int __ID_needSetSensorIndex = DeviceUpdateRecord_.needSetSensorIndex.id;

    public DeviceUpdateRecordCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, DeviceUpdateRecord_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(DeviceUpdateRecord entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(DeviceUpdateRecord entity) {
        String updatedTime = entity.getUpdatedTime();
        // A null String gets property id 0, which makes the collect call skip that slot, so
        // nothing is written for that property.
        int __id2 = updatedTime != null ? __ID_updatedTime : 0;
        String deviceSn = entity.getDeviceSn();
        int __id4 = deviceSn != null ? __ID_deviceSn : 0;
        String oldEt = entity.getOldEt();
        int __id5 = oldEt != null ? __ID_oldEt : 0;
        String newEt = entity.getNewEt();
        int __id6 = newEt != null ? __ID_newEt : 0;

        // Opens the put with PUT_FLAG_FIRST and key 0, carrying up to four string properties. The
        // real key is given only on the closing call.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id2, updatedTime, __id4, deviceSn, __id5, oldEt, __id6, newEt);

        String oldVersion = entity.getOldVersion();
        int __id7 = oldVersion != null ? __ID_oldVersion : 0;
        String concurrentVersion = entity.getConcurrentVersion();
        int __id8 = concurrentVersion != null ? __ID_concurrentVersion : 0;
        String result = entity.getResult();
        int __id9 = result != null ? __ID_result : 0;
        Date recordTime = entity.getRecordTime();
        // The __id15 check below keeps getTime() from being called on a null Date. When the Date
        // is present, it is sent as epoch milliseconds.
        int __id15 = recordTime != null ? __ID_recordTime : 0;

        // Middle call with no flags. It carries the remaining three strings, recordTime,
        // operationType, ota1, ota2, flag and needForceUnpair as 1 or 0. The byte-array, float and
        // double slots get property id 0 and are ignored.
        collect313311(cursor, 0, 0,
                __id7, oldVersion, __id8, concurrentVersion, __id9, result, 0, null, __id15, __id15 != 0 ? recordTime.getTime() : 0, __ID_operationType, entity.getOperationType(), __ID_ota1, entity.getOta1(), __ID_ota2, entity.getOta2(), __ID_flag, entity.getFlag(),
                __ID_needForceUnpair, entity.getNeedForceUnpair() ? 1 : 0, 0, 0.0F, 0, 0.0);

        // A null id becomes key 0, which ObjectBox treats as a new object and gives a fresh id.
        // For example, a first put might come back with 7.
        Long __idVal = entity.getId();
        // PUT_FLAG_COMPLETE ends the sequence and returns the id actually used. The two booleans
        // go in as 1 or 0, and the two unused long slots carry property id 0.
        long id = collect004000(cursor, __idVal != null ? __idVal : 0, PUT_FLAG_COMPLETE,
                __ID_recordComplete, entity.getRecordComplete() ? 1 : 0,__ID_needSetSensorIndex, entity.getNeedSetSensorIndex() ? 1 : 0, 0, 0, 0, 0);
        // Writing the id back means a second put of the same object updates that record instead of
        // inserting a duplicate.
        entity.setId(id);
        return id;
    }

    /**
     * Exposed as DeviceUpdateRecord_.__CURSOR_FACTORY so the store can build a cursor bound to a
     * given transaction and native cursor handle.
     */
    static final class Factory implements CursorFactory<DeviceUpdateRecord> {
        @Override
        public Cursor<DeviceUpdateRecord> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new DeviceUpdateRecordCursor(tx, cursor, boxStore);
        }
    }
}
