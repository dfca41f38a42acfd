/*
 * Describes the DietEntity type to the ObjectBox store: its names, model entity id, and one
 * Property per persisted field pairing an ordinal with a model property id. DietEntityCursor reads
 * these Property ids when writing records, and the store obtains the description, the cursor
 * factory and the key getter through the EntityInfo methods. relList is the one field declared
 * with a converter, stored as a string but exposed as a List.
 */
package com.zenlator.cgms.entity.objectbox.event;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;
import java.util.List;

public final class DietEntity_ implements EntityInfo<DietEntity> {

    public static final String __DB_NAME = "DietEntity";

    /**
     * Must match the store's model and differ from the other entities' ids, such as 3 for
     * CgmHistoryEntity.
     */
    public static final int __ENTITY_ID = 4;

    public static final String __ENTITY_NAME = "DietEntity";

    public static final Class<DietEntity> __ENTITY_CLASS = DietEntity.class;

    public static final CursorFactory<DietEntity> __CURSOR_FACTORY = new DietEntityCursor.Factory();

    static final DietEntityIdGetter __ID_GETTER = new DietEntityIdGetter();

    public static final DietEntity_ __INSTANCE = new DietEntity_();

    /**
     * The true flag makes idx the key property; DietEntityCursor passes its value as the key in
     * its final collect call.
     */
    public static final Property<DietEntity> idx = new Property<>(__INSTANCE, 0, 1, Long.class, "idx", true, "idx");

    /**
     * Position 1 here but model id 9; records use the model id, so it must not be renumbered.
     */
    public static final Property<DietEntity> state = new Property<>(__INSTANCE, 1, 9, int.class, "state");

    public static final Property<DietEntity> id = new Property<>(__INSTANCE, 2, 10, String.class, "id");

    public static final Property<DietEntity> createTime = new Property<>(__INSTANCE, 3, 15, Date.class, "createTime");

    public static final Property<DietEntity> recordIndex = new Property<>(__INSTANCE, 4, 2, Long.class, "recordIndex");

    public static final Property<DietEntity> deleteStatus = new Property<>(__INSTANCE, 5, 11, int.class, "deleteStatus");

    public static final Property<DietEntity> mealTime = new Property<>(__INSTANCE, 6, 3, Date.class, "mealTime");

    public static final Property<DietEntity> recordUuid = new Property<>(__INSTANCE, 7, 4, String.class, "recordUuid");

    public static final Property<DietEntity> mealRemark = new Property<>(__INSTANCE, 8, 5, String.class, "mealRemark");

    /**
     * Boxed Integer, so carbohydrate may be null; DietEntityCursor then skips the field instead of
     * storing 0.
     */
    public static final Property<DietEntity> carbohydrate = new Property<>(__INSTANCE, 9, 6, Integer.class, "carbohydrate");

    /**
     * Stored through a long slot in DietEntityCursor, as 1 for true and 0 for false.
     */
    public static final Property<DietEntity> isPreset = new Property<>(__INSTANCE, 10, 8, boolean.class, "isPreset");

    /**
     * Declared with DietDetailEntity as converter class and List as the Java-side type while the
     * stored type is String, so the store can map between the list and its string form in both
     * directions.
     */
    public static final Property<DietEntity> relList = new Property<>(__INSTANCE, 11, 13, String.class, "relList", false, "relList", DietDetailEntity.class, List.class);

    public static final Property<DietEntity> momentType = new Property<>(__INSTANCE, 12, 14, int.class, "momentType");

    public static final Property<DietEntity> authorizationId = new Property<>(__INSTANCE, 13, 7, String.class, "authorizationId");

    public static final Property<DietEntity> language = new Property<>(__INSTANCE, 14, 16, String.class, "language");

    /**
     * Order must follow the ordinals: language has ordinal 14 and is the 15th and last entry.
     */
    @SuppressWarnings("unchecked")
    public static final Property<DietEntity>[] __ALL_PROPERTIES = new Property[]{
            idx,
            state,
            id,
            createTime,
            recordIndex,
            deleteStatus,
            mealTime,
            recordUuid,
            mealRemark,
            carbohydrate,
            isPreset,
            relList,
            momentType,
            authorizationId,
            language
    };

    public static final Property<DietEntity> __ID_PROPERTY = idx;

    @Override
    public Class<DietEntity> getEntityClass() {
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
    public Property<DietEntity>[] getAllProperties() {
        // Returns the shared array, not a copy.
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<DietEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<DietEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<DietEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    /**
     * A null idx maps to 0, which marks the object as not yet stored and makes
     * DietEntityCursor.put ask for a new key.
     */
    static final class DietEntityIdGetter implements IdGetter<DietEntity> {
        @Override
        public long getId(DietEntity object) {
            Long idx = object.getIdx();
            return idx != null ? idx : 0;
        }
    }

}
