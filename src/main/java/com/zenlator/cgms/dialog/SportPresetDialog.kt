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
import com.zenlator.cgms.entity.objectbox.event.ExerciseDetailEntity
import com.zenlator.cgms.entity.objectbox.preset.SportUsrPresetEntity
import com.zenlator.cgms.manager.UnitManager
import com.zenlator.cgms.manager.UserInfoManager
import com.zenlator.cgms.util.stripTrailingZeros
import com.zenlator.cgms.widget.edit_item.DecimalInputTextWatcher
import com.rxlife.coroutine.RxLifeScope

/**
 * Duration of an exercise. isAdd: picked from the preset list, and a typed name not stored yet is
 * saved as a user preset. isSelect: an entered exercise, which can be deleted.
 */
class SportPresetDialog(
    var myContext: Context,
    val exercise: ExerciseDetailEntity,
    val isAdd: Boolean = false,
    val isSelect: Boolean = false,
    val addCallback: (ExerciseDetailEntity) -> Unit,
    val deleteCallback: (() -> Unit)? = null
) : BaseBottomDialog(myContext) {
    lateinit var viewBinding: DialogNewSportPresetBinding
    private lateinit var textWatcher: DecimalInputTextWatcher
    private val units: MutableList<SpecificationModel> =
        UnitManager.getTimeUnitList().map { it.copy(check = it.code == exercise.unit) }.toMutableList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = DialogNewSportPresetBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        initView()
    }

    private fun initView() {
        viewBinding.apply {
            tvCategoryName.text = exercise.name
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
            if (exercise.quantity > 0) {
                etDuration.setText(exercise.quantity.stripTrailingZeros())
            }
            btnCancel.setOnClickListener { dismiss() }
            ClickUtils.applySingleDebouncing(btnOk) { confirm() }
            ivDelete.visibility = if (isSelect) {
                ivDelete.setOnClickListener {
                    ConfirmDialog.show(
                        myContext as AppCompatActivity,
                        myContext.resources.getString(R.string.confirm_delete), ""
                    ) {
                        dismiss()
                        deleteCallback?.invoke()
                    }
                }
                View.VISIBLE
            } else View.GONE
        }
    }

    private fun confirm() {
        val duration = textWatcher.getDoubleValue()
        if (duration == null) {
            ToastUtils.showLong(myContext.getString(R.string.please_input))
            return
        }
        val unit = units.find { it.check } ?: units.first()
        val result = ExerciseDetailEntity(
            id = exercise.id,
            name = exercise.name,
            quantity = duration,
            unit = unit.code,
            unitStr = unit.specification,
            createTime = exercise.createTime
        )
        RxLifeScope().launch {
            if (isAdd && (exercise.id == null || exercise.id == 0L)) {
                val preset = SportUsrPresetEntity().apply {
                    name = exercise.name
                    fkUser = UserInfoManager.instance().userId
                }
                LocalRepository.saveUserSportPresetBatch(listOf(preset))
            }
            addCallback.invoke(result)
        }
        dismiss()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewBinding.etDuration.removeTextChangedListener(textWatcher)
    }
}
