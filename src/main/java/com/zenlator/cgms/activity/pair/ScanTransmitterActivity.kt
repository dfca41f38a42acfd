/*
 * Scans QR or DataMatrix codes with the HMS scan kit's RemoteView, reduces each result to a
 * six-character transmitter code, and passes it to TransmitterManager. onCreate builds the view,
 * centres a fixed square bounding box on screen, and starts an endless scan-line animation. Every
 * later lifecycle callback is forwarded to the RemoteView, which needs them to drive the camera.
 * The "immediately" extra decides whether a scan goes on to PairActivity or only stores the code
 * before the screen closes.
 */
package com.zenlator.cgms.activity.pair

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout

import com.huawei.hms.hmsscankit.RemoteView
import com.huawei.hms.ml.scan.HmsScan
import com.zenlator.cgms.R
import com.zenlator.cgms.activity.base.BaseActivity
import com.zenlator.cgms.manager.TransmitterManager
import com.zenlator.cgms.util.LogUtils
import com.zenlator.cgms.viewmodel.base.BaseViewModel

import kotlinx.android.synthetic.main.activity_scan_transmitter.*

@Deprecated(message = "功能移动到了ScanQrCodeActivity")
class ScanTransmitterActivity : BaseActivity<BaseViewModel>() {
    // Built in onCreate; the lifecycle overrides check for null before forwarding to it.
    var remoteView: RemoteView? = null


    override fun onCreate(icicle: Bundle?) {
        super.onCreate(icicle)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.activity_scan_transmitter)
        LogUtils.debug("immediately :" + intent.getBooleanExtra("immediately", false))

        action_bar.getLeftIcon().setOnClickListener {
            finish()
        }
        // Switches to manual entry, forwarding only the "immediately" flag, and closes the
        // scanner.
        action_bar.getRightIcon().setOnClickListener {
            val intent1 = Intent(this@ScanTransmitterActivity, InputTransmitterActivity::class.java)
            intent1.putExtra("immediately", intent.getBooleanExtra("immediately", false))
            startActivity(intent1)
            finish()
        }
        val frameLayout: FrameLayout = fra_scan

        // 设置扫描框的相对屏幕宽度
        val density = resources.displayMetrics.density
        val xWidth: Int = (resources.displayMetrics.widthPixels)

        // 设置扫描框的相对屏幕高度
        val yHeight: Int = resources.displayMetrics.heightPixels

        // 设置扫描框的宽度和高度
        val scanFrameSize = (300 * density).toInt()

        // 设置扫描框在屏幕中的位置，默认为居中显示
        val rectLeft = xWidth / 2 - scanFrameSize / 2
        // The box is a 300 dp square centred on the screen. For example, with density 3 and a
        // 1080×2340 screen, the size is 900 px and the box spans left 90, right 990, top 720 and
        // bottom 1620.
        val rectRight = xWidth / 2 + scanFrameSize / 2
        val rectTop = yHeight / 2 - scanFrameSize / 2
        val rectBottom = yHeight / 2 + scanFrameSize / 2
        val rect = Rect()
        rect.left = rectLeft
        rect.right = rectRight
        rect.top = rectTop
        rect.bottom = rectBottom
        // 1. 创建RemoteView实例
        val builder = RemoteView.Builder().setContext(this).setBoundingBox(rect).setContinuouslyScan(true).setFormat(HmsScan.QRCODE_SCAN_TYPE, HmsScan.DATAMATRIX_SCAN_TYPE)

        // setContinuouslyScan(true) keeps the callback firing on further detections instead of
        // stopping after the first code.
        remoteView = builder.build()

        // 3. 绑定activity的生命周期
        remoteView!!.onCreate(icicle)
        val params = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
        frameLayout.addView(remoteView, params)
        // 4. 设置扫描回调事件
        remoteView?.setOnResultCallback { scans ->
            run {
                for (scan in scans) {
                    val qrString = scan.originalValue.toString()
                    // A value of exactly six characters is used unchanged, without uppercasing. A
                    // longer value keeps its last six characters uppercased, so "SN-00ab12cd"
                    // becomes "AB12CD". A shorter value yields null and is skipped.
                    val qrCode = if (qrString.length == 6) {
                        qrString
                    } else if (qrString.length > 6) {
                        qrString.subSequence(qrString.length - 6, qrString.length).toString().uppercase()
                    } else {
                        null
                    }
                    qrCode?.let {
                        TransmitterManager.instance().getModel(qrCode)
                    }
                    // With "immediately" set, the loop stops after the first result and pairing
                    // starts. Without it, every result in the batch is passed to getModel in turn.
                    if (intent.getBooleanExtra("immediately", false)) {
                        val intent1 = Intent(this@ScanTransmitterActivity, PairActivity::class.java)
                        intent1.putExtra("starter", this@ScanTransmitterActivity.javaClass.name)
                        startActivity(intent1)
                        break
                    }
                }
                // The screen closes after any callback, even when no result gave a usable code.
                finish()
            }
        }
        // The line moves vertically from the top of its parent to 90% of the parent's height, with
        // no horizontal movement.
        val translateAnimation = TranslateAnimation(Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.9f)
        translateAnimation.duration = 3000
        // Each 3-second linear pass restarts from the top and repeats indefinitely while the
        // screen is shown.
        translateAnimation.repeatCount = Animation.INFINITE
        translateAnimation.repeatMode = Animation.RESTART
        translateAnimation.interpolator = LinearInterpolator()
        iv_line.startAnimation(translateAnimation)
    }

    override fun onStart() {
        super.onStart()
        if (remoteView != null) {
            remoteView!!.onStart()
        }
    }

    override fun onResume() {
        super.onResume()
        if (remoteView != null) {
            remoteView!!.onResume()
        }
    }

    override fun onPause() {
        super.onPause()
        if (remoteView != null) {
            remoteView!!.onPause()
        }
    }

    override fun onStop() {
        super.onStop()
        if (remoteView != null) {
            remoteView!!.onStop()
        }
    }

    // Forwarding onDestroy lets the RemoteView release its scanning resources together with the
    // activity.
    override fun onDestroy() {
        super.onDestroy()
        if (remoteView != null) {
            remoteView!!.onDestroy()
        }
    }
}
