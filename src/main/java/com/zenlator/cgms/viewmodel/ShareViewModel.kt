/*
 * Backs the data-sharing screens. Each method passes optional JSON and one LiveData field to a
 * share service function and hands the request to doRequest from BaseViewModel. Authorizing,
 * cancelling and both alias calls are all given authorData, so an observer of that field may see
 * the result of any of the four and must track which call it started. Checks, user lists, follow
 * lists, adverts and QR codes each have their own field.
 */
package com.zenlator.cgms.viewmodel

import androidx.lifecycle.MutableLiveData

import com.zenlator.cgms.entity.QrCodeInfo
import com.zenlator.cgms.entity.ShareUserEntity
import com.zenlator.cgms.entity.WelfareInfo
import com.zenlator.cgms.entity.http.BaseList
import com.zenlator.cgms.entity.objectbox.user.UserEntity
import com.zenlator.cgms.http.service.share.findUser
import com.zenlator.cgms.http.service.share.getAuthorList
import com.zenlator.cgms.http.service.share.getFollowList
import com.zenlator.cgms.http.service.share.onAuthorToUser
import com.zenlator.cgms.http.service.share.onAuthorCancelUser
import com.zenlator.cgms.http.service.share.onAuthorCheck
import com.zenlator.cgms.http.service.share.onAuthorAlias
import com.zenlator.cgms.http.service.share.onFollowAlias
import com.zenlator.cgms.http.service.share.getAdvertQuest
import com.zenlator.cgms.http.service.share.getQrCode
import com.zenlator.cgms.viewmodel.base.BaseViewModel

class ShareViewModel : BaseViewModel() {
    var deviceListData: MutableLiveData<UserEntity> = MutableLiveData()
    /**
     * Shared by onAuthorizeTo, onAuthorizeCancel, onAuthorizeAlias and onFollowAlias.
     */
    var authorData: MutableLiveData<Any> = MutableLiveData()
    var authorCheck: MutableLiveData<ShareUserEntity> = MutableLiveData()
    var userList: MutableLiveData<BaseList<ShareUserEntity>> = MutableLiveData()
    var followList: MutableLiveData<BaseList<ShareUserEntity>> = MutableLiveData()
    var advertData: MutableLiveData<WelfareInfo> = MutableLiveData()
    var pushData : MutableLiveData<Any> = MutableLiveData()
    var isLookData : MutableLiveData<Any> = MutableLiveData()
    var qrCodeData: MutableLiveData<QrCodeInfo> = MutableLiveData()

    /**
     * find User
     *
     * @param json
     */
    fun onFindUser(json: String) {
        // findUser is given deviceListData, a UserEntity field, as its target rather than one of
        // the share lists.
        doRequest(findUser(json, deviceListData))
    }

    /**
     * get User List
     *
     */
    fun getAuthorList() {
        // The zero-argument member and the imported function share a name, but this one-argument
        // call binds to the import.
        doRequest(getAuthorList(userList))
    }

    /**
     * get followed users
     *
     */
    fun getFollowUser() {
        doRequest(getFollowList(followList))
    }

    /**
     * onAuthorize to User
     *
     * @param json
     */
    fun onAuthorizeTo(json: String) {
        doRequest(onAuthorToUser(json, authorData))
    }

    /**
     * cancel authorization
     *
     * @param json
     */
    fun onAuthorizeCancel(json: String) {
        doRequest(onAuthorCancelUser(json, authorData))
    }

    /**
     * onAuthorize check
     *
     * @param json
     */
    fun onAuthorizeCheck(json: String) {
        doRequest(onAuthorCheck(json, authorCheck))
    }

    /**
     * Set alias
     *
     * @param json
     */
    fun onAuthorizeAlias(json: String) {
        doRequest(onAuthorAlias(json, authorData))
    }

    /**
     * Set alias
     *
     * @param json
     */
    fun onFollowAlias(json: String) {
        // Differs from onAuthorizeAlias only in the service function it calls; both are given
        // authorData.
        doRequest(onFollowAlias(json, authorData))
    }

    /**
     * get Advert
     *
     */
    fun getAdvert() {
        doRequest(getAdvertQuest(advertData))
    }

    /**
     * get QRCode
     *
     */
    fun getQrCode(json: String) {
        doRequest(getQrCode(json, qrCodeData))
    }
}
