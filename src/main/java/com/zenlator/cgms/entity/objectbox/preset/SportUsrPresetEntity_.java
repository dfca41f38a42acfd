/*
 * Describes SportUsrPresetEntity to ObjectBox: its names, entity id, cursor factory, id getter and
 * eight Property objects, which serve queries and SportUsrPresetEntityCursor. Each Property
 * records an ordinal, a property id, a Java type and a name, and the cursor passes the property
 * ids to its collect calls. idx, not the separate id field, is the key property, so stored row ids
 * live in idx.
 */
package com.zenlator.cgms.entity.objectbox.preset;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox generated properties. Can be used for QueryBuilder and for referencing DB names.
 */
public final class SportUsrPresetEntity_ implements EntityInfo<SportUsrPresetEntity> {

    public static final String __DB_NAME = "SportUsrPresetEntity";

    public static final int __ENTITY_ID = 22;
    public static final String __ENTITY_NAME = "SportUsrPresetEntity";

    public static final Class<SportUsrPresetEntity> __ENTITY_CLASS = SportUsrPresetEntity.class;

    public static final CursorFactory<SportUsrPresetEntity> __CURSOR_FACTORY = new SportUsrPresetEntityCursor.Factory();
    
    /**
     * getIdGetter returns this getter, and the cursor reads the same one, so both take the key
     * from the entity the same way.
     */
    @Internal
    static final SportUsrPresetEntityIdGetter __ID_GETTER = new SportUsrPresetEntityIdGetter();

    /**
     * This single instance is handed to each Property below and to every cursor's constructor.
     * Static fields initialise in declaration order, so it must stay above the Property fields or
     * they would receive null.
     */
    public final static SportUsrPresetEntity_ __INSTANCE = new SportUsrPresetEntity_();

    /**
     * The arguments are ordinal 0, property id 1, the type, the name, the id flag set to true, and
     * the stored name; that flag marks idx as the key.
     */
    public final static Property<SportUsrPresetEntity> idx =
            new Property<>(__INSTANCE, 0, 1, Long.class, "idx", true, "idx");

    /**
     * id is an ordinary nullable Long column with property id 2, written by the cursor like any
     * other value, not used as the row key.
     */
    public final static Property<SportUsrPresetEntity> id =
            new Property<>(__INSTANCE, 1, 2, Long.class, "id");

    public final static Property<SportUsrPresetEntity> presetUuid =
            new Property<>(__INSTANCE, 2, 3, String.class, "presetUuid");

    public final static Property<SportUsrPresetEntity> fkUser =
            new Property<>(__INSTANCE, 3, 4, String.class, "fkUser");

    public final static Property<SportUsrPresetEntity> name =
            new Property<>(__INSTANCE, 4, 5, String.class, "name");

    /**
     * delete_flag is declared as a primitive int, yet the cursor writes it through a long slot of
     * its collect call.
     */
    public final static Property<SportUsrPresetEntity> delete_flag =
            new Property<>(__INSTANCE, 5, 6, Integer.TYPE, "delete_flag");

    public final static Property<SportUsrPresetEntity> intensityCategoryName =
            new Property<>(__INSTANCE, 6, 7, String.class, "intensityCategoryName");

    public final static Property<SportUsrPresetEntity> hourKcalPerKg =
            new Property<>(__INSTANCE, 7, 8, Double.TYPE, "hourKcalPerKg");

    /**
     * The order follows ordinals 0 to 7, and getAllProperties returns this same array.
     */
    @SuppressWarnings("unchecked")
    public final static Property<SportUsrPresetEntity>[] __ALL_PROPERTIES = new Property[] {
            idx,
            id,
            presetUuid,
            fkUser,
            name,
            delete_flag,
            intensityCategoryName,
            hourKcalPerKg
    };
    
    /**
     * The cursor's put uses the key read from this property (idx) to choose between inserting and
     * updating.
     */
    public final static Property<SportUsrPresetEntity> __ID_PROPERTY = idx;

    @Override
    public Class<SportUsrPresetEntity> getEntityClass() {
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
    public Property<SportUsrPresetEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<SportUsrPresetEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<SportUsrPresetEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<SportUsrPresetEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Internal
    static final class SportUsrPresetEntityIdGetter implements IdGetter<SportUsrPresetEntity> {
        @Override
        public long getId(SportUsrPresetEntity object) {
            Long id = object.getIdx();
            // A null idx maps to 0, the id ObjectBox treats as not yet stored.
            return id != null ? id : 0;
        }
    }


}
