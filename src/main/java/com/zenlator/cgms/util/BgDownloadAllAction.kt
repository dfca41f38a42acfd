/*
 * Suspend function object that passes its stored authorization id to
 * EventUploadUtils.bgUploadUpload.downloadData when invoked.
 */
package com.zenlator.cgms.util

import kotlinx.coroutines.CoroutineScope

/**
 * 下载所有记录
 */
internal class BgDownloadAllAction(
    private val authorizationId: String
): suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        EventUploadUtils.bgUploadUpload.downloadData(authorizationId)
    }
}
