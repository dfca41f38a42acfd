/*
 * Provides the shared quantity-and-unit bottom dialog and the unit chip helper used by the event
 * dialogs. A subclass passes the item's name, current quantity, unit code and unit list, and
 * implements save. The dialog checks the chip whose code matches and prefills a positive quantity.
 * On Ok it launches save with the parsed value and checked unit, then dismisses. The optional
 * delete icon asks for confirmation before closing and calling onDelete.
 */
package com.zenlator.cgms.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ToastUtils
import com.rxlife.coroutine.RxLifeScope
import com.zenlator.cgms.R
import com.zenlator.cgms.activity.base.BaseBottomDialog
import com.zenlator.cgms.adapter.recyclerview.SpecificationAdapter
import com.zenlator.cgms.databinding.DialogNewSportPresetBinding
import com.zenlator.cgms.entity.SpecificationModel
import com.zenlator.cgms.util.stripTrailingZeros
import com.zenlator.cgms.widget.edit_item.DecimalInputTextWatcher

/** The unit chips of the event dialogs: one checked (the first if none is), a tap checks another. */
internal fun RecyclerView.showUnitChips(units: MutableList<SpecificationModel>, onPick: () -> Unit = {}) {
    // Ensures some chip is checked, so callers can read the checked unit. On an empty list nothing
    // is checked.
    if (units.none { it.check }) units.firstOrNull()?.check = true
    layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    adapter = SpecificationAdapter(units).apply {
        setOnItemClickListener { _, _, position ->
            units.forEachIndexed { i, unit -> unit.check = i == position }
            notifyDataSetChanged()
            onPick()
        }
    }
}

/**
 * A named item with a quantity in one of its units, on the sport preset dialog's layout; the
 * delete icon shows when [canDelete]. [save] gets the confirmed quantity and unit.
 */
abstract class QuantityPresetDialog(
    val myContext: Context,
    private val name: String?,
    private val quantity: Double,
    unit: Int,
    unitList: List<SpecificationModel>,
    private val canDelete: Boolean,
    private val onDelete: (() -> Unit)?
) : BaseBottomDialog(myContext) {
    lateinit var viewBinding: DialogNewSportPresetBinding
    private lateinit var textWatcher: DecimalInputTextWatcher
    /**
     * If no unit has the given code, none is checked here, and showUnitChips then checks the
     * first.
     */
    private val units: MutableList<SpecificationModel> = unitList.map { it.copy(check = it.code == unit) }.toMutableList()

    /**
     * Runs in a coroutine launched after Ok, with a non-null value and the checked unit. The
     * dialog may already be dismissed by then.
     */
    protected abstract suspend fun save(quantity: Double, unit: SpecificationModel)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = DialogNewSportPresetBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        initView()
    }

    private fun initView() {
        viewBinding.apply {
            tvCategoryName.text = name
            rvSpecification.showUnitChips(units)
            textWatcher = DecimalInputTextWatcher(etDuration, maxIntegerDigits = 10, maxMantissaDigits = 3)
            etDuration.addTextChangedListener(textWatcher)
            // A quantity of 0 or less leaves the field empty, so a new entry starts blank.
            if (quantity > 0) {
                etDuration.setText(quantity.stripTrailingZeros())
            }
            btnCancel.setOnClickListener { dismiss() }
            ClickUtils.applySingleDebouncing(btnOk) { confirm() }
            // The delete listener is wired only when deleting is allowed, and the if expression
            // yields the icon's visibility.
            ivDelete.visibility = if (canDelete) {
                ivDelete.setOnClickListener {
                    // myContext must be an AppCompatActivity here, or the cast throws.
                    ConfirmDialog.show(
                        myContext as AppCompatActivity,
                        myContext.resources.getString(R.string.confirm_delete), ""
                    ) {
                        // Closes this dialog before onDelete runs.
                        dismiss()
                        onDelete?.invoke()
                    }
                }
                View.VISIBLE
            } else View.GONE
        }
    }

    private fun confirm() {
        val value = textWatcher.getDoubleValue()
        // Only a missing value is rejected; unlike NewPresetDialog, 0 is accepted.
        if (value == null) {
            ToastUtils.showLong(myContext.getString(R.string.please_input))
            return
        }
        val unit = units.find { it.check } ?: units.first()
        // save is launched and the dialog dismissed without waiting for it.
        RxLifeScope().launch { save(value, unit) }
        dismiss()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Detaches the watcher added in initView.
        viewBinding.etDuration.removeTextChangedListener(textWatcher)
    }
}
