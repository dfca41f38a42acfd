/*
 * Removes the stored record behind a history list item, then reloads events and broadcasts a
 * refresh. The item's type selects which repository delete runs, and its idForRealEntity is the
 * key used.
 */
package com.zenlator.cgms.fragment

import com.zenlator.cgms.android14.liveEventBus.MyLiveEventBus
import com.zenlator.cgms.data.repository.LocalRepository
import com.zenlator.cgms.entity.HistoryDetailEntity
import com.zenlator.cgms.entity.HistoryType
import com.zenlator.cgms.manager.EventManager

/**
 * Suspending, so it must be called from a coroutine. The reload and broadcast run even when
 * nothing was deleted.
 */
internal suspend fun deleteHistoryEntity(itemRemoved: HistoryDetailEntity) {
    when {
        // Items without a real-entity id, or with a type matching none of the six cases, skip
        // deletion.
        itemRemoved.idForRealEntity != null -> {
            // Delete the stored record that matches the history item's type
            when (itemRemoved.type) {
                HistoryType.DIET.value -> {
                    LocalRepository.deleteDietHistoryById(itemRemoved.idForRealEntity!!.toLong())
                }
                HistoryType.EXERCISE.value -> {
                    LocalRepository.deleteSportHistoryById(itemRemoved.idForRealEntity!!.toLong())
                }
                HistoryType.MEDICINE.value -> {
                    LocalRepository.deleteMedicineHistoryById(itemRemoved.idForRealEntity!!.toLong())
                }
                HistoryType.INJECTION.value -> {
                    LocalRepository.deleteInjectionHistoryById(itemRemoved.idForRealEntity!!.toLong())
                }
                HistoryType.FINGER_BLOOD.value -> {
                    LocalRepository.deleteBloodGlucoseHistoryById(itemRemoved.idForRealEntity!!.toLong())
                }
                HistoryType.OTHER_MARK.value -> {
                    LocalRepository.deleteOtherMarkHistoryById(itemRemoved.idForRealEntity!!.toLong())
                }
            }
        }
    }

    // Runs after the delete so that the reloaded events no longer include the removed record.
    EventManager.instance().load()
    // Posts the string "refresh" on the "event" channel so that its subscribers are notified of
    // the change.
    MyLiveEventBus.get<String>("event").post("refresh")
}
