package com.zenlator.cgms.entity.objectbox.preset

import com.zenlator.cgms.entity.objectbox.event.EventActions
import com.zenlator.cgms.entity.objectbox.event.ExerciseDetailEntity
import io.objectbox.annotation.BaseEntity
import io.objectbox.annotation.Id
import io.objectbox.annotation.Index

/**
 * Fields shared by the system and user exercise presets.
 */
@BaseEntity
open class SportPresetEntity : BasePresetEntity(), EventActions {
    @Id
    var idx: Long? = null
    var id: Long? = null
    @Index
    var presetUuid: String? = null
    @Index
    var name: String? = null
    @Index
    var delete_flag: Int = 0
    var intensityCategoryName: String? = null
    var hourKcalPerKg: Double = 0.0

    override fun getEventDesc(splitter: String?): String = name ?: ""
}

/**
 * A picked preset as a new exercise entry; the entry's id is the preset's idx.
 */
fun SportPresetEntity.toExerciseDetailEntity() = ExerciseDetailEntity(id = idx, name = name)
