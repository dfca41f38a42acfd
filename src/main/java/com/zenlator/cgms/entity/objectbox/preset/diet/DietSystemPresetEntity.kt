/*
 * System food preset row: the shared food columns plus indexed language and version.
 */
package com.zenlator.cgms.entity.objectbox.preset.diet

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Index

@Entity
class DietSystemPresetEntity : DietPresetEntity() {
    @Index
    var language: String? = null
    @Index
    var version: Long = 0
}
