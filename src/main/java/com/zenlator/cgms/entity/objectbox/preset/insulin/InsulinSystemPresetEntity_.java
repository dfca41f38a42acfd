/*
 * Describes InsulinSystemPresetEntity to the ObjectBox runtime: its store name, entity id, twelve
 * persisted properties, key property, cursor factory and key getter.
 * InsulinSystemPresetEntityCursor looks up each property id and the key getter here. The runtime
 * reaches everything through the EntityInfo overrides, and each override returns one of the static
 * constants without computing anything.
 */
package com.zenlator.cgms.entity.objectbox.preset.insulin;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "InsulinSystemPresetEntity". Can be used for QueryBuilder and for referencing DB names.
 */
public final class InsulinSystemPresetEntity_ implements EntityInfo<InsulinSystemPresetEntity> {

    // Leading underscores for static constants to avoid naming conflicts with property names

    public static final String __DB_NAME = "InsulinSystemPresetEntity";

    /**
     * Returned by getEntityId to identify this entity type to the runtime; it differs from the
     * values used by the other entity descriptions.
     */
    public static final int __ENTITY_ID = 17;

    public static final String __ENTITY_NAME = "InsulinSystemPresetEntity";

    public static final Class<InsulinSystemPresetEntity> __ENTITY_CLASS = InsulinSystemPresetEntity.class;

    /**
     * The runtime calls this factory through getCursorFactory to wrap each native cursor it opens
     * for this entity in an InsulinSystemPresetEntityCursor.
     */
    public static final CursorFactory<InsulinSystemPresetEntity> __CURSOR_FACTORY = new InsulinSystemPresetEntityCursor.Factory();

    /**
     * Shared with the cursor, whose getId delegates here; it reads idx, not the Long field named
     * id.
     */
    static final InsulinSystemPresetEntityIdGetter __ID_GETTER = new InsulinSystemPresetEntityIdGetter();

    /**
     * Declared before the Property fields because static initialisers run top to bottom and each
     * Property takes this instance; placed after them, every Property would be built with null.
     */
    public final static InsulinSystemPresetEntity_ __INSTANCE = new InsulinSystemPresetEntity_();

    /** Property "id". */
    public static final Property<InsulinSystemPresetEntity> id =
            new Property<>(__INSTANCE, 0, 1, Long.class, "id");

    /** Property "idx". */
    public static final Property<InsulinSystemPresetEntity> idx =
            new Property<>(__INSTANCE, 1, 2, Long.TYPE, "idx", true, "idx");

    /** Property "name". */
    public static final Property<InsulinSystemPresetEntity> name =
            new Property<>(__INSTANCE, 2, 3, String.class, "name");

    /** Property "categoryName". */
    public static final Property<InsulinSystemPresetEntity> categoryName =
            new Property<>(__INSTANCE, 3, 4, String.class, "categoryName");

    /** Property "tradeName". */
    public static final Property<InsulinSystemPresetEntity> tradeName =
            new Property<>(__INSTANCE, 4, 5, String.class, "tradeName");

    /** Property "comment". */
    public static final Property<InsulinSystemPresetEntity> comment =
            new Property<>(__INSTANCE, 5, 6, String.class, "comment");

    /** Property "manufacturer". */
    public static final Property<InsulinSystemPresetEntity> manufacturer =
            new Property<>(__INSTANCE, 6, 7, String.class, "manufacturer");

    /** Property "delete_flag". */
    public static final Property<InsulinSystemPresetEntity> delete_flag =
            new Property<>(__INSTANCE, 7, 8, Integer.TYPE, "delete_flag");

    /** Property "presetUuid". */
    public static final Property<InsulinSystemPresetEntity> presetUuid =
            new Property<>(__INSTANCE, 8, 9, String.class, "presetUuid");

    /** Property "fkUser". */
    public static final Property<InsulinSystemPresetEntity> fkUser =
            new Property<>(__INSTANCE, 9, 10, String.class, "fkUser");

    /** Property "language". */
    public static final Property<InsulinSystemPresetEntity> language =
            new Property<>(__INSTANCE, 10, 11, String.class, "language");

    /** Property "version". */
    public static final Property<InsulinSystemPresetEntity> version =
            new Property<>(__INSTANCE, 11, 12, Long.TYPE, "version");

    /**
     * Kept in ordinal order: each entry's index matches the ordinal given to its Property, from id
     * at 0 to version at 11. Property ids run one higher, from 1 to 12.
     */
    public static final Property<InsulinSystemPresetEntity>[] __ALL_PROPERTIES = new Property[] {
            id,
            idx,
            name,
            categoryName,
            tradeName,
            comment,
            manufacturer,
            delete_flag,
            presetUuid,
            fkUser,
            language,
            version
    };

    /**
     * The key is the primitive long idx, the only Property built with the true flag; the nullable
     * Long id is stored as a plain column.
     */
    public static final Property<InsulinSystemPresetEntity> __ID_PROPERTY = idx;

    @Override
    public Property<InsulinSystemPresetEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<InsulinSystemPresetEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<InsulinSystemPresetEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<InsulinSystemPresetEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<InsulinSystemPresetEntity> getEntityClass() {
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

    static final class InsulinSystemPresetEntityIdGetter implements IdGetter<InsulinSystemPresetEntity> {
        @Override
        public long getId(InsulinSystemPresetEntity object) {
            // After a completed put, this is the key the cursor wrote back into idx.
            return object.getIdx();
        }
    }
}
