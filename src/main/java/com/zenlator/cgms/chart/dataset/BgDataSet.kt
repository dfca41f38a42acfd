/*
 * Sets up an empty scatter data set labelled "bg" on the right Y axis, with a transparent shape
 * colour, a grey vertical-only highlight and no value labels, plus one icon bitmap shared by every
 * instance.
 */
package com.zenlator.cgms.chart.dataset

import android.graphics.Color
import android.graphics.drawable.BitmapDrawable

import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.ScatterDataSet
import com.zenlator.cgms.R
import com.zenlator.cgms.util.BitmapUtils

class BgDataSet : ScatterDataSet(
    ArrayList<Entry>(), "bg"
) {

    companion object {
        /**
         * Built once, on first access to the companion; size is a const and is inlined as 40.0f,
         * so declaring it after this line still gives 40.0f for both dimensions.
         */
        val icon: BitmapDrawable = BitmapUtils.getBitmapFromResource(R.drawable.ic_bg_cal, size, size)
        private const val size = 40.0f
    }

    init {
        axisDependency = YAxis.AxisDependency.RIGHT
        isAttachedToLineDataSet = false
        color = Color.TRANSPARENT
        valueTextSize = 10f
        highLightColor = Color.GRAY
        setDrawHorizontalHighlightIndicator(false)
        setDrawValues(false)
    }
}
