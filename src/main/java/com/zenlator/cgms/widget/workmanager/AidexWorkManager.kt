/*
 * Schedules background jobs with WorkManager through one shared instance: a repeating sign-loss
 * notification job that runs only with a network connection, and one-off BLE scan jobs after a
 * given delay in seconds. cancelAllWork clears every job in the app's WorkManager, not just these.
 */
package com.zenlator.cgms.widget.workmanager

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit

class AidexWorkManager {

    fun onNotifySignLoss(context: Context) {
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()
        val signLossNotiWorker = PeriodicWorkRequest.Builder(SignLossNotiWorker::class.java, 15, TimeUnit.MINUTES)
            .addTag(TAG_WORKER)
            .setInitialDelay(15, TimeUnit.MINUTES)
            .setConstraints(constraints)
            .build()

        // REPLACE cancels any job already queued under this unique name, so calling again restarts
        // the 15-minute initial delay.
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(
            TAG_WORKER,
            ExistingPeriodicWorkPolicy.REPLACE,
            signLossNotiWorker
        )
    }

    fun onScanWork(context: Context, seconds: Long) {
        val scanWorkerRequest = OneTimeWorkRequest.Builder(BleScanWorker::class.java)
            .setInitialDelay(seconds, TimeUnit.SECONDS)
            .build()
        // Not unique work, so each call queues another scan and repeated calls are not merged.
        WorkManager.getInstance(context).enqueue(scanWorkerRequest)

    }

    fun cancelAllWork(context: Context) {
        WorkManager.getInstance(context).cancelAllWork()
    }

    companion object {
        // Tag and unique work name of the sign loss notification worker
        private const val TAG_WORKER = "notify"

        private val instance = AidexWorkManager()

        fun instance() = instance
    }
}
