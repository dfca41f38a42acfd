/*
 * Draws one day of glucose readings as a combined line and scatter chart, scrolled to the most
 * recent time. Construction sets fixed styling, a grid-background band between ChartManager's
 * lower and upper limits, and Y ranges that depend on the glucose unit; the attribute constructor
 * then configures both axes. paint() rebuilds the data from the shared ChartManager on every call:
 * two invisible limit lines and the glucose line sets, plus the calSet, bgSet and eventSet scatter
 * sets. It then bounds the X axis to startDate through endDate and scrolls to the end. refresh()
 * reapplies the bounds without scrolling, and moveToDay/moveToTime reposition the view; each of
 * these then rescales Y.
 */
package com.zenlator.cgms.chart

import android.content.Context
import android.graphics.Color
import android.graphics.DashPathEffect
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.LogUtils
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.data.ScatterData
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet
import com.zenlator.cgms.R
import com.zenlator.cgms.chart.dataset.GlucoseDataSet
import com.zenlator.cgms.chart.uitl.XAxisUtils
import com.zenlator.cgms.manager.ChartManager
import com.zenlator.cgms.manager.UnitManager
import com.zenlator.cgms.util.getStartOfTheDay
import com.zenlator.cgms.util.ThemeUtils
import com.zenlator.cgms.util.TimeUtils
import com.zenlator.cgms.widget.chart.MyChart
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class SingleDayGlucoseChart : MyChart {
    /**
     * Views outside the chart, kept only so callers can store and fetch them through the accessors
     * below.
     */
    private var llValue: LinearLayout?= null
    private var outerDescriptionU: TextView? = null
    private var outerDescriptionUnit: TextView? = null
    private var outerDescriptionX: TextView? = null
    private var outerDescriptionY: TextView? = null
    private var outerDescriptionView: View? = null
    fun getLlValue(): LinearLayout? {
        return llValue
    }
    fun setLlValue(llValue: LinearLayout?) {
        this.llValue = llValue
    }
    fun getOuterDescriptionUnit(): TextView? {
        return outerDescriptionUnit
    }

    fun setOuterDescriptionUnit(outerDescriptionUnit: TextView?) {
        this.outerDescriptionUnit = outerDescriptionUnit
    }

    fun getOuterDescriptionX(): TextView? {
        return outerDescriptionX
    }

    fun setOuterDescriptionX(outerDescriptionX: TextView?) {
        this.outerDescriptionX = outerDescriptionX
    }

    fun getOuterDescriptionY(): TextView? {
        return outerDescriptionY
    }

    fun setOuterDescriptionY(outerDescriptionY: TextView?) {
        this.outerDescriptionY = outerDescriptionY
    }

    fun getOuterDescriptionU(): TextView? {
        return outerDescriptionU
    }

    fun setOuterDescriptionU(outerDescriptionU: TextView?) {
        this.outerDescriptionU = outerDescriptionU
    }

    fun getOuterDescriptionView(): View? {
        return outerDescriptionView
    }
    fun setOuterDescriptionView(outerDescriptionView: View?) {
        this.outerDescriptionView = outerDescriptionView
    }

    private var isValueNull: Boolean= true
    constructor(context:Context) : super(context)

    /**
     * Kotlin runs the property initializers and the init block, in declaration order, before this
     * body. So textColor and granularity are already set when the axis setup below reads them, and
     * the value read here replaces yXAxisPosition's initial 0.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        val array = context!!.obtainStyledAttributes(attrs, R.styleable.GlucoseChart)
        // Reads index 0 of the GlucoseChart styleable, with 0 as the default when the attribute is
        // absent.
        yXAxisPosition = array.getInt(0, 0)
        initChartAxisX()
        initChartAxisY()
        // Recycled only after the read, because a TypedArray must not be read once recycled.
        array.recycle()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )
    /**
     * The day window shown, from getStartOfTheDay(Date()) to the time of construction. xMin() and
     * xMax() read these on every refresh, so callers change them before paint() or refresh().
     */
    var startDate = getStartOfTheDay(Date())
    var endDate = Date()

    /**
     * Supplies the limits and datasets. It is declared above the init block so it is already
     * assigned when initBackground() runs there.
     */
    private val chartManager      = ChartManager.instance()
    var textColor:Int?    = ThemeUtils.getTypeValue(context, R.attr.colorChartText)
    /**
     * With granularity 4 this gives xRange() = 24 x units and an X label count of 7.
     */
    private var labelCount        = 6                      //X轴要显示的值的个数
    private var granularity       = 4f                     //X轴刻度细腻度
    var yXAxisPosition    = 0

    /**
     * Fixed look and interaction: no description or legend, and no scaling or touch, so the view
     * moves only through the methods below.
     */
    init {
        initBackground()
        minOffset = 0f

        extraTopOffset = 10f
        extraBottomOffset = 21f
        extraLeftOffset = 10f
        extraRightOffset = 10f

        mMaxVisibleCount = 200000

        description.isEnabled = false
        description.textColor = textColor!!
        description.textSize = 20f
        legend.isEnabled = false

        setScaleEnabled(false)
        setTouchEnabled(false)

        isDragXEnabled = true
        isDragYEnabled = false
        setDragDecelerationEnabled(false)

        setHighlightPerDragEnabled(false)
        setHighlightPerTapEnabled(false)
        setMaxHighlightDistance(10f)

        // Adds a unit-specific entry to yMaximums, which is asserted non-null here: 20 for mmol/L
        // and 400 for mg/dL; any other unit adds nothing.
        enableAutoScaleY = true
        when (UnitManager.getGlucoseUnit()) {
            UnitManager.GlucoseUnit.MMOL_PER_L -> yMaximums!!.addAll(listOf(20f))
            UnitManager.GlucoseUnit.MG_PER_DL -> yMaximums!!.addAll(listOf(400f))
            else -> {}
        }

        // No selection callbacks are wired, in line with the disabled highlighting above.
        setOnChartValueSelectedListener(null)
        onSelectX = null
    }

    /**
     * Makes the view background transparent and draws a themed grid background whose start and end
     * are the current lower and upper limits. paint() calls this again, so limit changes in
     * ChartManager show on the next paint.
     */
    fun initBackground() {
        setBackgroundColor(0)
        setDrawGridBackground(true)
        setGridBackgroundColor(ThemeUtils.getTypeValue(context, R.attr.bgHomeGlucose))

        setGridBackgroundStart(chartManager.lowerLimit)
        setGridBackgroundEnd(chartManager.upperLimit)
    }

    fun initChartAxisX() {

        val xAxis = xAxis
        xAxis.setDrawAxisLine(false)   //是否绘制轴线
        xAxis.setDrawGridLines(true)   //绘制网格线
        val colorLine = ThemeUtils.getTypeValue(context, R.attr.colorLineChart)
        xAxis.gridColor = colorLine
        xAxis.setDrawLabels(true)      //绘制标签
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.textSize=14f
        xAxis.yOffset=5f
        xAxis.textColor = textColor!!
        xAxis.granularity = granularity    //刻度细腻的
        xAxis.labelCount  = labelCount+1   //设置X轴要显示的值的个数

        // 垂直网格线
        val dashed = floatArrayOf(20f+2, 100f*10)
        xAxis.setGridDashedLine(DashPathEffect(dashed, 0f))          //X轴网格画成虚线
        xAxis.gridLineWidth = 1f                          //X轴网格线宽

        // Labels are HH:mm times. The float x is first turned back into epoch seconds, and Date
        // takes milliseconds, hence s * 1000.
        xAxis.valueFormatter = object : ValueFormatter() {

            private val mFormatD = SimpleDateFormat("MM/dd", Locale.getDefault())

            private val mFormatT = SimpleDateFormat("HH:mm", Locale.getDefault())

            override fun getFormattedValue(value: Float): String {
                val s = XAxisUtils.xToSecond(value)
                // 一天86400秒，一小时3600秒
                val h = ((s + TimeUtils.timeZoneOffsetSeconds()) % 86400) / 3600
                return if (h == 0L) {
                    mFormatT.format(Date(s * 1000))
                } else {
                    if (value - lowestVisibleX < xAxis.granularity && h % 24 < 24 - xAxis.granularity * (labelCount-1)) {
                        mFormatT.format(Date(s * 1000))
                    } else {
                        mFormatT.format(Date(s * 1000))
                    }
                }
            }
        }
    }

    /**
     * The right axis draws horizontal grid lines without labels, and the left axis draws labels
     * without grid lines. Both must share the same range for the labels to line up with the lines.
     * The upper limit line also uses the right axis, while the lower one uses the default left
     * axis.
     */
    fun initChartAxisY() {

        val axisRight = axisRight
        axisRight.setDrawAxisLine(false)
        axisRight.setDrawGridLines(true)
        axisRight.setDrawLabels(false)
        val colorLine = ThemeUtils.getTypeValue(context, R.attr.colorLineChart)
        axisRight.gridColor = colorLine
        axisRight.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)

        when (UnitManager.getGlucoseUnit()) {
            UnitManager.GlucoseUnit.MMOL_PER_L -> {
                axisRight.axisMinimum = 0f
                axisRight.axisMaximum = 30f
            }
            UnitManager.GlucoseUnit.MG_PER_DL -> {
                axisRight.axisMinimum = 0f
                axisRight.axisMaximum = 600f
            }
            else -> {}
        }

        // A forced count of 6 gives even ticks: 0, 6, 12, 18, 24, 30 for mmol/L, or 0, 120, 240,
        // 360, 480, 600 for mg/dL.
        axisRight.setLabelCount(6, true)    //y轴6个刻度
        axisRight.textSize = 14f
        axisRight.textColor = textColor!!

        val axisLeft = axisLeft
        axisLeft.setDrawAxisLine(false)
        axisLeft.setDrawGridLines(false)
        axisLeft.setDrawLabels(true)
        axisLeft.gridColor = colorLine
        axisLeft.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)

        when (UnitManager.getGlucoseUnit()) {
            UnitManager.GlucoseUnit.MMOL_PER_L -> {
                axisLeft.axisMinimum = 0f
                axisLeft.axisMaximum = 30f
            }
            UnitManager.GlucoseUnit.MG_PER_DL -> {
                axisLeft.axisMinimum = 0f
                axisLeft.axisMaximum = 600f
            }
            else -> {}
        }

        axisLeft.setLabelCount(6, true)     //y轴6个刻度
        axisLeft.textSize = 14f;
        axisLeft.textColor = textColor!!

        getAxisRight().setEnabled(true)
        getAxisLeft().setEnabled(true)
    }




    /**
     * The visible X width, read from the current axis granularity: 4 * 6 = 24 x units with the
     * defaults.
     */
    fun xRange():Float{
        return xAxis.granularity*labelCount
    }

    /**
     * Half a granularity step, which is 2 with the default of 4.
     */
    fun xMargin():Float{
        return xAxis.granularity/2
    }

    fun xMin(): Float{
        return XAxisUtils.dateToX(startDate)
    }

    /**
     * Converts endDate to chart x. Date.time is in milliseconds, hence the division by 1000 to get
     * epoch seconds.
     */
    fun xMax(): Float{
        return XAxisUtils.secondToX(0 + endDate.time/1000)
    }

    /**
     * Snaps the given time to the start of its day through TimeUtils.zeroOfDay, then scrolls
     * there.
     */
    fun moveToDay(dayInSecond: Long){
        moveToTime(TimeUtils.zeroOfDay(dayInSecond))
    }

    /**
     * Moves the viewport's left edge to the time, then requests a Y rescale through
     * delayAutoScaleY(100) rather than rescaling at once as refresh() does.
     */
    fun moveToTime(timeInSecond: Long){
        moveViewToX(XAxisUtils.secondToX(timeInSecond))
        delayAutoScaleY(100)
    }

    /**
     * 绘制图表数据
     */
    fun paint() {
        // Re-applied so the grid band follows the current ChartManager limits.
        initBackground()

        val dataSets = ArrayList<ILineDataSet?>()
        // The limit lines go first and the glucose sets after them. LineData draws sets in list
        // order, so the glucose lines are drawn over the limit lines.
        dataSets.addAll(this.generateLimitLines())
        dataSets.addAll(chartManager.glucoseSets)

        val scatterSets = ArrayList<IScatterDataSet?>()
        // The three ChartManager scatter sets are added as they are, in the order calSet, bgSet,
        // eventSet.
        scatterSets.add(chartManager.calSet)
        scatterSets.add(chartManager.bgSet)
        scatterSets.add(chartManager.eventSet)
        LogUtils.d("事件数据 ${chartManager.eventSet}")
        val combinedData = CombinedData()
        combinedData.setData(LineData(dataSets))
        combinedData.setData(ScatterData(scatterSets))

        // Replaces whatever the chart showed before. The axis bounds and scroll position are set
        // afterwards by refreshAndMove().
        data = combinedData

        refreshAndMove()
    }

    /**
     * 生成上下限线条
     * @return 上限和下限两条线
     */
    private fun generateLimitLines(): List<LineDataSet> {
        //上限
        var upLine = LineDataSet(listOf(
            Entry(xMin(), chartManager.upperLimit.toFloat()),
            Entry(xMax(), chartManager.upperLimit.toFloat())
        ), "")
        // Each limit line has two entries, at xMin() and xMax(), so it spans the whole day window
        // at a constant value. Only this upper line is tied to the right axis.
        upLine.axisDependency = YAxis.AxisDependency.RIGHT
        upLine.setDrawValues(false)
        upLine.setDrawCircles(false)
        // With a transparent color and zero width, both lines add entries at the limit values
        // without drawing a visible stroke.
        upLine.color = Color.TRANSPARENT                //线颜色
        upLine.lineWidth = 0f                           // 线条粗细
        upLine.isHighlightEnabled = false               // 点击图表显示十字叉

        //下限
        val downLine = LineDataSet(listOf(
            Entry(xMin(), chartManager.lowerLimit.toFloat()),
            Entry(xMax(), chartManager.lowerLimit.toFloat())
        ), "")
        downLine.setDrawValues(false)
        downLine.setDrawCircles(false)
        downLine.color = Color.TRANSPARENT              //线颜色
        downLine.lineWidth = 0f                         // 线条粗细
        downLine.isHighlightEnabled = false             // 点击图表显示十字叉

        upLine.setDrawFilled(false)
        return listOf(upLine, downLine)
    }


    /**
     * Reapplies granularity, the day bounds from startDate and endDate, and the visible width
     * without moving the viewport, then rescales Y immediately.
     */
    fun refresh() {
        setTouchable(false)
        xAxis.granularity = granularity
        xAxis.axisMinimum = xMin()
        xAxis.axisMaximum = xMax()
        setVisibleXRange(xRange())
        setVisibleXRange(xRange())
        this.autoScaleY()
    }

    /**
     * Sets the same bounds as refresh(), then moves the left edge to xMax(). MPAndroidChart clamps
     * the viewport at the axis maximum, so the view settles on the last xRange() units ending at
     * endDate.
     */
    fun refreshAndMove() {
        setTouchable(false)
        xAxis.axisMinimum = xMin()
        xAxis.axisMaximum = xMax()
        xAxis.granularity = granularity
        this.setVisibleXRange(xRange())
        this.moveViewToX(xMax())
        this.delayAutoScaleY(100)
    }

    /**
     * Requires data to be the CombinedData set by paint(), because the cast throws otherwise. It
     * also throws for any set labelled glucose that is not a GlucoseDataSet.
     */
    private fun changeStyle() {
        val data = data as CombinedData
        val dataSets = data.lineData.dataSets
        for (set in dataSets) {
            if (set.label == "glucose") {
                val realSet = set as GlucoseDataSet //变成了GlucoseDataSet
                // Below granularity 2, points are drawn as circles with no line. With the default
                // of 4, the sets get no circles and a line of width 2.
                if (granularity < 2f) {
                    realSet.setDrawCircles(true);
                    realSet.lineWidth = 0f;
                } else {
                    realSet.setDrawCircles(false);
                    realSet.lineWidth = 2f;
                }
            }
        }
    }
}
