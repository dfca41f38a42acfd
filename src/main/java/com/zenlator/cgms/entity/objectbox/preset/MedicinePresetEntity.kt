package com.zenlator.cgms.entity.objectbox.preset

import com.zenlator.cgms.entity.objectbox.event.EventActions
import com.zenlator.cgms.entity.objectbox.event.MedicationDetailEntity
import io.objectbox.annotation.BaseEntity
import io.objectbox.annotation.Id
import io.objectbox.annotation.Index

/**
 * Fields shared by the system and user medicine presets.
 */
@BaseEntity
open class MedicinePresetEntity : BasePresetEntity(), EventActions {
    @Id
    var idx: Long? = null
    var id: Long? = null
    @Index
    var presetUuid: String? = null
    @Index
    var name: String? = null
    @Index
    var delete_flag: Int = 0
    var categoryName: String? = null
    var tradeName: String? = null
    var manufacturer: String? = null
    var englishName: String? = null

    override fun getEventDesc(splitter: String?): String = name ?: ""
}

/**
 * A picked preset as a new medication entry; the entry's id is the preset's idx.
 */
fun toMedicineDetailEntity(preset: MedicinePresetEntity) = MedicationDetailEntity(id = preset.idx, name = preset.name)
