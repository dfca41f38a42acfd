/*
 * Normalises the field after every edit. limit rebuilds the text from its digits and first decimal
 * separator. If the result differs from the text, the whole text is replaced and the cursor moves
 * to the end.
 */
package com.zenlator.cgms.widget.edit_item

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/**
 * Keeps an EditText to a decimal number of at most maxIntegerDigits before the point and
 * maxMantissaDigits after it; extra characters are dropped as they are typed.
 */
class DecimalInputTextWatcher(
    private val editText: EditText,
    private val maxIntegerDigits: Int,
    private val maxMantissaDigits: Int
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        if (s == null) return
        val text = s.toString()
        val fixed = limit(text)
        if (fixed != text) {
            // The watcher is detached during the replace, since the replace would otherwise call
            // afterTextChanged again on its own output.
            editText.removeTextChangedListener(this)
            s.replace(0, s.length, fixed)
            editText.setSelection(s.length)
            editText.addTextChangedListener(this)
        }
    }

    private fun limit(text: String): String {
        val filtered = StringBuilder()
        var point = false
        for (c in text) {
            // All other characters are dropped, including a minus sign and any second separator. A
            // comma becomes a point, and no point is kept when maxMantissaDigits is 0.
            if (c.isDigit()) filtered.append(c)
            else if ((c == '.' || c == ',') && !point && maxMantissaDigits > 0) {
                point = true
                filtered.append('.')
            }
        }
        var result = filtered.toString()
        // ".5" becomes "0.5".
        if (result.startsWith(".")) result = "0$result"
        val dot = result.indexOf('.')
        var integer = if (dot < 0) result else result.substring(0, dot)
        var mantissa = if (dot < 0) null else result.substring(dot + 1)
        // Leading zeros go but one digit remains, so "007.5" becomes "7.5" and "00" becomes "0".
        if (integer.length > 1) integer = integer.trimStart('0').ifEmpty { "0" }
        // Extra digits are cut from the end rather than refused: with 3 integer digits, "12345"
        // becomes "123".
        if (integer.length > maxIntegerDigits) integer = integer.substring(0, maxIntegerDigits)
        if (mantissa != null && mantissa.length > maxMantissaDigits) {
            mantissa = mantissa.substring(0, maxMantissaDigits)
        }
        return if (mantissa == null) integer else "$integer.$mantissa"
    }

    /** The entered number, or null when the field is empty. */
    fun getDoubleValue(): Double? = editText.text.toString().toDoubleOrNull()
}
