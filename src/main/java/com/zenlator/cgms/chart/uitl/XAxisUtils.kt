package com.zenlator.cgms.chart.uitl

import java.util.Date
import kotlin.math.roundToLong

/**
 * Chart X values are hours since 2020-01-01 00:00 UTC, close enough to now for a Float to keep the
 * time to about 15 s.
 */
object XAxisUtils {
    private const val ORIGIN_SECOND = 1577836800L

    @JvmStatic
    fun secondToX(second: Long): Float = (second - ORIGIN_SECOND) / 3600f

    @JvmStatic
    fun xToSecond(x: Float): Long = (x * 3600.0).roundToLong() + ORIGIN_SECOND

    @JvmStatic
    fun dateToX(date: Date): Float = secondToX(date.time / 1000)
}
