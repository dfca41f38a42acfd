package com.zenlator.cgms.manager

import com.blankj.utilcode.util.Utils

/** Language of the app's current configuration, as used in preset file names and queries. */
object LanguageUnitManager {
    val currentLanguageCode: String
        get() {
            val locale = Utils.getApp().resources.configuration.locales[0]
            return if (locale.country.isEmpty()) locale.language else locale.language + "_" + locale.country
        }
}
