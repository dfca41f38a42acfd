/*
 * Runs the home screen. It swaps a child panel area between four tagged sub-screens, drives a
 * glucose chart with time-scale tabs and touch forwarding, and has a share mode that shows another
 * user's readings. Event-bus topics, a BLE broadcast receiver and the follow-list LiveData feed
 * helper classes (ShowGlucosePanel, HandleBleBroadcast, RefreshChartData, RenderSharePanel,
 * LoadHistoryForRange), which get this fragment and call back into its public members. Chart
 * refreshes load data on IO and then repaint through updateChart. Share mode depends on
 * UserInfoManager.shareUserEntity, which onDestroy clears. The receiver is registered in
 * onActivityCreated and unregistered in onDestroy.
 */
package com.zenlator.cgms.fragment

import android.app.Activity
import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.rxLifeScope
import com.blankj.utilcode.util.ClickUtils
import com.zenlator.blecomm.entity.BleMessage
import com.zenlator.cgms.CgmsApplication
import com.zenlator.cgms.R
import com.zenlator.cgms.activity.settings.SettingsActivity
import com.zenlator.cgms.android14.liveEventBus.MyLiveEventBus
import com.zenlator.cgms.chart.GlucoseChart
import com.zenlator.cgms.constants.Constant
import com.zenlator.cgms.constants.EventKey
import com.zenlator.cgms.dfu.OperationManager
import com.zenlator.cgms.dfu.RecordManager
import com.zenlator.cgms.entity.Register
import com.zenlator.cgms.entity.ShareUserEntity
import com.zenlator.cgms.entity.http.BaseList
import com.zenlator.cgms.entity.objectbox.event.CgmHistoryEntity
import com.zenlator.cgms.entity.objectbox.event.CgmHistoryEntity_
import com.zenlator.cgms.fragment.base.BaseFragment
import com.zenlator.cgms.fragment.home.GlucosePanelFragment
import com.zenlator.cgms.fragment.home.NewSensorFragment
import com.zenlator.cgms.fragment.home.NoTransmitterFragment
import com.zenlator.cgms.fragment.home.TrendBgSelector
import com.zenlator.cgms.fragment.home.WarmingUpFragment
import com.zenlator.cgms.fragment.home.widget.FollowSwitchDialog
import com.zenlator.cgms.fragment.home.widget.TimeTabLayout
import com.zenlator.cgms.intent.BleIntent
import com.zenlator.cgms.manager.ChartManager
import com.zenlator.cgms.manager.EventManager
import com.zenlator.cgms.manager.GuideManager
import com.zenlator.cgms.manager.LanguageUnitManager
import com.zenlator.cgms.manager.TransmitterManager
import com.zenlator.cgms.manager.UnitManager
import com.zenlator.cgms.manager.UserInfoManager
import com.zenlator.cgms.manager.model.CgmModel.GlucoseLevel
import com.zenlator.cgms.manager.model.CgmModel.GlucoseTrend
import com.zenlator.cgms.util.EventUploadUtils
import com.zenlator.cgms.util.FastUtil
import com.zenlator.cgms.util.LogUtils
import com.zenlator.cgms.util.NetworkUtil
import com.zenlator.cgms.util.ThemeUtils
import com.zenlator.cgms.util.convertPointer
import com.zenlator.cgms.util.equal
import com.zenlator.cgms.util.toGlucoseStringWithLowAndHigh
import com.zenlator.cgms.viewmodel.ShareViewModel
import com.zenlator.cgms.widget.chart.MyAnimatedZoomJob
import com.tencent.mmkv.MMKV
import io.objectbox.Box
import java.util.Date
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.exp
import java.lang.Math.rint
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * vm is a ShareViewModel. Its followList LiveData and getFollowUser call feed the follow-switch
 * button and the automatic exit from share mode.
 */
class HomeFragment : BaseFragment<ShareViewModel>() {
    /**
     * The four panels are created once per fragment instance and reused. replaceFragment(fragment,
     * tag) skips the transaction when a fragment with that tag is already attached.
     */
    val noTransmitterFragment = NoTransmitterFragment()
    val glucosePanelFragment = GlucosePanelFragment()
    val newSensorFragment = NewSensorFragment()
    val warmingUpFragment = WarmingUpFragment()

    /**
     * Holds the tag of the last panel sent to a transaction. It is set before the commit, so it is
     * updated even when the commit throws. The CONFIRM_UPDATE_FAILED observer reads it.
     */
    var lastTag: String? = null
    /**
     * Set in onAttach. showFollowListDialog casts it to Activity.
     */
    var mContext: Context? = null

    companion object {
        /**
         * Lives in the companion, so every HomeFragment instance shares this one main-looper
         * handler. It carries message code 110 and the delayed first guide start from showGuide.
         */
        internal val mHandler: TimerHandler = TimerHandler()
        private const val TAG = "HomeFragment"

        /**
         * These strings serve both as child fragment-manager tags and as lastTag values. onResume
         * picks one of them from the EventKey flags.
         */
        const val GLUCOSE_PANEL = "glucosePanel"
        const val NO_TRANSMITTER = "noTransmitter"
        const val NEW_SENSOR = "newSensor"
        const val WARMING_UP = "warmingUp"
    }

    // 实现自定义的Handler，用于接收Message，并将Message释放
    class TimerHandler : Handler(Looper.getMainLooper()) {

        /**
         * Every message takes the same path. Pending 110 messages are dropped, so queued repeats
         * collapse into one share refresh. Then "refreshShareData" is posted, which the observer
         * in onCreateView turns into loadData.
         */
        override fun handleMessage(msg: Message) {

            super.handleMessage(msg)
            mHandler.removeMessages(110)
            MyLiveEventBus.get<Any>("refreshShareData").post(0)


        }
    }


    lateinit var root: View
    /**
     * currentOrient follows the real configuration and is updated by onOrientated.
     * currentOrientation follows what switchOrientation last requested. They are written in
     * different places and can differ.
     */
    private var currentOrient = Configuration.ORIENTATION_PORTRAIT
    private var currentOrientation = Configuration.ORIENTATION_PORTRAIT

    lateinit var dialog: AlertDialog
    /**
     * Mirrors whether the switch_user_data button is visible. The follow-list observer sets it.
     */
    var isShowSwitchUser = false
    var isShowWelfare = false
    @JvmName("isShowWelfareFun") fun isShowWelfare() = isShowWelfare
    var isShowDataOwner = false

    /**
     * Only the first onResume of this instance delays the guide by 5 s. Later resumes start it on
     * the next view post.
     */
    private var firstInit = true
    /**
     * Box for history rows from the application's store. renderSharePanel queries it on the IO
     * dispatcher.
     */
    val cgmHistoryBox: Box<CgmHistoryEntity> = CgmsApplication.boxStore.boxFor(CgmHistoryEntity::class.java)
    /**
     * Each broadcast's "message" extra is cast to BleMessage. A missing or differently typed extra
     * throws, and the empty catch swallows it. Successful operation 11 switches the panel and
     * clears "updateRecently". Operation 1 is handed whole to HandleBleBroadcast. Successful
     * operation 9 only repaints the chart without reloading data.
     */
    private val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            try {
                val message = intent.getSerializableExtra(
                    "message"
                ) as BleMessage
                when (message.operation) {
                    11 -> {
                        if (message.isSuccess) {
                            LogUtils.eAiDex("执行--SET_NEW_SENSOR---->切换表盘")
                            // This returns from onReceive itself, so "updateRecently" is left
                            // untouched while either DFU/OTA flag is set.
                            if (OperationManager.isAfterDfuComplete || OperationManager.isOtaUpdating) return
                            // show() runs in a coroutine, so the panel switch happens
                            // asynchronously after onReceive returns.
                            rxLifeScope.launch {
                                ShowGlucosePanel(this@HomeFragment).show()
                            }

                            MMKV.defaultMMKV().encode("updateRecently", false)
                        }

                    }

                    1 -> {
                        rxLifeScope.launch {
                            HandleBleBroadcast(message, this@HomeFragment).handle()
                        }
                    }
                    9 -> {
                        if (message.isSuccess) {
                            updateChart()
                        }
                    }

                    else -> Unit
                }
            } catch (_: Throwable) {

            }
        }
    }

    /**
     * Last follow list from vm.followList, including hidden records. It is null until the first
     * emission.
     */
    private var followList: BaseList<ShareUserEntity>? = null
    /**
     * Passes the selected share user's id, or null when none is selected, to downloadAllData
     * together with ShareUserPoster.
     */
    private fun loadData() {
        Log.e("share----", "loadData刷新")
        val shareUserEntity = UserInfoManager.shareUserEntity
        EventUploadUtils.downloadAllData(shareUserEntity?.id, ShareUserPoster)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 设置标志为非OTA更新
        OperationManager.isOtaUpdating = false
        OperationManager.isAfterDfuComplete = false
        com.blankj.utilcode.util.LogUtils.e("HomeFragment 生命周期 onCreate $this")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        com.blankj.utilcode.util.LogUtils.d("HomeFragment 生命周期 onCreateView $this")
        // These observers are bound to the view lifecycle, so they are added again each time the
        // view is recreated and are removed with it.
        MyLiveEventBus.get<Any>("refreshShareData").observe(viewLifecycleOwner) {
            loadData()
        }
        root = inflater.inflate(R.layout.fragment_home, container, false)
        // The selector holds a single callback, so each new view replaces the previous one. The
        // value passed in is a drawable resource id for the root background.
        TrendBgSelector.instance().onLevelChange = {
            Log.d(TAG, "onCreate: $it")
            root.findViewById<ConstraintLayout>(R.id.home_root).setBackgroundResource(it)
        }
        // touchView lies over the chart and forwards each touch to the chart's onTouchEvent. While
        // MyAnimatedZoomJob.animators is above 0, events are consumed and never reach the chart.
        val view = root.findViewById<View>(R.id.touchView)
        val lineChartView = root.findViewById<GlucoseChart>(R.id.chart)
        lineChartView.setOuterDescriptionX(root.findViewById(R.id.description_tv_time))
        lineChartView.setOuterDescriptionY(root.findViewById(R.id.description_tv_value))
        lineChartView.setOuterDescriptionU(root.findViewById(R.id.description_tv_content))
        lineChartView.setOuterDescriptionView(root.findViewById(R.id.descriptions))
        lineChartView.setOuterDescriptionUnit(root.findViewById(R.id.description_tv_unit))
        lineChartView.setLlValue(root.findViewById(R.id.ll_desc_value))
        lineChartView.setGoToHistory(root.findViewById(R.id.go_to_history))
        lineChartView.setRlDescription(root.findViewById<RelativeLayout>(R.id.rl_description))
        // In landscape, the portrait request goes out first and GO_TO_HISTORY is posted 500 ms
        // later. In portrait it is posted at once.
        lineChartView.setOnGoToHistory {
            if (currentOrient == Configuration.ORIENTATION_LANDSCAPE) {
                switchOrientation()
                MyLiveEventBus.get<Any>("GO_TO_HISTORY").postDelay(true, 500)
            } else {
                MyLiveEventBus.get<Any>("GO_TO_HISTORY").post(true)
            }
        }
        view.setOnTouchListener { _, event ->
            view.performClick()
            if (MyAnimatedZoomJob.animators > 0) {
                true
            } else lineChartView.onTouchEvent(event)
        }
        // applySingleDebouncing ignores repeat taps within its debounce window, so only one
        // SettingsActivity start goes out per burst of taps.
        ClickUtils.applySingleDebouncing(root.findViewById<ImageView>(R.id.user_center)) {
            val intent = Intent(activity, SettingsActivity::class.java)
            startActivity(intent)
        }


        // Tab index sets the granularity: 0 gives 1, 1 gives 2, 2 gives 4. Any other index leaves
        // the granularity unchanged but still refreshes the chart.
        root.findViewById<TimeTabLayout>(R.id.home_time_tab).setOnTabChange {
            when (it) {
                0 -> chartManager.setGranularity(1L)
                1 -> chartManager.setGranularity(2L)
                2 -> chartManager.setGranularity(4L)
            }
            lineChartView.refresh()
            com.blankj.utilcode.util.LogUtils.e("onCreateView   chart.refresh()")
        }
        // ChartManager is a singleton, so this resets any granularity left by an earlier view to
        // 1, the value of tab 0.
        chartManager.setGranularity(1L)
        lineChartView.refresh()
        com.blankj.utilcode.util.LogUtils.e("onCreateView   chart.refresh()")


        // Hidden records are dropped first. If a share user is selected but is missing from the
        // visible list, share mode is exited. Example: selected id A, visible ids B and C, so b is
        // true.
        vm.followList.observe(viewLifecycleOwner) { it ->
            followList = it
            val followListzData = it?.records?.filter {
                !it.hide
            }
            if(UserInfoManager.shareUserEntity!=null){
                // followListzData is null when the list or its records are null. That also counts
                // as "not found", so share mode is left.
                val b = followListzData==null || followListzData.none { it.id == UserInfoManager.shareUserEntity!!.id }
                LogUtils.data("是否需要自动切换成 非分享页面 $b")
                // Clears the selection and posts a ShareUserEntity(1) with home = true on "share".
                // The "share" observer below hands it to updateShareState.
                if(b){
                    UserInfoManager.shareUserEntity = null
                    val entiy =  ShareUserEntity(1).apply {
                        this.home = true
                    }
                    MyLiveEventBus.get("share",ShareUserEntity::class.java).post(entiy)
                }
            }

            com.blankj.utilcode.util.LogUtils.e("关注人列表大小: ${followListzData?.size}${followListzData?.joinToString(";\n")}")

            // The button appears only when at least one visible followee exists. Its click
            // listener is replaced on every emission.
            if (!followListzData.isNullOrEmpty()) {
                root.findViewById<ImageView>(R.id.switch_user_data).setVisibility(View.VISIBLE)
                root.findViewById<ImageView>(R.id.switch_user_data).setOnClickListener {
                    showFollowListDialog()
                }
                isShowSwitchUser = true
            } else {
                root.findViewById<ImageView>(R.id.switch_user_data).setVisibility(View.GONE)
                isShowSwitchUser = false
            }
        }
        // Sets the share frame's starting visibility from the selection at view creation. Later
        // changes go through the "share" observer.
        root.findViewById<View>(R.id.frg_share).visibility =
            if (UserInfoManager.shareUserEntity != null) View.VISIBLE else View.GONE
        LogUtils.debug("share empty visibility :" + root.findViewById<View>(R.id.frg_share).getVisibility())

        // Each share selection event goes to updateShareState with this fragment.
        MyLiveEventBus.get("share", ShareUserEntity::class.java).observe(viewLifecycleOwner) {
            LogUtils.data("EVENT_KEY_SHARE 事件" + UserInfoManager.shareUserEntity)

            rxLifeScope.launch {
                updateShareState(it, this@HomeFragment)
            }
        }

        // While the warming-up panel was the last one committed, a failed update confirmation
        // leaves it in place.
        MyLiveEventBus.get<Any>("CONFIRM_UPDATE_FAILED").observe(viewLifecycleOwner) {
            if (lastTag == WARMING_UP) {
                return@observe
            }
            rxLifeScope.launch {
                replaceGlucosePanel(this@HomeFragment)
            }
        }

        // Uses the same DFU/OTA gate as the receiver's operation 11 branch.
        MyLiveEventBus.get("registerSuccess", Register::class.java).observe(viewLifecycleOwner) {
            if (!OperationManager.isAfterDfuComplete && !OperationManager.isOtaUpdating) {
                LogUtils.eAiDex("执行--注册成功---->切换表盘")
                rxLifeScope.launch {
                    replaceGlucosePanel2(this@HomeFragment)
                }
            }
        }

        // Unlike registerSuccess, this observer has no DFU/OTA gate.
        MyLiveEventBus.get("unPairSuccess", String::class.java).observe(viewLifecycleOwner) {
            LogUtils.eAiDex("执行--取消注册---->切换表盘")
            rxLifeScope.launch {
                replaceGlucosePanel3(this@HomeFragment)
            }

        }
        // The Boolean payload becomes refreshChart's move flag. The share chart refresh is
        // launched alongside it.
        MyLiveEventBus.get("eventRefrashChart", Boolean::class.java).observe(viewLifecycleOwner) {
            refreshChart(it)
            LogUtils.data("刷新图表 HOMEFragment")
            rxLifeScope.launch {
                refreshShareChart()
            }
        }

        root.findViewById<TextView>(R.id.data_owner).setOnClickListener {
            showFollowListDialog()
        }

        // Only the requested orientation changes here. The icon and layout change later, in
        // onOrientated, when the configuration arrives.
        root.findViewById<ImageView>(R.id.iv_scale).setOnClickListener {
            switchOrientation()
        }
        return root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.mContext = context
    }

    /**
     * Returns true only when the tap is rejected as a fast click. Otherwise it returns false,
     * whether or not a dialog opened. No dialog opens when followList is null or the fragment is
     * detached.
     */
    private fun showFollowListDialog(): Boolean {
        if (FastUtil().isFastClick()) {
            return true
        }
        if (followList != null) {
            val data = followList!!.records.filter {
                !it.hide
            }
            if (activity == null) {
                return false
            }
            // Filtered the same way as the observer, so hidden followees never appear in the
            // dialog.
            val dialog = FollowSwitchDialog.Setter().create(mContext as Activity, data)
            dialog?.show()
        }
        return false
    }

    /**
     * Steps run in order. Show the share user's sn, query history on IO, render on Main, run
     * checkShareChange on IO to fill a flag, then call updateShareState on Main with that flag.
     * The flag must be written before it is read.
     */
    suspend fun renderSharePanel() {
        val tv_sn = root.findViewById<TextView>(R.id.tv_sn)
        if (tv_sn != null) {
            val sn = UserInfoManager.shareUserEntity?.sn ?: ""
            tv_sn.text = sn
        }
        // Combines the share user's authorizationId, type 0, eventWarning conditions and eventType
        // 7, 8 or 14. Results are sorted newest idx first and capped at 100 rows from offset 0.
        val findAll = withContext(Dispatchers.IO){
            cgmHistoryBox.query().equal(
                CgmHistoryEntity_.authorizationId,
                UserInfoManager.shareUserEntity?.id ?: ""
            ).equal(
                CgmHistoryEntity_.type,
                0L
            ).isNull(CgmHistoryEntity_.eventWarning)
                .or().notEqual(CgmHistoryEntity_.eventWarning, -1L).`in`(
                    CgmHistoryEntity_.eventType,
                    intArrayOf(7, 8, 14)
                ).orderDesc(CgmHistoryEntity_.idx).build().find(0,100)
        }

        // The results are newest first, so this is the most recent type 7 or 8 row. It is null
        // when none appears among the 100 rows.
        val lastEntity = findAll.find { it.eventType == 7 || it.eventType == 8 }
        withContext(Dispatchers.Main){
            RenderSharePanel(lastEntity,this@HomeFragment,findAll).render()
        }

        // A BooleanRef lets checkShareChange set a value that survives the dispatcher switches.
        val flag = Ref.BooleanRef()
        withContext(Dispatchers.IO){
            checkShareChange(flag)
        }
        withContext(Dispatchers.Main){
            updateShareState(flag)
        }
    }


    private var glucoseTrend: GlucoseTrend? = null

    /**
     * Puts valid type 7, 8 and 14 readings into five 5-minute slots counted back from dateTime. It
     * expects all to be newest first, because the first reading that lands at slot 5 or later ends
     * the loop. A type 14 in slots 0–4 cancels the trend. When two readings share a slot, the
     * later one in the list wins.
     */
    private fun updateGlucoseTrend(dateTime: Date, all: List<CgmHistoryEntity>) {

        var calculate = true
        val glucose = FloatArray(5)
        for (entity in all) {
            // 只取类型 14、7、8 的有效记录，按 5 分钟间隔填入最近 5 个点；最近 5 个点内出现类型 14 则不计算趋势
            if (entity.eventType == 14 ||
                entity.eventType == 7 ||
                entity.eventType == 8
            ) {
                if (entity.eventWarning == -1) {
                    continue
                }
                // Milliseconds become seconds, then 300-second units. Example: a reading 7 minutes
                // old gives 420/300 = 1.4, which rounds to slot 1. A 13-minute-old reading gives
                // 2.6, which rounds to slot 3.
                val distance: Double =
                    (dateTime.time - entity.deviceTime.time).toDouble() / 1000 / 300f
                val index: Int = distance.roundToInt()
                val value = entity.eventData ?: 0f
                // Readings after dateTime are skipped. Because of rounding, one less than about
                // 2.5 minutes ahead still lands in slot 0.
                if (index < 0) {
                    continue
                }
                if (index < 5) {
                    if (entity.eventType != 14) {
                        LogUtils.data("用于计算趋势 eventIndex "+ entity.eventIndex)
                        glucose[index] = value
                    }else {
                        calculate = false
                        break
                    }
                } else {
                    break
                }
            }
        }

        var trend: Double? = null
        if (calculate) {
            // All five slots must lie between 2.0 and 25.0. A slot with no reading keeps 0f, so
            // any gap means no trend.
            if (!glucose.any { it < 2.0f || it > 25.0f }) {
                // x, y and z are the changes over 5, 10 and 15 minutes. s is three absolute second
                // differences divided by 5. alpha = 1 − e^(s−1) is positive only when s < 1, so
                // curvy data gives no trend. Example: [6.0, 5.5, 5.0, 4.5, 4.0] gives s = 0, ka ≈
                // 0.948, and trend = (0.948·0.1 + 0.948·0.1 + 0.1)/2.896 = 0.1, which maps to UP.
                val k = 1.5
                val x = glucose[0] - glucose[1]
                val y = glucose[0] - glucose[2]
                val z = glucose[0] - glucose[3]
                val s = (abs(glucose[0] + glucose[2] - 2 * glucose[1]) +
                        abs(glucose[1] + glucose[3] - 2 * glucose[2]) +
                        abs(glucose[2] + glucose[4] - 2 * glucose[3])) / 5
                val alpha = 1 - exp((s - 1).toDouble()).toFloat()
                val ka = k * alpha
                if (ka > 0) {
                    val trendValue = (ka * x / 5 + ka * y / 10 + z / 15) / (1 + 2 * ka)
                    // The trend is dropped when its sign disagrees with the latest 5-minute step,
                    // for example above 0.06 while the newest value did not rise.
                    if (!((trendValue > 0.06 && x / 5 <= 0) || (trendValue < -0.06 && x / 5 >= 0))) {
                        trend = trendValue
                    }
                }
            }
        }

        // Thresholds are in glucose units per minute. The ranges cover every real value, so only
        // NaN reaches else.
        glucoseTrend = when {
            trend == null -> null
            trend > 0.17 -> GlucoseTrend.SUPER_FAST_UP
            trend > 0.11 && trend <= 0.17 -> GlucoseTrend.FAST_UP
            trend > 0.06 && trend <= 0.11 -> GlucoseTrend.UP
            trend in -0.06..0.06 -> GlucoseTrend.STEADY
            trend >= -0.11 && trend < -0.06 -> GlucoseTrend.DOWN
            trend >= -0.17 && trend < -0.11 -> GlucoseTrend.FAST_DOWN
            trend < -0.17 -> GlucoseTrend.SUPER_FAST_DOWN
            else -> GlucoseTrend.STEADY
        }
    }


    /**
     * Returns early when detached, when the activity is finishing, or when the reading is dated in
     * the future. Then it sets the sensor-remaining label and, for readings under 15 minutes old,
     * the value, age, trend and background.
     */
    fun updateShare(historyEntity: CgmHistoryEntity,all: List<CgmHistoryEntity>) {
        if (activity == null || requireActivity().isFinishing) {
            return
        }

        // diff is the reading's age in milliseconds. It decides between the live branch and the
        // blank branch below.
        val diff = Date().time - historyEntity.deviceTime.time
        if (diff < 0) {
            return
        }

        val shareUserEntity = UserInfoManager.shareUserEntity

        shareUserEntity?.apply{
            // The label shows only when startUp and et are both non-null and non-zero. Every other
            // case hides it.
            if (this.startUp != null && this.et != null) {
                if (this.startUp != 0L) {
                    if (this.et != 0) {
                        if (lastData?.eventType == 6) {
                            requireView().findViewById<TextView>(R.id.tv_sensor_remain_time_share)
                                .setText(
                                    resources.getString(R.string.sensor_expired)
                                )

                            root.findViewById<TextView>(R.id.tv_glucose_state_share).text = ""
                            root.findViewById<TextView>(R.id.tv_glucose_state_share)
                                .setVisibility(View.GONE)
                            requireView().findViewById<TextView>(R.id.tv_sensor_remain_time_share)
                                .setVisibility(View.VISIBLE)
                            // This leaves only the apply block, so the glucose section below still
                            // runs.
                            return@apply
                        }

                        // et is taken as days and startUp as epoch milliseconds, giving remaining
                        // seconds. Example: et = 14, started 13.5 days ago gives 1,209,600 −
                        // 1,166,400 = 43,200 s.
                        val time = et!! * 86400 - (System.currentTimeMillis() - this.startUp!!) / 1000
                        if (time <= 0) {
                            requireView().findViewById<TextView>(R.id.tv_sensor_remain_time_share)
                                .setText(
                                    resources.getString(R.string.sensor_expired)
                                )

                            root.findViewById<TextView>(R.id.tv_glucose_state_share).text = ""
                            root.findViewById<TextView>(R.id.tv_glucose_state_share)
                                .setVisibility(View.GONE)
                            requireView().findViewById<TextView>(R.id.tv_sensor_remain_time_share)
                                .setVisibility(View.VISIBLE)
                        } else {
                            // If lastData is more than 15 minutes old, the label is hidden instead
                            // of showing a countdown.
                            if (lastData?.deviceTime?.time != null && System.currentTimeMillis() - lastData!!.deviceTime.time > 15 * 60 * 1000) {
                                requireView().findViewById<TextView>(R.id.tv_sensor_remain_time_share)
                                    .setVisibility(View.GONE)
                            } else if (time < 86400) {
                                // Under one day, hours are rounded to nearest and floored at 1.
                                // 43,200 s gives 12 hours, and 1,000 s gives 1.
                                var hours = rint(time.toDouble() / 3600)
                                    .toInt()
                                if (hours <= 1) {
                                    hours = 1
                                }
                                requireView().findViewById<TextView>(R.id.tv_sensor_remain_time_share)
                                    .setText(
                                        String.format(
                                            resources.getString(
                                                R.string.expiring_in_hour
                                            ), hours
                                        )
                                    )
                                requireView().findViewById<TextView>(R.id.tv_sensor_remain_time_share)
                                    .setVisibility(View.VISIBLE)
                            } else if (time <= 1209600) {
                                // Up to 14 days (1,209,600 s), days are rounded up. 276,480 s,
                                // which is 3.2 days, shows 4. Above 14 days the label is hidden.
                                val days = ceil(time.toDouble() / 86400)
                                    .toInt()
                                requireView().findViewById<TextView>(R.id.tv_sensor_remain_time_share)
                                    .setText(
                                        String.format(
                                            resources.getString(
                                                R.string.expiring_in_days
                                            ), days
                                        )
                                    )
                                requireView().findViewById<TextView>(R.id.tv_sensor_remain_time_share)
                                    .setVisibility(View.VISIBLE)
                            } else {
                                requireView().findViewById<TextView>(R.id.tv_sensor_remain_time_share)
                                    .setVisibility(View.GONE)
                            }
                        }
                    } else {
                        requireView().findViewById<TextView>(R.id.tv_sensor_remain_time_share)
                            .setVisibility(View.GONE)
                    }
                } else {
                    requireView().findViewById<TextView>(R.id.tv_sensor_remain_time_share)
                        .setVisibility(View.GONE)
                }
            } else {
                requireView().findViewById<TextView>(R.id.tv_sensor_remain_time_share)
                    .setVisibility(View.GONE)
            }
        }
        // A diff of exactly 0 also goes to the blank branch.
        if(diff> 0L && diff < 15  * 60 * 1000){
            updateGlucoseTrend(historyEntity.deviceTime,all)
            root.findViewById<TextView>(R.id.tv_value_time_share)?.setVisibility(View.VISIBLE)
            val mine = diff / 1000 / 60

            // Whole minutes, truncated. 150,000 ms gives 2, shown in the min_ago format. Anything
            // under 60 s shows "now".
            if (mine.toString() == "0") {
                root.findViewById<TextView>(R.id.tv_value_time_share)?.setText(
                    resources.getString(
                        R.string.now
                    )
                )
            } else {
                root.findViewById<TextView>(R.id.tv_value_time_share)?.setText(
                    resources.getString(
                        R.string.min_ago, mine.toString()
                    )
                )
            }
            if (this.getContext() != null) {
                com.blankj.utilcode.util.LogUtils.d("当前血糖 ${historyEntity.eventData}")
                root.findViewById<TextView>(R.id.tv_glucose_value_share)?.setText(
                    historyEntity.eventData?.let {
                        it.toGlucoseStringWithLowAndHigh()
                    }?.convertPointer()
                )
            }

            root.findViewById<TextView>(R.id.tv_unit_share).setText(UnitManager.getGlucoseUnit().text)

            // A reading with eventWarning −1 has no level, so the background gets a null level.
            val recentlyGlucose = if (historyEntity.eventWarning == -1)
                null
            else historyEntity.eventData
            val level = glucoseLevel(recentlyGlucose)
            root.findViewById<View>(R.id.bg_panel_share).setVisibility(View.VISIBLE)

            // One drawable is reused for the up arrows by rotation: UP turns −90°, the two faster
            // ups turn 180°, and other trends, including null, stay at 0°.
            root.findViewById<View>(R.id.bg_panel_share).setRotation(
                when (glucoseTrend) {
                    GlucoseTrend.UP -> -90.0f
                    GlucoseTrend.FAST_UP, GlucoseTrend.SUPER_FAST_UP -> 180.0f
                    else -> 0.0f
                }
            )
            root.findViewById<View>(R.id.bg_panel_share).setBackgroundResource(
                TrendBgSelector.instance().getBgForTrend(
                    glucoseTrend,
                    level
                )
            )
            TrendBgSelector.instance().updateHomeBg(level)
        }else{
            root.findViewById<TextView>(R.id.tv_value_time_share)?.setText("")
            root.findViewById<TextView>(R.id.tv_value_time_share)?.setVisibility(View.GONE)
            root.findViewById<TextView>(R.id.tv_glucose_value_share)?.setText("--")
            root.findViewById<TextView>(R.id.tv_unit_share).setText(UnitManager.getGlucoseUnit().text)
            root.findViewById<TextView>(R.id.tv_glucose_state_share).setText("")
            root.findViewById<TextView>(R.id.tv_glucose_state_share).setVisibility(View.GONE)
            root.findViewById<View>(R.id.bg_panel_share).setBackgroundResource(
                if (ThemeUtils.isLight()) R.drawable.bg_panel_blank else R.drawable.bg_panel_blank_dark
            )
            TrendBgSelector.instance().updateHomeBg(null)
        }

    }




    /**
     * The comparisons are strict, so values exactly at hyper_value or hypo_value count as NORMAL.
     * Null means no level.
     */
    private fun glucoseLevel(glucose: Float?): GlucoseLevel? {
        return when {
            glucose == null -> null
            glucose > Constant.hyper_value -> GlucoseLevel.HIGH
            glucose < Constant.hypo_value -> GlucoseLevel.LOW
            else -> GlucoseLevel.NORMAL
        }
    }

    /**
     * The receiver is registered on the application context as not exported, so only broadcasts
     * from this app reach it. onDestroy unregisters it.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activity?.applicationContext?.let {
            ContextCompat.registerReceiver(
                it,
                receiver,
                IntentFilter(BleIntent.ACTION),
                ContextCompat.RECEIVER_NOT_EXPORTED
            )
        }
    }


    override fun onResume() {
        super.onResume()

        com.blankj.utilcode.util.LogUtils.d("HomeFragment 生命周期 onResume $this")
        TrendBgSelector.instance().lastLevel = null
        val model = TransmitterManager.instance().getDefaultModel()
        // In own-device mode tv_sn shows the default transmitter's deviceSn, or empty text. In
        // share mode renderSharePanel fills it instead.
        if (UserInfoManager.shareUserEntity == null) {
            val tv_sn = root.findViewById<TextView>(R.id.tv_sn)
            if (tv_sn != null) {
                val sn = model?.entity?.deviceSn ?: ""
                tv_sn.text = sn
            }
        }

        showGuide()

        val latestRecord = RecordManager.getInstance().latestRecord
        // For a latest record with operationType 1 or 3 that needs a forced unpair, the default
        // model's access id is cleared.
        if (latestRecord != null && (latestRecord.operationType == 1 || latestRecord.operationType == 3)) {
            if (latestRecord.needForceUnpair) {
                val accessId = model?.entity?.accessId

                if (accessId != null) {
                    model?.clearAccessId()
                    LogUtils.eAiDex("检测到上次更新未完成----> 删除AccessId")
                }
            }
        }

        // Offline, the follow list is not requested, and the switch button keeps its last state.
        if (NetworkUtil.isNetworkAvailable(requireContext()))
        {
            vm.getFollowUser()
        }

        // Warming up takes precedence over new sensor. Otherwise the glucose panel shows. No
        // switch happens while a DFU/OTA flag is set.
        if(!OperationManager.isAfterDfuComplete && !OperationManager.isOtaUpdating){
            LogUtils.eAiDex("执行--onResume---->切换表盘--${EventKey.EVENT_WAMING_UP} + ${EventKey.EVENT_NEW_SENSOR}")
            rxLifeScope.launch {
                if (EventKey.EVENT_WAMING_UP) {
                    replaceFragment(WARMING_UP)
                } else if (EventKey.EVENT_NEW_SENSOR) {
                    replaceFragment(NEW_SENSOR)
                } else {
                    replaceFragment(GLUCOSE_PANEL)
                }
            }
        }

        refreshChart()
        // Added again on every resume, replacing the earlier listener. Each scroll stores the new
        // end date and loads history for the visible range.
        requireView().findViewById<GlucoseChart>(R.id.chart).setOnScrollChanged { startDate, endDate ->
            currentEndDate = endDate
            val yearMonthDayDateFormat = LanguageUnitManager.languageUnitByIndex(
                CgmsApplication.instance
            ).yearMonthDayDateFormat

            rxLifeScope.launch {
                LoadHistoryForRange(this@HomeFragment,endDate,startDate,yearMonthDayDateFormat).load()
            }


        }
    }

    /**
     * minDateLoaded starts at fragment construction time. ONE_DAY_MILLION_SECOND is one day in
     * milliseconds: 86,400 × 1,000.
     */
    var minDateLoaded = Date()
    val ONE_DAY_MILLION_SECOND = 86400000

    var currentEndDate = Date()

    /**
     * On first use, the guide starts 5000 ms later through the shared handler. After that it is
     * posted to tv_sn's queue, so it runs once that view is attached.
     */
    private fun showGuide() {
        if (firstInit) {
            mHandler.postDelayed({
                GuideManager.instance().startHomeGuide(activity, this)
            }, 5000)
            firstInit = false
        } else
            requireView().findViewById<TextView>(R.id.tv_sn).post {
                GuideManager.instance().startHomeGuide(activity, this)
            }
    }

    /**
     * Android calls this only when the host activity handles the change itself and is not
     * recreated.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        com.blankj.utilcode.util.LogUtils.e("HomeFragment " + newConfig.locale)
        super.onConfigurationChanged(newConfig)
        onOrientated(newConfig.orientation)
    }

    /**
     * Each restored view clears the chart's glucose and event sets, reloads events, and rebuilds
     * the chart. Clearing has to come before the load.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        com.blankj.utilcode.util.LogUtils.e("HomeFragment 生命周期 onViewStateRestored $this")
        rxLifeScope.launch {
            ChartManager.instance().clearGlucoseSets()
            ChartManager.instance().clearEventSets()
            EventManager.instance().load()

            refreshChart()


        }
    }


    /**
     * Chart data is rebuilt on IO, then updateChart runs back in the launching scope, which
     * launches its own repaint coroutine.
     */
    fun refreshChart(move:Boolean = true){
        rxLifeScope.launch {
            withContext(Dispatchers.IO){
                RefreshChartData(move,this@HomeFragment).refresh()
            }
            updateChart(move)
        }

    }

    /**
     * The highlight line is removed before painting. requireView throws IllegalStateException when
     * the view is gone, and the catch prints it.
     */
    fun updateChart(move: Boolean = true) {
        com.blankj.utilcode.util.LogUtils.e("updateChart $move")
        rxLifeScope.launch {
            try {
                requireView().findViewById<GlucoseChart>(R.id.chart)?.apply {
                    this.removeHighLine()
                }
                requireView().findViewById<GlucoseChart>(R.id.chart)?.apply {
                    this.paint(move)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Unregistering a receiver that was never registered throws IllegalArgumentException, which
     * can happen if activity was null in onActivityCreated. The catch keeps onDestroy going.
     */
    override fun onDestroy() {
        com.blankj.utilcode.util.LogUtils.e("HomeFragment 生命周期 onDestroy $this")
        try {
            activity?.applicationContext?.unregisterReceiver(receiver)
        }catch (exception:Exception){
            exception.printStackTrace()
        }
        super.onDestroy()
        // Clearing the share user here means the next HomeFragment starts in own-device mode.
        mHandler.removeMessages(110)
        UserInfoManager.shareUserEntity = null
    }

    /**
     * Returns true when there is no default model or its accessId is null.
     */
    fun isNoPair(): Boolean {
        if (TransmitterManager.instance().getDefaultModel() != null) {
            val accessId = TransmitterManager.instance().getDefaultModel()?.entity?.accessId
            if (accessId != null) {
                return false
            }
        }
        return true
    }

    /**
     * Landscape hides the state area, action bar and bottom space and shows the shrink icon. Any
     * other orientation restores all three. currentOrient set here is what the go-to-history
     * callback checks.
     */
    private fun onOrientated(orientation: Int) {
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {  //切换为横屏
            currentOrient = Configuration.ORIENTATION_LANDSCAPE
            requireView().findViewById<View>(R.id.bottom_space).visibility =
                View.GONE
            requireView().findViewById<RelativeLayout>(R.id.layout_state).visibility =
                View.GONE
            requireView().findViewById<ConstraintLayout>(R.id.layout_actionbar).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.iv_scale).apply {
                this.setImageDrawable(this@HomeFragment.context?.let {
                    ContextCompat.getDrawable(it, R.drawable.ic_scale_to_small)
                })
            }
        } else {
            currentOrient = Configuration.ORIENTATION_PORTRAIT
            requireView().findViewById<RelativeLayout>(R.id.layout_state).visibility =
                View.VISIBLE
            requireView().findViewById<View>(R.id.bottom_space).visibility =
                View.VISIBLE
            requireView().findViewById<ConstraintLayout>(R.id.layout_actionbar).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.iv_scale).apply {
                this.setImageDrawable(this@HomeFragment.context?.let {
                    ContextCompat.getDrawable(it, R.drawable.ic_scale)
                })
            }
        }
    }
    /**
     * Only replaceFragment(tag) takes this lock. The overload that takes a fragment and a tag does
     * not.
     */
    private val mutex = Mutex()
    /**
     * A shared singleton, so granularity set here carries over to later fragment instances.
     */
    private val chartManager = ChartManager.instance()

    /**
     * Concurrent calls from the receiver, observers and onResume run switchFragmentTag one at a
     * time on the main thread.
     */
    suspend fun replaceFragment(tag: String) {

        mutex.withLock {
            withContext(Dispatchers.Main) {
                switchFragmentTag(tag)
            }
        }
    }

    /**
     * Does nothing when a fragment with that tag is already attached, so repeated requests do not
     * recreate the panel.
     */
    suspend fun replaceFragment(fragment: Fragment,tag:String) {
        withContext(Dispatchers.Main) {

            // commitAllowingStateLoss lets the swap go through even after state was saved, but
            // then it may be lost on restore. Exceptions are only logged.
            if (childFragmentManager.findFragmentByTag(tag) == null) {
                lastTag = tag
                try {
                    // 开启一个Fragment事务
                    val transaction = childFragmentManager.beginTransaction()

                    // 将fragment替换到FragmentContainer中
                    // add(Int containerViewId, Fragment fragment) 中的 containerViewId 必须是一个已经存在 的父容器！
                    transaction.replace(com.zenlator.cgms.lumi.mmol.R.id.layoutPanel, fragment, tag)
                    // 提交事务（commit 不能在子线程中运行）
                    transaction.commitAllowingStateLoss()
                    LogUtils.data("更换页面: replaceFragment $fragment $tag")
                } catch (e: Exception) {
                    LogUtils.data("切换Fragment错误 ${e.localizedMessage}")
                }
            }
        }
    }


    /**
     * Toggles based only on currentOrientation. With no activity the field still flips, but
     * nothing is requested.
     */
    private fun switchOrientation() {
        if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            currentOrientation = Configuration.ORIENTATION_PORTRAIT
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
            currentOrientation = Configuration.ORIENTATION_LANDSCAPE
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
    }
}
