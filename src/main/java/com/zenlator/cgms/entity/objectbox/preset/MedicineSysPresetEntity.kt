/*
 * System medicine preset row: the shared medicine fields plus indexed language and version.
 */
package com.zenlator.cgms.entity.objectbox.preset

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Index

@Entity
class MedicineSysPresetEntity : MedicinePresetEntity() {
    @Index
    var language: String? = null
    @Index
    var version: Long = 0
}
