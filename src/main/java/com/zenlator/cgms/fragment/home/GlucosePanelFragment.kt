/*
 * Shows the latest glucose reading in a home-screen panel, with its age, a trend background, the
 * sensor state and the remaining sensor life. Three things trigger a refresh: a 60-second Timer
 * that posts to a Handler, a broadcast receiver on BleIntent.ACTION, and onResume. Each of them
 * runs update(). update() reads TransmitterManager's default model and the global Constant
 * insert-error flags, then fills the views under root. It also pushes the reading to ChartManager
 * and, when no shared user entity exists, sets the home background through TrendBgSelector. The
 * receiver is registered on the application context and unregistered in onDestroy.
 */
package com.zenlator.cgms.fragment.home

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.zenlator.blecomm.entity.BleMessage
import com.zenlator.cgms.R
import com.zenlator.cgms.android14.liveEventBus.MyLiveEventBus
import com.zenlator.cgms.constants.Constant
import com.zenlator.cgms.intent.BleIntent
import com.zenlator.cgms.manager.ChartManager
import com.zenlator.cgms.manager.TransmitterManager
import com.zenlator.cgms.manager.UnitManager
import com.zenlator.cgms.manager.UserInfoManager
import com.zenlator.cgms.manager.model.CgmModel
import com.zenlator.cgms.util.ThemeUtils
import com.zenlator.cgms.util.convertPointer
import com.zenlator.cgms.util.toGlucoseStringWithLowAndHigh
import java.text.DecimalFormat
import java.util.Timer
import java.util.TimerTask

class GlucosePanelFragment : Fragment() {
    private lateinit var root: View
    private var timer: Timer? = null
    /**
     * Becomes true only after a registration on a non-null application context, so a later
     * onActivityCreated on the same instance does not register the receiver a second time.
     */
    private var receiverRegistered = false

    /**
     * Pattern "#" prints no fraction digits, so a count such as 5 prints as "5".
     */
    private val mFormat = DecimalFormat("#")
    private val transmitterManager = TransmitterManager.instance()
    /**
     * Timer ticks arrive on the Timer's own thread, so they go through this Handler and update()
     * runs on the Handler's looper thread rather than the timer thread.
     */
    private val handler = Handler {
        update()
        false
    }
    /**
     * Only successful messages with operation 1 or 9 trigger a refresh. Every other operation and
     * every failed message is ignored.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            runCatching {
                // If the extra is missing or has another type, this cast throws and runCatching
                // swallows it, so the broadcast is dropped.
                val message = intent.getSerializableExtra("message") as BleMessage
                when (message.operation) {
                    1 -> {
                        if (message.isSuccess) {
                            update()
                        }
                    }

                    9 -> {
                        if (message.isSuccess) {
                            update()
                        }
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        root = inflater.inflate(R.layout.fragment_glucose_panel, container, false)
        // Cancels the timer from an earlier view, so a recreated view does not leave two timers
        // posting refreshes.
        this.timer?.cancel()
        val timer = Timer()
        this.timer = timer
        // First refresh after 60 s, then every 60 s, so "minutes ago" keeps moving without new
        // data. The timer is cancelled when the view is recreated and in onDestroy.
        timer.schedule(object : TimerTask() {
            override fun run() {
                handler.sendEmptyMessage(0)
            }
        }, 60 * 1000L, 60 * 1000L)
        return root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (receiverRegistered) return
        // From API 34 a runtime receiver must declare its export flag.
        if(Build.VERSION.SDK_INT >=34){
            activity?.applicationContext?.registerReceiver(
                receiver,
                IntentFilter(BleIntent.ACTION),
                Context.RECEIVER_EXPORTED
            )
        }else{
            activity?.applicationContext?.registerReceiver(
                receiver, IntentFilter(
                    BleIntent.ACTION
                )
            )
        }
        // Nothing was registered if the activity or its context was null, so the flag stays false
        // and the next call tries again.
        receiverRegistered = activity?.applicationContext != null
    }

    override fun onResume() {
        Log.d(TAG, "onResume: 恢复")
        super.onResume()
        // The unit label is set here only while the fragment is attached; update() makes its own
        // checks.
        if (isAdded) {
            root.findViewById<TextView>(R.id.tv_unit).text = UnitManager.getGlucoseUnit().text
        }
        update()
        TrendBgSelector.instance().lastLevel = null
    }


    /**
     * The timer is cancelled before unregistering. If unregisterReceiver throws, for example
     * because the receiver was never registered, the timer is still stopped and the exception is
     * only printed.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            timer?.cancel()
            activity?.applicationContext?.unregisterReceiver(receiver)
            receiverRegistered = false
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * The panel fills only when the fragment is attached, the model has valid data, the activity
     * is alive and neither insert-error flag is set. Otherwise it shows "--" with a blank
     * background. The state label, remaining time and insert-error label are then applied in that
     * order, so a later block can overwrite an earlier one.
     */
    fun update() {
        val cgmModel = transmitterManager.defaultModel

        if (isAdded && cgmModel != null && cgmModel.isDataValid()
            && activity != null && !requireActivity().isFinishing
            && !Constant.sensorInsetErrorSuper && !Constant.sensorInsetError) {
            // "Now" appears only when minutesAgo's string form is exactly "0". Any other value
            // goes through mFormat, so 3 shows as the min_ago text with "3".
            if (cgmModel.minutesAgo.toString().equals("0")) {
                root.findViewById<TextView?>(R.id.tv_value_time)?.apply {
                    text = resources.getString(R.string.now)
                }
            } else {
                resources.getString(R.string.min_ago, mFormat.format(cgmModel.minutesAgo))
                    .let { text ->
                        root.findViewById<TextView?>(R.id.tv_value_time)?.apply {
                            this.text = text
                        }
                    }
            }
            context?.let {
                root.findViewById<TextView?>(R.id.tv_glucose_value)?.apply {
                    text = cgmModel.glucose?.toGlucoseStringWithLowAndHigh()?.convertPointer()
                }
                LogUtils.d("当前血糖 " + cgmModel.glucose)
            }
            // 曲线
            if (TransmitterManager.instance().defaultModel != null && !cgmModel.entity.sensorInsetErrorSuper) {
                LogUtils.d("设置当前血糖 " + cgmModel.lastHistoryDatetime)
                ChartManager.instance().setCurrentGlucose(
                    cgmModel.lastHistoryDatetime,
                    cgmModel.glucose
                )
                MyLiveEventBus.get<Boolean?>("eventRefrashChart").post(false)
            }

            // 血糖趋势符号
            root.findViewById<View>(R.id.bg_panel).visibility = View.VISIBLE
            // The trend drawable is rotated: SUPER_FAST_UP and FAST_UP turn it 180°, UP turns it
            // −90°, and every other trend leaves it at 0°.
            val trend = cgmModel.glucoseTrend
            var rotation = 0f
            if (trend == CgmModel.GlucoseTrend.SUPER_FAST_UP || trend == CgmModel.GlucoseTrend.FAST_UP) {
                rotation = 180f
            } else if (trend == CgmModel.GlucoseTrend.UP) {
                rotation = -90f
            }
            root.findViewById<View>(R.id.bg_panel).rotation = rotation
            root.findViewById<View>(R.id.bg_panel).setBackgroundResource(
                TrendBgSelector.instance().getBgForTrend(cgmModel.glucoseTrend, cgmModel.glucoseLevel)
            )

            // The home background follows the reading only for the local user. When a shared user
            // entity exists, it is left alone.
            if (UserInfoManager.getShareUserEntity() == null) {
                TrendBgSelector.instance().updateHomeBg(cgmModel.glucoseLevel)
            }



        } else {
            // With no usable reading, the time and state labels are cleared, the value shows "--"
            // and the theme picks a light or dark blank panel.
            root.findViewById<TextView?>(R.id.tv_value_time)?.apply {
                text = ""
            }
            root.findViewById<TextView?>(R.id.tv_glucose_value)?.apply {
                text = "--"
            }
            root.findViewById<TextView>(R.id.tv_glucose_state).text = ""
            root.findViewById<View>(R.id.bg_panel).setBackgroundResource(
                if (ThemeUtils.isLight()) R.drawable.bg_panel_blank else R.drawable.bg_panel_blank_dark
            )

            if (UserInfoManager.getShareUserEntity() == null) {
                TrendBgSelector.instance().updateHomeBg(null)
            }
        }
        // The state label starts hidden. State 1 shows the stabilising text and state 2 shows the
        // sensor-error text; any other state keeps it hidden.
        root.findViewById<TextView>(R.id.tv_glucose_state).visibility = View.GONE
        com.zenlator.cgms.util.LogUtils.data("status " + cgmModel?.state)
        if (cgmModel != null) {
            if (cgmModel.state?.toInt() == 1) {
                root.findViewById<TextView>(R.id.tv_glucose_state).visibility = View.VISIBLE
                root.findViewById<TextView>(R.id.tv_glucose_state).text = resources.getString(R.string.transmitter_stableing)
            } else if (cgmModel.state?.toInt() == 2) {
                root.findViewById<TextView>(R.id.tv_glucose_state).visibility = View.VISIBLE
                root.findViewById<TextView>(R.id.tv_glucose_state).text = resources.getString(R.string.Sensor_error)
            }
        }

        // When the model is null or the activity is gone, this block is skipped and the
        // remaining-time label keeps its previous text and visibility.
        if(cgmModel != null && ActivityUtils.isActivityAlive(activity)) {
            // remainingTime is treated as seconds. 0 shows the expired text and hides the state
            // label. Under a day, the hours are rounded with rint: 5400 s is 1.5 h, which rounds
            // to 2, and any value of 1 or less, such as 600 s, shows 1. Up to 14 days, the days
            // are rounded up: 90000 s becomes 2. A larger, negative or null value hides the label.
            val remainingTime = cgmModel.sensorRemainingTime
            com.zenlator.cgms.util.LogUtils.data("remainingTime : " + remainingTime)
            if (remainingTime != null &&remainingTime >= 0) {
                if (remainingTime.toLong() == 0L) {
                    root.findViewById<TextView>(R.id.tv_sensor_remain_time).text =
                        resources.getString(R.string.sensor_expired)
                    root.findViewById<TextView>(R.id.tv_glucose_state).text = ""
                    root.findViewById<TextView>(R.id.tv_glucose_state).visibility = View.GONE
                    root.findViewById<TextView>(R.id.tv_sensor_remain_time).visibility = View.VISIBLE
                } else if (remainingTime < 24 * 60 * 60) {
                    val hour = Math.rint(remainingTime.toDouble() / 3600).toInt()
                    if (hour <= 1) {
                        root.findViewById<TextView>(R.id.tv_sensor_remain_time).text =
                            java.lang.String.format(
                                resources.getString(R.string.expiring_in_hour),
                                mFormat.format(1)
                            )
                    } else {
                        root.findViewById<TextView>(R.id.tv_sensor_remain_time).text =
                            java.lang.String.format(
                                resources.getString(R.string.expiring_in_hour),
                                mFormat.format(hour)
                            )
                    }
                    root.findViewById<TextView>(R.id.tv_sensor_remain_time).visibility = View.VISIBLE
                } else if (remainingTime <= 14 * 24 * 60 * 60) {
                    val day = Math.ceil(remainingTime.toDouble() / (24 * 60 * 60)).toInt()
                    root.findViewById<TextView>(R.id.tv_sensor_remain_time).text =
                        java.lang.String.format(
                            resources.getString(R.string.expiring_in_days),
                            mFormat.format(day)
                        )
                    root.findViewById<TextView>(R.id.tv_sensor_remain_time).visibility = View.VISIBLE
                } else {
                    root.findViewById<TextView>(R.id.tv_sensor_remain_time).visibility = View.GONE
                }
            } else {
                root.findViewById<TextView>(R.id.tv_sensor_remain_time).visibility = View.GONE
            }
        }

        // Runs last, so for the local user the insert-error text replaces any state text set above
        // and the home background is reset to null.
        if (Constant.sensorInsetError || Constant.sensorInsetErrorSuper) {
            if (UserInfoManager.getShareUserEntity() == null) {
                root.findViewById<TextView>(R.id.tv_glucose_state).text = resources.getString(R.string.insert_sensor_error)
                root.findViewById<TextView>(R.id.tv_glucose_state).visibility = View.VISIBLE

                TrendBgSelector.instance().updateHomeBg(null)
            }
        }
    }

    companion object {
        private const val TAG = "GlucosePanelFragment"
    }
}
