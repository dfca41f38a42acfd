/*
 * Holds a single insulin of an insulin event as a Kotlin data class, so equality and hashing cover
 * all constructor fields, and builds its short display text.
 */
package com.zenlator.cgms.entity.objectbox.event

import com.google.gson.reflect.TypeToken
import java.util.Date

/**
 * One insulin of an InsulinEntity.relList, also the converter that stores that list.
 */
data class InsulinDetailEntity(
    var id: Long? = null,
    var name: String? = null,
    var tradeName: String? = null,
    var manufacturer: String? = null,
    var quantity: Double = 0.0,
    var unit: Int = 0,
    var unitStr: String? = null,
    var createTime: Date? = null
) : DetailConverter<InsulinDetailEntity>(object : TypeToken<MutableList<InsulinDetailEntity>>() {}.type), EventActions {

    // Builds name, a space, then quantity.plain() directly followed by unitStr. A null name or
    // unit drops out but the space stays, so the text always begins with the name part.
    override fun getEventDesc(splitter: String?): String = "${name ?: ""} ${quantity.plain()}${unitStr ?: ""}"
}
