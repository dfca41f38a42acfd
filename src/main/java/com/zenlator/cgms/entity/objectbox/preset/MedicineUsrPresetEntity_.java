/*
 * Static metadata that lets an ObjectBox store map MedicineUsrPresetEntity objects. One shared
 * instance answers every EntityInfo getter from constants, and each Property constant stands for
 * one stored column and is the handle queries use. The store calls the cursor factory and the id
 * getter to write rows and read their ids. The transient userInputType of the base class has no
 * Property here, so it is not stored.
 */
package com.zenlator.cgms.entity.objectbox.preset;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Describes MedicineUsrPresetEntity to ObjectBox; ids and types follow MyObjectBox and MedicineUsrPresetEntityCursor.
 */
public final class MedicineUsrPresetEntity_ implements EntityInfo<MedicineUsrPresetEntity> {

    public static final String __DB_NAME = "MedicineUsrPresetEntity";

    public static final int __ENTITY_ID = 20;

    public static final String __ENTITY_NAME = "MedicineUsrPresetEntity";

    public static final Class<MedicineUsrPresetEntity> __ENTITY_CLASS = MedicineUsrPresetEntity.class;

    public static final CursorFactory<MedicineUsrPresetEntity> __CURSOR_FACTORY = new MedicineUsrPresetEntityCursor.Factory();

    static final MedicineUsrPresetEntityIdGetter __ID_GETTER = new MedicineUsrPresetEntityIdGetter();

    /**
     * Must be declared before the Property constants, because each of them takes this instance and
     * Java runs static initializers top-down; declared lower, they would receive null.
     */
    public static final MedicineUsrPresetEntity_ __INSTANCE = new MedicineUsrPresetEntity_();

    /**
     * The arguments are the ordinal in __ALL_PROPERTIES, the property id in the model, the Java
     * type, the name, the id flag and the column name; idx is a boxed Long id column.
     */
    public static final Property<MedicineUsrPresetEntity> idx = new Property<>(__INSTANCE, 0, 1, Long.class, "idx", true, "idx");

    public static final Property<MedicineUsrPresetEntity> id = new Property<>(__INSTANCE, 1, 2, Long.class, "id");

    public static final Property<MedicineUsrPresetEntity> presetUuid = new Property<>(__INSTANCE, 2, 3, String.class, "presetUuid");

    /**
     * fkUser comes from BasePresetEntity but sits between presetUuid and name, so the ordinals
     * follow this model order and not the order of declaration.
     */
    public static final Property<MedicineUsrPresetEntity> fkUser = new Property<>(__INSTANCE, 3, 4, String.class, "fkUser");

    public static final Property<MedicineUsrPresetEntity> name = new Property<>(__INSTANCE, 4, 5, String.class, "name");

    public static final Property<MedicineUsrPresetEntity> delete_flag = new Property<>(__INSTANCE, 5, 6, int.class, "delete_flag");

    public static final Property<MedicineUsrPresetEntity> categoryName = new Property<>(__INSTANCE, 6, 7, String.class, "categoryName");

    public static final Property<MedicineUsrPresetEntity> tradeName = new Property<>(__INSTANCE, 7, 8, String.class, "tradeName");

    public static final Property<MedicineUsrPresetEntity> manufacturer = new Property<>(__INSTANCE, 8, 9, String.class, "manufacturer");

    public static final Property<MedicineUsrPresetEntity> englishName = new Property<>(__INSTANCE, 9, 10, String.class, "englishName");

    /**
     * Each ordinal, 0 to 9, must match the Property's index in this array.
     */
    @SuppressWarnings("unchecked")
    public static final Property<MedicineUsrPresetEntity>[] __ALL_PROPERTIES = new Property[]{
            idx,
            id,
            presetUuid,
            fkUser,
            name,
            delete_flag,
            categoryName,
            tradeName,
            manufacturer,
            englishName
    };

    public static final Property<MedicineUsrPresetEntity> __ID_PROPERTY = idx;

    @Override
    public Class<MedicineUsrPresetEntity> getEntityClass() {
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
    public Property<MedicineUsrPresetEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<MedicineUsrPresetEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<MedicineUsrPresetEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<MedicineUsrPresetEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    static final class MedicineUsrPresetEntityIdGetter implements IdGetter<MedicineUsrPresetEntity> {
        @Override
        public long getId(MedicineUsrPresetEntity object) {
            Long idx = object.getIdx();
            // A null idx reads as 0, which ObjectBox takes as a row not yet stored, so a put
            // inserts it and assigns a new id.
            return idx != null ? idx : 0;
        }
    }

}
