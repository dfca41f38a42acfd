/*
 * Function object returning a BloodGlucoseEntity's recordUuid, usable wherever
 * (BloodGlucoseEntity) -> String is expected.
 */
package com.zenlator.cgms.util

import com.zenlator.cgms.entity.objectbox.event.BloodGlucoseEntity

internal object BgRecordUuidValue : (BloodGlucoseEntity) -> String {
    override fun invoke(entity: BloodGlucoseEntity): String = entity.recordUuid
}
