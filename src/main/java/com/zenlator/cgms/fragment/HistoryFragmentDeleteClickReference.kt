/*
 * Forwards an item position to the fragment's onDeleteClick, so it can be passed wherever an (Int)
 * -> Unit callback is expected.
 */
package com.zenlator.cgms.fragment

import kotlin.jvm.internal.FunctionReferenceImpl

internal class HistoryFragmentDeleteClickReference(private val receiver: HistoryFragment) : (Int) -> Unit {
    override fun invoke(p1: Int) {
        (receiver as HistoryFragment).onDeleteClick(p1)
    }
}
