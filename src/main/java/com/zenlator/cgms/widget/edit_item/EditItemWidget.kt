/*
 * A labeled input row that inflates its layout into itself and fills the title, unit and value
 * from XML attributes. An integer input-type attribute limits which characters the value field
 * accepts. initLayout must run before attributes are applied, because the binding and value fields
 * are lateinit. Other methods read and write the value text and share one click callback between
 * the value field and its arrow.
 */
package com.zenlator.cgms.widget.edit_item

import android.content.Context
import android.text.InputFilter
import android.text.method.DigitsKeyListener
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.zenlator.cgms.R
import com.zenlator.cgms.databinding.WidgetEditItemBinding

class EditItemWidget : LinearLayout {
    /**
     * These are compared with the integer input-type attribute; any other value, including the
     * default 0, leaves input unrestricted.
     */
    val INPUT_TYPE_NUM_DECIMAL = 1
    val INPUT_TYPE_NUM = 2

    lateinit var mBinding: WidgetEditItemBinding
    /**
     * It refers to the same tv_value view as mBinding.tvValue.
     */
    lateinit var tvValue: TextView

    constructor(context: Context) : super(context) {
        initLayout()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initLayout()
        val typeArr =
            context.theme.obtainStyledAttributes(attrs, R.styleable.EditItemWidget, 0, 0)
        // Attributes are read by raw styleable index.
        mBinding.tvTitle.text = typeArr.getString(12)
        mBinding.txtUnit.text = typeArr.getString(10)
        mBinding.tvValue.setText(typeArr.getString(13))
        val inputType = typeArr.getInt(9, 0)
        if (INPUT_TYPE_NUM_DECIMAL == inputType) {
            // Case 1 allows digits and a dot.
            tvValue.keyListener = DigitsKeyListener.getInstance("0123456789.")
            tvValue.filters = arrayOf<InputFilter>(DigitFilter(2))
        } else if (INPUT_TYPE_NUM == inputType) {
            mBinding.tvValue.keyListener =
                DigitsKeyListener.getInstance("0123456789")
            tvValue.filters = arrayOf<InputFilter>(DigitFilter(false, false, 0))
        }
        // A single boolean attribute sets whether the value field is focusable and hides the arrow
        // when it is true; INVISIBLE still keeps the arrow's space.
        mBinding.tvValue.isFocusable = typeArr.getBoolean(11, false)
        mBinding.ivNext.visibility =
            if (typeArr.getBoolean(11, false)) INVISIBLE else VISIBLE
        typeArr.recycle()
    }

    fun setRegion(max: Int, min: Int) {
        // The arguments pass through in max, min order.
        mBinding.tvValue.setRegion(max, min)
    }

    private fun initLayout() {
        val view = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
            R.layout.widget_edit_item,
            this,
            true
        )
        tvValue = view.findViewById<TextView>(R.id.tv_value)
        mBinding = WidgetEditItemBinding.bind(view)
    }

    fun setValue(value: String?) {
        mBinding.tvValue.setText(value)
    }

    fun setHintValue(value: String?) {
        mBinding.tvValue.hint = value
    }

    fun getValue(): String {
        return mBinding.tvValue.text.toString()
    }

    /**
     * The value field and the arrow both run the same callback, so either one can be tapped.
     */
    fun setOnValueClickListener(l: () -> Unit) {
        mBinding.tvValue.setOnClickListener({ l() })
        mBinding.ivNext.setOnClickListener({ l() })
    }

    companion object {
        private const val TAG = "EditItemWidget"
    }
}
