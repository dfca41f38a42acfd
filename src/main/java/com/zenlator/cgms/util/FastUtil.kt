package com.zenlator.cgms.util

import android.os.SystemClock

class FastUtil {
    /** True when called again, on any instance, within a second after the last accepted call. */
    fun isFastClick(): Boolean {
        // The elapsed clock, as the keep-alive alarm's: a wall-clock change never blocks a call,
        // nor does a time before the last call (the clock started again).
        val now = SystemClock.elapsedRealtime()
        val fast = now - lastClickTime in 0 until 1000L
        if (!fast) lastClickTime = now
        return fast
    }

    companion object {
        // Shared, as callers write FastUtil().isFastClick() on a fresh instance each time.
        private var lastClickTime = -1000L
    }
}
