/*
 * Groups app-wide compile-time codes (device states, alert update kinds and message types) with
 * mutable process-wide values: advertise times, sensor insertion flags, glucose limits and display
 * strings. All of these values are held in plain vars with no synchronisation.
 */
package com.zenlator.cgms.constants

object Constant {
    const  val  IS_FROM_WARM_UP: String = "IS_FROM_WARM_UP"
    const  val  DEVICE_NULL: Int =  0
    const  val  DEVICE_OTHER : Int  = 1
    const  val  DEVICE_MAIN : Int = 2
    const val MESSAGE_NEW_SENSOR_ERROR: Int =12
    const val MESSAGE_BLE_ERROR : Int =  133
    /**
     * These codes reuse 0 and 1 from the DEVICE_* codes and 1 from the MESSAGE_TYPE_* codes, so a
     * value only has meaning together with the group it came from.
     */
    const val ALERT_HIGH_UPDATE:Int =  0
    const val ALERT_LOW_UPDATE:Int = 1
    const val MESSAGE_TYPE_GLUCOSEHIGH: Int = 1
    const val MESSAGE_TYPE_GLUCOSELOW: Int = 2
    const val MESSAGE_TYPE_GLUCOSELOWALERT: Int = 3
    const val MESSAGE_TYPE_GLUCOSEDOWN: Int = 4
    const val MESSAGE_TYPE_GLUCOSEUP: Int = 5
    const val MESSAGE_TYPE_SIGNLOST: Int = 6
    const val MESSAGE_TYPE_SENRORERROR: Int = 7
    const val MESSAGE_TYPE_NEWSENROR: Int = 8
    const val MESSAGE_TYPE_ERROR_HIGHORLOW: Int = 9
    const val MESSAGE_TYPE_SENROR_EMBEDDING: Int = 10
    const val MESSAGE_TYPE_SENROR_EMBEDDING_SUPER: Int = 11
    const val MESSAGE_TYPE_DEVICEERROR: Int = 1001
    @JvmField
    var lastAdtime = 0L

    var sensorInsetError = false

    var sensorInsetErrorSuper = false

    var lastAdvertiseTime: Long = 0

    var  CGM_DAYS: IntArray = intArrayOf(14, 10, 7)

    /**
     * The defaults 3.9 and 10.0 live only in memory here; whatever is assigned at runtime replaces
     * them for the rest of the process.
     */
    var hypo_value: Float = 3.9f
    var hyper_value: Float = 10.0f
    var strNow: String = ""
    var strMinutesAgo: String = ""
    var hasAdvertise = true

    var LATEST_VERSION: String? = null

    const val PUBLIC_KEY =
        "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC9e7WMzNt8C4bHqnVErv0lTB0sa40V4TdYedGth6SKTQW64c1ll+heyGd5682yTo/LJ4sWIj++YOYUbfk13xh3PGq3rqZuLYU0NownvC5ThhCCBXKYyq224JKrnV9Tud/qyaNvfWftxEc3hqdxNf3E9IFoX1bx1Mu6KVZ9uVuiHQIDAQAB"
    const val PRIVATE_KEY =
        "YOUR_PRIVATE_KEY"
    
    var reminTime : Float = 60.0f


}
