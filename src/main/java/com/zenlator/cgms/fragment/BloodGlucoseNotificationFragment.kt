/*
 * Shows the CGM alert records of one selected day as a newest-first list. Construction sets the
 * window to today. onCreateView builds the adapter, which triggers a first load, and then follows
 * the shared HistoryViewModel's selectedDate, recomputing the start and end of that day and
 * reloading. Each load runs in a lifecycle coroutine that rebuilds detailSet from the repository,
 * copies it into detailList, sorts it by time and tells the adapter to redraw.
 */
package com.zenlator.cgms.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.rxLifeScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.LogUtils
import com.zenlator.cgms.R
import com.zenlator.cgms.adapter.recyclerview.HistoryDetailAdapter
import com.zenlator.cgms.data.repository.LocalRepository
import com.zenlator.cgms.databinding.FragmentBloodGlucoseNotificationBinding
import com.zenlator.cgms.entity.HistoryDetailEntity
import com.zenlator.cgms.entity.HistoryType
import com.zenlator.cgms.entity.objectbox.event.CgmHistoryEntity
import com.zenlator.cgms.fragment.base.BaseFragmentV2
import com.zenlator.cgms.manager.UserInfoManager
import com.zenlator.cgms.util.getEndOfTheDay
import com.zenlator.cgms.util.getStartOfTheDay
import com.zenlator.cgms.viewmodel.HistoryViewModel
import com.zenlator.cgms.viewmodel.base.BaseViewModel
import java.util.Date
import kotlinx.coroutines.Job

class BloodGlucoseNotificationFragment :
    BaseFragmentV2<BaseViewModel, FragmentBloodGlucoseNotificationBinding>() {

    /**
     * Assigned in initHistoryAdapter before its first updateNotificationList call, so the load
     * coroutine always finds it set.
     */
    private lateinit var historyDetailAdapter: HistoryDetailAdapter

    /**
     * The same list object is handed to the adapter, so it is changed in place and never
     * reassigned. The adapter picks up the change only after notifyDataSetChanged.
     */
    private val detailList: MutableList<HistoryDetailEntity> = ArrayList()

    /**
     * Holds the entries of one load before they are copied into detailList. It is cleared at the
     * start of every load.
     */
    private val detailSet: MutableSet<HistoryDetailEntity> = mutableSetOf<HistoryDetailEntity>()

    private var startTime: Date
    private var endTime: Date
    /**
     * Keeps the running load so that a newer date can cancel it before another load starts filling
     * detailSet.
     */
    private var notificationJob: Job? = null

    private val viewModel by activityViewModels<HistoryViewModel>()

    init {
        startTime = getStartOfTheDay(Date())
        endTime = getEndOfTheDay(Date())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        vb = FragmentBloodGlucoseNotificationBinding.inflate(inflater)
        refreshUI()
        viewModel.selectedDate.observe(viewLifecycleOwner) { date ->
            startTime = getStartOfTheDay(date)
            endTime = getEndOfTheDay(date)
            updateNotificationList()
        }
        return vb.root
    }

    private fun refreshUI() {
        initHistoryAdapter(vb)
    }

    override fun onResume() {
        super.onResume()
        LogUtils.d("提醒onResume")
    }

    private fun initHistoryAdapter(binding: FragmentBloodGlucoseNotificationBinding) {
        historyDetailAdapter = HistoryDetailAdapter(detailList) { }
        binding.rvHistoryDetail.adapter = historyDetailAdapter
        binding.rvHistoryDetail.layoutManager =
            LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        updateNotificationList()
    }

    private fun updateNotificationList() {
        // Cancelling first stops a slower query for an earlier date from writing its rows after
        // the query for the newer date.
        notificationJob?.cancel()
        notificationJob = rxLifeScope.launch {
            detailSet.clear()
            addNotificationHistory()
            detailList.clear()
            detailList.addAll(detailSet)
            if (detailList.size > 1) {
                detailList.sortByDescending { it.time }
            }
            historyDetailAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Reads the displayed user's CGM records between startTime and endTime and keeps those whose
     * warning level is 1, 2 or 3. Of records sharing a deviceTime, only the first in query order
     * survives.
     */
    private suspend fun addNotificationHistory() {
        LocalRepository.getCgmHistory(
            startTime,
            endTime,
            UserInfoManager.instance().currentDisplayId
        ).filter { getType(it) == 1 || getType(it) == 2 || getType(it) == 3 }
            // one entry per device time
            .distinctBy { it.deviceTime }.forEach { t ->
                HistoryDetailEntity().apply {
                    idForRealEntity = t.idx
                    type = HistoryType.BLOOD_NOTIFICATION.value
                    time = t.time.time
                    // Alert rows can never be deleted from this list, whichever user is displayed.
                    deletable = false
                    // Level 1 gets the yellow icon and levels 2 and 3 the red one. Any other value
                    // would leave resourceId unset.
                    when (getType(t)) {
                        1 -> {
                            resourceId = R.drawable.ic_yellow_alert
                        }

                        2, 3 -> {
                            resourceId = R.drawable.ic_red_alert
                        }

                        else -> {}
                    }
                    title = t.getEventDescription(resources)
                }.run {
                    detailSet.add(this)
                }
            }
    }

    /**
     * Returns the record's eventWarning, which drives both the filter and the icon choice above.
     */
    fun getType(entity: CgmHistoryEntity): Int {
        return entity.eventWarning
    }
}
