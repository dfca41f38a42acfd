/*
 * Describes the stored CgmConfEntity type to ObjectBox: one Property per persisted field, the id
 * property, an id getter and the cursor factory. ObjectBox reads this metadata through the
 * EntityInfo methods, and each of them returns a static constant or a literal fixed at class load.
 * The Property constants are also the handles queries use to name fields. Static initialisation
 * order matters: __INSTANCE must exist before the Property fields are built, because each one
 * takes it as its owner, and the static block then gathers them into __ALL_PROPERTIES and sets idx
 * as the id property.
 */
package com.zenlator.cgms.entity.objectbox.event;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class CgmConfEntity_ implements EntityInfo<CgmConfEntity> {
    /**
     * Stored entity name; getDbName and getEntityName return the same text as literals, so a
     * rename has to change all three.
     */
    public static final String __DB_NAME = "CgmConfEntity";
    /**
     * Entity id within the store model; getEntityId repeats this value as a literal, so the two
     * must be kept equal.
     */
    public static final int __ENTITY_ID = 10;
    public static final String __ENTITY_NAME = "CgmConfEntity";
    public static final Class<CgmConfEntity> __ENTITY_CLASS = CgmConfEntity.class;
    /**
     * Cursor source for this entity, handed to ObjectBox through getCursorFactory.
     */
    public static final CursorFactory<CgmConfEntity> __CURSOR_FACTORY = new CgmConfEntityCursor.Factory();
    /**
     * Single id getter instance, package-visible and returned by getIdGetter.
     */
    static final CgmConfEntityIdGetter __ID_GETTER = new CgmConfEntityIdGetter();
    /**
     * Declared before the Property fields because every Property constructor below takes it as its
     * owning entity, so it must already be set when they are built.
     */
    public static final CgmConfEntity_ __INSTANCE = new CgmConfEntity_();

    /**
     * Every property in ordinal order; left unset here and filled in the static block once all
     * Property fields exist.
     */
    public static final Property<CgmConfEntity>[] __ALL_PROPERTIES;
    /**
     * Arguments are owner, ordinal, property id, Java type and field name; the extra true flags
     * idx as the id, stored under the name "idx". It is a boxed Long, so an object can carry null
     * before its first put.
     */
    public static final io.objectbox.Property<CgmConfEntity> idx = new io.objectbox.Property<>(__INSTANCE, 0, 1, java.lang.Long.class, "idx", true, "idx");
    /**
     * Throughout this class each property id is one above its ordinal, e.g. id has ordinal 1 and
     * id 2, and deviceSn has ordinal 2 and id 3.
     */
    public static final io.objectbox.Property<CgmConfEntity> id = new io.objectbox.Property<>(__INSTANCE, 1, 2, java.lang.String.class, "id");
    public static final io.objectbox.Property<CgmConfEntity> deviceSn = new io.objectbox.Property<>(__INSTANCE, 2, 3, java.lang.String.class, "deviceSn");
    /**
     * From here to the end every property is a primitive float, so unlike the first three it can
     * never hold null.
     */
    public static final io.objectbox.Property<CgmConfEntity> expirationTime = new io.objectbox.Property<>(__INSTANCE, 3, 4, float.class, "expirationTime");
    public static final io.objectbox.Property<CgmConfEntity> calFactor = new io.objectbox.Property<>(__INSTANCE, 4, 5, float.class, "calFactor");
    public static final io.objectbox.Property<CgmConfEntity> offsetDefault = new io.objectbox.Property<>(__INSTANCE, 5, 6, float.class, "offsetDefault");
    public static final io.objectbox.Property<CgmConfEntity> calFactor1 = new io.objectbox.Property<>(__INSTANCE, 6, 7, float.class, "calFactor1");
    public static final io.objectbox.Property<CgmConfEntity> calFactor2 = new io.objectbox.Property<>(__INSTANCE, 7, 8, float.class, "calFactor2");
    public static final io.objectbox.Property<CgmConfEntity> calFactor3 = new io.objectbox.Property<>(__INSTANCE, 8, 9, float.class, "calFactor3");
    public static final io.objectbox.Property<CgmConfEntity> calFactor4 = new io.objectbox.Property<>(__INSTANCE, 9, 10, float.class, "calFactor4");
    public static final io.objectbox.Property<CgmConfEntity> calFactor5 = new io.objectbox.Property<>(__INSTANCE, 10, 11, float.class, "calFactor5");
    public static final io.objectbox.Property<CgmConfEntity> calFactorHours2 = new io.objectbox.Property<>(__INSTANCE, 11, 12, float.class, "calFactorHours2");
    public static final io.objectbox.Property<CgmConfEntity> calFactorHours3 = new io.objectbox.Property<>(__INSTANCE, 12, 13, float.class, "calFactorHours3");
    public static final io.objectbox.Property<CgmConfEntity> calFactorHours4 = new io.objectbox.Property<>(__INSTANCE, 13, 14, float.class, "calFactorHours4");
    public static final io.objectbox.Property<CgmConfEntity> offset1 = new io.objectbox.Property<>(__INSTANCE, 14, 15, float.class, "offset1");
    public static final io.objectbox.Property<CgmConfEntity> offset2 = new io.objectbox.Property<>(__INSTANCE, 15, 16, float.class, "offset2");
    public static final io.objectbox.Property<CgmConfEntity> offset3 = new io.objectbox.Property<>(__INSTANCE, 16, 17, float.class, "offset3");
    public static final io.objectbox.Property<CgmConfEntity> offset4 = new io.objectbox.Property<>(__INSTANCE, 17, 18, float.class, "offset4");
    public static final io.objectbox.Property<CgmConfEntity> offset5 = new io.objectbox.Property<>(__INSTANCE, 18, 19, float.class, "offset5");
    public static final io.objectbox.Property<CgmConfEntity> offsetHours2 = new io.objectbox.Property<>(__INSTANCE, 19, 20, float.class, "offsetHours2");
    public static final io.objectbox.Property<CgmConfEntity> offsetHours3 = new io.objectbox.Property<>(__INSTANCE, 20, 21, float.class, "offsetHours3");
    public static final io.objectbox.Property<CgmConfEntity> offsetHours4 = new io.objectbox.Property<>(__INSTANCE, 21, 22, float.class, "offsetHours4");
    public static final io.objectbox.Property<CgmConfEntity> initializationBias = new io.objectbox.Property<>(__INSTANCE, 22, 23, float.class, "initializationBias");
    public static final io.objectbox.Property<CgmConfEntity> isigRef = new io.objectbox.Property<>(__INSTANCE, 23, 24, float.class, "isigRef");
    public static final io.objectbox.Property<CgmConfEntity> isigNonlinearC1 = new io.objectbox.Property<>(__INSTANCE, 24, 25, float.class, "isigNonlinearC1");
    public static final io.objectbox.Property<CgmConfEntity> isigNonlinearC0 = new io.objectbox.Property<>(__INSTANCE, 25, 26, float.class, "isigNonlinearC0");
    public static final io.objectbox.Property<CgmConfEntity> calFactorLowerScale = new io.objectbox.Property<>(__INSTANCE, 26, 27, float.class, "calFactorLowerScale");
    public static final io.objectbox.Property<CgmConfEntity> calFactorUpperScale = new io.objectbox.Property<>(__INSTANCE, 27, 28, float.class, "calFactorUpperScale");
    public static final io.objectbox.Property<CgmConfEntity> sensFactorLower = new io.objectbox.Property<>(__INSTANCE, 28, 29, float.class, "sensFactorLower");
    public static final io.objectbox.Property<CgmConfEntity> sensFactorUpper = new io.objectbox.Property<>(__INSTANCE, 29, 30, float.class, "sensFactorUpper");
    public static final io.objectbox.Property<CgmConfEntity> realLower = new io.objectbox.Property<>(__INSTANCE, 30, 31, float.class, "realLower");
    public static final io.objectbox.Property<CgmConfEntity> realUpper = new io.objectbox.Property<>(__INSTANCE, 31, 32, float.class, "realUpper");
    public static final io.objectbox.Property<CgmConfEntity> realNewSensor = new io.objectbox.Property<>(__INSTANCE, 32, 33, float.class, "realNewSensor");
    public static final io.objectbox.Property<CgmConfEntity> realRef = new io.objectbox.Property<>(__INSTANCE, 33, 34, float.class, "realRef");
    public static final io.objectbox.Property<CgmConfEntity> realRefFactor = new io.objectbox.Property<>(__INSTANCE, 34, 35, float.class, "realRefFactor");
    public static final io.objectbox.Property<CgmConfEntity> realRefChangeStartHour = new io.objectbox.Property<>(__INSTANCE, 35, 36, float.class, "realRefChangeStartHour");
    public static final io.objectbox.Property<CgmConfEntity> realRefChangePerHour = new io.objectbox.Property<>(__INSTANCE, 36, 37, float.class, "realRefChangePerHour");
    public static final io.objectbox.Property<CgmConfEntity> realRefSensChanged = new io.objectbox.Property<>(__INSTANCE, 37, 38, float.class, "realRefSensChanged");
    public static final io.objectbox.Property<CgmConfEntity> imagLower = new io.objectbox.Property<>(__INSTANCE, 38, 39, float.class, "imagLower");
    public static final io.objectbox.Property<CgmConfEntity> imagUpper = new io.objectbox.Property<>(__INSTANCE, 39, 40, float.class, "imagUpper");
    public static final io.objectbox.Property<CgmConfEntity> imagRef = new io.objectbox.Property<>(__INSTANCE, 40, 41, float.class, "imagRef");
    public static final io.objectbox.Property<CgmConfEntity> imagRefFactor = new io.objectbox.Property<>(__INSTANCE, 41, 42, float.class, "imagRefFactor");
    public static final io.objectbox.Property<CgmConfEntity> imagRefSensChanged = new io.objectbox.Property<>(__INSTANCE, 42, 43, float.class, "imagRefSensChanged");
    /**
     * Last property, with ordinal 43 and id 44, giving 44 properties in all.
     */
    public static final io.objectbox.Property<CgmConfEntity> imagRefOffset = new io.objectbox.Property<>(__INSTANCE, 43, 44, float.class, "imagRefOffset");

    static {
        // The entries follow ordinal order, so an entry's index equals the ordinal passed to its
        // constructor; a new property needs both a field with the next ordinal and an entry here.
        __ALL_PROPERTIES = new io.objectbox.Property[]{
                idx,
                id,
                deviceSn,
                expirationTime,
                calFactor,
                offsetDefault,
                calFactor1,
                calFactor2,
                calFactor3,
                calFactor4,
                calFactor5,
                calFactorHours2,
                calFactorHours3,
                calFactorHours4,
                offset1,
                offset2,
                offset3,
                offset4,
                offset5,
                offsetHours2,
                offsetHours3,
                offsetHours4,
                initializationBias,
                isigRef,
                isigNonlinearC1,
                isigNonlinearC0,
                calFactorLowerScale,
                calFactorUpperScale,
                sensFactorLower,
                sensFactorUpper,
                realLower,
                realUpper,
                realNewSensor,
                realRef,
                realRefFactor,
                realRefChangeStartHour,
                realRefChangePerHour,
                realRefSensChanged,
                imagLower,
                imagUpper,
                imagRef,
                imagRefFactor,
                imagRefSensChanged,
                imagRefOffset
        };
        // Matches the true id flag given to idx when it was built.
        __ID_PROPERTY = idx;
    }

    /**
     * Blank final declared after the static block yet assigned inside it; Java allows this because
     * the block only writes it by simple name.
     */
    public final static io.objectbox.Property<CgmConfEntity> __ID_PROPERTY;

    @SuppressWarnings("unchecked")
    @Override
    public Class<CgmConfEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @SuppressWarnings("unchecked")
    @Override
    public io.objectbox.Property<CgmConfEntity>[] getAllProperties() {
        // Returns the shared array itself, so a caller writing into it changes what every later
        // caller sees.
        return __ALL_PROPERTIES;
    }

    @SuppressWarnings("unchecked")
    @Override
    public io.objectbox.Property<CgmConfEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @SuppressWarnings("unchecked")
    @Override
    public IdGetter<CgmConfEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @SuppressWarnings("unchecked")
    @Override
    public CursorFactory<CgmConfEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        // Same text as __DB_NAME.
        return "CgmConfEntity";
    }

    @Override
    public int getEntityId() {
        // Literal copy of __ENTITY_ID.
        return 10;
    }

    @Override
    public String getEntityName() {
        return "CgmConfEntity";
    }

    /**
     * Maps an entity to the long id ObjectBox works with.
     */
    static final class CgmConfEntityIdGetter implements IdGetter<CgmConfEntity> {
        @Override
        public long getId(CgmConfEntity object) {
            Long idx = object.getIdx();
            // A null idx, as on an object never stored, becomes 0, which ObjectBox treats as
            // having no id yet; otherwise the stored Long is unboxed.
            return idx != null ? idx : 0;
        }
    }
}
