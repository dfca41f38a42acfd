/*
 * Builds the daily history screen for the displayed user: a glucose chart, high/normal/low pies
 * with percentages and estimated durations, diet, insulin, exercise and medication totals, and a
 * newest-first list of logged events that can be deleted. startTime and endTime bound the selected
 * day. The selectedDate observer resets them and calls refreshUI, which fans out into separate
 * rxLifeScope coroutines. Each coroutine queries LocalRepository for that window and writes only
 * its own views. refreshUI also runs on onResume and on every MyLiveEventBus "event" message, and
 * drops calls made within 100 ms of the previous accepted one.
 */
package com.zenlator.cgms.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.rxLifeScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SpanUtils
import com.zenlator.cgms.R
import com.zenlator.cgms.activity.settings.ThresholdManager
import com.zenlator.cgms.adapter.recyclerview.HistoryDetailAdapter
import com.zenlator.cgms.android14.liveEventBus.MyLiveEventBus
import com.zenlator.cgms.data.repository.LocalRepository
import com.zenlator.cgms.databinding.FragmentHistoryBinding
import com.zenlator.cgms.entity.HistoryDetailEntity
import com.zenlator.cgms.entity.HistoryType
import com.zenlator.cgms.entity.objectbox.event.CgmHistoryEntity
import com.zenlator.cgms.fragment.base.BaseFragmentV2
import com.zenlator.cgms.manager.ChartManager
import com.zenlator.cgms.manager.UnitManager
import com.zenlator.cgms.manager.UserInfoManager
import com.zenlator.cgms.util.getEndOfTheDay
import com.zenlator.cgms.util.getStartOfTheDay
import com.zenlator.cgms.util.convertAllPointer
import com.zenlator.cgms.util.dateHourMinute
import com.zenlator.cgms.util.setScale
import com.zenlator.cgms.util.stripTrailingZeros
import com.zenlator.cgms.util.toGlucoseValue
import com.zenlator.cgms.viewmodel.HistoryViewModel
import com.zenlator.cgms.viewmodel.base.BaseViewModel
import com.zenlator.cgms.widget.HollowPieChartView
import java.util.Date
import kotlinx.coroutines.Job
import kotlin.math.floor
import kotlin.math.roundToInt
import kotlin.ranges.coerceAtMost

class HistoryFragment : BaseFragmentV2<BaseViewModel, FragmentHistoryBinding>() {
    /**
     * Holds the list entries of one load. Every updateHistoryData run rebuilds it from empty
     * before copying it into the adapter.
     */
    private val detailSet = mutableSetOf<HistoryDetailEntity>()
    /**
     * Both bounds start as today and are replaced whenever selectedDate emits. Every query in this
     * class reads them when its coroutine runs.
     */
    var startTime = getStartOfTheDay(Date())
    var endTime = getEndOfTheDay(Date())
    /**
     * Epoch millis of the last refreshUI that passed the guard. The initial 0 lets the first call
     * through.
     */
    var lastUpdateTime: Long = 0
    /**
     * Keeps the running list load so a newer one can cancel it before detailSet is cleared and
     * refilled.
     */
    private var historyJob: Job? = null

    private lateinit var historyDetailAdapter: HistoryDetailAdapter
    private val viewModel by activityViewModels<HistoryViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        LogUtils.d("历史页面  onCreateView")
        vb = FragmentHistoryBinding.inflate(inflater)
        // The chart and the adapter are set up before the observers are registered, since
        // refreshUI reaches both.
        initChartData(vb)
        initHistoryAdapter(vb)
        viewModel.selectedDate.observe(viewLifecycleOwner) {
            startTime = getStartOfTheDay(it)
            endTime = getEndOfTheDay(it)
            refreshUI()
        }

        // Any string posted on the "event" channel triggers a full refresh, subject to the same
        // 100 ms guard.
        MyLiveEventBus.get("event", String::class.java).observe(viewLifecycleOwner) {
            LogUtils.d("PUSH_LOG 历史页面刷新UI")
            rxLifeScope.launch {
                refreshUI()
            }
        }
        return vb.root
    }


    /**
     * 刷新界面UI
     */
    fun refreshUI() {
        LogUtils.d("refreshUI")
        // A call arriving within 100 ms of the last accepted one returns without launching any
        // query. An example is the selectedDate emission and onResume landing together.
        if (System.currentTimeMillis() - lastUpdateTime < 100) {
            return
        }
        lastUpdateTime = System.currentTimeMillis()
        // Each step launches its own coroutine, so they finish in no fixed order. None of them
        // depends on another's result.
        vb.apply {
            updateChart()
            updateGlucoseStatistics(vb)
            refreshPieView(vb)
            initOverView(vb)
            updateHistoryData()
        }
    }

    /**
     * 启动生命周期方法
     */
    override fun onResume() {
        super.onResume()
        refreshUI()
        LogUtils.e("历史页面onResume")
    }

    /**
     * Classifies each valid CGM value of the day against the hyper and hypo thresholds. It turns
     * the counts into whole percentages and estimated durations, then refreshes the three pies,
     * the range labels and the percentage texts.
     */
    private fun refreshPieView(vb: FragmentHistoryBinding) {
        rxLifeScope.launch {
            var highCount = 0.0
            var normalCount = 0.0
            var lowCount = 0.0
            LocalRepository.getCgmHistory(
                startTime,
                endTime,
                UserInfoManager.instance().currentDisplayId
            ).filter { isValidGlucoseData(it) }
                .forEach {
                    // Values above hyperThreshold count as high and values below hypoThreshold as
                    // low. Everything between, including each threshold value itself, counts as
                    // normal. Records whose eventData is null are not counted.
                    it.eventData?.toFloat()?.apply {
                        if (this > ThresholdManager.hyperThreshold) {
                            highCount++
                        } else if (this < ThresholdManager.hypoThreshold) {
                            lowCount++
                        } else {
                            normalCount++
                        }
                    }

                }

            val allCount = highCount + lowCount + normalCount
            var high = 0
            var low = 0
            var normal = 0
            // Only high and low are rounded, and normal takes the remainder, so the three add to
            // 100. For example, 1 high, 1 low and 1 normal give 33, 33 and 100 - 66 = 34.
            if (allCount > 0) {
                val v1 = highCount / allCount
                high = (v1 * 100).roundToInt()
                val v2 = lowCount / allCount
                low = (v2 * 100).roundToInt()
                normal = 100 - (high + low)
            }

            // With no readings every pie gets 0 and shows "--" instead of a percentage.
            vb.pvHigh.setData(
                HollowPieChartView.PieceDataHolder(
                    high.toInt(),
                    Color.parseColor("#FFF0BE5B"),
                    ContextCompat.getColor(requireContext(), R.color.white_f5),
                    if (allCount == 0.0) "--" else "${high.toInt()}%",
                )
            )
            vb.pvNormal.setData(
                HollowPieChartView.PieceDataHolder(
                    normal.toInt(),
                    ContextCompat.getColor(requireContext(), R.color.colorGlucoseNormal),
                    ContextCompat.getColor(requireContext(), R.color.white_f5),
                    if (allCount == 0.0) "--" else "${normal.toInt()}%",
                )
            )
            vb.pvLow.setData(
                HollowPieChartView.PieceDataHolder(
                    low.toInt(),
                    Color.parseColor("#FFE15D4D"),
                    ContextCompat.getColor(requireContext(), R.color.white_f5),
                    if (allCount == 0.0) "--" else "${low.toInt()}%",
                )
            )

            // In mmol/L the thresholds, as returned by toGlucoseValue, are shown with one decimal;
            // in any other unit they are shown with none. The same rule holds for all three range
            // labels.
            val highString = if (UnitManager.getGlucoseUnit() == UnitManager.GlucoseUnit.MMOL_PER_L) {
                "> " + ThresholdManager.hyperThreshold.toGlucoseValue()
                    .setScale(1) + " " + UnitManager.getGlucoseUnit().getText()
            } else {
                "> " + ThresholdManager.hyperThreshold.toGlucoseValue()
                    .setScale(0) + " " + UnitManager.getGlucoseUnit().getText()
            }

            vb.tvHighRange.text = highString.convertAllPointer()
            val normalString = if (UnitManager.getGlucoseUnit() == UnitManager.GlucoseUnit.MMOL_PER_L) {
                ThresholdManager.hypoThreshold.toGlucoseValue()
                    .setScale(1) + " -" + ThresholdManager.hyperThreshold.toGlucoseValue()
                    .setScale(1) + " " + UnitManager.getGlucoseUnit().getText()
            } else {
                ThresholdManager.hypoThreshold.toGlucoseValue()
                    .setScale(0) + " -" + ThresholdManager.hyperThreshold.toGlucoseValue()
                    .setScale(0) + " " + UnitManager.getGlucoseUnit().getText()
            }

            vb.tvNormalRange.text = normalString.convertAllPointer()

            val lowString = if (UnitManager.getGlucoseUnit() == UnitManager.GlucoseUnit.MMOL_PER_L) {
                "< " + ThresholdManager.hypoThreshold.toGlucoseValue()
                    .setScale(1) + " " + UnitManager.getGlucoseUnit().getText()
            } else "< " + ThresholdManager.hypoThreshold.toGlucoseValue()
                .setScale(0) + " " + UnitManager.getGlucoseUnit().getText()

            vb.tvLowRange.text = lowString.convertAllPointer()

            if (allCount > 0) {
                vb.tvHighPercent.text = high.stripTrailingZeros() + "%"
                vb.tvNormalPercent.text = normal.stripTrailingZeros() + "%"
                vb.tvLowPercent.text = low.stripTrailingZeros() + "%"
                // Each reading is counted as 5 minutes, capped at a full day. For example, 120
                // readings give 600 minutes, and with 30 of them low, lowTime = 30 / 120 * 600 =
                // 150. 300 readings would give 1500, capped to 1440.
                val duaOfDay = (allCount * 5).coerceAtMost(24.0 * 60.0)
                val lowTime = (lowCount / allCount) * duaOfDay
                val highTime = (highCount / allCount) * duaOfDay
                val normalTime = (normalCount / allCount) * duaOfDay
                vb.setTimeText(vb.tvLowGlucoseTime, lowTime)
                vb.setTimeText(vb.tvHighGlucoseTime, highTime)
                vb.setTimeText(vb.tvNormalGlucoseTime, normalTime)
            } else {
                vb.tvHighPercent.text = "--"
                vb.tvNormalPercent.text = "--"
                vb.tvLowPercent.text = "--"
                vb.setTimeText(vb.tvLowGlucoseTime, 0.0)
                vb.setTimeText(vb.tvHighGlucoseTime, 0.0)
                vb.setTimeText(vb.tvNormalGlucoseTime, 0.0)
            }
        }

        // Runs on every call, outside the coroutine, so the detail panel collapses each time the
        // data is refreshed. The click listener is simply replaced.
        collapsePercentDetail(vb)
        vb.flCollapse.setOnClickListener {
            // The panel's visibility is the only state this toggle keeps.
            if (vb.llPercentDetail.visibility != View.VISIBLE) {
                expandPercentDetail(vb)
            } else {
                collapsePercentDetail(vb)
            }
        }

    }

    private fun collapsePercentDetail(vb: FragmentHistoryBinding) {
        vb.llPercentDetail.visibility = View.GONE
        vb.ivCollapse.setImageDrawable(
            ResourcesCompat.getDrawable(
                resources,
                R.drawable.ic_expand,
                null
            )
        )
    }

    private fun expandPercentDetail(vb: FragmentHistoryBinding) {
        vb.llPercentDetail.visibility = View.VISIBLE
        vb.ivCollapse.setImageDrawable(
            ResourcesCompat.getDrawable(
                resources,
                R.drawable.ic_collapse,
                null
            )
        )
    }

    /**
     * Below 60 minutes, shows the minutes with no decimals. Otherwise, shows the floored hours
     * plus the floored remaining minutes when there is a remainder. For example, 150 gives 2 hours
     * 30 min, while 120 gives just 2 hours.
     */
    private fun FragmentHistoryBinding.setTimeText(textView: TextView, minutes: Double) {
        when {
            minutes < 60 -> {
                textView.text = "${minutes.stripTrailingZeros(0)} ${getString(R.string.min)}"
            }

            else -> {
                textView.text = "${floor(minutes / 60).stripTrailingZeros()} " +
                        "${getString(R.string.hour)} " +
                        if ((minutes % 60) > 0) {
                            "${floor(minutes % 60).stripTrailingZeros()} " +
                                    getString(R.string.min)
                        } else {
                            ""
                        }
            }
        }

    }

    private fun initHistoryAdapter(vb: FragmentHistoryBinding) {
        // The adapter starts empty, and updateHistoryData fills it through setDiffNewData. Delete
        // clicks report the adapter position.
        historyDetailAdapter = HistoryDetailAdapter(mutableListOf()) { onDeleteClick(it) }
        vb.rvHistoryDetail.adapter = historyDetailAdapter
        vb.rvHistoryDetail.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        updateHistoryData()
    }

    fun onDeleteClick(position: Int) {
        // Negative positions are ignored, so removeAt is never called with one.
        if (position < 0) return
        // The row leaves the adapter's data and is animated out before the stored record is
        // deleted. The deletion itself runs later in a coroutine.
        val historyDetailEntity = historyDetailAdapter.data.removeAt(position)
        historyDetailAdapter.notifyItemRemoved(position)
        rxLifeScope.launch {
            deleteHistoryEntity(historyDetailEntity)
        }
    }

    private fun updateHistoryData() {
        //整理历史数据
        historyJob?.cancel()
        // The six sources are read one after another in this one coroutine, each adding to
        // detailSet. Their order does not set the display order, because the result is sorted by
        // time afterwards.
        historyJob = rxLifeScope.launch {
            detailSet.clear()
            addDietHistory()
            addInjectionHistory()
            addSportHistory()
            addMedicineHistory()
            addOtherMarkHistory()
            addFingerBloodHistory()

            // 排序, 并设置ItemDiff回调对象
            historyDetailAdapter.setDiffCallback(object : DiffUtil.ItemCallback<HistoryDetailEntity>() {
                // Two entries are the same row only when both the record id and the type match, so
                // records from different sources that share an idx stay separate.
                override fun areItemsTheSame(
                    oldItem: HistoryDetailEntity,
                    newItem: HistoryDetailEntity
                ): Boolean =
                    oldItem.idForRealEntity == newItem.idForRealEntity && oldItem.type == newItem.type

                override fun areContentsTheSame(
                    oldItem: HistoryDetailEntity,
                    newItem: HistoryDetailEntity
                ): Boolean = oldItem == newItem
            })
            // A new list is built from detailSet on every load and sorted newest first before
            // being diffed against what the adapter shows.
            historyDetailAdapter.setDiffNewData(mutableListOf<HistoryDetailEntity>().apply {
                this.addAll(detailSet)
                if (this.size > 1) {
                    sortWith(compareByDescending { it.time })
                }
            })
        }
    }

    /**
     * Like the other add*History methods, maps each record of one kind in the window to a list
     * entry with its own icon and timestamp. Entries are deletable only when no share user is set.
     */
    private suspend fun addOtherMarkHistory() {
        LocalRepository.getOthersMarksHistory(
            startTime,
            endTime,
            UserInfoManager.instance().currentDisplayId
        ).let { markHistory ->
            LogUtils.d("markHistory大小 ${markHistory.size}")
            markHistory.forEach {
                val historyDetailEntity = HistoryDetailEntity()
                historyDetailEntity.idForRealEntity = it.idx
                historyDetailEntity.type = HistoryType.OTHER_MARK.value
                historyDetailEntity.time = it.createTime.time
                historyDetailEntity.resourceId = R.drawable.ic_other_mark
                historyDetailEntity.title = it.content
                historyDetailEntity.deletable = deletable

                detailSet.add(historyDetailEntity)
            }
        }
    }

    private suspend fun addFingerBloodHistory() {
        LocalRepository.getBloodGlucoseHistory(
            startTime,
            endTime,
            UserInfoManager.instance().currentDisplayId
        ).let { fingerBloodList ->
            LogUtils.d("fingerBloodList大小 ${fingerBloodList.size}")
            fingerBloodList.forEach {
                val historyDetailEntity = HistoryDetailEntity()
                historyDetailEntity.idForRealEntity = it.idx
                historyDetailEntity.type = HistoryType.FINGER_BLOOD.value
                historyDetailEntity.time = it.testTime.time
                historyDetailEntity.resourceId = R.drawable.ic_bg_cal
                historyDetailEntity.deletable = deletable

                // The title joins the event description and the value description.
                // convertAllPointer is applied to the value part only.
                historyDetailEntity.title = it.getEventDescription(resources) + ": " +
                        it.getValueDescription(resources).convertAllPointer()
                detailSet.add(historyDetailEntity)
            }
        }
    }

    private suspend fun addInjectionHistory() {
        LocalRepository.getInjectionHistoryAllVersion(
            startTime,
            endTime,
            UserInfoManager.instance().currentDisplayId
        ).apply {
            forEach {
                val historyDetailEntity = HistoryDetailEntity()
                historyDetailEntity.idForRealEntity = it.idx
                historyDetailEntity.type = HistoryType.INJECTION.value
                // The row's time comes from injectionTime, not from when the record was created.
                historyDetailEntity.time = it.injectionTime.time
                historyDetailEntity.resourceId = R.drawable.ic_yds
                historyDetailEntity.title = it.getEventDescription(resources)
                historyDetailEntity.deletable = deletable
                detailSet.add(historyDetailEntity)
            }
        }
    }

    private suspend fun addSportHistory() {
        LocalRepository.getSportHistoryAllVersion(
            startTime,
            endTime,
            UserInfoManager.instance().currentDisplayId
        ).apply {
            forEach {
                val historyDetailEntity = HistoryDetailEntity()
                historyDetailEntity.idForRealEntity = it.idx
                historyDetailEntity.type = HistoryType.EXERCISE.value
                historyDetailEntity.time = it.time.time
                historyDetailEntity.resourceId = R.drawable.ic_excise
                historyDetailEntity.title = it.getEventDescription(resources)
                historyDetailEntity.deletable = deletable
                detailSet.add(historyDetailEntity)
            }
        }
    }

    private suspend fun addMedicineHistory() {
        LocalRepository.getMedicineHistoryAllVersion(
            startTime,
            endTime,
            UserInfoManager.instance().currentDisplayId
        ).apply {
            forEach {
                val historyDetailEntity = HistoryDetailEntity()
                historyDetailEntity.idForRealEntity = it.idx
                historyDetailEntity.type = HistoryType.MEDICINE.value
                historyDetailEntity.time = it.time.time
                historyDetailEntity.resourceId = R.drawable.ic_use_medical
                historyDetailEntity.title = it.getEventDescription(resources)
                historyDetailEntity.deletable = deletable
                detailSet.add(historyDetailEntity)
            }
        }
    }

    private suspend fun addDietHistory() {
        LocalRepository.getDietHistoryAllVersion(
            startTime,
            endTime,
            UserInfoManager.instance().currentDisplayId
        ).apply {
            forEach { entity ->

                val historyDetailEntity = HistoryDetailEntity()
                historyDetailEntity.idForRealEntity = entity.idx
                historyDetailEntity.type = HistoryType.DIET.value
                historyDetailEntity.time = entity.mealTime.time
                historyDetailEntity.resourceId = R.drawable.ic_have_food
                historyDetailEntity.deletable = deletable

                // A meal gets three macro lines only when it has items. Carbohydrate, protein and
                // fat are each summed over all items and shown through stripTrailingZeros(3) with
                // the gram label.
                if (entity.relList.isNotEmpty()) {
                    var fat = 0.0
                    var protein = 0.0
                    var carbohydrate = 0.0
                    entity.relList.forEach {
                        fat += it.fat
                        protein += it.protein
                        carbohydrate += it.carbohydrate
                    }

                    historyDetailEntity.contentList.add(
                        getString(R.string.carb)
                                + ": "
                                + carbohydrate.stripTrailingZeros(3) +
                                " "
                                + getString(R.string.g)
                    )

                    historyDetailEntity.contentList.add(
                        getString(R.string.protein)
                                + ": "
                                + protein.stripTrailingZeros(3) +
                                " " + getString(R.string.g)
                    )
                    historyDetailEntity.contentList.add(
                        getString(R.string.fat)
                                + ": "
                                + fat.stripTrailingZeros(3) +
                                " " + getString(R.string.g)
                    )
                }

                historyDetailEntity.title =
                    entity.getEventDescription(resources)

                detailSet.add(historyDetailEntity)
            }
        }
    }

    // 分享者不能删除
    private val deletable: Boolean
        get() = UserInfoManager.getShareUserEntity() == null

    /**
     * 初始化图表数据
     */
    private fun initChartData(vb: FragmentHistoryBinding) {
        // Sets the chart up for the initial window. Later windows reach the chart through
        // updateChart.
        vb.tvGlucoseUnit.text = UnitManager.getGlucoseUnit().getText()
        vb.chart.apply {
            startDate = startTime
            endDate = endTime
            refresh()
        }
    }

    private fun updateGlucoseStatistics(vb: FragmentHistoryBinding) {
        rxLifeScope.launch {
            updateGlucoseStatisticsAsync(vb)
        }
    }

    /**
     * A record counts as glucose data only when eventType is 7 or 8 and eventWarning is not -1.
     * refreshPieView uses this filter; updateChart passes every record.
     */
    fun isValidGlucoseData(it: CgmHistoryEntity) =
        (it.eventType == 7 || it.eventType == 8) && it.eventWarning != -1


    /**
     * 更新图表
     */
    private fun updateChart() {
        rxLifeScope.launch {
            vb.chart.apply {
                // All of the day's CGM records go to ChartManager first. Then the chart's bounds
                // are reset and it is redrawn.
                ChartManager.instance().updateGlucoseSets(
                    LocalRepository.getCgmHistory(
                        startTime,
                        endTime,
                        UserInfoManager.instance().currentDisplayId
                    )
                )
                vb.chart.startDate = startTime
                vb.chart.endDate = endTime

                removeHighLine()
                paint()

                LogUtils.d("updateChart 开始时间 ${dateHourMinute(vb.chart.startDate)}")
                LogUtils.d("updateChart 结束时间 ${dateHourMinute(vb.chart.endDate)}")
            }
        }
    }

    /**
     * 初始化饮食、运动概述
     */
    private fun initOverView(vb: FragmentHistoryBinding) {
        // Computes the day's totals in sequence within one coroutine. Each total becomes null,
        // shown as "--", when its source list is empty. It stays 0 when records exist but have no
        // contents.
        rxLifeScope.launch {
            val dietList = LocalRepository.getDietHistoryAllVersion(
                startTime, endTime,
                UserInfoManager.instance().currentDisplayId
            )
            // These totals are nullable so that the empty-day case can reach setOverViewData as
            // null.
            var carbohydrate: Double? = 0.0
            var fat: Double? = 0.0
            var protein: Double? = 0.0
            dietList.forEach { diet ->
                diet.relList.forEach { relItem ->
                    fat = fat?.plus(relItem.fat)
                    protein = protein?.plus(relItem.protein)
                    carbohydrate = carbohydrate?.plus(relItem.carbohydrate)
                }
            }

            if (dietList.isEmpty()) {
                fat = null
                protein = null
                carbohydrate = null
            }

            setOverViewData(vb.tvCarbohydrateWeight, carbohydrate, getString(R.string.g))
            setOverViewData(vb.tvFatWeight, fat, getString(R.string.g))
            setOverViewData(vb.tvProteinWeight, protein, getString(R.string.g))

            var totalInsulinDosage: Double? = 0.0
            val insulinEntityList =
                LocalRepository.getInjectionHistoryAllVersion(
                    startTime, endTime,
                    UserInfoManager.instance().currentDisplayId
                )
            insulinEntityList.forEach { insulinEntity ->
                LogUtils.d("胰岛素注射数据 insulinEntity.detailList :${insulinEntity.relList?.joinToString(",")}")
                // An injection with no items adds its insulinDosage, if set. One with items adds
                // the sum of the item quantities and ignores insulinDosage.
                if (insulinEntity.relList.isNullOrEmpty()) {
                    insulinEntity.insulinDosage?.let {
                        totalInsulinDosage = totalInsulinDosage?.plus(it)
                    }
                } else {
                    insulinEntity.relList?.forEach {
                        totalInsulinDosage = totalInsulinDosage?.plus(it.quantity)
                    }
                }
            }

            if (insulinEntityList.isEmpty()) {
                totalInsulinDosage = null
            }

            setOverViewData(vb.tvInsulinDose, totalInsulinDosage, "U")

            var totalTime: Double? = 0.0
            // 增加运动数据的相关代码
            val sportList = LocalRepository.getSportHistoryAllVersion(
                startTime,
                endTime,
                UserInfoManager.instance().currentDisplayId
            )
            sportList.forEach {
                // An exercise record with no items adds its duration, or 0 when that is null. With
                // items, each quantity is scaled by the ratio of its unit from getTimeUnitList, or
                // by 1.0 when the unit code is not found. For example, quantity 2 in a unit with
                // ratio 60 adds 120.
                if (it.relList.isEmpty()) {
                    totalTime = totalTime?.plus(it.duration ?: 0)
                } else {
                    it.relList.forEach {
                        val ratio =
                            UnitManager.getTimeUnitList().find { unit -> unit.code == it.unit }?.ratio
                                ?: 1.0
                        totalTime = totalTime?.plus(it.quantity * ratio)
                    }
                }
            }

            if (sportList.isEmpty()) {
                totalTime = null
            }
            setOverViewData(vb.tvExerciseTime, totalTime, getString(R.string.min))
            var totalTimes: Int? = 0
            // 增加用药数据的相关代码
            LocalRepository.getMedicineHistoryAllVersion(
                startTime,
                endTime,
                UserInfoManager.instance().currentDisplayId
            ).apply {
                // Medication shows how many records the day has, not any dosage.
                if (isNotEmpty()) {
                    totalTimes = this.size
                } else {
                    totalTimes = null
                }
            }
            setOverViewData(vb.tvMedicationTimes, totalTimes, getString(R.string.times))
        }
    }

    private fun setOverViewData(textView: TextView, number: Number?, unit: String) {
        // Null shows "--" at 30 sp. A number is drawn at 30 sp, followed by the unit at 12 sp in
        // the history_count_unit colour.
        when (number) {
            null -> {
                textView.text = "--"
                textView.textSize = 30f
            }

            else -> {
                textView.text = SpanUtils.with(textView)
                    .append(number.stripTrailingZeros(3))
                    .setFontSize(ConvertUtils.sp2px(30f))
                    .append(unit)
                    .setFontSize(ConvertUtils.sp2px(12f))
                    .setForegroundColor(
                        resources.getColor(
                            R.color.history_count_unit,
                            requireContext().theme
                        )
                    )
                    .create()
            }
        }
    }
}

/**
 * The number of minutes in a day, 24 * 60.
 */
const val onDayMinutes = 1440.0
