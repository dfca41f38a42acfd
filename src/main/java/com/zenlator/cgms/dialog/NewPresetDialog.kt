/*
 * Collects a new food's weight, unit, carbohydrate, protein and fat. On confirm it stores a user
 * preset scaled to 100 base units and returns the food as entered to onConfirm. onCreate inflates
 * the layout and wires four decimal watchers, whose values confirm reads later. The unit chips
 * edit the units list in place, so confirm finds the chosen unit by its check flag.
 */
package com.zenlator.cgms.dialog

import android.content.Context
import android.os.Bundle
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ToastUtils
import com.zenlator.cgms.R
import com.zenlator.cgms.activity.base.BaseBottomDialog
import com.zenlator.cgms.data.repository.LocalRepository
import com.zenlator.cgms.databinding.DialogNewPresetBinding
import com.zenlator.cgms.entity.SpecificationModel
import com.zenlator.cgms.entity.objectbox.event.DietDetailEntity
import com.zenlator.cgms.entity.objectbox.preset.diet.DietUserPresetEntity
import com.zenlator.cgms.manager.UnitManager
import com.zenlator.cgms.manager.UserInfoManager
import com.zenlator.cgms.widget.edit_item.DecimalInputTextWatcher
import com.rxlife.coroutine.RxLifeScope

/**
 * A food typed by the user: weight, unit and its nutrients. It is stored as a user preset (per
 * 100 of the base unit, like the system presets, not yet uploaded) and handed back as a food.
 */
class NewPresetDialog(
    var myContext: Context,
    val dietEntity: DietDetailEntity,
    val onConfirm: (DietDetailEntity) -> Unit
) : BaseBottomDialog(myContext) {
    lateinit var viewBinding: DialogNewPresetBinding
    private lateinit var weightWatcher: DecimalInputTextWatcher
    private lateinit var carbohydrateWatcher: DecimalInputTextWatcher
    private lateinit var proteinWatcher: DecimalInputTextWatcher
    private lateinit var fatWatcher: DecimalInputTextWatcher
    /**
     * Maps each diet unit through copy with check set from isDefault, so the default unit starts
     * checked.
     */
    private val units: MutableList<SpecificationModel> =
        UnitManager.getDietUnitList().map { it.copy(check = it.isDefault) }.toMutableList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = DialogNewPresetBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        initView()
    }

    private fun initView() {
        viewBinding.apply {
            tvCategoryName.text = dietEntity.name
            rvSpecification.showUnitChips(units)
            // The positional 10 and 3 are the maxIntegerDigits and maxMantissaDigits that
            // QuantityPresetDialog passes by name.
            weightWatcher = DecimalInputTextWatcher(etWeight, 10, 3).also { etWeight.addTextChangedListener(it) }
            carbohydrateWatcher = DecimalInputTextWatcher(etCarbohydrate, 10, 3).also { etCarbohydrate.addTextChangedListener(it) }
            proteinWatcher = DecimalInputTextWatcher(etProtein, 10, 3).also { etProtein.addTextChangedListener(it) }
            fatWatcher = DecimalInputTextWatcher(etFat, 10, 3).also { etFat.addTextChangedListener(it) }
            btnCancel.setOnClickListener { dismiss() }
            // The delete icon only closes this dialog; nothing is stored.
            tvCategoryDelete.setOnClickListener { dismiss() }
            // Debouncing stops a quick double tap from saving the preset twice.
            ClickUtils.applySingleDebouncing(btnOk) { confirm() }
        }
    }

    private fun confirm() {
        val weight = weightWatcher.getDoubleValue()
        // Weight is required and must be positive because it is the divisor of the per-100 factor.
        // Blank nutrients count as 0.
        if (weight == null || weight <= 0) {
            ToastUtils.showLong(myContext.getString(R.string.please_input))
            return
        }
        // Falls back to the first unit if none is checked; first() throws on an empty unit list.
        val unit = units.find { it.check } ?: units.first()
        val carbohydrate = carbohydrateWatcher.getDoubleValue() ?: 0.0
        val protein = proteinWatcher.getDoubleValue() ?: 0.0
        val fat = fatWatcher.getDoubleValue() ?: 0.0
        // Rescales the entered nutrients to 100 base units. Example: 50 of a unit with ratio 2 is
        // 100 base units, so per100 = 100 / (50 * 2) = 1 and the nutrients are stored unchanged.
        // 200 with ratio 1 gives 0.5, halving them.
        val per100 = 100 / (weight * unit.ratio)
        val preset = DietUserPresetEntity().apply {
            name = dietEntity.name
            // The stored preset is always 100 of the default unit, or code 0 when no unit is
            // default, matching the scaled nutrients.
            quantity = 100.0
            this.unit = units.find { it.isDefault }?.code ?: 0
            this.carbohydrate = carbohydrate * per100
            this.protein = protein * per100
            this.fat = fat * per100
            fkUser = UserInfoManager.instance().userId
        }
        // The food handed back keeps the raw weight, unit and nutrients; only the preset is
        // scaled. foodPresetId is read after saveDietUserPreset has run.
        RxLifeScope().launch {
            LocalRepository.saveDietUserPreset(preset)
            onConfirm.invoke(
                DietDetailEntity(
                    name = dietEntity.name,
                    foodPresetId = preset.idx,
                    quantity = weight,
                    unit = unit.code,
                    unitStr = unit.specification,
                    carbohydrate = carbohydrate,
                    protein = protein,
                    fat = fat
                )
            )
        }
        // Dismisses without waiting for the launched save to finish.
        dismiss()
    }
}
