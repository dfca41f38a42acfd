/*
 * Builds the client calls for preset lists, preset version checks and batch saves of user presets,
 * and holds the path constants for record uploads. Each function only captures its arguments and
 * returns a suspend lambda with a CoroutineScope receiver, so no request is sent until a caller
 * launches that lambda. When it runs, the lambda builds an RxHttp request, awaits the reply
 * through a ResponseParser subclass typed for the expected result, and writes that result into the
 * MutableLiveData it was given. The functions share no state with each other.
 */
package com.zenlator.cgms.http.service.event

import androidx.lifecycle.MutableLiveData

import com.zenlator.cgms.entity.PresetVersionEntity
import com.zenlator.cgms.entity.http.BasePagingList
import com.zenlator.cgms.entity.objectbox.preset.MedicineSysPresetEntity
import com.zenlator.cgms.entity.objectbox.preset.MedicineUsrPresetEntity
import com.zenlator.cgms.entity.objectbox.preset.SportSysPresetEntity
import com.zenlator.cgms.entity.objectbox.preset.SportUsrPresetEntity
import com.zenlator.cgms.entity.objectbox.preset.diet.DietSystemPresetEntity
import com.zenlator.cgms.entity.objectbox.preset.diet.DietUserPresetEntity
import com.zenlator.cgms.entity.objectbox.preset.insulin.InsulinSystemPresetEntity
import com.zenlator.cgms.entity.objectbox.preset.insulin.InsulinUserPresetEntity
import com.zenlator.cgms.http.ResponseParser

import kotlinx.coroutines.CoroutineScope

import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

/************************************************预设类**********************************************************/
/**
 * 获取饮食系统预设
 */
const val GET_DIET_SYSTEM_PRESET = "/food-sys-preset/listByPage"

/**
 * Returns the work instead of doing it, so the caller picks the scope and dispatcher. The json
 * string is added to a JSON object body with addAll, and language goes into the query string, for
 * example "/food-sys-preset/listByPage?language=en".
 */
fun getDietSystemPreset(json: String, language: String, liveData: MutableLiveData<BasePagingList<DietSystemPresetEntity>>): suspend CoroutineScope.() -> Unit = {
    RxHttp.postJson("$GET_DIET_SYSTEM_PRESET?language=$language")
        .addAll(json)
        .toParser(object : ResponseParser<BasePagingList<DietSystemPresetEntity>>() {}).await().run {
            // LiveData.setValue must run on the main thread, so the returned lambda has to be
            // launched in a scope whose dispatcher is the main thread; a background dispatcher
            // would fail here.
            liveData.value = this
        }
}

/**
 * 获取饮食用户预设版本号
 */
const val GET_DIET_USER_PRESET_VERSION = "/food-usr-preset/fetchVersion"

/**
 * User preset version checks send only the current version, for example
 * "/food-usr-preset/fetchVersion?current=12", with no language parameter, unlike the system preset
 * checks.
 */
fun getDietUserPresetVersion(currentVersion: Long, liveData: MutableLiveData<PresetVersionEntity>): suspend CoroutineScope.() -> Unit = {
    RxHttp.get("$GET_DIET_USER_PRESET_VERSION?current=$currentVersion")
        .toParser(object : ResponseParser<PresetVersionEntity>() {}).await().run {
            // If await throws because the request or parsing failed, this block is skipped and
            // liveData keeps its previous value, so observers see no update for a failed call.
            liveData.value = this
        }
}

/**
 * 获取饮食系统预设版本号
 */
const val GET_DIET_SYSTEM_PRESET_VERSION = "/food-sys-preset/fetchVersion"

/**
 * Sends both the local version and the language, for example currentVersion 12 and "en" give
 * "/food-sys-preset/fetchVersion?current=12&language=en".
 */
fun getDietSystemPresetVersion(currentVersion: Long, language: String, liveData: MutableLiveData<PresetVersionEntity>): suspend CoroutineScope.() -> Unit = {
    RxHttp.get("$GET_DIET_SYSTEM_PRESET_VERSION?current=$currentVersion&language=$language")
        .toParser(object : ResponseParser<PresetVersionEntity>() {}).await().run {
            // The parsed PresetVersionEntity replaces any earlier value, so an observer that
            // missed a prior check only sees the latest one.
            liveData.value = this
        }
}

/**
 * 获取胰岛素系统预设版本号
 */
const val GET_INSULIN_SYSTEM_PRESET_VERSION = "/insulin-sys-preset/fetchVersion"

/**
 * Builds the insulin system version check with the same query shape as the diet and sport ones,
 * current first and language second.
 */
fun getInsulinSystemPresetVersion(currentVersion: Long, language: String, liveData: MutableLiveData<PresetVersionEntity>): suspend CoroutineScope.() -> Unit = {
    RxHttp.get("$GET_INSULIN_SYSTEM_PRESET_VERSION?current=$currentVersion&language=$language")
        .toParser(object : ResponseParser<PresetVersionEntity>() {}).await().run {
            liveData.value = this
        }
}

/**
 * 获取运动系统预设
 */
const val GET_SPORT_SYSTEM_PRESET = "/exercise-sys-preset/listByPage"

/**
 * The object expression creates an anonymous subclass, so the full type argument
 * BasePagingList<SportSysPresetEntity> is kept in the subclass signature instead of being erased.
 */
fun getSportSystemPreset(json: String, language: String, liveData: MutableLiveData<BasePagingList<SportSysPresetEntity>>): suspend CoroutineScope.() -> Unit = {
    RxHttp.postJson("$GET_SPORT_SYSTEM_PRESET?language=$language")
        .addAll(json)
        .toParser(object : ResponseParser<BasePagingList<SportSysPresetEntity>>() {}).await().run {
            liveData.value = this
        }
}

/**
 * 获取运动用户预设版本号
 */
const val GET_SPORT_USER_PRESET_VERSION = "/exercise-usr-preset/fetchVersion"

/**
 * Takes no language, so the sport user version check only depends on currentVersion as a Long
 * written in decimal into the query.
 */
fun getSportUserPresetVersion(currentVersion: Long, liveData: MutableLiveData<PresetVersionEntity>): suspend CoroutineScope.() -> Unit = {
    RxHttp.get("$GET_SPORT_USER_PRESET_VERSION?current=$currentVersion")
        .toParser(object : ResponseParser<PresetVersionEntity>() {}).await().run {
            liveData.value = this
        }
}

/**
 * 获取运动系统预设版本号
 */
const val GET_SPORT_SYSTEM_PRESET_VERSION = "/exercise-sys-preset/fetchVersion"

/**
 * Same request shape as the other system version checks; only the path differs.
 */
fun getSportSystemPresetVersion(currentVersion: Long, language: String, liveData: MutableLiveData<PresetVersionEntity>): suspend CoroutineScope.() -> Unit = {
    RxHttp.get("$GET_SPORT_SYSTEM_PRESET_VERSION?current=$currentVersion&language=$language")
        .toParser(object : ResponseParser<PresetVersionEntity>() {}).await().run {
            liveData.value = this
        }
}

/**
 * 获取药物系统预设
 */
const val GET_MEDICINE_SYSTEM_PRESET = "/medicine-sys-preset/listByPage"

/**
 * Paging and filter fields are not built here; whatever the json string holds is merged into the
 * request body as it stands.
 */
fun getMedicineSystemPreset(json: String, language: String, liveData: MutableLiveData<BasePagingList<MedicineSysPresetEntity>>): suspend CoroutineScope.() -> Unit = {
    RxHttp.postJson("$GET_MEDICINE_SYSTEM_PRESET?language=$language")
        .addAll(json)
        .toParser(object : ResponseParser<BasePagingList<MedicineSysPresetEntity>>() {}).await().run {
            liveData.value = this
        }
}

/**
 * 获取药物用户预设版本号
 */
const val GET_MEDICINE_USER_PRESET_VERSION = "/medicine-usr-preset/fetchVersion"

/**
 * Returns a lambda, so calling this function alone sends nothing until the result is launched.
 */
fun getMedicineUserPresetVersion(currentVersion: Long, liveData: MutableLiveData<PresetVersionEntity>): suspend CoroutineScope.() -> Unit = {
    RxHttp.get("$GET_MEDICINE_USER_PRESET_VERSION?current=$currentVersion")
        .toParser(object : ResponseParser<PresetVersionEntity>() {}).await().run {
            liveData.value = this
        }
}

/**
 * 获取药物系统预设版本号
 */
const val GET_MEDICINE_SYSTEM_PRESET_VERSION = "/medicine-sys-preset/fetchVersion"

/**
 * Completes the set of system version checks for medicine, with language in the query string.
 */
fun getMedicineSystemPresetVersion(currentVersion: Long, language: String, liveData: MutableLiveData<PresetVersionEntity>): suspend CoroutineScope.() -> Unit = {
    RxHttp.get("$GET_MEDICINE_SYSTEM_PRESET_VERSION?current=$currentVersion&language=$language")
        .toParser(object : ResponseParser<PresetVersionEntity>() {}).await().run {
            liveData.value = this
        }
}

/************************************************饮食**********************************************************/
/**
 * 保存饮食用户预设
 */
const val DIET_USER_PRESET_BATCH_SAVE = "/food-usr-preset/batchSaveOrUpdate"

/**
 * Batch saves use postJsonArray, so json is expected to hold a JSON array of user presets rather
 * than an object. The reply is parsed as Any, so callers only learn that the save finished, not a
 * typed result.
 */
fun saveDietUserPreset(json: String, liveData: MutableLiveData<Any>): suspend CoroutineScope.() -> Unit = {
    RxHttp.postJsonArray(DIET_USER_PRESET_BATCH_SAVE)
        .addAll(json)
        .toParser(object : ResponseParser<Any>() {}).await().run {
            // A successful save still writes to liveData, which is what callers can observe to
            // know the call succeeded.
            liveData.value = this
        }
}

/**
 * 获取饮食用户预设
 */
const val GET_DIET_USER_PRESET = "/food-usr-preset/listByPage"

/**
 * User preset lists take no language parameter; the path is sent without a query string and the
 * body comes from json.
 */
fun getDietUserPreset(json: String, liveData: MutableLiveData<BasePagingList<DietUserPresetEntity>>): suspend CoroutineScope.() -> Unit = {
    RxHttp.postJson(GET_DIET_USER_PRESET)
        .addAll(json)
        .toParser(object : ResponseParser<BasePagingList<DietUserPresetEntity>>() {}).await().run {
            // Delivers one page of user presets as a BasePagingList; fetching further pages means
            // launching another lambda with a new json body.
            liveData.value = this
        }
}

/************************************************胰岛素**********************************************************/
/**
 * 获取胰岛素系统预设
 */
const val GET_INSULIN_SYSTEM_PRESET = "/insulin-sys-preset/listByPage"

/**
 * Unlike the other list calls, addAll and toParser are chained on one line, but the request built
 * is the same shape: JSON object body plus language in the query.
 */
fun getInsulinSystemPreset(json: String, language: String, liveData: MutableLiveData<BasePagingList<InsulinSystemPresetEntity>>): suspend CoroutineScope.() -> Unit = {
    RxHttp.postJson("$GET_INSULIN_SYSTEM_PRESET?language=$language")
        .addAll(json).toParser(object : ResponseParser<BasePagingList<InsulinSystemPresetEntity>>() {}).await().run {
            liveData.value = this
        }
}

/**
 * 获取胰岛素用户预设版本号
 */
const val GET_INSULIN_USER_PRESET_VERSION = "/insulin-usr-preset/fetchVersion"

/**
 * Sends only current for the insulin user version check, matching the other user preset checks.
 */
fun getInsulinUserPresetVersion(currentVersion: Long, liveData: MutableLiveData<PresetVersionEntity>): suspend CoroutineScope.() -> Unit = {
    RxHttp.get("$GET_INSULIN_USER_PRESET_VERSION?current=$currentVersion")
        .toParser(object : ResponseParser<PresetVersionEntity>() {}).await().run {
            liveData.value = this
        }
}

/**
 * 保存胰岛素用户预设
 */
const val INSULIN_USER_PRESET_BATCH_SAVE = "/insulin-usr-preset/batchSaveOrUpdate"

/**
 * Sends the insulin user presets as a JSON array body to the batch save path and parses the reply
 * as Any.
 */
fun saveInsulinUserPreset(json: String, liveData: MutableLiveData<Any>): suspend CoroutineScope.() -> Unit = {
    RxHttp.postJsonArray(INSULIN_USER_PRESET_BATCH_SAVE)
        .addAll(json)
        .toParser(object : ResponseParser<Any>() {}).await().run {
            liveData.value = this
        }
}

/**
 * 获取胰岛素用户预设
 */
const val GET_INSULIN_USER_PRESET = "/insulin-usr-preset/listByPage"

/**
 * Fetches one page of insulin user presets using the paging body in json.
 */
fun getInsulinUserPreset(json: String, liveData: MutableLiveData<BasePagingList<InsulinUserPresetEntity>>): suspend CoroutineScope.() -> Unit = {
    RxHttp.postJson(GET_INSULIN_USER_PRESET)
        .addAll(json)
        .toParser(object : ResponseParser<BasePagingList<InsulinUserPresetEntity>>() {}).await().run {
            liveData.value = this
        }
}

/************************************************运动**********************************************************/
/**
 * 保存运动用户预设
 */
const val SPORT_USER_PRESET_BATCH_SAVE = "/exercise-usr-preset/batchSaveOrUpdate"

/**
 * The sport batch save follows the same array body and untyped reply as the diet and insulin
 * saves.
 */
fun saveSportUserPreset(json: String, liveData: MutableLiveData<Any>): suspend CoroutineScope.() -> Unit = {
    RxHttp.postJsonArray(SPORT_USER_PRESET_BATCH_SAVE)
        .addAll(json)
        .toParser(object : ResponseParser<Any>() {}).await().run {
            liveData.value = this
        }
}

/**
 * 获取运动用户预设
 */
const val GET_SPORT_USER_PRESET = "/exercise-usr-preset/listByPage"

/**
 * Fetches one page of sport user presets without a language parameter.
 */
fun getSportUserPreset(json: String, liveData: MutableLiveData<BasePagingList<SportUsrPresetEntity>>): suspend CoroutineScope.() -> Unit = {
    RxHttp.postJson(GET_SPORT_USER_PRESET)
        .addAll(json)
        .toParser(object : ResponseParser<BasePagingList<SportUsrPresetEntity>>() {}).await().run {
            liveData.value = this
        }
}

/************************************************药物**********************************************************/
/**
 * 保存药物用户预设
 */
const val MEDICINE_USER_PRESET_BATCH_SAVE = "/medicine-usr-preset/batchSaveOrUpdate"

/**
 * Sends the medicine user presets as a JSON array body and parses the reply as Any.
 */
fun saveMedicineUserPreset(json: String, liveData: MutableLiveData<Any>): suspend CoroutineScope.() -> Unit = {
    RxHttp.postJsonArray(MEDICINE_USER_PRESET_BATCH_SAVE)
        .addAll(json)
        .toParser(object : ResponseParser<Any>() {}).await().run {
            liveData.value = this
        }
}

/**
 * 获取药物用户预设
 */
const val GET_MEDICINE_USER_PRESET = "/medicine-usr-preset/listByPage"

/**
 * Fetches one page of medicine user presets; a failed await leaves liveData unchanged.
 */
fun getMedicineUserPreset(json: String, liveData: MutableLiveData<BasePagingList<MedicineUsrPresetEntity>>): suspend CoroutineScope.() -> Unit = {
    RxHttp.postJson(GET_MEDICINE_USER_PRESET)
        .addAll(json)
        .toParser(object : ResponseParser<BasePagingList<MedicineUsrPresetEntity>>() {}).await().run {
            liveData.value = this
        }
}

/************************************************CGM**********************************************************/
/**
 * 上传CGM数据
 */
const val API_CGM_RECORD = "/cgm-record"

/**
 * 上传CGM校准数据
 */
const val API_CGM_CAlERATE = "/cgm-cal-record"

/**
 * Ac/Pc数据
 */
const val API_OTHER_RECORD = "/other-record"

/**
 * 获取最新的CGM数据
 */
const val API_CGM__FIRST_RECORD= "/cgm-record/list-recent"


/************************************************事件**********************************************************/
/**
 * 上传饮食事件
 */
const val API_EVENT_DIET = "/diet-record"

/**
 * 上传胰岛素事件
 */
const val API_EVENT_INSULIN = "/insulin-record"

/**
 * 上传运动事件
 */
const val API_EVENT_EXERCIESE = "/exercise-record"

/**
 * 上传药物事件
 */
const val API_EVENT_MEDICATION = "/medication-record"

/**
 * 上传血糖记录
 */
const val API_EVENT_BG_RECORD = "/blood-glucose-record"
