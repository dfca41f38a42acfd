package com.zenlator.cgms.widget.edit_item

import android.text.InputFilter
import android.text.Spanned

/**
 * Lets through only text that stays a number: an optional leading minus when signed, and at most
 * digits places after the point when decimal.
 */
class DigitFilter(private val signed: Boolean, private val decimal: Boolean, private val digits: Int) : InputFilter {
    constructor(digits: Int) : this(false, true, digits)

    private val pattern = Regex((if (signed) "-?" else "") + "\\d*" + (if (decimal) "(\\.\\d{0,$digits})?" else ""))

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val result = StringBuilder(dest).replace(dstart, dend, source.subSequence(start, end).toString())
        return if (pattern.matches(result)) null else ""
    }
}
