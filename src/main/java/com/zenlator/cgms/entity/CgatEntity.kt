/*
 * Holds an Int name, a normal string and a private Double shown through getValue.
 */
package com.zenlator.cgms.entity

import java.text.DecimalFormat

class CgatEntity(val name: Int,
                 val normal: String,
                 private val value: Double,
                 private val format: String,
                 var needUnit : Boolean = false
) {

    fun getValue(): String {
        // NaN yields the dash placeholder; any other value is formatted with the format pattern.
        return if (java.lang.Double.isNaN(value)) {
            "- -"
        } else DecimalFormat(format).format(value)
    }

}
