/*
 * Lets a signed-in user set a password or skip the step. The set button checks strength and
 * confirmation, then sends only the password's MD5 hash as JSON through UserViewModel.setPassword;
 * the screen finishes when setPwdData emits or when skip is tapped.
 */
package com.zenlator.cgms.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import com.deadline.statebutton.StateButton
import com.google.gson.Gson
import com.zenlator.cgms.R
import com.zenlator.cgms.activity.base.BaseActivity
import com.zenlator.cgms.dialog.CgmConfirmDialog
import com.zenlator.cgms.util.MD5Utils
import com.zenlator.cgms.viewmodel.UserViewModel

class SetPasswordActivity : BaseActivity<UserViewModel>(), View.OnClickListener {

    /**
     * Same rule as the reset screen: at least one digit, one lowercase and one uppercase letter;
     * the escaped dollar is the end anchor.
     */
    val regexPsd = "^(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z]).*\$"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_set_password2)
        findViewById<StateButton>(R.id.button_set).setOnClickListener(this)

        findViewById<TextView>(R.id.tv_skip).setOnClickListener(this)

        vm.setPwdData.observe(this) {
            finish()
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            com.zenlator.cgms.lumi.mmol.R.id.button_set -> {
                val pwd = findViewById<AppCompatEditText>(R.id.et_password).text.toString()

                val pwdConfirm = findViewById<AppCompatEditText>(R.id.et_repassword).text.toString()

                // There is no separate empty check: an empty entry fails the 8-character minimum
                // and shows password_error.
                if (!regexPsd.toRegex().matches(pwd) || pwd.length < 8){
                    val string = resources.getString(R.string.password_error)
                    CgmConfirmDialog.showTip(string,this)
                    return
                }

                if (pwd != pwdConfirm){
                    val string = resources.getString(R.string.password_uneq)
                    CgmConfirmDialog.showTip(string,this)
                    return
                }

                val b = linkedMapOf<String, String?>()
                b["password"] = MD5Utils.md5(pwd)
                val json = Gson().toJson(b)

                vm.setPassword(json)
            }

            com.zenlator.cgms.lumi.mmol.R.id.tv_skip->{
                finish()
            }
        }
    }
}
