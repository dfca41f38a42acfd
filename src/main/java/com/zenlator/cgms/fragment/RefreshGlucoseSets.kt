/*
 * Passes the given CGM history list to ChartManager so it can update its glucose sets.
 */
package com.zenlator.cgms.fragment

import com.zenlator.cgms.entity.objectbox.event.CgmHistoryEntity
import com.zenlator.cgms.manager.ChartManager

private suspend fun refreshGlucoseSets(cgmData: MutableList<CgmHistoryEntity>) {
    ChartManager.instance().updateGlucoseSets(cgmData)
}
