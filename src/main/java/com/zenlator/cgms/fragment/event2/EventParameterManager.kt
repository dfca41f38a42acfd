package com.zenlator.cgms.fragment.event2

/**
 * Slot type codes start at 1, and there is no code for sport.
 */
const val TYPE_SLOT_DIET = 0x01  // 饮食
const val TYPE_SLOT_MEDICINE = 0x02 // 药物
const val TYPE_SLOT_INSULIN = 0x03 // 胰岛素
