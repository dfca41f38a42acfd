/*
 * Holds a single medicine of a medication event and builds its short display text. presetType is
 * stored with the medicine but plays no part in that text.
 */
package com.zenlator.cgms.entity.objectbox.event

import com.google.gson.reflect.TypeToken
import java.util.Date

/**
 * One medicine of a MedicationEntity.relList, also the converter that stores that list.
 */
class MedicationDetailEntity(
    var id: Long? = null,
    var name: String? = null,
    var presetType: Int = 0,
    var quantity: Double = 0.0,
    var unit: Int = 0,
    var unitStr: String? = null,
    var createTime: Date? = null
) : DetailConverter<MedicationDetailEntity>(object : TypeToken<MutableList<MedicationDetailEntity>>() {}.type), EventActions {

    // Builds name, a space, then quantity.plain() directly followed by unitStr. A null name or
    // unit becomes empty text, but the separating space remains.
    override fun getEventDesc(splitter: String?): String = "${name ?: ""} ${quantity.plain()}${unitStr ?: ""}"
}
