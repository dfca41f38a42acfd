package com.zenlator.cgms.widget.chart

import android.content.Context
import android.util.AttributeSet
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.highlight.Highlight

/**
 * The base of the app's glucose charts: a combined line/scatter chart whose Y maximum can follow
 * the visible data (autoScaleY) and whose selection and touch are switched as a whole.
 */
open class MyChart : CombinedChart {
    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    /** The axis whose maximum, before the first scaling, is the largest autoScaleY sets. */
    var majorAxis = YAxis.AxisDependency.LEFT
    var enableAutoScaleY = false
    /** The Y maxima autoScaleY chooses from: the smallest that fits the visible readings. */
    var yMaximums: MutableList<Float>? = ArrayList()
    /** Told the X of a newly selected entry. */
    var onSelectX: ((Float) -> Unit)? = null
    private var fullYMaximum = Float.NaN

    fun setTouchable(touchable: Boolean) {
        setTouchEnabled(touchable)
    }

    fun setVisibleXRange(range: Float) {
        setVisibleXRange(range, range)
    }

    fun removeHighLine() {
        highlightValue(null, true)
    }

    override fun highlightValue(high: Highlight?, callListener: Boolean) {
        super.highlightValue(high, callListener)
        if (high != null && valuesToHighlight()) onSelectX?.invoke(high.x)
    }

    /**
     * Sets both Y maxima to the smallest of yMaximums at or above the highest visible reading,
     * or back to the major axis's own maximum when none fits.
     */
    fun autoScaleY() {
        val data = data ?: return
        if (!enableAutoScaleY) return
        if (fullYMaximum.isNaN()) fullYMaximum = getAxis(majorAxis).axisMaximum
        val low = lowestVisibleX
        val high = highestVisibleX
        var max = 0f
        for (set in data.dataSets) {
            if (!set.isVisible) continue
            for (i in 0 until set.entryCount) {
                val e = set.getEntryForIndex(i)
                if (e.x in low..high && e.y > max) max = e.y
            }
        }
        val top = yMaximums?.sorted()?.firstOrNull { it >= max } ?: fullYMaximum
        axisLeft.axisMaximum = top
        axisRight.axisMaximum = top
        invalidate()
    }

    fun delayAutoScaleY(delayMillis: Long) {
        postDelayed({ autoScaleY() }, delayMillis)
    }
}
