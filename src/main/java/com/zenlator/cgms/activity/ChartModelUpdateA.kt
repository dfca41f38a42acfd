/*
 * Pushes a CgmModel into TransmitterManager and then notifies ChartManager through its onUpdate
 * callback.
 */
package com.zenlator.cgms.activity

import com.zenlator.cgms.manager.ChartManager
import com.zenlator.cgms.manager.TransmitterManager
import com.zenlator.cgms.manager.model.CgmModel

internal class ChartModelUpdateA(
    private val model: CgmModel
) {
    suspend fun run() {
        TransmitterManager.instance().updateModel(model)
        // The callback runs only after updateModel returns, and is skipped when onUpdate is null.
        ChartManager.instance().onUpdate?.invoke()
    }
}

internal suspend fun syncUpperThreshold(model: CgmModel) = ChartModelUpdateA(model).run()
