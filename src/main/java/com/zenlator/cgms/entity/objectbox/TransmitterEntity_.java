/*
 * Static metadata ObjectBox uses to map TransmitterEntity to its stored form: names, entity id 8,
 * one Property per field, the id property, the cursor factory and the id getter. Each Property
 * takes the entity info, its position in __ALL_PROPERTIES, its property id in the stored model,
 * its Java type and its name. The EntityInfo methods only hand back these static values. The
 * static Property fields also serve as query keys, for example TransmitterEntity_.deviceMac in a
 * query condition.
 */
package com.zenlator.cgms.entity.objectbox;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

/**
 * Describes TransmitterEntity to ObjectBox; ids and types follow MyObjectBox and TransmitterEntityCursor.
 */
public final class TransmitterEntity_ implements EntityInfo<TransmitterEntity> {

    public static final String __DB_NAME = "TransmitterEntity";

    public static final int __ENTITY_ID = 8;

    public static final String __ENTITY_NAME = "TransmitterEntity";

    public static final Class<TransmitterEntity> __ENTITY_CLASS = TransmitterEntity.class;

    public static final CursorFactory<TransmitterEntity> __CURSOR_FACTORY = new TransmitterEntityCursor.Factory();

    static final TransmitterEntityIdGetter __ID_GETTER = new TransmitterEntityIdGetter();

    /**
     * __INSTANCE has to exist before the Property fields below, since each passes it to its
     * constructor and static fields initialize top to bottom.
     */
    public static final TransmitterEntity_ __INSTANCE = new TransmitterEntity_();

    /**
     * First number is the ordinal, second the model property id; they differ, e.g. version is
     * ordinal 0 but id 21 and et is ordinal 21 but id 22, and it is the id, not the ordinal, that
     * ties a field to its stored property.
     */
    public static final Property<TransmitterEntity> version = new Property<>(__INSTANCE, 0, 21, String.class, "version");

    /**
     * The only property built with the id flag set; its db name is also idx.
     */
    public static final Property<TransmitterEntity> idx = new Property<>(__INSTANCE, 1, 1, Long.class, "idx", true, "idx");

    public static final Property<TransmitterEntity> id = new Property<>(__INSTANCE, 2, 2, String.class, "id");

    public static final Property<TransmitterEntity> deviceMac = new Property<>(__INSTANCE, 3, 3, String.class, "deviceMac");

    public static final Property<TransmitterEntity> deviceSn = new Property<>(__INSTANCE, 4, 4, String.class, "deviceSn");

    public static final Property<TransmitterEntity> accessId = new Property<>(__INSTANCE, 5, 5, byte[].class, "accessId");

    public static final Property<TransmitterEntity> encryptionKey = new Property<>(__INSTANCE, 6, 6, byte[].class, "encryptionKey");

    public static final Property<TransmitterEntity> sensorStartTime = new Property<>(__INSTANCE, 7, 19, Date.class, "sensorStartTime");

    /**
     * Primitive properties use classes such as boolean.class and int.class, matching the non-null
     * Kotlin fields they map.
     */
    public static final Property<TransmitterEntity> sensorInsetErrorSuper = new Property<>(__INSTANCE, 8, 20, boolean.class, "sensorInsetErrorSuper");

    public static final Property<TransmitterEntity> deviceModel = new Property<>(__INSTANCE, 9, 7, int.class, "deviceModel");

    public static final Property<TransmitterEntity> expirationTime = new Property<>(__INSTANCE, 10, 18, int.class, "expirationTime");

    public static final Property<TransmitterEntity> sensorIndex = new Property<>(__INSTANCE, 11, 8, int.class, "sensorIndex");

    public static final Property<TransmitterEntity> eventIndex = new Property<>(__INSTANCE, 12, 9, int.class, "eventIndex");

    public static final Property<TransmitterEntity> calSensorIndex = new Property<>(__INSTANCE, 13, 12, int.class, "calSensorIndex");

    public static final Property<TransmitterEntity> calFactor = new Property<>(__INSTANCE, 14, 13, float.class, "calFactor");

    public static final Property<TransmitterEntity> calOffset = new Property<>(__INSTANCE, 15, 14, float.class, "calOffset");

    public static final Property<TransmitterEntity> fullEventIndex = new Property<>(__INSTANCE, 16, 10, int.class, "fullEventIndex");

    public static final Property<TransmitterEntity> fullSensorIndex = new Property<>(__INSTANCE, 17, 11, int.class, "fullSensorIndex");

    public static final Property<TransmitterEntity> hyperThreshold = new Property<>(__INSTANCE, 18, 15, float.class, "hyperThreshold");

    public static final Property<TransmitterEntity> hypoThreshold = new Property<>(__INSTANCE, 19, 16, float.class, "hypoThreshold");

    public static final Property<TransmitterEntity> deviceKey = new Property<>(__INSTANCE, 20, 17, String.class, "deviceKey");

    public static final Property<TransmitterEntity> et = new Property<>(__INSTANCE, 21, 22, int.class, "et");

    /**
     * Listed in ordinal order 0 to 21, so element i is the property whose ordinal is i.
     */
    @SuppressWarnings("unchecked")
    public static final Property<TransmitterEntity>[] __ALL_PROPERTIES = new Property[]{
            version,
            idx,
            id,
            deviceMac,
            deviceSn,
            accessId,
            encryptionKey,
            sensorStartTime,
            sensorInsetErrorSuper,
            deviceModel,
            expirationTime,
            sensorIndex,
            eventIndex,
            calSensorIndex,
            calFactor,
            calOffset,
            fullEventIndex,
            fullSensorIndex,
            hyperThreshold,
            hypoThreshold,
            deviceKey,
            et
    };

    /**
     * Points at idx, so getIdProperty and the id getter refer to the same field.
     */
    public static final Property<TransmitterEntity> __ID_PROPERTY = idx;

    @Override
    public Class<TransmitterEntity> getEntityClass() {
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
    public Property<TransmitterEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<TransmitterEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<TransmitterEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<TransmitterEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    /**
     * A null idx reads as 0, which ObjectBox treats as an object never put; put then inserts it
     * and assigns a new id. A stored object returns its idx, e.g. 12.
     */
    static final class TransmitterEntityIdGetter implements IdGetter<TransmitterEntity> {
        @Override
        public long getId(TransmitterEntity object) {
            Long idx = object.getIdx();
            return idx != null ? idx : 0;
        }
    }

}
