/*
 * Shows a sensor warm-up screen that turns Bluetooth broadcasts into a minute countdown and a
 * status message, and may ask the user to complete their profile. onCreateView registers a
 * receiver on the application context and builds a spinning animation, which onResume starts. For
 * each successful operation-1 message, the receiver parses a BroadcastEntity. A positive type-4
 * history event starts createTimer. The receiver then either shows the error state or saves an
 * MMKV flag and requests the profile, whose LiveData observed in initVM may open the dialog.
 * onDestroy undoes the registration, timer, event memory and dialog.
 */
package com.zenlator.cgms.fragment.home

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.TextView

import com.blankj.utilcode.util.ActivityUtils
import com.zenlator.blecomm.entity.BleMessage
import com.zenlator.blecomm.parser.CgmParser
import com.zenlator.cgms.R
import com.zenlator.cgms.activity.settings.ProvideMoreInfoActivity
import com.zenlator.cgms.constants.Constant
import com.zenlator.cgms.dialog.StandardDialog
import com.zenlator.cgms.entity.BroadcastEntity
import com.zenlator.cgms.entity.UserProfileEntity
import com.zenlator.cgms.fragment.base.BaseFragment
import com.zenlator.cgms.intent.BleIntent
import com.zenlator.cgms.viewmodel.SettingsViewModel
import com.tencent.mmkv.MMKV

import kotlin.math.roundToInt

class WarmingUpFragment : BaseFragment<SettingsViewModel>() {

    /**
     * Starts at -1 so that the first accepted event, whose eventData must be above 0, never
     * matches it; onDestroy resets it for the same reason.
     */
    private var lastEventData: Float? = -1f
    private var receiverRegistered = false
    var rotateAnimation: RotateAnimation? = null
    private lateinit var root: View
    var infoDialog: StandardDialog? = null
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Swallows failures such as a non-BleMessage extra, a failed cast or requireView
            // throwing when the fragment has no view.
            runCatching {
                val message = intent.getSerializableExtra("message") as BleMessage
                if (message.operation == 1
                    && message.isSuccess
                ) {
                    (CgmParser.getBroadcast(message.data) as BroadcastEntity).cgmHistory.apply {
                        if (null != this) {
                            if (eventType == 4 && (eventData != null && eventData!! > 0)
                            ) {
                                // This return leaves onReceive itself through the inline lambdas,
                                // so a repeated value also skips the status and profile step
                                // below.
                                if (eventData == lastEventData) {
                                    //如果 时间  = 上次时间 ，则不进行处理
                                    return
                                } else {
                                    // eventData is taken as minutes and rounded, so 14.6 starts a
                                    // 15-minute countdown.
                                    createTimer(eventData!!.roundToInt())
                                    //记录本次进入数值
                                    lastEventData = eventData
                                }
                            }
                        }
                        // Runs for every successful operation-1 message, including ones with no
                        // history or a non-type-4 event.
                        if (Constant.sensorInsetError) {
                            requireView().findViewById<TextView>(R.id.tv_states).visibility =
                                View.VISIBLE
                            requireView().findViewById<TextView>(R.id.tv_warming_up).visibility =
                                View.GONE
                        } else {
                            requireView().findViewById<TextView>(R.id.tv_states).visibility = View.GONE
                            requireView().findViewById<TextView>(R.id.tv_warming_up).visibility =
                                View.VISIBLE

                            MMKV.defaultMMKV().encode("IS_FROM_WARM_UP", true)
                            // Each such message requests the profile again; showInfoCompleteDialog
                            // keeps this from stacking dialogs.
                            vm.getProfile()
                        }
                    }
                }
            }
        }
    }

    var countTimer: CountDownTimer? = null
    /**
     * remain is in minutes; 2 or less only stops any running timer and leaves tv_remain unchanged.
     */
    fun createTimer(remain: Int) {
        if (remain > 2) {
            val count = remain * 1000 * 60
            // Cancels the previous timer so only one countdown writes to tv_remain.
            countTimer?.cancel()
            countTimer = object : CountDownTimer(count.toLong(), 60000) {
                override fun onTick(millisUntilFinished: Long) {
                    // Integer division truncates, so a tick with 899,000 ms left shows 14, not 15.
                    val rTime = millisUntilFinished / 1000 / 60
                    if (rTime > 2) {
                        // Safe calls make ticks that arrive after the view is gone do nothing.
                        view?.findViewById<TextView>(R.id.tv_remain)?.text =
                            rTime.toString()
                    } else {
                        // The display stops at "2" and never counts lower; the timer ends here.
                        view?.findViewById<TextView>(R.id.tv_remain)?.text = "2"
                        cancel()
                    }
                }

                override fun onFinish() {
                    cancel()
                }
            }.also { it.start() }

        } else {
            countTimer?.cancel()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        root = inflater.inflate(R.layout.fragment_warming_up, container, false)
        // onCreateView can run again for the same instance, and only onDestroy unregisters, so
        // this guard prevents a second registration.
        if (receiverRegistered) {
            // Still registered from an earlier view of this instance; onDestroy unregisters it.
        } else if (Build.VERSION.SDK_INT >= 33) {
            // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from inside this app.
            activity?.applicationContext?.registerReceiver(
                receiver,
                IntentFilter(BleIntent.ACTION),
                Context.RECEIVER_NOT_EXPORTED
            )
        } else {
            activity?.applicationContext?.registerReceiver(
                receiver,
                IntentFilter(BleIntent.ACTION)
            )
        }
        // True only if a context was available to register with.
        receiverRegistered = activity?.applicationContext != null
        // One full turn about the view's centre every 1.5 seconds, repeated without end at
        // constant speed.
        rotateAnimation = RotateAnimation(
            0f,
            360f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        ).apply {
            duration = 1500
        }
        rotateAnimation?.interpolator = LinearInterpolator()
        rotateAnimation?.repeatCount = Animation.INFINITE
        rotateAnimation?.fillAfter = true
        return root
    }

    override fun initVM() {
        super.initVM()
        // Observed with the fragment as owner, so results keep arriving until the fragment is
        // destroyed.
        vm.getProfileData.observe(this) { userEntity ->
            //getProfile()的观察
            if (isNeedFillInfo(userEntity)) {
                showInfoCompleteDialog()
            }
        }
    }

    /**
     * Profile is incomplete when the birth date is blank or the country dialling code is null or
     * empty.
     */
    private fun isNeedFillInfo(userEntity: UserProfileEntity): Boolean {
        return if (userEntity.birthDate.isBlank()) {
            true
        } else
            userEntity.countryIsdCode.isNullOrEmpty()
    }

    private fun showInfoCompleteDialog() {
        if (!ActivityUtils.isActivityAlive(activity)) {
            return
        }
        // The dialog is built and shown once per instance; because infoDialog stays set after
        // dismissal, later profile results do not show it again.
        if (infoDialog == null) {
            infoDialog = StandardDialog.Setter(context)
                .title(getString(R.string.Improve_Profile))
                .content(getString(R.string.Improve_Get_Instruct))
                .setCancel { dialog, _ ->
                    dialog.dismiss()
                }.setPositive(getString(R.string.Go_Improve)) { dialog, _ ->
                    dialog.dismiss()
                    // The activity may have finished between showing the dialog and the tap.
                    if (!ActivityUtils.isActivityAlive(activity)) {
                        return@setPositive
                    }
                    startActivity(Intent(activity, ProvideMoreInfoActivity::class.java))
                }.create(0)
            infoDialog?.show()
        }
    }

    override fun onResume() {
        super.onResume()
        // Restarted on every resume.
        root.findViewById<View>(R.id.bg_panel).startAnimation(rotateAnimation)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters from the same application context used for registration.
        activity?.applicationContext?.unregisterReceiver(receiver)
        receiverRegistered = false
        rotateAnimation?.cancel()
        countTimer?.cancel()
        countTimer = null
        lastEventData = -1f
        // Dismissal is guarded because it can throw once the window is gone.
        try {
            if (infoDialog?.isShowing == true) {
                infoDialog?.dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
