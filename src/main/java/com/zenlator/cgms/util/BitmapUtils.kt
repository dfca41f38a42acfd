package com.zenlator.cgms.util

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable

/**
 * Sizes in dp for the chart icons; init with the application context at start.
 */
@SuppressLint("StaticFieldLeak")
object BitmapUtils {
    private lateinit var context: Context

    fun init(context: Context) {
        this.context = context.applicationContext
    }

    fun dp2px(dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    /** The drawable resource as a bitmap of width x height dp. */
    fun getBitmapFromResource(resId: Int, width: Float, height: Float): BitmapDrawable {
        val bitmap = BitmapFactory.decodeResource(context.resources, resId)
        return BitmapDrawable(
            context.resources,
            Bitmap.createScaledBitmap(bitmap, dp2px(width), dp2px(height), true)
        )
    }
}
