/*
 * ObjectBox record of one paired transmitter: serial, MAC, keys, sensor and event counters,
 * calibration values and thresholds. deviceMac is unique and indexed, so a put that repeats a MAC
 * held by another stored record fails.
 */
package com.zenlator.cgms.entity.objectbox

import io.objectbox.annotation.ConflictStrategy
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.annotation.Index
import io.objectbox.annotation.Unique
import java.util.Date

@Entity
class TransmitterEntity(var deviceSn: String = "") {
    var version: String? = null
    @Id var idx: Long? = null
    var id: String? = null
    @Unique @Index var deviceMac: String? = null
    var accessId: ByteArray? = null
    var encryptionKey: ByteArray? = null
    var sensorStartTime: Date? = null
    var sensorInsetErrorSuper: Boolean = false
    var deviceModel: Int = 0
    var expirationTime: Int = 0
    var sensorIndex: Int = 0
    var eventIndex: Int = 0
    var calSensorIndex: Int = 0
    var calFactor: Float = 0f
    var calOffset: Float = 0f
    var fullEventIndex: Int = 0
    var fullSensorIndex: Int = 0
    var hyperThreshold: Float = 0f
    var hypoThreshold: Float = 0f
    var deviceKey: String? = null
    var et: Int = 0

    /**
     * Keeps the paired key as text (hex) beside the raw bytes, for the device JSON.
     */
    fun updateDeviceKey() {
        // Each byte becomes two uppercase hex digits, negatives read unsigned: {0x0A, -1} gives
        // 0AFF. A null key makes deviceKey null; nothing refreshes it automatically, so call again
        // after changing encryptionKey.
        deviceKey = encryptionKey?.joinToString("") { "%02X".format(it) }
    }
}
