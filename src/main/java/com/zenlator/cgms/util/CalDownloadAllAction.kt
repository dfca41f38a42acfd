/*
 * Suspend function object that passes its stored authorization id to
 * EventUploadUtils.calerateUpload.downloadData when invoked.
 */
package com.zenlator.cgms.util

import kotlinx.coroutines.CoroutineScope

/**
 * 下载所有记录
 */
internal class CalDownloadAllAction(
    private val authorizationId: String
): suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        EventUploadUtils.calerateUpload.downloadData(authorizationId)
    }
}
