/*
 * Builds brand-dependent values: a brand code matched from BuildConfig.BuildBrand, and privacy,
 * terms and help-center page addresses assembled from the server host, the current language unit's
 * accept_language, a theme code and that brand code. One eager instance is reached through
 * instance(). Every value is recomputed on each access, so language or theme changes appear on the
 * next call.
 */
package com.zenlator.cgms.util

import com.zenlator.cgms.BuildConfig
import com.zenlator.cgms.R
import com.zenlator.cgms.manager.LanguageUnitManager

class AppIdentifyUtil private constructor() {

    companion object {
        private val INSTANCE = AppIdentifyUtil()
        fun instance(): AppIdentifyUtil {
            return INSTANCE
        }

        const val AIDEX_RU = "aidex-ru"
        const val AIDEX = "aidex"
        const val MEDTRUST = "medtrust"
        const val GTRACK = "g-trak"

        /**
         * Getters, so both read Url.host on each access instead of caching it.
         */
        private val HELP_CENTER_DOMAIN get() = com.zenlator.cgms.http.Url.host
        private val HELP_CENTER_DOMAIN_DEBUG get() = com.zenlator.cgms.http.Url.host
    }

    //品牌名
    val brandName: String @JvmName("brandName") get() = getBrandName()

    fun getBrandName(): String {
        val buildBrand: String = BuildConfig.BuildBrand
        com.blankj.utilcode.util.LogUtils.e("品牌名: $buildBrand")
        // Checks run in order and ignore case, so a brand with both lumiflex and aidex maps to
        // aidex-ru, one with aidex and med maps to aidex, and no match falls back to aidex.
        return when {
            buildBrand.contains("lumiflex", true) -> AIDEX_RU
            buildBrand.contains(AIDEX, true) -> AIDEX
            buildBrand.contains("med", true) -> MEDTRUST
            buildBrand.contains("gtrak", true) -> GTRACK
            else -> AIDEX
        }
    }

    val privacyUrl: String @JvmName("privacyUrl") get() = getPrivacyUrl()
    val termOfUseUrl: String @JvmName("termOfUseUrl") get() = getTermOfUseUrl()
    val helpCenterUrl: String @JvmName("helpCenterUrl") get() = getHelpCenterUrl()

    fun getPrivacyUrl(): String {
        val language: String = LanguageUnitManager.languageUnitByIndex(
            context
        ).accept_language
        // 2 when the current theme is AppThemeDark, otherwise 1.
        val theme: Int = if (R.style.AppThemeDark == ThemeUtils.getTheme().id) 2 else 1

        // 地址已带查询参数时用&继续拼接
        val baseUrl = "$HELP_CENTER_DOMAIN_DEBUG/h5/pp"
        // This is & only when the host already holds a query string; otherwise the query starts
        // with ? as base?language=...&theme=...&brand=....
        val separator = if (baseUrl.contains("?")) "&" else "?"
        // Built only for the log line; the return rebuilds the same string and calls getBrandName,
        // with its log, a second time.
        val url = "$baseUrl${separator}language=$language&theme=$theme&brand=${getBrandName()}"

        com.blankj.utilcode.util.LogUtils.d("隐私协议网址: $url")
        return "$baseUrl${separator}language=$language&theme=$theme&brand=${getBrandName()}"
    }

    fun getTermOfUseUrl(): String {
        val buildBrand: String = BuildConfig.BuildBrand
        com.blankj.utilcode.util.LogUtils.e("品牌名: $buildBrand")

        val language: String = LanguageUnitManager.languageUnitByIndex(
            context
        ).accept_language
        val theme: Int = if (R.style.AppThemeDark == ThemeUtils.getTheme().id) 2 else 1

        // 地址已带查询参数时用&继续拼接
        val baseUrl = "$HELP_CENTER_DOMAIN_DEBUG/h5/tu"
        val separator = if (baseUrl.contains("?")) "&" else "?"
        val url = "$baseUrl${separator}language=$language&theme=$theme&brand=${getBrandName()}"
        com.blankj.utilcode.util.LogUtils.d("使用条款网址 : $url")
        return "$baseUrl${separator}language=$language&theme=$theme&brand=${getBrandName()}"
    }

    fun getHelpCenterUrl(): String {
        val buildBrand: String = BuildConfig.BuildBrand
        com.blankj.utilcode.util.LogUtils.e("品牌名: $buildBrand")

        val language: String = LanguageUnitManager.languageUnitByIndex(
            context
        ).accept_language
        val theme: Int = if (R.style.AppThemeDark == ThemeUtils.getTheme().id) 2 else 1

        // 地址已带查询参数时用&继续拼接
        val baseUrl = "$HELP_CENTER_DOMAIN_DEBUG/h5/"
        val separator = if (baseUrl.contains("?")) "&" else "?"
        val url = "$baseUrl${separator}language=$language&theme=$theme&brand=${getBrandName()}"
        com.blankj.utilcode.util.LogUtils.d("帮助中心网址: $url")
        return "$baseUrl${separator}language=$language&theme=$theme&brand=${getBrandName()}"
    }

}
