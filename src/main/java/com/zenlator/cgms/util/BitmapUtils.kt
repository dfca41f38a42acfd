package com.zenlator.cgms.util

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable

object BitmapUtils {
    @SuppressLint("StaticFieldLeak")
    private lateinit var context: Context

    /**
     * Keeps the application context; the other members need it.
     */
    fun init(context: Context) {
        this.context = context.applicationContext ?: context
    }

    fun dp2px(dp: Float): Int =
        (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    /**
     * The drawable resource decoded and scaled to width x height pixels.
     */
    fun getBitmapFromResource(resId: Int, width: Float, height: Float): BitmapDrawable {
        val source = BitmapFactory.decodeResource(context.resources, resId)
        val scaled = Bitmap.createScaledBitmap(source, width.toInt(), height.toInt(), true)
        return BitmapDrawable(context.resources, scaled)
    }
}
