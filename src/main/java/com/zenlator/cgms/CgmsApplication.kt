package com.zenlator.cgms

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.view.WindowManager

import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner

import com.blankj.utilcode.util.LanguageUtils
import com.blankj.utilcode.util.LogUtils
import com.getkeepsafe.relinker.ReLinker
import com.github.jokar.multilanguages.library.MultiLanguage
import com.github.mikephil.charting.utils.Utils
import com.igexin.sdk.PushManager
import com.zenlator.blecomm.controller.BleController
import com.zenlator.blecomm.parser.CgmParser
import com.zenlator.cgms.android14.liveEventBus.MyLiveEventBus
import com.zenlator.cgms.ble.PdaBle
import com.zenlator.cgms.entity.BroadcastEntity
import com.zenlator.cgms.entity.CgmDeviceEntity
import com.zenlator.cgms.entity.MyObjectBox
import com.zenlator.cgms.entity.objectbox.event.CgmConfEntity
import com.zenlator.cgms.entity.objectbox.event.CgmHistoryEntity
import com.zenlator.cgms.http.RxHttpManager
import com.zenlator.cgms.manager.LogcatFileManager
import com.zenlator.cgms.manager.TransmitterManager
import com.zenlator.cgms.push.SoundPlayer
import com.zenlator.cgms.util.BitmapUtils
import com.zenlator.cgms.util.CgmDialogUtils
import com.zenlator.cgms.util.LocalManageUtil
import com.zenlator.cgms.util.ProcessUtil
import com.zenlator.cgms.util.ThemeUtils
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.mars.xlog.Log
import com.tencent.mars.xlog.Xlog
import com.tencent.mmkv.MMKV

import io.objectbox.BoxStore

import java.io.File
import java.lang.reflect.Constructor
import java.util.Date

class CgmsApplication : Application(), LifecycleObserver {

    companion object {
        @SuppressLint("StaticFieldLeak")
        lateinit var instance: CgmsApplication

        @JvmName("instanceOf") fun getInstance() = instance

        lateinit var boxStore: BoxStore

        @JvmField
        var appStatus = 0//0应用回到前面，1应用退入后台

        var isCgmPairing = false//是否匹配中

        var appBackgroundTime: Long = 0
    }

    override fun onCreate() {
        super.onCreate()
        LogUtils.d("CgmsApplication启动")
        PushManager.getInstance().initialize(this)
        MMKV.initialize(filesDir.absolutePath + "/mmkv")
        // The locale provider is installed before setApplicationLanguage uses it.
        MultiLanguage.init { LocalManageUtil.getSetLanguageLocale(it) }
        MultiLanguage.setApplicationLanguage(this)
        LogUtils.e("选中语言: ${LocalManageUtil.getSetLanguageLocale(this)}")
        LanguageUtils.applyLanguage(LocalManageUtil.getSetLanguageLocale(this))
        CgmDialogUtils.initConfig()
        MyLiveEventBus.config().enableLogger(false)
        // instance is set only here, so code reached from the calls above this line must not read
        // it; the lateinit is still unset until now.
        instance = this
        CrashReport.initCrashReport(applicationContext, "YOUR_BUGLY_APP_ID", false)
        if (ProcessUtil.isMainProcess(this)) {
            // boxStore is built only in the main process. In any other process it stays unset, and
            // reading it throws UninitializedPropertyAccessException.
            boxStore = MyObjectBox.builder()
                    .androidContext(this)
                    .androidReLinker(ReLinker.log { s -> com.zenlator.cgms.util.LogUtils.debug("message $s") })
                    .build()
        }
        PdaBle.init(this)
        if (Build.VERSION.SDK_INT < 28) {
            PdaBle.releaseAllScanClient()
        }
        // PdaBle.init must run before getInstance() is handed to BleController.
        BleController.setBleAdapter(PdaBle.getInstance())
        // Register the entity classes CgmParser uses for decoded device info, configuration,
        // history and broadcast records.
        CgmParser.setDeviceInfoClass(CgmDeviceEntity::class.java)
        CgmParser.setDeviceConfigClass(CgmConfEntity::class.java)
        CgmParser.setHistoryClass(CgmHistoryEntity::class.java)
        CgmParser.setBroadcastClass(BroadcastEntity::class.java)
        BitmapUtils.init(this)
        Utils.init(this) //初始化图表库工具类
        RxHttpManager.init(this)
        // c++_shared loads first because the other two native libraries link against the shared
        // C++ runtime. All three must be loaded before Xlog() is created below.
        System.loadLibrary("c++_shared")
        System.loadLibrary("marsxlog")
        System.loadLibrary("cgat-lib")
        var logPath = getExternalFilesDir(null)?.absolutePath + "/aidex/log"
        val cachePath = filesDir.toString() + "/xlog"
        val config = Xlog.XLogConfig()
        config.mode = 0
        config.logdir = logPath
        config.nameprefix = "AiDEX"
        config.pubkey = ""
        config.compressmode = 0
        config.compresslevel = 0
        config.cachedir = cachePath
        config.cachedays = 14
        Log.setLogImp(Xlog())
        if (ProcessUtil.isMainProcess(this)) {
            Log.setConsoleLogOpen(false)
            // Only the main process opens the file appender, so the log files under logPath have a
            // single writer.
            Log.appenderOpen(1, 0, "", logPath, "AiDEX", 14)
        }
        // These are process-wide ON_START and ON_STOP events, not per-activity ones.
        // ProcessLifecycleOwner sends ON_STOP with a short delay after the last activity stops.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        SoundPlayer.init()
        // Night mode follows the app's theme setting, not the system's.
        AppCompatDelegate.setDefaultNightMode(if (ThemeUtils.isLight()) AppCompatDelegate.MODE_NIGHT_NO else AppCompatDelegate.MODE_NIGHT_YES)
        val configuration = resources.configuration
        adjustFontScale(configuration)
    }

    private fun pushLog(msg: String) {
        Log.i("PUSH_LOG", msg)
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onForeground() {//应用回到前台
        com.zenlator.cgms.util.LogUtils.eAiDex("应用回到前台,更新通知上的数据")
        val defaultModel = TransmitterManager.instance().getDefaultModel()
        defaultModel?.updateNotification()
        appStatus = 0
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onBackground() {//应用退到后台
        com.zenlator.cgms.util.LogUtils.eAiDex("应用退到后台")
        appStatus = 1
        // Epoch milliseconds of the last ON_STOP. It is not cleared on return to the foreground.
        appBackgroundTime = Date().time
    }

    //绑定语言国际化
    override fun attachBaseContext(base: Context) {
        // Record the system language from the unwrapped context before MultiLanguage.setLocal
        // swaps in the app-selected locale.
        LocalManageUtil.saveSystemCurrentLanguage(base)
        super.attachBaseContext(MultiLanguage.setLocal(base))
    }


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        LogUtils.e(" CgmsApplication onConfigurationChanged ${newConfig.locale}")
        // Keep the saved system language current, then reapply the chosen locale and the fixed
        // font scale to the new configuration.
        LocalManageUtil.saveSystemCurrentLanguage(applicationContext, newConfig)
        MultiLanguage.onConfigurationChanged(applicationContext)
        adjustFontScale(newConfig)
        LogUtils.e(" CgmsApplication onConfigurationChanged${newConfig.locale}")
    }

    /**
     * Pins text to the default size whatever the system font setting is. For example, with
     * fontScale 1.3 and density 3.0, scaledDensity becomes 3.0 instead of 3.9. This mutates the
     * passed configuration and returns early when the scale is already 1.0.
     */
    private fun adjustFontScale(configuration: Configuration) {
        if (1.0f == configuration.fontScale) {
            return
        }
        configuration.fontScale = 1.0f
        val dm = resources.displayMetrics
        val wm = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        wm.defaultDisplay.getMetrics(dm)
        dm.scaledDensity = configuration.fontScale * dm.density
        baseContext.resources.updateConfiguration(configuration, dm)
    }


    override fun onTerminate() {
        LogUtils.e("退出app")
        super.onTerminate()
        Log.appenderClose()
    }


    private fun startLogcatManager() {
        val path = this.filesDir.absolutePath + File.separator + "BDT-Logcat"
        LogcatFileManager.getInstance().start(path)
    }

    private fun stopLogcatManager() {
        LogcatFileManager.getInstance().stop()
    }

    val packageInfo: PackageInfo
        get() {
            try {
                return packageManager.getPackageInfo(packageName, 0)
            } catch (e: PackageManager.NameNotFoundException) {
            }

            // When the package lookup fails, this returns an empty PackageInfo, so its fields such
            // as versionName are null rather than an exception being thrown.
            return PackageInfo()
        }


    private fun closeAndroidPDialog() {
        try {
            val aClass = Class.forName("android.content.pm.PackageParser\$Package")
            val declaredConstructor: Constructor<*> = aClass.getDeclaredConstructor(String::class.java)
            declaredConstructor.setAccessible(true)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            val cls = Class.forName("android.app.ActivityThread")
            val declaredMethod = cls.getDeclaredMethod("currentActivityThread")
            declaredMethod.setAccessible(true)
            val activityThread = declaredMethod.invoke(null)
            val mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown")
            mHiddenApiWarningShown.setAccessible(true)
            mHiddenApiWarningShown.setBoolean(activityThread, true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
