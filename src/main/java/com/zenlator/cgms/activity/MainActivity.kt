/*
 * Hosts the main screen: a five-page ViewPager driven by a bottom tab view, backed by MainService,
 * which is both started and bound. onCreate runs a fixed sequence: start the service, build the
 * pager and bind the service, load the unit and view-model settings, check permissions, subscribe
 * to MyLiveEventBus topics, then launch coroutines for the device list and startup data. onResume
 * then repeats throttled update checks, scanning and device registration. Glucose thresholds flow
 * from the server's user settings into ThresholdManager, Constant and the default transmitter, and
 * alert mismatches flow back to the server through recordID. Sharing mode starts from launch
 * extras or a push payload, sets UserInfoManager.shareUserEntity, and blocks the blood-glucose and
 * event tabs.
 */
package com.zenlator.cgms.activity

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.PowerManager
import android.os.SystemClock
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.view.WindowInsets
import android.view.WindowInsetsController

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.rxLifeScope
import androidx.viewpager.widget.ViewPager

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LanguageUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.RomUtils
import com.google.gson.Gson
import com.igexin.sdk.PushManager
import com.kongzue.dialog.v3.TipDialog
import com.kongzue.dialog.v3.WaitDialog
import com.zenlator.cgms.CgmsApplication
import com.zenlator.cgms.R
import com.zenlator.cgms.activity.base.BaseActivity
import com.zenlator.cgms.activity.settings.ThresholdManager
import com.zenlator.cgms.adapter.viewpager.MainViewPagerAdapter
import com.zenlator.cgms.android14.liveEventBus.MyLiveEventBus
import com.zenlator.cgms.constants.Constant
import com.zenlator.cgms.dialog.CgmConfirmDialog
import com.zenlator.cgms.dialog.ConfirmDialog
import com.zenlator.cgms.entity.AlertEntity
import com.zenlator.cgms.entity.Calibration
import com.zenlator.cgms.entity.ShareUserEntity
import com.zenlator.cgms.entity.TokenExpired
import com.zenlator.cgms.entity.objectbox.TransmitterEntity
import com.zenlator.cgms.fragment.event2.EventFragmentV2
import com.zenlator.cgms.http.callback.OnRegisterCallBack
import com.zenlator.cgms.http.service.device.onRegisterSnDevice
import com.zenlator.cgms.manager.AppUpdateManager
import com.zenlator.cgms.manager.EventManager
import com.zenlator.cgms.manager.LanguageUnitManager
import com.zenlator.cgms.manager.TransmitterManager
import com.zenlator.cgms.manager.UnitManager
import com.zenlator.cgms.manager.UserInfoManager
import com.zenlator.cgms.service.MainService
import com.zenlator.cgms.util.AppIdentifyUtil
import com.zenlator.cgms.util.ClickUtils
import com.zenlator.cgms.util.ContextUtils
import com.zenlator.cgms.util.EventUploadUtils
import com.zenlator.cgms.util.LogUtils.Companion.data
import com.zenlator.cgms.util.LogUtils.Companion.eAiDex
import com.zenlator.cgms.util.MMKVUtil
import com.zenlator.cgms.util.ScanUtils
import com.zenlator.cgms.util.ToastUtil
import com.zenlator.cgms.util.permission.PermissionListener
import com.zenlator.cgms.viewmodel.SettingsViewModel
import com.zenlator.cgms.viewmodel.UserViewModel
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.mmkv.MMKV

import java.text.DateFormatSymbols
import java.util.Date
import java.util.Locale

import kotlinx.android.synthetic.main.activity_main.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.json.JSONException
import org.json.JSONObject

class MainActivity : BaseActivity<SettingsViewModel>() {

    // MainService 绑定连接
    private var serviceBinder: MainService.MainServiceBinder? = null

    /**
     * Set when the bind made in initView connects and cleared on disconnect. onPause reaches the
     * service only through this binder, so a pause before the first connection skips that call.
     */
    private val serviceConn: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(
            name: ComponentName,
            binder: IBinder
        ) {
            serviceBinder = binder as MainService.MainServiceBinder
        }

        override fun onServiceDisconnected(name: ComponentName) {
            serviceBinder = null
        }
    }

    /**
     * Created in initConfig; before that, every safe call on it does nothing. getUserInfo depends
     * on initConfig having run first.
     */
    var vmSetting: UserViewModel? = null

    var lastResumeTime: Long = 0

    companion object {

        private const val TAG = "MainActivity"

        /**
         * Page indexes of the pager, also used as tab positions; JUMP_TO_TAB accepts only 0..4,
         * the range these five values cover.
         */
        const val HISTORY = 0

        const val TRENDS = 1

        const val HOME = 2

        const val BG = 3

        const val EVENT = 4

        /**
         * Kept in the companion so the 5 s debounce in applyLanguageWithDelay survives recreate(),
         * which builds a new instance.
         */
        private var lastCalledTime: Long = 0

        /**
         * One main-thread handler shared by every instance. onDestroy clears all its pending
         * posts, including delayed share downloads and the permission prompts queued by
         * checkPermission.
         */
        private val mHandler: Handler = Handler(Looper.getMainLooper())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        LogUtils.e("MainActivity onCreate")
        // Notification posting is a runtime permission only from API 33, so older versions skip
        // the request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            PermissionUtils.permission(Manifest.permission.POST_NOTIFICATIONS).request()
        }
        enableBluetooth()

        // start main service
        val intent = Intent(this, MainService::class.java)
        // From API 26 a service started this way must use startForegroundService, after which the
        // service itself has to call startForeground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent)
        } else {
            startService(intent)
        }

        // Order matters: initConfig creates vmSetting, which getUserInfo below needs, and initView
        // binds the service that onPause uses.
        initView()
        initConfig()
        checkPermission()

        initLiveEvent()
        rxLifeScope.launch {
            getDeviceList()
        }

        getUserInfo()

        viewpager.currentItem = HOME


        // When no mobile number is cached, the profile is fetched, and each emitted result is
        // passed to mobileNumObserver together with the blank cached value.
        val mobileNum = MMKV.defaultMMKV().decodeString(
            "mobile_num", ""
        )
        if (mobileNum.isNullOrBlank()) {
            vm.me()
            vm.meData.observe(this, Observer {
                mobileNumObserver(mobileNum, it)
            })
        }
        rxLifeScope.launch {
            val from = this@MainActivity.intent.getStringExtra("from_begin_login")
            // Events are reloaded only when the launch carried from_begin_login equal to
            // from_login_page.
            if ("from_login_page" == from) {
                EventManager.instance().load()
            }
        }
        rxLifeScope.launch {
            loadStartupData()
        }
        resetRecord()
        // Pads the container's bottom by the navigation bar height so content sits above the bar.
        // API 30+ reads the navigation-bar insets type; older versions read the deprecated
        // system-window bottom inset. The insets are returned unconsumed, so child views still
        // receive them.
        container.setOnApplyWindowInsetsListener { _, insets ->

            var navigationBarHeight = 0

            navigationBarHeight = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val systemBars =
                    insets.getInsets(WindowInsets.Type.navigationBars()).bottom
                systemBars
            } else {
                @Suppress("DEPRECATION")
                val systemBars =
                    insets.systemWindowInsetBottom
                systemBars
            }

            // 更新底部约束的底部边距
            container.setPadding(0, 0, 0, navigationBarHeight)


            insets
        }
        MyLiveEventBus.get<Any>("RE_REGISTER_DEVICE").observe(this) {

            registerDevice()

        }
        MyLiveEventBus.get<Int>("JUMP_TO_TAB").observe(this) {
            // Indexes outside 0..4 are ignored, so a bad value never reaches the pager.
            if (it in 0..4)
                viewpager.currentItem = it
        }
        MyLiveEventBus.get<Any>("GO_TO_HISTORY").observe(this) {
            // Index 0 is the HISTORY page.
            viewpager.currentItem = 0
        }

        // Tags crash reports with the default transmitter's serial, falling back to the cached
        // mobile number, which may be empty.
        CrashReport.setUserId(TransmitterManager.instance().defaultModel?.entity?.deviceSn ?: mobileNum)


    }

    /** 获取用户配置信息 */
    private fun getUserInfo() {
        vmSetting?.getUserHealth()
        // Registered right after the request; LiveData delivers the result once the activity is
        // active.
        vmSetting?.healthData?.observe(this, Observer {
            userInfoObserver(it)
        })

    }


    /**
     * Registers the default transmitter with the server while the not_register flag is true, which
     * is also the default when the flag is unset. A device whose expirationTime is 0 is skipped.
     * Otherwise expirationTime is copied into et before Gson serializes the whole entity, so the
     * payload carries both fields. Called from onResume and on RE_REGISTER_DEVICE, so it runs on
     * every resume while the flag stays true.
     */
    private fun registerDevice() {
        val b = MMKVUtil.decodeBoolean("not_register", true)

        if (b) {

            val defaultModel = TransmitterManager.instance().defaultModel
            if (defaultModel != null) {

                val deviceEntity = defaultModel.entity
                if(deviceEntity.expirationTime == 0) return

                deviceEntity.et = deviceEntity.expirationTime

                val serializedData = Gson().toJson(deviceEntity)
                val back: OnRegisterCallBack = registerDeviceCallback()
                onRegisterSnDevice(serializedData, back)
            }

        }
    }

    private fun resetRecord() {

        rxLifeScope.launch {
            resetRecordData()
        }
    }

    private fun getCid() {
        val pushManager = PushManager.getInstance()
        val cid = pushManager.getClientid(this)
        // Only a non-empty client id is sent. The body is built in insertion order, for example
        // {"cid":"abc","app":<brand>,"unit":"1"}, and is posted through vmSetting.
        if (cid != null && cid.isNotEmpty()) {
            val map = mutableMapOf<String, String>()
            map["cid"] = cid
            map["app"] = AppIdentifyUtil.instance().brandName
            map["unit"] = "1"
            val body = Gson().toJson(map)
            vmSetting?.postCid(body)
        }
    }

    /**
     * Opens the system prompt that exempts this package from battery optimization. Any failure to
     * start it, such as no activity handling the action, is logged rather than thrown.
     */
    internal fun ignoreBatteryOptimization(activity: Activity) {
        try {
            val intent = Intent()
            intent.action = Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
            intent.data = Uri.parse("package:" + activity.packageName)
            startActivity(intent)
        } catch (e: Exception) {
            eAiDex("跳转省电优化设置出错")
        }
    }

    private fun initView() {

        // With five pages and a limit of 4, every page stays within range of any current page, so
        // no page is destroyed when switching.
        viewpager.offscreenPageLimit = 4
        viewpager.adapter = MainViewPagerAdapter(supportFragmentManager, 1)
        // Returning false rejects the tap. The history and event topics are posted before any
        // check, so they fire even for a tap that is later rejected.
        main_tab_view.setOnTabChange { position ->
            var canChange = true
            if (position == HISTORY) {
                MyLiveEventBus.get<Boolean>("ON_HISTORY_TAB_CHANGE").post(true)
            }
            if (position == EVENT) {
                MyLiveEventBus.get<Boolean>("ON_EVENT_TAB_CHANGE").post(true)
            }
            //边分享边沟通 事件和血糖限制点击
            //正在分享模式  事件限制  + bgFragment
            if ((position == BG || position == EVENT) && UserInfoManager.shareUserEntity != null) {
                // In sharing mode the BG and event tabs are refused before the debounce, so a
                // refused tap does not reset the 800 ms window.
                val string = resources.getString(R.string.denied)
                ToastUtil.show(string)
                return@setOnTabChange false
            }

            val currentTimeMillis = System.currentTimeMillis()
            // Taps within 800 ms of the last accepted one are refused and leave lastTabChangeTime
            // unchanged: if a tap is accepted at 1000, one at 1500 (gap 500) is refused and one at
            // 1900 (gap 900) passes. Taking the absolute value means a wall clock set backwards
            // never blocks taps.
            if (Math.abs(currentTimeMillis - lastTabChangeTime) < 800) { // 防过快点击
                return@setOnTabChange false
            } else {
                lastTabChangeTime = currentTimeMillis
            }

            if (viewpager.currentItem != EVENT) { // 正常切换情况
                viewpager.setCurrentItem(position, false)
            } else { // 判断event activity未编辑的东西是否有提示弹窗
                val adapter = viewpager.adapter as MainViewPagerAdapter
                val fragment = adapter.getItem(EVENT) as EventFragmentV2
                // If EventFragmentV2 reports that leaving needs confirmation, the switch is
                // refused here, and the lambda it receives calls hasConfirm with the target
                // position.
                canChange = !fragment.needConfirmLeave {
                    hasConfirm(this@MainActivity, position)
                }

                if (canChange) {
                    viewpager.setCurrentItem(position, false)
                }
            }
            canChange
        }
        viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // Keeps the tab view in step when the page changes without a tap, for example
                // through JUMP_TO_TAB or GO_TO_HISTORY.
                main_tab_view.check(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })

        // Localized labels are cached in Constant for code that has no resources at hand; each
        // REFRESH_REMOTEVIEW event rebuilds the minutes-ago label.
        Constant.strNow = resources.getString(R.string.now)
        freshTime()

        MyLiveEventBus.get<Any>("REFRESH_REMOTEVIEW").observe(this) {
            freshTime()
        }

        UserInfoManager.instance().getUserHealth()

        ContextUtils.init(this)
        // Binds to the service started in onCreate; unbindService in onDestroy releases this
        // binding.
        bindService(
            Intent(
                this,
                MainService::class.java
            ), serviceConn, Context.BIND_AUTO_CREATE
        )
    }

    /**
     * Wall-clock time of the last accepted tab change; the initial 0 lets the first tap through.
     */
    private var lastTabChangeTime = 0L

    private fun freshTime() {
        Constant.strMinutesAgo = resources.getString(
            R.string.min_ago,
            "${TransmitterManager.instance().defaultModel?.minutesAgo}"
        )
    }


    /**
     * Runs on the IO dispatcher. Nothing is fetched when a default transmitter with a device ID
     * exists. Otherwise the ObjectBox store is read, and only an empty store triggers a server
     * fetch.
     */
    private suspend fun getDeviceList() {

        withContext(Dispatchers.IO){ // 切换到IO线程执行下面操作
            if(TransmitterManager.instance().defaultModel != null && TransmitterManager.instance().defaultModel?.deviceID != null){
                return@withContext
            }
            val instance = CgmsApplication.boxStore.boxFor(TransmitterEntity::class.java)
            val entities = instance.all
            if(entities == null || entities.size == 0){
                data("device list 0")
                UserInfoManager.instance().getDeviceList(this@MainActivity)
            }

        }
    }

    private fun initConfig() {

        UnitManager.loadUnit(LanguageUnitManager.currentLanguageCode)

        vmSetting = ViewModelProviders.of(this)[UserViewModel::class.java]

        // Extra from_begin defaults to true and then requests the user's glucose settings. When it
        // is false and sharing is true, sharing mode starts for the parcelled user.
        intent.let {

            // Any push payload is handled first; with isOnCreate true, its work is delayed 1.5 s.
            processNotificationShare(it, true)
            val isFromBegin = it.getBooleanExtra("from_begin", true)
            if (isFromBegin) {
                vmSetting?.getUserBgSetting()
            } else {
                if (it.getBooleanExtra("sharing", false)) {
                    val userEntity: ShareUserEntity? =
                        it.getParcelableExtra("shareUserEntity")   //当前分享授权人
                    // After 1.5 s, sets the shared user, shows a wait dialog and downloads that
                    // user's data. A missing parcel leaves shareUserEntity null and passes a null
                    // id to the download.
                    mHandler.postDelayed({
                        UserInfoManager.shareUserEntity = userEntity
                        WaitDialog.show(this, getString(R.string.loading))
                        //下载数据
                        EventUploadUtils.downloadAllData(
                            UserInfoManager.shareUserEntity?.id,
                            initConfigCallback(userEntity, this)
                        )
                    }, 1500)
                }
            }
        }
        // Only the first record counts. Its id is kept in recordID for alertUpdateValue. Each
        // non-null bound is stored in ThresholdManager and Constant, then pushed to the default
        // transmitter if one exists.
        vmSetting?.mUserBg?.observe(this,
            Observer { listBase ->
                val list = listBase.records

                if (listBase.records.isNotEmpty()) {
                    UserInfoManager.instance().updateHealth(list[0])
                    recordID = list[0].id
                    val newInfo = listBase.records[0]
                    val defaultModel = TransmitterManager.instance().defaultModel

                    newInfo.glucoseUpper?.let {
                        val float = it.toFloat()
                        ThresholdManager.setHyperThreshold(float)
                        Constant.hyper_value = float
                        if (defaultModel != null) {
                            rxLifeScope.launch {
                                syncUpperThreshold(defaultModel)
                            }
                        }
                    }

                    newInfo.glucoseLower?.let {
                        val float = it.toFloat()
                        ThresholdManager.setHypoThreshold(float)
                        Constant.hypo_value = float
                        if (defaultModel != null) {
                            rxLifeScope.launch {
                                syncLowerThreshold(defaultModel)
                            }
                        }
                    }
                } else {
                    // No server record exists yet, so the local Constant values are applied and
                    // uploaded with a null record id as an ordered map: upper 10.0 and lower 3.9
                    // give {"glucoseUpper":10.0,"glucoseLower":3.9}.
                    val map =
                        linkedMapOf("glucoseUpper" to Constant.hyper_value, "glucoseLower" to Constant.hypo_value)
                    val defaultModel = TransmitterManager.instance().defaultModel

                    ThresholdManager.setHyperThreshold(Constant.hyper_value)
                    ThresholdManager.setHypoThreshold(Constant.hypo_value)
                    defaultModel?.let {
                        rxLifeScope.launch {
                            syncThresholds(defaultModel)
                        }
                    }
                    val json = Gson().toJson(map)
                    vmSetting?.updateUserBgSetting(null, json)
                }
            })
    }

    /**
     * A repeat launch into the running instance returns to home and handles any push payload after
     * 0.5 s instead of 1.5 s.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        viewpager.currentItem = HOME
        intent?.let { it ->
            processNotificationShare(it, false)
        }
    }

    /**
     * Expects a payload such as {"authorization":{"id":"7","userAlias":"alias"}}. Malformed JSON,
     * a missing authorization object, or an empty id or alias does nothing. Otherwise, after the
     * delay it builds a ShareUserEntity, enters sharing mode, posts the entity on the share topic
     * and downloads that user's data.
     */
    private fun processNotificationShare(intent: Intent, isOnCreate: Boolean) {
        var id = ""
        var userAlias = ""

        val payload = intent.getStringExtra("payload")

        if (payload != null) {
            if (payload.isNotEmpty()) {
                val jsonObject = try {
                    JSONObject(payload)
                } catch (e: JSONException) {
                    return
                }
                if (jsonObject.has("authorization")) {
                    val authorizationObject = jsonObject.getJSONObject("authorization")
                    if (authorizationObject.has("id"))
                        id = authorizationObject.getString("id")
                    if (authorizationObject.has("userAlias"))
                        userAlias = authorizationObject.getString("userAlias")

                    if (id.isNotEmpty() &&
                        userAlias.isNotEmpty()
                    ) {
                        mHandler.postDelayed({
                            val share = ShareUserEntity(0)
                            share.id = id
                            share.userAlias = userAlias
                            UserInfoManager.shareUserEntity = share
                            WaitDialog.show(this, getString(R.string.loading))
                            data("从通知进入高低血糖 ,EVENT_KEY_SHARE")
                            MyLiveEventBus.get("share", ShareUserEntity::class.java)
                                .post(share)
                            //下载数据
                            EventUploadUtils.downloadAllData(
                                UserInfoManager.shareUserEntity?.id,
                                processNotificationShareCallback(share, this)
                            )
                        }, if (isOnCreate) 1500 else 500.toLong())
                    }
                }
            }
        }
    }

    /**
     * From API 19, a missing LOCATION_MODE setting counts as disabled and any mode other than off
     * counts as enabled. Earlier versions treat a non-empty allowed-providers string as enabled.
     */
    fun isLocationEnabled(): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            var locationMode: Int = 0
            try {
                locationMode = Settings.Secure.getInt(contentResolver, Settings.Secure.LOCATION_MODE)
            } catch (e: Settings.SettingNotFoundException) {
                e.printStackTrace()
                return false
            }
            return locationMode != Settings.Secure.LOCATION_MODE_OFF
        } else {
            val locationProviders =
                Settings.Secure.getString(contentResolver, Settings.Secure.LOCATION_PROVIDERS_ALLOWED)
            return !TextUtils.isEmpty(locationProviders)
        }
    }

    /**
     * Time of the last update check in ms; starting at 0 means the first onResume always checks.
     */
    var lastCheckUpdate = 0L
    /**
     * Id of the first server glucose-settings record, set by the mUserBg observer. Until it is
     * set, alertUpdateValue events are dropped.
     */
    private var recordID: String? = null
    val NEW_SENSOR = 1

    private fun initLiveEvent() {
        MyLiveEventBus.get("eventGoHistory", String::class.java)
            .observe(this, Observer {
                viewpager.currentItem = HISTORY
            })
        MyLiveEventBus.get("calibration", Calibration::class.java)
            .observe(this, Observer {
                // Shows the calibration result on the main thread as a success or error tip.
                runOnUiThread {
                    if (it.isSucc) {
                        WaitDialog.show(
                            this, resources.getString(R.string.calibration_success),
                            TipDialog.TYPE.SUCCESS
                        )
                    } else {
                        WaitDialog.show(
                            this, resources.getString(R.string.calibration_fail),
                            TipDialog.TYPE.ERROR
                        )
                    }
                }
            })
        MyLiveEventBus.get("Token_expired", TokenExpired::class.java)
            .observe(this, Observer {
                ToastUtil.show(it.msg)
                UserInfoManager.instance().onUserExit()
                val intent = Intent(this, LoginActivity::class.java)
                // Clearing the task means back navigation cannot return to this screen after
                // logout.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(intent)
            })
        MyLiveEventBus.get("alertUpdateValue", AlertEntity::class.java)
            .observe(this, Observer { alertEntity ->
                data("收到与高低血糖不一致type: ${alertEntity.type},value:${alertEntity.value}")
                recordID?.let {
                    val map = linkedMapOf<String, Any?>("id" to it)
                    // Type 0 maps to glucoseUpper and any other type to glucoseLower, so type 0
                    // with value 10.0 sends {"id":<recordID>,"glucoseUpper":10.0}.
                    val keyType = if (alertEntity.type == 0) "glucoseUpper" else "glucoseLower"
                    map.put(keyType, alertEntity.value)
                    val json = Gson().toJson(map)
                    vmSetting?.updateUserBgSetting(recordID, json)
                }
            })
        // The push SDK is initialized before the client-id observer is registered; each client-id
        // event sends the id through getCid.
        PushManager.getInstance().initialize(this)
        //接收个推的cid
        MyLiveEventBus.get<Any>("clientIdReceive")
            .observe(this, Observer {
                getCid()
            })

    }

    private fun checkPermission() {
        // Bluetooth is requested if any permission in the list is denied. From API 31 the request
        // runs directly; below that, a location explanation dialog is shown first and the request
        // runs from its callback.
        val lackBlePermission = PermissionListener.BLUETOOTH.any {
            return@any ContextCompat.checkSelfPermission(
                this,
                it
            ) == PackageManager.PERMISSION_DENIED
        }
        if (lackBlePermission) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                checkMyPermission(bluetoothPermissionListener(PermissionListener.BLUETOOTH))
            } else {
                CgmConfirmDialog.showLocation(this) {
                    checkMyPermission(
                        locationPermissionListener(
                            PermissionListener.BLUETOOTH,
                            this
                        )
                    )
                }
            }
        }

        // Storage is requested only below API 33, after 60 s, and only if the activity is still
        // alive and in the foreground.
        val onlyStoragePermission =
            Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
        if (onlyStoragePermission) {
            mHandler.postDelayed({
                if (ActivityUtils.isActivityAlive(this) && AppUtils.isAppForeground()) {
                    checkMyPermission(storagePermissionListener(PermissionListener.STORAGE))
                }
            }, 60 * 1000.toLong())
        }

        // 延时弹出
        mHandler.postDelayed({
            // Runs 3 min after creation: logs whether the battery exemption is held and, if it is
            // not and the activity is alive, asks the user to grant it.
            val powerManager = getSystemService(POWER_SERVICE) as PowerManager
            val ignore = powerManager.isIgnoringBatteryOptimizations(packageName)
            if (ignore) {
                eAiDex("省电优化已经忽略")
            } else {
                eAiDex("省电优化未被忽略")
            }
            if (ActivityUtils.isActivityAlive(this)) {
                if (!ignore) {
                    ConfirmDialog.show(
                        this,
                        getString(R.string.content_ignore_battery),
                        "",
                        contentIgnoreBatteryCallback(this)
                    )
                }
            }
        }, 3 * 60 * 1000.toLong())

    }

    override fun onResume() {
        super.onResume()
        LogUtils.e("MainActivity onResume")

        val defaultModel = TransmitterManager.instance().defaultModel
        // Update and OTA checks run at most once per 60 s of wall-clock time across resumes.
        if (Date().getTime() - lastCheckUpdate > 60_000L) {
            AppUpdateManager.instance().checkUpdateApp(this)
            AppUpdateManager.instance().checkOTAVersion()
            lastCheckUpdate = Date().getTime()
        }
        onOrientated(resources.configuration.orientation)


        eAiDex("MainActivity onResume")

        if (ClickUtils.isNotResume()) {
            enableLocation()
            // 请求默认参数
            if (defaultModel != null &&
                    defaultModel.entity?.accessId != null &&
                    defaultModel.entity.expirationTime == 0) {
                defaultModel.controller.getDefaultParamData()
            }
        }


        if (defaultModel?.entity?.accessId != null) {
            // A transmitter with an accessId starts scanning 1 s after each resume.
            mHandler.postDelayed({
                ScanUtils.startScan(true)
                eAiDex("回到前台且没有开启扫描---->开始扫描")
            }, 1000)
        }

        registerDevice()

    }

    override fun onPause() {
        // Runs before super.onPause; does nothing when the service is not bound yet.
        serviceBinder?.setNotificationOn()
        super.onPause()
    }

    override fun onDestroy() {
        // Clearing the shared handler drops delayed work queued by any instance, not only this
        // one. The unbind pairs with the bind in initView.
        mHandler.removeCallbacksAndMessages(null)
        unbindService(
            serviceConn
        )
        UserInfoManager.listUser = null
        super.onDestroy()
    }

    /**
     * Back sends the user to the launcher instead of finishing, so this activity and its state
     * stay in the task.
     */
    override fun onBackPressed() {
        val intent = Intent(Intent.ACTION_MAIN)
        intent.addCategory(Intent.CATEGORY_HOME)
        startActivity(intent)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // 获取新的语言设置
        val locale = newConfig.locale
        // Reapplies the bar layout for the new orientation with fromUser true, which on OPPO ROMs
        // can lead to a debounced recreate.
        onOrientated(newConfig.orientation, true)

        LogUtils.e(" MainActivity onConfigurationChanged" + locale)
        setStatusBarMode()
        val language = LanguageUtils.getAppContextLanguage()
        LogUtils.e("当前语言 $language")
    }

    /**
     * Landscape hides the status and navigation bars, along with the tab bar and bottom space. On
     * API 30+ a swipe shows the bars briefly; older versions use immersive-sticky flags. Portrait
     * restores the bars and lays content behind a transparent status bar.
     */
    private fun onOrientated(orientation: Int, fromUser: Boolean = false) {
        LogUtils.e()
        val window: Window = window
        val decorView: View = window.decorView
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // 全屏模式 (隐藏状态栏和导航栏)
                val controller = window.insetsController
                if (controller != null) {
                    controller.hide(WindowInsets.Type.statusBars())
                    controller.hide(WindowInsets.Type.navigationBars())
                    controller.systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                }
            } else {
                decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
            }

            main_tab_view.visibility = View.GONE
            main_bottom_space.visibility = View.GONE

        } else {
            //恢复到普通模式
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                window.setDecorFitsSystemWindows(false) // 关键调用
                window.statusBarColor = Color.TRANSPARENT

                val controller = window.insetsController
                if (controller != null) {
                    controller.show(WindowInsets.Type.statusBars())
                    controller.show(WindowInsets.Type.navigationBars())
                }
            } else {
                decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
                // 设置透明状态栏背景
                window.statusBarColor = Color.TRANSPARENT
                // 布局保持稳定并延伸到状态栏下方
                window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            }

            main_tab_view.setVisibility(View.VISIBLE)
            main_bottom_space.visibility = View.VISIBLE

            // Only the onConfigurationChanged path reaches the recreate, because onResume calls
            // this with fromUser false.
            if (RomUtils.isOppo() && fromUser) {
                applyLanguageWithDelay()
            }
        }
    }


    /**
     * Uses elapsedRealtime, which is monotonic, for a 5 s debounce. A call at 100000 ms sets the
     * mark, a call at 103000 ms (gap 3000) is skipped, and one at 105000 ms passes. The mark is
     * static, so the recreate it triggers cannot trigger another at once.
     */
    private fun applyLanguageWithDelay() {
        LogUtils.e("applyLanguageWithDelay")

        val currentTimeMillis = SystemClock.elapsedRealtime()
        // 防抖 5秒
        if (currentTimeMillis - lastCalledTime >= 5 * 1000L) {
            lastCalledTime = currentTimeMillis

            LogUtils.e("applyLanguageWithDelay")

            recreate()
        }

    }


    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Runs restoreInstanceStateWork in the lifecycle scope after the framework has restored
        // view state.
        rxLifeScope.launch {
            restoreInstanceStateWork()
        }
    }


    /**
     * Builds Android string-resource XML from the locale's short weekday names and prints it.
     * shortWeekdays has eight slots with slot 0 empty, so both loops start at 1. For
     * Locale.ENGLISH the output begins with a string named sun whose value is Sun, and ends with a
     * week_string_array of all seven names.
     */
    fun printWeekDaysInOneLine(locale: Locale) {
        // 获取指定语言环境下的本地化短星期几名称
        val dfs = DateFormatSymbols(locale)
        val weekDays = dfs.shortWeekdays  // 获取本地化星期几名称，通常从Sunday开始

        // 使用 StringBuilder 来构建字符串
        val result = StringBuilder()
        for (i in 1 until weekDays.size) {
            var dayName = getDayName(i)
            result.append("<string name=\"" + dayName + "\">" + weekDays[i] + "</string> ")
        }
        result.append("<string-array name=\"week_string_array\"> ")
        for (i in 1 until weekDays.size) {
            result.append("<item>" + weekDays[i] + "</item> ")
        }
        result.append("</string-array>")

        // 输出到控制台
        print(result.toString())
    }

    /**
     * Indexes follow Calendar's day constants, where 1 is Sunday and 7 is Saturday; any other
     * index yields an empty key.
     */
    fun getDayName(dayIndex: Int): String {
        return when (dayIndex) {
            1 -> "sun" // Sunday
            2 -> "mon" // Monday
            3 -> "tue" // Tuesday
            4 -> "wed" // Wednesday
            5 -> "thu" // Thursday
            6 -> "fri" // Friday
            7 -> "sat" // Saturday
            else -> ""
        }
    }

    /**
     * Pairs each supported language entry with its Locale. Locales without a built-in constant are
     * built from language and region codes.
     */
    enum class LanguageUnit(val locale: Locale) {
        LANGUAGE_EN(Locale.ENGLISH),
        LANGUAGE_CN(Locale.SIMPLIFIED_CHINESE),
        LANGUAGE_CS(Locale("cs", "CZ")),
        LANGUAGE_SK(Locale("sk", "SK")),
        LANGUAGE_FR(Locale.FRENCH),
        LANGUAGE_AR(Locale("ar")),
        LANGUAGE_IT(Locale.ITALIAN),
        LANGUAGE_MN(Locale("mn", "MN")),
        LANGUAGE_RO(Locale("ro", "RO")),
        LANGUAGE_TR(Locale("tr", "TR")),
        LANGUAGE_ES(Locale("es", "ES")),
        LANGUAGE_RU(Locale("ru", "RU")),
        LANGUAGE_DE(Locale.GERMAN),
        LANGUAGE_SV(Locale("sv", "SE")),
        LANGUAGE_BS_BA(Locale("bs", "BA")),
        LANGUAGE_PT_BR(Locale("pt", "BR")),
        LANGUAGE_BG_BG(Locale("bg", "BG")),
        LANGUAGE_SL_SI(Locale("sl", "SI")),
        LANGUAGE_ZH_TW(Locale.TRADITIONAL_CHINESE),
        LANGUAGE_PL_PL(Locale("pl", "PL")),
        LANGUAGE_HR_HR(Locale("hr", "HR")),
        LANGUAGE_PT_PT(Locale("pt", "PT")),
        LANGUAGE_EL_GR(Locale("el", "GR")),
    }

}
