package com.zenlator.cgms.fragment.event2

import com.blankj.utilcode.util.StringUtils
import com.zenlator.cgms.R
import java.util.Calendar

/**
 * Slot type codes start at 1, and there is no code for sport.
 */
const val TYPE_SLOT_DIET = 0x01  // 饮食
const val TYPE_SLOT_MEDICINE = 0x02 // 药物
const val TYPE_SLOT_INSULIN = 0x03 // 胰岛素

/**
 * Moment types (meal, medication and insulin slots) and the slot that fits the current time of
 * day. Index i of getTypes(n) is slot i; the default slot is the one whose start hour is the last
 * one not after now.
 */
class EventParameterManager private constructor() {

    private fun names(slot: Int): IntArray = when (slot) {
        TYPE_SLOT_DIET -> intArrayOf(
            R.string.slot_breakfast, R.string.slot_lunch, R.string.slot_dinner, R.string.slot_snack
        )
        else -> intArrayOf(
            R.string.slot_before_breakfast, R.string.slot_after_breakfast,
            R.string.slot_before_lunch, R.string.slot_after_lunch,
            R.string.slot_before_dinner, R.string.slot_after_dinner, R.string.slot_bedtime
        )
    }

    /** Start hour of each slot, same order as names; hours before the first start fall in the last slot. */
    private fun startHours(slot: Int): IntArray = when (slot) {
        TYPE_SLOT_DIET -> intArrayOf(5, 10, 16, 21)
        else -> intArrayOf(5, 8, 11, 13, 17, 19, 21)
    }

    fun getTypes(slot: Int): List<String> = names(slot).map { StringUtils.getString(it) }

    fun getEventSlotIndex(slot: Int): Int {
        val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        val starts = startHours(slot)
        val index = starts.indexOfLast { hour >= it }
        return if (index < 0) starts.size - 1 else index
    }

    fun getEventSlot(slot: Int): String = getTypes(slot)[getEventSlotIndex(slot)]

    companion object {
        private val instance by lazy { EventParameterManager() }

        @JvmStatic
        fun instance() = instance
    }
}
