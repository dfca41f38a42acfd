/*
 * Builds a chart view that sizes and lays itself out to a fixed 240 by 100 dp as soon as it is
 * constructed, so it has real dimensions without a parent layout. Each constructor runs the same
 * setup: a gray background with a grid band from ChartManager's limits, a hidden x axis, a
 * right-hand y axis scaled to the current glucose unit, and a "6HR" description. paint() must be
 * called to fill it, after which the chart holds the shared glucose data sets and a six-unit x
 * window that ends at the present moment.
 */
package com.zenlator.cgms.chart

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.zenlator.cgms.R
import com.zenlator.cgms.chart.uitl.XAxisUtils
import com.zenlator.cgms.manager.ChartManager
import com.zenlator.cgms.manager.UnitManager
import com.zenlator.cgms.util.BitmapUtils
import com.zenlator.cgms.widget.chart.MyChart

import java.util.ArrayList
import java.util.Date

class BitmapChart : MyChart {
    /**
     * Shared ChartManager instance that supplies the band limits, x granularity and glucose data
     * sets, all read again when paint runs.
     */
    private val chartManager = ChartManager.instance()

    constructor(context: Context?) : super(context) {
        val width = BitmapUtils.dp2px(240F)
        val height = BitmapUtils.dp2px(100F)
        // EXACTLY measure specs followed by layout give the view its final pixel size at once, so
        // later chart setup and drawing do not wait for a parent to measure it.
        this.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        this.layout(0, 0, width, height)

        initBackground()
        initChartAxisX()
        initChartAxisY()
        // With the minimum offset at zero, only the extra offsets below add padding: 10 on the top
        // and bottom and none on the sides.
        minOffset = 0f

        setExtraTopOffset(10f)
        setExtraBottomOffset(10f)
        setExtraLeftOffset(0f)
        setExtraRightOffset(0f)

        description.isEnabled = true
        // Description text sits at 20, 40 and is left-aligned, so that point marks where the label
        // begins.
        description.setPosition(20f, 40f)
        description.text = "6HR"
        description.textColor = Color.WHITE
        description.textSize = 12f
        description.textAlign = Paint.Align.LEFT

        legend.isEnabled = false
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        val width = BitmapUtils.dp2px(240F)
        val height = BitmapUtils.dp2px(100F)
        this.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        this.layout(0, 0, width, height)

        initBackground()
        initChartAxisX()
        initChartAxisY()
        minOffset = 0f

        setExtraTopOffset(10f)
        setExtraBottomOffset(10f)
        setExtraLeftOffset(0f)
        setExtraRightOffset(0f)

        description.isEnabled = true
        description.setPosition(20f, 40f)
        description.text = "6HR"
        description.textColor = Color.WHITE
        description.textSize = 12f
        description.textAlign = Paint.Align.LEFT

        legend.isEnabled = false
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val width = BitmapUtils.dp2px(240F)
        val height = BitmapUtils.dp2px(100F)
        this.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        this.layout(0, 0, width, height)

        initBackground()
        initChartAxisX()
        initChartAxisY()
        minOffset = 0f

        setExtraTopOffset(10f)
        setExtraBottomOffset(10f)
        setExtraLeftOffset(0f)
        setExtraRightOffset(0f)

        description.isEnabled = true
        description.setPosition(20f, 40f)
        description.text = "6HR"
        description.textColor = Color.WHITE
        description.textSize = 12f
        description.textAlign = Paint.Align.LEFT

        legend.isEnabled = false
    }


    /**
     * Reads lowerLimit and upperLimit from ChartManager at call time, which is why paint calls
     * this again: limits changed after construction show on the next paint.
     */
    private fun initBackground() {
        this.setBackgroundColor(resources.getColor(R.color.gray3))
        this.setDrawGridBackground(true)
        this.setGridBackgroundColor(0x40989898)
        this.gridBackgroundStart = chartManager.lowerLimit
        this.gridBackgroundEnd = chartManager.upperLimit
    }

    private fun initChartAxisX() {
        val xAxis = this.xAxis

        xAxis.setDrawAxisLine(false)            // 是否绘制轴线
        xAxis.setDrawGridLines(false)           // 设置x轴上每个点对应的线
        xAxis.gridColor = Color.GRAY            // X轴网格颜色
        xAxis.setDrawLabels(false)              // 绘制标签  还是X轴的值显示
        xAxis.position = XAxis.XAxisPosition.TOP// 设置x轴的显示位置
        xAxis.textSize = 14f                    // 设置字体大小
        xAxis.yOffset = 0f
        xAxis.textColor = Color.WHITE

        // Granularity comes from ChartManager and sets the smallest step between x-axis values.
        xAxis.granularity = chartManager.getGranularity()  // 设置间隔点
        xAxis.labelCount = 7

    }

    private fun initChartAxisY() {

        /*********************y轴绘制的点************************/
        this.majorAxis = YAxis.AxisDependency.RIGHT
        // Only the right axis is drawn, with its labels inside the plot; the left axis is turned
        // off at the end of this method.
        val yAxis = this.getAxisRight()
        yAxis.setDrawAxisLine(false)
        yAxis.setDrawGridLines(true)
        yAxis.setDrawLabels(true)

        yAxis.gridColor = Color.DKGRAY
        yAxis.position = YAxis.YAxisLabelPosition.INSIDE_CHART

        val currentGlucoseUnit = UnitManager.glucoseUnit
        // Fixed ranges per unit: 0 to 30 for mmol/L and 0 to 600 for mg/dL; with four forced
        // labels these fall at 0, 10, 20, 30 or 0, 200, 400, 600.
        when (currentGlucoseUnit) {
            UnitManager.GlucoseUnit.MMOL_PER_L -> {
                yAxis.axisMinimum = 0f
                yAxis.axisMaximum = 30.0f
            }

            UnitManager.GlucoseUnit.MG_PER_DL -> {
                yAxis.axisMinimum = 0f
                yAxis.axisMaximum = 600.0f
            }
        }

        yAxis.setLabelCount(4, true)

        yAxis.textSize = 10f
        yAxis.textColor = Color.WHITE

        // 左侧轴不显示
        this.axisLeft.isEnabled = false
    }

    /**
     * Places the glucose sets and then the current-glucose set in one LineData, wraps it in a
     * CombinedData and sets that as the chart's data, replacing whatever was shown before.
     */
    fun paint() {
        initBackground()
        val dataSets: MutableList<ILineDataSet> = ArrayList()
        dataSets.addAll(chartManager.getGlucoseSets())
        dataSets.add(chartManager.getCurrentGlucose())

        val data = CombinedData()
        if (dataSets.size != 0) {
            data.setData(LineData(dataSets))
            this.data = data
        }

        // Converts the current time in whole epoch seconds to an x value, then sets a window six
        // units wide whose right edge sits half a unit past it; for example, d = 100 gives 94.5 to
        // 100.5.
        val el = Date().time / 1000
        val d = XAxisUtils.secondToX(el)

        val xAxis = this.getXAxis()
        xAxis.axisMaximum = d +  0.5f
        xAxis.axisMinimum = d + 0.5f - 6
    }
}
