package com.zenlator.cgms.activity.pair

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.ComponentName
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import com.tuo.customview.VerificationCodeView
import com.zenlator.cgms.R
import com.zenlator.cgms.activity.click
import com.zenlator.cgms.service.MainService
import com.zenlator.cgms.util.permission.PermissionListener
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import transmitter.Air
import transmitter.Transmitter

/** The MainService pair() bound: start commands (as MainActivity sends) go to it. */
lateinit var pairedService: MainService

/** From serial entry (opened directly, or by the pair button of [home]) to PairActivity, with Bluetooth on, its permissions granted and MainService bound. */
fun pair(transmitter: Transmitter, home: Activity? = null): Activity {
    val app = RuntimeEnvironment.getApplication()
    shadowOf(app).grantPermissions(*PermissionListener.BLUETOOTH)
    BluetoothAdapter.getDefaultAdapter().enable()
    val cm = app.getSystemService(ConnectivityManager::class.java)
    shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance()
        .also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
    Air.add(transmitter)
    if (home == null) {
        val service = Robolectric.buildService(MainService::class.java).create().get().also { pairedService = it }
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(Intent(app, MainService::class.java),
            ComponentName(app, MainService::class.java), service.onBind(Intent(app, MainService::class.java)))
    }
    val input = Robolectric.buildActivity(InputTransmitterActivity::class.java, home?.let {
        it.findViewById<View>(R.id.bt_confirm)!!.performClick()
        shadowOf(it).nextStartedActivity
    } ?: Intent(app, InputTransmitterActivity::class.java).putExtra("immediately", true)).setup().get()
    input.findViewById<VerificationCodeView>(R.id.icv)!!.editText.setText(transmitter.sn)
    input.click(R.id.bt_confirm)
    return Robolectric.buildActivity(PairActivity::class.java, shadowOf(input).nextStartedActivity).setup().get()
}

/** Runs the main looper (its clock half a second a step) until [done], up to [seconds] of real time. */
fun until(seconds: Int = 60, done: () -> Boolean): Boolean {
    val end = System.nanoTime() / 1_000_000 + seconds * 1000L
    while (System.nanoTime() / 1_000_000 < end) {
        if (done()) return true
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        Thread.sleep(20)
    }
    return done()
}
