package com.zenlator.cgms.data.repository

import com.blankj.utilcode.util.Utils
import com.getkeepsafe.relinker.ReLinker
import com.zenlator.cgms.CgmsApplication
import com.zenlator.cgms.CgmsTestRunner
import com.zenlator.cgms.entity.MyObjectBox
import com.zenlator.cgms.entity.objectbox.event.CgmHistoryEntity
import com.zenlator.cgms.entity.objectbox.event.CgmHistoryEntity_
import com.zenlator.cgms.entity.objectbox.event.DietDetailEntity
import com.zenlator.cgms.entity.objectbox.event.DietEntity
import com.zenlator.cgms.entity.objectbox.event.DietEntity_
import io.objectbox.BoxStore
import io.objectbox.query.QueryBuilder
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.util.Date
import java.util.UUID

/**
 * Opens the store as CgmsApplication does and keeps a glucose history record and a meal with its
 * foods, directly and through LocalRepository.
 */
@RunWith(CgmsTestRunner::class)
class LocalRepositoryStoreTest {
    @get:Rule
    val tmp = TemporaryFolder()
    private lateinit var store: BoxStore
    private val user = "user-1"
    private val from = Date(System.currentTimeMillis() - 3_600_000)
    private val to = Date(System.currentTimeMillis() + 3_600_000)

    @Before
    fun openStore() {
        val app = RuntimeEnvironment.getApplication()
        // What utilcodex's manifest provider does on the main thread; its LogUtils needs it.
        Utils.init(app)
        store = MyObjectBox.builder()
            .androidContext(app)
            .androidReLinker(ReLinker.log { })
            .directory(File(tmp.root, "objectbox"))
            .build()
        CgmsApplication.boxStore = store
    }

    @After
    fun closeStore() = store.close()

    private fun glucose() = CgmHistoryEntity().apply {
        deviceTime = Date()
        eventType = 7
        eventData = 6.4f
        authorizationId = user
        recordUuid = UUID.randomUUID().toString()
    }

    private fun meal() = DietEntity().apply {
        mealTime = Date()
        authorizationId = user
        momentType = 2
        recordUuid = UUID.randomUUID().toString()
        relList.add(DietDetailEntity(name = "Rice", quantity = 150.0, unit = 1, carbohydrate = 38.5))
        relList.add(DietDetailEntity(name = "Egg", quantity = 1.0, unit = 2, protein = 6.3))
    }

    @Test
    fun recordsComeBackByTheirUuid() {
        val glucose = glucose()
        val history = store.boxFor(CgmHistoryEntity::class.java)
        history.put(glucose)
        // The lookup the upload sync uses to match a server record to the local one.
        val foundGlucose = history.query().equal(CgmHistoryEntity_.recordUuid, glucose.recordUuid, QueryBuilder.StringOrder.CASE_SENSITIVE)
            .equal(CgmHistoryEntity_.authorizationId, user, QueryBuilder.StringOrder.CASE_SENSITIVE).build().findFirst()!!
        assertEquals(glucose.idx, foundGlucose.idx)
        assertEquals(6.4f, foundGlucose.eventData!!, 0f)

        val meal = meal()
        val diets = store.boxFor(DietEntity::class.java)
        diets.put(meal)
        val foundMeal = diets.query().equal(DietEntity_.recordUuid, meal.recordUuid, QueryBuilder.StringOrder.CASE_SENSITIVE)
            .equal(DietEntity_.authorizationId, user, QueryBuilder.StringOrder.CASE_SENSITIVE).build().findFirst()!!
        assertEquals(listOf("Rice", "Egg"), foundMeal.relList.map { it.name })
        assertEquals(38.5, foundMeal.relList[0].carbohydrate, 0.0)
    }

    @Test
    fun recordsGoThroughLocalRepository() = runBlocking {
        val glucose = glucose()
        LocalRepository.saveEventEntity(glucose)
        val history = LocalRepository.getCgmHistory(from, to, user)
        assertEquals(listOf(glucose.recordUuid), history.map { it.recordUuid })
        assertEquals(6.4f, history[0].eventData!!, 0f)

        LocalRepository.saveDiet(meal())
        val diets = LocalRepository.getDietHistoryAllVersion(from, to, user)
        assertEquals(listOf("Rice", "Egg"), diets.single().relList.map { it.name })
        val foods = LocalRepository.getDietHistoryJustNewVersion(from, to, user)
        assertEquals(listOf(150.0, 1.0), foods.map { it.quantity })
    }
}
