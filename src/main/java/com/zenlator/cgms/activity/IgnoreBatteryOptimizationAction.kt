/*
 * A function object that, when invoked, calls ignoreBatteryOptimization on MainActivity with the
 * activity itself; contentIgnoreBatteryCallback builds it without running it.
 */
package com.zenlator.cgms.activity

internal class IgnoreBatteryOptimizationAction(
    private val activity: MainActivity
) : () -> Unit {
    override fun invoke() {
        activity.ignoreBatteryOptimization(activity)
    }
}

internal fun contentIgnoreBatteryCallback(activity: MainActivity) = IgnoreBatteryOptimizationAction(activity)
