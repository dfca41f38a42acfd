package com.zenlator.cgms.util

class FastUtil {
    private var lastClickTime = 0L

    /** True when called again on this instance within a second of the last accepted call. */
    fun isFastClick(): Boolean {
        val now = System.currentTimeMillis()
        val fast = now - lastClickTime < 1000L
        if (!fast) lastClickTime = now
        return fast
    }
}
