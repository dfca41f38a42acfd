/*
 * Builds deferred coroutine blocks that call the share, follow and authorization endpoints through
 * RxHttp and hand each parsed result to a caller-supplied MutableLiveData. Nothing is sent when a
 * function is called; the request runs only when the returned block is launched in a
 * CoroutineScope. Each block builds the request, parses it with a ResponseParser subtype, suspends
 * on await, then sets the LiveData value, so the scope must run on the main thread. If await
 * throws, the value is never set and the exception goes to the launching scope.
 */
package com.zenlator.cgms.http.service.share

import androidx.lifecycle.MutableLiveData

import com.zenlator.cgms.entity.QrCodeInfo
import com.zenlator.cgms.entity.ShareUserEntity
import com.zenlator.cgms.entity.WelfareInfo
import com.zenlator.cgms.entity.http.BaseList
import com.zenlator.cgms.entity.objectbox.user.UserEntity
import com.zenlator.cgms.http.ResponseParser

import kotlinx.coroutines.CoroutineScope

import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

const val SHARE_SEARCH_USER = "/find-user"

const val SHARE_PUSH = "/getui/pushMsg"
const val SHARE_FOLLOWS_ALIAS = "/follower-alias"
const val SHARE_FOLLOWS_HIDE = "/follow-hide"
const val SHARE_AUTHORIZE_TO = "/authorize-to"
const val SHARE_FOLLOWS_LIST = "/followers"
const val SHARE_FOLLOWS_CANCEL = "/cancel-authorization"
const val SHARE_FOLLOWER_LIST = "/follows"
const val UPDATE_FOLLOWS_ALIAS = "/follow-alias"
const val GET_QR_CODE = "watch/initQrCodeId"
const val GET_ACTIVITY_ADVERT = "activity/getActivityList"
const val SET_IS_LOOK = "activity/look"


/**
 * The json string is appended to the path as it is, not sent as a body, so "/abc" yields
 * "/find-user/abc".
 */
fun findUser(
    json: String,
    liveData: MutableLiveData<UserEntity>
): suspend CoroutineScope.() -> Unit {
    return {
        // The empty object body makes an anonymous subclass, so UserEntity stays in its supertype
        // for the parser; GetQrCodeParser and GetAdvertQuestParser do the same as named classes.
        val data = RxHttp.get(SHARE_SEARCH_USER + json)
            .toParser(object : ResponseParser<UserEntity>() {})
            .await()
        // Assigning value directly, rather than postValue, requires the main thread.
        liveData.value = data
    }
}

// 二维码
fun getQrCode(
    json: String,
    liveData: MutableLiveData<QrCodeInfo>
): suspend CoroutineScope.() -> Unit {
    return {
        // addAll merges the fields of the json string into the JSON request body.
        val data = RxHttp.postJson(GET_QR_CODE)
            .addAll(json)
            .toParser(GetQrCodeParser())
            .await()
        liveData.value = data
    }
}

// 获取活动广告
fun getAdvertQuest(
    liveData: MutableLiveData<WelfareInfo>
): suspend CoroutineScope.() -> Unit {
    return {
        // This is a GET with no parameters, so each launch fetches the same list.
        val data = RxHttp.get(GET_ACTIVITY_ADVERT)
            .toParser(GetAdvertQuestParser())
            .await()
        liveData.value = data
    }
}

// 修改关注备注
fun onFollowAlias(
    json: String,
    liveData: MutableLiveData<@JvmSuppressWildcards Any>
): suspend CoroutineScope.() -> Unit {
    return {
        // The result is typed Any, so observers can only tell that the call finished.
        val data = RxHttp.postJson(UPDATE_FOLLOWS_ALIAS)
            .addAll(json)
            .toParser(object : ResponseParser<Any>() {})
            .await()
        liveData.value = data
    }
}

// 设置关注隐藏
fun onAuthorCheck(
    json: String,
    liveData: MutableLiveData<ShareUserEntity>
): suspend CoroutineScope.() -> Unit {
    return {
        // Unlike the other update calls, this one gives back a typed ShareUserEntity.
        val data = RxHttp.postJson(SHARE_FOLLOWS_HIDE)
            .addAll(json)
            .toParser(object : ResponseParser<ShareUserEntity>() {})
            .await()
        liveData.value = data
    }
}

// 修改授权用户备注
fun onAuthorAlias(
    json: String,
    liveData: MutableLiveData<@JvmSuppressWildcards Any>
): suspend CoroutineScope.() -> Unit {
    return {
        val data = RxHttp.postJson(SHARE_FOLLOWS_ALIAS)
            .addAll(json)
            .toParser(object : ResponseParser<Any>() {})
            .await()
        liveData.value = data
    }
}

// 添加授权
fun onAuthorToUser(
    json: String,
    liveData: MutableLiveData<@JvmSuppressWildcards Any>
): suspend CoroutineScope.() -> Unit {
    return {
        val data = RxHttp.postJson(SHARE_AUTHORIZE_TO)
            .addAll(json)
            .toParser(object : ResponseParser<Any>() {})
            .await()
        liveData.value = data
    }
}

// 取消授权
fun onAuthorCancelUser(
    json: String,
    liveData: MutableLiveData<@JvmSuppressWildcards Any>
): suspend CoroutineScope.() -> Unit {
    return {
        // Launching this block twice sends the cancel request twice.
        val data = RxHttp.postJson(SHARE_FOLLOWS_CANCEL)
            .addAll(json)
            .toParser(object : ResponseParser<Any>() {})
            .await()
        liveData.value = data
    }
}

// 获取授权列表
fun getAuthorList(
    liveData: MutableLiveData<BaseList<ShareUserEntity>>
): suspend CoroutineScope.() -> Unit {
    return {
        // A GET to "/followers" for the authorization list, while getFollowList uses "/follows".
        val data = RxHttp.get(SHARE_FOLLOWS_LIST)
            .toParser(object : ResponseParser<BaseList<ShareUserEntity>>() {})
            .await()
        liveData.value = data
    }
}

// 关注列表
fun getFollowList(
    liveData: MutableLiveData<BaseList<ShareUserEntity>>
): suspend CoroutineScope.() -> Unit {
    return {
        val data = RxHttp.get(SHARE_FOLLOWER_LIST)
            .toParser(object : ResponseParser<BaseList<ShareUserEntity>>() {})
            .await()
        // getAuthorList and getFollowList take the same LiveData type, so sharing one LiveData
        // would let either list overwrite the other.
        liveData.value = data
    }
}
