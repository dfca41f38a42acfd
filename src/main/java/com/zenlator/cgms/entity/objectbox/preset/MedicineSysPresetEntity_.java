/*
 * Describes MedicineSysPresetEntity to ObjectBox: its names, its entity id, its twelve stored
 * properties and which one is the key. The store reads these through the EntityInfo getters on
 * __INSTANCE. It reads an object's key with the nested IdGetter and creates
 * MedicineSysPresetEntityCursor through the cursor factory. That cursor copies each property id
 * from the fields here when its class loads.
 */
package com.zenlator.cgms.entity.objectbox.preset;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * API以外のobjectboxが自動生成する関数
 */
public final class MedicineSysPresetEntity_ implements EntityInfo<MedicineSysPresetEntity> {

    public static final String __ENTITY_NAME = "MedicineSysPresetEntity";
    public static final String __DB_NAME = "MedicineSysPresetEntity";
    public static final int __ENTITY_ID = 19;
    public static final Class<MedicineSysPresetEntity> __ENTITY_CLASS = MedicineSysPresetEntity.class;

    public static final io.objectbox.internal.CursorFactory<MedicineSysPresetEntity> __CURSOR_FACTORY = new MedicineSysPresetEntityCursor.Factory();

    static final MedicineSysPresetEntityIdGetter __ID_GETTER = new MedicineSysPresetEntityIdGetter();

    /**
     * This must be declared before the Property fields, because each of them passes __INSTANCE to
     * its constructor. Static fields initialize in textual order, so if it were moved below them
     * they would receive null.
     */
    public final static MedicineSysPresetEntity_ __INSTANCE = new MedicineSysPresetEntity_();

    /**
     * The arguments are entity info, ordinal, property id, type and name, and true marks idx as
     * the key property that __ID_PROPERTY points to. Ordinals run 0 to 11 in __ALL_PROPERTIES
     * order and ids run 1 to 12; for example, the cursor sends presetUuid with id 3.
     */
    public final static Property<MedicineSysPresetEntity> idx = new Property<>(__INSTANCE, 0, 1, Long.class, "idx", true, "idx");
    /**
     * This is a Long field separate from the key, and the cursor stores it only when it is
     * non-null.
     */
    public final static Property<MedicineSysPresetEntity> id = new Property<>(__INSTANCE, 1, 2, Long.class, "id");
    public final static Property<MedicineSysPresetEntity> presetUuid = new Property<>(__INSTANCE, 2, 3, String.class, "presetUuid");
    public final static Property<MedicineSysPresetEntity> fkUser = new Property<>(__INSTANCE, 3, 4, String.class, "fkUser");
    public final static Property<MedicineSysPresetEntity> name = new Property<>(__INSTANCE, 4, 5, String.class, "name");
    public final static Property<MedicineSysPresetEntity> delete_flag = new Property<>(__INSTANCE, 5, 6, int.class, "delete_flag");
    public final static Property<MedicineSysPresetEntity> categoryName = new Property<>(__INSTANCE, 6, 7, String.class, "categoryName");
    public final static Property<MedicineSysPresetEntity> tradeName = new Property<>(__INSTANCE, 7, 8, String.class, "tradeName");
    public final static Property<MedicineSysPresetEntity> manufacturer = new Property<>(__INSTANCE, 8, 9, String.class, "manufacturer");
    public final static Property<MedicineSysPresetEntity> englishName = new Property<>(__INSTANCE, 9, 10, String.class, "englishName");
    public final static Property<MedicineSysPresetEntity> language = new Property<>(__INSTANCE, 10, 11, String.class, "language");
    public final static Property<MedicineSysPresetEntity> version = new Property<>(__INSTANCE, 11, 12, long.class, "version");

    /**
     * This must follow the fields it lists, or its entries would be null; getAllProperties hands
     * out this same array.
     */
    @SuppressWarnings("unchecked")
    public final static Property<MedicineSysPresetEntity>[] __ALL_PROPERTIES = new Property[]{
            idx,
            id,
            presetUuid,
            fkUser,
            name,
            delete_flag,
            categoryName,
            tradeName,
            manufacturer,
            englishName,
            language,
            version
    };

    public final static Property<MedicineSysPresetEntity> __ID_PROPERTY = idx;

    @Override
    public Class<MedicineSysPresetEntity> getEntityClass() {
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
    public Property<MedicineSysPresetEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<MedicineSysPresetEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<MedicineSysPresetEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public io.objectbox.internal.CursorFactory<MedicineSysPresetEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    static final class MedicineSysPresetEntityIdGetter implements IdGetter<MedicineSysPresetEntity> {
        public long getId(MedicineSysPresetEntity object) {
            // A null idx means the object has no key yet and is reported as 0, so a put inserts it
            // as new.
            Long idx = object.getIdx();
            return idx != null ? idx : 0;
        }
    }

}
