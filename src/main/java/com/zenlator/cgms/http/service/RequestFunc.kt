/*
 * Top-level helpers that each turn a URL and a body (JSON string, form map or files) into a
 * deferred coroutine block. Nothing is sent until the block is invoked. When it runs, it builds
 * the RxHttp request, parses the reply into T through an anonymous ResponseParser subclass,
 * suspends on await and stores the result in the given LiveData. The functions are inline with
 * reified T so that toParser and the parser subclass get the concrete type.
 */
package com.zenlator.cgms.http.service

import androidx.lifecycle.MutableLiveData

import com.zenlator.cgms.CgmsApplication
import com.zenlator.cgms.http.ResponseParser
import com.zenlator.cgms.manager.LanguageUnitManager

import java.io.File

import kotlinx.coroutines.CoroutineScope

import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

inline fun <reified T: Any> requestGet(
    server: String,
    liveData: MutableLiveData<T>
): suspend CoroutineScope.() -> Unit {
    return {
        // The block sets LiveData.value, which must happen on the main thread, so the caller has
        // to run it on the main dispatcher. A failed request or parse throws from await and leaves
        // the LiveData unchanged.
        liveData.value = RxHttp.get(server)
            .toParser<T>(object :
                ResponseParser<T>() {})
            .await()
    }
}

inline fun <reified T: Any> requestPingGuPost(
    server: String,
    json: Map<String, String>,
    liveData: MutableLiveData<T>,
): suspend CoroutineScope.() -> Unit {
    return {
        // The language is looked up each time the block runs, not when it is built, so a language
        // change made before the call shows up in the Accept-Language header.
        val languageName = LanguageUnitManager.languageUnitByIndex(CgmsApplication.instance).agpLanguageName
        liveData.value = RxHttp.postForm(server)
            .setDomainToBaseUrlPingGuIfAbsent()
            .addHeader("Accept-Language",languageName)
            .addAll(json)
            .toParser<T>(object :
                ResponseParser<T>() {})
            .await()
    }
}

inline fun <reified T: Any> requestPost(
    server: String,
    json: String,
    liveData: MutableLiveData<T>
): suspend CoroutineScope.() -> Unit {
    return {
        liveData.value = RxHttp.postJson(server)
            .addAll(json)
            .toParser<T>(object : ResponseParser<T>() {})
            .await()
    }
}

inline fun <reified T: Any> requestPut(
    server: String,
    json: String,
    liveData: MutableLiveData<T>
): suspend CoroutineScope.() -> Unit {
    return {
        liveData.value = RxHttp.putJson(server)
            .addAll(json)
            .toParser<T>(object : ResponseParser<T>() {})
            .await()
    }
}

inline fun <reified T: Any> requestDelete(
    server: String,
    json: String,
    liveData: MutableLiveData<T>
): suspend CoroutineScope.() -> Unit {
    return {
        liveData.value = RxHttp.deleteJson(server)
            .addAll(json)
            .toParser<T>(object : ResponseParser<T>() {})
            .await()
    }
}

inline fun <reified T: Any> requestPostArray(
    server: String,
    json: String,
    liveData: MutableLiveData<T>
): suspend CoroutineScope.() -> Unit {
    return {
        liveData.value = RxHttp.postJsonArray(server)
            .addAll(json)
            .toParser<T>(object : ResponseParser<T>() {})
            .await()
    }
}

inline fun <reified T: Any> requestPostForm(
    server: String,
    file: File,
    liveData: MutableLiveData<T>
): suspend CoroutineScope.() -> Unit {
    return {
        liveData.value = RxHttp.postForm(server)
            .addFile("file", file)
            .toParser<T>(object : ResponseParser<T>() {})
            .await()
    }
}

inline fun <reified T: Any> requestPostForms(
    server: String,
    map: Map<String, String>,
    files: List<File>,
    liveData: MutableLiveData<T>
): suspend CoroutineScope.() -> Unit {
    return {
        val formParam = RxHttp.postForm(server)
        // Every file goes under the same field name "files", and an empty list adds no file parts.
        // The map entries are added as plain form fields after the files.
        if (files.isNotEmpty()) {
            files.forEach {
                formParam.addFile("files", it)
            }
        }

        map.forEach {
            formParam.add(it.key, it.value)
        }
        liveData.value = formParam
            .toParser<T>(object : ResponseParser<T>() {})
            .await()
    }
}
