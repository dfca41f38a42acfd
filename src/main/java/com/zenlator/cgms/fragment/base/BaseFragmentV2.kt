/*
 * ViewBinding-based fragment base. onCreate reads the loading string and creates the view model by
 * reflecting on the first type argument. It then wires error, loading and dismiss streams: errors
 * toast, the two token codes log out to LoginActivity, and dismiss closes the wait dialog.
 * Subclasses assign vb themselves, usually in onCreateView, and must check isVbInit before
 * touching vb from code that may run earlier. canLeave defaults to null, meaning the page can be
 * left without confirmation.
 */
package com.zenlator.cgms.fragment.base

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewbinding.ViewBinding

import com.blankj.utilcode.util.LogUtils
import com.kongzue.dialog.v3.WaitDialog
import com.zenlator.cgms.R
import com.zenlator.cgms.activity.LoginActivity
import com.zenlator.cgms.manager.UserInfoManager
import com.zenlator.cgms.util.LocalManageUtil
import com.zenlator.cgms.util.getCode
import com.zenlator.cgms.util.getNetStateLocalMsg
import com.zenlator.cgms.util.toast
import com.zenlator.cgms.viewmodel.base.BaseViewModel

import java.lang.reflect.ParameterizedType
import java.util.Locale

/**
 * ViewBinding 版 Fragment 基类。
 *
 * 职责：
 * 1. 接管 VM 初始化与错误 / 加载 / token 失效等全局事件处理。
 * 2. 暴露默认返回拦截 [canLeave]，子类按需覆盖。
 * 3. 通过 [isVbInit] 避免在 vb 初始化前访问时抛出 UninitializedPropertyAccessException。
 */
abstract class BaseFragmentV2<VM : BaseViewModel, VB : ViewBinding> : Fragment(), PageActions {

    lateinit var vm: VM
    lateinit var vb: VB
    var loadingMsg: String? = null
    /**
     * Kotlin already generates getVm/getVb/setVb for these properties. The JvmName overrides give
     * these explicit functions distinct JVM names so the signatures do not clash.
     */
    @JvmName("vmFn") fun getVm(): VM = vm
    @JvmName("vbFn") fun getVb(): VB = vb
    @JvmName("vbSetFn") fun setVb(v: VB) { vb = v }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadingMsg = resources.getString(R.string.loading)
        initVM()
    }

    /**
     * vb 是否已经初始化。
     *
     * vb 未初始化时访问 [vb] 会抛
     * [kotlin.UninitializedPropertyAccessException]。子类在 [onViewCreated] 之外访问 vb 前应先调用此方法。
     */
    fun isVbInit(): Boolean = ::vb.isInitialized

    /**
     * The locale from LocalManageUtil is written into the fragment's own resources configuration.
     * That mutated configuration, not newConfig, is then passed to super, so the system's new
     * locale is overridden. requireActivity throws if this runs while the fragment is detached.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        LogUtils.e("BaseFragmentV2 onConfigurationChanged oldConfig ${resources.configuration.locale}")
        LogUtils.e("BaseFragmentV2 onConfigurationChanged newConfig ${newConfig.locale}")

        resources.configuration.setLocale(
            LocalManageUtil.getSetLanguageLocale(
                requireActivity()
            )
        )
        LogUtils.e("BaseFragmentV2 onConfigurationChanged resources.configuration ${resources.configuration}")
        super.onConfigurationChanged(resources.configuration)
    }

    open fun initVM() {
        // Same reflection rule as BaseFragment: index 0 must resolve to the concrete view model
        // class.
        val type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
        @Suppress("UNCHECKED_CAST")
        vm = ViewModelProviders.of(this).get(type as Class<VM>)
        vm.errData.observe(this, Observer {
            // Unlike BaseFragment, this observer does not dismiss the wait dialog; that is left to
            // dismissLoadData.
            if (activity != null) {
                val msg = it.getNetStateLocalMsg()
                msg.toast(activity as Context)
            }
            // token 失效时退出登录并跳转 LoginActivity
            if (it.getCode() == 120003
                || it.getCode() == 120002
            ) {
                UserInfoManager.instance().onUserExit()
                val intent = Intent(
                    context, LoginActivity::class.java
                )
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                context?.startActivity(intent)
                activity?.finish()
            }
        })
        vm.showLoadData.observe(this, Observer {
        })
        // Every value posted to dismissLoadData closes the wait dialog; the payload itself is
        // ignored.
        vm.dismissLoadData.observe(this, Observer {
            WaitDialog.dismiss()
        })
    }

    /**
     * Null means leaving needs no prompt. A host such as EventFragmentV2 shows a confirm dialog
     * when a lambda is returned and runs that lambda once the user confirms.
     */
    override fun canLeave(): (() -> Unit)? = null

    fun setAppLocale(context: Context, locale: Locale) {
        // Locale.setDefault changes the process-wide default, affecting every later
        // locale-sensitive formatting call, not just this fragment.
        Locale.setDefault(locale)

        // 更新应用配置的Locale
        val resources = context.resources
        val configuration = Configuration(resources.configuration)
        configuration.setLocale(locale)

        // 对于Android N及以上版本需要使用新的API
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // On API 24 and above, the configuration is resolved through a configuration context
            // and then copied back into the passed context's resources. Older versions apply the
            // copied configuration directly.
            val localeContext = context.createConfigurationContext(configuration)
            resources.updateConfiguration(localeContext.resources.configuration, resources.displayMetrics)
        } else {
            resources.updateConfiguration(configuration, resources.displayMetrics)
        }
    }
}
