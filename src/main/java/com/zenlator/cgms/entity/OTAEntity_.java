/*
 * Describes the OTAEntity type to ObjectBox: its class, names, entity id, cursor factory, id
 * getter and four Property handles (id, name, path, ver) shared by queries and OTAEntityCursor.
 * Each Property is built from __INSTANCE, and static fields initialize in the order they appear,
 * so __INSTANCE must come before them or they would get null. The EntityInfo overrides only hand
 * back these static values.
 */
package com.zenlator.cgms.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "OTAEntity". Can be used for QueryBuilder and for referencing DB names.
 */
public final class OTAEntity_ implements EntityInfo<OTAEntity> {

    public static final Class<OTAEntity> __ENTITY_CLASS = OTAEntity.class;

    public static final String __DB_NAME = "OTAEntity";

    /**
     * Returned by getEntityId as this type's id in the store model.
     */
    public static final int __ENTITY_ID = 13;

    public static final String __ENTITY_NAME = "OTAEntity";

    public static final CursorFactory<OTAEntity> __CURSOR_FACTORY = new OTAEntityCursor.Factory();

    static final OTAEntityIdGetter __ID_GETTER = new OTAEntityIdGetter();

    public final static OTAEntity_ __INSTANCE = new OTAEntity_();

    /**
     * The arguments are owner, ordinal, model property id, Java type and name. The trailing true
     * and "id" mark this as the primary key.
     */
    public final static Property<OTAEntity> id = new Property<>(__INSTANCE, 0, 1, Long.class, "id", true, "id");

    public final static Property<OTAEntity> name = new Property<>(__INSTANCE, 1, 2, String.class, "name");

    public final static Property<OTAEntity> path = new Property<>(__INSTANCE, 2, 3, String.class, "path");

    public final static Property<OTAEntity> ver = new Property<>(__INSTANCE, 3, 4, String.class, "ver");

    /**
     * Entries must sit at the index given by their ordinal, 0 through 3.
     */
    @SuppressWarnings("unchecked")
    public final static Property<OTAEntity>[] __ALL_PROPERTIES = new Property[]{
            id,
            name,
            path,
            ver
    };

    public final static Property<OTAEntity> __ID_PROPERTY = id;

    @Override
    public Class<OTAEntity> getEntityClass() {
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
    public Property<OTAEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<OTAEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<OTAEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<OTAEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    /**
     * Reports a null id as 0, which ObjectBox treats as an object not yet stored.
     */
    static final class OTAEntityIdGetter implements IdGetter<OTAEntity> {
        @Override
        public long getId(OTAEntity object) {
            Long id = object.getId();
            return id != null ? id : 0;
        }
    }

}
