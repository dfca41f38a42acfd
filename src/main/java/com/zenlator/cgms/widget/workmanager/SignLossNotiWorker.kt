/*
 * Each run reads the default transmitter model. Only when it has an access id and nonzero
 * remaining sensor time does the run log, raise the loss message and start a scan with true. It
 * returns success in every case.
 */
package com.zenlator.cgms.widget.workmanager

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters

import com.zenlator.cgms.manager.TransmitterManager
import com.zenlator.cgms.util.LogUtils
import com.zenlator.cgms.util.ScanUtils

/**
 * Periodic signal-loss check: reports the loss for a registered transmitter and scans again.
 */
class SignLossNotiWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
    override fun doWork(): Result {
        val model = TransmitterManager.instance().defaultModel
        if (model?.entity?.accessId != null && model.sensorRemainingTime != 0L) {
            LogUtils.eAiDex("信号丢失...")
            model.messageLoss(applicationContext)
            ScanUtils.startScan(true)
        }
        return Result.success()
    }
}
