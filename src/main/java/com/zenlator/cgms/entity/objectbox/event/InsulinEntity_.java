/*
 * Gives ObjectBox the metadata it needs to map InsulinEntity to stored data: entity name and id,
 * one Property per field, which property is the id, a cursor factory and an id getter. Queries
 * also use the static Property constants as handles for these columns. Each EntityInfo getter
 * returns one of the static constants, so every caller shares the same objects. The constants
 * depend on each other through static initialization order.
 */
package com.zenlator.cgms.entity.objectbox.event;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;
import java.util.List;

/**
 * Describes InsulinEntity to ObjectBox; ids and types follow MyObjectBox and InsulinEntityCursor.
 */
public final class InsulinEntity_ implements EntityInfo<InsulinEntity> {

    public static final String __DB_NAME = "InsulinEntity";

    /**
     * The entity's id in the stored model, returned by getEntityId.
     */
    public static final int __ENTITY_ID = 6;

    public static final String __ENTITY_NAME = "InsulinEntity";

    public static final Class<InsulinEntity> __ENTITY_CLASS = InsulinEntity.class;

    /**
     * Creates the cursors through which ObjectBox reads and writes InsulinEntity objects.
     */
    public static final CursorFactory<InsulinEntity> __CURSOR_FACTORY = new InsulinEntityCursor.Factory();

    static final InsulinEntityIdGetter __ID_GETTER = new InsulinEntityIdGetter();

    /**
     * This must be created before the Property fields below. Java runs static initializers in
     * textual order, so moving it lower would give each Property a null entity.
     */
    public static final InsulinEntity_ __INSTANCE = new InsulinEntity_();

    /**
     * The arguments are the entity, the ordinal, the property id in the model, the Java type and
     * the name. The ordinal is the position in __ALL_PROPERTIES, but the ids follow no such order;
     * for example, createTime has ordinal 0 and id 15.
     */
    public static final Property<InsulinEntity> createTime = new Property<>(__INSTANCE, 0, 15, Date.class, "createTime");

    /**
     * The two extra arguments mark idx as the id property and give its stored column name.
     */
    public static final Property<InsulinEntity> idx = new Property<>(__INSTANCE, 1, 1, Long.class, "idx", true, "idx");

    public static final Property<InsulinEntity> state = new Property<>(__INSTANCE, 2, 9, int.class, "state");

    public static final Property<InsulinEntity> id = new Property<>(__INSTANCE, 3, 10, String.class, "id");

    public static final Property<InsulinEntity> recordIndex = new Property<>(__INSTANCE, 4, 2, Long.class, "recordIndex");

    public static final Property<InsulinEntity> deleteStatus = new Property<>(__INSTANCE, 5, 11, int.class, "deleteStatus");

    public static final Property<InsulinEntity> injectionTime = new Property<>(__INSTANCE, 6, 3, Date.class, "injectionTime");

    public static final Property<InsulinEntity> insulinName = new Property<>(__INSTANCE, 7, 4, String.class, "insulinName");

    public static final Property<InsulinEntity> recordUuid = new Property<>(__INSTANCE, 8, 5, String.class, "recordUuid");

    public static final Property<InsulinEntity> insulinDosage = new Property<>(__INSTANCE, 9, 6, Float.class, "insulinDosage");

    public static final Property<InsulinEntity> isPreset = new Property<>(__INSTANCE, 10, 8, boolean.class, "isPreset");

    public static final Property<InsulinEntity> authorizationId = new Property<>(__INSTANCE, 11, 7, String.class, "authorizationId");

    /**
     * The column holds a String, and InsulinDetailEntity converts it to and from the List of
     * InsulinDetailEntity that InsulinEntity.relList exposes.
     */
    public static final Property<InsulinEntity> relList = new Property<>(__INSTANCE, 12, 13, String.class, "relList", false, "relList", InsulinDetailEntity.class, List.class);

    public static final Property<InsulinEntity> momentType = new Property<>(__INSTANCE, 13, 14, int.class, "momentType");

    public static final Property<InsulinEntity> language = new Property<>(__INSTANCE, 14, 16, String.class, "language");

    /**
     * Lists the properties in ordinal order, 0 through 14. It is declared after every Property
     * field so no entry is still null when the array is built.
     */
    @SuppressWarnings("unchecked")
    public static final Property<InsulinEntity>[] __ALL_PROPERTIES = new Property[]{
            createTime,
            idx,
            state,
            id,
            recordIndex,
            deleteStatus,
            injectionTime,
            insulinName,
            recordUuid,
            insulinDosage,
            isPreset,
            authorizationId,
            relList,
            momentType,
            language
    };

    /**
     * Must stay below idx, because an earlier declaration would capture null.
     */
    public static final Property<InsulinEntity> __ID_PROPERTY = idx;

    @Override
    public Class<InsulinEntity> getEntityClass() {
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
    public Property<InsulinEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<InsulinEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<InsulinEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<InsulinEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    static final class InsulinEntityIdGetter implements IdGetter<InsulinEntity> {
        @Override
        public long getId(InsulinEntity object) {
            Long idx = object.getIdx();
            // A null idx, as on an object not yet put, reads as 0, which ObjectBox treats as a new
            // object to be given an id.
            return idx != null ? idx : 0;
        }
    }

}
