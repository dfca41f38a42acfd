/*
 * Returns the host activity's view model store, so view models obtained through it are shared with
 * the activity and its other fragments.
 */
package com.zenlator.cgms.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

public class HistoryFragmentActivityViewModelStore(private val thisActivityViewModels: Fragment) :
    Lambda<ViewModelStore>(0), Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = thisActivityViewModels.requireActivity().viewModelStore
}
