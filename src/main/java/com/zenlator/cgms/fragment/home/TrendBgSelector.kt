/*
 * Maps glucose trend and level to drawable resources for the current light or dark theme, and
 * reports home background changes through a callback. One instance is shared through instance().
 * getBgForTrend is a plain lookup, while updateHomeBg keeps lastLevel so the callback fires only
 * when the level changes.
 */
package com.zenlator.cgms.fragment.home

import com.zenlator.cgms.R
import com.zenlator.cgms.manager.model.CgmModel
import com.zenlator.cgms.util.ThemeUtils.isLight

class TrendBgSelector private constructor() {
    companion object {
        private val INSTANCE = TrendBgSelector()
        fun instance() = INSTANCE
    }

    /**
     * 上次的血糖等级
     * 等级未改变时不再重复回调背景变化
     */
    var lastLevel: CgmModel.GlucoseLevel? = null

    /**
     * Receives the home background drawable id, or 0 when the level is null or not HIGH, LOW or
     * NORMAL.
     */
    var onLevelChange: ((bgResId: Int) -> Unit)? = null

    /**
     * Trend picks the icon family: super-fast, plain, fast, unknown for a null trend, and the
     * trend_eq set for any other trend. Level picks the colour: HIGH yellow, LOW red, anything
     * else including null blue. Example: FAST_DOWN with LOW in the dark theme gives
     * trends_fast_red_dark.
     */
    fun getBgForTrend(trend: CgmModel.GlucoseTrend?, level: CgmModel.GlucoseLevel?) =
        when (trend) {
            CgmModel.GlucoseTrend.SUPER_FAST_UP, CgmModel.GlucoseTrend.SUPER_FAST_DOWN -> when (level) {
                CgmModel.GlucoseLevel.HIGH -> if (isLight()) R.drawable.super_trends_yellow_light else R.drawable.super_trends_yellow_dark
                CgmModel.GlucoseLevel.LOW -> if (isLight()) R.drawable.super_trends_red_light else R.drawable.super_trends_red_dark
                else -> if (isLight()) R.drawable.super_trends_blue_light else R.drawable.super_trends_blue_dark
            }
            CgmModel.GlucoseTrend.UP, CgmModel.GlucoseTrend.DOWN -> when (level) {
                CgmModel.GlucoseLevel.HIGH -> if (isLight()) R.drawable.trend_yellow_light else R.drawable.trend_yellow_dark
                CgmModel.GlucoseLevel.LOW -> if (isLight()) R.drawable.trend_red_light else R.drawable.trend_red_dark
                else -> if (isLight()) R.drawable.trend_blue_light else R.drawable.trend_blue_dark
            }
            CgmModel.GlucoseTrend.FAST_UP, CgmModel.GlucoseTrend.FAST_DOWN -> when (level) {
                CgmModel.GlucoseLevel.HIGH -> if (isLight()) R.drawable.trends_fast_yellow_light else R.drawable.trends_fast_yellow_dark
                CgmModel.GlucoseLevel.LOW -> if (isLight()) R.drawable.trends_fast_red_light else R.drawable.trends_fast_red_dark
                else -> if (isLight()) R.drawable.trends_fast_blue_light else R.drawable.trends_fast_blue_dark
            }
            null -> when (level) {
                CgmModel.GlucoseLevel.HIGH -> if (isLight()) R.drawable.unknow_yellow_light else R.drawable.unknow_yellow_dark
                CgmModel.GlucoseLevel.LOW -> if (isLight()) R.drawable.unknow_red_light else R.drawable.unknow_red_dark
                else -> if (isLight()) R.drawable.unknow_blue_light else R.drawable.unknow_blue_dark
            }
            else -> when (level) {
                CgmModel.GlucoseLevel.HIGH -> if (isLight()) R.drawable.trend_eq_yellow_light else R.drawable.trend_eq_yellow_dark
                CgmModel.GlucoseLevel.LOW -> if (isLight()) R.drawable.trend_eq_red_light else R.drawable.trend_eq_red_dark
                else -> if (isLight()) R.drawable.trend_eq_blue_light else R.drawable.trend_eq_blue_dark
            }
        }

    /**
     * A null level always passes the check and reports 0. Only the light theme invokes the
     * callback and records lastLevel, so in the dark theme calls do nothing, and the first
     * light-theme call afterwards fires even for an unchanged level. Example: HIGH then HIGH in
     * the light theme reports bg_home_yellow once.
     */
    fun updateHomeBg(level: CgmModel.GlucoseLevel?) {
        if (level == lastLevel && level != null) return
        if (isLight()) {
            onLevelChange?.invoke(
                when (level) {
                    CgmModel.GlucoseLevel.HIGH -> R.drawable.bg_home_yellow
                    CgmModel.GlucoseLevel.LOW -> R.drawable.bg_home_red
                    CgmModel.GlucoseLevel.NORMAL -> R.drawable.bg_home_green
                    else -> 0
                }
            )
            lastLevel = level
        }
    }
}
