/*
 * Base columns of the food presets: name, energy, protein, fat, carbohydrate, quantity, unit code,
 * uuid and delete flag. getEventDesc ignores its splitter and returns the name, or empty text when
 * the name is null.
 */
package com.zenlator.cgms.entity.objectbox.preset.diet

import com.zenlator.cgms.entity.objectbox.event.EventActions
import com.zenlator.cgms.entity.objectbox.preset.BasePresetEntity
import io.objectbox.annotation.BaseEntity
import io.objectbox.annotation.Id
import io.objectbox.annotation.Index

/**
 * Fields shared by the system and user food presets.
 */
@BaseEntity
open class DietPresetEntity : BasePresetEntity(), EventActions {
    /**
     * idx is a non-null Long here, so 0 and not null marks a row that has not been saved.
     */
    @Id
    var idx: Long = 0
    var id: Long? = null
    @Index
    var name: String? = null
    var energy_kcal: Double = 0.0
    var protein: Double = 0.0
    var fat: Double = 0.0
    var carbohydrate: Double = 0.0
    var quantity: Double = 0.0
    var unit: Int = 0
    @Index
    var presetUuid: String? = null
    @Index
    var delete_flag: Int = 0

    override fun getEventDesc(splitter: String?): String = name ?: ""
}
