package com.zenlator.cgms.fragment.shareandfollow

import android.os.Bundle
import com.zenlator.actionbar.ActionBarWidget
import com.zenlator.cgms.R
import com.zenlator.cgms.activity.base.BaseActivity
import com.zenlator.cgms.viewmodel.ShareViewModel

/**
 * Adding a user through WeChat; no WeChat SDK is in the app, so the screen only offers the way back.
 */
class ShareAddUserByWechatActivity : BaseActivity<ShareViewModel>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings_share)
        findViewById<ActionBarWidget>(R.id.action_bar)?.leftIcon?.setOnClickListener { finish() }
    }
}
