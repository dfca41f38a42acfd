/*
 * Glucose tab screen. A value comes from the text field or the ruler and becomes either a blood
 * glucose record through EventManager or a calibration. A calibration is stored locally, passed to
 * the view model and sent to the sensor controller. It then waits in pendingCal until the view
 * model's calerateEntity reply fills in its id and record index. Each resume resets the labels and
 * the ruler and reloads the recent list.
 */
package com.zenlator.cgms.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.rxLifeScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.zenlator.cgms.R
import com.zenlator.cgms.adapter.recyclerview.BloodGlucoseHistoryAdapter
import com.zenlator.cgms.android14.liveEventBus.MyLiveEventBus
import com.zenlator.cgms.data.repository.LocalRepository
import com.zenlator.cgms.databinding.FragmentBgBinding
import com.zenlator.cgms.entity.objectbox.CalerateEntity
import com.zenlator.cgms.entity.objectbox.event.BloodGlucoseEntity
import com.zenlator.cgms.fragment.base.BaseFragment
import com.zenlator.cgms.manager.CalibrateManager
import com.zenlator.cgms.manager.EventManager
import com.zenlator.cgms.manager.TransmitterManager
import com.zenlator.cgms.manager.UnitManager
import com.zenlator.cgms.manager.UserInfoManager
import com.zenlator.cgms.util.date2ymdhm
import com.zenlator.cgms.util.fromGlucoseValue
import com.zenlator.cgms.util.toast
import com.zenlator.cgms.viewmodel.DeviceViewModel
import com.zenlator.cgms.widget.RulerWidget
import java.util.Date
import java.util.UUID

/** BG tab: finger-stick glucose entry, calibration of the sensor with it, recent entries. */
class BgFragment : BaseFragment<DeviceViewModel>() {
    private lateinit var vb: FragmentBgBinding
    private val adapter = BloodGlucoseHistoryAdapter()
    /**
     * A calibration that has been sent but not yet answered; the observer consumes it once, so a
     * reply that arrives with nothing pending changes no row.
     */
    private var pendingCal: CalerateEntity? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        vb = FragmentBgBinding.inflate(inflater, container, false)
        vb.rvTimeSlop.layoutManager = LinearLayoutManager(context)
        vb.rvTimeSlop.adapter = adapter
        vb.buttonRecord.setOnClickListener { inputValue()?.let { record(it) } }
        vb.buttonCalibration.setOnClickListener { inputValue()?.let { calibrate(it) } }
        vb.tvMoreHistory.setOnClickListener { MyLiveEventBus.get<Any>("GO_TO_HISTORY").post(true) }
        // Copies id and recordIndex from the reply, keeping the local values when the reply or one
        // of its fields is null, then stores the entity again.
        vm.calerateEntity.observe(viewLifecycleOwner) { result ->
            val cal = pendingCal ?: return@observe
            pendingCal = null
            cal.id = result?.id ?: cal.id
            cal.recordIndex = result?.recordIndex ?: cal.recordIndex
            CalibrateManager.entityBox.put(cal)
        }
        return vb.root
    }

    override fun onResume() {
        super.onResume()
        // Read on every resume, so a unit changed elsewhere shows when the tab comes back.
        val unit = UnitManager.glucoseUnit.text
        vb.tvGlucoseUnit.text = unit
        vb.txtUnit.text = unit
        vb.tvTime.text = Date().date2ymdhm()
        // Resets the ruler to the BG range, set at 5.5, each time the tab comes back.
        vb.rwNumber.setType(RulerWidget.RulerType.BG, 5.5f)
        loadHistory()
    }

    /** The typed value, else the ruler's, in mmol/L; null (with a hint) outside the ruler's range. */
    private fun inputValue(): Float? {
        // Comma decimals are accepted, so "5,5" becomes 5.5. Empty or non-numeric text gives null,
        // and the ruler's value is used instead.
        val typed = vb.etGlucoseValue.text?.toString()?.replace(',', '.')?.toFloatOrNull()
        val value = (typed ?: vb.rwNumber.currentValue).fromGlucoseValue()
        // The check runs on the result of fromGlucoseValue, against the ruler's BG bounds.
        if (value < RulerWidget.RulerType.BG.min || value > RulerWidget.RulerType.BG.max) {
            getString(R.string.please_input).toast(requireContext())
            return null
        }
        return value
    }

    private fun record(value: Float) {
        val entity = BloodGlucoseEntity().apply {
            authorizationId = UserInfoManager.instance().userId
            createTime = Date()
            testTime = Date()
            bloodGlucose = value
            recordUuid = UUID.randomUUID().toString()
        }
        // post moves the clearing and the reload onto the UI thread, whichever thread runs the
        // callback.
        EventManager.instance().addBg({
            vb.root.post {
                vb.etGlucoseValue.setText("")
                loadHistory()
            }
        }, mutableListOf(entity))
    }

    /** Stores a calibration on the current sensor; CgmModel applies it from the next reading on. */
    private fun calibrate(value: Float) {
        val model = TransmitterManager.instance().getDefaultModel()
        // Needs a default transmitter with a device id and a current glucose; otherwise nothing is
        // stored or sent.
        if (model?.getDeviceID() == null || model.glucose == null) {
            getString(R.string.calibration_fail).toast(requireContext())
            return
        }
        val cal = CalerateEntity().apply {
            authorizationId = UserInfoManager.instance().userId
            calTime = Date()
            createTime = Date()
            deviceId = model.getDeviceID()
            sensorIndex = model.entity.sensorIndex
            indexBeforeCal = model.entity.eventIndex
            referenceGlucose = value
            calFactor = 1f
            recordUuid = UUID.randomUUID().toString()
        }
        // Stored first, so the calibration exists locally even if no reply arrives.
        CalibrateManager.entityBox.put(cal)
        model.updateLastCgmStatus()
        // Set before onCalibrate, so a reply delivered during that call still finds it.
        pendingCal = cal
        vm.onCalibrate(Gson().toJson(cal))
        // The controller takes seconds, so 12,345 ms becomes 12.
        model.controller.calibration(value, cal.calTime.time / 1000)
        vb.etGlucoseValue.setText("")
    }

    private fun loadHistory() {
        rxLifeScope.launch {
            // The L makes the product a Long, because 30 days is 2,592,000,000 ms, which is above
            // Int's limit of 2,147,483,647.
            val list = LocalRepository.getBloodGlucoseHistory(
                Date(System.currentTimeMillis() - 30 * 24 * 60 * 60 * 1000L), Date(),
                UserInfoManager.instance().currentDisplayId
            ).sortedByDescending { it.testTime }
            // Only the five newest rows are shown; the empty-state checks below use the full list.
            adapter.setList(list.take(5))
            vb.tvNoneRecord.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
            vb.viDivider.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
        }
    }
}
