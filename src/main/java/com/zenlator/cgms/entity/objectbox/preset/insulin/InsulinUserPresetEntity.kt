/*
 * User insulin preset row with just the shared insulin columns.
 */
package com.zenlator.cgms.entity.objectbox.preset.insulin

import io.objectbox.annotation.Entity

@Entity
class InsulinUserPresetEntity : InsulinPresetEntity()
