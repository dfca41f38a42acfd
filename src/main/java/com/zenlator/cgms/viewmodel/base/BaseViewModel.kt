package com.zenlator.cgms.viewmodel.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.rxLifeScope
import kotlinx.coroutines.CoroutineScope

/**
 * doRequest runs a request block on the main thread in the ViewModel's scope: showLoadData on
 * start, the error (if any) to errData, dismissLoadData at the end.
 */
open class BaseViewModel : ViewModel() {
    val errData = MutableLiveData<Throwable>()
    val showLoadData = MutableLiveData<Boolean>()
    val dismissLoadData = MutableLiveData<Boolean>()

    fun doRequest(block: suspend CoroutineScope.() -> Unit) {
        rxLifeScope.launch(block, { errData.value = it }, { showLoadData.value = true }, { dismissLoadData.value = true })
    }
}
