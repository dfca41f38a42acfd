package com.zenlator.cgms.activity

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import org.junit.Assert.assertTrue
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

/** Types into a form field under this view that says what goes in it (its hint). */
fun View.type(id: Int, text: String) = findViewById<TextView>(id)!!.shown().also {
    assertTrue("${resources.getResourceEntryName(id)} has no hint", !it.hint.isNullOrBlank())
}.setText(text)

fun Activity.type(id: Int, text: String) = window.decorView.type(id, text)

/** Fails unless a person can see and tap the view: shown, with a size, and a word, hint or image where it has one. */
fun <V : View> V.shown(): V {
    val name = if (id == View.NO_ID) javaClass.simpleName else resources.getResourceEntryName(id)
    assertTrue("$name is not shown with a size", isShown && width > 0 && height > 0)
    if (this is TextView) assertTrue("$name has no word", !text.isNullOrBlank() || !hint.isNullOrBlank())
    if (this is ImageView) assertTrue("$name has no image", drawable != null || background != null)
    return this
}

/** Presses the control under this view once a person could (see [shown]), then runs what it posted. */
fun View.click(id: Int) {
    findViewById<View>(id)!!.shown().performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

fun Activity.click(id: Int) = window.decorView.click(id)

/** Every text shown under [v], depth first. */
fun texts(v: View): List<String> = if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) } else listOfNotNull((v as? TextView)?.text?.toString())
