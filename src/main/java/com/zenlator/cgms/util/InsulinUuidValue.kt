/*
 * Function object returning an InsulinEntity's recordUuid, usable wherever (InsulinEntity) ->
 * String is expected.
 */
package com.zenlator.cgms.util

import com.zenlator.cgms.entity.objectbox.event.InsulinEntity

internal object InsulinUuidValue : (InsulinEntity) -> String {
    override fun invoke(entity: InsulinEntity): String = entity.recordUuid
}
