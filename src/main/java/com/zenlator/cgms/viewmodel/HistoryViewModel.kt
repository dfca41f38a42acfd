/*
 * Shares the selected Date through LiveData, which has no value until one is set.
 */
package com.zenlator.cgms.viewmodel

import androidx.lifecycle.MutableLiveData
import com.zenlator.cgms.viewmodel.base.BaseViewModel
import java.util.Date

class HistoryViewModel : BaseViewModel() {
    //     选中日期
    var selectedDate = MutableLiveData<Date>()

}
