/*
 * Shows a scrolling number ruler for one threshold. setType converts the type's mmol/L range and
 * the starting value into the current display unit. It also picks the step: 1 in mg/dL and 0.1
 * otherwise. Each ruler change then updates currentValue and the formatted label.
 */
package com.zenlator.cgms.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.zenlator.cgms.databinding.WidgetRulerBinding
import com.zenlator.cgms.manager.UnitManager
import com.zenlator.cgms.util.toGlucoseValue

/**
 * Threshold ruler: setType takes the threshold in mmol/L, currentValue is in the display unit.
 */
class RulerWidget @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    /** Range in mmol/L. */
    enum class RulerType(val min: Float, val max: Float) {
        HYPER(7.0f, 20.0f),
        HYPO(3.0f, 6.0f),
        BG(2.0f, 25.0f),
    }

    private val vb = WidgetRulerBinding.inflate(LayoutInflater.from(context), this, true)

    var currentValue: Float = 0f
        private set

    init {
        // currentValue changes only here, so it stays in the display unit rather than mmol/L.
        vb.rvNumber.setOnValueChangeListener {
            currentValue = it
            vb.tvNumber.text = UnitManager.formatterUnitByIndex().format(it)
        }
    }

    fun setType(type: RulerType, value: Float) {
        vb.tvUnitRuler.text = UnitManager.glucoseUnit.text
        val per = if (UnitManager.glucoseUnit == UnitManager.GlucoseUnit.MG_PER_DL) 1f else 0.1f
        vb.rvNumber.setValue(value.toGlucoseValue(), type.min.toGlucoseValue(), type.max.toGlucoseValue(), per)
    }
}
