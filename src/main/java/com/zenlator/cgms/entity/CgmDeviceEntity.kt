/*
 * Implements the blecomm parser's CgmDeviceEntity interface, so the shared type can be filled
 * through its _set methods. Each setter only stores its argument in the matching public var, and
 * toString prints all six fields.
 */
package com.zenlator.cgms.entity

@Suppress("unused")
class CgmDeviceEntity
    : com.zenlator.blecomm.parser.CgmDeviceEntity {
    // Each field starts at zero or an empty string until its setter is called.
    var sn = ""                  // 设备序列号
    var endian = 0                // 大小端
    var deviceType = 0            // 设备类型
    var model = 0                 // 设备型号
    var edition = ""                  // 设备版本
    var capacity = 0              // 数据容量


    override fun toString(): String {
        return "CgmDeviceEntity(sn='$sn', endian=$endian, deviceType=$deviceType, model=$model, edition='$edition', capacity=$capacity)"
    }

    override fun _setSn(sn: String) : Unit  {
        this.sn = sn
    }
    override fun _setEndian(endian: Int): Unit {
        this.endian = endian
    }
    override fun _setDeviceType(deviceType: Int): Unit {
        this.deviceType = deviceType
    }
    override fun _setModel(model: Int): Unit {
        this.model = model
    }
    override fun _setEdition(edition: String): Unit {
        this.edition = edition
    }
    override  fun _setCapacity(capacity: Int): Unit {
        this.capacity = capacity
    }

}
