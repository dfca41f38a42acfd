/*
 * Supplies a default event description that is empty for any splitter.
 */
package com.zenlator.cgms.entity.objectbox.event

interface EventActions {
    fun getEventDesc(
        splitter: String? = null
    ): String {
        return ""
    }
}
