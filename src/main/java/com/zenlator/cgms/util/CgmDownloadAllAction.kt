/*
 * Suspend function object that passes its stored authorization id to
 * EventUploadUtils.cgmUploadUpload.downloadCgmData, not downloadData, when invoked.
 */
package com.zenlator.cgms.util

import kotlinx.coroutines.CoroutineScope

/**
 * 下载所有记录
 */
internal class CgmDownloadAllAction(
    private val authorizationId: String
): suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        EventUploadUtils.cgmUploadUpload.downloadCgmData(authorizationId)
    }
}
