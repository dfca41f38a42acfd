package com.zenlator.cgms.widget

import android.content.Context
import android.text.InputFilter
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * Number input kept within a region: typing past max is refused, and a value under min is raised
 * to min when the field loses focus.
 */
class RegionNumberEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {
    private var max = Int.MAX_VALUE
    private var min = Int.MIN_VALUE
    private val regionFilter = InputFilter { source, start, end, dest, dstart, dend ->
        val value = StringBuilder(dest).replace(dstart, dend, source.subSequence(start, end).toString()).toString().toDoubleOrNull()
        if (value != null && value > max) "" else null
    }

    init {
        setOnFocusChangeListener { _, hasFocus ->
            val value = text?.toString()?.toDoubleOrNull()
            if (!hasFocus && value != null && value < min) setText(min.toString())
        }
    }

    fun setRegion(max: Int, min: Int) {
        this.max = max
        this.min = min
        if (regionFilter !in filters) filters = filters + regionFilter
    }
}
