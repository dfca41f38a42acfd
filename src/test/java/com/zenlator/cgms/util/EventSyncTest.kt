/*
 * Round-trips records through TestBackend with EventUploadUtils. The test saves and uploads a
 * blood-glucose record and a diet with one detail line. It then clears the local tables to act as
 * a fresh install and lets downloadAllData refill them. Finally it syncs a local deletion, and a
 * second fresh download must no longer bring that record back. Every history query is bounded by a
 * window of one hour either side of the test's start.
 */
package com.zenlator.cgms.util

import android.os.Looper
import com.zenlator.cgms.CgmsApplication
import com.zenlator.cgms.CgmsTestRunner
import com.zenlator.cgms.TestBackend
import com.zenlator.cgms.data.repository.LocalRepository
import com.zenlator.cgms.entity.objectbox.event.BloodGlucoseEntity
import com.zenlator.cgms.entity.objectbox.event.DietDetailEntity
import com.zenlator.cgms.entity.objectbox.event.DietEntity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import java.util.Date
import java.util.UUID

/** Records uploaded by MainService's sync pass reach a second install at login; a deletion follows. */
@RunWith(CgmsTestRunner::class)
class EventSyncTest {
    @get:Rule
    val backend = TestBackend()
    /**
     * Fixed once per test instance, so records timestamped during the test fall inside the window.
     */
    private val from = Date(System.currentTimeMillis() - 3_600_000)
    private val to = Date(System.currentTimeMillis() + 3_600_000)

    /** A second install: empty record tables, then the download LoginActivity runs. */
    private fun secondInstallLogin() {
        // The two record tables are emptied so that anything found afterwards came from the
        // download.
        CgmsApplication.boxStore.boxFor(BloodGlucoseEntity::class.java).removeAll()
        CgmsApplication.boxStore.boxFor(DietEntity::class.java).removeAll()
        var done = false
        // downloadAllData signals completion through the callback. The loop idles the main looper
        // every 10 ms for up to 10 s, and the assert fails if the callback never ran.
        EventUploadUtils.downloadAllData { done = true }
        val end = System.nanoTime() / 1_000_000 + 10_000
        while (!done && System.nanoTime() / 1_000_000 < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        assertTrue(done)
    }

    @Test
    fun recordsReachASecondInstallAndDeletionsFollow() = runBlocking {
        val uid = backend.loggedIn().id!!
        val bg = BloodGlucoseEntity().apply {
            testTime = Date(); bloodGlucose = 7.2f; authorizationId = uid; recordUuid = UUID.randomUUID().toString()
        }
        CgmsApplication.boxStore.boxFor(BloodGlucoseEntity::class.java).put(bg)
        LocalRepository.saveDiet(DietEntity().apply {
            mealTime = Date(); authorizationId = uid; momentType = 2 // a new record has its own recordUuid
            relList.add(DietDetailEntity(name = "Rice", quantity = 150.0, unit = 1, carbohydrate = 38.5))
        })
        EventUploadUtils.upLocalLoadData()
        assertEquals(1, LocalRepository.getDietHistoryAllVersion(from, to, uid).size) // the answer matched by recordUuid

        secondInstallLogin()
        // recordUuid identifies the same record on both installs, unlike the local idx.
        assertEquals(listOf(bg.recordUuid), LocalRepository.getBloodGlucoseHistory(from, to, uid).map { it.recordUuid })
        assertEquals(7.2f, LocalRepository.getBloodGlucoseHistory(from, to, uid)[0].bloodGlucose, 0.01f)
        assertEquals(listOf("Rice"), LocalRepository.getDietHistoryAllVersion(from, to, uid).single().relList.map { it.name })

        // Deletes the downloaded copy by its local idx, then syncDeleteData sends the deletion to
        // the server.
        LocalRepository.deleteBloodGlucoseHistoryById(LocalRepository.getBloodGlucoseHistory(from, to, uid)[0].idx!!)
        EventUploadUtils.syncDeleteData()

        secondInstallLogin()
        assertTrue(LocalRepository.getBloodGlucoseHistory(from, to, uid).isEmpty())
        // The diet was not deleted, so it must still arrive exactly once.
        assertEquals(1, LocalRepository.getDietHistoryAllVersion(from, to, uid).size)
    }
}
