/*
 * Robolectric tests drive MainActivity against the TestBackend rule, which signs an account in
 * before each launch. launchMain creates a MainService, registers its binder for bindService and
 * sets the activity up, then idles the main looper. The first test drains the shadow's queues of
 * started services and activities to see what Main launched. It then clicks into Settings and to
 * another tab, and posts a token-expiry event on the live event bus. Each click or post is
 * followed by looper idling so queued UI work runs before the assertions.
 */
package com.zenlator.cgms.activity

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import com.zenlator.cgms.CgmsTestRunner
import com.zenlator.cgms.R
import com.zenlator.cgms.TestBackend
import com.zenlator.cgms.activity.settings.SettingsActivity
import com.zenlator.cgms.android14.liveEventBus.MyLiveEventBus
import com.zenlator.cgms.entity.TokenExpired
import com.zenlator.cgms.service.MainService
import kotlinx.android.synthetic.main.activity_main.main_tab_view
import kotlinx.android.synthetic.main.activity_main.viewpager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The main shell starts MainService, opens Settings from Home, switches tabs, and leaves for Login when the token expires. */
@RunWith(CgmsTestRunner::class)
class MainActivityTest {
    @get:Rule
    val backend = TestBackend()

    /**
     * Runs every task queued on the paused main looper, so posted handlers and event-bus
     * deliveries take effect before the next assertion.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun mainStartsServiceSwitchesTabsAndLeavesOnTokenExpiry() {
        backend.loggedIn()
        val activity = launchMain()
        // nextStartedService pops one intent per call and returns null once the queue is empty, so
        // the sequence collects every service started during launch; testing membership avoids
        // depending on the start order.
        val started = generateSequence { shadowOf(activity).nextStartedService }.map { it.component!!.className }.toList()
        assertTrue(started.toString(), MainService::class.java.name in started)
        assertEquals(MainActivity.HOME, activity.viewpager.currentItem)
        // Layout checks use the window height: with a 1000-pixel window the pager must be over 500
        // pixels tall and end at or above the tab bar's top.
        val screen = activity.window.decorView.height
        assertTrue("tab bar on screen", activity.main_tab_view.height > 0 && activity.main_tab_view.bottom <= screen)
        assertTrue("pager fills the screen above it", activity.viewpager.height > screen / 2 && activity.viewpager.bottom <= activity.main_tab_view.top)
        activity.click(R.id.user_center) // Home's way into Settings
        // The component is read with ?. because an implicit intent in the queue has none and must
        // not fail the drain.
        val opened = generateSequence { shadowOf(activity).nextStartedActivity }.map { it.component?.className }.toList()
        assertTrue(opened.toString(), SettingsActivity::class.java.name in opened)

        // The tab view's child at index TRENDS is expected to select the pager page of the same
        // index.
        activity.main_tab_view.getChildAt(MainActivity.TRENDS).performClick()
        idle()
        assertEquals(MainActivity.TRENDS, activity.viewpager.currentItem)

        // A TokenExpired posted on the "Token_expired" channel is what the activity observes; the
        // idle below lets that observer run.
        MyLiveEventBus.get("Token_expired", TokenExpired::class.java).post(TokenExpired(true, "expired"))
        idle()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, next.component!!.className)
        // The flags must be exactly NEW_TASK or CLEAR_TASK, so Login replaces the whole task; any
        // extra flag makes this assertion fail.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, next.flags)
    }
}

/** A tapped share notification whose payload is plain text, not the share JSON, still opens Main on Home (own JVM, as each Main start). */
@RunWith(CgmsTestRunner::class)
class MainActivityNotificationTest {
    @get:Rule
    val backend = TestBackend()

    @Test
    fun aNotificationWithAPlainTextPayloadOpensMain() {
        backend.loggedIn()
        // The extras lambda is applied to the launch intent, so the payload is already present
        // when onCreate reads it.
        assertEquals(MainActivity.HOME, launchMain { putExtra("payload", "New readings were shared with you") }.viewpager.currentItem)
    }
}

/** MainActivity as WelcomeActivity (or a tapped notification, [extras]) opens it, with MainService created and bound as Android would. */
fun launchMain(extras: Intent.() -> Unit = {}): MainActivity {
    val app = RuntimeEnvironment.getApplication()
    // The service is created directly, not started, so its onBind binder can be registered for
    // this ComponentName and MainActivity's bindService connects to this very instance.
    val service = Robolectric.buildService(MainService::class.java).create().get()
    val name = ComponentName(app, MainService::class.java)
    shadowOf(app).setComponentNameAndServiceForBindService(name, service.onBind(Intent(app, MainService::class.java)))
    // setup runs the lifecycle through resume and visibility; the trailing idle flushes work
    // posted during those callbacks.
    return Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java).apply(extras)).setup().get()
        .also { shadowOf(Looper.getMainLooper()).idle() }
}
