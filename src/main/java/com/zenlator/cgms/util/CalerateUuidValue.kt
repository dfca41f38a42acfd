/*
 * Function object returning a CalerateEntity's recordUuid, usable wherever (CalerateEntity) ->
 * String is expected.
 */
package com.zenlator.cgms.util

import com.zenlator.cgms.entity.objectbox.CalerateEntity

internal object CalerateUuidValue : (CalerateEntity) -> String {
    override fun invoke(entity: CalerateEntity): String = entity.recordUuid
}
