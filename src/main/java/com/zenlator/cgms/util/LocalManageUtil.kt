package com.zenlator.cgms.util

import android.content.Context
import android.content.res.Configuration
import com.blankj.utilcode.util.Utils
import com.zenlator.cgms.R
import com.zenlator.cgms.activity.MainActivity
import java.util.Locale

object LocalManageUtil {
    private val arabic = Locale("ar")

    /**
     * The locale of the saved language index (MainActivity.LanguageUnit order); an unset or
     * unknown index follows the system language saved at start.
     */
    fun getSetLanguageLocale(context: Context): Locale {
        val units = MainActivity.LanguageUnit.values()
        val index = LanguageUtil.getInstance(context).selectLanguage
        return if (index in units.indices) units[index].locale else LanguageUtil.getInstance(context).systemCurrentLocal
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
