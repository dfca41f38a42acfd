/*
 * Describes SportSysPresetEntity to ObjectBox: its names, its entity id, its ten stored properties
 * and which one is the key. The store queries __INSTANCE through the EntityInfo getters. It reads
 * keys with the nested IdGetter and opens SportSysPresetEntityCursor through the cursor factory.
 * That cursor copies each property id from the fields here when its class loads.
 */
package com.zenlator.cgms.entity.objectbox.preset;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * API以外のobjectboxが自動生成する関数
 */
public final class SportSysPresetEntity_ implements EntityInfo<SportSysPresetEntity> {

    public static final String __ENTITY_NAME = "SportSysPresetEntity";
    public static final String __DB_NAME = "SportSysPresetEntity";
    public static final int __ENTITY_ID = 21;
    public static final Class<SportSysPresetEntity> __ENTITY_CLASS = SportSysPresetEntity.class;

    public static final io.objectbox.internal.CursorFactory<SportSysPresetEntity> __CURSOR_FACTORY = new SportSysPresetEntityCursor.Factory();

    static final SportSysPresetEntityIdGetter __ID_GETTER = new SportSysPresetEntityIdGetter();

    /**
     * This is placed before the Property fields because each of them passes __INSTANCE to its
     * constructor. Static fields initialize top to bottom, so if it were moved lower it would
     * still be null there.
     */
    public final static SportSysPresetEntity_ __INSTANCE = new SportSysPresetEntity_();

    /**
     * The constructor arguments are entity info, ordinal, property id, type and name, and true
     * marks idx as the key property. Ordinals 0 to 9 follow __ALL_PROPERTIES order and ids run 1
     * to 10; for example, hourKcalPerKg is ordinal 7 with id 8.
     */
    public final static Property<SportSysPresetEntity> idx = new Property<>(__INSTANCE, 0, 1, Long.class, "idx", true, "idx");
    public final static Property<SportSysPresetEntity> id = new Property<>(__INSTANCE, 1, 2, Long.class, "id");
    public final static Property<SportSysPresetEntity> presetUuid = new Property<>(__INSTANCE, 2, 3, String.class, "presetUuid");
    public final static Property<SportSysPresetEntity> fkUser = new Property<>(__INSTANCE, 3, 4, String.class, "fkUser");
    public final static Property<SportSysPresetEntity> name = new Property<>(__INSTANCE, 4, 5, String.class, "name");
    public final static Property<SportSysPresetEntity> delete_flag = new Property<>(__INSTANCE, 5, 6, int.class, "delete_flag");
    public final static Property<SportSysPresetEntity> intensityCategoryName = new Property<>(__INSTANCE, 6, 7, String.class, "intensityCategoryName");
    /**
     * As a double, this is sent in the cursor's single double slot.
     */
    public final static Property<SportSysPresetEntity> hourKcalPerKg = new Property<>(__INSTANCE, 7, 8, double.class, "hourKcalPerKg");
    public final static Property<SportSysPresetEntity> language = new Property<>(__INSTANCE, 8, 9, String.class, "language");
    public final static Property<SportSysPresetEntity> version = new Property<>(__INSTANCE, 9, 10, long.class, "version");

    /**
     * This must come after the fields it lists, otherwise its entries would be null.
     */
    @SuppressWarnings("unchecked")
    public final static Property<SportSysPresetEntity>[] __ALL_PROPERTIES = new Property[]{
            idx,
            id,
            presetUuid,
            fkUser,
            name,
            delete_flag,
            intensityCategoryName,
            hourKcalPerKg,
            language,
            version
    };

    public final static Property<SportSysPresetEntity> __ID_PROPERTY = idx;

    @Override
    public Class<SportSysPresetEntity> getEntityClass() {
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
    public Property<SportSysPresetEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<SportSysPresetEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<SportSysPresetEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public io.objectbox.internal.CursorFactory<SportSysPresetEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    static final class SportSysPresetEntityIdGetter implements IdGetter<SportSysPresetEntity> {
        public long getId(SportSysPresetEntity object) {
            // A null idx is reported as 0, meaning the object has no key yet, so a put inserts it
            // as new.
            Long idx = object.getIdx();
            return idx != null ? idx : 0;
        }
    }

}
