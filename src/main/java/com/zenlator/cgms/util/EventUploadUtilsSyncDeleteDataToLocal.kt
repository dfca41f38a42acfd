/*
 * Applies a pushed deletion to local data: the event type picks the uploader, which removes the
 * record by authorization id and record index.
 */
package com.zenlator.cgms.util

import com.zenlator.cgms.manager.UserInfoManager
import com.zenlator.cgms.push.DeleteInfo

fun syncDeleteDataToLocal(deleteInfo: DeleteInfo) {
    if (!UserInfoManager.instance().isLogin()) return
    val authorizationId = deleteInfo.authorizationId
    // A push that carries no record is ignored.
    val record = deleteInfo.record ?: return
    val recodeIndex = record.recordIndex
    // Each of types 1 to 6 goes to one uploader (for example, 3 goes to dietUpload); any other
    // value matches no branch, so nothing is deleted.
    when (deleteInfo.eventType) {
        1 -> EventUploadUtils.bgUploadUpload.syncDeleteDataToLocal(authorizationId, recodeIndex)
        2 -> EventUploadUtils.exerciseUpload.syncDeleteDataToLocal(authorizationId, recodeIndex)
        3 -> EventUploadUtils.dietUpload.syncDeleteDataToLocal(authorizationId, recodeIndex)
        4 -> EventUploadUtils.insulinUpload.syncDeleteDataToLocal(authorizationId, recodeIndex)
        5 -> EventUploadUtils.medicationUpload.syncDeleteDataToLocal(authorizationId, recodeIndex)
        6 -> EventUploadUtils.othersUpload.syncDeleteDataToLocal(authorizationId, recodeIndex)
    }
}
