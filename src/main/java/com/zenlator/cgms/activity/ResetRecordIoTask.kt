/*
 * Moves the reset of incomplete update records onto the IO dispatcher, with resetRecordData as the
 * suspend entry point.
 */
package com.zenlator.cgms.activity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ResetRecordIoTask {
    suspend fun run() {
        withContext(Dispatchers.IO) {
            ResetRecordQueryTask().run()
        }
    }
}

internal suspend fun resetRecordData() = ResetRecordIoTask().run()
