/*
 * A food line stored inside DietEntity's JSON; being its own converter, it also carries the Gson
 * list type. getEventDesc joins name, quantity and unit text.
 */
package com.zenlator.cgms.entity.objectbox.event

import com.google.gson.reflect.TypeToken
import java.util.Date

/**
 * One food of a meal (DietEntity.relList), also the converter that stores that list.
 */
class DietDetailEntity(
    var id: Long? = null,
    var name: String? = null,
    var foodPresetId: Long? = null,
    var quantity: Double = 0.0,
    var unit: Int = 0,
    var unitStr: String? = null,
    var carbohydrate: Double = 0.0,
    var protein: Double = 0.0,
    var fat: Double = 0.0,
    var createTime: Date? = null
) : DetailConverter<DietDetailEntity>(object : TypeToken<MutableList<DietDetailEntity>>() {}.type), EventActions {

    // e.g. Rice, 150.0, g gives Rice 150g; a null name leaves a leading space.
    override fun getEventDesc(splitter: String?): String = "${name ?: ""} ${quantity.plain()}${unitStr ?: ""}"
}
