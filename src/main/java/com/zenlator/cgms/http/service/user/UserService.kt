/*
 * Wraps each user-account and profile endpoint as a function that returns a suspend lambda for a
 * CoroutineScope; no request is sent until the caller runs that lambda in a scope. Each lambda
 * sends one RxHttp request, parses the body through an anonymous ResponseParser subclass typed to
 * the expected result, awaits it, and writes the result into the caller's MutableLiveData. The
 * four lambdas that return a UserEntity also save its id under the MMKV key "userId" after
 * updating the LiveData. Because LiveData.value is set directly, the scope must resume on the main
 * thread, and a failed request throws before any LiveData or MMKV write.
 */
package com.zenlator.cgms.http.service.user

import androidx.lifecycle.MutableLiveData

import com.zenlator.cgms.CgmsApplication
import com.zenlator.cgms.entity.CIdInfo
import com.zenlator.cgms.entity.UserProferEntity
import com.zenlator.cgms.entity.http.BaseList
import com.zenlator.cgms.entity.objectbox.user.UserEntity
import com.zenlator.cgms.entity.objectbox.user.UserHealthEntity
import com.zenlator.cgms.http.ResponseParser
import com.zenlator.cgms.manager.LanguageUnitManager
import com.tencent.mmkv.MMKV

import java.io.File

import kotlinx.coroutines.CoroutineScope

import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

/**
 * These paths are relative, so RxHttp joins them to its default base URL unless a request switches
 * domain, as the report request does.
 */
const val REGISTER = "/register"
const val REGISTER_VERIFICATION_CODE = "/register-verification-code"
const val LOGIN_VERIFICATION_CODE = "/login-verification-code"
const val CHANGE_PASSWORD_VERIFICATION_CODE = "/change-password-verification-code"
const val CHANGE_PHONE_VERIFICATION_CODE = "/change-phone-number-verification-code"

const val LOGIN = "/login"
const val UPDATE_AVATOR = "/profile"
const val UPDATE_USER_HEAlTH = "/user-health"
const val REFRESH_TOKEN = "/refresh-token"
const val CHANGE_PASSWORD = "/change-password"
const val CHANGE_PHONE = "/change-phone-number"
/**
 * Used both as a GET prefix with a caller-supplied suffix and as a plain POST target.
 */
const val USER_CID = "/getui"
const val UPDATE_USER_PREFERNCE = "/user-preference"
const val USER_ASSESS_REPORT = "/user/pdf"
const val FEEDBACK = "/customer-feedback/submit"
const val USER_BG_SETTING_TARGET = "/user-health-target"
const val Set_PASSWORD = "/set-password"
const val ME = "/me"

/**
 * The object expression creates an anonymous subclass so that the UserEntity type argument is kept
 * in the class signature for the parser to read. Observers of setValue run before the MMKV write,
 * and a failed await leaves the stored id untouched.
 */
fun register(json: String, liveData: MutableLiveData<UserEntity>): suspend CoroutineScope.() -> Unit = {
    val entity =
        RxHttp.postJson(REGISTER)
            .addAll(json)
            .toParser(object : ResponseParser<UserEntity>() {}).await()
    liveData.value = entity
    MMKV.defaultMMKV().encode(
        "userId",
        entity.id
    )
}

/**
 * Uses the same path, verb, parser and MMKV write as login; only the JSON the caller builds
 * differs.
 */
fun loginCode(json: String, liveData: MutableLiveData<UserEntity>): suspend CoroutineScope.() -> Unit = {
    val entity =
        RxHttp.postJson(LOGIN)
            .addAll(json)
            .toParser(object : ResponseParser<UserEntity>() {}).await()
    liveData.value = entity
    MMKV.defaultMMKV().encode(
        "userId",
        entity.id
    )
}

fun login(json: String, liveData: MutableLiveData<UserEntity>): suspend CoroutineScope.() -> Unit = {
    val entity =
        RxHttp.postJson(LOGIN)
            .addAll(json)
            .toParser(object : ResponseParser<UserEntity>() {}).await()
    liveData.value = entity
    MMKV.defaultMMKV().encode(
        "userId",
        entity.id
    )
}

/**
 * This GET sends no body, and the id it saves overwrites any id stored by an earlier register or
 * login.
 */
fun me(liveData: MutableLiveData<UserEntity>): suspend CoroutineScope.() -> Unit = {
    val entity =
        RxHttp.get(ME)
            .toParser(object : ResponseParser<UserEntity>() {}).await()
    liveData.value = entity
    MMKV.defaultMMKV().encode(
        "userId",
        entity.id
    )
}

/**
 * The json string is appended to the path as it stands, so it must carry its own separator: "/42"
 * gives "/getui/42", while "42" gives "/getui42".
 */
fun getCid(liveData: MutableLiveData<CIdInfo>, json: String): suspend CoroutineScope.() -> Unit = {
    liveData.value = RxHttp.get(USER_CID + json)
        .toParser(object : ResponseParser<CIdInfo>() {})
        .await()
}

/**
 * The reply is parsed as a BaseList wrapper of health entries rather than a single entity.
 */
fun getUserBgSetting(liveData: MutableLiveData<BaseList<UserHealthEntity>>): suspend CoroutineScope.() -> Unit = {
    liveData.value =
        RxHttp.get(USER_BG_SETTING_TARGET)
            .toParser(object : ResponseParser<BaseList<UserHealthEntity>>() {}).await()
}

/**
 * Same path as the GET and POST variants; the caller chooses the verb, and the reply is one
 * UserHealthEntity.
 */
fun putUserBgSetting(json: String, liveData: MutableLiveData<UserHealthEntity>): suspend CoroutineScope.() -> Unit = {
    liveData.value =
        RxHttp.putJson(USER_BG_SETTING_TARGET)
            .addAll(json)
            .toParser(object : ResponseParser<UserHealthEntity>() {}).await()
}

fun postUserBgSetting(json: String, liveData: MutableLiveData<UserHealthEntity>): suspend CoroutineScope.() -> Unit = {
    liveData.value =
        RxHttp.postJson(USER_BG_SETTING_TARGET)
            .addAll(json)
            .toParser(object : ResponseParser<UserHealthEntity>() {}).await()
}


/**
 * The body is parsed as Any, so no token field is read or stored here; observers only receive
 * whatever the parser returns.
 */
fun refreshUserToken(liveData: MutableLiveData<Any>): suspend CoroutineScope.() -> Unit = {
    liveData.value =
        RxHttp.get(REFRESH_TOKEN)
            .toParser(object : ResponseParser<Any>() {}).await()
}

/**
 * Unlike the other calls, this sends form fields rather than JSON, may target a separate base URL,
 * and adds an Accept-Language header taken from the language unit chosen for the application
 * instance.
 */
fun getAccessReport(
    params: Map<String, String>,
    liveData: MutableLiveData<String>,
): suspend CoroutineScope.() -> Unit = {
    liveData.value = RxHttp.postForm(USER_ASSESS_REPORT)
        .setDomainToBaseUrlPingGuIfAbsent()
        .addHeader("Accept-Language", LanguageUnitManager.languageUnitByIndex(
            CgmsApplication.instance).agpLanguageName)
        .addAll(params)
        .toParser(object : ResponseParser<String>() {})
        .await()
}

/**
 * Each verification-code call posts the caller's JSON and publishes the reply parsed as a String.
 */
fun registerVerificationCode(json: String, liveData: MutableLiveData<String>): suspend CoroutineScope.() -> Unit = {
    liveData.value = RxHttp.postJson(REGISTER_VERIFICATION_CODE)
        .addAll(json)
        .toParser(object : ResponseParser<String>() {}).await()
}

fun loginVerificationCode(json: String, liveData: MutableLiveData<String>): suspend CoroutineScope.() -> Unit = {
    liveData.value = RxHttp.postJson(LOGIN_VERIFICATION_CODE)
        .addAll(json)
        .toParser(object : ResponseParser<String>() {}).await()
}

fun changePasswordVerificationCode(
    json: String,
    liveData: MutableLiveData<String>,
): suspend CoroutineScope.() -> Unit = {
    liveData.value = RxHttp.postJson(CHANGE_PASSWORD_VERIFICATION_CODE)
        .addAll(json)
        .toParser(object : ResponseParser<String>() {}).await()
}

fun changePhoneVerificationCode(
    json: String,
    liveData: MutableLiveData<String>,
): suspend CoroutineScope.() -> Unit = {
    liveData.value = RxHttp.postJson(CHANGE_PHONE_VERIFICATION_CODE)
        .addAll(json)
        .toParser(object : ResponseParser<String>() {}).await()
}

/**
 * Sends a multipart form with the image under the part name "file"; the reply is parsed as a
 * UserHealthEntity.
 */
fun updateAvator(file: File, liveData: MutableLiveData<UserHealthEntity>): suspend CoroutineScope.() -> Unit = {
    liveData.value =
        RxHttp.postForm(UPDATE_AVATOR)
            .addFile("file", file)
            .toParser(object : ResponseParser<UserHealthEntity>() {}).await()
}

/**
 * Both this and the PUT variant below hit the same path and parse the same entity; only the verb
 * differs.
 */
fun updateUserInfo(json: String, liveData: MutableLiveData<UserHealthEntity>): suspend CoroutineScope.() -> Unit = {
    liveData.value =
        RxHttp.postJson(UPDATE_USER_HEAlTH)
            .addAll(json)
            .toParser(object : ResponseParser<UserHealthEntity>() {}).await()
}

fun updateUserInfoPut(json: String, liveData: MutableLiveData<UserHealthEntity>): suspend CoroutineScope.() -> Unit = {
    liveData.value =
        RxHttp.putJson(UPDATE_USER_HEAlTH)
            .addAll(json)
            .toParser(object : ResponseParser<UserHealthEntity>() {}).await()
}

/**
 * The password, phone and set-password calls parse their replies as Any, so observers get no typed
 * fields.
 */
fun changePassword(json: String, liveData: MutableLiveData<Any>): suspend CoroutineScope.() -> Unit = {
    liveData.value =
        RxHttp.postJson(CHANGE_PASSWORD)
            .addAll(json)
            .toParser(object : ResponseParser<Any>() {}).await()
}

fun changePhone(json: String, liveData: MutableLiveData<Any>): suspend CoroutineScope.() -> Unit = {
    liveData.value =
        RxHttp.postJson(CHANGE_PHONE)
            .addAll(json)
            .toParser(object : ResponseParser<Any>() {}).await()
}

fun setPassword(json: String, liveData: MutableLiveData<Any>): suspend CoroutineScope.() -> Unit = {
    liveData.value =
        RxHttp.postJson(Set_PASSWORD)
            .addAll(json)
            .toParser(object : ResponseParser<Any>() {}).await()
}

/**
 * This GET sends neither a body nor a query, so the server's reply alone decides the list that is
 * published.
 */
fun getUserPrefence(json: String, liveData: MutableLiveData<BaseList<UserProferEntity>>): suspend CoroutineScope.() -> Unit = {
    liveData.value =
        RxHttp.get(UPDATE_USER_PREFERNCE)
            .toParser(object : ResponseParser<BaseList<UserProferEntity>>() {}).await()
}

fun putUserPrefence(json: String, liveData: MutableLiveData<BaseList<UserProferEntity>>): suspend CoroutineScope.() -> Unit = {
    liveData.value =
        RxHttp.putJson(UPDATE_USER_PREFERNCE)
            .addAll(json)
            .toParser(object : ResponseParser<BaseList<UserProferEntity>>() {}).await()
}

fun postUserPrefence(json: String, liveData: MutableLiveData<BaseList<UserProferEntity>>): suspend CoroutineScope.() -> Unit = {
    liveData.value =
        RxHttp.postJson(UPDATE_USER_PREFERNCE)
            .addAll(json)
            .toParser(object : ResponseParser<BaseList<UserProferEntity>>() {}).await()
}

/**
 * Posts the JSON body to the same path that getCid reads with a suffix.
 */
fun postCid(json: String, liveData: MutableLiveData<Any>): suspend CoroutineScope.() -> Unit = {
    liveData.value =
        RxHttp.postJson(USER_CID)
            .addAll(json)
            .toParser(object : ResponseParser<Any>() {})
            .await()
}

/**
 * Builds a multipart form in which every file and every map entry becomes its own part.
 */
fun postFeedBack(
    map: Map<String, String>,
    files: List<File>,
    liveData: MutableLiveData<Any>,
): suspend CoroutineScope.() -> Unit = {
    liveData.value =
        RxHttp.postForm(FEEDBACK)
            .apply {
                if (files.isNotEmpty()) {
                    files.forEach {
                        // Every file uses the same part name "files", so three files produce three
                        // parts with that name.
                        addFile("files", it)
                    }
                }
                // Text fields are added after the file parts, and each key appears at most once
                // because they come from a Map.
                map.forEach {
                    add(it.key, it.value)
                }
            }
            .toParser(object : ResponseParser<Any>() {})
            .await()
}
