/*
 * Static ObjectBox metadata for system food presets. A single instance serves every EntityInfo
 * getter from constants, and each Property constant stands for one stored column and is the handle
 * used in queries. The store calls the cursor factory and the id getter to write rows and read
 * ids. There are fourteen columns: the shared food columns, then fkUser, then language and
 * version.
 */
package com.zenlator.cgms.entity.objectbox.preset.diet;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Describes DietSystemPresetEntity to ObjectBox; ids and types follow MyObjectBox and DietSystemPresetEntityCursor.
 */
public final class DietSystemPresetEntity_ implements EntityInfo<DietSystemPresetEntity> {

    public static final String __DB_NAME = "DietSystemPresetEntity";

    /**
     * getEntityId returns this number, and it must equal this entity's id in the store's model.
     */
    public static final int __ENTITY_ID = 15;

    public static final String __ENTITY_NAME = "DietSystemPresetEntity";

    public static final Class<DietSystemPresetEntity> __ENTITY_CLASS = DietSystemPresetEntity.class;

    /**
     * The factory the store uses to create the cursor that reads and writes these rows.
     */
    public static final CursorFactory<DietSystemPresetEntity> __CURSOR_FACTORY = new DietSystemPresetEntityCursor.Factory();

    static final DietSystemPresetEntityIdGetter __ID_GETTER = new DietSystemPresetEntityIdGetter();

    /**
     * Declared ahead of the Property constants because all of them take it; Java initializes
     * statics top-down, so if it were placed later they would get null.
     */
    public static final DietSystemPresetEntity_ __INSTANCE = new DietSystemPresetEntity_();

    /**
     * The arguments are ordinal, model property id, type, name, id flag and column name; the type
     * is a primitive long here, unlike the boxed idx of the medicine presets.
     */
    public static final Property<DietSystemPresetEntity> idx = new Property<>(__INSTANCE, 0, 1, long.class, "idx", true, "idx");

    public static final Property<DietSystemPresetEntity> id = new Property<>(__INSTANCE, 1, 2, Long.class, "id");

    public static final Property<DietSystemPresetEntity> name = new Property<>(__INSTANCE, 2, 3, String.class, "name");

    public static final Property<DietSystemPresetEntity> energy_kcal = new Property<>(__INSTANCE, 3, 4, double.class, "energy_kcal");

    public static final Property<DietSystemPresetEntity> protein = new Property<>(__INSTANCE, 4, 5, double.class, "protein");

    public static final Property<DietSystemPresetEntity> fat = new Property<>(__INSTANCE, 5, 6, double.class, "fat");

    public static final Property<DietSystemPresetEntity> carbohydrate = new Property<>(__INSTANCE, 6, 7, double.class, "carbohydrate");

    public static final Property<DietSystemPresetEntity> quantity = new Property<>(__INSTANCE, 7, 8, double.class, "quantity");

    public static final Property<DietSystemPresetEntity> unit = new Property<>(__INSTANCE, 8, 9, int.class, "unit");

    public static final Property<DietSystemPresetEntity> presetUuid = new Property<>(__INSTANCE, 9, 10, String.class, "presetUuid");

    public static final Property<DietSystemPresetEntity> delete_flag = new Property<>(__INSTANCE, 10, 11, int.class, "delete_flag");

    /**
     * The inherited fkUser is ordinal 11, after the food columns, so the ordinals follow the model
     * and not the class hierarchy.
     */
    public static final Property<DietSystemPresetEntity> fkUser = new Property<>(__INSTANCE, 11, 12, String.class, "fkUser");

    /**
     * Only the system entity has language and version; the user food entity's metadata ends at
     * fkUser.
     */
    public static final Property<DietSystemPresetEntity> language = new Property<>(__INSTANCE, 12, 13, String.class, "language");

    public static final Property<DietSystemPresetEntity> version = new Property<>(__INSTANCE, 13, 14, long.class, "version");

    /**
     * Each ordinal above must equal its index in this array, 0 to 13.
     */
    @SuppressWarnings("unchecked")
    public static final Property<DietSystemPresetEntity>[] __ALL_PROPERTIES = new Property[]{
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
            fkUser,
            language,
            version
    };

    public static final Property<DietSystemPresetEntity> __ID_PROPERTY = idx;

    @Override
    public Class<DietSystemPresetEntity> getEntityClass() {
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
    public Property<DietSystemPresetEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<DietSystemPresetEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<DietSystemPresetEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<DietSystemPresetEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    static final class DietSystemPresetEntityIdGetter implements IdGetter<DietSystemPresetEntity> {
        @Override
        public long getId(DietSystemPresetEntity object) {
            // idx is a non-null long, so no null check is needed; a value of 0 marks a row that
            // has not been stored, and put then assigns an id.
            return object.getIdx();
        }
    }

}
