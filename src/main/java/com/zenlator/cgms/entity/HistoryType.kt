package com.zenlator.cgms.entity

/**
 * The kind of record a History row stands for; value is what HistoryDetailEntity.type holds.
 */
enum class HistoryType(val value: Int) {
    DIET(0),
    EXERCISE(1),
    MEDICINE(2),
    INJECTION(3),
    FINGER_BLOOD(4),
    OTHER_MARK(5),
    BLOOD_NOTIFICATION(6)
}
