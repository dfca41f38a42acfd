/*
 * Holds the Resources captured by init for code that has no Context; both accessors return null
 * until init has run.
 */
package com.zenlator.cgms.util

import android.content.Context
import android.content.res.Resources

class ContextUtils {
    companion object {
        var res: Resources? = null
        @get:JvmName("resourcesValue") val resources: Resources? get() = res

        fun init(context: Context) {
            res = context.resources
        }

        fun getResources(): Resources? {
            return res
        }
    }
}
