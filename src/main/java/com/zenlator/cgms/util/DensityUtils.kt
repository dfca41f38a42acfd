package com.zenlator.cgms.util

import android.content.Context

object DensityUtils {
    /** Height of the app window in pixels, 0 without a context. */
    fun getWindowHeight(context: Context?): Int = context?.resources?.displayMetrics?.heightPixels ?: 0
}
