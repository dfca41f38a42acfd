/*
 * Describes CalerateEntity to ObjectBox: its names, entity id 1, its sixteen properties, how to
 * read its id and how to create its cursor. Each Property pairs an ordinal, its position in
 * __ALL_PROPERTIES, with a property id that CalerateEntityCursor copies into its put calls. Every
 * interface method simply returns one of the static fields. __INSTANCE is the one shared instance
 * that each Property and the cursor refer to.
 */
package com.zenlator.cgms.entity.objectbox;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

/**
 * Properties for entity "CalerateEntity". Can be used for QueryBuilder and for referencing DB names.
 */
public final class CalerateEntity_ implements EntityInfo<CalerateEntity> {

    public static final String __DB_NAME = "CalerateEntity";

    public static final int __ENTITY_ID = 1;

    public static final String __ENTITY_NAME = "CalerateEntity";

    public static final Class<CalerateEntity> __ENTITY_CLASS = CalerateEntity.class;

    /**
     * Built during class initialisation, so it exists before any cursor is requested through
     * getCursorFactory.
     */
    public static final CursorFactory<CalerateEntity> __CURSOR_FACTORY = new CalerateEntityCursor.Factory();

    /**
     * Package-private so CalerateEntityCursor can reuse the same getter in its getId.
     */
    static final CalerateEntityIdGetter __ID_GETTER = new CalerateEntityIdGetter();

    /**
     * This field must stay above the Property fields. Static fields initialise in source order, so
     * moving it below them would hand each Property a null entity info.
     */
    public final static CalerateEntity_ __INSTANCE = new CalerateEntity_();

    /**
     * The arguments are ordinal 0, property id 1, the type, the name, the flag marking the id
     * property, and the stored name. idx is a Long, so a new entity can carry null until put
     * assigns an id.
     */
    public final static Property<CalerateEntity> idx =
            new Property<>(__INSTANCE, 0, 1, Long.class, "idx", true, "idx");

    /**
     * Ordinal and id differ here: state is ordinal 1 but id 14. The cursor sends only the id, so
     * changing the second number changes which stored property receives the value.
     */
    public final static Property<CalerateEntity> state =
            new Property<>(__INSTANCE, 1, 14, Integer.TYPE, "state");

    public final static Property<CalerateEntity> authorizationId =
            new Property<>(__INSTANCE, 2, 2, String.class, "authorizationId");

    public final static Property<CalerateEntity> calTime =
            new Property<>(__INSTANCE, 3, 3, Date.class, "calTime");

    /**
     * createTime has id 16, the highest here, while its ordinal is only 4.
     */
    public final static Property<CalerateEntity> createTime =
            new Property<>(__INSTANCE, 4, 16, Date.class, "createTime");

    public final static Property<CalerateEntity> id =
            new Property<>(__INSTANCE, 5, 4, String.class, "id");

    public final static Property<CalerateEntity> deviceId =
            new Property<>(__INSTANCE, 6, 5, String.class, "deviceId");

    public final static Property<CalerateEntity> recordIndex =
            new Property<>(__INSTANCE, 7, 6, Long.class, "recordIndex");

    public final static Property<CalerateEntity> deleteStatus =
            new Property<>(__INSTANCE, 8, 15, Integer.TYPE, "deleteStatus");

    public final static Property<CalerateEntity> recordUuid =
            new Property<>(__INSTANCE, 9, 7, String.class, "recordUuid");

    public final static Property<CalerateEntity> sensorIndex =
            new Property<>(__INSTANCE, 10, 8, Integer.TYPE, "sensorIndex");

    public final static Property<CalerateEntity> referenceGlucose =
            new Property<>(__INSTANCE, 11, 9, Float.TYPE, "referenceGlucose");

    public final static Property<CalerateEntity> indexBeforeCal =
            new Property<>(__INSTANCE, 12, 10, Integer.TYPE, "indexBeforeCal");

    public final static Property<CalerateEntity> indexAfterCal =
            new Property<>(__INSTANCE, 13, 11, Integer.TYPE, "indexAfterCal");

    public final static Property<CalerateEntity> calFactor =
            new Property<>(__INSTANCE, 14, 12, Float.TYPE, "calFactor");

    public final static Property<CalerateEntity> calOffset =
            new Property<>(__INSTANCE, 15, 13, Float.TYPE, "calOffset");

    /**
     * The array order must match the ordinals, running from idx at 0 to calOffset at 15.
     */
    @SuppressWarnings("unchecked")
    public final static Property<CalerateEntity>[] __ALL_PROPERTIES = new Property[]{
            idx,
            state,
            authorizationId,
            calTime,
            createTime,
            id,
            deviceId,
            recordIndex,
            deleteStatus,
            recordUuid,
            sensorIndex,
            referenceGlucose,
            indexBeforeCal,
            indexAfterCal,
            calFactor,
            calOffset
    };

    /**
     * This is the same object as idx, so getIdProperty returns the first property.
     */
    public final static Property<CalerateEntity> __ID_PROPERTY = idx;

    @Override
    public Class<CalerateEntity> getEntityClass() {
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
    public Property<CalerateEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<CalerateEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<CalerateEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<CalerateEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Used both by getIdGetter and by CalerateEntityCursor.getId.
     */
    static final class CalerateEntityIdGetter implements IdGetter<CalerateEntity> {
        @Override
        public long getId(CalerateEntity object) {
            Long idx = object.getIdx();
            // A null idx maps to 0, the value the cursor treats as not yet stored. For example, a
            // fresh object reads 0 and one saved under id 5 reads 5.
            return idx != null ? idx : 0;
        }
    }

}
