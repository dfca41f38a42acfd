/*
 * Supplies the view model factory for activity-scoped lookups from a fragment, always using the
 * host activity's default factory, which requires the fragment to be attached.
 */
package com.zenlator.cgms.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

public class HistoryFragmentActivityViewModelFactory(private val thisActivityViewModels: Fragment) :
    Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory = thisActivityViewModels.requireActivity().defaultViewModelProviderFactory
}
