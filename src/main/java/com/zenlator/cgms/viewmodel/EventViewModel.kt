/*
 * Exposes request methods for an exercise intensity dictionary and for diet, insulin, sport and
 * medicine presets, each paired with its own MutableLiveData field. Every method passes its
 * arguments and one of these fields to the same-named imported function, then hands that call's
 * result to doRequest from BaseViewModel. The four preset groups repeat one shape: system list,
 * user list, user version, system version, save, plus a second system-list field.
 */
package com.zenlator.cgms.viewmodel

import androidx.lifecycle.MutableLiveData
import com.zenlator.cgms.entity.PresetVersionEntity
import com.zenlator.cgms.entity.http.BaseList
import com.zenlator.cgms.entity.http.BasePagingList
import com.zenlator.cgms.entity.http.EnumBean
import com.zenlator.cgms.entity.objectbox.event.EventEntity
import com.zenlator.cgms.entity.objectbox.preset.MedicineSysPresetEntity
import com.zenlator.cgms.entity.objectbox.preset.MedicineUsrPresetEntity
import com.zenlator.cgms.entity.objectbox.preset.SportSysPresetEntity
import com.zenlator.cgms.entity.objectbox.preset.SportUsrPresetEntity
import com.zenlator.cgms.entity.objectbox.preset.diet.DietSystemPresetEntity
import com.zenlator.cgms.entity.objectbox.preset.diet.DietUserPresetEntity
import com.zenlator.cgms.entity.objectbox.preset.insulin.InsulinSystemPresetEntity
import com.zenlator.cgms.entity.objectbox.preset.insulin.InsulinUserPresetEntity
import com.zenlator.cgms.fragment.event2.EventParameterManager
import com.zenlator.cgms.http.service.dictionary.*
import com.zenlator.cgms.http.service.event.*
import com.zenlator.cgms.viewmodel.base.BaseViewModel

class EventViewModel : BaseViewModel() {
    /**
     * The owner must assign this before the first read, since reading a lateinit property earlier
     * throws UninitializedPropertyAccessException; no method in this class reads it.
     */
    lateinit var periodMgr: EventParameterManager

    /**
     * These fields are var, so assigning a new MutableLiveData leaves observers attached to the
     * old instance, which then gets no further updates.
     */
    var exerciseIntensityData = MutableLiveData<BaseList<EnumBean>>()
    fun getExerciseIntensityDic() {
        // This member takes no parameters, so a call with one argument cannot resolve to it;
        // Kotlin picks the imported top-level function instead of recursing. The same holds for
        // every method below, because each imported function takes exactly one more parameter than
        // the member that calls it.
        doRequest(getExerciseIntensityDic(exerciseIntensityData))
    }

    var eventData = MutableLiveData<BaseList<EventEntity>>()

    var userDietPresetData = MutableLiveData<BasePagingList<DietUserPresetEntity>>()
    var systemDietPresetData = MutableLiveData<BasePagingList<DietSystemPresetEntity>>()
    var userDietPresetVersionData = MutableLiveData<PresetVersionEntity>()
    var systemDietPresetVersionData = MutableLiveData<PresetVersionEntity>()
    var dietPresetSaveData = MutableLiveData<Any>()
    /**
     * System preset requests take a language argument and user preset requests do not; json is
     * forwarded unchanged.
     */
    fun getDietSystemPreset(json: String, language: String) {
        doRequest(getDietSystemPreset(json, language, systemDietPresetData))
    }
    fun getDietUserPreset(json: String) {
        doRequest(getDietUserPreset(json, userDietPresetData))
    }
    /**
     * Version lookups take a Long current value, and user and system results go to separate
     * fields, so the two kinds of version result never share one LiveData.
     */
    fun getDietUserPresetVersion(current: Long) {
        doRequest(getDietUserPresetVersion(current, userDietPresetVersionData))
    }
    fun getDietSystemPresetVersion(current: Long, language: String) {
        doRequest(getDietSystemPresetVersion(current, language, systemDietPresetVersionData))
    }
    /**
     * The save result is typed Any, so observers get no specific payload type from this field and
     * must cast if they need one.
     */
    fun saveDietUserPreset(json: String) {
        doRequest(saveDietUserPreset(json, dietPresetSaveData))
    }

    /**
     * This uses the same imported function as getDietSystemPreset but passes its own LiveData, so
     * callers of the two methods observe distinct instances.
     */
    var systemDietPresetJson = MutableLiveData<BasePagingList<DietSystemPresetEntity>>()
    fun getDietSystemPresetJson(json: String, language: String) {
        doRequest(getDietSystemPreset(json, language, systemDietPresetJson))
    }


    /**
     * The insulin, sport and medicine groups below mirror the diet group method for method, each
     * with one LiveData per request kind.
     */
    var systemInsulinPresetData = MutableLiveData<BasePagingList<InsulinSystemPresetEntity>>()
    var userInsulinPresetData = MutableLiveData<BasePagingList<InsulinUserPresetEntity>>()
    var userInsulinPresetVersionData = MutableLiveData<PresetVersionEntity>()
    var systemInsulinPresetVersionData = MutableLiveData<PresetVersionEntity>()
    var insulinPresetSaveData = MutableLiveData<Any>()
    fun getInsulinSystemPreset(json: String, language: String) {
        doRequest(getInsulinSystemPreset(json, language, systemInsulinPresetData))
    }
    fun getInsulinUserPreset(json: String) {
        doRequest(getInsulinUserPreset(json, userInsulinPresetData))
    }
    fun getInsulinUserPresetVersion(current: Long) {
        doRequest(getInsulinUserPresetVersion(current, userInsulinPresetVersionData))
    }
    fun getInsulinSystemPresetVersion(current: Long, language: String) {
        doRequest(getInsulinSystemPresetVersion(current, language, systemInsulinPresetVersionData))
    }
    fun saveInsulinUserPreset(json: String) {
        doRequest(saveInsulinUserPreset(json, insulinPresetSaveData))
    }
    /**
     * Like systemDietPresetJson, this is a second target for the system insulin request, kept
     * apart from systemInsulinPresetData.
     */
    var systemInsulinPresetJson = MutableLiveData<BasePagingList<InsulinSystemPresetEntity>>()
    fun getInsulinSystemPresetJson(json: String, language: String) {
        doRequest(getInsulinSystemPreset(json, language, systemInsulinPresetJson))
    }

    var systemSportPresetData = MutableLiveData<BasePagingList<SportSysPresetEntity>>()
    var userSportPresetData = MutableLiveData<BasePagingList<SportUsrPresetEntity>>()
    var userSportPresetVersionData = MutableLiveData<PresetVersionEntity>()
    var systemSportPresetVersionData = MutableLiveData<PresetVersionEntity>()
    var sportPresetSaveData = MutableLiveData<Any>()
    fun getSportSystemPreset(json: String, language: String) {
        doRequest(getSportSystemPreset(json, language, systemSportPresetData))
    }
    fun getSportUserPreset(json: String) {
        doRequest(getSportUserPreset(json, userSportPresetData))
    }
    fun getSportUserPresetVersion(current: Long) {
        doRequest(getSportUserPresetVersion(current, userSportPresetVersionData))
    }
    fun getSportSystemPresetVersion(current: Long, language: String) {
        doRequest(getSportSystemPresetVersion(current, language, systemSportPresetVersionData))
    }
    fun saveSportUserPreset(json: String) {
        doRequest(saveSportUserPreset(json, sportPresetSaveData))
    }
    /**
     * This is a second target for the system sport request, separate from systemSportPresetData.
     */
    var systemSportPresetJson = MutableLiveData<BasePagingList<SportSysPresetEntity>>()
    fun getSportSystemPresetJson(json: String, language: String) {
        doRequest(getSportSystemPreset(json, language, systemSportPresetJson))
    }

    var systemMedicinePresetData = MutableLiveData<BasePagingList<MedicineSysPresetEntity>>()
    var userMedicinePresetData = MutableLiveData<BasePagingList<MedicineUsrPresetEntity>>()
    var userMedicinePresetVersionData = MutableLiveData<PresetVersionEntity>()
    var systemMedicinePresetVersionData = MutableLiveData<PresetVersionEntity>()
    var medicinePresetSaveData = MutableLiveData<Any>()
    fun getMedicineSystemPreset(json: String, language: String) {
        doRequest(getMedicineSystemPreset(json, language, systemMedicinePresetData))
    }
    fun getMedicineUserPreset(json: String) {
        doRequest(getMedicineUserPreset(json, userMedicinePresetData))
    }
    fun getMedicineUserPresetVersion(current: Long) {
        doRequest(getMedicineUserPresetVersion(current, userMedicinePresetVersionData))
    }
    fun getMedicineSystemPresetVersion(current: Long, language: String) {
        doRequest(getMedicineSystemPresetVersion(current, language, systemMedicinePresetVersionData))
    }
    fun saveMedicineUserPreset(json: String) {
        doRequest(saveMedicineUserPreset(json, medicinePresetSaveData))
    }
    /**
     * This is a second target for the system medicine request, kept apart from
     * systemMedicinePresetData.
     */
    var systemMedicinePresetJson = MutableLiveData<BasePagingList<MedicineSysPresetEntity>>()
    fun getMedicineSystemPresetJson(json: String, language: String) {
        doRequest(getMedicineSystemPreset(json, language, systemMedicinePresetJson))
    }
}
