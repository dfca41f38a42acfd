/*
 * Describes the DeviceUpdateRecord entity to ObjectBox: its class, names, entity id, cursor
 * factory, id getter and the Property handles that queries and DeviceUpdateRecordCursor use. Every
 * Property is built from __INSTANCE. Java runs these static initializers in the order they appear,
 * so __INSTANCE must stay declared above the properties, or they would get null as their owner.
 * The EntityInfo methods only return these static values.
 */
package com.zenlator.cgms.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

/**
 * Properties for entity "DeviceUpdateRecord". Can be used for QueryBuilder and for referencing DB names.
 */
public final class DeviceUpdateRecord_ implements EntityInfo<DeviceUpdateRecord> {

    public static final Class<DeviceUpdateRecord> __ENTITY_CLASS = DeviceUpdateRecord.class;

    public static final String __DB_NAME = "DeviceUpdateRecord";

    /**
     * Returned by getEntityId as this type's id in the store model.
     */
    public static final int __ENTITY_ID = 11;

    public static final String __ENTITY_NAME = "DeviceUpdateRecord";

    /**
     * DeviceUpdateRecordCursor's own static fields read __ID_GETTER and the property ids back from
     * this class, so the two classes depend on each other's statics.
     */
    public static final CursorFactory<DeviceUpdateRecord> __CURSOR_FACTORY = new DeviceUpdateRecordCursor.Factory();

    static final DeviceUpdateRecordIdGetter __ID_GETTER = new DeviceUpdateRecordIdGetter();

    public final static DeviceUpdateRecord_ __INSTANCE = new DeviceUpdateRecord_();

    /**
     * The arguments are owner, ordinal in __ALL_PROPERTIES, model property id, Java type and name.
     * The extra true flag plus "id" marks this as the primary-key property.
     */
    public final static Property<DeviceUpdateRecord> id = new Property<>(__INSTANCE, 0, 1, Long.class, "id", true, "id");

    public final static Property<DeviceUpdateRecord> updatedTime = new Property<>(__INSTANCE, 1, 2, String.class, "updatedTime");

    /**
     * Ordinal 2 but property id 16. The cursor writes values by id, so changing the id here
     * changes where the Date is stored.
     */
    public final static Property<DeviceUpdateRecord> recordTime = new Property<>(__INSTANCE, 2, 16, Date.class, "recordTime");

    public final static Property<DeviceUpdateRecord> deviceSn = new Property<>(__INSTANCE, 3, 3, String.class, "deviceSn");

    public final static Property<DeviceUpdateRecord> oldEt = new Property<>(__INSTANCE, 4, 4, String.class, "oldEt");

    public final static Property<DeviceUpdateRecord> newEt = new Property<>(__INSTANCE, 5, 5, String.class, "newEt");

    public final static Property<DeviceUpdateRecord> oldVersion = new Property<>(__INSTANCE, 6, 6, String.class, "oldVersion");

    public final static Property<DeviceUpdateRecord> concurrentVersion = new Property<>(__INSTANCE, 7, 7, String.class, "concurrentVersion");

    /**
     * ota1, ota2, flag and operationType are int in Java. The cursor packs them into the numeric
     * slots of its second collect call.
     */
    public final static Property<DeviceUpdateRecord> operationType = new Property<>(__INSTANCE, 8, 8, int.class, "operationType");

    public final static Property<DeviceUpdateRecord> result = new Property<>(__INSTANCE, 9, 9, String.class, "result");

    public final static Property<DeviceUpdateRecord> ota1 = new Property<>(__INSTANCE, 10, 10, int.class, "ota1");
    public final static Property<DeviceUpdateRecord> ota2 = new Property<>(__INSTANCE, 11, 11, int.class, "ota2");
    public final static Property<DeviceUpdateRecord> flag = new Property<>(__INSTANCE, 12, 12, int.class, "flag");
    /**
     * The three boolean properties are stored as 1 or 0 by the cursor.
     */
    public final static Property<DeviceUpdateRecord> needForceUnpair = new Property<>(__INSTANCE, 13, 13, boolean.class, "needForceUnpair");

    public final static Property<DeviceUpdateRecord> recordComplete = new Property<>(__INSTANCE, 14, 14, boolean.class, "recordComplete");

    public final static Property<DeviceUpdateRecord> needSetSensorIndex = new Property<>(__INSTANCE, 15, 15, boolean.class, "needSetSensorIndex");

    /**
     * The order must match each property's ordinal, 0 through 15, because the ordinal is the
     * property's index in this array.
     */
    @SuppressWarnings("unchecked")
    public final static Property<DeviceUpdateRecord>[] __ALL_PROPERTIES = new Property[]{
            id,
            updatedTime,
            recordTime,
            deviceSn,
            oldEt,
            newEt,
            oldVersion,
            concurrentVersion,
            operationType,
            result,
            ota1,
            ota2,
            flag,
            needForceUnpair,
            recordComplete,
            needSetSensorIndex
    };

    public final static Property<DeviceUpdateRecord> __ID_PROPERTY = id;

    @Override
    public Class<DeviceUpdateRecord> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<DeviceUpdateRecord>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<DeviceUpdateRecord> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<DeviceUpdateRecord> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<DeviceUpdateRecord> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    /**
     * Maps a null id to 0, which ObjectBox reads as an object that has not been stored yet.
     */
    static final class DeviceUpdateRecordIdGetter implements IdGetter<DeviceUpdateRecord> {
        @Override
        public long getId(DeviceUpdateRecord object) {
            Long id = object.getId();
            return id != null ? id : 0;
        }
    }

}
