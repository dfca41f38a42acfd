/*
 * ObjectBox metadata for user food presets, held as constants. One shared instance answers the
 * EntityInfo getters, and the Property constants name the twelve stored columns and serve as query
 * handles. The store calls the cursor factory and the id getter to write rows and read their ids.
 * The columns match the system food entity without language and version, and the transient
 * userInputType has no column.
 */
package com.zenlator.cgms.entity.objectbox.preset.diet;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Describes DietUserPresetEntity to ObjectBox; ids and types follow MyObjectBox and DietUserPresetEntityCursor.
 */
public final class DietUserPresetEntity_ implements EntityInfo<DietUserPresetEntity> {

    public static final String __DB_NAME = "DietUserPresetEntity";

    /**
     * getEntityId reports this number; it differs from the system food entity's 15.
     */
    public static final int __ENTITY_ID = 16;

    public static final String __ENTITY_NAME = "DietUserPresetEntity";

    public static final Class<DietUserPresetEntity> __ENTITY_CLASS = DietUserPresetEntity.class;

    /**
     * The factory the store uses to create the cursor that reads and writes user food rows.
     */
    public static final CursorFactory<DietUserPresetEntity> __CURSOR_FACTORY = new DietUserPresetEntityCursor.Factory();

    static final DietUserPresetEntityIdGetter __ID_GETTER = new DietUserPresetEntityIdGetter();

    /**
     * Must stay above the Property constants, because they take this instance and static fields
     * initialize in order; a later declaration would hand them null.
     */
    public static final DietUserPresetEntity_ __INSTANCE = new DietUserPresetEntity_();

    /**
     * Ordinal 0, model id 1, a primitive long, marked as the id; the last argument is the column
     * name.
     */
    public static final Property<DietUserPresetEntity> idx = new Property<>(__INSTANCE, 0, 1, long.class, "idx", true, "idx");

    public static final Property<DietUserPresetEntity> id = new Property<>(__INSTANCE, 1, 2, Long.class, "id");

    public static final Property<DietUserPresetEntity> name = new Property<>(__INSTANCE, 2, 3, String.class, "name");

    public static final Property<DietUserPresetEntity> energy_kcal = new Property<>(__INSTANCE, 3, 4, double.class, "energy_kcal");

    public static final Property<DietUserPresetEntity> protein = new Property<>(__INSTANCE, 4, 5, double.class, "protein");

    public static final Property<DietUserPresetEntity> fat = new Property<>(__INSTANCE, 5, 6, double.class, "fat");

    public static final Property<DietUserPresetEntity> carbohydrate = new Property<>(__INSTANCE, 6, 7, double.class, "carbohydrate");

    public static final Property<DietUserPresetEntity> quantity = new Property<>(__INSTANCE, 7, 8, double.class, "quantity");

    public static final Property<DietUserPresetEntity> unit = new Property<>(__INSTANCE, 8, 9, int.class, "unit");

    public static final Property<DietUserPresetEntity> presetUuid = new Property<>(__INSTANCE, 9, 10, String.class, "presetUuid");

    public static final Property<DietUserPresetEntity> delete_flag = new Property<>(__INSTANCE, 10, 11, int.class, "delete_flag");

    /**
     * fkUser from BasePresetEntity is the last column, ordinal 11.
     */
    public static final Property<DietUserPresetEntity> fkUser = new Property<>(__INSTANCE, 11, 12, String.class, "fkUser");

    /**
     * The array order is the ordinal order, so adding a column means extending both consistently.
     */
    @SuppressWarnings("unchecked")
    public static final Property<DietUserPresetEntity>[] __ALL_PROPERTIES = new Property[]{
            idx,
            id,
            name,
            energy_kcal,
            protein,
            fat,
            carbohydrate,
            quantity,
            unit,
            presetUuid,
            delete_flag,
            fkUser
    };

    /**
     * getIdProperty returns this, the same constant as ordinal 0.
     */
    public static final Property<DietUserPresetEntity> __ID_PROPERTY = idx;

    @Override
    public Class<DietUserPresetEntity> getEntityClass() {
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
    public Property<DietUserPresetEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<DietUserPresetEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<DietUserPresetEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<DietUserPresetEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    static final class DietUserPresetEntityIdGetter implements IdGetter<DietUserPresetEntity> {
        @Override
        public long getId(DietUserPresetEntity object) {
            // Returns idx as it is; a 0 tells the store the row is new, so put inserts it and
            // assigns an id.
            return object.getIdx();
        }
    }

}
