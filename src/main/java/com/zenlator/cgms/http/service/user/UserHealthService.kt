package com.zenlator.cgms.http.service.user

import androidx.lifecycle.MutableLiveData
import com.zenlator.cgms.entity.http.BaseList
import com.zenlator.cgms.entity.objectbox.user.UserHealthEntity
import kotlinx.coroutines.CoroutineScope
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

// Builds a request block that fetches the user's health data and posts it to liveData
fun getUserHealth(liveData: MutableLiveData<BaseList<UserHealthEntity>>): suspend CoroutineScope.() -> Unit = {
    liveData.value = RxHttp.get("/user-health")
        .toParser(UserHealthParser())
        .await()
}
