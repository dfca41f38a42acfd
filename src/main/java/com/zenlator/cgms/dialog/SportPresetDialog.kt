package com.zenlator.cgms.dialog

import android.content.Context
import com.zenlator.cgms.data.repository.LocalRepository
import com.zenlator.cgms.entity.SpecificationModel
import com.zenlator.cgms.entity.objectbox.event.ExerciseDetailEntity
import com.zenlator.cgms.entity.objectbox.preset.SportUsrPresetEntity
import com.zenlator.cgms.manager.UnitManager
import com.zenlator.cgms.manager.UserInfoManager

/**
 * Duration of an exercise. isAdd: picked from the preset list, and a typed name not stored yet is
 * saved as a user preset. isSelect: an entered exercise, which can be deleted.
 */
class SportPresetDialog(
    myContext: Context,
    val exercise: ExerciseDetailEntity,
    val isAdd: Boolean = false,
    val isSelect: Boolean = false,
    val addCallback: (ExerciseDetailEntity) -> Unit,
    val deleteCallback: (() -> Unit)? = null
) : QuantityPresetDialog(
    myContext, exercise.name, exercise.quantity, exercise.unit, UnitManager.getTimeUnitList(),
    isSelect, deleteCallback
) {
    override suspend fun save(quantity: Double, unit: SpecificationModel) {
        val result = ExerciseDetailEntity(
            id = exercise.id,
            name = exercise.name,
            quantity = quantity,
            unit = unit.code,
            unitStr = unit.specification,
            createTime = exercise.createTime
        )
        if (isAdd && (exercise.id == null || exercise.id == 0L)) {
            val preset = SportUsrPresetEntity().apply {
                name = exercise.name
                fkUser = UserInfoManager.instance().userId
            }
            LocalRepository.saveUserSportPresetBatch(listOf(preset))
        }
        addCallback.invoke(result)
    }
}
