/*
 * Function object returning a MedicationEntity's recordUuid, usable wherever (MedicationEntity) ->
 * String is expected.
 */
package com.zenlator.cgms.util

import com.zenlator.cgms.entity.objectbox.event.MedicationEntity

internal object MedicationUuidValue : (MedicationEntity) -> String {
    override fun invoke(entity: MedicationEntity): String = entity.recordUuid
}
