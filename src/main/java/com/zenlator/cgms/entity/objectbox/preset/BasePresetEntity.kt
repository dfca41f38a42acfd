package com.zenlator.cgms.entity.objectbox.preset

import io.objectbox.annotation.BaseEntity

/**
 * Common base of the preset rows (system and user) and of the typed-in entries the search lists
 * append; fkUser is empty for system presets.
 */
@BaseEntity
abstract class BasePresetEntity {
    var fkUser: String? = null

    @Transient
    var userInputType = false

    fun isUserInputType(): Boolean = userInputType
}
