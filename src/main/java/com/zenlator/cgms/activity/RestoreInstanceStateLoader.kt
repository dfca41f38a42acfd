/*
 * Resets the chart by clearing its glucose and event sets, then reloads events through
 * EventManager; the clearing comes first, so the old sets are gone before load runs.
 */
package com.zenlator.cgms.activity

import com.zenlator.cgms.manager.ChartManager
import com.zenlator.cgms.manager.EventManager

internal class RestoreInstanceStateLoader {
    suspend fun run() {
        ChartManager.instance().clearGlucoseSets()
        ChartManager.instance().clearEventSets()
        EventManager.instance().load()
    }
}

internal suspend fun restoreInstanceStateWork() = RestoreInstanceStateLoader().run()
