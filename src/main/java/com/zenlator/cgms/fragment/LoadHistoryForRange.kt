/*
 * Loads glucose history for a chart window ending at endDate and redraws the chart. It first
 * writes endDate into the x-axis time label. Only when startDate lies within five days, either
 * side, of the fragment's shared minDateLoaded does it go further. It then moves minDateLoaded to
 * ten days before startDate and queries history from there to endDate for the current display id.
 * The result goes to ChartManager and the chart is refreshed.
 */
package com.zenlator.cgms.fragment

import android.widget.TextView
import com.blankj.utilcode.util.LogUtils
import com.zenlator.cgms.R
import com.zenlator.cgms.data.repository.LocalRepository
import com.zenlator.cgms.manager.ChartManager
import com.zenlator.cgms.manager.LanguageUnitManager
import com.zenlator.cgms.manager.UserInfoManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.math.abs

class LoadHistoryForRange(
    private val fragment: HomeFragment,
    private val endDate: Date,
    private val startDate: Date,
    private val formatter: SimpleDateFormat,
) {
    suspend fun load() {
        // view!! throws if the fragment has no view, so this must run after the view is created.
        fragment.view!!.findViewById<TextView>(R.id.tv_x_time)
            .setText(
                LanguageUnitManager.languageUnitByIndex(
                    fragment.requireActivity()
                )
                    .monthDayDateFormat.format(endDate)
            )
        // Only reload when the requested start is within five days of what is already loaded
        if (abs(startDate.getTime() - fragment.minDateLoaded.getTime()) < fragment.ONE_DAY_MILLION_SECOND * 5) {
            // Example: with minDateLoaded on the 20th, a start on the 17th (3 days away) reloads
            // from the 7th. A start on the 10th (10 days away) loads nothing.
            fragment.minDateLoaded =
                Date(
                    startDate.getTime() - fragment.ONE_DAY_MILLION_SECOND * 10
                )
            val testStart = System.currentTimeMillis()
            val cgmHistories = LocalRepository.getCgmHistory(
                fragment.minDateLoaded, endDate,
                UserInfoManager.instance().currentDisplayId
            )
            LogUtils.d("加载血糖数据耗时 " + (System.currentTimeMillis() - testStart) / 1000.0 + "秒")
            LogUtils.d(
                "加载血糖数据:开始日期" + formatter.format(startDate) + "  到  " + "结束日期" +
                        formatter.format(endDate) + " "
            )
            LogUtils.d(
                "加载血糖数据:预加载开始日期" + formatter.format(fragment.minDateLoaded) + "  到  " + "结束日期" +
                        formatter.format(endDate) + " "
            )
            // Only the chart set update runs on IO; the query above runs on the caller's
            // dispatcher.
            withContext(Dispatchers.IO) {
                // A null result from the repository throws here.
                ChartManager.instance().updateGlucoseSets(
                    cgmHistories!!
                )
            }
            // This runs after withContext returns, so the chart is redrawn with the new sets.
            fragment.updateChart(false)
        }
    }

}
