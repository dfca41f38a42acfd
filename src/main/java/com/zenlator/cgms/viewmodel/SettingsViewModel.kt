/*
 * Gives the settings and profile screens one method per server call. Each method hands the
 * matching service function one of the LiveData fields below, plus any JSON, map or file input,
 * and passes the request it returns to doRequest from BaseViewModel. Screens observe the fields
 * and trigger the methods. No method here reads a field or returns a value, so the only link
 * between a call and its result is which field that call is given. Both user-info update paths are
 * given updateUser, so an observer cannot tell which request fed it.
 */
package com.zenlator.cgms.viewmodel

import androidx.lifecycle.MutableLiveData

import com.zenlator.cgms.entity.AvatarBase64Entity
import com.zenlator.cgms.entity.DiabetesEnum
import com.zenlator.cgms.entity.UserProfileEntity
import com.zenlator.cgms.entity.WelfareInfo
import com.zenlator.cgms.entity.http.BaseList
import com.zenlator.cgms.entity.http.BasePagingList
import com.zenlator.cgms.entity.http.EnumBean
import com.zenlator.cgms.entity.objectbox.preset.disease.OtherDisease
import com.zenlator.cgms.entity.objectbox.user.UserEntity
import com.zenlator.cgms.entity.objectbox.user.UserHealthEntity
import com.zenlator.cgms.http.service.dictionary.getAvatarBase64
import com.zenlator.cgms.http.service.dictionary.getDiabetesEnum
import com.zenlator.cgms.http.service.dictionary.getDiabetesTypeDic
import com.zenlator.cgms.http.service.dictionary.getGenderDic
import com.zenlator.cgms.http.service.dictionary.getOtherDiseaseSystem
import com.zenlator.cgms.http.service.dictionary.getOtherDiseaseUser
import com.zenlator.cgms.http.service.dictionary.getResidencyCountry
import com.zenlator.cgms.http.service.dictionary.getUserProfile
import com.zenlator.cgms.http.service.dictionary.onDeleteUser
import com.zenlator.cgms.http.service.dictionary.saveUserOtherDiseasePreset
import com.zenlator.cgms.http.service.dictionary.saveUserProfile
import com.zenlator.cgms.http.service.dictionary.uploadDeviceInfo
import com.zenlator.cgms.http.service.user.getUserHealth
import com.zenlator.cgms.http.service.user.me
import com.zenlator.cgms.http.service.user.updateUserInfo
import com.zenlator.cgms.http.service.user.updateUserInfoPut
import com.zenlator.cgms.http.service.user.getAccessReport
import com.zenlator.cgms.http.service.user.updateAvator
import com.zenlator.cgms.http.service.user.postCid
import com.zenlator.cgms.http.service.user.postFeedBack
import com.zenlator.cgms.viewmodel.base.BaseViewModel

import java.io.File
import java.util.LinkedHashMap

/**
 * Most methods share a name with the imported service function they call. Each inner call still
 * binds to the import because the member's parameter list does not fit the arguments, so the
 * member is not applicable and resolution moves on to the imports. Adding a member overload whose
 * parameters do fit would turn that call into recursion.
 */
class SettingsViewModel : BaseViewModel() {
    var genderData: MutableLiveData<BaseList<EnumBean>> = MutableLiveData()
    var diabetesTypeData: MutableLiveData<BaseList<EnumBean>> = MutableLiveData()
    var meData: MutableLiveData<UserEntity> = MutableLiveData()
    /**
     * Given to both branches of updateUserInfo, the POST-style call and the Put call alike.
     */
    var updateUser: MutableLiveData<UserHealthEntity> = MutableLiveData()
    var updateAvator: MutableLiveData<UserHealthEntity> = MutableLiveData()
    /**
     * Shares its name with the deleteUser method. Kotlin keeps the two apart, and the bare name
     * passed to onDeleteUser refers to this property.
     */
    var deleteUser: MutableLiveData<Any> = MutableLiveData()
    var healthData: MutableLiveData<BaseList<UserHealthEntity>> = MutableLiveData()
    var postCIdData: MutableLiveData<Any> = MutableLiveData()
    var advertData: MutableLiveData<WelfareInfo> = MutableLiveData()
    var assessReport: MutableLiveData<String> = MutableLiveData()
    var feedBack: MutableLiveData<Any> = MutableLiveData()
    var getProfileData: MutableLiveData<UserProfileEntity> = MutableLiveData()
    var saveProfileData: MutableLiveData<UserProfileEntity> = MutableLiveData()
    var getDiabetesEnumData: MutableLiveData<DiabetesEnum> = MutableLiveData()
    var userDiseaseData: MutableLiveData<BasePagingList<OtherDisease>> = MutableLiveData()
    var systemDiseaseData: MutableLiveData<BasePagingList<OtherDisease>> = MutableLiveData()
    var userDiseasePresetData: MutableLiveData<BasePagingList<OtherDisease>> = MutableLiveData()
    var avatarBase64Data: MutableLiveData<AvatarBase64Entity> = MutableLiveData()
    var uploadDeviceInfoData: MutableLiveData<Any> = MutableLiveData()
    var residencyCountryData : MutableLiveData<String> = MutableLiveData()

    /**
     * 获取用户参与国家
     */
    fun getResidencyCountry(){
        doRequest(getResidencyCountry(residencyCountryData))
    }

    /**
     * 上传deviceinfo
     */
    fun uploadDeviceInfo(json: String) {
        doRequest(uploadDeviceInfo(json, uploadDeviceInfoData))
    }

    /**
     * Get user custom diseases
     *
     * @param json
     */
    fun getUserDisease(json: String) {
        doRequest(getOtherDiseaseUser(json, userDiseaseData))
    }

    /**
     * Get system custom diseases
     *
     * @param json
     */
    fun getSystemDisease(json: String, language: String) {
        // Only the system list passes a language alongside the JSON; getUserDisease sends JSON
        // alone.
        doRequest(getOtherDiseaseSystem(json, language, systemDiseaseData))
    }

    /**
     * get Diabetes data dictionary
     *
     */
    fun getDiabetesEnum() {
        doRequest(getDiabetesEnum(getDiabetesEnumData))
    }

    /**
     * 获取头像预设
     */
    fun getAvatarBase64() {
        doRequest(getAvatarBase64(avatarBase64Data))
    }

    /**
     * Get user health profile
     *
     */
    fun getProfile() {
        doRequest(getUserProfile(getProfileData))
    }

    /**
     * Save user health profile
     *
     */
    fun saveProfile(json: String) {
        doRequest(saveUserProfile(json, saveProfileData))
    }

    /**
     * Save custom disease
     *
     * @param json
     */
    fun saveUserOtherDiseasePreset(json: String) {
        // The save result goes to userDiseasePresetData, a field separate from userDiseaseData, so
        // observers of the user list are not handed the save response.
        doRequest(saveUserOtherDiseasePreset(json, userDiseasePresetData))
    }

    /**
     * delete user
     *
     * @param json
     */
    fun deleteUser(json: String) {
        doRequest(onDeleteUser(json, deleteUser))
    }

    /**
     * get gender data dictionary
     *
     */
    fun getGenderDic() {
        doRequest(getGenderDic(genderData))
    }

    /**
     *  get diabetes data dictionary
     *
     */
    fun getDiabetesTypeDic() {
        doRequest(getDiabetesTypeDic(diabetesTypeData))
    }

    /**
     * Get basic information we currently log in with
     *
     */
    fun me() {
        doRequest(me(meData))
    }

    /**
     * update/edit user info
     *
     */
    fun updateUserInfo(recordID: String?, json: String) {
        // isNullOrEmpty treats null and "" alike, so both take the updateUserInfo call, while any
        // other value, such as "42", takes updateUserInfoPut. recordID only chooses the path and
        // is not itself passed on.
        if (recordID.isNullOrEmpty()) {
            doRequest(updateUserInfo(json, updateUser))
        } else {
            doRequest(updateUserInfoPut(json, updateUser))
        }
    }

    /**
     * assess Report
     *
     * @param params
     */
    fun assessReport(params: LinkedHashMap<String, String>) {
        // LinkedHashMap iterates in insertion order, so the parameters reach getAccessReport in
        // the order the caller put them.
        doRequest(getAccessReport(params, assessReport))
    }

    /**
     * update avator
     *
     * @param file
     */
    fun updateAvator(file: File) {
        // updateAvator appears twice here. The first is the imported two-argument service function
        // and the second is this class's property of that name.
        doRequest(updateAvator(file, updateAvator))
    }

    /**
     * Get user's health profile
     *
     */
    fun getUserHealth() {
        doRequest(getUserHealth(healthData))
    }

    /**
     * Push push id to server
     *
     * @param json
     */
    fun postCid(json: String) {
        doRequest(postCid(json, postCIdData))
    }

    /**
     * feedBack
     *
     * @param map
     * @param files
     */
    fun postFeedBack(map: Map<String, String>, files: List<File>) {
        // Text fields and attachments travel in one request; an empty files list is passed on as
        // it is.
        doRequest(postFeedBack(map, files, feedBack))
    }
}
