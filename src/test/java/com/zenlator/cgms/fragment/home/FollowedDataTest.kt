/*
 * Checks that a followed account's glucose shows on the follower's Home screen. The sharing
 * account grants a share to a registered account and posts one CGM reading from two minutes ago,
 * then the session switches to the follower. With internet capability reported on the active
 * network, Home's switch button opens a dialog listing followed users. Picking the first one fills
 * the share panel with that reading and its owner.
 */
package com.zenlator.cgms.fragment.home

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.tencent.mmkv.MMKV
import com.zenlator.cgms.CgmsTestRunner
import com.zenlator.cgms.R
import com.zenlator.cgms.TestBackend
import com.zenlator.cgms.activity.launchMain
import com.zenlator.cgms.activity.shown
import com.zenlator.cgms.awaitValue
import com.zenlator.cgms.entity.http.BaseList
import com.zenlator.cgms.entity.objectbox.event.CgmHistoryEntity
import com.zenlator.cgms.util.convertPointer
import com.zenlator.cgms.util.toGlucoseStringWithLowAndHigh
import com.zenlator.cgms.viewmodel.ShareViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import rxhttp.toResponse
import rxhttp.wrapper.param.RxHttp
import java.text.SimpleDateFormat
import java.util.Date

/** Bob shares with Ann; Ann switches to Bob on Home and sees his glucose. */
@RunWith(CgmsTestRunner::class)
class FollowedDataTest {
    @get:Rule
    val backend = TestBackend()

    /**
     * Same polling as elsewhere, but with a 20 s deadline; it throws "no <what>" once that passes.
     */
    private fun waitFor(what: String, check: () -> Boolean) {
        val end = System.nanoTime() / 1_000_000 + 20_000
        while (!check()) {
            check(System.nanoTime() / 1_000_000 < end) { "no $what" }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20)); Thread.sleep(20)
        }
    }

    @Test
    fun homeShowsFollowedUsersGlucose() {
        backend.register("ann@example.org", "Secret123")
        backend.loggedIn("bob@example.org")
        val vm = ShareViewModel().apply { onAuthorizeTo(Gson().toJson(mapOf("emailAddress" to "ann@example.org"))) }
        awaitValue(vm.authorData, vm.errData).getOrThrow()
        // The pattern ends in Z, so the time carries the zone offset, for example "+0000".
        val time = SimpleDateFormat("yyyy-MM-dd HH:mm:ssZ").format(Date(System.currentTimeMillis() - 2 * 60_000))
        // Posts one reading of 6.5 as the sharing account while that session is still active, so
        // the reading belongs to it.
        runBlocking {
            RxHttp.postJsonArray("/cgm-record")
                .addAll("[{'recordUuid':'bob-1','eventType':7,'eventData':6.5,'deviceTime':'$time'}]")
                .toResponse<BaseList<CgmHistoryEntity>>().await()
        }
        backend.login("ann@example.org", "Secret123").getOrThrow()
        MMKV.defaultMMKV().encode("LAST_LOGIN_TIME", System.currentTimeMillis() - 60_000)

        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        // Marks the active network as having internet, since Home's follow controls depend on it
        // here.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        val root = launchMain().findViewById<View>(R.id.home_root)!!
        val switch = root.findViewById<View>(R.id.switch_user_data)!!
        // A width above 0 shows the button has been laid out as well as made visible.
        waitFor("switch button") { switch.visibility == View.VISIBLE && switch.width > 0 }
        switch.shown().performClick()
        val list = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rv_follow_list)!!
        waitFor("follow row") { list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        val value = root.findViewById<TextView>(R.id.tv_glucose_value_share)!!
        waitFor("Bob's glucose") { value.text.isNotEmpty() }
        // The expected text is built with the same formatting helpers, so it matches whatever
        // glucose unit is set.
        assertEquals(6.5f.toGlucoseStringWithLowAndHigh().convertPointer(), value.text.toString())
        assertEquals("bob@example.org", root.findViewById<TextView>(R.id.data_owner)!!.text.toString())
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.frg_share)!!.visibility)
    }
}
