/*
 * Builds a glucose trends screen from stored CGM history. onResume fixes the date anchors and
 * calls update, which queries ObjectBox for the chosen range, bins each reading into a
 * day-by-5-minute grid and passes that grid to runCgat. runCgat takes statistics from CGA and
 * fills the summary texts, the pie chart and the percentile band chart. A second multi-day chart
 * is redrawn from the ExpandableGrid's item list through updateMultiChart and addLineData. The
 * report button runs a chain of view-model results: healthData builds a report URL, assessReport
 * starts the download, and a "padDownload" bus event opens PdfActivity. startDate, endDate and
 * mNumGlucose are shared state: update and runCgat write them, and the report button reads them.
 */
package com.zenlator.cgms.fragment

import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.DashPathEffect
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.rxLifeScope

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.ToastUtils
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IFillFormatter
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.kongzue.dialog.v3.TipDialog
import com.kongzue.dialog.v3.WaitDialog
import com.zenlator.cgat.CGA
import com.zenlator.cgms.CgmsApplication
import com.zenlator.cgms.R
import com.zenlator.cgms.activity.PdfActivity
import com.zenlator.cgms.activity.settings.ThresholdManager
import com.zenlator.cgms.android14.liveEventBus.MyLiveEventBus
import com.zenlator.cgms.dialog.CalendarDialog
import com.zenlator.cgms.dialog.ConfirmDialog
import com.zenlator.cgms.dialog.MessageDialog
import com.zenlator.cgms.entity.ShareUserEntity
import com.zenlator.cgms.entity.objectbox.event.CgmHistoryEntity
import com.zenlator.cgms.entity.objectbox.event.CgmHistoryEntity_
import com.zenlator.cgms.fragment.base.BaseFragment
import com.zenlator.cgms.fragment.trends.ExpandableGrid
import com.zenlator.cgms.fragment.trends.LbgiCursorView
import com.zenlator.cgms.fragment.trends.MultiChart
import com.zenlator.cgms.fragment.trends.MultiDayBGItem
import com.zenlator.cgms.fragment.trends.MultiDayBGManager
import com.zenlator.cgms.fragment.trends.PieChartView
import com.zenlator.cgms.http.Url
import com.zenlator.cgms.manager.LanguageUnitManager
import com.zenlator.cgms.manager.TransmitterManager
import com.zenlator.cgms.manager.UnitManager
import com.zenlator.cgms.manager.UserInfoManager
import com.zenlator.cgms.util.AppIdentifyUtil
import com.zenlator.cgms.util.LogUtils
import com.zenlator.cgms.util.ThemeUtils
import com.zenlator.cgms.util.To1Num
import com.zenlator.cgms.util.convertAllPointer
import com.zenlator.cgms.util.convertPointer
import com.zenlator.cgms.util.dateAndYMD
import com.zenlator.cgms.util.downloadReport
import com.zenlator.cgms.util.equal
import com.zenlator.cgms.util.getPrivacyPhone
import com.zenlator.cgms.util.toGlucoseString
import com.zenlator.cgms.util.toGlucoseStringWithUnit
import com.zenlator.cgms.util.toGlucoseValue
import com.zenlator.cgms.viewmodel.SettingsViewModel
import com.zenlator.cgms.widget.chart.TrendsChart

import io.objectbox.Box

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.LinkedHashMap
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.roundToInt
import kotlin.ranges.coerceAtLeast

/**
 * vm is the SettingsViewModel from BaseFragment; the fragment is also the click listener for the
 * info titles, whose dialogs are chosen in onClick.
 */
class TrendsFragmentV2 : BaseFragment<SettingsViewModel>(), View.OnClickListener {

    /**
     * Inflated in onCreateView; every later method looks views up through it, so none may run
     * before onCreateView.
     */
    private lateinit var root: View
    /**
     * Written only by update: startDate is the first day of the range, and endDate is the last day
     * of the range (the day before the exclusive end that update receives). The report button and
     * the report URL read both.
     */
    var startDate: Date? = null
    var endDate: Date? = null
    /**
     * Midnight at the start of tomorrow, so it can serve as an exclusive end that still takes in
     * today's readings. These anchors are set in onResume, which must run before the preset
     * choices in openCalendar use them.
     */
    private lateinit var dateToday: Date
    private lateinit var dateLastWeek: Date
    private lateinit var dateLast14days: Date
    private lateinit var dateLastMonth: Date
    /**
     * Readings in one full day at one reading per 5 minutes: 24 * 60 / 5 = 288. The same number is
     * the slot count per day in update and the length of the chart arrays.
     */
    private val ONE_DAY_NUM_GLUCOSE = 24 * 60 / 5
    /**
     * Number of readings counted by the last CGA run. The report button needs at least 5 * 288 =
     * 1440.
     */
    var mNumGlucose: Int = 0

    /**
     * Scratch list that updateMultiChart refills with the histories of checked items, only to pick
     * the y-axis maximum.
     */
    private val allData = ArrayList<CgmHistoryEntity>()
    /**
     * Wires the listeners and LiveData/bus observers to the view lifecycle and shows an empty pie.
     * No data is queried here; the first query runs in onResume.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        root = inflater.inflate(R.layout.fragment_trends_v2, container, false)
        // Unit label for the current glucose unit; runCgat writes it again so that a unit change
        // shows after the next refresh.
        root.findViewById<TextView>(R.id.tv_unit).text = UnitManager.getGlucoseUnit().text
        root.findViewById<TextView>(R.id.txt_title_tir).setOnClickListener(this)
        root.findViewById<TextView>(R.id.txt_title_agp).setOnClickListener(this)
        root.findViewById<TextView>(R.id.txt_title_LBGI).setOnClickListener(this)
        root.findViewById<AppCompatTextView>(R.id.tv_average).setOnClickListener(this)
        root.findViewById<AppCompatTextView>(R.id.tv_average).setOnClickListener(this)
        root.findViewById<TextView>(R.id.txt_title_glucose).setOnClickListener(this)
        // Tapping the date strip opens the range picker, which feeds update.
        root.findViewById<LinearLayout>(R.id.rl_date_space).setOnClickListener {
            openCalendar()
        }

        // Reads startDate and endDate with !!, so it depends on update having run (onResume does
        // this).
        root.findViewById<ImageView>(R.id.iv_generation_agp).setOnClickListener {
            val duration = endDate!!.time - startDate!!.time
            // Readings must cover at least 5 days' worth (1440) and the span must be at most 15
            // days. The span is measured to the stored last day, so a 14-day preset gives 13 days
            // and passes, while a 30-day preset gives 29 days and gets the gap-time dialog. Both
            // dialogs call vm.getUserHealth on confirm; only the text differs.
            if (mNumGlucose >= ONE_DAY_NUM_GLUCOSE * 5 && duration <= 15 * (24 * 60 * 60 * 1000)) {
                ConfirmDialog.show(
                    activity as AppCompatActivity,
                    getString(R.string.trends_title_agp),
                    getString(R.string.trends_content_agp)
                ) {
                    vm.getUserHealth()
                }
            } else {
                ConfirmDialog.show(
                    activity as AppCompatActivity,
                    getString(R.string.trends_gap_time_title),
                    getString(R.string.trends_gap_time_content)
                ) {
                    vm.getUserHealth()
                }
            }
        }

        // Asks for the profile; the observer below copies each result into UserInfoManager inside
        // the lifecycle scope.
        vm.getProfile()
        vm.getProfileData.observe(viewLifecycleOwner) { entity ->
            rxLifeScope.launch {
                UserInfoManager.instance().updateProfile(entity)
            }
        }

        // Runs only while the fragment is visible, so a result that arrives while it is hidden
        // does not start a report.
        vm.healthData.observe(viewLifecycleOwner) {
            if (isVisible) {
                // Eleven %s placeholders, filled by position in String.format below; the argument
                // order must match this template exactly.
                val url =
                    "${Url.agpUrl}/aidex?id=%s&birthday=%s&name=%s&device=%s&start=%s&end=%s&gender=%s&email=%s&unit=%s&timeZone=%s&brand=%s"
                val name = StringBuffer()
                var birthday = ""
                val id: String = UserInfoManager.instance().userId
                val username: String = UserInfoManager.instance().phone
                val device: String =
                    TransmitterManager.instance().defaultModel?.entity?.deviceSn ?: ""
                val unit: Int = UnitManager.getGlucoseUnit().index
                // These locals shadow the fields; they hold the range formatted by dateAndYMD, or
                // null when update has not run.
                var startDate = this@TrendsFragmentV2.startDate?.dateAndYMD()
                var endDate = this@TrendsFragmentV2.endDate?.dateAndYMD()
                var gender = ""
                // The name comes from the first record only: fullName if it is non-empty, else the
                // non-blank given, middle and surname parts, each followed by a space except the
                // surname. For example, given "A" and surname "B" gives "A B".
                if (it != null && it.records?.isNotEmpty() == true) {
                    if (it.records[0].fullName.isNullOrEmpty()) {
                        if (!it.records[0].givenName.isNullOrBlank()) {
                            name.append("${it.records[0].givenName} ")
                        }
                        if (!it.records[0].middleName.isNullOrBlank()) {
                            name.append("${it.records[0].middleName} ")
                        }
                        if (!it.records[0].surname.isNullOrBlank()) {
                            name.append("${it.records[0].surname}")
                        }
                    } else {
                        name.append(it.records[0].fullName)
                    }
                    gender = "${it.records[0].genderStr}"
                    birthday = "${it.records[0].birthDate}"

                }
                var timeZone = TimeZone.getDefault()

                // Only the name goes through Uri.encode; every other value is placed into the
                // query string as it is.
                val result = String.format(
                    url,
                    id,
                    birthday,
                    Uri.encode(name.toString()),
                    device,
                    startDate,
                    endDate,
                    gender,
                    username,
                    unit,
                    timeZone.id,
                    AppIdentifyUtil.instance().getBrandName()
                )
                // LinkedHashMap keeps url before userId in the request sent by vm.assessReport.
                val hashMap = LinkedHashMap<String, String>().apply {
                    put("url", result)
                    put("userId", id)
                }
                LogUtils.data("result : $hashMap")
                vm.assessReport(hashMap)
            }
        }
        // The result is either a download URL or, when RegexUtils.isURL rejects it, a message to
        // show. runCatching discards any exception raised inside.
        vm.assessReport.observe(viewLifecycleOwner) {
            if (isVisible) {
                runCatching {
                    if (!ActivityUtils.isActivityAlive(activity)) {
                        return@runCatching
                    }
                    LogUtils.debug("生成报告 $it，开始下载...")
                    // When the result is not a URL, the wait dialog closes here and the text is
                    // shown as a long toast; return@observe leaves the observer without starting a
                    // download.
                    if (!RegexUtils.isURL(it)) {
                        com.blankj.utilcode.util.LogUtils.e("关闭对话短")
                        WaitDialog.dismiss()
                        com.blankj.utilcode.util.LogUtils.e("关闭对话短")
                        ToastUtils.showLong(it.toString())
                        return@observe
                    }
                    // The download runs in the lifecycle coroutine scope.
                    rxLifeScope.launch {
                        vm.downloadReport(it)
                    }
                }
            }
        }

        // Registered on the view's lifecycle. The wait dialog is dismissed
        // before the activity check, so it closes even when the activity is gone.
        MyLiveEventBus.get("padDownload", Boolean::class.java).observe(viewLifecycleOwner) {
            // The dialog is dismissed first, so it closes even when the activity check fails.
            com.blankj.utilcode.util.LogUtils.e("关闭对话短")
            runCatching {
                WaitDialog.dismiss()
                if (!ActivityUtils.isActivityAlive(activity)) {
                    return@runCatching
                }
                // true opens PdfActivity; false shows an error tip with the failure string.
                if (it) {
                    LogUtils.debug("下载完成....")
                    startActivity(Intent(activity, PdfActivity::class.java))
                } else {
                    TipDialog.show(
                        activity as AppCompatActivity,
                        resources.getString(R.string.failure),
                        TipDialog.TYPE.ERROR
                    )
                }
            }
        }
        // Title rule, the same as in onResume: the home entity shows the default title; otherwise
        // the alias, else the email, else the phone masked by getPrivacyPhone.
        MyLiveEventBus.get("share", ShareUserEntity::class.java).observe(viewLifecycleOwner) {
            if (it.home) {
                requireView().findViewById<TextView>(R.id.tv_trends_title)
                    .setText(resources.getString(R.string.title_trends))
            } else {
                requireView().findViewById<TextView>(R.id.tv_trends_title).setText(
                    if (it.userAlias.isNullOrEmpty()) {
                        if (it.user?.emailAddress.isNullOrBlank()) {
                            getPrivacyPhone(it.user?.phoneNumber)
                        } else {
                            it.user?.emailAddress
                        }
                    } else {
                        it.userAlias
                    }
                )
            }
        }


        // All zeros make updatePieChart show the empty-pie text.
        updatePieChart(0.0, 0.0, 0.0, 0)

        // Each change in the grid's items (toggling a day, for example) redraws the multi-day
        // chart from the full list.
        root.findViewById<ExpandableGrid>(R.id.expandable_grid)
            .setOnDataChange { mutableList: List<MultiDayBGItem> ->
                updateMultiChart(mutableList)
            }

        return root
    }


    /**
     * Runs on every resume. It locks orientation, hides the report button while a shared user is
     * shown, and resets both charts to the last 7 days, so a range chosen earlier is replaced.
     */
    override fun onResume() {
        super.onResume()
        activity?.requestedOrientation =
            ActivityInfo.SCREEN_ORIENTATION_NOSENSOR
        root.findViewById<ImageView>(R.id.iv_generation_agp).visibility =
            if (UserInfoManager.getShareUserEntity() != null) View.GONE else View.VISIBLE

        // Moves to tomorrow and clears the time fields, giving midnight at the start of tomorrow
        // as the exclusive end.
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DATE, 1)
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        val milliseconds = calendar.timeInMillis
        dateToday = Date(milliseconds)
        // The 1000.toLong() makes each product a Long. For 30 days, 30 * 24 * 60 * 60 * 1000 =
        // 2,592,000,000, which is above Int's maximum of 2,147,483,647. A 7-day window therefore
        // covers today plus the six days before it.
        dateLastWeek = Date(milliseconds - 7 *
                24 *
                60 *
                60 *
                1000.toLong())
        dateLast14days = Date(milliseconds - 14 *
                24 *
                60 *
                60 *
                1000.toLong())
        dateLastMonth = Date(milliseconds - 30 *
                24 *
                60 *
                60 *
                1000.toLong())
        // The multi-day grid is filled with last week's days, and all of them are marked checked,
        // so every day counts toward the multi-chart's y-axis scale.
        val list = context?.let {
            MultiDayBGManager.getInstance().findDataByDays(it, dateLastWeek, dateToday)
        }
        if (list != null) {
            list.forEach {
                if (!it.checked) it.checked = true
            }
            root.findViewById<ExpandableGrid>(R.id.expandable_grid).refreshData(list)
        }
        // Draws the multi chart from whatever the grid now holds, even when context was null and
        // the grid was not refreshed.
        updateMultiChart(root.findViewById<ExpandableGrid>(R.id.expandable_grid).getDataSet())
        // Fills the summary, pie and band chart for the same 7-day window.
        update(dateLastWeek, dateToday)
        // The shaded target band of the multi chart spans the hypo to hyper thresholds, converted
        // to the display unit.
        root.findViewById<MultiChart>(R.id.chart_multi)
            .setGridBackgroundColor(Color.parseColor("#194D913C"))
        root.findViewById<MultiChart>(R.id.chart_multi)
            .setGridBackgroundStart(ThresholdManager.getHypoThreshold().toGlucoseValue())
        root.findViewById<MultiChart>(R.id.chart_multi)
            .setGridBackgroundEnd(ThresholdManager.getHyperThreshold().toGlucoseValue())
        root.findViewById<MultiChart>(R.id.chart_multi).invalidate()
        com.blankj.utilcode.util.LogUtils.d("趋势页面 onResume")
        if (UserInfoManager.getShareUserEntity() != null) {
            UserInfoManager.getShareUserEntity()?.let { it ->
                requireView().findViewById<TextView>(R.id.tv_trends_title).setText(
                    if (it.userAlias.isNullOrEmpty()) {
                        if (it.user?.emailAddress.isNullOrBlank()) {
                            getPrivacyPhone(it.user?.phoneNumber)
                        } else {
                            it.user?.emailAddress
                        }
                    } else {
                        it.userAlias
                    }
                )
            }
        } else {
            requireView().findViewById<TextView>(R.id.tv_trends_title)
                .setText(resources.getString(R.string.title_trends))
        }
    }

    /**
     * A preset choice maps 1, 2 and 3 to 7, 14 and 30 days ending at dateToday; any other value
     * does nothing. Only the custom-range callback also refreshes the multi-day grid.
     */
    private fun openCalendar() {
        CalendarDialog.show(
            getActivity() as AppCompatActivity,
            { t: Int ->
                when (t) {
                    1 -> {
                        update(dateLastWeek, dateToday)
                    }

                    2 -> {
                        update(dateLast14days, dateToday)
                    }

                    3 -> {
                        update(dateLastMonth, dateToday)
                    }
                }
            },
            { start: Date, end: Date ->
                update(start, end)
                val list = context?.let {
                    MultiDayBGManager.getInstance().findDataByDays(it, start, end)
                }
                if (list != null) {
                    requireView()
                        .findViewById<ExpandableGrid>(R.id.expandable_grid)
                        .refreshData(list)
                }
            }
        )
    }

    /**
     * Treats startDate as inclusive and endDate as exclusive. It writes the date labels and
     * fields, loads history, builds a numDay x 288 grid and hands the grid to runCgat.
     */
    private fun update(startDate: Date, endDate: Date) {
        val format: SimpleDateFormat =
            LanguageUnitManager.languageUnitByIndex(CgmsApplication.getInstance())
                .yearMonthDayDateFormat
        // The result of this block is not used; the labels use the format taken from the
        // application instance above.
        context?.let {
            LanguageUnitManager.languageUnitByIndex(requireContext()).yearMonthDayDateFormat
        }
        root.findViewById<TextView>(R.id.time_begin).text = format.format(startDate)

        // The end label shows the day before the exclusive end. For example, an end of tomorrow
        // midnight displays today.
        val cal = Calendar.getInstance()
        cal.time = endDate
        cal.add(Calendar.DATE, -1)

        root.findViewById<TextView>(R.id.time_end).text = format.format(cal.time)

        LogUtils.debug("startDate :$startDate , endDate$endDate")
        val startMs = startDate.time
        val endMs = endDate.time
        this@TrendsFragmentV2.startDate = startDate
        // The field keeps that last inclusive day, not the exclusive end used by the query.
        this@TrendsFragmentV2.endDate = cal.time
        // Whole days rounded up. Exactly 7 days gives 604800 / 86400 = 7, while 7 days plus one
        // hour gives 8. Milliseconds are divided down to seconds as a Long before the conversion
        // to double.
        val numDay =
            (ceil(((endDate.time - startDate.time) / 1000).toDouble() / TimeUnit.DAYS.toSeconds(1)).toInt())
        val eventHistoryBox: Box<CgmHistoryEntity> = CgmsApplication.boxStore.boxFor(
            CgmHistoryEntity::class.java
        )
        // Chains conditions on eventType (7 or 8), on eventWarning (null or not -1) and on
        // deviceTime between startMs and endMs (ObjectBox between includes both ends), newest
        // first.
        val sb = eventHistoryBox.query()
            .equal(CgmHistoryEntity_.eventType, 7L)
            .or()
            .equal(CgmHistoryEntity_.eventType, 8L)
            .isNull(CgmHistoryEntity_.eventWarning)
            .or()
            .notEqual(CgmHistoryEntity_.eventWarning, -1L)
            .between(CgmHistoryEntity_.deviceTime, startMs, endMs)
            .orderDesc(CgmHistoryEntity_.deviceTime)
        // Rows are scoped by authorizationId to the signed-in user, or to the shared user when one
        // is being viewed.
        if (UserInfoManager.getShareUserEntity() == null) {
            sb.equal(CgmHistoryEntity_.authorizationId, UserInfoManager.instance().userId)
        } else {
            sb.equal(CgmHistoryEntity_.authorizationId, UserInfoManager.getShareUserEntity()?.id ?: "")
        }
        val histories: List<CgmHistoryEntity> = sb.build().find()
        // The empty-state text follows the raw query result; updatePieChart later sets it again
        // from the percentages.
        requireView().findViewById<TextView>(R.id.txt_empty_pies)
            .setVisibility(if (histories.isEmpty()) View.VISIBLE else View.GONE)
        // A slot that gets no reading stays 0.0.
        val glucoseArray = Array(numDay) { DoubleArray(288) }

        for (history in histories) {
            // The day and the 5-minute slot come from the offset from startMs. A reading 1 day 2 h
            // 7 min in gives dayIndex 1 and 1567 min / 5 = 313 slots; 313 - 288 = slot 25. Rows
            // arrive newest first, so within a slot the earliest reading is written last and kept.
            val dayIndex = ((history.deviceTime.time - startMs) / (24 * 60 * 60 * 1000)).toInt()

            val slotIndex =
                ((history.deviceTime.time - startMs) / (5 * 60 * 1000)).toInt() - dayIndex * 288

            // A reading exactly at endMs has an offset of numDay whole days (for a whole-day
            // range) and is dropped here, because between also matches it.
            if (dayIndex >= numDay) {
                continue
            }

            // 判断血糖值是否正常，如果不正常则直接以极值赋值
            if (history.eventData!! < 2) {
                // For example, a stored 1.5 is written as 2.0 and 27.3 as 25.0; values inside
                // 2..25 go in unchanged.
                glucoseArray[dayIndex][slotIndex] = 2.0
            } else if (history.eventData!! > 25) {
                glucoseArray[dayIndex][slotIndex] = 25.0
            } else {
                glucoseArray[dayIndex][slotIndex] = history.eventData!!.toDouble()
            }

        }

        runCgat(glucoseArray, numDay)
    }

    /**
     * Turns the slot grid into every figure on the screen. Sections with too little data fall back
     * to dashes, zeros or a flat chart.
     */
    private fun runCgat(glucoseArray: Array<DoubleArray>, numDay: Int) {
        val cga = CGA(glucoseArray)

        // Each percentile result passes through getValidArray, which returns null when too many
        // slots are NaN; a null array leaves its band or line out of the chart.
        val daily50 = cga.getDailyTrendPrctile(50.0)
        val daily50Array = getValidArray(daily50)
        val daily25 = cga.getDailyTrendPrctile(25.0)
        val daily25Array = getValidArray(daily25)
        val daily75 = cga.getDailyTrendPrctile(75.0)
        val daily75Array = getValidArray(daily75)
        val daily10 = cga.getDailyTrendPrctile(10.0)
        val daily10Array = getValidArray(daily10)
        val daily90 = cga.getDailyTrendPrctile(90.0)
        val daily90Array = getValidArray(daily90)

        val numArr = cga.periodNUM
        // The reading count is the last element of periodNUM.
        mNumGlucose = numArr[numArr.lastIndex].toInt()

        // Cut points 0, hypo, hyper and 30. From the last row of getPeriodPT, columns 0, 1 and 2
        // are used as the low, in-range and high percentages.
        val pctValues = doubleArrayOf(
            0.0,
            ThresholdManager.getHypoThreshold().toDouble(),
            ThresholdManager.getHyperThreshold().toDouble(),
            30.0
        )
        val pt = cga.getPeriodPT(pctValues)

        // With less than a full day's worth (288 readings), the percentages and the mean are
        // forced to 0.0 instead of taken from CGA.
        var recentPT = if (mNumGlucose < ONE_DAY_NUM_GLUCOSE) 0.0 else pt.get(pt.lastIndex).get(0)
        var recentNT = if (mNumGlucose < ONE_DAY_NUM_GLUCOSE) 0.0 else pt.get(pt.lastIndex).get(1)
        var recentHT = if (mNumGlucose < ONE_DAY_NUM_GLUCOSE) 0.0 else pt.get(pt.lastIndex).get(2)
        val recentValue =
            if (mNumGlucose < ONE_DAY_NUM_GLUCOSE) 0.0 else cga.periodMBG.last()
        val lbgi = if (mNumGlucose >= ONE_DAY_NUM_GLUCOSE) cga.getLBGI() else 0.0
        // Coverage equals readings * 100 / (288 * days). For example, 1000 readings over 7 days
        // gives 100000 / 2016 ≈ 49.6, shown as 50.
        val deliveryPercent = mNumGlucose.toFloat() * 100 / (ONE_DAY_NUM_GLUCOSE * numDay)
        requireView().findViewById<TextView>(R.id.tv_cover_time_value).text = "${deliveryPercent.roundToInt()}"
        requireView().findViewById<TextView>(R.id.tv_monitor_times_value).text = "$mNumGlucose"

        var lbgiValue = BigDecimal.ZERO
        // BigDecimal(double) keeps the exact binary value, and FLOOR then cuts it to one decimal:
        // 2.37 becomes 2.3. A value of 0.0 (too few readings) puts the cursor at 0.
        val e = lbgiValue.add(BigDecimal(lbgi).setScale(1, RoundingMode.FLOOR))
        requireView().findViewById<LbgiCursorView>(R.id.cursor_view).setValue(e.toFloat())

        val hbalc = cga.getHBA1C()
        // NaN shows dashes and hides the marker; 7 or above shows the marker.
        if (hbalc.isNaN()) {
            root.findViewById<TextView>(R.id.trend_hemoglobin).text = "— —"
            root.findViewById<ImageView>(R.id.iv_hemoglobin_trends).visibility = View.GONE
        } else {
            root.findViewById<TextView>(R.id.trend_hemoglobin).text =
                To1Num(hbalc).convertPointer()
            if (hbalc >= 7) {
                root.findViewById<ImageView>(R.id.iv_hemoglobin_trends).visibility = View.VISIBLE
            } else {
                root.findViewById<ImageView>(R.id.iv_hemoglobin_trends).visibility = View.GONE
            }
        }

        // The average shows dashes under one day's worth of readings or when the mean is NaN.
        if (mNumGlucose < ONE_DAY_NUM_GLUCOSE) {
            root.findViewById<TextView>(R.id.tv_glucose_average).text = "— —"
        } else {
            if (recentValue.isNaN()) {
                root.findViewById<TextView>(R.id.tv_glucose_average).text = "— —"
            } else {
                root.findViewById<TextView>(R.id.tv_glucose_average).text =
                    recentValue.toFloat().toGlucoseString().convertPointer()
            }
        }
        // The marker shows when the mean lies outside 4.3–6.6, the same bounds quoted in the
        // average info dialog, and there are strictly more than 288 readings.
        if ((recentValue > 6.6 || recentValue < 4.3) && mNumGlucose > ONE_DAY_NUM_GLUCOSE) {
            root.findViewById<ImageView>(R.id.iv_glucose_trends).visibility = View.VISIBLE
        } else {
            root.findViewById<ImageView>(R.id.iv_glucose_trends).visibility = View.GONE
        }

        root.findViewById<TextView>(R.id.tv_unit).text = UnitManager.getGlucoseUnit().text
        // The range labels are rebuilt from the current thresholds and unit on every run.
        root.findViewById<TextView>(R.id.desc_high).text =
            (" > " + ThresholdManager.getHyperThreshold().toGlucoseStringWithUnit()).convertAllPointer()
        root.findViewById<TextView>(R.id.desc_low).text =
            (" < " + ThresholdManager.getHypoThreshold().toGlucoseStringWithUnit()).convertAllPointer()
        root.findViewById<TextView>(R.id.desc_normal).text = ((ThresholdManager.getHypoThreshold()
            .toGlucoseString()) + " - " + ThresholdManager.getHyperThreshold()
            .toGlucoseString() + " " + UnitManager.getGlucoseUnit().text).convertAllPointer()

        // High is handled first, so a NaN here becomes 0.0 before the low percentage is derived
        // from it below.
        if (recentHT.isNaN()) {
            root.findViewById<TextView>(R.id.high_percent).text = "--%"
            root.findViewById<ImageView>(R.id.iv_high_trends).visibility = View.GONE
            recentHT = 0.0
        } else {
            root.findViewById<TextView>(R.id.high_percent).text =
                (To1Num(recentHT.coerceAtLeast(0.0)) + "%").convertPointer()
            if (recentHT >= 25) {
                root.findViewById<ImageView>(R.id.iv_high_trends).visibility = View.VISIBLE
            } else {
                root.findViewById<ImageView>(R.id.iv_high_trends).visibility = View.GONE
            }
        }
        if (recentPT.isNaN()) {
            root.findViewById<TextView>(R.id.low_percent).text = "--%"
            root.findViewById<ImageView>(R.id.iv_low_trends).visibility = View.GONE
            recentPT = 0.0
        } else {
            // Low is recomputed as the remainder so that the three percentages add up to 100. For
            // example, high 12.3 and normal 80.1 give low 7.6. This happens only when low is
            // non-zero and at least one other value is non-zero.
            if (recentPT != 0.0 && (recentHT != 0.0 || recentNT != 0.0)) {
                recentPT = 100 - recentHT - recentNT
            }
            root.findViewById<TextView>(R.id.low_percent).text =
                (To1Num(recentPT.coerceAtLeast(0.0)) + "%").convertPointer()
            // The low marker shows at 4% or more, the high marker at 25% or more.
            if (recentPT >= 4) {
                root.findViewById<ImageView>(R.id.iv_low_trends).visibility = View.VISIBLE
            } else {
                root.findViewById<ImageView>(R.id.iv_low_trends).visibility = View.GONE
            }
        }

        if (recentNT.isNaN()) {
            root.findViewById<TextView>(R.id.normal_percent).text = "--%"
            recentNT = 0.0
        } else {
            root.findViewById<TextView>(R.id.normal_percent).text =
                (To1Num(recentNT.coerceAtLeast(0.0)) + "%").convertPointer()
        }


        // Values already reset from NaN arrive as 0.0 and leave out their slice.
        updatePieChart(
            recentNT, recentHT, recentPT, glucoseArray.size
        )
        com.blankj.utilcode.util.LogUtils.d("饼图: $recentNT $recentHT $recentPT")

        // Under 5 days' worth (1440 readings) every series becomes an all-zero 288-slot array
        // rather than null, so the band and median sets are still built, flat at zero.
        if (mNumGlucose < ONE_DAY_NUM_GLUCOSE * 5) {
            LogUtils.error("小于五天,不更新趋势表")
            updateLineChart(
                DoubleArray(288),
                DoubleArray(288),
                DoubleArray(288),
                DoubleArray(288),
                DoubleArray(288)
            )
        } else {
            updateLineChart(
                daily50Array,
                daily75Array,
                daily25Array,
                daily90Array,
                daily10Array
            )
        }
    }

    /**
     * The default rate of 0.75 allows NaNs up to a quarter of the array. For 288 slots the limit
     * is 72: 72 NaNs passes and 73 returns null.
     */
    private fun getValidArray(array: DoubleArray, CGM_UTILIZATION_RATE: Float = 0.75f): DoubleArray? {
        // CGA returns NaN where there is no data; the array is invalid when NaNs exceed (1 - rate) of it
        var nanCount = 0
        for (value in array) {
            if (value.isNaN()) {
                nanCount++
            }
        }
        if (nanCount > array.size * (1 - CGM_UTILIZATION_RATE))
            return null
        return array
    }

    /**
     * Builds up to three slices in the order normal, high, low. A zero value adds no slice, and a
     * null context skips its slice. All three at zero show the empty-pie text instead.
     */
    private fun updatePieChart(normal: Double, count_high: Double, count_low: Double, size: Int) {
        root.findViewById<TextView>(R.id.txt_empty_pies)
            .setVisibility(if (normal == 0.0 && count_high == 0.0 && count_low == 0.0) View.VISIBLE else View.GONE)

        val pieData = ArrayList<PieChartView.PieceDataHolder>()
        // Labels use English symbols so the decimal point is always a dot, with one decimal place,
        // as in 80.1%.
        if (normal != 0.0) {
            context?.let {
                val color = ContextCompat.getColor(
                    it,
                    R.color.colorGlucoseNormal
                )
                PieChartView.PieceDataHolder(
                    normal.toFloat(), color,
                    DecimalFormat(
                        "0.0",
                        DecimalFormatSymbols(
                            Locale.ENGLISH
                        )
                    ).format(normal) + "%"
                )
            }?.let {
                pieData.add(
                    it
                )
            }
        }

        if (count_high != 0.0) {
            context?.let {
                val color = ContextCompat.getColor(
                    it,
                    R.color.colorGlucoseHigh
                )
                PieChartView.PieceDataHolder(
                    count_high.toFloat(), color,
                    DecimalFormat(
                        "0.0",
                        DecimalFormatSymbols(
                            Locale.ENGLISH
                        )
                    ).format(count_high) + "%"
                )
            }?.let {
                pieData.add(
                    it
                )
            }
        }

        if (count_low != 0.0) {
            // The low slice takes the remainder instead of count_low. For example, normal 80.1 and
            // high 12.3 give 7.6. Only this label goes through convertPointer.
            var lowPercent = 100 - normal.toFloat() - count_high.toFloat()
            context?.let {
                val color = ContextCompat.getColor(
                    it,
                    R.color.colorGlucoseLow
                )
                PieChartView.PieceDataHolder(
                    lowPercent, color,
                    (DecimalFormat(
                        "0.0",
                        DecimalFormatSymbols(
                            Locale.ENGLISH
                        )
                    ).format(lowPercent) + "%").convertPointer()
                )
            }?.let {
                pieData.add(
                    it
                )
            }
        }

        // Setting data hands the whole slice list to PieChartView at once.
        root.findViewById<PieChartView>(R.id.pie_chart).data = pieData
    }

    /**
     * Draws the daily pattern chart. The x axis runs over 0–24 hours, the 10–90 and 25–75 bands
     * are fills, and the median is a line. Limit lines mark the hypo and hyper thresholds. Any
     * null array leaves out the parts that depend on it.
     */
    private fun updateLineChart(
        daily50Array: DoubleArray?,
        daily75Array: DoubleArray?,
        daily25Array: DoubleArray?,
        daily90Array: DoubleArray?,
        daily10Array: DoubleArray?
    ) {
        val color = ContextCompat.getColor(requireContext(), R.color.gray1)
        val mLineChart = root.findViewById<TrendsChart>(R.id.chart)
        mLineChart.description.isEnabled = false
        mLineChart.legend.isEnabled = false
        mLineChart.setTouchEnabled(false)
        mLineChart.setBackgroundColor(Color.TRANSPARENT)
        mLineChart.setDrawGridBackground(true)
        // ARGB int with alpha 0x40, painted between the two grid-background bounds set next.
        mLineChart.setGridBackgroundColor(0x40989898)

        mLineChart.setGridBackgroundStart(ThresholdManager.getHypoThreshold().toGlucoseValue())
        mLineChart.setGridBackgroundEnd(ThresholdManager.getHyperThreshold().toGlucoseValue())


        val xAxis = mLineChart.xAxis
        xAxis.setDrawAxisLine(false)
        xAxis.setDrawLabels(true)
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        // x is in hours; the formatter cuts a value down to its hour, so 13.5 shows "13:00".
        xAxis.axisMinimum = 0.0f
        xAxis.axisMaximum = 24.0f
        xAxis.textSize = 12f
        xAxis.textColor = color

        xAxis.setDrawGridLines(true)//设置是否显示网格线
        xAxis.gridColor =
            ThemeUtils.getTypeValue(
                context,
                R.attr.colorTrendLine
            )
        // 横轴单位为小时
        xAxis.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                return String.format(Locale.ENGLISH, "%02d:00", value.toInt())
            }
        }
        val yAxis: YAxis = mLineChart.axisLeft
        yAxis.setDrawAxisLine(false)
        yAxis.setDrawGridLines(true)
        yAxis.setDrawLabels(true)
        yAxis.gridColor =
            ThemeUtils.getTypeValue(
                context,
                R.attr.colorTrendLine
            )
        yAxis.position = YAxis.YAxisLabelPosition.OUTSIDE_CHART

        // Existing limit lines are removed first, so repeated calls do not stack extra threshold
        // lines.
        val limitLine1 = LimitLine(ThresholdManager.getHypoThreshold().toGlucoseValue(), "")
        yAxis.removeAllLimitLines()
        //   colorTrend_1  直线低血糖颜色 colorTrend_2 高血糖颜色
        limitLine1.enableDashedLine(15f, 3f, 0f)
        limitLine1.labelPosition = LimitLine.LimitLabelPosition.RIGHT_TOP
        limitLine1.lineColor = ContextCompat.getColor(requireContext(), R.color.colorTrend_1)
        limitLine1.lineWidth = 0.5f
        yAxis.addLimitLine(limitLine1)

        val limitLine2 = LimitLine(ThresholdManager.getHyperThreshold().toGlucoseValue(), "")
        limitLine2.enableDashedLine(15f, 3f, 0f)
        limitLine2.labelPosition = LimitLine.LimitLabelPosition.RIGHT_TOP
        limitLine2.lineColor = ContextCompat.getColor(requireContext(), R.color.colorTrend_2)
        limitLine2.lineWidth = 0.5f
        yAxis.addLimitLine(limitLine2)

        // The 90th-percentile maximum (ignoring NaN) is compared with 18 before unit conversion.
        // Under 18, or with no data, the axis is 0–20 mmol/L or 0–360 mg/dL; otherwise 0–30 or
        // 0–600. Any other unit leaves the axis as it was.
        val daily90Max = daily90Array?.filter { !it.isNaN() }?.maxOrNull()
        if (daily90Max == null || daily90Max < 18) {
            when (UnitManager.getGlucoseUnit()) {
                UnitManager.GlucoseUnit.MMOL_PER_L -> {
                    yAxis.axisMinimum = 0f
                    yAxis.axisMaximum = 20f
                }

                UnitManager.GlucoseUnit.MG_PER_DL -> {
                    yAxis.axisMinimum = 0f
                    yAxis.axisMaximum = 360F
                }

                else -> {}
            }
        } else {
            when (UnitManager.getGlucoseUnit()) {
                UnitManager.GlucoseUnit.MMOL_PER_L -> {
                    yAxis.axisMinimum = 0f
                    yAxis.axisMaximum = 30f
                }

                UnitManager.GlucoseUnit.MG_PER_DL -> {
                    yAxis.axisMinimum = 0f
                    yAxis.axisMaximum = 600F
                }

                else -> {}
            }
        }


        // The dash pattern is 20 px on and 1000 px off, so each vertical grid line shows only a
        // short stroke from its start.
        xAxis.setGridDashedLine(
            DashPathEffect(
                floatArrayOf(20f, 1000f),
                0f
            )
        )
        xAxis.gridLineWidth = 1f
        // true forces exactly 5 evenly spaced y labels.
        yAxis.setLabelCount(5, true)
        yAxis.textSize = 12f
        yAxis.textColor = color

        mLineChart.axisLeft.isEnabled = true
        mLineChart.axisRight.isEnabled = false

        val lineData = LineData()

        // 绘制90/10区域
        if (daily50Array != null && daily90Array != null && daily10Array != null) {
            val values90 = ArrayList<Entry>()
            for (i in 0 until 288) {
                // 从第0个到第287个
                val y = daily90Array[i].toFloat().toGlucoseValue()
                val hourX = (i + 0.5F) * (24F / 288F) // 将当前 i 转换为小时数
                values90.add(Entry(hourX, y)) // 将当前小时数和 y 值添加到 values90 列表中
            }
            val lineDataSet90 = LineDataSet(values90, "")
            lineDataSet90.axisDependency = YAxis.AxisDependency.LEFT
            lineDataSet90.setDrawCircles(false)
            lineDataSet90.color =
                ThemeUtils.getTypeValue(context, R.attr.colorTrendChart90)

            lineDataSet90.lineWidth = 0f

            val values10 = ArrayList<Entry>()
            for (i in 0 until 288) {
                val y = daily10Array[i].toFloat().toGlucoseValue()
                val hourX = (i + 0.5F) * (24F / 288F) // 将当前 i 转换为小时数
                values10.add(Entry(hourX, y)) // 将当前小时数和 y 值添加到 values10 列表中
            }
            // The 10th set is drawn transparent with zero width, so it is never seen.
            val lineDataSet10 = LineDataSet(values10, "")
            lineDataSet10.axisDependency = YAxis.AxisDependency.LEFT
            lineDataSet10.setDrawCircles(false)
            lineDataSet10.color = resources.getColor(R.color.transparent)

            lineDataSet10.lineWidth = 0f
            lineDataSet90.setDrawFilled(true)
            lineDataSet90.fillColor =
                ThemeUtils.getTypeValue(context, R.attr.colorTrendChart90)

            // 填充到 10% 数据集
            lineDataSet90.fillFormatter = object : IFillFormatter {
                override fun getFillLinePosition(
                    dataSet: ILineDataSet?,
                    dataProvider: LineDataProvider?
                ): Float {
                    return lineDataSet10.yMin
                }
            }
            lineData.addDataSet(lineDataSet90)
            lineData.addDataSet(lineDataSet10)
        }

        // 绘制75/25区域
        if (daily50Array != null && daily75Array != null && daily25Array != null) {
            val values75 = ArrayList<Entry>()
            for (i in 0 until 288) {
                val y = daily75Array[i].toFloat().toGlucoseValue()
                val hourX = (i + 0.5F) * (24F / 288F) // 将当前 i 转换为小时数
                values75.add(Entry(hourX, y)) // 将当前小时数和 y 值添加到 values75 列表中
            }
            val lineDataSet75 = LineDataSet(values75, "")
            lineDataSet75.axisDependency = YAxis.AxisDependency.LEFT
            lineDataSet75.setDrawCircles(false)
            lineDataSet75.color =
                ThemeUtils.getTypeValue(context, R.attr.colorTrendChart75)
            lineDataSet75.lineWidth = 0f

            val values25 = ArrayList<Entry>()
            for (i in 0 until 288) {
                val y = daily25Array[i].toFloat().toGlucoseValue()
                val hourX = (i + 0.5F) * (24F / 288F) // 将当前 i 转换为小时数
                values25.add(Entry(hourX, y)) // 将当前小时数和 y 值添加到 values25 列表中
            }
            val lineDataSet25 = LineDataSet(values25, "")
            lineDataSet25.axisDependency = YAxis.AxisDependency.LEFT
            lineDataSet25.setDrawCircles(false)

            //  R.color.transparent  低于25%的值  为了放图区域而显示
            lineDataSet25.color = resources.getColor(R.color.transparent)
            lineDataSet25.lineWidth = 0f

            lineDataSet75.setDrawFilled(true)
            lineDataSet75.fillColor =
                ThemeUtils.getTypeValue(context, R.attr.colorTrendChart75)

            lineDataSet75.setFillAlpha(100)
            // 填充到 25% 数据集
            lineDataSet75.fillFormatter = object : IFillFormatter {
                override fun getFillLinePosition(
                    dataSet: ILineDataSet?,
                    dataProvider: LineDataProvider?
                ): Float {
                    return lineDataSet25.yMin
                }
            }


            lineData.addDataSet(lineDataSet75)
            lineData.addDataSet(lineDataSet25)
        }

        // Leading NaN slots are skipped and the loop stops at the first NaN after data starts, so
        // only the first unbroken run is drawn. NaN in slots 0–11 and 201, with values in 12–200,
        // gives entries for slots 12 to 200 only.
        if (daily50Array != null) {
            val values50 = ArrayList<Entry>()
            var dataVisible = false
            for (i in 0 until 288) {
                if (daily50Array[i].isNaN()) {
                    if (dataVisible) {
                        break
                    }
                } else {
                    val y = daily50Array[i].toFloat().toGlucoseValue()
                    val hourX = (i + 0.5F) * (24F / 288F) // 将当前 i 转换为小时数
                    values50.add(Entry(hourX, y)) // 将当前小时数和 y 值添加到 values50 列表中
                    dataVisible = true
                }
            }
            val lineDataSet50 = LineDataSet(values50, "")
            lineDataSet50.axisDependency = YAxis.AxisDependency.LEFT
            lineDataSet50.setDrawCircles(false)
            lineDataSet50.color =
                ThemeUtils.getTypeValue(context, R.attr.colorTrendChartMain)
            lineDataSet50.lineWidth = 1.6f
            lineData.addDataSet(lineDataSet50)
        }

        // The line sets are wrapped in CombinedData because TrendsChart receives its data that
        // way.
        val combinedData = CombinedData()
        combinedData.setData(lineData)
        mLineChart.setData(combinedData)
        mLineChart.invalidate()
    }

    /**
     * Appends one or more line segments for a single day's history to lineData, all in one color.
     * A segment is closed whenever two consecutive readings are more than 10 minutes apart. An
     * empty or null list adds nothing.
     */
    private fun addLineData(
        histories: List<CgmHistoryEntity>?,
        lineData: LineData,
        color: Int
    ) {
        val calendar: Calendar = Calendar.getInstance()
        if (!histories.isNullOrEmpty()) {
            var lastTime = 0L
            var values = ArrayList<Entry>()
            // Midnight is taken from the first reading's day. Readings from a later day get x
            // values above 2400.
            calendar.setTime(histories.get(0).deviceTime)

            calendar.set(
                calendar.get(Calendar.YEAR), calendar.get(
                    Calendar.MONTH
                ), calendar.get(Calendar.DATE),
                0, 0, 0
            )

            for ((index, history) in histories.withIndex()) {
                // x is in hundredths of an hour since that midnight: a reading at 13:30 is 48600 s
                // in, giving 2400 * 48600 / 86400 = 1350.
                val x = 2400 * ((history.deviceTime.time - calendar.time.time) / 1000f) / 86400f

                // Unit index 1 uses eventData as it is; other units multiply by 18. A null
                // eventData falls back to 0f passed through toGlucoseValue.
                val y = if (UnitManager.getGlucoseUnit().index == 1) {
                    history.eventData ?: 0f.toGlucoseValue()
                } else {
                    (history.eventData?.times(18)) ?: 0f.toGlucoseValue()
                }

                val entry = Entry(x, y)
                // Whole minutes, cut down: a gap of 12 min closes the segment, while 10 min 59 s
                // counts as 10 and does not. The first reading (index 0) never closes one.
                val diff = abs(history.deviceTime.time - lastTime) / 1000 / 60

                // 间隔超过 10 分钟则另起一段折线
                if (diff > 10 && index != 0) {
                    val lineDataSet = LineDataSet(values, "")
                    lineDataSet.setDrawCircles(false)
                    lineDataSet.axisDependency = YAxis.AxisDependency.LEFT
                    lineDataSet.lineWidth = 1.6f
                    lineDataSet.color = color
                    lineDataSet.setDrawIcons(false)
                    lineDataSet.setDrawValues(false)
                    lineDataSet.setHighlightEnabled(false)
                    lineData.addDataSet(lineDataSet)

                    values = ArrayList()
                }

                values.add(entry)

                lastTime = history.deviceTime.time
            }
            // The last open segment is flushed here, because the loop only closes a segment when a
            // gap follows it.
            if (values.isNotEmpty()) {
                val lineDataSet = LineDataSet(values, "")
                lineDataSet.setDrawCircles(false)
                lineDataSet.lineWidth = 1.6f
                lineDataSet.color = color
                lineDataSet.setDrawIcons(false)
                lineDataSet.setDrawValues(false)
                lineDataSet.setHighlightEnabled(false)
                lineDataSet.axisDependency = YAxis.AxisDependency.LEFT
                lineData.addDataSet(lineDataSet)
            }
        }
    }

    /**
     * Configures the multi-day chart in the same way as updateLineChart, with x from 0 to 2400 to
     * match addLineData's hundredths of an hour. Every item that has histories is drawn; only
     * checked items count toward the y-axis maximum.
     */
    private fun updateMultiChart(mutableList: List<MultiDayBGItem>) {
        val color = ContextCompat.getColor(requireContext(), R.color.gray1)
        val mLineChart = root.findViewById<MultiChart>(R.id.chart_multi)
        mLineChart.description.isEnabled = false
        mLineChart.legend.isEnabled = false
        mLineChart.setTouchEnabled(false)
        mLineChart.setBackgroundColor(Color.TRANSPARENT)
        mLineChart.setDrawGridBackground(true)
        mLineChart.setGridBackgroundColor(Color.parseColor("#194D913C"))
        mLineChart.setGridBackgroundStart(ThresholdManager.getHypoThreshold().toGlucoseValue())
        mLineChart.setGridBackgroundEnd(ThresholdManager.getHyperThreshold().toGlucoseValue())


        val xAxis = mLineChart.xAxis
        xAxis.setDrawAxisLine(false)
        xAxis.setDrawLabels(true)
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.axisMinimum = 0.0f
        xAxis.axisMaximum = 2400f
        xAxis.textSize = 12f
        xAxis.textColor = color

        xAxis.setDrawGridLines(true)//设置是否显示网格线
        xAxis.gridColor =
            ThemeUtils.getTypeValue(
                context,
                R.attr.colorTrendLine
            )
        // 横轴每 100 为一小时
        xAxis.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                // Divides by 100 to get the hour, so 1350 shows "13:00".
                return String.format(Locale.ENGLISH, "%02d:00", (value / 100).toInt())
            }
        }
        val yAxis: YAxis = mLineChart.axisLeft
        yAxis.setDrawAxisLine(false)
        yAxis.setDrawGridLines(true)
        yAxis.setDrawLabels(true)
        yAxis.gridColor =
            ThemeUtils.getTypeValue(
                context,
                R.attr.colorTrendLine
            )
        yAxis.position = YAxis.YAxisLabelPosition.OUTSIDE_CHART


        xAxis.setGridDashedLine(
            DashPathEffect(
                floatArrayOf(20f, 1000f),
                0f
            )
        )
        xAxis.gridLineWidth = 1f
        yAxis.setLabelCount(5, true)
        yAxis.textSize = 12f
        yAxis.textColor = color

        mLineChart.axisLeft.isEnabled = true
        mLineChart.axisRight.isEnabled = false

        val lineData = LineData()
        // Cleared first so the scale reflects only this call's checked items.
        allData.clear()
        for (k in mutableList) {
            if (k.histories.isNullOrEmpty()) continue
            if (k.checked) k.histories?.let { allData.addAll(it) }
            //生成lineDataSet格式
            addLineData(k.histories, lineData, k.color)
        }

        //获取血糖数据中最大的血糖值，如果不小于18，Y轴最大值设为30（mg/dL 为600）
        val max = allData.maxWithOrNull { o1, o2 -> o1.eventData!!.compareTo(o2.eventData!!) }
        // With no checked data, or a maximum under 18, the scale is 0–20 or 0–360; otherwise 0–30
        // or 0–600.
        if (max == null || max.eventData!! < 18) {
            when (UnitManager.getGlucoseUnit()) {
                UnitManager.GlucoseUnit.MMOL_PER_L -> {
                    yAxis.axisMinimum = 0f
                    yAxis.axisMaximum = 20f
                }

                UnitManager.GlucoseUnit.MG_PER_DL -> {
                    yAxis.axisMinimum = 0f
                    yAxis.axisMaximum = 360F
                }

                else -> {}
            }
        } else {
            when (UnitManager.getGlucoseUnit()) {
                UnitManager.GlucoseUnit.MMOL_PER_L -> {
                    yAxis.axisMinimum = 0f
                    yAxis.axisMaximum = 30f
                }

                UnitManager.GlucoseUnit.MG_PER_DL -> {
                    yAxis.axisMinimum = 0f
                    yAxis.axisMaximum = 600F
                }

                else -> {}
            }
        }

        val combinedData = CombinedData()
        combinedData.setData(lineData)
        mLineChart.setData(combinedData)
        mLineChart.invalidate()
    }

    /**
     * Each info title opens a closable dialog. Unit index 1 fills in the mmol/L figures; any other
     * index fills in mg/dL figures rounded to whole numbers.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_average -> {
                // The mg/dL bounds are rounded: 77.4 becomes 77 and 118.8 becomes 119.
                MessageDialog.showClose(
                    activity as AppCompatActivity, "MBG", getString(
                        R.string.content_about_average,
                        if (UnitManager.getGlucoseUnit().index == 1) "4.3".convertPointer() else
                            (77.4).roundToInt().toString().convertPointer(),
                        if (UnitManager.getGlucoseUnit().index == 1) "6.6".convertPointer() else
                            (118.8).roundToInt().toString().convertPointer(),
                        if (UnitManager.getGlucoseUnit().index == 1) "mmol/L" else "mg/dL"
                    )
                )
            }

            R.id.txt_title_tir -> {
                // U+202D and U+202C (left-to-right override and pop directional formatting) keep
                // each range reading left to right in right-to-left locales. The mg/dL values
                // round to 70–180 and 70–140.
                val value1 =
                    if (UnitManager.getGlucoseUnit().index == 1) "\u202D3.9 - 10.0 mmol/L\u202C" else "\u202D${(70.2).roundToInt()} - ${(180.0).roundToInt()} mg/dL\u202C"
                val value2 =
                    if (UnitManager.getGlucoseUnit().index == 1) "\u202D3.9 - 7.8 mmol/L\u202C" else "\u202D${(70.2).roundToInt()} - ${(140.4).roundToInt()} mg/dL\u202C"
                MessageDialog.showClose(
                    activity as AppCompatActivity,
                    "TIR",
                    String.format(
                        getString(R.string.dialog_content_tir),
                        value1.convertAllPointer(),
                        value2.convertAllPointer()
                    )
                )
            }

            // The LBGI, AGP and eHbA1c dialogs show fixed string resources that do not depend on
            // the unit.
            R.id.txt_title_LBGI -> {
                MessageDialog.showClose(
                    activity as AppCompatActivity,
                    "LBGI",
                    getString(R.string.dialog_content_lgbi)
                )
            }

            R.id.txt_title_agp -> {
                MessageDialog.showClose(
                    activity as AppCompatActivity,
                    "AGP",
                    getString(R.string.dialog_content_agp)
                )
            }

            R.id.txt_title_glucose -> {
                MessageDialog.showClose(
                    activity as AppCompatActivity, "eHbA1c", getString(
                        R.string.content_about_glucose
                    )
                )
            }
        }
    }

    companion object {
        private const val TAG = "TrendsFragmentV2"
    }

}
