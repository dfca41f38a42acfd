package com.zenlator.cgms.fragment

/**
 * Minutes in a day (24 × 60), a Double so divisions keep fractions.
 */
const val onDayMinutes = 1440.0
