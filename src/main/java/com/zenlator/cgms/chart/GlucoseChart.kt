/*
 * Draws chartManager's glucose readings, calibrations, finger sticks and events as one combined
 * line and scatter chart whose X values are hours from XAxisUtils. The setters hand in the outer
 * description views and callbacks. init fixes the axes, colors and touch rules. paint loads the
 * data and sets the X limits, and refresh re-applies a changed granularity. Taps reach
 * showDescription through the value-selected listener, and finished drags reach onScrollChanged
 * through onTouchEvent. xRange, xMin and xMax share one window rule: six granularity steps ending
 * half a step past now.
 */
package com.zenlator.cgms.chart

import android.content.Context
import android.graphics.DashPathEffect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.ScatterData
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.zenlator.cgms.R
import com.zenlator.cgms.chart.uitl.XAxisUtils
import com.zenlator.cgms.manager.ChartManager
import com.zenlator.cgms.manager.UnitManager
import com.zenlator.cgms.util.ThemeUtils
import com.zenlator.cgms.widget.chart.MyAnimatedZoomJob
import com.zenlator.cgms.widget.chart.MyChart
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The Home chart: the readings up to now, dragged along X, showing 6, 12 or 24 h (chartManager's
 * granularity times labelCount). A tapped reading is shown in the outer description views.
 */
class GlucoseChart : MyChart {
    /**
     * The outer views are optional: every use goes through ?., so a view that was never set is
     * simply not updated.
     */
    private var llValue: LinearLayout? = null
    private var outerDescriptionU: TextView? = null
    private var outerDescriptionUnit: TextView? = null
    private var outerDescriptionX: TextView? = null
    private var outerDescriptionY: TextView? = null
    private var outerDescriptionView: View? = null
    private var rlDescription: RelativeLayout? = null
    private var goToHistory: View? = null
    private var onGoToHistory: (() -> Unit)? = null
    private var onScrollChanged: ((Date, Date) -> Unit)? = null

    fun setLlValue(llValue: LinearLayout?) {
        this.llValue = llValue
    }

    fun setOuterDescriptionU(outerDescriptionU: TextView?) {
        this.outerDescriptionU = outerDescriptionU
    }

    fun setOuterDescriptionUnit(outerDescriptionUnit: TextView?) {
        this.outerDescriptionUnit = outerDescriptionUnit
    }

    fun setOuterDescriptionX(outerDescriptionX: TextView?) {
        this.outerDescriptionX = outerDescriptionX
    }

    fun setOuterDescriptionY(outerDescriptionY: TextView?) {
        this.outerDescriptionY = outerDescriptionY
    }

    fun setOuterDescriptionView(outerDescriptionView: View?) {
        this.outerDescriptionView = outerDescriptionView
    }

    fun setRlDescription(rlDescription: RelativeLayout?) {
        this.rlDescription = rlDescription
    }

    fun setGoToHistory(goToHistory: View?) {
        this.goToHistory = goToHistory
        // The listener reads onGoToHistory only when clicked, so setOnGoToHistory may be called
        // before or after this; a null view gets no listener.
        goToHistory?.setOnClickListener { onGoToHistory?.invoke() }
    }

    fun setOnGoToHistory(onGoToHistory: () -> Unit) {
        this.onGoToHistory = onGoToHistory
    }

    /** Told the visible start and end dates after the user drags the chart. */
    fun setOnScrollChanged(onScrollChanged: (Date, Date) -> Unit) {
        this.onScrollChanged = onScrollChanged
    }

    constructor(context: Context) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * Property initializers and the init block run in textual order after the super constructor,
     * so chartManager, textColor and labelCount must stay above init, which reads them.
     */
    private val chartManager = ChartManager.instance()
    private val textColor = ThemeUtils.getTypeValue(context, R.attr.colorChartText)
    /**
     * Granularity steps per window: with a granularity of 2 hours, xRange is 12, and the axis asks
     * for 7 labels, one per step boundary including both edges.
     */
    private val labelCount = 6
    /**
     * Uses the default locale and time zone; both the axis labels and the tapped reading's time
     * use it.
     */
    private val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
    /**
     * NaN until the first ACTION_DOWN; NaN equals no float, so an up or cancel without a recorded
     * down counts as a move.
     */
    private var dragStartX = Float.NaN

    init {
        initBackground()
        initChartAxisX()
        initChartAxisY()
        minOffset = 0f
        extraTopOffset = 10f
        extraBottomOffset = 10f
        extraLeftOffset = 10f
        extraRightOffset = 10f
        description.isEnabled = false
        legend.isEnabled = false
        setNoDataText("")

        setScaleEnabled(false)
        isDragXEnabled = true
        isDragYEnabled = false
        // Without fling the view stops where the finger lifts, so the range onTouchEvent reports
        // on ACTION_UP is the final one.
        setDragDecelerationEnabled(false)
        setHighlightPerTapEnabled(true)
        setHighlightPerDragEnabled(true)
        // A tap farther than 20 dp from every entry selects nothing and fires onNothingSelected,
        // as does tapping the already highlighted entry.
        setMaxHighlightDistance(20f)

        enableAutoScaleY = true
        // The unit is read once, at construction: 20 is added for mmol/L and 400 for mg/dL.
        when (UnitManager.glucoseUnit) {
            UnitManager.GlucoseUnit.MMOL_PER_L -> yMaximums!!.add(20f)
            UnitManager.GlucoseUnit.MG_PER_DL -> yMaximums!!.add(400f)
        }

        setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry, h: Highlight) {
                showDescription(e, h)
            }

            override fun onNothingSelected() {
                rlDescription?.visibility = View.GONE
                outerDescriptionView?.visibility = View.GONE
            }
        })
    }

    /**
     * paint calls this again, so a changed lowerLimit or upperLimit shows on the next paint; the
     * view itself stays transparent and only the grid background takes the theme color.
     */
    fun initBackground() {
        setBackgroundColor(0)
        setDrawGridBackground(true)
        setGridBackgroundColor(ThemeUtils.getTypeValue(context, R.attr.bgHomeGlucose))
        setGridBackgroundStart(chartManager.lowerLimit)
        setGridBackgroundEnd(chartManager.upperLimit)
    }

    private fun initChartAxisX() {
        xAxis.setDrawAxisLine(false)
        xAxis.setDrawGridLines(true)
        xAxis.gridColor = ThemeUtils.getTypeValue(context, R.attr.colorLineChart)
        xAxis.setDrawLabels(true)
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.textSize = 14f
        xAxis.yOffset = 5f
        xAxis.textColor = textColor
        // refresh sets this again, which is how a new granularity reaches the axis after
        // construction.
        xAxis.granularity = chartManager.getGranularity()
        xAxis.labelCount = labelCount + 1
        // Dashes are 22 px on and 1000 px off, so each vertical grid line shows as one short dash
        // from its start and repeats only on a chart taller than 1022 px.
        xAxis.setGridDashedLine(DashPathEffect(floatArrayOf(20f + 2, 100f * 10), 0f))
        xAxis.gridLineWidth = 1f
        xAxis.valueFormatter = object : ValueFormatter() {
            // Hours go back to epoch seconds, then to milliseconds for Date.
            override fun getFormattedValue(value: Float): String =
                timeFormat.format(Date(XAxisUtils.xToSecond(value) * 1000))
        }
    }

    private fun initChartAxisY() {
        val colorLine = ThemeUtils.getTypeValue(context, R.attr.colorLineChart)
        // Both axes get the same fixed range and six forced labels, so the ticks line up: 0, 6, …,
        // 30 mmol/L or 0, 120, …, 600 mg/dL.
        for (axis in listOf(axisLeft, axisRight)) {
            axis.setDrawAxisLine(false)
            axis.gridColor = colorLine
            axis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
            when (UnitManager.glucoseUnit) {
                UnitManager.GlucoseUnit.MMOL_PER_L -> {
                    axis.axisMinimum = 0f
                    axis.axisMaximum = 30f
                }
                UnitManager.GlucoseUnit.MG_PER_DL -> {
                    axis.axisMinimum = 0f
                    axis.axisMaximum = 600f
                }
            }
            axis.setLabelCount(6, true)
            axis.textSize = 14f
            axis.textColor = textColor
        }
        // The right axis draws the horizontal grid and the left axis the labels, so each appears
        // once.
        axisRight.setDrawGridLines(true)
        axisRight.setDrawLabels(false)
        axisLeft.setDrawGridLines(false)
        axisLeft.setDrawLabels(true)
    }

    private fun showDescription(e: Entry, h: Highlight) {
        outerDescriptionX?.text = timeFormat.format(Date(XAxisUtils.xToSecond(e.x) * 1000))
        // Null when the entry's payload is not a CharSequence, which sends the entry down the
        // value branch.
        val content = e.data as? CharSequence
        // Readings (line data) and finger sticks show value and unit; events show their text.
        if (h.dataIndex == 0 || content == null) {
            outerDescriptionY?.text = UnitManager.glucoseUnit.formatter.format(e.y)
            outerDescriptionUnit?.text = UnitManager.glucoseUnit.text
            llValue?.visibility = View.VISIBLE
            outerDescriptionU?.visibility = View.GONE
        } else {
            outerDescriptionU?.text = content
            outerDescriptionU?.visibility = View.VISIBLE
            llValue?.visibility = View.GONE
        }
        rlDescription?.visibility = View.VISIBLE
        outerDescriptionView?.visibility = View.VISIBLE
    }

    /**
     * Window width in hours: granularity 1 gives 6, and granularity 4 gives 24.
     */
    fun xRange(): Float = chartManager.getGranularity() * labelCount

    /**
     * Half a step past now leaves room to the right of the newest reading; at granularity 2 the
     * axis ends one hour after now.
     */
    fun xMax(): Float = XAxisUtils.dateToX(Date()) + chartManager.getGranularity() / 2

    /** The first loaded reading, or one window before xMax when there is less. */
    fun xMin(): Float {
        // Empty sets are skipped. With no readings, first is null and the result is xMax - xRange,
        // so there is always at least one full window to scroll.
        val first = chartManager.glucoseSets.filter { it.entryCount > 0 }.minOfOrNull { it.xMin }
        return minOf(first ?: Float.MAX_VALUE, xMax() - xRange())
    }

    /** Applies the current granularity: zooms (animated once laid out) to its window, keeping the right edge. */
    fun refresh() {
        val range = xRange()
        xAxis.granularity = chartManager.getGranularity()
        xAxis.axisMinimum = xMin()
        xAxis.axisMaximum = xMax()
        // Before layout or before the first paint, the view jumps straight to the window ending at
        // xMax instead of animating.
        if (width == 0 || data == null) {
            setVisibleXRange(range)
            moveViewToX(xMax())
        } else {
            MyAnimatedZoomJob(this, visibleXRange, range, highestVisibleX, 300).start()
        }
    }

    /** Draws chartManager's readings, current reading, calibrations, finger sticks and events; move shows the latest. */
    fun paint(move: Boolean) {
        initBackground()
        val dataSets = ArrayList<ILineDataSet?>()
        dataSets.addAll(chartManager.glucoseSets)
        dataSets.add(chartManager.getCurrentGlucose())
        val scatterSets = ArrayList<IScatterDataSet?>()
        // Scatter order is fixed as calibrations, finger sticks, events; all of them share
        // dataIndex 1 in showDescription.
        scatterSets.add(chartManager.calSet)
        scatterSets.add(chartManager.bgSet)
        scatterSets.add(chartManager.eventSet)
        val combinedData = CombinedData()
        combinedData.setData(LineData(dataSets))
        combinedData.setData(ScatterData(scatterSets))
        data = combinedData

        // The explicit limits override the data bounds and are set before setVisibleXRange, which
        // sizes the window against the axis range.
        xAxis.axisMinimum = xMin()
        xAxis.axisMaximum = xMax()
        setVisibleXRange(xRange())
        // With move false the scroll position is not changed here, so a repaint leaves the user
        // where they were.
        if (move) moveViewToX(xMax())
        delayAutoScaleY(100)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Records the left edge at touch-down so the end of the gesture can tell a drag from a
        // tap.
        if (event.actionMasked == MotionEvent.ACTION_DOWN) dragStartX = lowestVisibleX
        // The parent handles the event first, so lowestVisibleX read below already includes the
        // last move.
        val handled = super.onTouchEvent(event)
        val end = event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL
        // Only a gesture that shifted the left edge reports; a plain tap leaves it equal, and
        // nothing is called.
        if (end && lowestVisibleX != dragStartX) {
            onScrollChanged?.invoke(
                Date(XAxisUtils.xToSecond(lowestVisibleX) * 1000),
                Date(XAxisUtils.xToSecond(highestVisibleX) * 1000)
            )
            delayAutoScaleY(100)
        }
        return handled
    }
}
