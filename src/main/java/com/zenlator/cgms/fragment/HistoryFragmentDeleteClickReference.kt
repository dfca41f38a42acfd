package com.zenlator.cgms.fragment

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Exposes onDeleteClick as an (Int) -> Unit, passing the Int through unchanged.
 */
internal class HistoryFragmentDeleteClickReference(receiver: HistoryFragment) : FunctionReferenceImpl(1, receiver, HistoryFragment::class.java, "onDeleteClick", "onDeleteClick(I)V", 0), (Int) -> Unit {
    override fun invoke(p1: Int) {
        (receiver as HistoryFragment).onDeleteClick(p1)
    }
}
