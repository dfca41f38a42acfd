package com.zenlator.cgms.util

class FastUtil {
    /** True when called again, on any instance, within a second of the last accepted call. */
    fun isFastClick(): Boolean {
        val now = System.currentTimeMillis()
        val fast = now - lastClickTime < 1000L
        if (!fast) lastClickTime = now
        return fast
    }

    companion object {
        // Shared, as callers write FastUtil().isFastClick() on a fresh instance each time.
        private var lastClickTime = 0L
    }
}
