/*
 * Lists the keys under which login data, display settings, glucose limits, alert options and
 * per-category version numbers are stored. Only the names are fixed here; the stored type and
 * default are chosen at each read or write, and changing a value leaves data saved under the old
 * string unreachable.
 */
package com.zenlator.cgms.constants

object LocalPreference {

    const val USER_ID = "userId"
    const val TOKEN = "token"
    const val HAS_LOGIN: String = "has_login"
    const val LAST_LOGIN_TIME = "LAST_LOGIN_TIME"
    const val EMAIL_ADDRESS= "EMAIL_ADDRESS"
    const val MOBILE_NUM = "mobile_num"
    const val NICK_NAME = "nick_name"
    const val FIRST_OPEN :String = "firstOpen"
    /**
     * The key text carries a suffix that the name lacks, so code must use the constant, because
     * "UPDATE_DATABASE" alone is a different key.
     */
    const val UPDATE_DATABASE: String = "UPDATE_DATABASE_V2"
    const val CHECK_UPDATE = "CHECK_UPDATE"
    const val LANGUAGE = "language"
    const val THEME = "theme"
    const val HYPO = "Hypo"
    const val HYPER = "Hyper"
    const val GLUCOSE_UNIT = "glucoseUnit"
    const val NOTICE_FREQUENCY = "notice_frequency"
    const val NOTICE_METHOD= "notice_method"
    const val SIGNAL_NOTICE_FREQUENCY = "signal_notice_frequency"
    const val SIGNAL_NOTICE_METHOD = "signal_notice_method"
    const val URGENT_NOTICE_FREQUENCY = "urgent_notice_frequency"
    const val URGENT_NOTICE_METHOD = "urgent_notice_method"
    const val HIGH_NOTICE_ENABLE = "high_notice_enable"
    const val LOW_NOTICE_ENABLE = "low_notice_enable"
    const val URGENT_NOTICE_ENABLE = "urgent_notice_enable"
    const val DEVICE_MODE = "deviceMode"


    /**
     * System and user version keys come in matching pairs for diet, medicine, sport and insulin.
     */
    const val DIET_SYSTEM_VERSION = "DIET_SYSTEM_VERSION"
    const val MEDICINE_SYSTEM_VERSION =  "MEDICINE_SYSTEM_VERSION"
    const val SPORT_SYSTEM_VERSION ="SPORT_SYSTEM_VERSION"
    const val INSULIN_SYSTEM_VERSION ="INSULIN_SYSTEM_VERSION"


    const val DIET_USER_VERSION = "DIET_USER_VERSION"
    const val MEDICINE_USER_VERSION = "MEDICINE_USER_VERSION"
    const val SPORT_USER_VERSION = "SPORT_USER_VERSION"
    const val INSULIN_USER_VERSION = "INSULIN_USER_VERSION"
    /**
     * The constant is spelled USRE_MODE, while the stored key is "userModel".
     */
    const val USRE_MODE="userModel"
    const val RAISE_ALERT  ="raiseAlert"
    const val FALL_ALERT  ="fallAlert"
    const val LOSS_ALERT  ="lossAlert"
    const val WIDGET_UPDATE_TIME = "WIDGET_UPDATE_TIME"
}
