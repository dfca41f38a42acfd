/*
 * Wraps android.util.Log, tagging messages with the simple name of the given class and dropping
 * every message while enable is false.
 */
package com.zenlator.cgms.util

import android.util.Log

class Logger(clazz: Class<*>) {
    private val tag: String = clazz.simpleName
    var enable: Boolean = true
    fun v(text: String) {
        if (enable) Log.v(tag, text)
    }

    fun d(text: String) {
        if (enable) Log.d(tag, text)
    }

    /**
     * This overload logs under the caller's tag instead of the class name.
     */
    fun d(tag: String, text: String) {
        if (enable) Log.d(tag, text)
    }

    fun i(text: String) {
        if (enable) Log.i(tag, text)
    }

    fun w(text: String) {
        if (enable) Log.w(tag, text)
    }

    fun e(text: String) {
        if (enable) Log.e(tag, text)
    }
}
