/*
 * Runs the notification-share work on the IO dispatcher and suspends the caller until it returns.
 */
package com.zenlator.cgms.activity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class NotificationShareIoTask {
    suspend fun run() {
        withContext(Dispatchers.IO) {
            NotificationShareIoWork().invoke()
        }
    }
}
