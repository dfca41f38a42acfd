package com.zenlator.cgms.util

import android.content.Context
import android.content.res.Configuration
import com.blankj.utilcode.util.Utils
import com.zenlator.cgms.R
import java.util.Locale

object LocalManageUtil {
    private val arabic = Locale("ar")

    // The language indexes, in the order of MainActivity.LanguageUnit.
    private val locales = arrayOf(
        Locale.ENGLISH, Locale.SIMPLIFIED_CHINESE, Locale("cs", "CZ"), Locale("sk", "SK"), Locale.FRENCH, arabic,
        Locale.ITALIAN, Locale("mn", "MN"), Locale("ro", "RO"), Locale("tr", "TR"), Locale("es", "ES"),
        Locale("ru", "RU"), Locale.GERMAN, Locale("sv", "SE"), Locale("bs", "BA"), Locale("pt", "BR"),
        Locale("bg", "BG"), Locale("sl", "SI"), Locale.TRADITIONAL_CHINESE, Locale("pl", "PL"),
        Locale("hr", "HR"), Locale("pt", "PT"), Locale("el", "GR")
    )

    /**
     * The locale of the saved language index; an unset or unknown index follows the system
     * language saved at start.
     */
    fun getSetLanguageLocale(context: Context): Locale {
        val index = LanguageUtil.getInstance(context).selectLanguage
        return if (index in locales.indices) locales[index] else LanguageUtil.getInstance(context).systemCurrentLocal
    }

    fun saveSystemCurrentLanguage(context: Context) {
        LanguageUtil.getInstance(context).systemCurrentLocal = context.resources.configuration.locales[0]
    }

    fun saveSystemCurrentLanguage(context: Context, newConfig: Configuration) {
        LanguageUtil.getInstance(context).systemCurrentLocal = newConfig.locales[0]
    }

    fun saveSelectLanguage(context: Context, select: Int) {
        LanguageUtil.getInstance(context).selectLanguage = select
    }

    /**
     * True when the app's language list offers no Arabic entry.
     */
    fun isArabicNotSupported(): Boolean =
        Utils.getApp().resources.getStringArray(R.array.language).none { it == arabic.getDisplayLanguage(arabic) }
}
