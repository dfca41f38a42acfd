/*
 * Lets the user assemble a list of exercise entries from preset suggestions or recent history and
 * save them together as one exercise event, while keeping locally stored sport presets in step
 * with the server. onCreateView binds the layout, sets up the three lists and click handlers, and
 * registers the LiveData observers before anything is requested. Each onResume, and each
 * tab-change event, sends the locally stored preset versions to the view model. The version
 * observers then page through system or user presets, 1000 at a time, saving each page before
 * asking for the next. Saving an event clears the pending list, refreshes history and posts a tab
 * jump.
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
import com.zenlator.cgms.adapter.recyclerview.EventInputAdapter
import com.zenlator.cgms.adapter.recyclerview.EventPresetAdapter
import com.zenlator.cgms.android14.liveEventBus.MyLiveEventBus
import com.zenlator.cgms.data.repository.LocalRepository
import com.zenlator.cgms.databinding.FragmentEventSportV2Binding
import com.zenlator.cgms.dialog.SportPresetDialog
import com.zenlator.cgms.entity.objectbox.event.ExerciseDetailEntity
import com.zenlator.cgms.entity.objectbox.event.ExerciseEntity
import com.zenlator.cgms.entity.objectbox.preset.SportPresetEntity
import com.zenlator.cgms.entity.objectbox.preset.toExerciseDetailEntity
import com.zenlator.cgms.fragment.base.BaseFragmentV2
import com.zenlator.cgms.manager.EventManager
import com.zenlator.cgms.manager.LanguageUnitManager
import com.zenlator.cgms.manager.UnitManager
import com.zenlator.cgms.manager.UserInfoManager
import com.zenlator.cgms.util.PinyinUtils
import com.zenlator.cgms.util.dateAndTime
import com.zenlator.cgms.util.getEndOfTheDay
import com.zenlator.cgms.viewmodel.EventViewModel
import com.zenlator.cgms.widget.time.TimePicker
import com.tencent.mmkv.MMKV
import java.util.Calendar
import java.util.Date
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class EventSportFragment : BaseFragmentV2<EventViewModel, FragmentEventSportV2Binding>() {

    /**
     * Shows presetList as suggestions under the name field; the list is refilled in place on every
     * text change.
     */
    lateinit var presetAdapter: EventPresetAdapter

    lateinit var sportHistoryAdapter: EventInputAdapter
    /**
     * Bound to sportInfoList, so that list must be changed in place and the matching notify call
     * made after each change.
     */
    lateinit var sportInfoAdapter: EventInputAdapter

    /**
     * Entries waiting to be saved as one event; new entries are inserted at index 0, so the last
     * element is the earliest added.
     */
    val sportInfoList: MutableList<ExerciseDetailEntity> = mutableListOf()
    var sportHistoryList: MutableList<ExerciseDetailEntity> = mutableListOf()

    /**
     * Start time of the event being built; the time picker sets it and onResume resets it to the
     * current time.
     */
    var date = Date()

    val presetList = mutableListOf<SportPresetEntity>()
    /**
     * Latest system preset version reported by the server; it is stamped on every saved system
     * record and persisted only after the last page.
     */
    var latestSystemPresetVersion = 0L
    private var latestUserPresetVersion = 0L

    /**
     * Returns null when nothing is pending; otherwise returns an action that discards the pending
     * entries and redraws their list.
     */
    override fun canLeave(): (() -> Unit)? {
        return if (sportInfoList.isEmpty()) {
            null
        } else {
            {
                sportInfoList.clear()
                sportInfoAdapter.notifyDataSetChanged()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val inflate =
            inflater.inflate(R.layout.fragment_event_sport_v2, container, false)
        val ret = FragmentEventSportV2Binding.bind(inflate)
        setVb(ret)

        // A tab change re-runs onResume so that preset syncing, the time label and the event date
        // are refreshed as on a real resume.
        MyLiveEventBus.get<Boolean>("ON_EVENT_TAB_CHANGE").observe(viewLifecycleOwner) {
            onResume()
        }

        initSportName(ret)
        initSportsList(ret)
        initEventClick(ret)
        initSportHistory(ret)
        initDataObserver()

        return ret.root
    }

    override fun onResume() {
        super.onResume()
        getPresetData()
        updateSportTimeUi(getVb())
        date = Date()
    }

    /**
     * The system version key has the language code appended, so each language keeps its own
     * version; the user key does not. Both default to 0 when nothing is stored.
     */
    private fun getPresetData() {
        //获取本地系统预设版本
        val systemVersion = MMKV.defaultMMKV().decodeLong("SPORT_SYSTEM_VERSION" + LanguageUnitManager.getCurrentLanguageCode(), 0L)
        //获取本地用户预设版本
        val userVersion = MMKV.defaultMMKV().decodeLong("SPORT_USER_VERSION", 0L)

        getVm().getSportSystemPresetVersion(
            systemVersion,
            LanguageUnitManager.getCurrentLanguageCode()
        )
        getVm().getSportUserPresetVersion(
            userVersion
        )
    }

    private fun initDataObserver() {
        // Handles one page of system presets. For example, with pages = 3, page 1 requests page 2
        // and page 2 requests page 3. Page 3 persists the version and then calls the old-preset
        // delete, so that delete runs only after every page is saved.
        getVm().systemSportPresetData.observe(viewLifecycleOwner) {
            rxLifeScope.launch {
                for (record in it.records) {
                    record.version = latestSystemPresetVersion
                }
                //存储系统预设运动
                LocalRepository.saveSystemSportPresetBatch(it.records)
                if (it.current < it.pages) {
                    getSystemPreset(it.current + 1)
                } else {
                    MMKV.defaultMMKV().encode("SPORT_SYSTEM_VERSION" + LanguageUnitManager.getCurrentLanguageCode(), latestSystemPresetVersion)
                    //删除老预设
                    LocalRepository.deleteOldSystemSportPresetBatch()
                }
            }
        }
        getVm().userSportPresetData.observe(viewLifecycleOwner) {
            rxLifeScope.launch {
                //存储用户预设运动
                LocalRepository.saveUserSportPresetBatch(it.records)
                // The next page is requested after this page is saved. The version is stored
                // only after the last page.
                if (it.current < it.pages) {
                    getUserPreset(it.current + 1)
                } else {
                    // Because this runs only after the final page, an interrupted sync leaves the
                    // old version stored, and the whole download repeats next time.
                    MMKV.defaultMMKV().encode("SPORT_USER_VERSION", latestUserPresetVersion)
                }
            }
        }
        getVm().userSportPresetVersionData.observe(viewLifecycleOwner) {
            // The version is stored only once every user preset page has been saved.
            latestUserPresetVersion = it.latestVersion
            if (!it.latest) {
                getUserPreset(1)
            } else {
                // Already current: the server version is stored directly and no pages are fetched.
                MMKV.defaultMMKV().encode("SPORT_USER_VERSION", it.latestVersion)
            }
        }
        // Unlike the user branch, nothing is written when the system presets are already current.
        getVm().systemSportPresetVersionData.observe(viewLifecycleOwner) {
            latestSystemPresetVersion = it.latestVersion
            if (!it.latest) {
                getSystemPreset(1)
            }
        }
        // After a user preset upload, the user version is checked again against the stored value
        // so the server's new version is pulled down.
        getVm().sportPresetSaveData.observe(viewLifecycleOwner) {
            getVm().getSportUserPresetVersion(
                MMKV.defaultMMKV()
                    .decodeLong("SPORT_USER_VERSION", 0L)
            )
        }

        //同步界面
        MyLiveEventBus
            .get("event", String::class.java)
            .observe(viewLifecycleOwner) {
                LogUtils.d("历史页面刷新UI")
                // Switches to the main thread because updateHistoryUi touches the adapter and
                // views.
                rxLifeScope.launch {
                    withContext(Dispatchers.Main) {
                        updateHistoryUi(getVb())
                    }
                }
            }
    }

    private fun getSystemPreset(current: Int) {
        // linkedMapOf keeps key order, so Gson produces a body such as {"size":1000,"current":2}.
        val req = linkedMapOf("size" to 1000, "current" to current)
        getVm().getSportSystemPreset(
            Gson().toJson(req),
            LanguageUnitManager.getCurrentLanguageCode()
        )
    }

    private fun getUserPreset(current: Int) {
        val req = linkedMapOf("size" to 1000, "current" to current)
        getVm().getSportUserPreset(Gson().toJson(req))
    }

    private fun updateSportTimeUi(binding: FragmentEventSportV2Binding) {
        binding.tvSportTime.text = dateAndTime(Date())
    }

    private fun initEventClick(binding: FragmentEventSportV2Binding) {
        //保存事件
        ClickUtils.applySingleDebouncing(binding.btSaveSport) {
            // An empty list shows a prompt and saves nothing, which also keeps last() below from
            // throwing.
            if (sportInfoList.isEmpty()) {
                ToastUtils.showLong(com.zenlator.cgms.util.getContext().getString(R.string.please_input))
                return@applySingleDebouncing
            }
            rxLifeScope.launch {
                // Each detail gets its unitStr from its unit. The duration is the earliest-added
                // entry's quantity rounded; for example, 29.6 becomes 30.
                val exerciseEntity =
                    ExerciseEntity().apply {
                        startTime = date
                        sportInfoList.forEach { info ->
                            info.unitStr = UnitManager.getTimeUnit(info.unit)
                        }
                        relList.addAll(sportInfoList)
                        authorizationId = UserInfoManager.instance().userId
                        duration = sportInfoList.last().quantity.roundToInt()
                        intensity = 1
                    }
                LocalRepository.saveEventEntity(exerciseEntity)
                ToastUtils.showLong(getString(R.string.save_complete))
                // Pending entries and the name field are cleared only after the local save has
                // returned.
                sportInfoList.clear()
                sportInfoAdapter.notifyDataSetChanged()
                binding.etSportName.setText("")
                updateHistoryUi(binding)

                // Passed to EventManager after the local save has finished.
                EventManager.instance().add(listOf(exerciseEntity))

                // Posts 2 on JUMP_TO_TAB with a delay of 1000 ms.
                MyLiveEventBus.get<Int>("JUMP_TO_TAB").postDelay(2, 1000)
            }
        }
        //时间选择
        ClickUtils.applySingleDebouncing(binding.tvSportTime) {
            // The picked time lasts only until the next onResume, which sets date back to now.
            TimePicker(requireContext()).pick {
                date = it
                binding.tvSportTime.text = dateAndTime(it)
            }
        }
    }

    private fun initSportName(binding: FragmentEventSportV2Binding) {
        //建议列表
        binding.rvSportPreset.run {
            presetAdapter = EventPresetAdapter(presetList) {
                onPresetClick(binding, it)
            }
            adapter = presetAdapter
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        }
        binding.etSportName.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Blank input hides and empties the suggestions. Otherwise local presets matching
                // the name are loaded, sorted by PinyinUtils first letter when more than one, and
                // the typed text is appended as a user-input entry unless a preset has exactly
                // that name. For example, typing "run" with a match "Running" gives [Running,
                // run].
                val sportName = s.toString().trim()
                if (sportName.isEmpty()) {
                    binding.slSportPreset.visibility = View.GONE
                    presetList.clear()
                    presetAdapter.notifyDataSetChanged()
                } else {
                    rxLifeScope.launch {
                        val preset = LocalRepository.getPresetBySportName(sportName.trim()).toMutableList()
                        binding.slSportPreset.visibility = View.VISIBLE
                        if (preset.size > 1) {
                            preset.sortBy { PinyinUtils.getPinyinFirstLetter(it.name) }
                        }
                        if (preset.firstOrNull { it.name == sportName } == null) {
                            preset.add(preset.size, SportPresetEntity().apply {
                                name = sportName
                                userInputType = true
                            })
                        }

                        presetList.clear()
                        presetList.addAll(preset)
                        presetAdapter.notifyDataSetChanged()
                    }
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
    }

    private fun onPresetClick(binding: FragmentEventSportV2Binding, position: Int) {
        // Converts the tapped suggestion to a detail entity. In the dialog's add callback the id
        // is set to 0, so ObjectBox stores the entry as a new object. The entry is put at the top
        // of the pending list, and then any user presets not yet uploaded are sent to the server.
        val sportPresetEntity =
            presetList[position].toExerciseDetailEntity()
        SportPresetDialog(requireContext(), sportPresetEntity,
            isAdd = true, addCallback = {
                LogUtils.d("添加运动 ${it.name}")
                it.id = 0L
                sportInfoList.add(0, it)
                sportInfoAdapter.notifyItemInserted(0)
                rxLifeScope.launch {
                    val needSavePresetList = LocalRepository.getSportNotUploadedUserPreset()
                    if (needSavePresetList.isNotEmpty()) {
                        getVm().saveSportUserPreset(Gson().toJson(needSavePresetList))
                    }
                }
            }).show()
        // The suggestion list is hidden as soon as the dialog opens, not when the dialog closes.
        binding.slSportPreset.visibility = View.GONE
    }

    private fun initSportsList(binding: FragmentEventSportV2Binding) {
        sportInfoAdapter = EventInputAdapter(sportInfoList)
        binding.rvSports.adapter = sportInfoAdapter
        binding.rvSports.layoutManager = FlexboxLayoutManager(context).apply {
            justifyContent = JustifyContent.FLEX_START  //子项目左边对齐
            alignItems = AlignItems.CENTER    //居中对齐
            flexWrap = FlexWrap.WRAP    //换行
        }

        // Opens the tapped pending entry in select mode. Its add callback replaces the entry at
        // that position, and its delete callback removes it.
        sportInfoAdapter.setOnItemClickListener { adapter, view, position ->
            SportPresetDialog(requireContext(), sportInfoList[position], isSelect = true,
                addCallback = {
                sportInfoList[position] = it
                sportInfoAdapter.notifyItemChanged(position)
            }, deleteCallback = {
                sportInfoList.removeAt(position)
                sportInfoAdapter.notifyItemRemoved(position)
            }).show()
        }
    }

    private fun initSportHistory(binding: FragmentEventSportV2Binding) {
        // Uses the same adapter type as the pending list, but built with true as the second
        // argument.
        sportHistoryAdapter = EventInputAdapter(sportHistoryList, true)
        binding.rvSportHistory.adapter = sportHistoryAdapter
        binding.rvSportHistory.layoutManager = FlexboxLayoutManager(context).apply {
            justifyContent = JustifyContent.FLEX_START  //子项目左边对齐
            alignItems = AlignItems.CENTER    //居中对齐
            flexWrap = FlexWrap.WRAP    //换行
        }
        // First history load; later reloads come from saving and from the "event" bus message.
        rxLifeScope.launch {
            updateHistoryUi(binding)
        }
    }

    /**
     * Queries from 1 February 2010 to the end of today. The first 15 results are kept before
     * sorting by createTime descending, so the sort orders only those 15. The click listener is
     * reassigned on each refresh. A tapped history item is added as a copy with id 0 and
     * createTime set to now.
     */
    private suspend fun updateHistoryUi(binding: FragmentEventSportV2Binding) {
        sportHistoryList.clear()
        //历史记录最多展示15个
        val calendar = Calendar.getInstance()
        calendar.set(2010, Calendar.FEBRUARY, 1)
        val startTime = calendar.time
        val sportHistory =
            LocalRepository.getSportHistoryJustNewVersion(startTime, Date().getEndOfTheDay())
        sportHistoryList.addAll(if (sportHistory.size > 15) sportHistory.subList(0, 15) else sportHistory)
        sportHistoryList.sortByDescending { it.createTime }
        sportHistoryAdapter.setOnItemClickListener { adapter, view, position ->
            SportPresetDialog(requireContext(), sportHistoryList[position],
                addCallback = {
                    it.id = 0L
                    it.createTime = Date()
                    sportInfoList.add(0, it)
                    LogUtils.d(it)
                    sportInfoAdapter.notifyItemInserted(0)
                }).show()
        }
        sportHistoryAdapter.notifyDataSetChanged()
        // Shows the empty-history label only when no history entries were loaded.
        binding.tvSportNoRecord.visibility =
            if (sportHistoryList.size > 0) View.GONE else View.VISIBLE
    }

}
