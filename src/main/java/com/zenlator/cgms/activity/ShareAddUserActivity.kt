/*
 * Collects an account and an optional alias, turns them into a JSON object and passes it to
 * ShareViewModel.onAuthorizeTo. Any value that then arrives on authorData closes the screen.
 */
package com.zenlator.cgms.activity

import android.os.Bundle
import android.widget.EditText
import com.flyco.roundview.RoundTextView
import com.google.gson.Gson
import com.zenlator.actionbar.ActionBarWidget
import com.zenlator.cgms.R
import com.zenlator.cgms.activity.base.BaseActivity
import com.zenlator.cgms.util.ToastUtil
import com.zenlator.cgms.viewmodel.ShareViewModel

class ShareAddUserActivity : BaseActivity<ShareViewModel>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_share_add_user)
        findViewById<ActionBarWidget>(R.id.action_bar)?.leftIcon?.setOnClickListener { finish() }
        findViewById<RoundTextView>(R.id.btn_add_share_save).setOnClickListener {
            val account = findViewById<EditText>(R.id.et_add_account_value).text.toString()
            val alias = findViewById<EditText>(R.id.et_add_alias_value).text.toString()
            // An empty account stops the click with a hint toast. This check is isEmpty, so an
            // account of only spaces still passes, unlike the isNotBlank check on the alias below.
            if (account.isEmpty()) {
                ToastUtil.show(getString(R.string.hint_share_add_account))
                return@setOnClickListener
            }
            val body = mutableMapOf<String, String>()
            body["emailAddress"] = account
            // A blank alias leaves the key out entirely. For example, alias "Ann" gives
            // {"emailAddress":…,"authorizedUserAlias":"Ann"}, while "  " gives only emailAddress.
            if (alias.isNotBlank()) {
                body["authorizedUserAlias"] = alias
            }
            val bodyJson = Gson().toJson(body)
            vm.onAuthorizeTo(bodyJson)
        }
        // The screen finishes on any value from authorData, whatever it holds.
        vm.authorData.observe(this) {
            finish()
        }
    }
}
