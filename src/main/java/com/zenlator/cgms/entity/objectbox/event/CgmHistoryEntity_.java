/*
 * Describes the CgmHistoryEntity type to the ObjectBox store: its database and entity names, its
 * model entity id, and one Property per persisted field, each pairing a position in
 * __ALL_PROPERTIES with a model property id. The store reads this description through the
 * EntityInfo getters below, takes the cursor factory from here whenever it needs to read or write
 * records, and uses the nested id getter to read the key from an object. Query code uses the
 * static Property fields to name fields in conditions.
 */
package com.zenlator.cgms.entity.objectbox.event;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

public final class CgmHistoryEntity_ implements EntityInfo<CgmHistoryEntity> {

    public static final String __DB_NAME = "CgmHistoryEntity";

    /**
     * The store's model identifies this entity by this number, so it has to match that model and
     * differ from the ids of the other entities, such as 4 for DietEntity.
     */
    public static final int __ENTITY_ID = 3;

    public static final String __ENTITY_NAME = "CgmHistoryEntity";

    public static final Class<CgmHistoryEntity> __ENTITY_CLASS = CgmHistoryEntity.class;

    /**
     * The store asks this factory for a CgmHistoryEntityCursor each time it needs one inside a
     * transaction.
     */
    public static final CursorFactory<CgmHistoryEntity> __CURSOR_FACTORY = new CgmHistoryEntityCursor.Factory();

    /**
     * Package-private rather than private so a cursor class in this package can reuse the same
     * getter instance.
     */
    static final CgmHistoryEntityIdGetter __ID_GETTER = new CgmHistoryEntityIdGetter();

    public static final CgmHistoryEntity_ __INSTANCE = new CgmHistoryEntity_();

    /**
     * Arguments are: owning info, ordinal (position in __ALL_PROPERTIES), model property id, Java
     * type and name; the true flag marks idx as the key property, and the last argument is its
     * stored name.
     */
    public static final Property<CgmHistoryEntity> idx = new Property<>(__INSTANCE, 0, 1, Long.class, "idx", true, "idx");

    /**
     * Ordinal and model id are independent: state sits at position 1 but has model id 28. Records
     * address fields by the model id, so these ids must stay stable and unique even if fields are
     * reordered.
     */
    public static final Property<CgmHistoryEntity> state = new Property<>(__INSTANCE, 1, 28, int.class, "state");

    public static final Property<CgmHistoryEntity> id = new Property<>(__INSTANCE, 2, 2, String.class, "id");

    public static final Property<CgmHistoryEntity> deviceSn = new Property<>(__INSTANCE, 3, 3, String.class, "deviceSn");

    public static final Property<CgmHistoryEntity> deviceTime = new Property<>(__INSTANCE, 4, 4, Date.class, "deviceTime");

    public static final Property<CgmHistoryEntity> eventIndex = new Property<>(__INSTANCE, 5, 5, int.class, "eventIndex");

    public static final Property<CgmHistoryEntity> sensorIndex = new Property<>(__INSTANCE, 6, 6, int.class, "sensorIndex");

    public static final Property<CgmHistoryEntity> dataStatus = new Property<>(__INSTANCE, 7, 7, int.class, "dataStatus");

    public static final Property<CgmHistoryEntity> recordIndex = new Property<>(__INSTANCE, 8, 8, Long.class, "recordIndex");

    public static final Property<CgmHistoryEntity> deleteStatus = new Property<>(__INSTANCE, 9, 29, int.class, "deleteStatus");

    public static final Property<CgmHistoryEntity> eventType = new Property<>(__INSTANCE, 10, 9, int.class, "eventType");

    /**
     * Boxed Float can be null while calFactor and calOffset below use primitive float and so
     * always carry a value.
     */
    public static final Property<CgmHistoryEntity> eventData = new Property<>(__INSTANCE, 11, 10, Float.class, "eventData");

    public static final Property<CgmHistoryEntity> eventDataOrgin = new Property<>(__INSTANCE, 12, 11, Float.class, "eventDataOrgin");

    public static final Property<CgmHistoryEntity> calFactor = new Property<>(__INSTANCE, 13, 12, float.class, "calFactor");

    public static final Property<CgmHistoryEntity> calOffset = new Property<>(__INSTANCE, 14, 13, float.class, "calOffset");

    public static final Property<CgmHistoryEntity> eventWarning = new Property<>(__INSTANCE, 15, 14, int.class, "eventWarning");

    public static final Property<CgmHistoryEntity> deviceId = new Property<>(__INSTANCE, 16, 15, String.class, "deviceId");

    public static final Property<CgmHistoryEntity> type = new Property<>(__INSTANCE, 17, 27, int.class, "type");

    /**
     * A new property needs a model id not already used by another property of this entity.
     */
    public static final Property<CgmHistoryEntity> deviceTimeLong = new Property<>(__INSTANCE, 18, 31, Long.class, "deviceTimeLong");

    public static final Property<CgmHistoryEntity> authorizationId = new Property<>(__INSTANCE, 19, 16, String.class, "authorizationId");

    public static final Property<CgmHistoryEntity> recordUuid = new Property<>(__INSTANCE, 20, 17, String.class, "recordUuid");

    public static final Property<CgmHistoryEntity> rawData1 = new Property<>(__INSTANCE, 21, 18, Float.class, "rawData1");

    public static final Property<CgmHistoryEntity> rawData2 = new Property<>(__INSTANCE, 22, 19, Float.class, "rawData2");

    public static final Property<CgmHistoryEntity> rawData3 = new Property<>(__INSTANCE, 23, 20, Float.class, "rawData3");

    public static final Property<CgmHistoryEntity> rawData4 = new Property<>(__INSTANCE, 24, 21, Float.class, "rawData4");

    public static final Property<CgmHistoryEntity> rawData5 = new Property<>(__INSTANCE, 25, 22, Float.class, "rawData5");

    public static final Property<CgmHistoryEntity> rawData6 = new Property<>(__INSTANCE, 26, 23, Float.class, "rawData6");

    public static final Property<CgmHistoryEntity> rawData7 = new Property<>(__INSTANCE, 27, 24, Float.class, "rawData7");

    public static final Property<CgmHistoryEntity> rawData8 = new Property<>(__INSTANCE, 28, 25, Float.class, "rawData8");

    public static final Property<CgmHistoryEntity> rawData9 = new Property<>(__INSTANCE, 29, 26, Float.class, "rawData9");

    /**
     * Entries must appear in ordinal order, so each Property's ordinal equals its index: rawData9
     * has ordinal 29 and is the 30th and last entry. The unchecked warning is suppressed because
     * Java cannot create a generic array directly.
     */
    @SuppressWarnings("unchecked")
    public static final Property<CgmHistoryEntity>[] __ALL_PROPERTIES = new Property[]{
            idx,
            state,
            id,
            deviceSn,
            deviceTime,
            eventIndex,
            sensorIndex,
            dataStatus,
            recordIndex,
            deleteStatus,
            eventType,
            eventData,
            eventDataOrgin,
            calFactor,
            calOffset,
            eventWarning,
            deviceId,
            type,
            deviceTimeLong,
            authorizationId,
            recordUuid,
            rawData1,
            rawData2,
            rawData3,
            rawData4,
            rawData5,
            rawData6,
            rawData7,
            rawData8,
            rawData9
    };

    /**
     * The key property is idx itself, the one built with the id flag set.
     */
    public static final Property<CgmHistoryEntity> __ID_PROPERTY = idx;

    @Override
    public Class<CgmHistoryEntity> getEntityClass() {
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

    /**
     * Returns the shared static array itself, not a copy, so any change to it is seen by every
     * caller.
     */
    @Override
    public Property<CgmHistoryEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<CgmHistoryEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<CgmHistoryEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<CgmHistoryEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Reports the same entity id as __ENTITY_ID.
     */
    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    /**
     * Reads the key from an object for the store; a null idx comes back as 0, the value ObjectBox
     * uses for an object that has not been stored yet. For example, a fresh entity with idx null
     * reports 0, and one stored as 42 reports 42.
     */
    static final class CgmHistoryEntityIdGetter implements IdGetter<CgmHistoryEntity> {
        @Override
        public long getId(CgmHistoryEntity object) {
            Long idx = object.getIdx();
            return idx != null ? idx : 0;
        }
    }

}
