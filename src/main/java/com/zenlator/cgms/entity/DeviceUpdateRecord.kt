/*
 * Mutable record of one device update, whose result falls back to a derived failure text.
 */
package com.zenlator.cgms.entity

import java.util.Date

class DeviceUpdateRecord {
    var id: Long? = null
    var updatedTime: String? = null
    var deviceSn: String? = null
    var oldEt: String? = null
    var newEt: String? = null
    var oldVersion: String? = null
    var concurrentVersion: String? = null
    var ota1 = 0
    var ota2 = 0
    var operationType = 0
    var result: String? = null
        get() {
            return if (field != null) field
            else if (ota1 == 0 && ota2 == 0 && operationType != 2) {
                "OTA失败"
            } else null
        }
    var flag = 0
    var needForceUnpair = true
    var needSetSensorIndex = true
    var recordComplete = false
    var recordTime : Date? = null

    override fun toString(): String {
        return "DeviceUpdateRecord(id=$id, updatedTime=$updatedTime, deviceSn=$deviceSn, oldEt=$oldEt, newEt=$newEt, oldVersion=$oldVersion, concurrentVersion=$concurrentVersion, operationType=$operationType, result=$result, flag=$flag ,needForceUnpaie=$needForceUnpair)"
    }


}
