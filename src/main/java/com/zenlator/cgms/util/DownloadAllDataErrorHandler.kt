/*
 * Error callback that logs the throwable's message, then runs the supplied no-argument lambda.
 */
package com.zenlator.cgms.util

class DownloadAllDataErrorHandler(private val onCallback: () -> Unit) : (Throwable) -> Unit {


    override fun invoke(it: Throwable) {
        LogUtils.error("download error ${it.message}")
        onCallback()
    }

}
