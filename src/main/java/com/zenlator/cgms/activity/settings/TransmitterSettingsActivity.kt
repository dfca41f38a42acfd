/*
 * Lists the transmitters held by TransmitterManager and lets the user unpair, force-delete or pair
 * one from each row. onCreate builds the adapter over the shared dataList and registers a receiver
 * for BleIntent.ACTION broadcasts. The operation code and success flag of each broadcast message
 * decide how the WaitDialog and TipDialog feedback changes. onResume reloads the list and closes
 * the screen once no transmitters remain. An "unPairSuccess" event clears the manager and its
 * database off the main thread, then finishes the activity.
 */
package com.zenlator.cgms.activity.settings

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.rxLifeScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.PermissionUtils
import com.kongzue.dialog.v3.TipDialog
import com.kongzue.dialog.v3.WaitDialog
import com.zenlator.actionbar.ActionBarWidget
import com.zenlator.blecomm.entity.BleMessage
import com.zenlator.cgms.CgmsApplication
import com.zenlator.cgms.R
import com.zenlator.cgms.activity.base.BaseActivity
import com.zenlator.cgms.activity.pair.PairActivity
import com.zenlator.cgms.adapter.recyclerview.TransmitterAdapter
import com.zenlator.cgms.android14.liveEventBus.MyLiveEventBus
import com.zenlator.cgms.dialog.CgmConfirmDialog
import com.zenlator.cgms.dialog.ConfirmDialog
import com.zenlator.cgms.entity.objectbox.TransmitterEntity
import com.zenlator.cgms.intent.BleIntent
import com.zenlator.cgms.manager.TransmitterManager
import com.zenlator.cgms.manager.model.CgmModel
import com.zenlator.cgms.util.LogUtils
import com.zenlator.cgms.util.NetworkUtil
import com.zenlator.cgms.util.permission.PermissionListener
import com.zenlator.cgms.viewmodel.base.BaseViewModel
import com.vise.baseble.utils.BleUtil
import io.objectbox.Box
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TransmitterSettingsActivity : BaseActivity<BaseViewModel>() {
    /**
     * This is the same list object given to TransmitterAdapter, so loadData changes it in place
     * and only notifies the adapter. Assigning a new list here would leave the adapter showing the
     * old one.
     */
    private var dataList: ArrayList<CgmModel> = ArrayList()
    private val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val sn = intent.getStringExtra("sn")
            // runCatching swallows every failure. If the "message" extra is missing or is not a
            // BleMessage, the cast throws and the broadcast is dropped without any dialog change.
            runCatching {
                val message = intent.getSerializableExtra("message") as BleMessage
                val operation = message.operation
                val success = message.isSuccess
                LogUtils.eAiDex("operation $operation ,success $success")
                runOnUiThread {
                    // Operation codes not listed below are ignored, so any wait dialog already
                    // showing stays open.
                    when (operation) {
                        2 -> {
                            if (success) {
                                WaitDialog.dismiss()
                                com.blankj.utilcode.util.LogUtils.e("关闭对话短")
                                // The dialog is dismissed and shown again so that its text changes
                                // from the Searching message set in unpair to the Connecting
                                // message.
                                WaitDialog.show(
                                    this@TransmitterSettingsActivity,
                                    resources.getString(R.string.Connecting)
                                )
                            } else {
                                WaitDialog.dismiss()
                                com.blankj.utilcode.util.LogUtils.e("关闭对话短")
                                TipDialog.show(
                                    this@TransmitterSettingsActivity,
                                    resources.getString(R.string.Connecting_Failed), TipDialog.TYPE.ERROR
                                )
                            }
                        }
                        // For this code only a failure is acted on. A success leaves the wait
                        // dialog open for a later message to close.
                        1 -> {
                            if (!success) {
                                WaitDialog.dismiss()
                                com.blankj.utilcode.util.LogUtils.e("关闭对话短")
                                TipDialog.show(
                                    this@TransmitterSettingsActivity,
                                    resources.getString(R.string.Search_Timeout), TipDialog.TYPE.ERROR
                                )
                            }
                        }
                        // The wait dialog is closed whatever the result. The error tip appears
                        // only on failure.
                        5 -> {
                            WaitDialog.dismiss()
                            com.blankj.utilcode.util.LogUtils.e("关闭对话短")
                            if (!success) {
                                TipDialog.show(
                                    this@TransmitterSettingsActivity,
                                    resources.getString(R.string.Unpair_fail), TipDialog.TYPE.ERROR
                                )
                            }
                        }
                        3 -> {
                            WaitDialog.dismiss()
                            com.blankj.utilcode.util.LogUtils.e("关闭对话短")
                        }
                        // Both codes get the same rejection tip, whether or not the message
                        // reports success.
                        0, 65535 -> {
                            WaitDialog.dismiss()
                            com.blankj.utilcode.util.LogUtils.e("关闭对话短")
                            TipDialog.show(
                                this@TransmitterSettingsActivity,
                                resources.getString(R.string.State_Reject), TipDialog.TYPE.ERROR
                            )
                        }
                        // On failure the default model's pairing is deleted locally. The safe call
                        // skips this when there is no default model.
                        6 -> {
                            WaitDialog.dismiss()
                            com.blankj.utilcode.util.LogUtils.e("关闭对话短")
                            if (!success) {
                                LogUtils.data("解配对出现错误")
                                val defaultModel = TransmitterManager.instance().defaultModel
                                defaultModel?.deletePair()
                            }
                        }
                    }
                }
            }
        }
    }
    /**
     * Assigned in onCreate. loadData runs from onResume, which comes after onCreate, so the
     * adapter is ready by then.
     */
    private lateinit var adapter: TransmitterAdapter
    /**
     * Opened from the shared boxStore when the activity is built. It is used only to remove every
     * TransmitterEntity once the list is empty.
     */
    private val transmitterBox: Box<TransmitterEntity> =
        CgmsApplication.boxStore.boxFor(TransmitterEntity::class.java)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings_transmitter)
        findViewById<ActionBarWidget>(R.id.action_bar).leftIcon.setOnClickListener { finish() }
        adapter = TransmitterAdapter(dataList)
        adapter.addChildClickViewIds(
            R.id.button_unpair,
            R.id.button_delete,
            R.id.button_pair
        )
        // position indexes dataList, which holds exactly what the adapter shows.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            val model = dataList[position]
            when (view.id) {
                R.id.button_unpair -> {
                    PermissionUtils.permission(*PermissionListener.BLUETOOTH)
                        .callback(PermissionUtils.SingleCallback { _, _, deniedForever, _ ->
                            //权限申请回调接口
                            if (!BleUtil.isBleEnable(this@TransmitterSettingsActivity)) {
                                CgmConfirmDialog.showBlueTooth(
                                    this@TransmitterSettingsActivity,
                                    {
                                        // Asks the system to turn Bluetooth on, passing 1 as the
                                        // request code.
                                        BleUtil.enableBluetooth(
                                            this@TransmitterSettingsActivity,
                                            1
                                        )
                                    })
                            } else if (deniedForever.isNotEmpty()) {
                                ConfirmDialog.show(
                                    this@TransmitterSettingsActivity,
                                    getString(R.string.Bluetooth_Authority),
                                    getString(R.string.guide_ble),
                                    {
                                        PermissionUtils.launchAppDetailsSettings()
                                    }
                                )
                            } else {
                                unpair(model)
                            }
                        }).request()
                }
                R.id.button_delete -> {
                    ConfirmDialog.showDeleteCgm(
                        this@TransmitterSettingsActivity,
                        resources.getString(R.string.Transmitter_Force_Delete_Title),
                        resources.getString(R.string.Transmitter_Force_Delete_Detail),
                    ) {
                        // deletePair is posted to the main looper, so it runs after the dialog
                        // callback has returned.
                        val handler = Handler(Looper.getMainLooper())
                        handler.post(Runnable {
                            model.deletePair()
                        })
                    }
                }
                R.id.button_pair -> {
                    val intent = Intent(this, PairActivity::class.java)
                    intent.putExtra("starter", javaClass.name)
                    startActivity(intent)
                }
            }
            // Registered each time any of the three row buttons is clicked, and bound to this
            // activity's lifecycle.
            MyLiveEventBus.get("unPairSuccess", String::class.java).observe(this@TransmitterSettingsActivity,
                Observer {
                    val handler = Handler(Looper.getMainLooper())
                    handler.post {
                        LogUtils.data("强制删除成功")
                        rxLifeScope.launch {
                            // clear and clearDatabase run in order on the IO dispatcher. finish is
                            // called only after both have returned.
                            withContext(Dispatchers.IO) {
                                TransmitterManager.instance().clear()
                                TransmitterManager.instance().clearDatabase()
                            }
                            finish()
                        }
                    }

                })
        }
        findViewById<RecyclerView>(R.id.recycler).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycler).adapter = adapter
        // On API 33 and later, a receiver registered at runtime must state whether it is exported.
        // RECEIVER_NOT_EXPORTED limits it to broadcasts from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, IntentFilter(BleIntent.ACTION), Context.RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(receiver, IntentFilter(BleIntent.ACTION))
        }

    }

    /**
     * Rebuilds the list from the values of TransmitterManager.transmitters on every resume, so
     * changes made on other screens (such as pairing) appear here.
     */
    private fun loadData() {
        dataList.clear()
        dataList.addAll(TransmitterManager.instance().transmitters.values)
        adapter.notifyDataSetChanged()
        // update default data
        if (dataList.isEmpty()) {
            TransmitterManager.instance().removeDefaultModel()
            transmitterBox.removeAll()
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        enableBluetooth()
        loadData()
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(receiver)
    }

    /**
     * Does nothing beyond showing net_error when no network is available.
     */
    private fun unpair(cgmModel: CgmModel) {
        if (NetworkUtil.isNetworkAvailable(this)) {
            // The Searching wait dialog stays open until a broadcast from the receiver above
            // closes or replaces it.
            WaitDialog.show(this as AppCompatActivity, resources.getString(R.string.Searching))
            // A return value of 0 is treated as an immediate failure. Any other value leaves the
            // result to the broadcast handler.
            if (cgmModel.controller.unpair() == 0) {
                WaitDialog.dismiss()
                com.blankj.utilcode.util.LogUtils.e("关闭对话短")
                TipDialog.show(this as AppCompatActivity, R.string.Connecting_Failed, TipDialog.TYPE.ERROR)
            }
        } else {
            TipDialog.show(
                this as AppCompatActivity,
                resources.getString(R.string.net_error), TipDialog.TYPE.ERROR
            )
        }
    }
}
