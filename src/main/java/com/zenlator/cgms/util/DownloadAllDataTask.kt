/*
 * Downloads eight kinds of event data for one authorization id in parallel on the IO dispatcher,
 * but only when UserInfoManager's hasRequestLogin returns true. Each download is a downloadData
 * call on one of the uploader objects held by EventUploadUtils, and three of them go through
 * private wrappers. run must be called from a coroutine and suspends until every download has
 * finished. If any download failed, run then rethrows a failure.
 */
package com.zenlator.cgms.util

import com.zenlator.cgms.manager.UserInfoManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext

class DownloadAllDataTask(
    private val authorizationId: String
) {
    /**
     * The three helpers only forward the id. run starts them inside async in the same way as the
     * other uploaders.
     */
    private suspend fun downloadBg(id: String) {
        EventUploadUtils.bgUploadUpload.downloadData(id)
    }

    private suspend fun downloadCgm(id: String) {
        EventUploadUtils.cgmUploadUpload.downloadData(id)
    }

    private suspend fun downloadCal(id: String) {
        EventUploadUtils.calerateUpload.downloadData(id)
    }

    suspend fun run() {
        withContext(Dispatchers.IO) {
            val loginStatus = UserInfoManager.instance().hasRequestLogin()
            // When hasRequestLogin is false, run returns without logging or starting any download.
            if (loginStatus) {
                com.blankj.utilcode.util.LogUtils.d("Event download")
                // Each download runs on its own so one failure does not cancel the others
                supervisorScope {
                    // All eight start together; joinAll suspends until each finishes, then awaitAll
                    // rethrows the first failure.
                    listOf(
                        async { EventUploadUtils.insulinUpload.downloadData(authorizationId) },
                        async { EventUploadUtils.dietUpload.downloadData(authorizationId) },
                        async { EventUploadUtils.medicationUpload.downloadData(authorizationId) },
                        async { EventUploadUtils.exerciseUpload.downloadData(authorizationId) },
                        async { downloadBg(authorizationId) },
                        async { downloadCgm(authorizationId) },
                        async { downloadCal(authorizationId) },
                        async { EventUploadUtils.othersUpload.downloadData(authorizationId) },
                    ).also { it.joinAll() }.awaitAll()
                }
            }
        }
    }
}
