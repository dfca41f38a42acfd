/*
 * System insulin preset row: the shared insulin columns plus indexed language and version.
 */
package com.zenlator.cgms.entity.objectbox.preset.insulin

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Index

@Entity
class InsulinSystemPresetEntity : InsulinPresetEntity() {
    @Index
    var language: String? = null
    @Index
    var version: Long = 0
}
