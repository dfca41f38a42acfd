/*
 * Wraps a no-argument lambda so it can be passed where a () -> Unit callback is expected.
 */
package com.zenlator.cgms.util

class DownloadAllDataCallback(private val onCallback: () -> Unit) : () -> Unit {
    override fun invoke() {
        onCallback()
    }
}
