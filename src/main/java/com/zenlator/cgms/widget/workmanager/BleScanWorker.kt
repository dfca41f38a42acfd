/*
 * Starts one scan each time the work runs and returns success without checking the scan, so the
 * work is not retried.
 */
package com.zenlator.cgms.widget.workmanager

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters

import com.zenlator.cgms.util.ScanUtils

/**
 * Delayed one-off scan queued by AidexWorkManager.onScanWork.
 */
class BleScanWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
    override fun doWork(): Result {
        ScanUtils.startScan()
        return Result.success()
    }
}
