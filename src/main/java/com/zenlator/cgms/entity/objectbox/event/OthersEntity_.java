/*
 * Gives ObjectBox the metadata to map OthersEntity to stored data: names, entity id, one Property
 * per field, the id property, a cursor factory and an id getter. The static Property constants
 * also serve as handles for queries on these columns. Each EntityInfo getter returns a shared
 * constant. The fields must stay in their order, because later static fields are built from
 * earlier ones.
 */
package com.zenlator.cgms.entity.objectbox.event;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

/**
 * Describes OthersEntity to ObjectBox; ids and types follow MyObjectBox and OthersEntityCursor.
 */
public final class OthersEntity_ implements EntityInfo<OthersEntity> {

    public static final String __DB_NAME = "OthersEntity";

    /**
     * The entity's id in the stored model, returned by getEntityId.
     */
    public static final int __ENTITY_ID = 14;

    public static final String __ENTITY_NAME = "OthersEntity";

    public static final Class<OthersEntity> __ENTITY_CLASS = OthersEntity.class;

    /**
     * Creates the cursors ObjectBox uses to read and write OthersEntity objects.
     */
    public static final CursorFactory<OthersEntity> __CURSOR_FACTORY = new OthersEntityCursor.Factory();

    static final OthersEntityIdGetter __ID_GETTER = new OthersEntityIdGetter();

    /**
     * Must come before the Property fields, since static initializers run in textual order and
     * each Property receives this instance.
     */
    public static final OthersEntity_ __INSTANCE = new OthersEntity_();

    /**
     * The arguments are the entity, the ordinal, the model property id, the type, the name, the id
     * flag and the column name. Here every id is the ordinal plus one, for example idx is 0 and 1
     * and language is 10 and 11.
     */
    public static final Property<OthersEntity> idx = new Property<>(__INSTANCE, 0, 1, Long.class, "idx", true, "idx");

    public static final Property<OthersEntity> state = new Property<>(__INSTANCE, 1, 2, int.class, "state");

    public static final Property<OthersEntity> id = new Property<>(__INSTANCE, 2, 3, String.class, "id");

    public static final Property<OthersEntity> recordIndex = new Property<>(__INSTANCE, 3, 4, Long.class, "recordIndex");

    public static final Property<OthersEntity> deleteStatus = new Property<>(__INSTANCE, 4, 5, int.class, "deleteStatus");

    public static final Property<OthersEntity> recordUuid = new Property<>(__INSTANCE, 5, 6, String.class, "recordUuid");

    public static final Property<OthersEntity> createTime = new Property<>(__INSTANCE, 6, 7, Date.class, "createTime");

    public static final Property<OthersEntity> content = new Property<>(__INSTANCE, 7, 8, String.class, "content");

    /**
     * Declared with the boxed Integer type, matching the nullable deleteFlag field.
     */
    public static final Property<OthersEntity> deleteFlag = new Property<>(__INSTANCE, 8, 9, Integer.class, "deleteFlag");

    public static final Property<OthersEntity> authorizationId = new Property<>(__INSTANCE, 9, 10, String.class, "authorizationId");

    public static final Property<OthersEntity> language = new Property<>(__INSTANCE, 10, 11, String.class, "language");

    /**
     * Lists ordinals 0 through 10 in order. It sits after all Property fields so the array holds
     * no nulls.
     */
    @SuppressWarnings("unchecked")
    public static final Property<OthersEntity>[] __ALL_PROPERTIES = new Property[]{
            idx,
            state,
            id,
            recordIndex,
            deleteStatus,
            recordUuid,
            createTime,
            content,
            deleteFlag,
            authorizationId,
            language
    };

    /**
     * Placed after idx so it refers to the built property.
     */
    public static final Property<OthersEntity> __ID_PROPERTY = idx;

    @Override
    public Class<OthersEntity> getEntityClass() {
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
    public Property<OthersEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<OthersEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<OthersEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<OthersEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    static final class OthersEntityIdGetter implements IdGetter<OthersEntity> {
        @Override
        public long getId(OthersEntity object) {
            Long idx = object.getIdx();
            // A null idx, as on a note not yet put, is reported as 0, which ObjectBox treats as a
            // new object.
            return idx != null ? idx : 0;
        }
    }

}
