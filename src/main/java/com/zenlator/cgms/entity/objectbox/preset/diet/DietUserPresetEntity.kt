/*
 * User food preset row that stores only the shared food columns.
 */
package com.zenlator.cgms.entity.objectbox.preset.diet

import io.objectbox.annotation.Entity

@Entity
class DietUserPresetEntity : DietPresetEntity()
