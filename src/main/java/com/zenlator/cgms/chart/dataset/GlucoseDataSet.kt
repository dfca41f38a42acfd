/*
 * Builds the glucose curve as a right-axis cubic Bezier line whose four segment colours are all
 * transparent, so readings show only through dot markers and a six-colour fill, not through a
 * stroke. Colours come from the application resources at construction time, so
 * CgmsApplication.instance must already be set before one is created.
 */
package com.zenlator.cgms.chart.dataset

import android.graphics.Color

import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet
import com.zenlator.cgms.CgmsApplication
import com.zenlator.cgms.R

open class GlucoseDataSet: LineDataSet(ArrayList<Entry>(), "glucose") {

    init {
        axisDependency = YAxis.AxisDependency.RIGHT
        lineWidth = 2f
        mode = Mode.CUBIC_BEZIER
        colors = arrayListOf(
            Color.TRANSPARENT, Color.TRANSPARENT, Color.TRANSPARENT, Color.TRANSPARENT
        )
        val lowColor: Int = CgmsApplication.instance.resources.getColor(R.color.yellow)
        val midColor: Int = CgmsApplication.instance.resources.getColor(R.color.green)
        val highColor: Int = CgmsApplication.instance.resources.getColor(R.color.red)
        val white20 = Color.argb(150, 255, 255, 255)//透明16进制 00透明、FF不透明
        
        setDrawFilled(true)
        fillAlpha = 255
        // 低位、高位区域按透明度渐变填充，中间区域透明
        val fillColors = arrayListOf(
            alpha(lowColor, 100), alpha(lowColor, 25), Color.TRANSPARENT, Color.TRANSPARENT, alpha(highColor, 25), alpha(highColor, 100)
        )
        setFillColors(fillColors)
        setDrawCircles(true)
        setDrawCircleHole(false)
        circleRadius = 2f
        // Four circle colours (low, mid, high, high) match the count of the four line colours set
        // above.
        setCircleColors(arrayListOf(lowColor, midColor, highColor, highColor))
        setDrawValues(false)
        highLightColor = Color.GRAY
        setDrawHorizontalHighlightIndicator(false)
    }

    companion object {
        private fun alpha(color: Int, alpha: Int): Int{
            // ANDs the colour with a mask that has the given alpha over white RGB, so RGB is kept
            // and the result's alpha is the bitwise AND of both alphas; for example, an opaque
            // colour (alpha 0xFF) with 100 (0x64) gets alpha 0x64, but an already translucent
            // colour can end up lower than requested.
            return color and Color.argb(alpha, 255, 255, 255)
        }
    }
}
