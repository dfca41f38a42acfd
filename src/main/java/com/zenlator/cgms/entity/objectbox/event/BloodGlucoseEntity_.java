/*
 * Describes the BloodGlucoseEntity type to ObjectBox: its names, entity id 2, its eleven
 * properties, which property is the key, and how to get a cursor and read the key. The cursor
 * takes its property ids from the Property constants here. The id getter here turns a null idx
 * into 0.
 */
package com.zenlator.cgms.entity.objectbox.event;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "BloodGlucoseEntity". Can be used for QueryBuilder and for referencing DB names.
 */
public final class BloodGlucoseEntity_ implements EntityInfo<BloodGlucoseEntity> {

    public static final String __ENTITY_NAME = "BloodGlucoseEntity";

    public static final String __DB_NAME = "BloodGlucoseEntity";

    public static final int __ENTITY_ID = 2;

    public static final Class<BloodGlucoseEntity> __ENTITY_CLASS = BloodGlucoseEntity.class;

    public static final CursorFactory<BloodGlucoseEntity> __CURSOR_FACTORY = new BloodGlucoseEntityCursor.Factory();

    static final BloodGlucoseEntityIdGetter __ID_GETTER = new BloodGlucoseEntityIdGetter();

    /**
     * This must stay above the Property fields. Static fields initialize in textual order, and
     * each Property is built with __INSTANCE, which would still be null if it were declared later.
     */
    public final static BloodGlucoseEntity_ __INSTANCE = new BloodGlucoseEntity_();

    /**
     * The arguments are the ordinal (the position in __ALL_PROPERTIES), the property id the cursor
     * writes under, the Java type and the name. For example, authorizationId has ordinal 0 and id
     * 1.
     */
    public final static Property<BloodGlucoseEntity> authorizationId = new Property<>(__INSTANCE, 0, 1, String.class, "authorizationId");

    public final static Property<BloodGlucoseEntity> createTime = new Property<>(__INSTANCE, 1, 11, java.util.Date.class, "createTime");

    /**
     * The extra true marks idx as the key property, and the last argument is its database name.
     * The cursor never passes id 2 as a property id, because idx travels as the key argument of
     * the collect call instead.
     */
    public final static Property<BloodGlucoseEntity> idx = new Property<>(__INSTANCE, 2, 2, Long.class, "idx", true, "idx");

    public final static Property<BloodGlucoseEntity> state = new Property<>(__INSTANCE, 3, 9, int.class, "state");

    public final static Property<BloodGlucoseEntity> recordIndex = new Property<>(__INSTANCE, 4, 3, Long.class, "recordIndex");

    public final static Property<BloodGlucoseEntity> deleteStatus = new Property<>(__INSTANCE, 5, 10, int.class, "deleteStatus");

    public final static Property<BloodGlucoseEntity> recordUuid = new Property<>(__INSTANCE, 6, 4, String.class, "recordUuid");

    /**
     * This is a plain String property, separate from the key, which is idx.
     */
    public final static Property<BloodGlucoseEntity> id = new Property<>(__INSTANCE, 7, 5, String.class, "id");

    public final static Property<BloodGlucoseEntity> testTime = new Property<>(__INSTANCE, 8, 6, java.util.Date.class, "testTime");

    public final static Property<BloodGlucoseEntity> testTag = new Property<>(__INSTANCE, 9, 7, int.class, "testTag");

    public final static Property<BloodGlucoseEntity> bloodGlucose = new Property<>(__INSTANCE, 10, 8, float.class, "bloodGlucose");

    /**
     * The order matches the ordinals 0 to 10 given above, so each property sits at its own
     * ordinal.
     */
    @SuppressWarnings("unchecked")
    public final static Property<BloodGlucoseEntity>[] __ALL_PROPERTIES = new Property[]{
            authorizationId,
            createTime,
            idx,
            state,
            recordIndex,
            deleteStatus,
            recordUuid,
            id,
            testTime,
            testTag,
            bloodGlucose
    };

    public final static Property<BloodGlucoseEntity> __ID_PROPERTY = idx;

    @Override
    public Class<BloodGlucoseEntity> getEntityClass() {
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
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Property<BloodGlucoseEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<BloodGlucoseEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<BloodGlucoseEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<BloodGlucoseEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * A null idx maps to 0, the key value the store treats as not yet stored.
     */
    static final class BloodGlucoseEntityIdGetter implements IdGetter<BloodGlucoseEntity> {
        @Override
        public long getId(BloodGlucoseEntity object) {
            Long id = object.getIdx();
            return id != null ? id : 0;
        }
    }

}
