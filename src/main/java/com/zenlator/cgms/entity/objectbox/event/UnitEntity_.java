/*
 * Describes UnitEntity to ObjectBox: its entity id and names, its nine stored properties, which
 * property is the key, how that key is read and which factory builds its cursor. UnitEntityCursor
 * reads its property ids from the static Property fields here, and the accessor methods hand the
 * store these same static objects. Because static fields initialise from top to bottom, __INSTANCE
 * has to exist before the properties that refer to it.
 */
package com.zenlator.cgms.entity.objectbox.event;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class UnitEntity_ implements EntityInfo<UnitEntity> {

    public static final String __DB_NAME = "UnitEntity";

    public static final int __ENTITY_ID = 23;

    public static final String __ENTITY_NAME = "UnitEntity";

    public static final Class<UnitEntity> __ENTITY_CLASS = UnitEntity.class;

    public static final CursorFactory<UnitEntity> __CURSOR_FACTORY = new UnitEntityCursor.Factory();

    static final UnitEntityIdGetter __ID_GETTER = new UnitEntityIdGetter();

    public final static UnitEntity_ __INSTANCE = new UnitEntity_();

    /**
     * The arguments are position, property id, type and name, and the true flag marks id as the
     * key. Position and property id can differ: isDefault is third in __ALL_PROPERTIES but has id
     * 9, and 9 is the id the cursor writes.
     */
    public final static Property<UnitEntity> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public final static Property<UnitEntity> key = new Property<>(__INSTANCE, 1, 2, String.class, "key");

    public final static Property<UnitEntity> isDefault = new Property<>(__INSTANCE, 2, 9, int.class, "isDefault");

    public final static Property<UnitEntity> type = new Property<>(__INSTANCE, 3, 3, String.class, "type");

    public final static Property<UnitEntity> language = new Property<>(__INSTANCE, 4, 4, String.class, "language");

    public final static Property<UnitEntity> code = new Property<>(__INSTANCE, 5, 5, int.class, "code");

    public final static Property<UnitEntity> name = new Property<>(__INSTANCE, 6, 6, String.class, "name");

    public final static Property<UnitEntity> ratio = new Property<>(__INSTANCE, 7, 7, double.class, "ratio");

    public final static Property<UnitEntity> status = new Property<>(__INSTANCE, 8, 8, int.class, "status");

    @Override
    public Class<UnitEntity> getEntityClass() {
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
    public Property<UnitEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<UnitEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<UnitEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<UnitEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * This array is declared after the property fields; placed above them, it would be filled with
     * nulls during class initialisation.
     */
    public final static Property<UnitEntity>[] __ALL_PROPERTIES = new Property[]{
        id,
        key,
        isDefault,
        type,
        language,
        code,
        name,
        ratio,
        status
    };

    /**
     * This must also follow the declaration of id, for the same initialisation-order reason.
     */
    public final static Property<UnitEntity> __ID_PROPERTY = id;

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    static final class UnitEntityIdGetter implements IdGetter<UnitEntity> {
        @Override
        public long getId(UnitEntity object) {
            // Reads the same id that UnitEntityCursor.put writes back with setId.
            return object.getId();
        }
    }
}
