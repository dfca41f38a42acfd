package com.zenlator.cgms.fragment.home

/**
 * Keep these values distinct so each code can be told apart.
 */
const val NEW_SENSOR = 1
const val NEW_SENSOR_AUTO = 2
const val OTA_3M_TIMER = 3
