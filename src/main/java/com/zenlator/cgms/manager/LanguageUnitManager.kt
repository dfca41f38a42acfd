package com.zenlator.cgms.manager

import android.content.Context
import android.text.format.DateFormat
import com.blankj.utilcode.util.Utils
import com.zenlator.cgms.util.LocalManageUtil
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The language the app shows (the one chosen in settings, else the system's) with its request
 * headers and date formats.
 */
object LanguageUnitManager {

    class LanguageUnit(val locale: Locale) {
        /** BCP 47 tag, e.g. "en", "zh-CN". */
        val accept_language: String = locale.toLanguageTag()
        val agpLanguageName: String = accept_language
        val yearMonthDayDateFormat = format("yyyyMMdd")
        val monthDayDateFormat = format("MMdd")
        val fullDateFormat = format("yyyyMMddHHmm")
        val fullDateFormatWithSeparator = SimpleDateFormat("yyyy-MM-dd HH:mm", locale)

        private fun format(skeleton: String) = SimpleDateFormat(DateFormat.getBestDateTimePattern(locale, skeleton), locale)
    }

    fun languageUnitByIndex(context: Context): LanguageUnit =
        LanguageUnit(LocalManageUtil.getSetLanguageLocale(context))

    /** The language code of presets, units and their stored versions, e.g. "en", "zh". */
    fun getCurrentLanguageCode(): String = languageUnitByIndex(Utils.getApp()).locale.language

    @get:JvmName("currentLanguageCodeValue")
    val currentLanguageCode: String
        get() = getCurrentLanguageCode()

    val currentAGPCode: String
        get() = getCurrentLanguageCode()
}
