package com.zenlator.cgms.activity.settings

import android.os.Bundle
import com.blankj.utilcode.util.BarUtils
import com.zenlator.actionbar.ActionBarWidget
import com.zenlator.cgms.R
import com.zenlator.cgms.activity.base.BaseActivity
import com.zenlator.cgms.dialog.CgmHyperSettingDialog
import com.zenlator.cgms.dialog.CgmHypoSettingDialog
import com.zenlator.cgms.manager.TransmitterManager
import com.zenlator.cgms.util.toGlucoseStringWithUnit
import com.zenlator.cgms.viewmodel.SettingsViewModel
import com.zenlator.settingsitem.SettingItemWidget

/**
 * High and low glucose alert thresholds; each row opens its ruler dialog for the paired transmitter.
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
        refresh()
    }

    private fun refresh() {
        findViewById<SettingItemWidget>(R.id.siw_hyper)?.setValue(ThresholdManager.hyperThreshold.toGlucoseStringWithUnit())
        findViewById<SettingItemWidget>(R.id.siw_hypo)?.setValue(ThresholdManager.hypoThreshold.toGlucoseStringWithUnit())
    }
}
