/*
 * Provides the screen for recording a free-text "others" event and shows recent entries below the
 * input. Typing updates content through a text watcher, and the time label sets date. Saving
 * stores an OthersEntity, reloads the history, passes the entity to EventManager and posts a tab
 * jump. updateHistoryUi refills historyList in place and refreshes historyAdapter. onCreateView
 * sets vb before the observers can fire, and initHistory creates historyAdapter before its first
 * history load.
 */
package com.zenlator.cgms.fragment.event2

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.rxLifeScope
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.zenlator.cgms.R
import com.zenlator.cgms.adapter.recyclerview.EventInputAdapter
import com.zenlator.cgms.android14.liveEventBus.MyLiveEventBus
import com.zenlator.cgms.data.repository.LocalRepository
import com.zenlator.cgms.databinding.FragmentEventOthersV2Binding
import com.zenlator.cgms.entity.objectbox.event.OthersEntity
import com.zenlator.cgms.fragment.base.BaseFragmentV2
import com.zenlator.cgms.manager.EventManager
import com.zenlator.cgms.manager.UserInfoManager
import com.zenlator.cgms.util.dateAndTime
import com.zenlator.cgms.util.getEndOfTheDay
import com.zenlator.cgms.viewmodel.base.BaseViewModel
import com.zenlator.cgms.widget.time.TimePicker
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class EventOthersFragment :
    BaseFragmentV2<BaseViewModel, FragmentEventOthersV2Binding>() {
    /**
     * Mirrors the input text on every edit; canLeave checks it to decide whether leaving the
     * screen needs a clearing action.
     */
    var content: String? = null
    /**
     * Creation time for the next saved entry; each onResume resets it to now, and the time picker
     * overwrites it.
     */
    var date = Date()
    /**
     * The same list instance is handed to historyAdapter, so updateHistoryUi clears and refills it
     * in place rather than replacing it.
     */
    val historyList: MutableList<OthersEntity> = ArrayList()
    lateinit var historyAdapter: EventInputAdapter

    /**
     * Returns null when nothing is typed; otherwise the returned action clears the field, which
     * also sets content back to empty through the text watcher.
     */
    override fun canLeave(): (() -> Unit)? {
        return if (content.isNullOrEmpty()) null else {
            {
                vb.etOthersContent.setText("")
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A tab change re-runs onResume, so returning to this tab resets both the time label and
        // date to the current time.
        MyLiveEventBus.get<Boolean>("ON_EVENT_TAB_CHANGE").observe(viewLifecycleOwner, Observer<Boolean> {
            this@EventOthersFragment.onResume()
        })
        vb = FragmentEventOthersV2Binding.inflate(inflater, container, false)
        initEventClick(vb)
        initHistory(vb)
        // Any post on the "event" channel reloads the history list on the main thread.
        MyLiveEventBus.get("event", String::class.java)
            .observe(viewLifecycleOwner) {
                LogUtils.d("历史页面刷新UI")
                rxLifeScope.launch {
                    withContext(Dispatchers.Main) {
                        updateHistoryUi(vb)
                    }
                }
            }
        vb.etOthersContent.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                content = s.toString()
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }
        })
        return vb.root
    }

    override fun onResume() {
        super.onResume()
        vb.run {
            tvOthersTime.text = Date().dateAndTime()
            date = Date()
        }

    }

    private fun initEventClick(binding: FragmentEventOthersV2Binding) {
        binding.run {
            //保存事件
            ClickUtils.applySingleDebouncing(btSaveOthers) {
                val otherContent = etOthersContent.text.toString()
                // Only a completely empty field is rejected; whitespace-only text is saved.
                if (otherContent.isEmpty()) {
                    ToastUtils.showLong(getString(R.string.please_input))
                    return@applySingleDebouncing
                }
                // The order matters: the entity is saved before the history reload, so the new
                // entry can appear in the list. Afterwards it goes to EventManager, and the value
                // 2 is posted to JUMP_TO_TAB after 1000 ms.
                rxLifeScope.launch {
                    val othersEntity = OthersEntity().apply {
                        createTime = this@EventOthersFragment.date
                        content = otherContent
                        authorizationId = UserInfoManager.instance().userId
                    }
                    LocalRepository.saveEventEntity(othersEntity)

                    ToastUtils.showLong(getString(R.string.save_complete))
                    etOthersContent.setText("")
                    updateHistoryUi(binding)
                    // 更新事件列表
                    EventManager.instance().add(listOf(othersEntity))
                    MyLiveEventBus.get<Int>("JUMP_TO_TAB")
                        .postDelay(2, 1000L)
                }

            }
            ClickUtils.applySingleDebouncing(tvOthersTime) {
                // The picker callback updates date and the label together, so the saved time
                // matches what is shown.
                TimePicker(requireContext()).pick { date ->
                    this@EventOthersFragment.date = date
                    tvOthersTime.text = date.dateAndTime()
                }
            }
        }
    }

    private fun initHistory(binding: FragmentEventOthersV2Binding) {
        historyAdapter = EventInputAdapter(historyList, true)
        binding.rvOthersHistory.adapter = historyAdapter
        // Wraps history items into rows, starts them at the left, and centres them vertically
        // within each row.
        binding.rvOthersHistory.layoutManager =
            FlexboxLayoutManager(context).apply {
                justifyContent = JustifyContent.FLEX_START
                alignItems = AlignItems.CENTER
                flexWrap = FlexWrap.WRAP
            }
        rxLifeScope.launch {
            updateHistoryUi(binding)
        }
    }


    /**
     * Loads entries from 1 February 2010 through the end of today. The first 15 entries in the
     * repository's order are kept, then sorted newest first. For example, with 20 results, the
     * repository's order decides which 15 remain; the sort only orders them.
     */
    suspend fun updateHistoryUi(binding: FragmentEventOthersV2Binding) {
        historyList.clear()
        val start = Calendar.getInstance().apply {
            set(2010, Calendar.FEBRUARY, 1)
        }.time
        val end = Date().getEndOfTheDay()
        val list = LocalRepository.getOthersHistoryJustNewVersion(start, end)

        // 历史记录大于15条时只取前15条
        val subList = if (list.size > 15) {
            list.subList(0, 15)
        } else {
            list
        }
        historyList.addAll(subList)
        if (historyList.size > 1) {
            historyList.sortByDescending { it.createTime }
        }
        // The listener reads historyList at click time, so it always copies the content of the
        // entry currently shown at that position.
        historyAdapter.setOnItemClickListener { _, _, pos ->
            binding.etOthersContent.setText(historyList[pos].content)
        }
        historyAdapter.notifyDataSetChanged()
        // An empty result shows the no-record view instead of the list.
        binding.tvOthersNoRecord.visibility =
            if (historyList.size > 0) View.GONE else View.VISIBLE
    }

}
