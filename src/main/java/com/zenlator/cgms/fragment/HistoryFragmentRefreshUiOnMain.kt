/*
 * Runs refreshUI on the main thread and suspends until it returns.
 */
package com.zenlator.cgms.fragment

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun HistoryFragment.refreshUiOnMain() = withContext(Dispatchers.Main) {
    refreshUI()
}
