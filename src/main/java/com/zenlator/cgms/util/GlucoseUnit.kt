/*
 * Converts glucose readings between the mmol/L values the code works in and the unit currently
 * selected in UnitManager, and formats them for display. toGlucoseValue multiplies by 18 for mg/dL
 * and fromGlucoseValue divides it back. The string helpers format the converted value with
 * UnitManager's formatter, so every result depends on the unit set at call time.
 */
package com.zenlator.cgms.util

import com.zenlator.cgms.CgmsApplication
import com.zenlator.cgms.R
import com.zenlator.cgms.manager.UnitManager
import java.math.BigDecimal
import java.math.RoundingMode

fun Float.toGlucoseValue(): Float = when (UnitManager.glucoseUnit) {
    UnitManager.GlucoseUnit.MMOL_PER_L -> this
    UnitManager.GlucoseUnit.MG_PER_DL -> this * 18.0f
}

fun Float.toCgatInt(): String {
    val value:Float = this.toGlucoseValue()
  // Going through toString keeps the float's short decimal form before truncating. For example,
  // 5.55 mmol/L shown in mg/dL is about 99.9, which RoundingMode.DOWN turns into "99".
  return   BigDecimal(value.toString()).setScale(0, RoundingMode.DOWN).toPlainString()
}
fun Float.fromGlucoseValue(): Float = when (UnitManager.glucoseUnit) {
    UnitManager.GlucoseUnit.MMOL_PER_L -> this
    UnitManager.GlucoseUnit.MG_PER_DL -> this / 18f
}
@JvmName("fromGlucoseValueOf")
fun fromGlucoseValue(value: Float): Float = value.fromGlucoseValue()

fun Float.toGlucoseString(): String =
    UnitManager.formatterUnitByIndex().format(toGlucoseValue())

fun Float.toGlucoseStringWithLowAndHigh(): String =

    if (this < 2F)
    CgmsApplication.instance.getString(R.string.Glucose_Low)
    else if (this > 25f)
     CgmsApplication.instance.getString(R.string.Glucose_High)
    else
        UnitManager.formatterUnitByIndex().format(toGlucoseValue())
fun Float.toGlucoseStringWithUnit(): String =
    toGlucoseString() + " " + UnitManager.glucoseUnit.text
