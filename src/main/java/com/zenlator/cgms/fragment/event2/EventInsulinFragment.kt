/*
 * Lets the user build a list of insulin injections, each a name and a dose, and save them as one
 * injection event with a time and a moment type. It also keeps the local insulin preset catalogue
 * in step with the server. Typing a name looks up local presets. Picking a preset, or tapping a
 * history entry, opens a dosage dialog whose result is put at the front of the pending list. On
 * each resume the stored preset versions are sent to the view model. A version reply that is not
 * latest starts a paged fetch of 1000 records per page. Each page is saved locally and the next
 * page is requested, and the new version is stored only after the last page. Three shared mutable
 * lists back the three adapters, so each change to a list is followed by a notify call.
 */
package com.zenlator.cgms.fragment.event2

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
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
import com.zenlator.cgms.adapter.recyclerview.InjectionHistoryAdapter
import com.zenlator.cgms.adapter.recyclerview.InjectionInputAdapter
import com.zenlator.cgms.adapter.recyclerview.InjectionPresetAdapter
import com.zenlator.cgms.android14.liveEventBus.MyLiveEventBus
import com.zenlator.cgms.data.repository.LocalRepository
import com.zenlator.cgms.databinding.FragmentEventInsulinV2Binding
import com.zenlator.cgms.dialog.InsulinDosageDialog
import com.zenlator.cgms.entity.objectbox.event.InsulinDetailEntity
import com.zenlator.cgms.entity.objectbox.event.InsulinEntity
import com.zenlator.cgms.entity.objectbox.preset.insulin.InsulinPresetEntity
import com.zenlator.cgms.fragment.base.BaseFragmentV2
import com.zenlator.cgms.manager.EventManager
import com.zenlator.cgms.manager.LanguageUnitManager
import com.zenlator.cgms.manager.UserInfoManager
import com.zenlator.cgms.util.PinyinUtils
import com.zenlator.cgms.util.date2ymdhm
import com.zenlator.cgms.util.dateAndTime
import com.zenlator.cgms.viewmodel.EventViewModel
import com.zenlator.cgms.widget.OptionPicker
import com.zenlator.cgms.widget.time.TimePicker
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Calendar
import java.util.Date

class EventInsulinFragment : BaseFragmentV2<EventViewModel, FragmentEventInsulinV2Binding>() {
    /**
     * These are created by the init functions in onCreateView. canLeave and the dialog callbacks
     * use them, so they must not run before the view exists.
     */
    lateinit var injectionInputAdapter: InjectionInputAdapter
    lateinit var injectionPresetAdapter: InjectionPresetAdapter
    lateinit var injectionHistoryAdapter: InjectionHistoryAdapter
    /**
     * Holds a one-based slot index: getEventSlotIndex(3)+1 or the picker index +1. For example,
     * picker index 0 stores 1.
     */
    var momentType: Int = 0
    /**
     * Reset to now on every onResume and replaced by the time picker. It is saved as
     * injectionTime.
     */
    var date: Date = Date()//注入时间
    /**
     * Holds the pending entries, newest first, because every insert goes to index 0. It backs
     * injectionInputAdapter and is cleared after a save.
     */
    val injectionInfoList = mutableListOf<InsulinDetailEntity>()
    /**
     * Refilled from the repository by updateHistoryUi and backs injectionHistoryAdapter.
     */
    val injectionHistoryList = mutableListOf<InsulinDetailEntity>()
    /**
     * Holds the suggestions for the typed name, plus a user-entered item when there is no exact
     * match.
     */
    val presetList = mutableListOf<InsulinPresetEntity>()

    /**
     * Returns null when nothing is pending. Otherwise it returns an action that discards the
     * pending entries, and the caller decides whether to run it.
     */
    override fun canLeave(): (() -> Unit)? {
        return if (injectionInfoList.isEmpty()) null else {
            {
                injectionInfoList.clear()
                injectionInputAdapter.notifyDataSetChanged()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Must be set before updateInjectionTimeUi and initEventClick read vm.periodMgr.
        vm.periodMgr = EventParameterManager.instance()
        // A tab change calls onResume directly. This resets date, checks preset versions again and
        // refreshes the time labels.
        MyLiveEventBus.get<Boolean>("ON_EVENT_TAB_CHANGE").observe(viewLifecycleOwner) {
            onResume()
        }

        val binding =
            FragmentEventInsulinV2Binding.bind(inflater.inflate(R.layout.fragment_event_insulin_v2, container, false))
        // Kept in vb so that onResume and the event bus observer can reach the views later.
        vb = binding
        //注射胰岛素名称
        initInjectionName(binding)
        //加入胰岛素列表
        initInjectionInputList(binding)
        //选择事件参数
        initEventClick(binding)
        //保存事件
        intSaveClick(binding)
        initInjectionHistory(binding)
        // Registered last, after all adapters exist, because the observers update them.
        initDataObserver()
        return binding.root
    }

    private fun getPresetData() {
        // The stored system version is keyed per language code and read as 0 when it has never
        // been stored.
        vm.getInsulinSystemPresetVersion(
            MMKV.defaultMMKV().decodeLong("INSULIN_SYSTEM_VERSION${LanguageUnitManager.getCurrentLanguageCode()}", 0L),
            LanguageUnitManager.getCurrentLanguageCode()
        )
        // The user preset version uses one key for all languages.
        vm.getInsulinUserPresetVersion(MMKV.defaultMMKV().decodeLong("INSULIN_USER_VERSION", 0L))
    }

    /**
     * Both values are filled in by the version replies. Each is written to MMKV only after its
     * final page is saved, so an interrupted sync keeps the old stored version and the next resume
     * fetches again.
     */
    var latestSystemPresetVersion: Long = 0L
    var latestUserPresetVersion: Long = 0L
    private fun initDataObserver() {
        // Every record is stamped with latestSystemPresetVersion before saving. With pages=3, page
        // 1 requests 2 and page 2 requests 3. Page 3 stores the version and then calls
        // deleteOldSystemInsulinPresetBatch.
        vm.systemInsulinPresetData.observe(viewLifecycleOwner) { list ->
            rxLifeScope.launch {
                list.records.forEach {
                    it.version = latestSystemPresetVersion
                }
                LocalRepository.saveSystemInsulinPresetBatch(list.records)
                if (list.current < list.pages) {
                    getSystemPreset(list.current + 1)
                } else {
                    MMKV.defaultMMKV().encode(
                        "INSULIN_SYSTEM_VERSION${LanguageUnitManager.getCurrentLanguageCode()}",
                        latestSystemPresetVersion
                    )
                    LocalRepository.deleteOldSystemInsulinPresetBatch()
                }
            }
        }
        // The page is saved inside the coroutine, but the next page is requested outside it, so
        // the next request can start before this save finishes. The version is stored only when
        // current reaches pages.
        vm.userInsulinPresetData.observe(viewLifecycleOwner) { list ->
            rxLifeScope.launch {
                LocalRepository.saveUserInsulinPresetBatch(list.records)
                if (list.current >= list.pages) {
                    MMKV.defaultMMKV().encode("INSULIN_USER_VERSION", latestUserPresetVersion)
                }
            }

            if (list.current < list.pages) {
                getUserPreset(list.current + 1)
            }
        }

        // Records the newest version and starts at page 1 only when the reply says the local copy
        // is not latest.
        vm.userInsulinPresetVersionData.observe(viewLifecycleOwner) { data ->
            latestUserPresetVersion = data.latestVersion
            if (!data.latest) {
                getUserPreset(1)
            }
        }

        vm.systemInsulinPresetVersionData.observe(viewLifecycleOwner) { data ->
            latestSystemPresetVersion = data.latestVersion
            if (!data.latest) {
                getSystemPreset(1)
            }
        }
        // After user presets are uploaded, the user version is checked again, so the server's copy
        // is pulled back through the paging above.
        vm.insulinPresetSaveData.observe(viewLifecycleOwner) {
            vm.getInsulinUserPresetVersion(MMKV.defaultMMKV().decodeLong("INSULIN_USER_VERSION", 0L))
        }

        // Any "event" message reloads the history list on the main thread.
        MyLiveEventBus.get("event", String::class.java).observe(viewLifecycleOwner) {
            LogUtils.d("历史页面刷新UI")
            rxLifeScope.launch {
                withContext(Dispatchers.Main) {
                    updateHistoryUi(vb)
                }
            }
        }
    }

    fun getSystemPreset(current: Int) {
        // linkedMapOf keeps key order, so the body is {"size":1000,"current":n}.
        val map = linkedMapOf(
            "size" to 1000, "current" to current
        )
        vm.getInsulinSystemPreset(
            Gson().toJson(map), LanguageUnitManager.getCurrentLanguageCode()
        )
    }

    /**
     * Builds the same paging body as getSystemPreset but sends it without a language code.
     */
    private fun getUserPreset(current: Int) {
        val map = linkedMapOf(
            "size" to 1000, "current" to current
        )
        vm.getInsulinUserPreset(
            Gson().toJson(map)
        )
    }

    /**
     * Runs on every real resume and also on each tab change, see onCreateView.
     */
    override fun onResume() {
        super.onResume()
        date = Date() //注入时间。
        getPresetData()
        updateInjectionTimeUi(vb)
    }

    /**
     * -历史注入详情
     */
    private fun initInjectionHistory(binding: FragmentEventInsulinV2Binding) {
        // The adapter holds injectionHistoryList itself, so updateHistoryUi refills that same list
        // in place.
        injectionHistoryAdapter = InjectionHistoryAdapter(injectionHistoryList)
        binding.rvInjectionHistory.adapter = injectionHistoryAdapter
        binding.rvInjectionHistory.layoutManager = FlexboxLayoutManager(context).apply {
            justifyContent = JustifyContent.FLEX_START
            alignItems = AlignItems.CENTER
            flexWrap = FlexWrap.WRAP
        }
        // updateHistoryUi is a suspend function, so it needs a coroutine.
        rxLifeScope.launch {
            updateHistoryUi(binding)
        }
    }

    private fun updateInjectionTimeUi(binding: FragmentEventInsulinV2Binding) {
        // Slot key 3 is the same one initEventClick uses for its picker.
        binding.tvInjectionType.text = vm.periodMgr.getEventSlot(3)
        // Shows the current time, which matches date because onResume has just reset it.
        binding.tvInjectionTime.text = Date().date2ymdhm()
        momentType = vm.periodMgr.getEventSlotIndex(3) + 1
        LogUtils.d("momentType :$momentType")
    }

    /**
     * -选择事件参数
     */
    private fun initEventClick(binding: FragmentEventInsulinV2Binding) {
        ClickUtils.applySingleDebouncing(binding.tvInjectionType) {
            val types = vm.periodMgr.getTypes(3)
            val index = vm.periodMgr.getEventSlotIndex(3)
            // The picker opens on the current slot and stores the picked label and index+1.
            OptionPicker(requireContext()).singlePick(types, index) {
                binding.tvInjectionType.text = types[it]
                momentType = it + 1
            }
        }
        ClickUtils.applySingleDebouncing(binding.tvInjectionTime) {
            // The chosen date replaces the one that will be saved.
            TimePicker(requireContext()).pick {
                date = it
                binding.tvInjectionTime.text = dateAndTime(it)
            }
        }
    }

    private fun initInjectionName(binding: FragmentEventInsulinV2Binding) {
        //注入名称联想列表
        injectionPresetAdapter = InjectionPresetAdapter(presetList, onClick = {
            onPresetClick(binding, it)
        })
        binding.rvInjectionPreset.adapter = injectionPresetAdapter
        binding.rvInjectionPreset.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        //注入名称编辑
        binding.etInsulinName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Blank or whitespace-only input hides and empties the suggestion list.
            override fun afterTextChanged(s: Editable?) {
                val inputName = s.toString().trim()
                if (inputName.isEmpty()) {
                    binding.slInjectionPreset.isVisible = false
                    presetList.clear()
                    injectionPresetAdapter.notifyDataSetChanged()
                } else {
                    this@EventInsulinFragment.rxLifeScope.launch {
                        // The repository result is cast to a mutable list so it can be sorted and
                        // extended in place.
                        val dbList: MutableList<InsulinPresetEntity> = LocalRepository.getInsulinPresetByName(inputName.trim()) as MutableList<InsulinPresetEntity>

                        binding.slInjectionPreset.isVisible = true
                        // 按拼音首字母排序
                        if (dbList.size > 1) {
                            // Sorting by the pinyin first letter of each name puts matches in
                            // alphabetical order.
                            dbList.sortBy { PinyinUtils.getPinyinFirstLetter(it.name) }
                        }
                        // 在已经排序的列表中查找是否存在完全匹配的项
                        val hasExactMatch = dbList.find { it.name == inputName } != null
                        // 若不存在，则添加用户自定义项
                        if (!hasExactMatch) {
                            // The typed text becomes an item flagged userInputType and placed
                            // after the sorted matches. For example, typing "Nov" with a match
                            // "NovoRapid" gives [NovoRapid, Nov].
                            val userInputEntity = InsulinPresetEntity().apply {
                                this.name = inputName.trim()
                                userInputType = true
                            }
                            dbList.add(userInputEntity)
                        }

                        // 更新列表
                        presetList.clear()
                        presetList.addAll(dbList)
                        injectionPresetAdapter.notifyDataSetChanged()
                    }
                }
            }
        })
    }


    private fun onPresetClick(binding: FragmentEventInsulinV2Binding, position: Int) {
        // The position is read at click time, before the dialog changes anything.
        val selectPreset = presetList[position]
        // On submit the dosage result is put at the front of the pending list, and any presets not
        // yet uploaded are sent.
        InsulinDosageDialog(
            context = requireContext(),
            item = convertPresetToInjection(selectPreset),
            type = InsulinDosageDialog.FROM_PRESET,
            onSubmitAction = { item ->
                LogUtils.d(item)
                injectionInfoList.add(0, item)
                injectionInputAdapter.notifyItemInserted(0)
                uploadUserPreset()
            },
            onDeleteAction = {
                injectionInfoList.removeAt(position)
                injectionInputAdapter.notifyItemRemoved(position)
            }).show()
        // The suggestion list hides as soon as the dialog opens, whatever the dialog result.
        binding.slInjectionPreset.isVisible = false
    }

    /**
     * The preset's idx becomes the detail entity's id. Name, trade name and manufacturer are
     * copied over.
     */
    private fun convertPresetToInjection(selectPreset: InsulinPresetEntity): InsulinDetailEntity {
        val manufacturer = selectPreset.manufacturer
        val tradeName = selectPreset.tradeName
        val injection =
            InsulinDetailEntity(tradeName = tradeName, manufacturer = manufacturer).apply {
                this.name = selectPreset.name
                this.id = selectPreset.idx
            }
        return injection
    }

    private fun initInjectionInputList(binding: FragmentEventInsulinV2Binding) {
        //注入表
        injectionInputAdapter = InjectionInputAdapter(injectionInfoList)
        binding.rvInjectInput.adapter = injectionInputAdapter
        binding.rvInjectInput.layoutManager = FlexboxLayoutManager(context).apply {
            justifyContent = JustifyContent.FLEX_START
            alignItems = AlignItems.CENTER
            flexWrap = FlexWrap.WRAP
        }
        // Tapping a pending entry reopens it: submit replaces it at index i and delete removes it.
        injectionInputAdapter.setOnItemClickListener { _, _, i ->
            InsulinDosageDialog(
                context = requireContext(),
                item = injectionInfoList[i],
                type = InsulinDosageDialog.FROM_INPUTED,
                onSubmitAction = {
                    injectionInfoList[i] = it
                    injectionInputAdapter.notifyDataSetChanged()
                },
                onDeleteAction = {
                    injectionInfoList.removeAt(i)
                    injectionInputAdapter.notifyItemRemoved(i)
                }).show()
        }
    }


    private fun intSaveClick(binding: FragmentEventInsulinV2Binding) {
        ClickUtils.applySingleDebouncing(binding.btSaveInjection) {
            // Saving needs at least one pending entry.
            if (injectionInfoList.isEmpty()) {
                ToastUtils.showLong(getString(R.string.please_input))
                return@applySingleDebouncing
            }
            rxLifeScope.launch {
                val injectionEntity = InsulinEntity()
                LogUtils.d(injectionInfoList[0])
                // Every pending entry is attached. The summary dose and name come from last(),
                // which is the earliest added because inserts go to the front. For example, adding
                // A then B gives [B, A], and the summary uses A.
                injectionEntity.relList.addAll(injectionInfoList)
                injectionEntity.injectionTime = date
                injectionEntity.momentType = momentType
                injectionEntity.authorizationId = UserInfoManager.instance().getUserId()
                // The summary dose is the quantity of that earliest entry converted to Float.
                injectionEntity.insulinDosage = injectionInfoList.last().quantity.toFloat()
                injectionEntity.insulinName = injectionInfoList.last().name
                LocalRepository.saveInjection(injectionEntity)
                ToastUtils.showLong(getString(R.string.save_complete))
                // After saving, the form is cleared, history is reloaded and EventManager is given
                // the entity. After 1000 ms tab 2 is requested.
                injectionInfoList.clear()
                injectionInputAdapter.notifyDataSetChanged()
                binding.etInsulinName.setText("")
                updateHistoryUi(binding)
                EventManager.instance().add(listOf(injectionEntity)) {}
                MyLiveEventBus.get<Int>("JUMP_TO_TAB").postDelay(2, 1000L)
            }
        }
    }

    /**
     * 更新历史列表UI
     */
    suspend fun updateHistoryUi(binding: FragmentEventInsulinV2Binding) {
        // Clearing first means repeated calls never duplicate entries.
        injectionHistoryList.clear()
        /**
         * Calendar.YEAR (2010)
         * Calendar.MONTH (Calendar.FEBRUARY)
         * Calendar.DAY_OF_MONTH (1)
         */
        val minDate = Calendar.getInstance().apply {
            set(2010, 1, 1)
        }.time
        val maxDate = Date()
        val mHistory = LocalRepository.getInjectionHistoryJustNewVersion(minDate, maxDate)
            .let {
                // Up to 15 records are kept in the repository's order and are only then sorted by
                // createTime, newest first.
                if (it.size > 15) {
                    it.subList(0, 15)
                } else {
                    it
                }
            }
        injectionHistoryList.addAll(mHistory)
        if (injectionHistoryList.size > 1) {
            injectionHistoryList.sortByDescending {
                it.createTime
            }
        }

        // The listener is set again on each refresh. It re-adds a history entry with id 0 and
        // createTime now, so it is treated as a new record when the event is saved.
        injectionHistoryAdapter.setOnItemClickListener { _, _, i ->
            InsulinDosageDialog(context = requireContext(),
                item = injectionHistoryList[i],
                type = InsulinDosageDialog.FROM_HISTORY,
                onSubmitAction = {
                    it.id = 0
                    it.createTime = Date()
                    injectionInfoList.add(0, it)
                    injectionInputAdapter.notifyItemInserted(0)
                },
                onDeleteAction = {

                }).show()
        }
        injectionHistoryAdapter.notifyDataSetChanged()
        // The "no record" label shows only when the history is empty.
        if (injectionHistoryList.size > 0) {
            binding.tvInjectionNoRecord.isVisible = false
        } else {
            binding.tvInjectionNoRecord.isVisible = true
        }
    }

    //上传用户胰岛素预设
    private fun uploadUserPreset() {
        // Reads the presets not yet uploaded and returns early when there are none. Otherwise it
        // sends them as JSON, and the insulinPresetSaveData observer then checks the version
        // again.
        rxLifeScope.launch {
            //获取 没有上传的胰岛素预设
            val uploadData = LocalRepository.getNotUploadedInjectionPreset()
            if (uploadData.isEmpty()) {
                return@launch
            }
            vm.saveInsulinUserPreset(Gson().toJson(uploadData))
        }
    }

}
