/*
 * Suspend function object that takes the records held in a shared Ref and hands a new mutable list
 * of them to CgmHistoryUpload.replaceEventDate with the argument 2.
 */
package com.zenlator.cgms.util

import com.zenlator.cgms.entity.http.BaseList
import com.zenlator.cgms.entity.objectbox.event.CgmHistoryEntity

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope

internal class CgmHistoryReplaceDates(
    private val respList: Ref.ObjectRef<BaseList<CgmHistoryEntity>>,
    private val upload: EventUploadUtils.CgmHistoryUpload
): suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The Ref is read when this runs, not when it is built, so it sees what was stored there
        // last; a null element or a null records list returns before any call.
        val localDates = respList.element?.records?.toMutableList() ?: return
        upload.replaceEventDate(localDates,2)
    }
}
