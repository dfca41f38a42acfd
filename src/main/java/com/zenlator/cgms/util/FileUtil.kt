package com.zenlator.cgms.util

import android.content.Context

object FileUtil {
    /** Text of an asset file, or "" when it can't be read. */
    fun readLocalJson(context: Context?, fileName: String): String = try {
        context!!.assets.open(fileName).bufferedReader().use { it.readText() }
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    }
}
