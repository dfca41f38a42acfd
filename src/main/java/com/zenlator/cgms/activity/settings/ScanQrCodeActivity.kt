/*
 * Runs a full-screen QR and Data Matrix scanner and routes the first decoded value per resume
 * either to a server request or to transmitter pairing. A RemoteView is built in onCreate, added
 * to the layout and forwarded every lifecycle callback. Its result callback uses the already flag
 * so only one code is handled until onResume clears it. A 32-character value is posted to the
 * server on the IO dispatcher, and the JSON reply is shown in a dialog that finishes the activity
 * on confirm. Other values of six or more characters are compared with the default transmitter's
 * serial before pairing or settings opens.
 */
package com.zenlator.cgms.activity.settings

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.huawei.hms.hmsscankit.RemoteView
import com.huawei.hms.ml.scan.HmsScan
import com.zenlator.cgms.R
import com.zenlator.cgms.activity.base.BaseActivity
import com.zenlator.cgms.activity.pair.InputTransmitterActivity
import com.zenlator.cgms.activity.pair.PairActivity
import com.zenlator.cgms.databinding.ActivityScanQrCodeBinding
import com.zenlator.cgms.dialog.StandardDialog
import com.zenlator.cgms.manager.TransmitterManager
import com.zenlator.cgms.viewmodel.base.BaseViewModel

import java.util.Locale

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONObject

import rxhttp.await
import rxhttp.wrapper.param.RxHttp

/**
 * Side of the scan box in dp; onCreate multiplies it by screen density to get pixels.
 */
private const val SCAN_FRAME_SIZE = 300
/**
 * Relative endpoint path passed to RxHttp.postJson in request.
 */
private const val SCAN_QR_CODE = "/watch/appScanWatchCode"
private const val TYPE_CHILD = "2"
/**
 * Sent as operationType in every scan request.
 */
private const val TYPE_ADULT = "1"

class ScanQrCodeActivity : BaseActivity<BaseViewModel>() {


    private lateinit var vb: ActivityScanQrCodeBinding
    private var remoteView: RemoteView? = null
    /**
     * Keeps the continuously scanning view from handling more than one code; set on the first
     * result and cleared in onResume, so a code is accepted again after returning to this screen.
     */
    var already = false

    /**
     * Main-thread scope whose handler logs any uncaught failure in a launched request, such as a
     * network or JSON parsing error, and shows the failure dialog; cancelled in onDestroy.
     */
    val scope = CoroutineScope(Job() + Dispatchers.Main + CoroutineExceptionHandler { _, e ->
        LogUtils.e(e)
        showTips(getString(R.string.failure))
    })

    /**
     * Posts the code as watchCodeId with a version header and awaits the body as a String off the
     * main thread. An info.code equal to "100000" shows the success text; otherwise a non-empty
     * info.msg is shown, and a reply without info shows the failure text. An info with neither a
     * matching code nor a non-empty msg shows nothing.
     */
    private fun request(code: String) {
        scope.launch {
            val data = withContext(Dispatchers.IO) {
                RxHttp.postJson(SCAN_QR_CODE)
                    .add("watchCodeId", code)
                    .add("operationType", TYPE_ADULT)
                    .addHeader("version", "watch-code")
                    .await<String>()
            }

            val json = JSONObject(data)

            if (json.has("info")) {
                val info = json.getJSONObject("info")
                if (info.has("code") && info.getString("code") == "100000")
                    showTips(getString(R.string.str_succ))
                else if (info.has("msg")) {
                    val msg = info.getString("msg")
                    if (msg.isNotEmpty())
                        showTips(msg)
                }
            } else
                showTips(getString(R.string.failure))

        }
    }

    /**
     * Set once a dialog is shown, so later calls are ignored; each dialog's button finishes the
     * activity.
     */
    private var isShowing = false
    private fun showTips(tips: String) {
        if (isShowing) return

        isShowing = true
        StandardDialog.Setter(this)
            .title(tips)
            .setPositive { dialog, _ ->
                dialog.dismiss()
                finish()
            }
            .create(0)
            .show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        vb = ActivityScanQrCodeBinding.inflate(layoutInflater)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(vb.root)
        BarUtils.transparentStatusBar(this)
        // The status bar was just made transparent, so this placeholder takes its height to keep
        // content below it.
        vb.viStatusBarHolder.layoutParams.height = BarUtils.getStatusBarHeight()

        vb.actionBar.leftIcon.setOnClickListener {
            finish()
        }
        // With fromSNInput, the guide and a right icon appear; the icon opens manual serial entry,
        // passes the immediately extra along and closes this screen.
        val fromSNInput = intent.getBooleanExtra("fromSNInput", false)
        LogUtils.d("fromSNInput:$fromSNInput")
        if (fromSNInput) {
            vb.ivScanGuide.visibility = View.VISIBLE
            vb.actionBar.rightIcon.setImageResource(R.drawable.icon_scan_click)
            vb.actionBar.rightIcon.visibility = View.VISIBLE
            vb.actionBar.rightIcon.setOnClickListener {
                val intent = Intent(this, InputTransmitterActivity::class.java)
                intent.putExtra("immediately", this.intent.getBooleanExtra("immediately", false))
                startActivity(intent)
                finish()
            }
        } else {
            vb.ivScanGuide.visibility = View.GONE
            vb.actionBar.rightIcon.setImageResource(0)
            vb.actionBar.rightIcon.visibility = View.GONE
        }
        //Set the size of the scan frame rectangle
        val scanLayout = vb.layoutScan
        val density: Float = resources.displayMetrics.density
        val dm = resources.displayMetrics
        val screenWidth: Int = dm.widthPixels
        val screenHigh: Int = dm.heightPixels
        // Example: density 3.0 gives 900 px; on a 1080x2400 screen the box spans left 90, right
        // 990, top 750, bottom 1650.
        val scanFrameSize = (SCAN_FRAME_SIZE * density).toInt()
        val rect = Rect()
        rect.left = screenWidth / 2 - scanFrameSize / 2
        rect.right = screenWidth / 2 + scanFrameSize / 2
        rect.top = screenHigh / 2 - scanFrameSize / 2
        rect.bottom = screenHigh / 2 + scanFrameSize / 2

        // Scanning is limited to QR and Data Matrix inside the centred box; the view gets onCreate
        // with the saved state before it is added, then each lifecycle call below.
        remoteView = RemoteView.Builder()
            .setContext(this)
            .setBoundingBox(rect)
            .setContinuouslyScan(true)
            .setFormat(HmsScan.QRCODE_SCAN_TYPE, HmsScan.DATAMATRIX_SCAN_TYPE)
            .build()
        remoteView?.onCreate(savedInstanceState)
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        scanLayout.addView(remoteView, params)

        // Every result is logged, but only the first one after the flag is cleared is acted on.
        remoteView?.setOnResultCallback {
            it.forEach { scan ->
                val code = scan.originalValue.toString()
                LogUtils.d("code = $code")
                if (!already) {
                    already = true
                    // A 32-character value goes to the server: the scan line stops and request
                    // reports the outcome in a dialog.
                    if (code.length == 32) {
                        vb.animationLine.clearAnimation()
                        request(code)
                    } else {
                        if (code.length >= 6) {
                            // Only the last six characters, upper-cased, form the serial, e.g.
                            // "abc123def456" gives "DEF456".
                            val originSn = code.substring(code.length - 6, code.length).uppercase(
                                Locale.getDefault()
                            )
                            val model = TransmitterManager.instance().getDefaultModel()
                            val defaultSn = model?.entity?.deviceSn
                            // With no default serial, pairing starts with this one;
                            // return@setOnResultCallback leaves the whole callback, skipping
                            // remaining results.
                            if (defaultSn.isNullOrEmpty()) {
                                switchToPairActivity(originSn)
                                return@setOnResultCallback
                            } else if (defaultSn == originSn) {
                                // For the same serial, a non-empty accessId counts as already
                                // paired, so only a toast is shown.
                                val isPaired = model?.entity?.accessId?.isNotEmpty() == true
                                if (isPaired) {
                                    ToastUtils.showLong(getString(R.string.duplicate_pairing))
                                } else
                                    switchToPairActivity(originSn)
                            } else {
                                // Another serial is already the default, so the user goes to
                                // transmitter settings; this screen stays open with the flag set
                                // until it resumes.
                                ToastUtils.showLong(getString(R.string.Transmitter_Exist_Unpair_First))
                                startActivity(Intent(this, TransmitterSettingsActivity::class.java))
                            }
                        } else {
                            // Values shorter than six characters cannot yield a serial.
                            showTips(getString(R.string.invalid_code))
                        }
                    }
                }
            }

        }

        // Moves the scan line from the parent's top down 90% of its height over 3 seconds, at
        // constant speed, restarting endlessly (repeatCount -1).
        val translateAnimation = TranslateAnimation(
            Animation.ABSOLUTE,
            0f,
            Animation.ABSOLUTE,
            0f,
            Animation.RELATIVE_TO_PARENT,
            0f,
            Animation.RELATIVE_TO_PARENT,
            0.9f
        )
        translateAnimation.duration = 3000
        translateAnimation.repeatCount = -1
        translateAnimation.repeatMode = Animation.RESTART
        translateAnimation.interpolator = LinearInterpolator()
        vb.animationLine.startAnimation(translateAnimation)
    }

    /**
     * Calls getModel with the serial and ignores the return value. With immediately set, it opens
     * the pairing screen and names this class as starter; otherwise it only finishes back to the
     * caller.
     */
    private fun switchToPairActivity(originSn: String) {
        TransmitterManager.instance().getModel(originSn)

        val immediately = intent.getBooleanExtra("immediately", false)
        if (immediately) {
            val activityIntent = Intent(this, PairActivity::class.java)
            activityIntent.putExtra("starter", this.javaClass.name)
            startActivity(activityIntent)
            finish()
        } else {
            finish()
        }
    }

    override fun onStart() {
        super.onStart()
        remoteView?.onStart()
    }

    override fun onResume() {
        super.onResume()
        // Re-arms scanning each time the screen returns to the foreground.
        already = false
        remoteView?.onResume()
    }

    override fun onPause() {
        super.onPause()
        remoteView?.onPause()
    }

    override fun onStop() {
        super.onStop()
        remoteView?.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the scope stops any pending request before the view is destroyed.
        scope.cancel()
        remoteView?.onDestroy()

    }

    companion object {

        /**
         * Both flags default to false and are read back in onCreate and switchToPairActivity.
         */
        fun startSelf(
            context: Context,
            immediately: Boolean = false,
            fromSNInput: Boolean = false
        ) {
            val intent = Intent(context, ScanQrCodeActivity::class.java)
            intent.putExtra("immediately", immediately)
            intent.putExtra("fromSNInput", fromSNInput)
            context.startActivity(intent)
        }
    }
}
