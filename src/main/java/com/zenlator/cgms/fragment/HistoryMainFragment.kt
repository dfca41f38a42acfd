/*
 * Hosts a two-page history screen (glucose history and alerts) and owns the day being browsed. The
 * chosen day is kept in currentSelectDate and pushed into the activity-scoped
 * HistoryViewModel.selectedDate, so other fragments of the same activity that use that view model
 * see the same day. The calendar dialog, the day arrows, the "ON_HISTORY_TAB_CHANGE" event and
 * onResume each update that field, the view model and the date label together. An observer on
 * selectedDate tints the next-day arrow while the day is today.
 */
package com.zenlator.cgms.fragment

import android.content.pm.ActivityInfo
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.TimeUtils
import com.zenlator.cgms.R
import com.zenlator.cgms.adapter.BasePagerAdapter
import com.zenlator.cgms.android14.liveEventBus.MyLiveEventBus
import com.zenlator.cgms.databinding.FragmentHistoryMainBinding
import com.zenlator.cgms.dialog.CalendarDialog
import com.zenlator.cgms.entity.ShareUserEntity
import com.zenlator.cgms.manager.LanguageUnitManager
import com.zenlator.cgms.manager.UserInfoManager
import com.zenlator.cgms.util.getPrivacyPhone
import com.zenlator.cgms.viewmodel.HistoryViewModel
import java.util.Calendar
import java.util.Date

class HistoryMainFragment: Fragment() {
    lateinit var vb: FragmentHistoryMainBinding
    internal val viewModel: HistoryViewModel by activityViewModels()
    lateinit var currentSelectDate: Date//当前选择的时间
    /**
     * Earliest day offered by the calendar dialog, fixed at creation as 3650 days before now (leap
     * days not counted); the 1000L makes the product a Long, since about 3.15e11 ms would overflow
     * Int.
     */
    var startTime: Date = Date(System.currentTimeMillis() - 10 * 365 * 24 * 3600 * 1000L)//10年前
    private val historyFragment = HistoryFragment()
    private val bloodGlucoseNotificationFragment = BloodGlucoseNotificationFragment()
    /**
     * List order sets page order: index 0 is history and index 1 is alerts, matching the tab title
     * order below.
     */
    private val mFragments: List<Fragment> =
        listOf(historyFragment, bloodGlucoseNotificationFragment)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        vb = FragmentHistoryMainBinding.inflate(inflater)

        // When the home flag is set the default title is shown; otherwise a non-empty alias wins,
        // then a non-blank email, else the phone masked by getPrivacyPhone.
        MyLiveEventBus.get("share", ShareUserEntity::class.java).observe(viewLifecycleOwner) {
            if (it.home) {
                vb.tvHistoryTitle.text = resources.getString(R.string.title_history)
            } else {
                vb.tvHistoryTitle.text =
                    if (it.userAlias.isNullOrEmpty()) {
                        if (it.user?.emailAddress.isNullOrBlank()) {
                            getPrivacyPhone(it.user?.phoneNumber )
                        } else {
                            it.user?.emailAddress
                        }
                    } else {
                        it.userAlias
                    }
            }
        }

        val titles = mutableListOf(
            getString(R.string.history_blood_glucose),
            getString(R.string.history_alert)
        )
        // Titles over 15 characters keep their first 15 plus "...", so a 20-character title shows
        // as 18 characters.
        val tabTitles = titles.map {
            if (it.length > 15) {
                it.substring(0, 15) + "..."
            } else {
                it
            }
        }
        vb.stIndicator.setTitles(tabTitles)
        vb.stIndicator.setOnTabListener { index, _ ->
            vb.pageHistory.setCurrentItem(index, false)
            true
        }
        // With swiping off, pages change only through the tab indicator, which switches without
        // animation.
        vb.pageHistory.isUserInputEnabled = false
        vb.pageHistory.setAdapter(
            BasePagerAdapter(
                requireActivity(),
                mFragments
            )
        )
        val yearMonthDayDateFormat = LanguageUnitManager.languageUnitByIndex(requireContext()).yearMonthDayDateFormat
        vb.tvTimeSelected.text = yearMonthDayDateFormat.format(Date())
        currentSelectDate = Date()
        // The 1200 ms debounce stops rapid taps from opening several calendar dialogs.
        ClickUtils.applySingleDebouncing(vb.tvTimeSelected, 1200) {
            CalendarDialog.show(activity as AppCompatActivity, startTime) {
                //日历选择回调
                currentSelectDate = it
                viewModel.selectedDate.value = it
                vb.tvTimeSelected.text = yearMonthDayDateFormat.format(it)
            }
        }
        MyLiveEventBus.get<Boolean>("ON_HISTORY_TAB_CHANGE").observe(viewLifecycleOwner) {
            selectCurrentDate()
        }

        // Steps one calendar day back and keeps the time of day; Calendar handles month and year
        // edges, so 1 March becomes the last day of February.
        ClickUtils.applySingleDebouncing(vb.ivLastDay) {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = currentSelectDate.time
            calendar.add(Calendar.DATE, -1)
            val yesterday = Date(calendar.timeInMillis)
            currentSelectDate = yesterday
            viewModel.selectedDate.value = yesterday
            vb.tvTimeSelected.text = yearMonthDayDateFormat.format(yesterday)
        }

        ClickUtils.applySingleDebouncing(vb.ivNextDay) {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = currentSelectDate.time
            calendar.add(Calendar.DATE, 1)
            val tomorrow = Date(calendar.timeInMillis)
            // Moves forward only if the new instant is still before now. Because the time of day
            // is kept, moving from yesterday 10:00 at 09:00 today gives today 10:00, which is
            // after now, so the tap does nothing.
            if (tomorrow.before(Date())) {
                currentSelectDate = tomorrow
                viewModel.selectedDate.value = tomorrow
                vb.tvTimeSelected.text = yearMonthDayDateFormat.format(tomorrow)
            }
        }

        // Year and day-of-year are compared, so time of day is ignored; today gets the gray1 tint
        // and any other day clears it. The tint is visual only, and the check above is what blocks
        // moving forward.
        viewModel.selectedDate.observe(viewLifecycleOwner) {
            val calendar = Calendar.getInstance()
            calendar.time = it
            val cal2 = Calendar.getInstance()
            cal2.time =  TimeUtils.getNowDate()
            val isToday = (calendar.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)
                    && calendar.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR))
            if (isToday) {
                vb.ivNextDay.setColorFilter(resources.getColor(R.color.gray1, null), PorterDuff.Mode.SRC_IN)
            } else {
                vb.ivNextDay.clearColorFilter()
            }
        }

        return vb.root
    }

    /**
     * Resets the selection to the current instant and publishes it; called from the tab-change
     * event and from onResume.
     */
    private fun selectCurrentDate() {
        val yearMonthDayDateFormat = LanguageUnitManager.languageUnitByIndex(requireContext()).yearMonthDayDateFormat
        currentSelectDate = Date()
        viewModel.selectedDate.value = currentSelectDate
        vb.tvTimeSelected.text = yearMonthDayDateFormat.format(currentSelectDate)
    }

    override fun onResume() {
        super.onResume()
        // Orientation is locked on every resume.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_NOSENSOR
        // Uses the same title order as the share observer, but with no home flag: when no entity
        // is stored, the default title is shown.
        val data = UserInfoManager.getShareUserEntity()
        if (data != null) {
            vb.tvHistoryTitle.text =
                if (data.userAlias.isNullOrEmpty()) {
                    if (data.user?.emailAddress.isNullOrBlank()) {
                        getPrivacyPhone(data.user?.phoneNumber)
                    } else {
                        data.user?.emailAddress
                    }
                } else {
                    data.userAlias
                }
        } else {
            vb.tvHistoryTitle.text = resources.getString(R.string.title_history)
        }
        // Any exception from the reset is printed and not rethrown, so onResume still completes.
        try {
            //启动页面选择当前选项
            selectCurrentDate()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
