/*
 * Function object returning a DietEntity's recordUuid, usable wherever (DietEntity) -> String is
 * expected.
 */
package com.zenlator.cgms.util

import com.zenlator.cgms.entity.objectbox.event.DietEntity

internal object DietUuidValue : (DietEntity) -> String {
    override fun invoke(entity: DietEntity): String = entity.recordUuid
}
