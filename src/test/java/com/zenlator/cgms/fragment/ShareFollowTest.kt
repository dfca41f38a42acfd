/*
 * Checks that a share granted to an account appears on that account's follow tab, and that the
 * hide switch and the alias are written to the backend. One account is registered, the default
 * session grants it a share through ShareViewModel, and the session then switches to the
 * registered account before ShareActivity opens. Each check polls the backend's db.json with
 * waitFor while driving the main looper. The order matters: the hide switch is saved as soon as it
 * changes, but the alias is saved only by the save button, after which the edit screen finishes.
 */
package com.zenlator.cgms.fragment

import android.os.Looper
import android.view.View
import android.widget.TextView
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.zenlator.cgms.CgmsTestRunner
import com.zenlator.cgms.R
import com.zenlator.cgms.TestBackend
import com.zenlator.cgms.activity.ShareActivity
import com.zenlator.cgms.activity.shown
import com.zenlator.cgms.activity.type
import com.zenlator.cgms.activity.click
import com.zenlator.cgms.awaitValue
import com.zenlator.cgms.fragment.shareandfollow.ShareAndFollowEditActivity
import com.zenlator.cgms.viewmodel.ShareViewModel
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The people I follow are listed on the second tab; an alias and the hide flag are saved. */
@RunWith(CgmsTestRunner::class)
class ShareFollowTest {
    @get:Rule
    val backend = TestBackend()

    /**
     * Polls check for up to 10 s of wall-clock time; each step advances the looper 20 ms and
     * sleeps 20 ms so background network work can finish, and past the deadline it throws "no
     * <what>".
     */
    private fun waitFor(what: String, check: () -> Boolean) {
        val end = System.nanoTime() / 1_000_000 + 10_000
        while (!check()) {
            check(System.nanoTime() / 1_000_000 < end) { "no $what" }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20)); Thread.sleep(20)
        }
    }

    /**
     * Reads db.json afresh on each call and returns only the first entry of "shares"; this test
     * creates exactly one.
     */
    private fun share() = JsonParser.parseString(File(backend.server.dir, "db.json").readText()).asJsonObject["shares"].asJsonArray[0].asJsonObject

    /**
     * Depth-first search that returns the first TextView whose text equals text exactly, or null.
     */
    private fun View.find(text: String): View? = when {
        this is TextView && this.text.toString() == text -> this
        this is android.view.ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).find(text) }
        else -> null
    }

    @Test
    fun followedPeopleAreListedRenamedAndHidden() {
        backend.register("bob@example.org", "Secret123")
        backend.loggedIn()
        // awaitValue returns whichever of authorData or errData arrives first, and getOrThrow
        // turns an error into a test failure.
        val vm = ShareViewModel().apply { onAuthorizeTo(Gson().toJson(mapOf("emailAddress" to "bob@example.org"))) }
        awaitValue(vm.authorData, vm.errData).getOrThrow()
        backend.login("bob@example.org", "Secret123").getOrThrow()

        val activity = Robolectric.buildActivity(ShareActivity::class.java).setup().get()
        var tab = activity.findViewById<View>(R.id.share_nav)!!.find(activity.getString(R.string.share_follow))!!
        // The label found by text may not hold the click listener, so this climbs to the nearest
        // ancestor that does.
        while (!tab.hasOnClickListeners()) tab = tab.parent as View
        tab.shown().performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val list = activity.findViewById<RecyclerView>(R.id.list_follow)!!
        // The adapter gets its data asynchronously, so the test waits for one item and also for
        // its row to be bound.
        waitFor("followed list") { list.adapter?.itemCount == 1 && list.findViewHolderForAdapterPosition(0) != null }
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("ann@example.org", row.findViewById<TextView>(R.id.txt_name)!!.text.toString())
        row.shown().performClick()

        // Robolectric does not launch the started activity, so the edit screen is built from the
        // recorded intent, which carries the chosen share.
        val edit = Robolectric.buildActivity(ShareAndFollowEditActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        edit.findViewById<CompoundButton>(R.id.switch_follow_hide)!!.shown().isChecked = true
        // The switch's listener saves the flag immediately, with no save press.
        waitFor("hidden") { share()["hide"].asBoolean }
        edit.type(R.id.et_edit_alias, "Mum")
        edit.click(R.id.btn_edit_save)
        // The screen finishing marks the end of the save.
        waitFor("edit screen closed") { edit.isFinishing }
        assertEquals("Mum", share()["userAlias"].asString)
    }
}
