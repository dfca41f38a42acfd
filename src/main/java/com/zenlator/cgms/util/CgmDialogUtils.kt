/*
 * Sets the global DialogSettings style, a light or dark theme from ThemeUtils, and a fixed
 * background color used in both themes; the theme is read at call time, so call this again after a
 * theme switch.
 */
package com.zenlator.cgms.util

import android.graphics.Color

import com.kongzue.dialog.util.DialogSettings

open class CgmDialogUtils {
    companion object {
        fun initConfig() {
            DialogSettings.style = DialogSettings.STYLE.STYLE_MIUI
            DialogSettings.theme =
                if (ThemeUtils.isLight()) DialogSettings.THEME.LIGHT else DialogSettings.THEME.DARK
            DialogSettings.tipTheme =
                if (ThemeUtils.isLight()) DialogSettings.THEME.LIGHT else DialogSettings.THEME.DARK

            DialogSettings.backgroundColor = Color.parseColor("#27262C")
        }
    }
}
