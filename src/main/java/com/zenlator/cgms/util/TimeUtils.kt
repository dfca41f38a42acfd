/*
 * Does day arithmetic on Unix seconds in the device's default time zone.
 */
package com.zenlator.cgms.util

import java.util.TimeZone

class TimeUtils private constructor() {
    companion object {
        const val oneHour: Int = 60 * 60
        const val oneDay: Int = oneHour * 24

        fun zeroOfDay(second: Long): Long {
            val unix = second
            // Shifts to local time, floors to whole days, then shifts back. With offset 28800 and
            // second 86399: 115199 / 86400 * 86400 - 28800 = 57600.
            return (unix + timeZoneOffsetSeconds()) / oneDay * oneDay - timeZoneOffsetSeconds()
        }

        /**
         * rawOffset excludes daylight saving, so midnight here is standard-time midnight.
         */
        fun timeZoneOffsetSeconds(): Long = TimeZone.getDefault().rawOffset / 1000L
    }
}
