/*
 * Describes the UserHealthEntity type to ObjectBox: its name, model id, property list, key
 * property, cursor factory and id getter. Each Property pairs a position in __ALL_PROPERTIES with
 * a model property id, and UserHealthEntityCursor reads those ids to tag values during put. The
 * interface methods only return these static constants, so every caller gets the same instances.
 */
package com.zenlator.cgms.entity.objectbox.user;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

public final class UserHealthEntity_ implements EntityInfo<UserHealthEntity> {

    public static final String __DB_NAME = "UserHealthEntity";
    public static final int __ENTITY_ID = 9;
    public static final String __ENTITY_NAME = "UserHealthEntity";
    public static final Class<UserHealthEntity> __ENTITY_CLASS = UserHealthEntity.class;
    public static final CursorFactory<UserHealthEntity> __CURSOR_FACTORY = new UserHealthEntityCursor.Factory();
    static final UserHealthEntityIdGetter __ID_GETTER = new UserHealthEntityIdGetter();
    /**
     * Static fields initialize in textual order and each Property below is built with __INSTANCE,
     * so this must stay above them; declared later, they would receive null.
     */
    public static final UserHealthEntity_ __INSTANCE = new UserHealthEntity_();

    /**
     * The arguments are entity info, ordinal, property id, value type and name, and for idx also
     * the flag marking it as the key and its stored name. Ordinals run 0 to 16 in order, but ids
     * need not follow them: fullName has ordinal 9 and id 17.
     */
    public static final Property<UserHealthEntity> idx = new Property<>(__INSTANCE, 0, 1, Long.class, "idx", true, "idx");
    public static final Property<UserHealthEntity> id = new Property<>(__INSTANCE, 1, 2, String.class, "id");
    public static final Property<UserHealthEntity> name = new Property<>(__INSTANCE, 2, 3, String.class, "name");
    public static final Property<UserHealthEntity> gender = new Property<>(__INSTANCE, 3, 4, Integer.class, "gender");
    public static final Property<UserHealthEntity> birthDate = new Property<>(__INSTANCE, 4, 5, String.class, "birthDate");
    public static final Property<UserHealthEntity> height = new Property<>(__INSTANCE, 5, 6, String.class, "height");
    public static final Property<UserHealthEntity> bodyWeight = new Property<>(__INSTANCE, 6, 7, String.class, "bodyWeight");
    public static final Property<UserHealthEntity> diabetesType = new Property<>(__INSTANCE, 7, 8, Integer.class, "diabetesType");
    public static final Property<UserHealthEntity> diagnosisDate = new Property<>(__INSTANCE, 8, 9, Date.class, "diagnosisDate");
    public static final Property<UserHealthEntity> fullName = new Property<>(__INSTANCE, 9, 17, String.class, "fullName");
    public static final Property<UserHealthEntity> givenName = new Property<>(__INSTANCE, 10, 10, String.class, "givenName");
    public static final Property<UserHealthEntity> middleName = new Property<>(__INSTANCE, 11, 11, String.class, "middleName");
    public static final Property<UserHealthEntity> surname = new Property<>(__INSTANCE, 12, 12, String.class, "surname");
    public static final Property<UserHealthEntity> guidanceDone = new Property<>(__INSTANCE, 13, 13, Boolean.class, "guidanceDone");
    public static final Property<UserHealthEntity> glucoseLower = new Property<>(__INSTANCE, 14, 14, Float.class, "glucoseLower");
    public static final Property<UserHealthEntity> glucoseUpper = new Property<>(__INSTANCE, 15, 15, Float.class, "glucoseUpper");
    public static final Property<UserHealthEntity> genderStr = new Property<>(__INSTANCE, 16, 16, String.class, "genderStr");

    /**
     * The unchecked warning comes from filling a generic array typed with the raw Property class,
     * and the element order matches each property's ordinal.
     */
    @SuppressWarnings("unchecked")
    public static final Property<UserHealthEntity>[] __ALL_PROPERTIES = new Property[]{
            idx,
            id,
            name,
            gender,
            birthDate,
            height,
            bodyWeight,
            diabetesType,
            diagnosisDate,
            fullName,
            givenName,
            middleName,
            surname,
            guidanceDone,
            glucoseLower,
            glucoseUpper,
            genderStr
    };

    /**
     * The key is the Long idx, so the store treats the String id field as an ordinary property.
     */
    public static final Property<UserHealthEntity> __ID_PROPERTY = idx;

    /**
     * Each getter returns a shared static constant rather than building a new value, so every
     * caller sees the same properties array instance.
     */
    @Override
    public Class<UserHealthEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Property<UserHealthEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<UserHealthEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<UserHealthEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public IdGetter<UserHealthEntity> getIdGetter() {
        return __ID_GETTER;
    }

    static final class UserHealthEntityIdGetter implements io.objectbox.internal.IdGetter<UserHealthEntity> {
        @Override
        public long getId(UserHealthEntity object) {
            Long idx = object.getIdx();
            // A null idx is reported as 0, the id ObjectBox treats as a new object, as for an
            // entity whose idx has not yet been set by put.
            return idx != null ? idx : 0;
        }
    }
}
