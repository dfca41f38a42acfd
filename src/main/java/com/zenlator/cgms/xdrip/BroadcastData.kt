/*
 * Holds the trend name sent with each broadcast. setTrendSlope maps each of the seven trends to an
 * arrow name, and both null and no call yet give NONE.
 */
package com.zenlator.cgms.xdrip

import com.zenlator.cgms.manager.model.CgmModel

object BroadcastData {
    var slopeName: String = "NONE"
        private set

    @JvmStatic
    fun setTrendSlope(trend: CgmModel.GlucoseTrend?) {
        slopeName = when (trend) {
            CgmModel.GlucoseTrend.SUPER_FAST_DOWN -> "DoubleDown"
            CgmModel.GlucoseTrend.FAST_DOWN -> "SingleDown"
            CgmModel.GlucoseTrend.DOWN -> "FortyFiveDown"
            CgmModel.GlucoseTrend.STEADY -> "Flat"
            CgmModel.GlucoseTrend.UP -> "FortyFiveUp"
            CgmModel.GlucoseTrend.FAST_UP -> "SingleUp"
            CgmModel.GlucoseTrend.SUPER_FAST_UP -> "DoubleUp"
            null -> "NONE"
        }
    }
}
