/*
 * Exposes user-account, verification-code, Bg-setting, health, preference, dictionary and CID
 * requests to the UI. Each public method builds a request with a service function from the http
 * packages, gives it the matching LiveData field as the place for its result, and passes the
 * request to doRequest from BaseViewModel. Screens observe the LiveData fields rather than
 * receiving return values. Several fields are shared by more than one method, so an observer sees
 * the latest result of whichever of those calls delivered last.
 */
package com.zenlator.cgms.viewmodel

import androidx.lifecycle.MutableLiveData

import com.zenlator.cgms.entity.CIdInfo
import com.zenlator.cgms.entity.UserProferEntity
import com.zenlator.cgms.entity.http.BaseList
import com.zenlator.cgms.entity.http.EnumBean
import com.zenlator.cgms.entity.objectbox.user.UserEntity
import com.zenlator.cgms.entity.objectbox.user.UserHealthEntity
import com.zenlator.cgms.http.service.dictionary.getGenderDic
import com.zenlator.cgms.http.service.dictionary.getDiabetesTypeDic
import com.zenlator.cgms.http.service.user.getUserHealth
import com.zenlator.cgms.http.service.user.postUserBgSetting
import com.zenlator.cgms.http.service.user.putUserBgSetting
import com.zenlator.cgms.http.service.user.getUserBgSetting
import com.zenlator.cgms.http.service.user.refreshUserToken
import com.zenlator.cgms.http.service.user.registerVerificationCode
import com.zenlator.cgms.http.service.user.loginVerificationCode
import com.zenlator.cgms.http.service.user.changePasswordVerificationCode
import com.zenlator.cgms.http.service.user.changePhoneVerificationCode
import com.zenlator.cgms.http.service.user.login
import com.zenlator.cgms.http.service.user.register
import com.zenlator.cgms.http.service.user.me
import com.zenlator.cgms.http.service.user.changePassword
import com.zenlator.cgms.http.service.user.changePhone
import com.zenlator.cgms.http.service.user.setPassword
import com.zenlator.cgms.http.service.user.getUserPrefence
import com.zenlator.cgms.http.service.user.putUserPrefence
import com.zenlator.cgms.http.service.user.postUserPrefence
import com.zenlator.cgms.http.service.user.getCid
import com.zenlator.cgms.http.service.user.postCid
import com.zenlator.cgms.viewmodel.base.BaseViewModel

class UserViewModel : BaseViewModel() {
    var loginData = MutableLiveData<UserEntity>()
    var registerData = MutableLiveData<UserEntity>()
    /**
     * Shared by getUserPrefence, putUserPrefence and postUserPrefence, so reads and writes of
     * preferences reach the same observers.
     */
    var preferenData = MutableLiveData<BaseList<UserProferEntity>>()
    var verificationData = MutableLiveData<String>()
    var loginCodeData = MutableLiveData<String>()
    /**
     * Shared by changePasswordVerificationCode and changePhoneVerificationCode; the value alone
     * does not say which of the two requests produced it.
     */
    var resetVerificationData = MutableLiveData<String>()
    /**
     * Shared by changePassword and changePhone, despite its name.
     */
    var resetPwdData = MutableLiveData<Any>()
    var setPwdData = MutableLiveData<Any>()
    var refreshToken = MutableLiveData<Any>()
    var meData = MutableLiveData<UserEntity>()
    var genderData = MutableLiveData<BaseList<EnumBean>>()
    var diabetesTypeData = MutableLiveData<BaseList<EnumBean>>()
    var updateUserBg = MutableLiveData<UserHealthEntity>()
    var mUserBg = MutableLiveData<BaseList<UserHealthEntity>>()
    var healthData = MutableLiveData<BaseList<UserHealthEntity>>()
    var getCIdData = MutableLiveData<CIdInfo>()
    var postCIdData = MutableLiveData<Any>()

    fun getUserHealth() {
        doRequest(
            getUserHealth(healthData)
        )

    }

    /**
     * recordID only chooses between creating and updating; it is not passed to either service
     * call, so any id must already be inside json.
     */
    fun updateUserBgSetting(recordID: String?, json: String) {
        // A null or empty id means no setting exists yet: recordID = null or "" goes to
        // postUserBgSetting, while recordID = "r1" goes to putUserBgSetting. Both calls deliver to
        // updateUserBg.
        if (recordID.isNullOrEmpty()) {
            doRequest(
                postUserBgSetting(json, updateUserBg)
            )
        } else {
            doRequest(
                putUserBgSetting(json, updateUserBg)
            )
        }
    }

    fun getUserBgSetting() {
        doRequest(
            getUserBgSetting(mUserBg)
        )
    }

    fun onRefreshToken() {
        doRequest(
            refreshUserToken(refreshToken)
        )
    }

    fun registerVerificationCode(json: String) {
        doRequest(
            registerVerificationCode(json, verificationData)
        )
    }

    fun loginVerificationCode(json: String) {
        doRequest(
            loginVerificationCode(json, loginCodeData)
        )
    }

    fun changePasswordVerificationCode(json: String) {
        doRequest(
            changePasswordVerificationCode(json, resetVerificationData)
        )
    }

    /**
     * Sends its result to resetVerificationData, the same field that
     * changePasswordVerificationCode fills.
     */
    fun changePhoneVerificationCode(json: String) {
        doRequest(
            changePhoneVerificationCode(json, resetVerificationData)
        )
    }

    fun login(json: String) {
        doRequest(
            login(json, loginData)
        )
    }

    fun register(json: String) {
        doRequest(
            register(json, registerData)
        )
    }

    fun me() {
        doRequest(
            me(meData)
        )
    }

    fun changePassword(json: String) {
        doRequest(
            changePassword(json, resetPwdData)
        )
    }

    /**
     * Sends its result to resetPwdData, the same field that changePassword fills.
     */
    fun changePhone(json: String) {
        doRequest(
            changePhone(json, resetPwdData)
        )
    }

    fun setPassword(json: String) {
        doRequest(
            setPassword(json, setPwdData)
        )
    }

    fun getGenderDic() {
        doRequest(getGenderDic(genderData))
    }

    fun getDiabetesTypeDic() {
        doRequest(getDiabetesTypeDic(diabetesTypeData))
    }

    /**
     * The first argument is a fixed empty string, so this call takes no input from the caller.
     */
    fun getUserPrefence() {
        doRequest(
            getUserPrefence("", preferenData)
        )
    }

    fun putUserPrefence(json: String) {
        doRequest(
            putUserPrefence(json, preferenData)
        )
    }

    /**
     * Shares preferenData with putUserPrefence; the choice between post and put is left to the
     * caller here, unlike updateUserBgSetting.
     */
    fun postUserPrefence(json: String) {
        doRequest(
            postUserPrefence(json, preferenData)
        )
    }

    /**
     * The service function takes the LiveData first and json second, the reverse of the other
     * request builders in this class.
     */
    fun getCid(json: String) {
        doRequest(
            getCid(getCIdData, json)
        )
    }

    /**
     * Fills postCIdData, which is kept apart from getCIdData.
     */
    fun postCid(json: String) {
        doRequest(
            postCid(json, postCIdData)
        )
    }
}
