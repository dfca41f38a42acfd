/*
 * Loads the last seven days of glucose history for the current display id into ChartManager. When
 * move is true it also resets the fragment's minDateLoaded and currentEndDate to now.
 */
package com.zenlator.cgms.fragment

import com.zenlator.cgms.data.repository.LocalRepository
import com.zenlator.cgms.manager.ChartManager
import com.zenlator.cgms.manager.UserInfoManager
import java.util.Date

class RefreshChartData(
    private val move: Boolean,
    private val fragment: HomeFragment
) {
    suspend fun refresh(){
        // Last seven days
        val minDate = Date(
            System.currentTimeMillis() - 7
                    * 24 * 60 * 60 * 1000L
        )
        val maxDate = Date()
        val cgmHistories = LocalRepository.getCgmHistory(
            minDate,
            maxDate,
            UserInfoManager.instance().currentDisplayId
        )
        if (move) {
            fragment.minDateLoaded = Date()
            fragment.currentEndDate = Date()
        }
        val chartManager: ChartManager = ChartManager.instance()
        // A null result from the repository throws here.
        chartManager.updateGlucoseSets(cgmHistories!!)
    }
}
