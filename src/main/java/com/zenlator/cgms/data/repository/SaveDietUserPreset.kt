/*
 * Writes one user diet preset into its ObjectBox box on the IO dispatcher, without returning
 * anything to the caller.
 */
package com.zenlator.cgms.data.repository

import com.zenlator.cgms.CgmsApplication
import com.zenlator.cgms.entity.objectbox.preset.diet.DietUserPresetEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun doSaveDietUserPreset(presetEntity: DietUserPresetEntity) = withContext(Dispatchers.IO) {
    val boxStore = CgmsApplication.boxStore
    val sportGroupBox = boxStore.boxFor(DietUserPresetEntity::class.java)
    sportGroupBox.put(presetEntity)
    // Makes the function return Unit rather than the Long id from put.
    Unit
}
