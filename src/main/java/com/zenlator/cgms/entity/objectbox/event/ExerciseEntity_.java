/*
 * Describes the ExerciseEntity type to ObjectBox: its stored name and entity id, one Property per
 * persisted field, which field is the id, and the cursor factory and id getter the store uses.
 * Every member is a static constant built once at class load, and the interface methods only
 * return those constants. Query code can use the static Property fields directly as typed
 * references to fields.
 */
package com.zenlator.cgms.entity.objectbox.event;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;
import java.util.List;

public final class ExerciseEntity_ implements EntityInfo<ExerciseEntity> {

    public static final String __DB_NAME = "ExerciseEntity";

    public static final int __ENTITY_ID = 5;

    public static final String __ENTITY_NAME = "ExerciseEntity";

    public static final Class<ExerciseEntity> __ENTITY_CLASS = ExerciseEntity.class;

    public static final CursorFactory<ExerciseEntity> __CURSOR_FACTORY = new ExerciseEntityCursor.Factory();

    static final ExerciseEntityIdGetter __ID_GETTER = new ExerciseEntityIdGetter();

    /**
     * Must stay above the Property fields. Each Property constructor receives __INSTANCE, and
     * static initializers run in textual order, so placed below them every Property would be built
     * with a null owner.
     */
    public final static ExerciseEntity_ __INSTANCE = new ExerciseEntity_();

    /**
     * The arguments are the ordinal (position in __ALL_PROPERTIES), the model property id, the
     * Java type and the name. For example, createTime is at ordinal 0 but has property id 13.
     */
    public final static Property<ExerciseEntity> createTime = new Property<>(__INSTANCE, 0, 13, Date.class, "createTime");
    /**
     * The extra true flag marks idx as the id property, the same one __ID_PROPERTY points to.
     */
    public final static Property<ExerciseEntity> idx = new Property<>(__INSTANCE, 1, 1, Long.class, "idx", true, "idx");

    public final static Property<ExerciseEntity> state = new Property<>(__INSTANCE, 2, 9, int.class, "state");

    public final static Property<ExerciseEntity> id = new Property<>(__INSTANCE, 3, 10, String.class, "id");

    public final static Property<ExerciseEntity> recordIndex = new Property<>(__INSTANCE, 4, 2, Long.class, "recordIndex");

    public final static Property<ExerciseEntity> deleteStatus = new Property<>(__INSTANCE, 5, 11, int.class, "deleteStatus");

    public final static Property<ExerciseEntity> recordUuid = new Property<>(__INSTANCE, 6, 3, String.class, "recordUuid");

    public final static Property<ExerciseEntity> startTime = new Property<>(__INSTANCE, 7, 4, Date.class, "startTime");

    public final static Property<ExerciseEntity> duration = new Property<>(__INSTANCE, 8, 5, Integer.class, "duration");

    public final static Property<ExerciseEntity> intensity = new Property<>(__INSTANCE, 9, 6, Integer.class, "intensity");

    public final static Property<ExerciseEntity> isPreset = new Property<>(__INSTANCE, 10, 8, boolean.class, "isPreset");

    /**
     * Stored as a String but exposed as a List, with ExerciseDetailEntity named as the converter
     * class between the two.
     */
    public final static Property<ExerciseEntity> relList = new Property<>(__INSTANCE, 11, 14, String.class, "relList", false, "relList", ExerciseDetailEntity.class, List.class);

    public final static Property<ExerciseEntity> authorizationId = new Property<>(__INSTANCE, 12, 7, String.class, "authorizationId");

    public final static Property<ExerciseEntity> language = new Property<>(__INSTANCE, 13, 15, String.class, "language");

    /**
     * The order must follow the ordinals above, 0 through 13, because an ordinal is an index into
     * this array.
     */
    @SuppressWarnings("unchecked")
    public final static Property<ExerciseEntity>[] __ALL_PROPERTIES = new Property[]{
        createTime,
        idx,
        state,
        id,
        recordIndex,
        deleteStatus,
        recordUuid,
        startTime,
        duration,
        intensity,
        isPreset,
        relList,
        authorizationId,
        language
    };

    public final static Property<ExerciseEntity> __ID_PROPERTY = idx;

    @Override
    public Class<ExerciseEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Property<ExerciseEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<ExerciseEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<ExerciseEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<ExerciseEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    /**
     * Maps a missing idx to 0, which ObjectBox reads as an object not yet stored. An entity whose
     * idx is null therefore gets a new id on put, while idx 7 yields 7.
     */
    static final class ExerciseEntityIdGetter implements IdGetter<ExerciseEntity> {
        @Override
        public long getId(ExerciseEntity object) {
            Long idx = object.getIdx();
            return idx != null ? idx : 0;
        }
    }

}
