package com.zenlator.cgms.activity

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import org.robolectric.Shadows.shadowOf

/** Idles the main looper until [value] gives something (network answers arrive on IO threads). */
fun <T : Any> waitUntil(seconds: Int = 10, value: () -> T?): T {
    val end = System.nanoTime() / 1_000_000 + seconds * 1000L
    while (System.nanoTime() / 1_000_000 < end) {
        shadowOf(Looper.getMainLooper()).idle()
        value()?.let { return it }
        Thread.sleep(10)
    }
    error("nothing within $seconds s")
}

fun Activity.type(id: Int, text: String) = findViewById<TextView>(id)!!.setText(text)

fun Activity.click(id: Int) {
    findViewById<View>(id)!!.performClick()
    shadowOf(Looper.getMainLooper()).idle()
}
