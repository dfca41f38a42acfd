/*
 * Function object returning an OthersEntity's recordUuid, usable wherever (OthersEntity) -> String
 * is expected.
 */
package com.zenlator.cgms.util

import com.zenlator.cgms.entity.objectbox.event.OthersEntity

internal object OthersUuidValue : (OthersEntity) -> String {
    override fun invoke(entity: OthersEntity): String = entity.recordUuid
}
