/*
 * Collects the string keys that tag events passed between screens and services, plus two mutable
 * flags for new-sensor and warm-up state. Events are matched by string value, and every value here
 * is distinct, so a new key needs a fresh string.
 */
package com.zenlator.cgms.constants

object EventKey {
    const val EVENT_USERNAME: String = "username"
    const val EVENT_WELCOME_CLOSE: String = "welcomeclose"
    const val EVENT_REGISTER_SUCCESS:String ="registerSuccess"
    const val EVENT_UNPAIR_SUCCESS :String = "unPairSuccess"
    const val EVENT_UNPAIR_CLEAR: String = "unPairClear"
    const val EVENT_VALUE = "refresh"
    const val EVENT_KEY = "event"
    const val EVENT_JUMP_TO_TAB :String = "JUMP_TO_TAB"
    const val EVENT_PAIR_SUCCESS = "pairSuccess"
    /**
     * Several values differ from their names: here "eventRefrashChart", and also in
     * CONFIRM_UPDATE_RESULT, REFRESH_REMOTE_VIEW and PDF_DOANLOAD_SUCC. Senders and receivers must
     * go through the constant rather than retyping the name.
     */
    const val EVENT_REFRESH_CHART = "eventRefrashChart"
    const val EVENT_GO_HISTORY = "eventGoHistory"
    const val EVENT_CALIBRATION = "calibration"
    const val REFRESH_CHART_DATE = "REFRESH_CHART_DATE"
    const val ALERT_UPDATE = "alertUpdateValue"
    const val GO_TO_HISTORY = "GO_TO_HISTORY"
    const val CONFIRM_UPDATE_RESULT = "CONFIRM_UPDATE_FAILED"
    const val RE_REGISTER_DEVICE = "RE_REGISTER_DEVICE"
    const val  LAST_FAST_UP_TIME = "LAST_FAST_UP_TIME"
    const val LAST_FAST_DOWN_TIME = "LAST_FAST_DOWN_TIME"
    const val REFRESH_REMOTE_VIEW = "REFRESH_REMOTEVIEW"
    const val HAS_SHOW_AVATAR_ENQUIRE = "HAS_SHOW_AVATAR_ENQUIRE"
    const val ON_HISTORY_TAB_CHANGE = "ON_HISTORY_TAB_CHANGE"
    const val ON_EVENT_TAB_CHANGE = "ON_EVENT_TAB_CHANGE"
    const val CGM_NEW_SENSOR = "cgmNewSensor"
    const val START_WARMING_UP = "start_warming_up"
    /**
     * These two are runtime state, not keys: reassignable vars shared across the process with no
     * synchronisation.
     */
    var EVENT_NEW_SENSOR = false
    var EVENT_WAMING_UP = false
    const val SET_FOLLOW_SN = "SET_FOLLOW_SN"
    const val BACK_HOME = "backHome"
    /**
     * Shares its name with Constant.MESSAGE_BLE_ERROR, but this one is a String, not the Int 133,
     * so importing both requires qualifying them.
     */
    const val MESSAGE_BLE_ERROR = "MessageBLEERROR"
    const val STOP_SHAKE = "stop_shake"
    const val CLOSE_3M_TIMER = "CLOSE_3M_TIMER"
    const val SIGNAL_FREQUENCY  = "signal_frequency"
    const val BLE_RECEIVER = "BLE_RECEIVER"
    const val BLE_SCAN_STATUS = "BLE_SCAN_STATUS"
    const val ADVERT_TIME  = "advert_time"
    const val EVENT_KEY_SHARE_ENTITY  = "shareEntity"
    const val EVENT_KEY_SHARE = "share"
    const val PDF_DOANLOAD_SUCC  =  "padDownload"
    const val ALERT_TIP = "alert"
    const val REFRESH_SHARE_DATA = "refreshShareData"
    const val CLIENT_ID_RECEIVE  = "clientIdReceive"
    const val TOKEN_EXPIRED = "Token_expired"
    const val not_register ="not_register"
    const val  MESSAGE_COME  = "Message"
}
