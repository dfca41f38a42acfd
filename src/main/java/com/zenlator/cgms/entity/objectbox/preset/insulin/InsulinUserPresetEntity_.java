/*
 * Describes InsulinUserPresetEntity to the ObjectBox runtime: its store name, entity id, ten
 * persisted properties, key property, cursor factory and key getter. It matches
 * InsulinSystemPresetEntity_ without language and version, and the ten shared properties keep the
 * same ordinals and ids. InsulinUserPresetEntityCursor reads property ids and the key getter from
 * here, and the runtime reads the rest through the EntityInfo overrides.
 */
package com.zenlator.cgms.entity.objectbox.preset.insulin;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "InsulinUserPresetEntity". Can be used for QueryBuilder and for referencing DB names.
 */
public final class InsulinUserPresetEntity_ implements EntityInfo<InsulinUserPresetEntity> {

    // Leading underscores for static constants to avoid naming conflicts with property names

    public static final String __DB_NAME = "InsulinUserPresetEntity";

    /**
     * Returned by getEntityId to identify this entity type to the runtime; it differs from the
     * value in InsulinSystemPresetEntity_ even though most properties match.
     */
    public static final int __ENTITY_ID = 18;

    public static final String __ENTITY_NAME = "InsulinUserPresetEntity";

    public static final Class<InsulinUserPresetEntity> __ENTITY_CLASS = InsulinUserPresetEntity.class;

    /**
     * Used through getCursorFactory to wrap each native cursor opened for this entity in an
     * InsulinUserPresetEntityCursor.
     */
    public static final CursorFactory<InsulinUserPresetEntity> __CURSOR_FACTORY = new InsulinUserPresetEntityCursor.Factory();

    /**
     * The cursor's getId delegates to this getter, so both read the same field, idx.
     */
    static final InsulinUserPresetEntityIdGetter __ID_GETTER = new InsulinUserPresetEntityIdGetter();

    /**
     * Must precede the Property fields, since static initialisers run in textual order and each
     * Property is built with this instance; placed later, they would receive null.
     */
    public final static InsulinUserPresetEntity_ __INSTANCE = new InsulinUserPresetEntity_();

    /** Property "id". */
    public static final Property<InsulinUserPresetEntity> id =
            new Property<>(__INSTANCE, 0, 1, Long.class, "id");

    /** Property "idx". */
    public static final Property<InsulinUserPresetEntity> idx =
            new Property<>(__INSTANCE, 1, 2, Long.TYPE, "idx", true, "idx");

    /** Property "name". */
    public static final Property<InsulinUserPresetEntity> name =
            new Property<>(__INSTANCE, 2, 3, String.class, "name");

    /** Property "categoryName". */
    public static final Property<InsulinUserPresetEntity> categoryName =
            new Property<>(__INSTANCE, 3, 4, String.class, "categoryName");

    /** Property "tradeName". */
    public static final Property<InsulinUserPresetEntity> tradeName =
            new Property<>(__INSTANCE, 4, 5, String.class, "tradeName");

    /** Property "comment". */
    public static final Property<InsulinUserPresetEntity> comment =
            new Property<>(__INSTANCE, 5, 6, String.class, "comment");

    /** Property "manufacturer". */
    public static final Property<InsulinUserPresetEntity> manufacturer =
            new Property<>(__INSTANCE, 6, 7, String.class, "manufacturer");

    /** Property "delete_flag". */
    public static final Property<InsulinUserPresetEntity> delete_flag =
            new Property<>(__INSTANCE, 7, 8, Integer.TYPE, "delete_flag");

    /** Property "presetUuid". */
    public static final Property<InsulinUserPresetEntity> presetUuid =
            new Property<>(__INSTANCE, 8, 9, String.class, "presetUuid");

    /** Property "fkUser". */
    public static final Property<InsulinUserPresetEntity> fkUser =
            new Property<>(__INSTANCE, 9, 10, String.class, "fkUser");

    /**
     * Ordinal order: index 0 is id and index 9 is fkUser, each entry's property id being one
     * higher than its index.
     */
    public static final Property<InsulinUserPresetEntity>[] __ALL_PROPERTIES = new Property[] {
            id,
            idx,
            name,
            categoryName,
            tradeName,
            comment,
            manufacturer,
            delete_flag,
            presetUuid,
            fkUser
    };

    /**
     * idx, the only Property built with the true flag, is the key; the nullable Long id is an
     * ordinary column.
     */
    public static final Property<InsulinUserPresetEntity> __ID_PROPERTY = idx;

    @Override
    public Property<InsulinUserPresetEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<InsulinUserPresetEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<InsulinUserPresetEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<InsulinUserPresetEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<InsulinUserPresetEntity> getEntityClass() {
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

    static final class InsulinUserPresetEntityIdGetter implements IdGetter<InsulinUserPresetEntity> {
        @Override
        public long getId(InsulinUserPresetEntity object) {
            // After a completed put, this returns the key the cursor wrote back into idx.
            return object.getIdx();
        }
    }
}
