/*
 * Lets the user change one share from its intent extras: each control builds a small JSON body
 * with Gson, keyed by the share's id, and passes it to a ShareViewModel call. The screen then
 * waits on vm.authorData to close itself. The hide switch sends a request on every toggle, while
 * an alias change goes out only when save is tapped.
 */
package com.zenlator.cgms.fragment.shareandfollow

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.CompoundButton
import com.flyco.roundview.RoundTextView
import com.google.gson.Gson
import com.zenlator.actionbar.ActionBarWidget
import com.zenlator.cgms.R
import com.zenlator.cgms.activity.base.BaseActivity
import com.zenlator.cgms.dialog.ConfirmDialog
import com.zenlator.cgms.entity.ShareUserEntity
import com.zenlator.cgms.viewmodel.ShareViewModel

/**
 * Edits one share: EDIT_FROM 1 a user I authorised (alias, cancel), 2 a user I follow (alias,
 * hide, cancel). EDIT_DATA is the ShareUserEntity. Any authorData result closes the screen.
 */
class ShareAndFollowEditActivity : BaseActivity<ShareViewModel>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_share_and_follow_edit)
        findViewById<ActionBarWidget>(R.id.action_bar)?.leftIcon?.setOnClickListener { finish() }
        val from = intent.getIntExtra("EDIT_FROM", 1)
        // Without the parcelled share there is nothing to edit, so the screen closes before any
        // view is bound, and onCreate ends here.
        val data = intent.getParcelableExtra<ShareUserEntity>("EDIT_DATA") ?: return finish()
        val id = data.id ?: ""
        val etAlias = findViewById<EditText>(R.id.et_edit_alias)!!
        etAlias.setText(data.userAlias)
        findViewById<CompoundButton>(R.id.switch_follow_hide)!!.apply {
            visibility = if (from == 2) View.VISIBLE else View.GONE
            isChecked = data.hide
            // isChecked is set before this listener is attached, so showing the stored hide state
            // sends no request; only a later toggle by the user does.
            setOnCheckedChangeListener { _, checked ->
                vm.onAuthorizeCheck(Gson().toJson(mapOf("id" to id, "hide" to checked)))
            }
        }
        findViewById<RoundTextView>(R.id.btn_edit_save)!!.setOnClickListener {
            val alias = etAlias.text.toString()
            // The two kinds of share name the alias field differently: userAlias for a followed
            // user, authorizedUserAlias for every other EDIT_FROM value.
            if (from == 2) {
                vm.onFollowAlias(Gson().toJson(mapOf("id" to id, "userAlias" to alias)))
            } else {
                vm.onAuthorizeAlias(Gson().toJson(mapOf("id" to id, "authorizedUserAlias" to alias)))
            }
        }
        findViewById<RoundTextView>(R.id.btn_edit_cancel)!!.setOnClickListener {
            // The cancel request goes out only from the dialog's confirm action, and it uses
            // onAuthorizeCancel for both EDIT_FROM values.
            ConfirmDialog.show(this, getString(R.string.confirm_delete), "") {
                vm.onAuthorizeCancel(Gson().toJson(mapOf("id" to id)))
            }
        }
        vm.authorData.observe(this) { finish() }
    }
}
