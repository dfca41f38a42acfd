/*
 * Generic fragment base that builds its view model from the subclass's first type argument in
 * onCreate and then observes the view model's error stream. Each error closes any wait dialog and,
 * while the fragment is attached, shows a localized toast. For two error codes it also logs the
 * user out, opens LoginActivity in a fresh task and finishes the host activity. The loading stream
 * is observed with an empty handler.
 */
package com.zenlator.cgms.fragment.base

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.kongzue.dialog.v3.WaitDialog
import com.zenlator.cgms.R
import com.zenlator.cgms.activity.LoginActivity
import com.zenlator.cgms.manager.UserInfoManager
import com.zenlator.cgms.util.getCode
import com.zenlator.cgms.util.getNetStateLocalMsg
import com.zenlator.cgms.util.toast
import com.zenlator.cgms.viewmodel.base.BaseViewModel

import java.lang.reflect.ParameterizedType

open class BaseFragment<VM : BaseViewModel> : Fragment() {
    lateinit var vm: VM
    var loadingMsg: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadingMsg = resources.getString(R.string.loading)
        initVM()
    }

    open fun initVM() { 
        // Reflection only works when the concrete class extends BaseFragment<SomeVM> directly with
        // a real class. A deeper subclass or a type variable makes one of the casts throw at
        // runtime.
        val type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
        @Suppress("UNCHECKED_CAST")
        vm = ViewModelProviders.of(this).get(type as Class<VM>)
        vm.errData.observe(this, Observer {
            // runCatching stops a failure while dismissing the dialog from skipping the toast and
            // logout steps below.
            kotlin.runCatching { WaitDialog.dismiss() }
            if (activity != null && context != null) {
                val msg = it.getNetStateLocalMsg()
                msg.toast(activity as Context)
            }
            // token 失效时退出登录并跳转 LoginActivity
            if (it.getCode() == 120003
                || it.getCode() == 120002
            ) {
                UserInfoManager.instance().onUserExit()
                val intent = Intent(
                    this@BaseFragment.context, LoginActivity::class.java
                )
                // NEW_TASK with CLEAR_TASK wipes the existing back stack, so LoginActivity becomes
                // the only activity left.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                context?.startActivity(intent)
                activity?.finish()
            }
        })
        vm.showLoadData.observe(this, Observer {
        })
    }
}
