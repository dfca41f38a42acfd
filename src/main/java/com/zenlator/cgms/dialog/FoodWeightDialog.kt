/*
 * Lets the user set how much of one food was eaten and shows its carbohydrate, protein and fat
 * scaled to that amount. Nutrients are rescaled from the food's stored values by the ratio between
 * the entered amount in the chosen unit and a base amount fixed when the dialog is created. Every
 * edit of the weight field, and the unit chips' callback, recomputes them. On OK a new
 * DietDetailEntity with the scaled values goes to onConfirm. For foods opened from the entered
 * list, a delete icon can call onDelete instead.
 */
package com.zenlator.cgms.dialog

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ToastUtils
import com.zenlator.cgms.R
import com.zenlator.cgms.activity.base.BaseBottomDialog
import com.zenlator.cgms.databinding.DialogFoodWeightBinding
import com.zenlator.cgms.entity.SpecificationModel
import com.zenlator.cgms.entity.objectbox.event.DietDetailEntity
import com.zenlator.cgms.manager.UnitManager
import com.zenlator.cgms.util.stripTrailingZeros
import com.zenlator.cgms.widget.edit_item.DecimalInputTextWatcher

/**
 * Portion of a food: weight and unit; carbohydrate, protein and fat follow the weight. A food
 * without a quantity (fresh from a preset) carries its nutrients per 100 of the base unit.
 */
class FoodWeightDialog(
    var myContext: Context,
    val oldDietEntity: DietDetailEntity,
    val from: Int,
    val onConfirm: (DietDetailEntity) -> Unit,
    val onDelete: (() -> Unit)? = null
) : BaseBottomDialog(myContext) {
    lateinit var viewBinding: DialogFoodWeightBinding
    private lateinit var textWatcher: DecimalInputTextWatcher
    /**
     * Each unit is copied with check set only where its code equals the food's unit. If none
     * matches, selectedUnit falls back to the first unit, and an empty list would make that throw.
     */
    private val units: MutableList<SpecificationModel> =
        UnitManager.getDietUnitList().map { it.copy(check = it.code == oldDietEntity.unit) }.toMutableList()

    /**
     * Must stay below units, because property initializers run in declaration order and ratioOf
     * reads units. The base is the stored quantity in base units, or 100 for a food that has no
     * quantity yet.
     */
    private val base = if (oldDietEntity.quantity > 0) oldDietEntity.quantity * ratioOf(oldDietEntity.unit) else 100.0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = DialogFoodWeightBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        initView()
    }

    private fun ratioOf(code: Int) = units.find { it.code == code }?.ratio ?: 1.0

    private fun selectedUnit() = units.find { it.check } ?: units.first()

    private fun scaled(value: Double): Double {
        val weight = textWatcher.getDoubleValue() ?: 0.0
        // Worked example: a preset with carbohydrate 20 has base 100, so entering 50 with a unit
        // of ratio 1 gives 20 × 50 × 1 / 100 = 10. An empty field counts as weight 0, so every
        // nutrient shows 0.
        return value * weight * selectedUnit().ratio / base
    }

    private fun initView() {
        viewBinding.apply {
            tvCategoryName.text = oldDietEntity.name
            rvSpecification.showUnitChips(units) { updateNutrients() }
            // textWatcher is created before the listener that calls updateNutrients is added, so
            // scaled never reads it uninitialized when text changes.
            textWatcher = DecimalInputTextWatcher(etWeight, maxIntegerDigits = 10, maxMantissaDigits = 3)
            etWeight.addTextChangedListener(textWatcher)
            etWeight.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) = updateNutrients()
            })
            // Prefilling triggers the listeners, so the field and the nutrients start from the
            // stored quantity. With no quantity the field stays empty and the nutrients show 0.
            if (oldDietEntity.quantity > 0) {
                etWeight.setText(oldDietEntity.quantity.stripTrailingZeros())
            }
            updateNutrients()
            btnCancel.setOnClickListener { dismiss() }
            viWhiteSpace.setOnClickListener { dismiss() }
            // Debounced so that a quick double tap cannot call onConfirm twice.
            ClickUtils.applySingleDebouncing(btnOk) { confirm() }
            ivDelete.visibility = if (FROM_INPUTED == from) {
                ivDelete.setOnClickListener {
                    ConfirmDialog.show(
                        myContext as AppCompatActivity,
                        myContext.resources.getString(R.string.confirm_delete), ""
                    ) {
                        dismiss()
                        onDelete?.invoke()
                    }
                }
                View.VISIBLE
            } else View.GONE
        }
    }

    private fun updateNutrients() {
        viewBinding.tvCarbohydrate.text = scaled(oldDietEntity.carbohydrate).stripTrailingZeros(1)
        viewBinding.tvProtein.text = scaled(oldDietEntity.protein).stripTrailingZeros(1)
        viewBinding.tvFat.text = scaled(oldDietEntity.fat).stripTrailingZeros(1)
    }

    private fun confirm() {
        val weight = textWatcher.getDoubleValue()
        // A null weight means no number can be read from the field. The dialog shows a prompt and
        // stays open.
        if (weight == null) {
            ToastUtils.showLong(myContext.getString(R.string.please_input))
            return
        }
        val unit = selectedUnit()
        // Nutrients are stored already scaled to the new quantity. When this entity is reopened,
        // its quantity is above 0 and becomes the base, so the proportions carry over unchanged.
        val dietEntity = DietDetailEntity(
            id = oldDietEntity.id,
            name = oldDietEntity.name,
            foodPresetId = oldDietEntity.foodPresetId,
            quantity = weight,
            unit = unit.code,
            unitStr = unit.specification,
            carbohydrate = scaled(oldDietEntity.carbohydrate),
            protein = scaled(oldDietEntity.protein),
            fat = scaled(oldDietEntity.fat),
            createTime = oldDietEntity.createTime
        )
        onConfirm.invoke(dietEntity)
        dismiss()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewBinding.etWeight.removeTextChangedListener(textWatcher)
    }

    /**
     * Values for from. Only FROM_INPUTED changes behaviour in this class, by showing the delete
     * icon.
     */
    companion object {
        val FROM_PRESET = 1    // 预设食物列表
        val FROM_INPUTED = 2   // 已填写的食物
        val FROM_HISTORY = 3   // 历史记录的食物
    }
}
