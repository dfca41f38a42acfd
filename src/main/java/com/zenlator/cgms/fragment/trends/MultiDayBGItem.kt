package com.zenlator.cgms.fragment.trends

import com.zenlator.cgms.entity.objectbox.event.CgmHistoryEntity
import java.util.Date

/**
 * One day of the multi-day overlay: its readings, its line colour and whether it is checked.
 */
class MultiDayBGItem(
    val date: Date,
    var histories: List<CgmHistoryEntity>?,
    val color: Int,
    var checked: Boolean = false
)
