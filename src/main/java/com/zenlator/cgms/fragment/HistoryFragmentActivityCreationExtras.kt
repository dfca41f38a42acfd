/*
 * Supplies the creation extras for an activity-scoped view model lookup from a fragment. It uses
 * the given producer's result when that is non-null, and otherwise the host activity's defaults.
 */
package com.zenlator.cgms.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

public class HistoryFragmentActivityCreationExtras(private val extrasProducer: Function0<CreationExtras?>?, private val thisActivityViewModels: Fragment) :
    Lambda<CreationExtras>(0), Function0<CreationExtras> {
    /**
     * requireActivity throws IllegalStateException when the fragment is not attached, so this
     * should only be invoked after attachment.
     */
    override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: thisActivityViewModels.requireActivity().defaultViewModelCreationExtras
}
