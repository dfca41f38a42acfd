/*
 * Keeps the app's light or dark theme choice in memory and under the MMKV key "theme". The choice
 * is loaded once when the object is first used and defaults to light. setTheme updates both
 * copies, and getTypeValue resolves a theme attribute from a Context.
 */
package com.zenlator.cgms.util

import android.content.Context
import android.util.TypedValue
import com.zenlator.cgms.R
import com.tencent.mmkv.MMKV

object ThemeUtils {
    private var theme: Theme = themeByIndex(MMKV.defaultMMKV().decodeInt("theme", Theme.LIGHT.index))

    fun getTheme(): Theme = theme

    fun setTheme(theme: Theme) {
        this.theme = theme
        MMKV.defaultMMKV().encode("theme", theme.index)
    }

    fun isLight(): Boolean =
        theme.index == Theme.LIGHT.index

    /**
     * Any unknown stored index falls back to LIGHT; for example, 5 gives LIGHT.
     */
    fun themeByIndex(index: Int): Theme = when (index) {
        Theme.DARK.index -> Theme.DARK
        Theme.LIGHT.index -> Theme.LIGHT
        else -> Theme.LIGHT
    }

    @JvmStatic
    fun getTypeValue(context: Context?, attr: Int): Int {
        if (context == null) {
            return 0
        }
        val value = TypedValue()
        val theme = context.theme
        theme?.resolveAttribute(attr, value, true)
        // Returns the raw data of the resolved attribute, with references followed, or 0 for a
        // null context.
        return value.data
    }

    /**
     * index is the value persisted in MMKV, and id is the style resource.
     */
    enum class Theme(val index: Int, val id: Int) {
        DARK(0, R.style.AppThemeDark),
        LIGHT(1, R.style.AppThemeLight)

    }
}
