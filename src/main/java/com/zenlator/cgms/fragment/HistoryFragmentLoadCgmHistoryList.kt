/*
 * Loads the continuous glucose readings for the fragment's current time window and display id. It
 * keeps only readings that pass validation, and uses whether any remain to show or hide the
 * collapse section. Loading runs in the caller's context, and only the view update switches to the
 * main thread.
 */
package com.zenlator.cgms.fragment

import android.view.View
import com.zenlator.cgms.data.repository.LocalRepository
import com.zenlator.cgms.databinding.FragmentHistoryBinding
import com.zenlator.cgms.entity.objectbox.event.CgmHistoryEntity
import com.zenlator.cgms.manager.UserInfoManager

import java.util.ArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun HistoryFragment.loadCgmHistoryList(): List<CgmHistoryEntity> {
    val list = LocalRepository.getCgmHistory(
        startTime, endTime,
        UserInfoManager.instance().currentDisplayId
    )
    // Filtering into a new list keeps the repository's order. For example, if 3 of 5 readings fail
    // isValidGlucoseData, 2 are returned in their original order.
    val newList: MutableList<CgmHistoryEntity> = ArrayList()
    for (glucose in list) {
        if (isValidGlucoseData(glucose)) {
            newList.add(glucose)
        }
    }

    return newList
}

/** The percentage detail toggle is shown only when the window has valid readings. */
internal suspend fun HistoryFragment.updateGlucoseStatisticsAsync(vb: FragmentHistoryBinding) {
    val list = loadCgmHistoryList()
    // View properties must be changed on the main thread, so the update hops there after the load
    // finishes.
    withContext(Dispatchers.Main) {
        vb.flCollapse.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
    }
}
