package com.zenlator.cgms.util

import android.content.Context
import java.util.Locale

/**
 * The chosen language index (-1: follow the system) and the last system locale, kept in plain
 * preferences because they are read in attachBaseContext, before MMKV is initialised.
 */
class LanguageUtil private constructor(context: Context) {
    private val prefs = context.getSharedPreferences("language_setting", Context.MODE_PRIVATE)

    var selectLanguage: Int
        get() = prefs.getInt("select_language", -1)
        set(value) = prefs.edit().putInt("select_language", value).apply()

    var systemCurrentLocal: Locale
        get() = Locale.forLanguageTag(prefs.getString("system_locale", null) ?: Locale.getDefault().toLanguageTag())
        set(value) = prefs.edit().putString("system_locale", value.toLanguageTag()).apply()

    companion object {
        @Volatile
        private var instance: LanguageUtil? = null

        fun getInstance(context: Context): LanguageUtil =
            instance ?: synchronized(this) {
                instance ?: LanguageUtil(context.applicationContext ?: context).also { instance = it }
            }
    }
}
