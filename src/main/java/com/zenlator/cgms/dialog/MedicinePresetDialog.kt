/*
 * Feeds a medication into QuantityPresetDialog. The constructor hands the base dialog the
 * medication's name, quantity and unit, plus the medication unit list. The base dialog calls save
 * once the user confirms. save builds the updated MedicationDetailEntity. For a new pick from the
 * preset list, it first stores the name as a user preset, then passes the result to
 * presetAddToHandle.
 */
package com.zenlator.cgms.dialog

import android.content.Context
import com.zenlator.cgms.data.repository.LocalRepository
import com.zenlator.cgms.entity.SpecificationModel
import com.zenlator.cgms.entity.objectbox.event.MedicationDetailEntity
import com.zenlator.cgms.entity.objectbox.preset.MedicineUsrPresetEntity
import com.zenlator.cgms.manager.UnitManager
import com.zenlator.cgms.manager.UserInfoManager

/**
 * Dose of a medication. isPresetUpload: picked from the preset list, and a typed name not stored
 * yet is saved as a user preset. isMinusVisible: an entered medication, which can be deleted.
 */
class MedicinePresetDialog(
    context: Context,
    val preset: MedicationDetailEntity,
    val isPresetUpload: Boolean = false,
    val isMinusVisible: Boolean = false,
    val presetAddToHandle: (MedicationDetailEntity) -> Unit,
    val presetDeleteHandle: (() -> Unit)? = null
) : QuantityPresetDialog(
    context, preset.name, preset.quantity, preset.unit, UnitManager.getMedicationUnitList(),
    isMinusVisible, presetDeleteHandle
) {
    override suspend fun save(quantity: Double, unit: SpecificationModel) {
        // Keeps id, name, presetType and createTime from the incoming medication, so an edited
        // entry stays the same record. Only quantity and unit come from the dialog.
        val result = MedicationDetailEntity(
            id = preset.id,
            name = preset.name,
            presetType = preset.presetType,
            quantity = quantity,
            unit = unit.code,
            unitStr = unit.specification,
            createTime = preset.createTime
        )
        // A null or 0 id means the medication has no stored id. Only then, and only in preset-pick
        // mode, is its name saved as a user preset, so editing an entry adds none.
        if (isPresetUpload && (preset.id == null || preset.id == 0L)) {
            val userPreset = MedicineUsrPresetEntity().apply {
                name = preset.name
                fkUser = UserInfoManager.instance().userId
            }
            LocalRepository.saveUserMedicinePresetBatch(listOf(userPreset))
        }
        // Called after saveUserMedicinePresetBatch has returned, inside the coroutine the base
        // dialog launched.
        presetAddToHandle.invoke(result)
    }
}
