/*
 * Entry screen offering login and registration. On first launch it shows a user-agreement dialog;
 * otherwise it tries to go straight to MainActivity. A logged-in user is forwarded at once and an
 * event update is launched, while a user who is not logged in stays here. The screen also finishes
 * whenever a "welcomeclose" String event is posted on MyLiveEventBus.
 */
package com.zenlator.cgms.activity

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.rxLifeScope
import com.blankj.utilcode.util.AppUtils
import com.deadline.statebutton.StateButton
import com.zenlator.cgms.R
import com.zenlator.cgms.activity.base.BaseActivity
import com.zenlator.cgms.android14.liveEventBus.MyLiveEventBus
import com.zenlator.cgms.manager.EventManager
import com.zenlator.cgms.manager.UserInfoManager
import com.zenlator.cgms.util.ClickUtils
import com.zenlator.cgms.viewmodel.UserViewModel
import com.zenlator.cgms.widget.dialog.UserAgreeDialog
import com.rxlife.coroutine.RxLifeScope
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WelcomeActivity : BaseActivity<UserViewModel>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // null is passed instead of savedInstanceState, so the superclass gets no saved state to
        // restore.
        super.onCreate(null)
        setContentView(R.layout.activity_welcome)
        findViewById<StateButton>(R.id.button_login).setOnClickListener {
            // LoginActivity opens only when isNotFastClick returns true; any other tap is ignored.
            // The register button below follows the same rule.
            if (ClickUtils.isNotFastClick()) {
                val intent = Intent(this, LoginActivity::class.java)
                startActivity(intent)
            }
        }
        findViewById<StateButton>(R.id.button_regist).setOnClickListener {
            if (ClickUtils.isNotFastClick()) {
                val intent = Intent(this, RegisterActivity::class.java)
                startActivity(intent)
            }
        }
        findViewById<TextView>(R.id.tvWelcomeTitle).text = getString(R.string.Welcome_Title, AppUtils.getAppName())
        val onStringKeyEventListener: ((t: String) -> Unit) = {
            finish()
        }
        // The observer is registered with this activity as owner, and any String payload closes
        // the screen.
        MyLiveEventBus.get("welcomeclose", String::class.java).observe(this, Observer(onStringKeyEventListener))
        rxLifeScope.launch {
            withContext(Dispatchers.IO) {
                TODO("app从后台打开会调用")
            }
        }
        // firstOpen is true until it is stored. It is written as false only after the dialog is
        // confirmed, so declining finishes the screen and the dialog appears again on the next
        // launch.
        val firstOpen = MMKV.defaultMMKV().decodeBool("firstOpen",true)
        if (firstOpen) {
            val dialog = UserAgreeDialog(this) { confirm, _ ->
                if (confirm) {
                    openApp()
                    MMKV.defaultMMKV().encode("firstOpen", false)
                } else {
                    finish()
                }
            }
            dialog.show(supportFragmentManager, "welcome")
        } else {
            openApp()
        }
    }

    fun openApp() {
        // When the user is not logged in, nothing happens here and the welcome buttons stay on
        // screen.
        val isLogin = UserInfoManager.instance().isLogin()
        if (isLogin) {
            // This uses a freshly constructed RxLifeScope, not the activity's rxLifeScope from
            // above; finish() is called right after the launch.
            RxLifeScope().launch {
                EventManager.instance().update()
            }
            val bundle = Bundle()
            bundle.putBoolean("from_begin",true)
            goActivity(bundle, MainActivity::class.java)
            finish()
        }
    }
}
