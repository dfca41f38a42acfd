/*
 * A bottom dialog for entering one insulin dose: it shows the entry's name and any existing dose,
 * and on save hands an edited copy to the submit callback. initView builds the view, creates the
 * decimal text watcher the save handler reads, and wires the save, cancel and delete actions. The
 * type argument, compared with the companion constants, controls two things: saving a user preset
 * for new preset entries, and showing the delete icon for already entered ones. The watcher is
 * removed again when the window detaches.
 */
package com.zenlator.cgms.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.zenlator.cgms.R
import com.zenlator.cgms.activity.base.BaseBottomDialog
import com.zenlator.cgms.data.repository.LocalRepository
import com.zenlator.cgms.databinding.DialogInsulinDosageBinding
import com.zenlator.cgms.entity.objectbox.event.InsulinDetailEntity
import com.zenlator.cgms.entity.objectbox.preset.insulin.InsulinUserPresetEntity
import com.zenlator.cgms.manager.UserInfoManager
import com.zenlator.cgms.util.stripTrailingZeros
import com.zenlator.cgms.widget.edit_item.DecimalInputTextWatcher
import com.rxlife.coroutine.RxLifeScope

/**
 * @title 胰岛素剂量填写界面
 *
 */
class InsulinDosageDialog(
    context: Context,
    item: InsulinDetailEntity,
    type: Int,
    onSubmitAction: ((InsulinDetailEntity) -> Unit),
    onDeleteAction: ((InsulinDetailEntity) -> Unit)? = null
) : BaseBottomDialog(context) {
    var myContext = context
    val oldInsulinEntity = item
    val from = type
    val onConfirmClick = onSubmitAction
    val onDeleteClick = onDeleteAction
    /**
     * Only this copy is edited and passed to the submit callback. oldInsulinEntity is only read,
     * and it is what the delete callback receives.
     */
    val insulinEntity = oldInsulinEntity.copy()
    lateinit var viewBinding: DialogInsulinDosageBinding
    private lateinit var textWatcher: DecimalInputTextWatcher
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = DialogInsulinDosageBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        initView()
    }


    private fun initView() {
        viewBinding.apply {
            // A non-empty trade name wins; a null or empty one falls back to the manufacturer. A
            // blank result adds no parentheses, so name "A" with manufacturer "M" shows "A(M)",
            // and with neither it shows "A".
            val tmpStr = (oldInsulinEntity.tradeName ?: "").ifEmpty { oldInsulinEntity.manufacturer }
            val manufacturer = if (tmpStr.isNullOrBlank()) "" else "($tmpStr)"
            LogUtils.d("厂商名 :$manufacturer")
            tvInsulinName.text = oldInsulinEntity.name + manufacturer

            textWatcher = DecimalInputTextWatcher(
                etDosage,
                maxIntegerDigits = 10,
                maxMantissaDigits = 3
            )
            viewBinding.etDosage.addTextChangedListener(textWatcher)
            // A quantity of zero or less leaves the field empty, so the user must type a dose.
            if (oldInsulinEntity.quantity > 0) {
                viewBinding.etDosage.setText(oldInsulinEntity.quantity.stripTrailingZeros())
            }
            initSaveButton(this)
            initCancel(this)
            intDeleteUI(this)
        }
    }

    private fun initCancel(dialogInsulinDosageBinding: DialogInsulinDosageBinding) {
        dialogInsulinDosageBinding.btnCancel.setOnClickListener {
            dismiss()
        }
        dialogInsulinDosageBinding.viWhiteSpace.setOnClickListener {
            dismiss()
        }
    }

    private fun initSaveButton(dialogInsulinDosageBinding: DialogInsulinDosageBinding) {
        // Debounced so a quick double tap submits only once.
        ClickUtils.applySingleDebouncing(dialogInsulinDosageBinding.btnOk) {
            val doubleEntered = textWatcher.getDoubleValue()
            // Null means the field holds no usable number; the dialog stays open after the toast.
            if (doubleEntered == null) {
                ToastUtils.showLong(com.zenlator.cgms.util.getContext().getString(R.string.hint_enter_dose))
                return@applySingleDebouncing
            }
            insulinEntity.name = oldInsulinEntity.name
            insulinEntity.quantity = doubleEntered
            val entity = InsulinUserPresetEntity()
            entity.name = oldInsulinEntity.name
            entity.fkUser = UserInfoManager.instance().userId
            RxLifeScope().launch {
                LogUtils.e("数据库oldInsulinEntity$oldInsulinEntity id:${oldInsulinEntity.id}")
                // Only an entry from the preset list that has not been stored yet (id 0) is saved
                // as a user preset, and the save finishes before the callback runs.
                if (FROM_PRESET == from && 0L == oldInsulinEntity.id) {
                    LocalRepository.saveUserInsulinPresetBatch(listOf(entity))
                }

                // This runs inside the coroutine, so it can happen after the dismiss below.
                onConfirmClick.invoke(insulinEntity)
            }
            LogUtils.d("点击确认 $insulinEntity")
            dismiss()
        }
    }

    private fun intDeleteUI(binding: DialogInsulinDosageBinding) {
        // The click handler casts myContext to AppCompatActivity, so the icon works only when the
        // dialog was built with one.
        binding.ivDelete.visibility = if (FROM_INPUTED == from) {
            binding.ivDelete.setOnClickListener {
                ConfirmDialog.show(
                    myContext as AppCompatActivity,
                    myContext.resources.getString(R.string.confirm_delete), ""
                ) {
                    // Runs only after the user confirms, and passes the unedited original entry.
                    dismiss()
                    onDeleteClick?.invoke(oldInsulinEntity)
                }
            }
            View.VISIBLE
        } else View.GONE
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Removes the listener added in initView.
        viewBinding.etDosage.removeTextChangedListener(textWatcher)
    }


    companion object {

        // 控制胰岛素剂量来源常量
        val FROM_PRESET = 1    // 预设胰岛素列表
        val FROM_INPUTED = 2   // 已填写的胰岛素
        val FROM_HISTORY = 3   // 历史记录的胰岛素
    }

}
