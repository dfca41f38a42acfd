/*
 * Drives sharing end to end. ShareActivity opens the add screens, and ShareAddUserActivity sends
 * the authorisation. ShareActivity's list reloads when resumed, and ShareAndFollowEditActivity
 * cancels the share after a confirmation dialog. Each next screen is built from the intent the
 * previous one started. The final count is read from the backend's db.json through shares(), not
 * from the UI.
 */
package com.zenlator.cgms.activity

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.zenlator.cgms.CgmsTestRunner
import com.zenlator.cgms.R
import com.zenlator.cgms.TestBackend
import com.zenlator.cgms.fragment.shareandfollow.ShareAddUserByWechatActivity
import com.zenlator.cgms.fragment.shareandfollow.ShareAndFollowEditActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Authorise an account to see my data (an unknown one gets the server's message), see it listed, cancel it. */
@RunWith(CgmsTestRunner::class)
class ShareAuthorTest {
    @get:Rule
    val backend = TestBackend()

    /**
     * Advances the looper clock by 20 ms per step and sleeps 20 ms of real time, so delayed posts
     * come due and replies from other threads arrive; after 10 s check throws
     * IllegalStateException "no <what>".
     */
    private fun waitFor(what: String, check: () -> Boolean) {
        val end = System.nanoTime() / 1_000_000 + 10_000
        while (!check()) {
            check(System.nanoTime() / 1_000_000 < end) { "no $what" }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20)); Thread.sleep(20)
        }
    }

    /**
     * A missing "shares" key counts as 0, so a store with no shares yet reads the same as one
     * emptied by cancelling.
     */
    private fun shares() = JsonParser.parseString(File(backend.server.dir, "db.json").readText()).asJsonObject["shares"]?.asJsonArray?.size() ?: 0

    @Test
    fun authoriseListAndCancel() {
        // A second account is registered before signing in, so there is an existing account to
        // authorise.
        backend.register("bob@example.org", "Secret123")
        backend.loggedIn()
        val share = Robolectric.buildActivity(ShareActivity::class.java).setup()
        val list = share.get().findViewById<RecyclerView>(R.id.list_share)!!
        share.get().click(R.id.btn_wechat_add)
        // This start is consumed here so the next nextStartedActivity below is the one from the
        // account-add button.
        assertEquals(ShareAddUserByWechatActivity::class.java.name, shadowOf(share.get()).nextStartedActivity.component!!.className)
        share.get().click(R.id.btn_account_add)

        val add = Robolectric.buildActivity(ShareAddUserActivity::class.java, shadowOf(share.get()).nextStartedActivity).setup().get()
        add.type(R.id.et_add_account_value, "nobody@example.org")
        add.click(R.id.btn_add_share_save)
        // The toast must match the server's reply exactly, and the add screen must stay open for
        // another try.
        waitFor("error toast") { ShadowToast.getTextOfLatestToast() == "Account does not exist" }
        assertFalse(add.isFinishing)
        add.type(R.id.et_add_account_value, "bob@example.org")
        add.type(R.id.et_add_alias_value, "Bob")
        add.click(R.id.btn_add_share_save)
        waitFor("add screen closed") { add.isFinishing }

        // Pausing and resuming makes ShareActivity load its list again, which now holds the new
        // share.
        share.pause().resume()
        // Waits for both the item count and a bound view holder, since the row's layout can trail
        // the adapter's data.
        waitFor("listed") { list.adapter?.itemCount == 1 && list.findViewHolderForAdapterPosition(0) != null }
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Bob", row.findViewById<TextView>(R.id.txt_name)!!.text.toString())
        row.findViewById<android.view.View>(R.id.iv_share_list_arrow)!!.shown().performClick()

        val edit = Robolectric.buildActivity(ShareAndFollowEditActivity::class.java, shadowOf(share.get()).nextStartedActivity).setup().get()
        edit.click(R.id.btn_edit_cancel)
        (edit.supportFragmentManager.fragments.last() as DialogFragment).requireView().findViewById<android.view.View>(R.id.bt_ok)!!.shown().performClick()
        waitFor("edit screen closed") { edit.isFinishing }
        // Zero shares in db.json proves the cancel reached the backend, not only the screen.
        assertEquals(0, shares())
    }
}
