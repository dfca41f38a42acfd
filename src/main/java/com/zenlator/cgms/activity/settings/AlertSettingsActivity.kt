package com.zenlator.cgms.activity.settings

import android.os.Bundle
import com.blankj.utilcode.util.BarUtils
import com.tencent.mmkv.MMKV
import com.zenlator.actionbar.ActionBarWidget
import com.zenlator.cgms.R
import com.zenlator.cgms.activity.base.BaseActivity
import com.zenlator.cgms.constants.LocalPreference
import com.zenlator.cgms.dialog.CgmHyperSettingDialog
import com.zenlator.cgms.dialog.CgmHypoSettingDialog
import com.zenlator.cgms.dialog.OptionsDialog
import com.zenlator.cgms.manager.TransmitterManager
import com.zenlator.cgms.util.toGlucoseStringWithUnit
import com.zenlator.cgms.viewmodel.SettingsViewModel
import com.zenlator.settingsitem.SettingItemWidget

/**
 * High and low glucose alert thresholds (ruler dialogs for the paired transmitter), the alert methods and frequencies.
 */
class AlertSettingsActivity : BaseActivity<SettingsViewModel>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BarUtils.transparentStatusBar(this)
        setContentView(R.layout.activity_settings_alert)
        val actionBar = findViewById<ActionBarWidget>(R.id.action_bar)!!
        actionBar.setTitle(getString(R.string.alert_and_warnings))
        actionBar.getLeftIcon().setOnClickListener { finish() }
        val hyper = findViewById<SettingItemWidget>(R.id.siw_hyper)!!
        val hypo = findViewById<SettingItemWidget>(R.id.siw_hypo)!!
        hyper.setOnClickListener {
            val model = TransmitterManager.instance().defaultModel ?: return@setOnClickListener
            CgmHyperSettingDialog.show(this, model) { refresh() }
        }
        hypo.setOnClickListener {
            val model = TransmitterManager.instance().defaultModel ?: return@setOnClickListener
            CgmHypoSettingDialog.show(this, model) { refresh() }
        }
        // MainService reads these keys: 0 sound, 1 vibration, 2 both (the default).
        methodRow(R.id.siw_notice, LocalPreference.NOTICE_METHOD)
        methodRow(R.id.siw_urgent, LocalPreference.URGENT_NOTICE_METHOD)
        methodRow(R.id.siw_signal, LocalPreference.SIGNAL_NOTICE_METHOD)
        // CgmModel.calculateFrequency reads 0-4 as 5, 15, 30, 45, 60 minutes between repeated alerts
        // (defaults 2 and 0); NotifyAlarmBradcastReceiver reads 0-3 as 15, 30, 45, 60 minutes
        // without data before signal loss (default 0).
        optionRow(R.id.siw_notice_frequency, LocalPreference.NOTICE_FREQUENCY, minutes(5, 15, 30, 45, 60), 2)
        optionRow(R.id.siw_urgent_frequency, LocalPreference.URGENT_NOTICE_FREQUENCY, minutes(5, 15, 30, 45, 60), 0)
        optionRow(R.id.siw_signal_frequency, LocalPreference.SIGNAL_NOTICE_FREQUENCY, minutes(15, 30, 45, 60), 0)
        refresh()
    }

    private fun minutes(vararg m: Int) = m.map { "$it ${getString(R.string.min)}" }

    private fun methodRow(id: Int, key: String) {
        val methods = listOf(
            getString(R.string.alert_method_sound),
            getString(R.string.alert_method_vibrate),
            getString(R.string.alert_method_both)
        )
        optionRow(id, key, methods, 2)
    }

    private fun optionRow(id: Int, key: String, options: List<String>, default: Int) {
        val row = findViewById<SettingItemWidget>(id)!!
        row.setValue(options.getOrElse(MMKV.defaultMMKV().decodeInt(key, default)) { "" })
        row.setOnClickListener {
            OptionsDialog.show(this, options, MMKV.defaultMMKV().decodeInt(key, default)) {
                MMKV.defaultMMKV().encode(key, it)
                row.setValue(options[it])
            }
        }
    }

    private fun refresh() {
        findViewById<SettingItemWidget>(R.id.siw_hyper)?.setValue(ThresholdManager.hyperThreshold.toGlucoseStringWithUnit())
        findViewById<SettingItemWidget>(R.id.siw_hypo)?.setValue(ThresholdManager.hypoThreshold.toGlucoseStringWithUnit())
    }
}
