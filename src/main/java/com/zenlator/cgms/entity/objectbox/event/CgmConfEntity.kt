/*
 * ObjectBox record of one sensor parameter set for a device serial: 41 float parameters plus its
 * ids. toByteArray packs them into a fixed sequence of 4-byte slots, so the order of the list
 * inside it, not the order of declaration, decides the byte layout.
 */
package com.zenlator.cgms.entity.objectbox.event

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import java.nio.ByteBuffer
import java.nio.ByteOrder

@Entity
class CgmConfEntity {
    @Id var idx: Long? = null
    var id: String? = null
    var deviceSn: String? = null
    var expirationTime: Float = 0f
    var calFactor: Float = 0f
    var offsetDefault: Float = 0f
    var calFactor1: Float = 0f
    var calFactor2: Float = 0f
    var calFactor3: Float = 0f
    var calFactor4: Float = 0f
    var calFactor5: Float = 0f
    var calFactorHours2: Float = 0f
    var calFactorHours3: Float = 0f
    var calFactorHours4: Float = 0f
    var offset1: Float = 0f
    var offset2: Float = 0f
    var offset3: Float = 0f
    var offset4: Float = 0f
    var offset5: Float = 0f
    var offsetHours2: Float = 0f
    var offsetHours3: Float = 0f
    var offsetHours4: Float = 0f
    var initializationBias: Float = 0f
    var isigRef: Float = 0f
    var isigNonlinearC1: Float = 0f
    var isigNonlinearC0: Float = 0f
    var calFactorLowerScale: Float = 0f
    var calFactorUpperScale: Float = 0f
    var sensFactorLower: Float = 0f
    var sensFactorUpper: Float = 0f
    var realLower: Float = 0f
    var realUpper: Float = 0f
    var realNewSensor: Float = 0f
    var realRef: Float = 0f
    var realRefFactor: Float = 0f
    var realRefChangeStartHour: Float = 0f
    var realRefChangePerHour: Float = 0f
    var realRefSensChanged: Float = 0f
    var imagLower: Float = 0f
    var imagUpper: Float = 0f
    var imagRef: Float = 0f
    var imagRefFactor: Float = 0f
    var imagRefSensChanged: Float = 0f
    var imagRefOffset: Float = 0f

    /**
     * The float parameters in model order, little-endian, as the transmitter's default-param
     * command takes them.
     */
    fun toByteArray(): ByteArray {
        // Every Float field appears once, 41 in all; a value's byte offset is 4 times its
        // position, so calFactor is bytes 4 to 7 and imagRefOffset bytes 160 to 163. Reordering or
        // adding entries moves the offsets the receiver reads.
        val values = floatArrayOf(
            expirationTime, calFactor, offsetDefault, calFactor1,
            calFactor2, calFactor3, calFactor4, calFactor5,
            calFactorHours2, calFactorHours3, calFactorHours4, offset1,
            offset2, offset3, offset4, offset5,
            offsetHours2, offsetHours3, offsetHours4, initializationBias,
            isigRef, isigNonlinearC1, isigNonlinearC0, calFactorLowerScale,
            calFactorUpperScale, sensFactorLower, sensFactorUpper, realLower,
            realUpper, realNewSensor, realRef, realRefFactor,
            realRefChangeStartHour, realRefChangePerHour, realRefSensChanged, imagLower,
            imagUpper, imagRef, imagRefFactor, imagRefSensChanged,
            imagRefOffset
        )
        // 41 × 4 = 164 bytes; the order call is needed because ByteBuffer writes big-endian by
        // default, so 1.0f becomes 00 00 80 3F here instead of 3F 80 00 00.
        val buffer = ByteBuffer.allocate(values.size * 4).order(ByteOrder.LITTLE_ENDIAN)
        values.forEach { buffer.putFloat(it) }
        // The buffer was sized exactly, so the whole backing array is the result with no trimming.
        return buffer.array()
    }
}
