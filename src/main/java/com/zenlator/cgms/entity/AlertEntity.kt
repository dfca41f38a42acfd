package com.zenlator.cgms.entity

/**
 * Both fields are mutable vars, so equals and hashCode change after edits.
 */
data class AlertEntity(
    var type: Int,  //提示类型 蜂鸣ALERT_TYPE_BEEP 震动ALERT_TYPE_VIBRATION
    var value: Float//提示值 蜂鸣为持续多少秒 震动为震动阈值 暂未制定规则无意义
)
