package com.zenlator.cgms.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ToastUtils
import com.zenlator.cgms.R
import com.zenlator.cgms.activity.base.BaseBottomDialog
import com.zenlator.cgms.adapter.recyclerview.SpecificationAdapter
import com.zenlator.cgms.data.repository.LocalRepository
import com.zenlator.cgms.databinding.DialogNewSportPresetBinding
import com.zenlator.cgms.entity.SpecificationModel
import com.zenlator.cgms.entity.objectbox.event.MedicationDetailEntity
import com.zenlator.cgms.entity.objectbox.preset.MedicineUsrPresetEntity
import com.zenlator.cgms.manager.UnitManager
import com.zenlator.cgms.manager.UserInfoManager
import com.zenlator.cgms.util.stripTrailingZeros
import com.zenlator.cgms.widget.edit_item.DecimalInputTextWatcher
import com.rxlife.coroutine.RxLifeScope

/**
 * Dose of a medication, on the sport preset dialog's layout. isPresetUpload: picked from the
 * preset list, and a typed name not stored yet is saved as a user preset. isMinusVisible: an
 * entered medication, which can be deleted.
 */
class MedicinePresetDialog(
    context: Context,
    val preset: MedicationDetailEntity,
    val isPresetUpload: Boolean = false,
    val isMinusVisible: Boolean = false,
    val presetAddToHandle: (MedicationDetailEntity) -> Unit,
    val presetDeleteHandle: (() -> Unit)? = null
) : BaseBottomDialog(context) {
    val myContext = context
    lateinit var viewBinding: DialogNewSportPresetBinding
    private lateinit var textWatcher: DecimalInputTextWatcher
    private val units: MutableList<SpecificationModel> =
        UnitManager.getMedicationUnitList().map { it.copy(check = it.code == preset.unit) }.toMutableList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = DialogNewSportPresetBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        initView()
    }

    private fun initView() {
        viewBinding.apply {
            tvCategoryName.text = preset.name
            if (units.none { it.check }) units.firstOrNull()?.check = true
            rvSpecification.layoutManager = LinearLayoutManager(myContext, LinearLayoutManager.HORIZONTAL, false)
            rvSpecification.adapter = SpecificationAdapter(units).apply {
                setOnItemClickListener { _, _, position ->
                    units.forEachIndexed { i, unit -> unit.check = i == position }
                    notifyDataSetChanged()
                }
            }
            textWatcher = DecimalInputTextWatcher(etDuration, maxIntegerDigits = 10, maxMantissaDigits = 3)
            etDuration.addTextChangedListener(textWatcher)
            if (preset.quantity > 0) {
                etDuration.setText(preset.quantity.stripTrailingZeros())
            }
            btnCancel.setOnClickListener { dismiss() }
            ClickUtils.applySingleDebouncing(btnOk) { confirm() }
            ivDelete.visibility = if (isMinusVisible) {
                ivDelete.setOnClickListener {
                    ConfirmDialog.show(
                        myContext as AppCompatActivity,
                        myContext.resources.getString(R.string.confirm_delete), ""
                    ) {
                        dismiss()
                        presetDeleteHandle?.invoke()
                    }
                }
                View.VISIBLE
            } else View.GONE
        }
    }

    private fun confirm() {
        val dose = textWatcher.getDoubleValue()
        if (dose == null) {
            ToastUtils.showLong(myContext.getString(R.string.please_input))
            return
        }
        val unit = units.find { it.check } ?: units.first()
        val result = MedicationDetailEntity(
            id = preset.id,
            name = preset.name,
            presetType = preset.presetType,
            quantity = dose,
            unit = unit.code,
            unitStr = unit.specification,
            createTime = preset.createTime
        )
        RxLifeScope().launch {
            if (isPresetUpload && (preset.id == null || preset.id == 0L)) {
                val userPreset = MedicineUsrPresetEntity().apply {
                    name = preset.name
                    fkUser = UserInfoManager.instance().userId
                }
                LocalRepository.saveUserMedicinePresetBatch(listOf(userPreset))
            }
            presetAddToHandle.invoke(result)
        }
        dismiss()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewBinding.etDuration.removeTextChangedListener(textWatcher)
    }
}
