/*
 * Gives ObjectBox the metadata to map MedicationEntity to stored data: names, entity id, one
 * Property per field, the id property, a cursor factory and an id getter. The static Property
 * constants also serve as column handles when building queries. Every EntityInfo getter hands back
 * one of these shared constants. Their declaration order matters, because each static field is
 * built from fields declared before it.
 */
package com.zenlator.cgms.entity.objectbox.event;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;
import java.util.List;

/**
 * Describes MedicationEntity to ObjectBox; ids and types follow MyObjectBox and MedicationEntityCursor.
 */
public final class MedicationEntity_ implements EntityInfo<MedicationEntity> {

    public static final String __DB_NAME = "MedicationEntity";

    /**
     * The entity's id in the stored model, returned by getEntityId.
     */
    public static final int __ENTITY_ID = 7;

    public static final String __ENTITY_NAME = "MedicationEntity";

    public static final Class<MedicationEntity> __ENTITY_CLASS = MedicationEntity.class;

    /**
     * Creates the cursors ObjectBox uses to read and write MedicationEntity objects.
     */
    public static final CursorFactory<MedicationEntity> __CURSOR_FACTORY = new MedicationEntityCursor.Factory();

    static final MedicationEntityIdGetter __ID_GETTER = new MedicationEntityIdGetter();

    /**
     * Has to precede the Property fields, because Java static initializers run top to bottom and a
     * later __INSTANCE would reach each Property as null.
     */
    public static final MedicationEntity_ __INSTANCE = new MedicationEntity_();

    /**
     * The arguments are the entity, the ordinal, the model property id, the Java type and the
     * name. The ordinal matches the position in __ALL_PROPERTIES, but ids do not follow it;
     * createTime is ordinal 0 with id 14.
     */
    public static final Property<MedicationEntity> createTime = new Property<>(__INSTANCE, 0, 14, Date.class, "createTime");

    /**
     * Marks idx as the id property and names its stored column.
     */
    public static final Property<MedicationEntity> idx = new Property<>(__INSTANCE, 1, 1, Long.class, "idx", true, "idx");

    public static final Property<MedicationEntity> state = new Property<>(__INSTANCE, 2, 10, int.class, "state");

    public static final Property<MedicationEntity> id = new Property<>(__INSTANCE, 3, 11, String.class, "id");

    public static final Property<MedicationEntity> recordIndex = new Property<>(__INSTANCE, 4, 2, Long.class, "recordIndex");

    public static final Property<MedicationEntity> deleteStatus = new Property<>(__INSTANCE, 5, 12, int.class, "deleteStatus");

    public static final Property<MedicationEntity> recordUuid = new Property<>(__INSTANCE, 6, 3, String.class, "recordUuid");

    public static final Property<MedicationEntity> takenTime = new Property<>(__INSTANCE, 7, 4, Date.class, "takenTime");

    public static final Property<MedicationEntity> medicineName = new Property<>(__INSTANCE, 8, 5, String.class, "medicineName");

    public static final Property<MedicationEntity> medicineDosage = new Property<>(__INSTANCE, 9, 9, Float.class, "medicineDosage");

    public static final Property<MedicationEntity> isPreset = new Property<>(__INSTANCE, 10, 8, boolean.class, "isPreset");

    /**
     * Stored as a String column, and MedicationDetailEntity converts it to and from the List that
     * MedicationEntity.relList exposes.
     */
    public static final Property<MedicationEntity> relList = new Property<>(__INSTANCE, 11, 15, String.class, "relList", false, "relList", MedicationDetailEntity.class, List.class);

    public static final Property<MedicationEntity> momentType = new Property<>(__INSTANCE, 12, 16, int.class, "momentType");

    public static final Property<MedicationEntity> authorizationId = new Property<>(__INSTANCE, 13, 7, String.class, "authorizationId");

    public static final Property<MedicationEntity> language = new Property<>(__INSTANCE, 14, 17, String.class, "language");

    /**
     * Holds ordinals 0 through 14 in order. It is declared after every Property so none of its
     * entries is null.
     */
    @SuppressWarnings("unchecked")
    public static final Property<MedicationEntity>[] __ALL_PROPERTIES = new Property[]{
            createTime,
            idx,
            state,
            id,
            recordIndex,
            deleteStatus,
            recordUuid,
            takenTime,
            medicineName,
            medicineDosage,
            isPreset,
            relList,
            momentType,
            authorizationId,
            language
    };

    /**
     * Declared below idx so it captures the built property rather than null.
     */
    public static final Property<MedicationEntity> __ID_PROPERTY = idx;

    @Override
    public Class<MedicationEntity> getEntityClass() {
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
    public Property<MedicationEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<MedicationEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<MedicationEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<MedicationEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    static final class MedicationEntityIdGetter implements IdGetter<MedicationEntity> {
        @Override
        public long getId(MedicationEntity object) {
            // A null idx, as on an unsaved object, is reported as 0, which ObjectBox reads as a
            // new object.
            Long idx = object.getIdx();
            return idx != null ? idx : 0;
        }
    }

}
