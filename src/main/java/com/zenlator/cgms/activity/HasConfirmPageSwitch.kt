/*
 * Switches MainActivity's main pager to a given page, built as a function object that hasConfirm
 * creates and invokes at once.
 */
package com.zenlator.cgms.activity

import com.zenlator.cgms.R
import com.zenlator.cgms.widget.MainViewPager

internal class HasConfirmPageSwitch(
    private val activity: MainActivity,
    private val position: Int
) : () -> Unit {
    override fun invoke() {
        // The view is looked up on every invocation, so the activity's layout must already contain
        // R.id.viewpager.
        val viewPager = activity.findViewById<MainViewPager>(R.id.viewpager)
        viewPager.setCurrentItem(position, false)
    }
}

internal fun hasConfirm(activity: MainActivity, position: Int) = HasConfirmPageSwitch(activity, position)()
