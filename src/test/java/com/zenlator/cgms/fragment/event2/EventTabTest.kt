/*
 * Drives the main screen's Events tab: the base class logs in, binds a MainService instance, opens
 * MainActivity on the Events tab, and offers helpers that click, type, pick presets and fill
 * dialogs. After each action the helpers let the looper run for about a second. A record is
 * entered in a fixed order: tab, then name, then preset pick, then amount dialog, then save.
 * uploaded then runs one upload pass and reads what the backend stored in db.json. Each subclass
 * holds one test.
 */
package com.zenlator.cgms.fragment.event2

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.tencent.mmkv.MMKV
import com.zenlator.cgms.CgmsApplication
import com.zenlator.cgms.CgmsTestRunner
import com.zenlator.cgms.R
import com.zenlator.cgms.TestBackend
import com.zenlator.cgms.activity.MainActivity
import com.zenlator.cgms.activity.shown
import com.zenlator.cgms.activity.texts
import com.zenlator.cgms.activity.type
import com.zenlator.cgms.data.repository.LocalRepository
import com.zenlator.cgms.entity.objectbox.event.DietEntity
import com.zenlator.cgms.service.MainService
import com.zenlator.cgms.util.EventUploadUtils
import java.io.File
import java.time.Duration
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The Events tab of the main screen; each kind of record entered through its page,
 * stored in ObjectBox and uploaded by the sync's upload to the backend. One class a job: the main
 * screen leaves its service timer and static handler behind, so each runs in its own JVM.
 */
@RunWith(CgmsTestRunner::class)
abstract class EventTab {
    @get:Rule
    val backend = TestBackend()
    lateinit var activity: FragmentActivity
    lateinit var events: EventFragmentV2

    @Before
    fun openEventsTab() {
        backend.loggedIn()
        MMKV.defaultMMKV().encode("has_login", true)
        val app = RuntimeEnvironment.getApplication()
        val service = Robolectric.buildService(MainService::class.java).create().get()
        // Registers the built service's binder, so the activity's bindService connects to this
        // instance.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, MainService::class.java), service.onBind(Intent()))
        activity = Robolectric.buildActivity(MainActivity::class.java, Intent()).setup().get()
        idle()
        (activity.findViewById<ViewGroup>(R.id.main_tab_view)!!.getChildAt(MainActivity.EVENT)).performClick()
        idle()
        // single() requires exactly one EventFragmentV2 to be attached.
        events = activity.supportFragmentManager.fragments.filterIsInstance<EventFragmentV2>().single()
    }

    /**
     * Joins every text in the latest toast's custom view; it throws if no toast with a view was
     * shown.
     */
    fun toast(): String = texts(ShadowToast.getLatestToast()!!.view!!).joinToString()
    /**
     * The do-while always runs at least one step. Each step advances the looper clock 20 ms and
     * sleeps 20 ms, so the default 1100 ms is about 55 steps.
     */
    fun idle(ms: Long = 1100) {
        val end = System.nanoTime() / 1_000_000 + ms
        do { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); Thread.sleep(20) } while (System.nanoTime() / 1_000_000 < end)
    }

    /**
     * Indicator index i matches the pager page: the tests use 1 sport, 2 medicine, 3 insulin and 4
     * others.
     */
    fun tab(i: Int) { events.vb.stIndicator.getChildAt(i).performClick(); idle() }
    /**
     * reified lets the type filter run at run time; exactly one fragment of type T must be
     * attached.
     */
    inline fun <reified T : Fragment> page(): View = activity.supportFragmentManager.fragments.filterIsInstance<T>().single().requireView()
    fun click(root: View, id: Int) { root.findViewById<View>(id)!!.shown().performClick(); idle() }
    fun type(root: View, id: Int, text: String) { root.type(id, text); idle() }
    /**
     * The test never lays out the list, so it has no children. Measuring it at an exact width of
     * 1080 and at most 4000 high, then laying it out, binds the visible rows. It then clicks the
     * first row with a text starting with name; typing "Rice" thus matches "Rice, cooked". If no
     * row matches, it throws.
     */
    fun pick(root: View, rvId: Int, name: String) {
        val rv = root.findViewById<RecyclerView>(rvId)!!
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        rv.layout(0, 0, 1080, rv.measuredHeight)
        val item = (0 until rv.childCount).map { rv.getChildAt(it) }.first { v -> texts(v).any { it.startsWith(name) } }
        item.performClick(); idle()
    }
    /**
     * Sets each EditText in the latest dialog in the given order, then presses btnOk.
     */
    fun inDialog(vararg input: Pair<Int, String>) {
        val dialog = ShadowDialog.getLatestDialog()
        input.forEach { (id, text) -> dialog.findViewById<EditText>(id)!!.setText(text) }
        dialog.findViewById<View>(R.id.btnOk)!!.performClick(); idle()
    }

    /** The records of one kind on the backend after the sync's upload. */
    fun uploaded(path: String): List<JsonObject> {
        // Each call runs another upload pass, so a second call shows whether anything is sent
        // twice.
        runBlocking { EventUploadUtils.upLocalLoadData() }
        val db = JsonParser.parseString(File(backend.server.dir, "db.json").readText()).asJsonObject
        // The key is "rec" plus path, for example "rec/diet-record"; if the array is missing the
        // result is an empty list.
        return db.getAsJsonArray("rec$path")?.map { it.asJsonObject } ?: emptyList()
    }


    /**
     * Shared flow for records made of a name and one amount: the amount is always "30", and the
     * page is looked up again at each step rather than captured once. single() requires exactly
     * one uploaded record of this kind.
     */
    fun record(tab: Int, root: () -> View, nameId: Int, name: String, rvId: Int, amountId: Int, saveId: Int, path: String): JsonObject {
        tab(tab)
        type(root(), nameId, name)
        pick(root(), rvId, name)
        inDialog(amountId to "30")
        click(root(), saveId)
        return uploaded(path).single()
    }
}

class EventTabTest : EventTab() {
    @Test
    fun tabSeedsPresetsAndLeavingWithUnsavedInputAsks() {
        // The diet presets for the current language are already seeded when the tab opens.
        assertTrue(runBlocking { LocalRepository.getDietSystemPresetCountByLanguage() } > 0)
        tab(4)
        type(page<EventOthersFragment>(), R.id.et_others_content, "felt dizzy")
        // Leaving with unsaved text keeps the pager on page 4 and shows the dialog tagged "d3".
        tab(0)
        assertEquals(4, events.vb.vpEventContent.currentItem)
        val ask = activity.supportFragmentManager.findFragmentByTag("d3") as DialogFragment
        // Confirming moves to page 0 and clears the unsaved note.
        click(ask.requireView(), R.id.bt_ok)
        assertEquals(0, events.vb.vpEventContent.currentItem)
        assertEquals("", page<EventOthersFragment>().findViewById<EditText>(R.id.et_others_content)!!.text.toString())
    }

}

class EventDietTest : EventTab() {
    @Test
    fun mealOfAPresetFoodAndANewFoodIsSavedAndUploaded() {
        val diet = page<EventDietFragment>()
        click(diet, R.id.bt_save_diet)
        // Saving with no food entered only shows the please_input toast.
        assertEquals(activity.getString(R.string.please_input), toast())
        type(diet, R.id.et_food_name, "Rice")
        pick(diet, R.id.rv_food_preset, "Rice, cooked")
        inDialog(R.id.et_weight to "150")
        type(diet, R.id.et_food_name, "Grandma soup")
        pick(diet, R.id.rv_food_preset, "Grandma soup")
        // A food that is not a preset needs its carbohydrate entered along with its weight.
        inDialog(R.id.et_weight to "200", R.id.et_carbohydrate to "30")
        click(diet, R.id.bt_save_diet)

        val meal = CgmsApplication.boxStore.boxFor(DietEntity::class.java).all.single()
        assertEquals(listOf("Grandma soup", "Rice, cooked"), meal.relList.map { it.name })
        assertEquals(150.0 * 25.9 / 100, meal.relList[1].carbohydrate, 0.01)
        assertEquals(1, uploaded("/diet-record").size)
        type(diet, R.id.et_food_name, "Grandma")
        // Typing the new food's name again lists a preset with a non-zero idx, so the food was
        // kept as a preset.
        assertNotEquals(0L, activity.supportFragmentManager.fragments.filterIsInstance<EventDietFragment>().single().presetList.first().idx)
        assertTrue(File(backend.server.dir, "db.json").readText().contains("Grandma soup"))
    }
}

class EventSportTest : EventTab() {
    @Test
    fun exerciseIsSavedAndUploaded() {
        val rec = record(1, { page<EventSportFragment>() }, R.id.et_sport_name, "Walking", R.id.rv_sport_preset, R.id.et_duration, R.id.bt_save_sport, "/exercise-record")
        assertEquals(30, rec.get("duration").asInt)
    }

}

class EventMedicineTest : EventTab() {
    @Test
    fun medicationIsSavedAndUploaded() {
        // The medicine page's amount field also has the id et_duration.
        val rec = record(2, { page<EventMedicineFragment>() }, R.id.et_medicine_name, "Metformin", R.id.rv_medicine_preset, R.id.et_duration, R.id.bt_save_medicine, "/medication-record")
        assertEquals("Metformin", rec.get("medicineName").asString)
    }

}

class EventInsulinTest : EventTab() {
    @Test
    fun insulinDoseIsSavedAndUploaded() {
        val rec = record(3, { page<EventInsulinFragment>() }, R.id.et_insulin_name, "Insulin aspart", R.id.rv_injection_preset, R.id.etDosage, R.id.bt_save_injection, "/insulin-record")
        assertEquals(30.0, rec.get("insulinDosage").asDouble, 0.0)
    }

}

class EventOthersTest : EventTab() {
    @Test
    fun noteIsSavedAndUploaded() {
        tab(4)
        type(page<EventOthersFragment>(), R.id.et_others_content, "felt dizzy")
        click(page<EventOthersFragment>(), R.id.bt_save_others)
        assertEquals("felt dizzy", uploaded("/other-record").single().get("content").asString)
        // The second pass runs the upload again, and the note still appears only once.
        assertEquals(1, uploaded("/other-record").size) // a second sync pass sends it no more
        assertEquals(listOf("felt dizzy"), runBlocking { LocalRepository.getOthersMarksHistory(Date(0), Date()) }.map { it.content })
    }
}
