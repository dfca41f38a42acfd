/*
 * Lets the user build a meal from food presets or earlier entries and save it as one diet record.
 * Typing a food name searches local presets and also offers the typed text as a new preset. Each
 * confirmed dialog puts a food at the front of dietInfoList, the pending foods shown in the input
 * list. Saving turns that list, the chosen slot and the chosen time into a DietEntity, stores it
 * locally, clears the input and refreshes the list of recent foods. On each resume, stored preset
 * versions are sent for a version check, and when they are out of date presets are pulled page by
 * page into local storage.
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
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.google.gson.Gson
import com.zenlator.cgms.R
import com.zenlator.cgms.adapter.recyclerview.DietPresetAdapter
import com.zenlator.cgms.adapter.recyclerview.FoodInputAdapter
import com.zenlator.cgms.adapter.recyclerview.HistoryDietAdapter
import com.zenlator.cgms.android14.liveEventBus.MyLiveEventBus
import com.zenlator.cgms.data.repository.LocalRepository
import com.zenlator.cgms.databinding.FragmentEventDietV2Binding
import com.zenlator.cgms.dialog.FoodWeightDialog
import com.zenlator.cgms.dialog.NewPresetDialog
import com.zenlator.cgms.entity.objectbox.event.DietDetailEntity
import com.zenlator.cgms.entity.objectbox.event.DietEntity
import com.zenlator.cgms.entity.objectbox.preset.diet.DietPresetEntity
import com.zenlator.cgms.entity.objectbox.preset.diet.DietUserPresetEntity
import com.zenlator.cgms.fragment.base.BaseFragmentV2
import com.zenlator.cgms.manager.EventManager
import com.zenlator.cgms.manager.LanguageUnitManager
import com.zenlator.cgms.manager.UnitManager
import com.zenlator.cgms.manager.UserInfoManager
import com.zenlator.cgms.util.PinyinUtils
import com.zenlator.cgms.util.date2ymdhm
import com.zenlator.cgms.util.dateAndTime
import com.zenlator.cgms.util.stripTrailingZerosWithoutPointer
import com.zenlator.cgms.viewmodel.EventViewModel
import com.zenlator.cgms.widget.OptionPicker
import com.zenlator.cgms.widget.time.TimePicker
import com.tencent.mmkv.MMKV
import java.util.Calendar
import java.util.Date
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class EventDietFragment :
    BaseFragmentV2<EventViewModel, FragmentEventDietV2Binding>() {

    /**
     * Meal slot as a 1-based number: picker index 0 becomes 1. It is set by updateDietTimeUi and
     * by the type picker, and read when saving.
     */
    var momentType = 0

    /**
     * Foods waiting to be saved, newest first, since every add inserts at index 0.
     * foodInputAdapter shares this list, so each change here must be followed by a notify call on
     * it.
     */
    val dietInfoList = mutableListOf<DietDetailEntity>()
    /**
     * Recent foods shown in rvDietHistory, rebuilt by updateHistoryUi with at most 15 entries.
     */
    private val dietHistoryList = mutableListOf<DietDetailEntity>()
    lateinit var dietPresetAdapter: DietPresetAdapter
    lateinit var foodInputAdapter: FoodInputAdapter
    lateinit var historyDietAdapter: HistoryDietAdapter

    /**
     * Meal time used when saving. It is reset to now on each resume and replaced by the time
     * picker.
     */
    var date = Date()

    /**
     * Version from the last system version check. It is stamped onto each downloaded system record
     * and stored in MMKV only after the last page is saved.
     */
    var latestSystemPresetVersion = 0L
    private var latestUserPresetVersion = 0L
    /**
     * Search results behind dietPresetAdapter. When no name matches exactly, the last entry is the
     * typed-name entry.
     */
    val presetList = mutableListOf<DietPresetEntity>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // periodMgr must be set before onResume and the pickers read slot data through it.
        vm.periodMgr = EventParameterManager.instance()
        // 添加生命周期感知
        MyLiveEventBus.get<Boolean>("ON_EVENT_TAB_CHANGE").observe(viewLifecycleOwner) {
            onResume()
        }
        // The binding is created first because every init helper below writes into its views.
        vb = FragmentEventDietV2Binding.inflate(inflater)
        initFoodName(vb)
        initDietInputList(vb)
        initEventClick(vb)
        intSaveClick(vb)
        initDietHistory(vb)
        initDataObserver()
        return vb.root
    }

    override fun onResume() {
        super.onResume()
        getPresetData()
        updateDietTimeUi(vb)
        // The meal time is reset after the label shows the current time, so a time picked earlier
        // does not survive a resume.
        date = Date()
    }

    private fun getPresetData() {
        //预设部分-系统
        vm.getDietSystemPresetVersion(
            MMKV.defaultMMKV().decodeLong(
                "DIET_SYSTEM_VERSION" + LanguageUnitManager.currentLanguageCode,
                0L
            ),
            LanguageUnitManager.currentLanguageCode
        )
        //预设部分-用户
        vm.getDietUserPresetVersion(MMKV.defaultMMKV().decodeLong("DIET_USER_VERSION", 0L))
    }

    private fun initDataObserver() {
        // 系统预设数据
        vm.systemDietPresetData.observe(viewLifecycleOwner) { it ->
            rxLifeScope.launch {
                // Each record gets the version from systemDietPresetVersionData, which sets it
                // before requesting page 1.
                it.records.forEach {
                    it.version = latestSystemPresetVersion
                }
                LogUtils.d("系统预设大小 ${it.records.size}")
                LocalRepository.saveSystemDietPresetBatch(it.records)
                // 继续请求下一页
                if (it.current < it.pages) {
                    getSystemPreset(it.current + 1)
                } else {
                    MMKV.defaultMMKV().encode(
                        "DIET_SYSTEM_VERSION" + LanguageUnitManager.currentLanguageCode,
                        latestSystemPresetVersion
                    )
                    // This runs only after every page has been saved under the new version.
                    LocalRepository.deleteOldSystemDietPresetBatch()
                }
            }
        }
        vm.userDietPresetData.observe(viewLifecycleOwner) {
            rxLifeScope.launch {
                // The save runs in its own coroutine, so the next page request does not wait for
                // it to finish.
                LocalRepository.saveUserDietPresetBatch(it.records)
            }
            // 继续请求下一页
            if (it.current < it.pages) {
                getUserPreset(it.current + 1)
            } else {
                MMKV.defaultMMKV().encode(
                    "DIET_USER_VERSION",
                    latestUserPresetVersion
                )
            }
        }
        vm.userDietPresetVersionData.observe(viewLifecycleOwner) {
            // Like the system presets, the user version is stored only once the last page has
            // arrived.
            latestUserPresetVersion = it.latestVersion
            // When not latest, paging starts at page 1, and the version is stored by the
            // userDietPresetData observer after the last page.
            if (!it.latest) {
                getUserPreset(1)
            } else {
                MMKV.defaultMMKV().encode(
                    "DIET_USER_VERSION",
                    it.latestVersion
                )
            }
        }
        vm.systemDietPresetVersionData.observe(viewLifecycleOwner) {
            latestSystemPresetVersion = it.latestVersion
            // When already latest, nothing is written here; the stored system version stays as it
            // is.
            if (!it.latest) {
                getSystemPreset(1)
            }
        }
        vm.dietPresetSaveData.observe(viewLifecycleOwner) {
            // After a preset upload, the user version is checked again so the new presets come
            // back through the paging path.
            vm.getDietUserPresetVersion(MMKV.defaultMMKV().decodeLong("DIET_USER_VERSION", 0L))
        }
        MyLiveEventBus.get("event", String::class.java).observe(viewLifecycleOwner) {
            LogUtils.d("历史页面刷新UI")
            rxLifeScope.launch {
                // updateHistoryUi touches views and adapters, so it runs on the main thread.
                withContext(Dispatchers.Main) {
                    updateHistoryUi(vb)
                }
            }
        }
    }

    fun getSystemPreset(current: Int) {
        // Each request asks for up to 1000 records of one 1-based page; the JSON goes to the view
        // model as the request body.
        val params = linkedMapOf<String, Any>(
            "size" to 1000,
            "current" to current,
        )
        vm.getDietSystemPreset(
            Gson().toJson(params),
            LanguageUnitManager.currentLanguageCode
        )
    }

    private fun getUserPreset(current: Int) {
        val params = linkedMapOf<String, Any>(
            "size" to 1000,
            "current" to current,
        )
        vm.getDietUserPreset(
            Gson().toJson(params)
        )
    }

    private fun initDietHistory(vb: FragmentEventDietV2Binding) {
        historyDietAdapter = HistoryDietAdapter(dietHistoryList)
        vb.rvDietHistory.adapter = historyDietAdapter
        // Recent foods wrap into rows of chips, starting from the left.
        vb.rvDietHistory.layoutManager = FlexboxLayoutManager(context).apply {
            justifyContent = JustifyContent.FLEX_START
            alignItems = AlignItems.CENTER
            flexWrap = FlexWrap.WRAP
        }
        rxLifeScope.launch {
            updateHistoryUi(vb)
        }
    }

    private fun updateDietTimeUi(vb: FragmentEventDietV2Binding) {
        /*进食*/
        vb.tvDietType.text = vm.periodMgr.getEventSlot(1)
        vb.tvDietTime.text = Date().date2ymdhm()
        // The slot index is 0-based while momentType is 1-based, so index 2 gives momentType 3.
        momentType = vm.periodMgr.getEventSlotIndex(1) + 1
        LogUtils.d("类型momentType $momentType")
    }

    private fun initEventClick(vb: FragmentEventDietV2Binding) {
        /*食物*/
        ClickUtils.applySingleDebouncing(vb.tvDietType) {
            // Type 1 selects the diet slot list; the picker opens on the slot for the current
            // time, not on the one last chosen.
            val list = vm.periodMgr.getTypes(1)
            val selected = vm.periodMgr.getEventSlotIndex(1)
            LogUtils.d("类型momentType $momentType")
            OptionPicker(requireContext()).singlePick(list, selected) {
                vb.tvDietType.text = list[it]
                momentType = it + 1 //因为下标从0开始
            }
        }
        ClickUtils.applySingleDebouncing(vb.tvDietTime) {
            TimePicker(requireContext()).pick {
                date = it
                // Only the label and date change; momentType stays as it is.
                vb.tvDietTime.text = it.dateAndTime()
            }
        }
    }

    /**
     * 输入食物名称处理
     * 1. 搜索关键字
     * 2. 自定义预设饮食
     */
    private fun initFoodName(vb: FragmentEventDietV2Binding) {
        vb.rvFoodPreset.adapter = DietPresetAdapter(presetList) { position ->
            onPresetClick(vb, position)
        }.apply { dietPresetAdapter = this }
        vb.rvFoodPreset.layoutManager = LinearLayoutManager(
            requireContext(),
            RecyclerView.VERTICAL,
            false
        )
        vb.etFoodName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val keyword = s.toString().trim()
                // Clearing the field hides and empties the suggestion list without searching.
                if (keyword.isEmpty()) {
                    vb.slFoodPreset.visibility = View.GONE
                    presetList.clear()
                    dietPresetAdapter.notifyDataSetChanged()
                    return
                }
                rxLifeScope.launch {
                    val localPresets =
                        LocalRepository.getFoodPresetByName(keyword).toMutableList()
                    // Matches are ordered by the first pinyin letter of their names; sorting is
                    // skipped for zero or one result.
                    if (localPresets.size > 1) {
                        localPresets.sortBy { PinyinUtils.getPinyinFirstLetter(it.name) }
                    }
                    val isContainSearchText = localPresets.find { it.name == keyword }
                    // Without an exact name match, the typed text is appended after the sorted
                    // matches as a user-input preset, so a non-empty keyword always shows at least
                    // one row.
                    if (isContainSearchText == null) {
                        val presetEntity = DietUserPresetEntity().apply {
                            name = keyword
                            userInputType = true // 自定义饮食预设

                        }
                        localPresets.add(presetEntity)
                    }
                    // 更新UI

                    vb.slFoodPreset.visibility = View.VISIBLE
                    presetList.clear()
                    presetList.addAll(localPresets)
                    dietPresetAdapter.notifyDataSetChanged()
                }
            }
        })
    }

    private fun onPresetClick(
        vb: FragmentEventDietV2Binding,
        position: Int
    ) {
        // 预设应该只有两种类型 : 新建预设和已有预设
        if (presetList[position].idx == 0L) {
            // An idx of 0L takes the new-preset path. The dialog builds the food, which is added
            // as a pending item, and then every preset not yet uploaded is sent in one batch.
            NewPresetDialog(requireContext(), convertPresetToDiet(position)) { clickItem ->
                LogUtils.d("食物用户预设名称 ${clickItem.name}")
                // An id of 0 makes ObjectBox treat the entity as new when it is stored.
                clickItem.id = 0L
                setScale(clickItem)
                dietInfoList.add(0, clickItem)
                foodInputAdapter.notifyItemInserted(0)
                //批量上传所有没有上传的预设
                rxLifeScope.launch {
                    val batch = LocalRepository.getNotUploadedDietPreset()
                    val batchData = Gson().toJson(batch)
                    vm.saveDietUserPreset(batchData)
                }
            }.show()
        } else {
            // An existing preset goes straight to the weight dialog, opened in preset mode.
            val dietRecord = convertPresetToDiet(position)
            FoodWeightDialog(
                requireContext(),
                dietRecord,
                FoodWeightDialog.FROM_PRESET,
                onConfirm = { clickItem ->
                    LogUtils.d("输入食物 $clickItem")
                    clickItem.id = 0L
                    setScale(dietRecord)
                    dietInfoList.add(0, clickItem)
                    foodInputAdapter.notifyItemInserted(0)
                }
            ).show()
        }
        // The suggestion list is hidden as soon as a dialog opens, whether or not the user
        // confirms it.
        vb.slFoodPreset.visibility = View.GONE
    }

    /**
     * Each nutrient is formatted with the string helper (argument 3) and parsed back. A result
     * that cannot be parsed becomes 0.0.
     */
    fun setScale(clickItem: DietDetailEntity) {
        clickItem.carbohydrate =
            clickItem.carbohydrate.stripTrailingZerosWithoutPointer(3).toDoubleOrNull() ?: 0.0
        clickItem.fat = clickItem.fat.stripTrailingZerosWithoutPointer(3).toDoubleOrNull() ?: 0.0
        clickItem.protein =
            clickItem.protein.stripTrailingZerosWithoutPointer(3).toDoubleOrNull() ?: 0.0
    }

    /**
     * Copies name, unit and nutrients into a fresh record and keeps the preset id in foodPresetId;
     * the record's own id stays at its default.
     */
    private fun convertPresetToDiet(position: Int): DietDetailEntity {
        val presetEntity = presetList[position]
        val dietRecord = DietDetailEntity().apply {
            name = presetEntity.name
            unit = presetEntity.unit
            foodPresetId = presetEntity.id
            fat = presetEntity.fat
            protein = presetEntity.protein
            carbohydrate = presetEntity.carbohydrate
        }
        return dietRecord
    }

    private fun initDietInputList(vb: FragmentEventDietV2Binding) {
        vb.rvDietFoods.adapter = FoodInputAdapter(dietInfoList).apply {
            foodInputAdapter = this
        }
        vb.rvDietFoods.layoutManager = FlexboxLayoutManager(context).apply {
            justifyContent = JustifyContent.FLEX_START
            alignItems = AlignItems.CENTER
            flexWrap = FlexWrap.WRAP
        }
        // Tapping a pending food reopens the weight dialog for that item; confirming replaces it
        // at the same position and deleting removes it.
        foodInputAdapter.setOnItemClickListener { _, view, position ->
            FoodWeightDialog(
                requireContext(),
                dietInfoList[position],
                FoodWeightDialog.FROM_INPUTED,
                onConfirm = { clickItem ->
                    setScale(clickItem)
                    dietInfoList[position] = clickItem
                    foodInputAdapter.notifyDataSetChanged()
                },
                onDelete = {
                    dietInfoList.removeAt(position)
                    foodInputAdapter.notifyItemRemoved(position)
                }
            ).show()
        }
    }

    private fun intSaveClick(vb: FragmentEventDietV2Binding) {
        ClickUtils.applySingleDebouncing(vb.btSaveDiet) {
            // An empty list is rejected with a toast, and no record is built.
            if (dietInfoList.isEmpty()) {
                ToastUtils.showLong(getString(R.string.please_input))
                return@applySingleDebouncing
            }
            rxLifeScope.launch {
                val dietRecord = DietEntity()
                dietInfoList.forEach {
                    setScale(it)
                    // Before storing, each food is rounded through setScale and given a unit label
                    // from UnitManager.
                    it.unitStr = UnitManager.getDietUnit(it.unit)
                }
                dietRecord.relList.addAll(dietInfoList)
                dietRecord.mealTime = date
                dietRecord.authorizationId = UserInfoManager.instance().userId
                dietRecord.momentType = momentType
                // Since new foods are inserted at index 0, last() is the first food that was
                // added.
                dietRecord.mealRemark = dietInfoList.last().name
                // The value is rounded to the nearest Int before it is assigned.
                dietRecord.carbohydrate = dietInfoList.last().quantity.roundToInt()
                // The input is cleared only after this save returns, so the history refresh below
                // already includes the new record.
                LocalRepository.saveDiet(dietRecord)
                ToastUtils.showLong(getString(R.string.save_complete))
                //清空数据UI
                dietInfoList.clear()
                foodInputAdapter.notifyDataSetChanged()
                vb.etFoodName.setText("")
                //刷新历史UI
                updateHistoryUi(vb)
                //给图表上标记
                EventManager.instance().add(listOf(dietRecord))
                //tab切换
                MyLiveEventBus.get<Int>("JUMP_TO_TAB").postDelay(2, 1000L)
            }
        }
    }

    /**
     * Rebuilds the recent-food list from records between a fixed past start and now.
     */
    private suspend fun updateHistoryUi(vb: FragmentEventDietV2Binding) {
        dietHistoryList.clear()
        val startDate = Calendar.getInstance().apply { set(2010, 1, 1) }.time
        val endDate = Date()
        val data =
            LocalRepository.getDietHistoryJustNewVersion(startDate, endDate)
        val displayCount = 15
        // The cut to 15 happens before sorting, so only the first 15 records from the repository
        // are ordered by createTime, newest first.
        val displayList = if (data.size > displayCount) {
            data.subList(0, displayCount)
        } else {
            data
        }
        dietHistoryList.addAll(displayList)
        if (dietHistoryList.size > 1) {
            dietHistoryList.sortByDescending { it.createTime }
        }

        // The listener is set again on every refresh. Confirming copies a history food into the
        // pending list as a new record with the current time.
        historyDietAdapter.setOnItemClickListener { adapter, view, position ->
            FoodWeightDialog(
                requireContext(),
                dietHistoryList[position],
                FoodWeightDialog.FROM_HISTORY,
                onConfirm = { clickItem ->
                    clickItem.id = 0L
                    //更新时间
                    clickItem.createTime = Date()
                    dietInfoList.add(0, clickItem)
                    LogUtils.d(clickItem)
                    foodInputAdapter.notifyItemInserted(0)
                }
            ).show()
        }
        historyDietAdapter.notifyDataSetChanged()
        // The empty-state text shows only when no history entries are listed.
        if (dietHistoryList.size > 0) {
            vb.tvDietNoRecord.visibility = View.GONE
        } else {
            vb.tvDietNoRecord.visibility = View.VISIBLE
        }
    }

    /**
     * Returns null when nothing is pending; otherwise it returns an action that discards the
     * pending foods and updates the input list.
     */
    override fun canLeave(): (() -> Unit)? {
        val allClear = dietInfoList.isEmpty()
        return if (allClear) null else {
            {
                dietInfoList.clear()
                foodInputAdapter.notifyDataSetChanged()
            }
        }
    }
}
