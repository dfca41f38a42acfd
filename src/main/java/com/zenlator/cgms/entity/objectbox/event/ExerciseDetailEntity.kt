package com.zenlator.cgms.entity.objectbox.event

import com.google.gson.reflect.TypeToken
import java.util.Date

/**
 * One exercise of an ExerciseEntity.relList, also the converter that stores that list.
 */
class ExerciseDetailEntity(
    var id: Long? = null,
    var name: String? = null,
    var quantity: Double = 0.0,
    var unit: Int = 0,
    var unitStr: String? = null,
    var createTime: Date? = null
) : DetailConverter<ExerciseDetailEntity>(object : TypeToken<MutableList<ExerciseDetailEntity>>() {}.type), EventActions {

    override fun getEventDesc(splitter: String?): String = "${name ?: ""} ${quantity.plain()}${unitStr ?: ""}"
}
