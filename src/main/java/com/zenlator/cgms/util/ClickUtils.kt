package com.zenlator.cgms.util

import android.os.SystemClock

object ClickUtils {
    private const val CLICK_INTERVAL = 500L
    private const val RESUME_INTERVAL = 1000L
    private var lastClickTime = -CLICK_INTERVAL
    private var lastResumeTime = -RESUME_INTERVAL

    /**
     * True when the previous accepted click was at least 500 ms ago; a true result starts a new
     * interval.
     */
    fun isNotFastClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClickTime < CLICK_INTERVAL) return false
        lastClickTime = now
        return true
    }

    /**
     * The same guard for onResume, with a 1 s interval.
     */
    fun isNotResume(): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (now - lastResumeTime < RESUME_INTERVAL) return false
        lastResumeTime = now
        return true
    }
}
