/*
 * Describes the IniEntity type to ObjectBox: its class, names, entity id, cursor factory, id
 * getter and four Property handles (id, name, path, content) used by queries and by
 * IniEntityCursor. Every Property is built from __INSTANCE, and static fields initialize in the
 * order they appear, so __INSTANCE has to stay declared before them. The EntityInfo methods only
 * return these static values.
 */
package com.zenlator.cgms.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "IniEntity". Can be used for QueryBuilder and for referencing DB names.
 */
public final class IniEntity_ implements EntityInfo<IniEntity> {

    public static final Class<IniEntity> __ENTITY_CLASS = IniEntity.class;

    public static final String __DB_NAME = "IniEntity";

    /**
     * Returned by getEntityId as this type's id in the store model.
     */
    public static final int __ENTITY_ID = 12;

    public static final String __ENTITY_NAME = "IniEntity";

    public static final CursorFactory<IniEntity> __CURSOR_FACTORY = new IniEntityCursor.Factory();

    static final IniEntityIdGetter __ID_GETTER = new IniEntityIdGetter();

    public final static IniEntity_ __INSTANCE = new IniEntity_();

    /**
     * The arguments are owner, ordinal, model property id, Java type and name. The true flag plus
     * "id" marks the primary key.
     */
    public final static Property<IniEntity> id = new Property<>(__INSTANCE, 0, 1, Long.class, "id", true, "id");

    public final static Property<IniEntity> name = new Property<>(__INSTANCE, 1, 2, String.class, "name");

    public final static Property<IniEntity> path = new Property<>(__INSTANCE, 2, 3, String.class, "path");

    public final static Property<IniEntity> content = new Property<>(__INSTANCE, 3, 4, String.class, "content");

    /**
     * The array index of each entry must equal that property's ordinal, 0 through 3.
     */
    @SuppressWarnings("unchecked")
    public final static Property<IniEntity>[] __ALL_PROPERTIES = new Property[]{
            id,
            name,
            path,
            content
    };

    public final static Property<IniEntity> __ID_PROPERTY = id;

    @Override
    public Class<IniEntity> getEntityClass() {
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
    public Property<IniEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<IniEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<IniEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<IniEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    /**
     * A null id is reported as 0, meaning the object has not been stored yet.
     */
    static final class IniEntityIdGetter implements IdGetter<IniEntity> {
        @Override
        public long getId(IniEntity object) {
            Long id = object.getId();
            return id != null ? id : 0;
        }
    }

}
