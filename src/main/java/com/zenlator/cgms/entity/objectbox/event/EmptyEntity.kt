/*
 * A placeholder EventEntity: both description methods return empty strings, and every field holds
 * a fixed default except the event time, which comes from the constructor.
 */
package com.zenlator.cgms.entity.objectbox.event

import android.content.res.Resources
import java.util.Date

class EmptyEntity(initTime: Date) : EventEntity {
    override fun getEventDescription(res: Resources): String {
        return ""
    }

    override fun getValueDescription(res: Resources): String {
        return ""
    }

    override var idx: Long? = null

    override var id: String? = null

    override var recordIndex: Long? = null

    override var state: Int = 0

    override var authorizationId: String? = null

    override var time: Date = initTime

    /**
     * Set to the moment of construction, so it can differ from time.
     */
    override var createTime: Date = Date()

    override var deleteStatus: Int = 0

    override var language: String = ""
}
