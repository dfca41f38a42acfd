/*
 * Writes CgmConfEntity objects into an ObjectBox store. The Factory creates a cursor inside a
 * transaction, and the constants map each field to the property id declared in CgmConfEntity_. put
 * streams one object through fifteen native collect calls, because each call has only a few value
 * slots of each kind. The first call must carry PUT_FLAG_FIRST and the last must carry
 * PUT_FLAG_COMPLETE together with the key. The calls in between pass no flags, and the key the
 * store assigns is copied back into idx.
 */
package com.zenlator.cgms.entity.objectbox.event;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class CgmConfEntityCursor extends Cursor<CgmConfEntity> {
    static final class Factory implements CursorFactory<CgmConfEntity> {
        @Override
        public Cursor<CgmConfEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new CgmConfEntityCursor(tx, cursor, boxStore);
        }
    }

    /**
     * The key comes from idx, not from the String property named id.
     */
    private static final CgmConfEntity_.CgmConfEntityIdGetter ID_GETTER = CgmConfEntity_.__ID_GETTER;


    /**
     * These are the ids of the two String properties. The constants after them belong to
     * properties written three per call in put, in the same order as declared here.
     */
    private final static int __ID_id = CgmConfEntity_.id.id;
    private final static int __ID_deviceSn = CgmConfEntity_.deviceSn.id;
    private final static int __ID_expirationTime = CgmConfEntity_.expirationTime.id;
    private final static int __ID_calFactor = CgmConfEntity_.calFactor.id;
    private final static int __ID_offsetDefault = CgmConfEntity_.offsetDefault.id;
    private final static int __ID_calFactor1 = CgmConfEntity_.calFactor1.id;
    private final static int __ID_calFactor2 = CgmConfEntity_.calFactor2.id;
    private final static int __ID_calFactor3 = CgmConfEntity_.calFactor3.id;
    private final static int __ID_calFactor4 = CgmConfEntity_.calFactor4.id;
    private final static int __ID_calFactor5 = CgmConfEntity_.calFactor5.id;
    private final static int __ID_calFactorHours2 = CgmConfEntity_.calFactorHours2.id;
    private final static int __ID_calFactorHours3 = CgmConfEntity_.calFactorHours3.id;
    private final static int __ID_calFactorHours4 = CgmConfEntity_.calFactorHours4.id;
    private final static int __ID_offset1 = CgmConfEntity_.offset1.id;
    private final static int __ID_offset2 = CgmConfEntity_.offset2.id;
    private final static int __ID_offset3 = CgmConfEntity_.offset3.id;
    private final static int __ID_offset4 = CgmConfEntity_.offset4.id;
    private final static int __ID_offset5 = CgmConfEntity_.offset5.id;
    private final static int __ID_offsetHours2 = CgmConfEntity_.offsetHours2.id;
    private final static int __ID_offsetHours3 = CgmConfEntity_.offsetHours3.id;
    private final static int __ID_offsetHours4 = CgmConfEntity_.offsetHours4.id;
    private final static int __ID_initializationBias = CgmConfEntity_.initializationBias.id;
    private final static int __ID_isigRef = CgmConfEntity_.isigRef.id;
    private final static int __ID_isigNonlinearC1 = CgmConfEntity_.isigNonlinearC1.id;
    private final static int __ID_isigNonlinearC0 = CgmConfEntity_.isigNonlinearC0.id;
    private final static int __ID_calFactorLowerScale = CgmConfEntity_.calFactorLowerScale.id;
    private final static int __ID_calFactorUpperScale = CgmConfEntity_.calFactorUpperScale.id;
    private final static int __ID_sensFactorLower = CgmConfEntity_.sensFactorLower.id;
    private final static int __ID_sensFactorUpper = CgmConfEntity_.sensFactorUpper.id;
    private final static int __ID_realLower = CgmConfEntity_.realLower.id;
    private final static int __ID_realUpper = CgmConfEntity_.realUpper.id;
    private final static int __ID_realNewSensor = CgmConfEntity_.realNewSensor.id;
    private final static int __ID_realRef = CgmConfEntity_.realRef.id;
    private final static int __ID_realRefFactor = CgmConfEntity_.realRefFactor.id;
    private final static int __ID_realRefChangeStartHour = CgmConfEntity_.realRefChangeStartHour.id;
    private final static int __ID_realRefChangePerHour = CgmConfEntity_.realRefChangePerHour.id;
    private final static int __ID_realRefSensChanged = CgmConfEntity_.realRefSensChanged.id;
    private final static int __ID_imagLower = CgmConfEntity_.imagLower.id;
    private final static int __ID_imagUpper = CgmConfEntity_.imagUpper.id;
    private final static int __ID_imagRef = CgmConfEntity_.imagRef.id;
    private final static int __ID_imagRefFactor = CgmConfEntity_.imagRefFactor.id;
    private final static int __ID_imagRefSensChanged = CgmConfEntity_.imagRefSensChanged.id;
    private final static int __ID_imagRefOffset = CgmConfEntity_.imagRefOffset.id;

    public CgmConfEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, CgmConfEntity_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(CgmConfEntity entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public long put(CgmConfEntity entity) {
        String id = entity.getId();
        // A null id or deviceSn is sent with property id 0, which leaves that property unset.
        int __id1 = id != null ? __ID_id : 0;
        String deviceSn = entity.getDeviceSn();
        int __id2 = deviceSn != null ? __ID_deviceSn : 0;
        // Opens the put with PUT_FLAG_FIRST and key 0, because the key argument only goes with the
        // PUT_FLAG_COMPLETE call at the end. This call fills both String slots and carries
        // expirationTime. The third string, byte-array, long and int slots are passed with id 0
        // and stay unused.
        collect313311(cursor, 0, PUT_FLAG_FIRST, __id1, id, __id2, deviceSn,
                0, null, 0, null, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                0, 0, __ID_expirationTime, entity.getExpirationTime(), 0, 0);

        // Each middle call passes key 0, no flags, and id 0 for both long slots and the three
        // trailing slots, so it adds exactly three properties. Thirteen such calls cover calFactor
        // through imagRefSensChanged, 39 properties in the order of the constants above. Moving a
        // property to a different call is harmless as long as its id and getter stay paired.
        collect002033(cursor, 0, 0, 0, 0, 0, 0,
                __ID_calFactor, entity.getCalFactor(), __ID_offsetDefault, entity.getOffsetDefault(), __ID_calFactor1, entity.getCalFactor1(), 0, 0, 0, 0, 0, 0);

        collect002033(cursor, 0, 0, 0, 0, 0, 0,
                __ID_calFactor2, entity.getCalFactor2(), __ID_calFactor3, entity.getCalFactor3(), __ID_calFactor4, entity.getCalFactor4(), 0, 0, 0, 0, 0, 0);

        collect002033(cursor, 0, 0, 0, 0, 0, 0,
                __ID_calFactor5, entity.getCalFactor5(), __ID_calFactorHours2, entity.getCalFactorHours2(), __ID_calFactorHours3, entity.getCalFactorHours3(), 0, 0, 0, 0, 0, 0);

        collect002033(cursor, 0, 0, 0, 0, 0, 0,
                __ID_calFactorHours4, entity.getCalFactorHours4(), __ID_offset1, entity.getOffset1(), __ID_offset2, entity.getOffset2(), 0, 0, 0, 0, 0, 0);

        collect002033(cursor, 0, 0, 0, 0, 0, 0,
                __ID_offset3, entity.getOffset3(), __ID_offset4, entity.getOffset4(), __ID_offset5, entity.getOffset5(), 0, 0, 0, 0, 0, 0);

        collect002033(cursor, 0, 0, 0, 0, 0, 0,
                __ID_offsetHours2, entity.getOffsetHours2(), __ID_offsetHours3, entity.getOffsetHours3(), __ID_offsetHours4, entity.getOffsetHours4(), 0, 0, 0, 0, 0, 0);

        collect002033(cursor, 0, 0, 0, 0, 0, 0,
                __ID_initializationBias, entity.getInitializationBias(), __ID_isigRef, entity.getIsigRef(), __ID_isigNonlinearC1, entity.getIsigNonlinearC1(), 0, 0, 0, 0, 0, 0);

        collect002033(cursor, 0, 0, 0, 0, 0, 0,
                __ID_isigNonlinearC0, entity.getIsigNonlinearC0(), __ID_calFactorLowerScale, entity.getCalFactorLowerScale(), __ID_calFactorUpperScale, entity.getCalFactorUpperScale(), 0, 0, 0, 0, 0, 0);

        collect002033(cursor, 0, 0, 0, 0, 0, 0,
                __ID_sensFactorLower, entity.getSensFactorLower(), __ID_sensFactorUpper, entity.getSensFactorUpper(), __ID_realLower, entity.getRealLower(), 0, 0, 0, 0, 0, 0);

        collect002033(cursor, 0, 0, 0, 0, 0, 0,
                __ID_realUpper, entity.getRealUpper(), __ID_realNewSensor, entity.getRealNewSensor(), __ID_realRef, entity.getRealRef(), 0, 0, 0, 0, 0, 0);

        collect002033(cursor, 0, 0, 0, 0, 0, 0,
                __ID_realRefFactor, entity.getRealRefFactor(), __ID_realRefChangeStartHour, entity.getRealRefChangeStartHour(), __ID_realRefChangePerHour, entity.getRealRefChangePerHour(), 0, 0, 0, 0, 0, 0);

        collect002033(cursor, 0, 0, 0, 0, 0, 0,
                __ID_realRefSensChanged, entity.getRealRefSensChanged(), __ID_imagLower, entity.getImagLower(), __ID_imagUpper, entity.getImagUpper(), 0, 0, 0, 0, 0, 0);

        collect002033(cursor, 0, 0, 0, 0, 0, 0,
                __ID_imagRef, entity.getImagRef(), __ID_imagRefFactor, entity.getImagRefFactor(), __ID_imagRefSensChanged, entity.getImagRefSensChanged(), 0, 0, 0, 0, 0, 0);

        // A null idx is sent as key 0, so the store assigns a new key; a non-null idx puts over
        // the record with that key.
        Long idx = entity.getIdx();
        // Closes the put with PUT_FLAG_COMPLETE and the key. Every slot is unused except the one
        // after the three ints, which carries imagRefOffset, the last property. Any new property
        // needs a free slot in one of these calls, with PUT_FLAG_FIRST kept on the first call and
        // PUT_FLAG_COMPLETE on the last.
        long __assignedId = collect313311(cursor, idx != null ? idx : 0, PUT_FLAG_COMPLETE,
                0, null, 0, null, 0, null, 0, null, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                __ID_imagRefOffset, entity.getImagRefOffset(), 0, 0);
        // Copying the key back makes the next put of this object update the same record instead of
        // inserting a new one.
        entity.setIdx(__assignedId);

        return __assignedId;
    }

}
