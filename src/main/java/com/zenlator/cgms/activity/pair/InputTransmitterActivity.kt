/*
 * Collects a transmitter code, typed in by hand or read by the QR scanner, and hands it to the
 * TransmitterManager singleton. The code is then either passed straight on to pairing or simply
 * stored. Two intent extras steer the flow: "fromGuide" shows the skip link and makes every exit
 * that finishes with a code or a skip return RESULT_OK, and "immediately" makes both the confirm
 * path and the scanner open pairing at once.
 */
package com.zenlator.cgms.activity.pair

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.InputType
import android.view.View

import com.zenlator.cgms.R
import com.zenlator.cgms.activity.base.BaseActivity
import com.zenlator.cgms.activity.settings.ScanQrCodeActivity
import com.zenlator.cgms.manager.TransmitterManager
import com.zenlator.cgms.util.LogUtils
import com.zenlator.cgms.util.permission.PermissionListener
import com.zenlator.cgms.viewmodel.base.BaseViewModel
import com.zenlator.cgms.widget.SoftKeyBoardListener

import kotlinx.android.synthetic.main.activity_input_transmitter.*

class InputTransmitterActivity : BaseActivity<BaseViewModel>() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_input_transmitter)
        action_bar.getLeftIcon().setOnClickListener {
            finish()
        }
        txt_skip.setOnClickListener {
            setResult(Activity.RESULT_OK)
            finish()
        }
        // The skip link appears only when the screen was opened from the guide, so other callers
        // never get RESULT_OK from skipping.
        txt_skip.visibility =  if (intent.getBooleanExtra("fromGuide", false)) View.VISIBLE else View.GONE
        LogUtils.debug("immediately :" + intent.getBooleanExtra("immediately", false))
        // The scanner shortcut is offered only on API 24 and above, and only after the camera
        // permission check succeeds; on older versions the right icon is hidden.
        if (Build.VERSION.SDK_INT >= 24) {
            action_bar.getRightIcon().setOnClickListener {
                val permissionNeioceive = PermissionListener.CAMERA2
                checkMyPermission(object : PermissionListener(permissionNeioceive) {
                    override fun onPermissionClick() {
                        // The "immediately" flag is forwarded so the scanner can carry on to
                        // pairing itself, and this screen then closes.
                        ScanQrCodeActivity.startSelf(this@InputTransmitterActivity, intent.getBooleanExtra("immediately", false), true)
                        if (intent.getBooleanExtra("fromGuide", false)){
                            setResult(Activity.RESULT_OK)
                        }
                        finish()
                    }
                })
            }
        } else {
            action_bar.getRightIcon().visibility = View.GONE
        }
        icv.getEditText().setInputType(InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS)
        bt_confirm.setOnClickListener {
            // Blank input or input shorter than six characters is silently ignored, for example
            // "AB12" does nothing, while longer input is passed on whole.
            if (!icv.inputContent.isNullOrBlank() && icv.inputContent.length >= 6) {
                TransmitterManager.instance().getModel(icv.inputContent)
                if (intent.getBooleanExtra("immediately", false)) {
                    // PairActivity receives this class's name as "starter" so it can tell which
                    // screen opened it.
                    val intent1 = Intent(this@InputTransmitterActivity, PairActivity::class.java)
                    intent1.putExtra("starter", this@InputTransmitterActivity.javaClass.name)
                    startActivity(intent1)
                }
                if (intent.getBooleanExtra("fromGuide", false)){
                    setResult(Activity.RESULT_OK)
                }
                finish()
            }
        }

        SoftKeyBoardListener.setListener(this, object : SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
            override fun keyBoardShow(height: Int) {
                // When the soft keyboard appears, the scroll container jumps to its bottom.
                sc_parent.fullScroll(View.FOCUS_DOWN)
            }

            override fun keyBoardHide(height: Int) {

            }
        })

    }

    override fun onBackPressed() {
        super.onBackPressed()
    }
}
