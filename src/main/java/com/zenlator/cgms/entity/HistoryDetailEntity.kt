package com.zenlator.cgms.entity

/**
 * One row of the History list: the stored record's id and HistoryType value, its time in ms,
 * icon, title and detail lines, and whether the viewer may delete it.
 */
data class HistoryDetailEntity(
    var idForRealEntity: Long? = null,
    var type: Int = 0,
    var time: Long = 0,
    var resourceId: Int = 0,
    var title: String? = null,
    var deletable: Boolean = true,
    var contentList: MutableList<String> = mutableListOf()
)
