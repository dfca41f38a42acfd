/*
 * Saves a glucose reading and a diet with two detail rows through LocalRepository, then reads both
 * back over a two-hour window around now. The diet is queried twice: once as whole records with
 * their relList and once as the newer-version items. Everything runs inside runBlocking because
 * the repository calls are suspend functions.
 */
package com.zenlator.cgms.data.repository

import com.zenlator.cgms.CgmsTestRunner
import com.zenlator.cgms.entity.objectbox.event.CgmHistoryEntity
import com.zenlator.cgms.entity.objectbox.event.DietDetailEntity
import com.zenlator.cgms.entity.objectbox.event.DietEntity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import java.util.Date
import java.util.UUID

/** Data layer: records kept and read back through LocalRepository in the store the app opened. */
@RunWith(CgmsTestRunner::class)
class LocalRepositoryStoreTest {
    /**
     * `user` is set as authorizationId on every record and passed to every query, so only these
     * records match.
     */
    private val user = "user-1"
    /**
     * The window runs from one hour before to one hour after the test starts, enclosing the Date()
     * stamps given below.
     */
    private val from = Date(System.currentTimeMillis() - 3_600_000)
    private val to = Date(System.currentTimeMillis() + 3_600_000)

    @Test
    fun recordsGoThroughLocalRepository() = runBlocking {
        val glucose = CgmHistoryEntity().apply {
            deviceTime = Date()
            eventType = 7
            eventData = 6.4f
            authorizationId = user
            recordUuid = UUID.randomUUID().toString()
        }
        LocalRepository.saveEventEntity(glucose)
        val history = LocalRepository.getCgmHistory(from, to, user)
        // Exactly one reading comes back, matched by its random recordUuid.
        assertEquals(listOf(glucose.recordUuid), history.map { it.recordUuid })
        assertEquals(6.4f, history[0].eventData!!, 0f)

        LocalRepository.saveDiet(DietEntity().apply {
            mealTime = Date()
            authorizationId = user
            momentType = 2
            recordUuid = UUID.randomUUID().toString()
            relList.add(DietDetailEntity(name = "Rice", quantity = 150.0, unit = 1, carbohydrate = 38.5))
            relList.add(DietDetailEntity(name = "Egg", quantity = 1.0, unit = 2, protein = 6.3))
        })
        val diets = LocalRepository.getDietHistoryAllVersion(from, to, user)
        // The single diet returns its details in the order they were added.
        assertEquals(listOf("Rice", "Egg"), diets.single().relList.map { it.name })
        val foods = LocalRepository.getDietHistoryJustNewVersion(from, to, user)
        // This query yields one item per detail, so the quantities come back as 150.0 then 1.0.
        assertEquals(listOf(150.0, 1.0), foods.map { it.quantity })
    }
}
