/*
 * Records a medication event: the user picks drugs from a name search, from recent history or from
 * earlier entries, then sets a time and a daily slot and saves them as one event. Each resume
 * sends the locally stored preset versions to the view model. The version observers then fetch
 * pages of system and user presets when the stored copy is out of date, save each page locally,
 * and store the new version once the last page arrives. Typed names are matched against those
 * local presets. Chosen drugs go into a pending list, which the save button turns into one record.
 */
package com.zenlator.cgms.fragment.event2

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.rxLifeScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.google.gson.Gson
import com.zenlator.cgms.R
import com.zenlator.cgms.adapter.recyclerview.EventInputAdapter
import com.zenlator.cgms.adapter.recyclerview.EventPresetAdapter
import com.zenlator.cgms.android14.liveEventBus.MyLiveEventBus
import com.zenlator.cgms.data.repository.LocalRepository
import com.zenlator.cgms.databinding.FragmentEventMedicineV2Binding
import com.zenlator.cgms.dialog.MedicinePresetDialog
import com.zenlator.cgms.entity.objectbox.event.MedicationDetailEntity
import com.zenlator.cgms.entity.objectbox.event.MedicationEntity
import com.zenlator.cgms.entity.objectbox.preset.MedicinePresetEntity
import com.zenlator.cgms.entity.objectbox.preset.toMedicineDetailEntity
import com.zenlator.cgms.fragment.base.BaseFragmentV2
import com.zenlator.cgms.manager.EventManager
import com.zenlator.cgms.manager.LanguageUnitManager
import com.zenlator.cgms.manager.UnitManager
import com.zenlator.cgms.manager.UserInfoManager
import com.zenlator.cgms.util.PinyinUtils
import com.zenlator.cgms.util.dateAndTime
import com.zenlator.cgms.util.getEndOfTheDay
import com.zenlator.cgms.viewmodel.EventViewModel
import com.zenlator.cgms.widget.OptionPicker
import com.zenlator.cgms.widget.time.TimePicker
import com.tencent.mmkv.MMKV

import java.util.Calendar
import java.util.Date

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class EventMedicineFragment : BaseFragmentV2<EventViewModel, FragmentEventMedicineV2Binding>() {
    /**
     * The two adapters wrap the lists below directly, so every change to a list must be followed
     * by the matching notify call.
     */
    lateinit var medicineHistoryAdapter: EventInputAdapter
    lateinit var medicineInfoAdapter: EventInputAdapter
    /**
     * Drugs waiting for the next save; new ones are inserted at index 0, so the latest addition
     * shows first.
     */
    val medicineInfoList = mutableListOf<MedicationDetailEntity>()
    private val medicineHistoryList = mutableListOf<MedicationDetailEntity>()

    /**
     * The time written into the saved event; it is reset to now on each resume and changed by the
     * time picker.
     */
    var date = Date()
    var momentType = 0

    /**
     * Returns null when nothing is pending; otherwise it returns a callback that discards the
     * pending drugs and refreshes their list.
     */
    override fun canLeave() = if (medicineInfoList.isEmpty()) null else {
        { medicineInfoList.clear(); medicineInfoAdapter.notifyDataSetChanged() }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        vm.periodMgr = EventParameterManager.instance()
        // A tab change reruns onResume, which resets the time and slot and checks the preset
        // versions again.
        MyLiveEventBus.get<Boolean>("ON_EVENT_TAB_CHANGE").observe(viewLifecycleOwner) { onResume() }

        val binding =
            FragmentEventMedicineV2Binding.bind(inflater.inflate(R.layout.fragment_event_medicine_v2, container, false))
                .also {
                    vb = it
                }
        initMedicineName(binding)
        initMedicinesList(binding)
        initEventClick(binding)
        initMedicineHistory(binding)
        initDataObserver()
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Resetting both the label and the date here means a time picked earlier is lost whenever
        // the screen resumes.
        vb.tvMedicineTime.text = dateAndTime(Date())
        date = Date()
        vb.tvMedicineType.text = vm.periodMgr.getEventSlot(2)
        // Slot indexes start at 0 and momentType at 1, as in the picker below.
        momentType = vm.periodMgr.getEventSlotIndex(2) + 1
        getPresetData()
        LogUtils.e("momentType :${momentType}")
    }

    /**
     * Version 0 is sent when nothing is stored yet. The system key includes the language code, so
     * each language keeps its own system preset version.
     */
    private fun getPresetData() {
        vm.getMedicineSystemPresetVersion(
            MMKV.defaultMMKV().decodeLong("MEDICINE_SYSTEM_VERSION${LanguageUnitManager.currentLanguageCode}", 0L),
            LanguageUnitManager.currentLanguageCode
        )
        vm.getMedicineUserPresetVersion(MMKV.defaultMMKV().decodeLong("MEDICINE_USER_VERSION", 0L))
    }

    /**
     * These hold the version from the latest version response until the last page is saved, when
     * they are written to MMKV.
     */
    var latestSystemPresetVersion = 0L
    private var latestUserPresetVersion = 0L
    private fun initDataObserver() {
        vm.systemMedicinePresetData.observe(viewLifecycleOwner) { entity ->
            rxLifeScope.launch {
                // Each system record is stamped with the announced version before saving, so every
                // record of this sync carries the same value.
                entity.records.forEach { it.version = latestSystemPresetVersion }
                LocalRepository.saveSystemMedicinePresetBatch(entity.records)
                // Pages are fetched one after another; with pages = 3, page 1 requests 2, page 2
                // requests 3, and page 3 stores the version.
                if (entity.current < entity.pages) getSystemPreset(entity.current + 1)
                else {
                    MMKV.defaultMMKV()
                        .encode(
                            "${"MEDICINE_SYSTEM_VERSION"}${LanguageUnitManager.currentLanguageCode}",
                            latestSystemPresetVersion
                        )
                    // This runs only after the last page has been saved.
                    LocalRepository.deleteOldSystemMedicinePresetBatch()
                }
            }
        }
        vm.userMedicinePresetData.observe(viewLifecycleOwner) { entity ->
            rxLifeScope.launch {
                LocalRepository.saveUserMedicinePresetBatch(entity.records)
                if (entity.current >= entity.pages) {
                    MMKV.defaultMMKV().encode("MEDICINE_USER_VERSION", latestUserPresetVersion)
                }
            }
            // Unlike the system flow, the next user page is requested at once rather than after
            // the current page has been saved.
            if (entity.current < entity.pages) getUserPreset(entity.current + 1)
        }
        vm.userMedicinePresetVersionData.observe(viewLifecycleOwner) { entity ->
            latestUserPresetVersion = entity.latestVersion
            // A full user sync starts from page 1 only when the server says the stored version is
            // not the latest.
            if (!entity.latest) getUserPreset(1)
        }
        vm.systemMedicinePresetVersionData.observe(viewLifecycleOwner) { entity ->
            latestSystemPresetVersion = entity.latestVersion
            if (!entity.latest) getSystemPreset(1)
        }

        // After pending user presets are uploaded, the user version is checked again so that the
        // server's copy is pulled back down.
        vm.medicinePresetSaveData.observe(viewLifecycleOwner) {
            vm.getMedicineUserPresetVersion(MMKV.defaultMMKV().decodeLong("MEDICINE_USER_VERSION", 0L))
        }
        // A post on the "event" channel rebuilds the history list on the main thread.
        MyLiveEventBus.get("event", String::class.java).observe(viewLifecycleOwner) {
            LogUtils.d("历史页面刷新UI")
            rxLifeScope.launch {
                withContext(Dispatchers.Main) {
                    updateHistoryUi(vb)
                }
            }
        }
    }

    private fun getSystemPreset(current: Int) {
        // linkedMapOf keeps the key order, so the body is {"size":1000,"current":n}.
        val map = linkedMapOf(
            "size" to 1000,
            "current" to current
        )
        val jsonString = Gson().toJson(map)
        vm.getMedicineSystemPreset(jsonString, LanguageUnitManager.currentLanguageCode)
    }

    private fun getUserPreset(current: Int) {
        val map = linkedMapOf(
            "size" to 1000,
            "current" to current
        )
        val jsonString = Gson().toJson(map)
        vm.getMedicineUserPreset(jsonString)
    }

    private fun initEventClick(vb: FragmentEventMedicineV2Binding) {
        // Debouncing stops a quick double tap from saving the same event twice.
        ClickUtils.applySingleDebouncing(vb.btSaveMedicine) {
            LogUtils.d("点击保存")
            if (medicineInfoList.isEmpty()) {
                ToastUtils.showLong(getString(R.string.please_input))
                return@applySingleDebouncing
            }
            LogUtils.d("点击保存 notempty")
            rxLifeScope.launch {
                val item = MedicationEntity().apply {
                    LogUtils.d("点击保存 launch")
                    takenTime = this@EventMedicineFragment.date
                    medicineInfoList.forEach { medicineInfo ->
                        medicineInfo.apply {
                            // Every pending drug gets its display unit string before it is copied
                            // into the event.
                            unitStr = UnitManager.getMedicationUnit(medicineInfo.unit)
                        }
                    }
                    relList.addAll(medicineInfoList)
                    momentType = this@EventMedicineFragment.momentType
                    LogUtils.e("momentType ${momentType}")
                    // The empty check above ensures last() has an element. After a stable sort by
                    // presetType, the drug with the highest presetType gives the event's name and
                    // dosage; on a tie, the one latest in the list wins.
                    medicineName = medicineInfoList.sortedBy { it.presetType }.last().name
                    medicineDosage = medicineInfoList.sortedBy { it.presetType }.last().quantity.toFloat()
                    authorizationId = UserInfoManager.instance().userId
                }
                LocalRepository.saveEventEntity(item)
                ToastUtils.showLong(getString(R.string.save_complete))
                // Clearing happens only after the record is saved. Then the history is refreshed,
                // and after 1000 ms the bus asks for tab 2.
                medicineInfoList.clear()
                medicineInfoAdapter.notifyDataSetChanged()
                vb.etMedicineName.setText("")
                updateHistoryUi(vb)
                EventManager.instance().add(listOf(item))
                MyLiveEventBus.get<Int>("JUMP_TO_TAB").postDelay(2, 1000L)
            }
        }
        ClickUtils.applySingleDebouncing(vb.tvMedicineType) {
            val eventArray = vm.periodMgr.getTypes(2)
            val eventSelectedIndex = vm.periodMgr.getEventSlotIndex(2)
            OptionPicker(requireContext()).singlePick(
                eventArray,
                eventSelectedIndex
            ) { position ->
                vb.tvMedicineType.text = eventArray[position]
                // Position 0 becomes momentType 1.
                momentType = position + 1
            }
        }
        ClickUtils.applySingleDebouncing(vb.tvMedicineTime) {
            TimePicker(requireContext()).pick {
                // The picked time is stored for the save and shown in the label.
                it.also {
                    date = it
                }.let {
                    vb.tvMedicineTime.text = dateAndTime(it)
                }
            }
        }
    }

    lateinit var presetAdapter: EventPresetAdapter
    /**
     * Search results shown under the name field; they are rebuilt on every text change.
     */
    val presetList = mutableListOf<MedicinePresetEntity>()

    private fun initMedicineName(vb: FragmentEventMedicineV2Binding) {
        vb.rvMedicinePreset.apply {
            presetAdapter = EventPresetAdapter(presetList) { position ->
                onPresetClick(vb, position)
            }
            adapter = presetAdapter
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        }
        vb.etMedicineName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val inputString = s.toString().trim()
                // Blank input hides the result list and empties it.
                if (inputString.isEmpty()) {
                    vb.slMedicinePreset.visibility = View.GONE
                    presetList.clear()
                    presetAdapter.notifyDataSetChanged()
                } else {
                    rxLifeScope.launch {
                        // The local preset search runs in a coroutine, so fast typing can start
                        // several searches, and the last one to finish fills the list.
                        val result = LocalRepository.getPresetByMedicineName(inputString).toMutableList()
                        vb.slMedicinePreset.visibility = View.VISIBLE

                        // Matches are ordered by the pinyin first letter of their names.
                        if (result.size > 1) result.sortBy {
                            PinyinUtils.getPinyinFirstLetter(it.name)
                        }
                        // With no exact name match, the typed text is appended as a user-entered
                        // item after the sorted matches, so the typed name can always be picked.
                        if (result.find { it.name == inputString } == null) {
                            result.add(MedicinePresetEntity().apply {
                                name = inputString
                                userInputType = true
                            })
                        }
                        presetList.clear()
                        presetList.addAll(result)
                        presetAdapter.notifyDataSetChanged()
                    }
                }
            }
        })
    }

    /**
     * The chosen result is turned into a detail entry and opened in the dialog. Confirming adds it
     * to the front of the pending list.
     */
    private fun onPresetClick(vb: FragmentEventMedicineV2Binding, position: Int) {
        val newPreset = toMedicineDetailEntity(presetList[position])
        MedicinePresetDialog(
            context = requireContext(),
            preset = newPreset,
            isPresetUpload = true,
            presetAddToHandle = { preset ->
                LogUtils.d("添加用药 " + preset.name)
                preset.id = 0L
                medicineInfoList.add(0, preset)
                medicineInfoAdapter.notifyItemInserted(0)

                rxLifeScope.launch {
                    // After each addition, any user presets not yet uploaded are sent together as
                    // one JSON array; nothing is sent when none are waiting.
                    val notUploadedPresets = LocalRepository.getMedicineNotUploadedUserPreset()
                    if (!notUploadedPresets.isNullOrEmpty()) {
                        val jsonString = Gson().toJson(notUploadedPresets)
                        vm.saveMedicineUserPreset(jsonString)
                    }
                }
            }
        ).show()
        // The result list is hidden as soon as the dialog opens, whatever the user picks in it.
        vb.slMedicinePreset.visibility = View.GONE
    }

    private fun initMedicinesList(vb: FragmentEventMedicineV2Binding) {
        medicineInfoAdapter = EventInputAdapter(medicineInfoList)
        vb.rvMedicineFoods.adapter = medicineInfoAdapter
        // Items flow left to right and wrap onto new lines, with each row centred vertically.
        vb.rvMedicineFoods.layoutManager = FlexboxLayoutManager(context).apply {
            justifyContent = JustifyContent.FLEX_START
            alignItems = AlignItems.CENTER
            flexWrap = FlexWrap.WRAP
        }
        //默认点击编辑弹窗, 包括创建+编辑都用一个
        medicineInfoAdapter.setOnItemClickListener { _, _, position ->
            MedicinePresetDialog(
                context = requireContext(),
                preset = medicineInfoList[position],
                isMinusVisible = true,
                presetAddToHandle = { preset ->
                    medicineInfoList[position] = preset
                    medicineInfoAdapter.notifyItemChanged(position)
                },
                presetDeleteHandle = {
                    medicineInfoList.removeAt(position)
                    medicineInfoAdapter.notifyItemRemoved(position)
                }
            ).show()
        }
    }

    private fun initMedicineHistory(vb: FragmentEventMedicineV2Binding) {
        // The second argument creates this adapter in a different mode from the pending list's
        // adapter.
        medicineHistoryAdapter = EventInputAdapter(medicineHistoryList, true)
        vb.rvMedicineHistory.adapter = medicineHistoryAdapter
        vb.rvMedicineHistory.layoutManager = FlexboxLayoutManager(context).apply {
            justifyContent = JustifyContent.FLEX_START
            alignItems = AlignItems.CENTER
            flexWrap = FlexWrap.WRAP
        }
        rxLifeScope.launch { updateHistoryUi(vb) }
    }

    /**
     * History is read from the local store and trimmed to 15 entries. Clicking one copies it into
     * the pending list.
     */
    private suspend fun updateHistoryUi(vb: FragmentEventMedicineV2Binding) {
        medicineHistoryList.clear()
        // The window starts at a fixed early date and runs to the end of today, so it covers all
        // stored history up to now.
        val startTime = Calendar.getInstance().apply { set(2010, Calendar.FEBRUARY, 1) }.time
        val endTime = Date().getEndOfTheDay()
        val historyData = LocalRepository.getMedicineHistoryJustNewVersion(startTime, endTime)
        val processedHistory = when {
            // The first 15 entries are kept in the order the repository returns them, before any
            // sorting here.
            historyData.size > 15 -> historyData.subList(0, 15)
            else -> historyData
        }.sortedBy { it.createTime }
        medicineHistoryList.addAll(processedHistory)
        if (medicineHistoryList.size > 1) {
            medicineHistoryList.sortByDescending { it.createTime }
        }
        LogUtils.d("GB", "medicineHistoryList.size=${medicineHistoryList.size}")
        //点击弹窗, 数据填入到上面的添加新用药的列表中
        medicineHistoryAdapter.setOnItemClickListener { _, _, position ->
            MedicinePresetDialog(
                context = requireContext(),
                preset = medicineHistoryList[position],
                presetAddToHandle = { preset ->
                    preset.id = 0
                    preset.createTime = Date()

                    medicineInfoList.add(0, preset)
                    LogUtils.d(preset)
                    medicineInfoAdapter.notifyItemInserted(0)
                }
            ).show()
        }
        medicineHistoryAdapter.notifyDataSetChanged()
        // The "no record" label is shown only while the history is empty.
        vb.tvMedicineNoRecord.visibility = if (medicineHistoryList.size > 0) View.GONE else View.VISIBLE
    }
}
