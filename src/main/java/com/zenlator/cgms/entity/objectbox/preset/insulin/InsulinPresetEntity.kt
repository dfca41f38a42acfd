/*
 * Base columns shared by the insulin presets: name, category, trade name, comment, manufacturer,
 * delete flag and uuid. getEventDesc ignores its splitter and returns the name, or empty text for
 * null.
 */
package com.zenlator.cgms.entity.objectbox.preset.insulin

import com.zenlator.cgms.entity.objectbox.event.EventActions
import com.zenlator.cgms.entity.objectbox.preset.BasePresetEntity
import io.objectbox.annotation.BaseEntity
import io.objectbox.annotation.Id
import io.objectbox.annotation.Index

/**
 * Fields shared by the system and user insulin presets.
 */
@BaseEntity
open class InsulinPresetEntity : BasePresetEntity(), EventActions {
    /**
     * Here id is indexed and name is not, the reverse of the medicine and exercise bases.
     */
    @Index
    var id: Long? = null
    @Id
    var idx: Long = 0
    var name: String? = null
    var categoryName: String? = null
    var tradeName: String? = null
    var comment: String? = null
    var manufacturer: String? = null
    @Index
    var delete_flag: Int = 0
    @Index
    var presetUuid: String? = null

    override fun getEventDesc(splitter: String?): String = name ?: ""
}
