/*
 * Writes a UserHealthEntity into an ObjectBox store through the native cursor and returns its key.
 * put spreads the entity's fields over four collect calls. The first call is flagged
 * PUT_FLAG_FIRST and the last PUT_FLAG_COMPLETE, and each value travels with its property id from
 * UserHealthEntity_. The key is the Long idx, read through the id getter shared with
 * UserHealthEntity_, not the String id field. The nested Factory lets the store create a cursor
 * for a given transaction and native cursor handle.
 */
package com.zenlator.cgms.entity.objectbox.user;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

public final class UserHealthEntityCursor extends Cursor<UserHealthEntity> {
    /**
     * Property ids are cached from UserHealthEntity_ and put tags each value with one of them, so
     * they follow the ids declared there: fullName uses 17, not its position 9.
     */
    private static final int __ID_id = UserHealthEntity_.id.id;
    private static final int __ID_name = UserHealthEntity_.name.id;
    private static final int __ID_gender = UserHealthEntity_.gender.id;
    private static final int __ID_birthDate = UserHealthEntity_.birthDate.id;
    private static final int __ID_height = UserHealthEntity_.height.id;
    private static final int __ID_bodyWeight = UserHealthEntity_.bodyWeight.id;
    private static final int __ID_diabetesType = UserHealthEntity_.diabetesType.id;
    private static final int __ID_diagnosisDate = UserHealthEntity_.diagnosisDate.id;
    private static final int __ID_fullName = UserHealthEntity_.fullName.id;
    private static final int __ID_givenName = UserHealthEntity_.givenName.id;
    private static final int __ID_middleName = UserHealthEntity_.middleName.id;
    private static final int __ID_surname = UserHealthEntity_.surname.id;
    private static final int __ID_guidanceDone = UserHealthEntity_.guidanceDone.id;
    private static final int __ID_glucoseLower = UserHealthEntity_.glucoseLower.id;
    private static final int __ID_glucoseUpper = UserHealthEntity_.glucoseUpper.id;
    private static final int __ID_genderStr = UserHealthEntity_.genderStr.id;
    /**
     * Reads the Long idx key and turns null into 0; it ignores the String id field.
     */
    private final static UserHealthEntity_.UserHealthEntityIdGetter ID_GETTER = UserHealthEntity_.__ID_GETTER;
    public UserHealthEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, UserHealthEntity_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(UserHealthEntity entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(UserHealthEntity entity) {
        String id = entity.getId();
        // A zero id marks the slot unused, so a null field is left out of the stored object; every
        // field below uses the same pattern.
        int __id = id != null ? __ID_id : 0;
        String name = entity.getName();
        int __id2 = name != null ? __ID_name : 0;
        String birthDate = entity.getBirthDate();
        int __id3 = birthDate != null ? __ID_birthDate : 0;
        String height = entity.getHeight();
        int __id4 = height != null ? __ID_height : 0;
        // PUT_FLAG_FIRST opens the multi-call put, and the key is 0 because only the completing
        // call carries it.
        collect400000(cursor, 0, Cursor.PUT_FLAG_FIRST,
                __id, id, __id2, name, __id3, birthDate, __id4, height);
        String bodyWeight = entity.getBodyWeight();
        int __id5 = bodyWeight != null ? __ID_bodyWeight : 0;
        String fullName = entity.getFullName();
        int __id6 = fullName != null ? __ID_fullName : 0;
        String givenName = entity.getGivenName();
        int __id7 = givenName != null ? __ID_givenName : 0;
        String middleName = entity.getMiddleName();
        int __id8 = middleName != null ? __ID_middleName : 0;
        collect400000(cursor, 0, 0,
                __id5, bodyWeight, __id6, fullName, __id7, givenName, __id8, middleName);
        String surname = entity.getSurname();
        int __id9 = surname != null ? __ID_surname : 0;
        String genderStr = entity.getGenderStr();
        int __id10 = genderStr != null ? __ID_genderStr : 0;
        Date diagnosisDate = entity.getDiagnosisDate();
        int __id11 = diagnosisDate != null ? __ID_diagnosisDate : 0;
        Integer gender = entity.getGender();
        int __id12 = gender != null ? __ID_gender : 0;
        Integer diabetesType = entity.getDiabetesType();
        int __id13 = diabetesType != null ? __ID_diabetesType : 0;
        Boolean guidanceDone = entity.getGuidanceDone();
        int __id14 = guidanceDone != null ? __ID_guidanceDone : 0;
        Float glucoseLower = entity.getGlucoseLower();
        int __id15 = glucoseLower != null ? __ID_glucoseLower : 0;
        // Each value expression reads the field only when its id is nonzero, so a null boxed field
        // is never unboxed. For example, a null guidanceDone gives id 0 and value 0, while true
        // gives 1, and diagnosisDate is sent as epoch milliseconds.
        collect313311(cursor, 0, 0,
                __id9, surname, __id10, genderStr, 0, null, 0, null,
                __id11, __id11 != 0 ? diagnosisDate.getTime() : 0,
                __id12, __id12 != 0 ? gender : 0,
                __id13, __id13 != 0 ? diabetesType : 0,
                __id14, __id14 != 0 ? (guidanceDone ? 1 : 0) : 0,
                0, 0, 0, 0,
                __id15, __id15 != 0 ? glucoseLower : 0,
                0, 0);

        Long idx = entity.getIdx();
        Float glucoseUpper = entity.getGlucoseUpper();
        int __id16 = glucoseUpper != null ? __ID_glucoseUpper : 0;

        // PUT_FLAG_COMPLETE finishes the put and returns the key. A null idx is sent as 0, which
        // asks ObjectBox to assign a new id, while an existing idx updates that object.
        long __assignedId = collect313311(cursor, idx != null ? idx : 0, Cursor.PUT_FLAG_COMPLETE,
                0, null, 0, null, 0, null, 0, null,
                0, 0, 0, 0, 0, 0, 0, 0,
                0, 0, 0, 0, __id16, __id16 != 0 ? glucoseUpper : 0,
                0, 0);

        // Writing the key back means a later put of the same instance updates it instead of
        // inserting another object.
        entity.setIdx(__assignedId);
        return __assignedId;
    }

    /**
     * 用于通过BoxStore的cursorFactory获取具体操作Entity的Cursor
     */
    static final class Factory implements CursorFactory<UserHealthEntity> {
        @Override
        public Cursor<UserHealthEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            // Each call wraps the given transaction and native cursor handle in a new cursor.
            return new UserHealthEntityCursor(tx, cursor, boxStore);
        }
    }
}
