package com.zenlator.cgms.util

object ClickUtil {
    private const val MIN_DELAY_TIME = 1000L
    private var lastClickTime = 0L

    /** True when called again within a second of the last accepted call. */
    fun isFastClick(): Boolean {
        val now = System.currentTimeMillis()
        val fast = now - lastClickTime < MIN_DELAY_TIME
        if (!fast) lastClickTime = now
        return fast
    }
}
