/*
 * Describes the OtherDisease entity to the ObjectBox runtime: its store name, entity id, six
 * persisted properties, key property, cursor factory and key getter. OtherDiseaseCursor reads the
 * property ids and the key getter from here. The runtime reaches the rest through the EntityInfo
 * overrides, and each override returns one of the static constants.
 */
package com.zenlator.cgms.entity.objectbox.preset.disease;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "OtherDisease". Can be used for QueryBuilder and for referencing DB names.
 */
public final class OtherDisease_ implements EntityInfo<OtherDisease> {

    // Leading underscores for static constants to avoid naming conflicts with property names

    public static final String __DB_NAME = "OtherDisease";

    public static final int __ENTITY_ID = 24;

    public static final String __ENTITY_NAME = "OtherDisease";

    public static final Class<OtherDisease> __ENTITY_CLASS = OtherDisease.class;

    /**
     * The runtime gets this factory through getCursorFactory and uses it to wrap each native
     * cursor it opens for this entity.
     */
    public static final CursorFactory<OtherDisease> __CURSOR_FACTORY = new OtherDiseaseCursor.Factory();

    static final OtherDiseaseIdGetter __ID_GETTER = new OtherDiseaseIdGetter();

    /**
     * Must stay above the Property fields: static initialisers run top to bottom and each Property
     * is built with this instance, so placed lower they would receive null.
     */
    public final static OtherDisease_ __INSTANCE = new OtherDisease_();

    /** Property "fkUser". */
    public static final Property<OtherDisease> fkUser =
            new Property<>(__INSTANCE, 0, 1, String.class, "fkUser");

    /** Property "name". */
    public static final Property<OtherDisease> name =
            new Property<>(__INSTANCE, 1, 2, String.class, "name");

    /** Property "id". */
    public static final Property<OtherDisease> id =
            new Property<>(__INSTANCE, 2, 3, String.class, "id");

    /** Property "presetType". */
    public static final Property<OtherDisease> presetType =
            new Property<>(__INSTANCE, 3, 4, Integer.TYPE, "presetType");

    /** Property "idx". */
    public static final Property<OtherDisease> idx =
            new Property<>(__INSTANCE, 4, 5, Long.TYPE, "idx", true, "idx");

    /** Property "language". */
    public static final Property<OtherDisease> language =
            new Property<>(__INSTANCE, 5, 6, String.class, "language");

    /**
     * Kept in ordinal order, so each entry's index equals the ordinal given to its Property; for
     * example, presetType is at index 3 while its property id is 4.
     */
    public static final Property<OtherDisease>[] __ALL_PROPERTIES = new Property[] {
            fkUser,
            name,
            id,
            presetType,
            idx,
            language
    };

    /**
     * The key is the primitive long idx, the only Property built with the true flag; the String
     * field named id is an ordinary column.
     */
    public static final Property<OtherDisease> __ID_PROPERTY = idx;

    @Override
    public Property<OtherDisease>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<OtherDisease> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<OtherDisease> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<OtherDisease> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<OtherDisease> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    static final class OtherDiseaseIdGetter implements IdGetter<OtherDisease> {
        @Override
        public long getId(OtherDisease object) {
            // After a put, this is the key that the cursor wrote back into idx.
            return object.getIdx();
        }
    }
}
