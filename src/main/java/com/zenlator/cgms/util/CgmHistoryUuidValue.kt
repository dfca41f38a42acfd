/*
 * Function object returning a CgmHistoryEntity's recordUuid, usable wherever (CgmHistoryEntity) ->
 * String is expected.
 */
package com.zenlator.cgms.util

import com.zenlator.cgms.entity.objectbox.event.CgmHistoryEntity

internal object CgmHistoryUuidValue : (CgmHistoryEntity) -> String {
    override fun invoke(entity: CgmHistoryEntity): String = entity.recordUuid
}
