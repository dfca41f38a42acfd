/*
 * Builds suspend lambdas that call RxHttp endpoints for dictionaries, user profile, other-disease
 * presets, avatar, device registration, residency countries and account deletion, and each one
 * stores its parsed response in a caller-supplied MutableLiveData. Each function only returns a
 * block, so no request is sent until a caller launches it in a CoroutineScope. The four dictionary
 * fetchers also cache a records list and an index-to-name map on the shared Dictionary object, so
 * code that reads Dictionary sees those values only after the matching block has finished.
 */
package com.zenlator.cgms.http.service.dictionary

import androidx.lifecycle.MutableLiveData

import com.zenlator.cgms.entity.AvatarBase64Entity
import com.zenlator.cgms.entity.DiabetesEnum
import com.zenlator.cgms.entity.UserProfileEntity
import com.zenlator.cgms.entity.http.BaseList
import com.zenlator.cgms.entity.http.BasePagingList
import com.zenlator.cgms.entity.http.EnumBean
import com.zenlator.cgms.entity.objectbox.preset.disease.OtherDisease
import com.zenlator.cgms.http.toResponse
import com.zenlator.cgms.util.Dictionary

import kotlinx.coroutines.CoroutineScope

import rxhttp.wrapper.param.RxHttp

/**
 * Relative request paths handed to RxHttp; the first four are the dictionary endpoints whose
 * records are cached in Dictionary.
 */
const val GENDER = "/gender"
const val DIABETES_TYPE = "/diabetes-type"
const val COMPLICATIONS_TYPE = "/complications-type"
const val EXERCISE_INTENSITY = "/exercise-intensity"

const val GET_USER_PROFILE = "/user-health/getUserProfile"
const val SAVE_USER_PROFILE = "/user-health/saveUserProfile"

const val GET_OTHER_DISEASE_SYSTEM = "/other-diseases-sys-preset/listByPage"
const val GET_OTHER_DISEASE_USER = "/other-diseases-usr-preset/listByPage"
const val GET_OTHER_DISEASE_USER_PRESET = "/other-diseases-usr-preset/batchSaveOrUpdate"

const val GET_AVATAR_BASE64 = "/getAvatarBase64"

const val GET_DIABETES_ENUM = "/getTypes4ProfilePage"

const val UPLOAD_DEVICE_INFO = "/terminal-info/register"

const val API_DELETE_USER = "/cancel"

const val GET_RESIDENCY_COUNTRY = "/residenceCountryList"

fun getGenderDic(liveData: MutableLiveData<BaseList<EnumBean>>): suspend CoroutineScope.() -> Unit = {
    RxHttp.get(GENDER)
        .toResponse<BaseList<EnumBean>>()
        .await()
        .let {
            // LiveData.value must be set on the main thread, so the scope that runs this block has
            // to resume on the main dispatcher after await.
            liveData.value = it
            // If the response is null, both the cached list and the map become null, which clears
            // any earlier cache.
            Dictionary.genderList = it?.records
            // associate keeps the last pair when an index repeats, so records (1, "A") and (1,
            // "B") give the map {1="B"}.
            Dictionary.genderDict = it?.records?.associate { it2 ->
                Pair(it2.index, it2.name)
            }
        }
}

fun getDiabetesTypeDic(liveData: MutableLiveData<BaseList<EnumBean>>): suspend CoroutineScope.() -> Unit = {
    RxHttp.get(DIABETES_TYPE)
        .toResponse<BaseList<EnumBean>>()
        .await()
        .let {
            liveData.value = it
            Dictionary.diabetesTypeList = it?.records
            // The diabetes type list and map are cached the same way as gender, with the same null
            // and duplicate behaviour.
            Dictionary.diabetesTypeDict = it?.records?.associate { it2 ->
                Pair(it2.index, it2.name)
            }
        }
}

fun getComplicationsTypeDic(liveData: MutableLiveData<BaseList<EnumBean>>): suspend CoroutineScope.() -> Unit = {
    RxHttp.get(COMPLICATIONS_TYPE)
        .toResponse<BaseList<EnumBean>>()
        .await()
        .let {
            liveData.value = it
            Dictionary.complicationsTypeList = it?.records
            Dictionary.complicationsTypeDict = it?.records?.associate { it2 ->
                Pair(it2.index, it2.name)
            }
        }
}

fun getExerciseIntensityDic(liveData: MutableLiveData<BaseList<EnumBean>>): suspend CoroutineScope.() -> Unit = {
    RxHttp.get(EXERCISE_INTENSITY)
        .toResponse<BaseList<EnumBean>>()
        .await()
        .let {
            liveData.value = it
            Dictionary.exerciseList = it?.records
            Dictionary.exerciseDict = it?.records?.associate { it2 ->
                Pair(it2.index, it2.name)
            }
        }
}

/**
 * The language value is appended to the path as a query parameter, while the json string supplies
 * the request body fields.
 */
fun getOtherDiseaseSystem(
    json: String,
    language: String,
    liveData: MutableLiveData<BasePagingList<OtherDisease>>
): suspend CoroutineScope.() -> Unit = {
    RxHttp.postJson("$GET_OTHER_DISEASE_SYSTEM?language=$language")
        .addAll(json).toResponse<BasePagingList<OtherDisease>>().await().let { liveData.value = it }
}

/**
 * The country list is delivered as an unparsed String, so the observer has to decode it.
 */
fun getResidencyCountry(liveData: MutableLiveData<String>): suspend CoroutineScope.() -> Unit = {
    RxHttp.get(GET_RESIDENCY_COUNTRY).toResponse<String>().await().let { liveData.value = it }
}

fun getAvatarBase64(
    liveData: MutableLiveData<AvatarBase64Entity>
): suspend CoroutineScope.() -> Unit = {
    RxHttp.get(GET_AVATAR_BASE64).toResponse<AvatarBase64Entity>().await().let { liveData.value = it }
}

/**
 * The response is typed as Any, so observers can only use the fact that a value arrived, not its
 * contents.
 */
fun onDeleteUser(
    json: String,
    liveData: MutableLiveData<Any>
): suspend CoroutineScope.() -> Unit = {
    RxHttp.postJson(API_DELETE_USER)
        .addAll(json)
        .toResponse<Any>()
        .await()
        .let { liveData.value = it }
}


fun uploadDeviceInfo(
    json: String,
    liveData: MutableLiveData<Any>
): suspend CoroutineScope.() -> Unit = {
    RxHttp.postJson(UPLOAD_DEVICE_INFO).addAll(json).toResponse<Any>()
        .await().let { liveData.value = it }
}

/**
 * postJsonArray sends the body as a JSON array, so json should hold a list of presets rather than
 * a single object.
 */
fun saveUserOtherDiseasePreset(
    json: String,
    liveData: MutableLiveData<BasePagingList<OtherDisease>>
): suspend CoroutineScope.() -> Unit = {
    RxHttp.postJsonArray(GET_OTHER_DISEASE_USER_PRESET)
        .addAll(json).toResponse<BasePagingList<OtherDisease>>()
        .await().let { liveData.value = it }
}

/**
 * This posts to the user preset list path, unlike the system preset call, and sends no language
 * parameter.
 */
fun getOtherDiseaseUser(
    json: String,
    liveData: MutableLiveData<BasePagingList<OtherDisease>>
): suspend CoroutineScope.() -> Unit = {
    RxHttp.postJson(GET_OTHER_DISEASE_USER)
        .addAll(json).toResponse<BasePagingList<OtherDisease>>()
        .await().let { liveData.value = it }
}

fun getDiabetesEnum(
    liveData: MutableLiveData<DiabetesEnum>
): suspend CoroutineScope.() -> Unit = {
    RxHttp.get(GET_DIABETES_ENUM).toResponse<DiabetesEnum>().await()
        .let { liveData.value = it }
}

fun getUserProfile(
    liveData: MutableLiveData<UserProfileEntity>
): suspend CoroutineScope.() -> Unit = {
    RxHttp.get(GET_USER_PROFILE).toResponse<UserProfileEntity>().await()
        .let { heroData -> liveData.value = heroData }
}

/**
 * Posts the edited profile and publishes the server's returned UserProfileEntity, so the same
 * observer type used by getUserProfile can show the saved state.
 */
fun saveUserProfile(
    json: String,
    liveData: MutableLiveData<UserProfileEntity>
): suspend CoroutineScope.() -> Unit = {
    RxHttp.postJson(SAVE_USER_PROFILE)
        .addAll(json).toResponse<UserProfileEntity>().await()
        .let { liveData.value = it }
}
