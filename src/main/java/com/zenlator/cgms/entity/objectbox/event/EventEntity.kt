package com.zenlator.cgms.entity.objectbox.event

import android.content.res.Resources
import java.util.Date

/**
 * Common shape of the stored event records (and EmptyEntity): sync keys, owner, state and the
 * event's own time.
 */
interface EventEntity {
    var idx: Long?
    var id: String?
    var recordIndex: Long?
    var state: Int
    var authorizationId: String?
    var time: Date
    var createTime: Date
    var deleteStatus: Int
    var language: String

    fun getEventDescription(res: Resources): String

    fun getValueDescription(res: Resources): String
}
