package com.zenlator.cgms.manager

import com.blankj.utilcode.util.ActivityUtils

/**
 * Closes the running screens, e.g. before sending the user back to login.
 */
class ActivityManager private constructor() {

    /** Finishes every activity still alive in the app's task stack. */
    fun popAllActivity() {
        ActivityUtils.getActivityList().toList().forEach {
            if (!it.isFinishing) it.finish()
        }
    }

    companion object {
        private val instance = ActivityManager()

        @JvmStatic
        fun getActivityManager(): ActivityManager = instance
    }
}
