/*
 * Keeps the signed-in user's state in one process-wide instance. Login flags, token, user id,
 * phone and name parts are read from and written to MMKV keys, while health thresholds, CGM
 * history and transmitter records live in ObjectBox boxes opened once at construction. The
 * companion caches the token and user id and holds the selected shared user, which
 * getCurrentDisplayId prefers over the own id and updateShareEntity fills from a fetched history
 * page. Device lists observed from DeviceViewModel are merged into the transmitter box by serial
 * number before TransmitterManager reloads. onUserExit clears preferences, caches, boxes, chart
 * sets and the default controller in one main-thread coroutine.
 */
package com.zenlator.cgms.manager

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProviders
import com.zenlator.cgms.CgmsApplication
import com.zenlator.cgms.constants.Constant
import com.zenlator.cgms.data.repository.LocalRepository
import com.zenlator.cgms.entity.UserProfileEntity
import com.zenlator.cgms.entity.ShareUserEntity
import com.zenlator.cgms.entity.http.BaseList
import com.zenlator.cgms.entity.http.BasePageList
import com.zenlator.cgms.entity.objectbox.TransmitterEntity
import com.zenlator.cgms.entity.objectbox.TransmitterEntity_
import com.zenlator.cgms.entity.objectbox.event.CgmHistoryEntity
import com.zenlator.cgms.entity.objectbox.event.CgmHistoryEntity_
import com.zenlator.cgms.entity.objectbox.user.UserHealthEntity
import com.zenlator.cgms.entity.objectbox.user.UserHealthEntity_
import com.zenlator.cgms.util.LogUtils
import com.zenlator.cgms.util.MMKVUtil
import com.zenlator.cgms.viewmodel.DeviceViewModel
import com.rxlife.coroutine.RxLifeScope
import com.tencent.mmkv.MMKV
import io.objectbox.Box
import io.objectbox.query.QueryBuilder
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The constructor is private, so the only instance is the one the companion builds. The boxes come
 * from CgmsApplication.boxStore, which must already exist when the companion is first touched.
 */
class UserInfoManager private constructor() {

    /**
     * Public so other code can query CGM history directly; updateShareEntity uses it as the local
     * fallback for the shared user's latest record.
     */
    val entityBox: Box<CgmHistoryEntity>

    private val transmitterBox: Box<TransmitterEntity>
    private val healthBox: Box<UserHealthEntity>

    init {
        entityBox = CgmsApplication.boxStore.boxFor(CgmHistoryEntity::class.java)
        transmitterBox = CgmsApplication.boxStore.boxFor(TransmitterEntity::class.java)
        healthBox = CgmsApplication.boxStore.boxFor(UserHealthEntity::class.java)
    }

    companion object {
        fun instance(): UserInfoManager {
            return instance
        }

        private val instance = UserInfoManager()
        private var userId = ""
        /**
         * Loaded lazily by getUserToken. Once it is non-null, MMKV is not read again until
         * onUserExit sets it back to null.
         */
        private var userToken: String? = null

        var listUser: BaseList<ShareUserEntity>? = null
        @JvmName("setListUserOf") fun setListUser(list: BaseList<ShareUserEntity>?) { listUser = list }

        /**
         * Volatile so that a shared user selected on one thread is seen by getCurrentDisplayId and
         * updateShareEntity on other threads; JvmField exposes it to Java as a plain static field.
         */
        @Volatile
        @JvmField
        var shareUserEntity: ShareUserEntity? = null

        fun getShareUserEntity(): ShareUserEntity? = shareUserEntity

        fun setShareUserEntity(entity: ShareUserEntity?) {
            shareUserEntity = entity
        }
    }

    /**
     * Upserts by the entity's string id inside an asynchronous transaction. If a stored row has
     * the same id, compared case-insensitively, its idx is copied over so put overwrites that row
     * instead of inserting a second one. A null id skips the lookup, and put then stores the
     * entity with the idx it already carries.
     */
    fun updateHealth(healthEntity: UserHealthEntity) {
        var oldEntity: UserHealthEntity? = null
        CgmsApplication.boxStore.runInTxAsync(
            {
                val id = healthEntity.id
                oldEntity = id?.let {
                    healthBox.query().equal(
                        UserHealthEntity_.id,
                        it,
                        QueryBuilder.StringOrder.CASE_INSENSITIVE
                    )
                        .build().findUnique()
                }
                if (oldEntity != null) {
                    healthEntity.idx = oldEntity!!.idx
                }

                healthBox.put(healthEntity)
            },
            { result: Void?, error: Throwable? -> }
        )
    }

    /**
     * Only the first stored health row is changed: type 0 sets glucoseUpper, type 1 sets
     * glucoseLower, and any other type writes the row back unchanged. If no row is stored, nothing
     * happens.
     */
    suspend fun updateHealthAlert(type: Int, value: Float) {
        withContext(Dispatchers.IO) {
            val query = healthBox.all
            if (query != null && query.size > 0) {
                val healthEntity = query[0]
                if (type == 0) {
                    healthEntity.glucoseUpper = value
                }
                if (type == 1) {
                    healthEntity.glucoseLower = value
                }
                healthBox.put(healthEntity)
            }
        }
    }

    /**
     * Does nothing when no shared user is selected. Otherwise it copies deviceSn, startUp and et
     * from the page into that user. lastData takes the page's last record unless the page is empty
     * or that record has eventWarning -1.
     */
    suspend fun updateShareEntity(result: BasePageList<CgmHistoryEntity>) {
        withContext(Dispatchers.IO) {
            shareUserEntity?.let {
                // Fallback record: the local history row with the highest idx whose eventWarning
                // is null or not -1. This can be null when no row qualifies.
                val entity = entityBox.query()
                    .isNull(CgmHistoryEntity_.eventWarning).or()
                    .notEqual(CgmHistoryEntity_.eventWarning, -1)
                    .orderDesc(CgmHistoryEntity_.idx)
                    .build().findFirst()
                it.sn = result.deviceSn
                it.startUp = result.startUp
                it.et = result.et
                if (result.records.isEmpty() || result.records[result.records.size - 1].eventWarning == -1) {
                    it.lastData = entity
                } else {
                    it.lastData = result.records[result.records.size - 1]
                }
            }

        }

    }

    /**
     * Copies the first health row's bounds into Constant.hyper_value and Constant.hypo_value
     * inside a new RxLifeScope coroutine. A null bound leaves its constant as it was. The method
     * returns before the coroutine runs.
     */
    fun getUserHealth() {
        RxLifeScope().launch {
            val query = healthBox.all
            if (query != null && query.size > 0) {
                if (query[0].glucoseUpper != null) {
                    Constant.hyper_value = query[0].glucoseUpper!!
                }
                if (query[0].glucoseLower != null) {
                    Constant.hypo_value = query[0].glucoseLower!!
                }
            }

        }
    }

    fun isLogin(): Boolean {
        return hasLogin()
    }

    /**
     * Depends only on the token being present. It is independent of the "has_login" flag that
     * login sets and hasLogin reads.
     */
    fun hasRequestLogin(): Boolean {
        return !getUserToken().isNullOrEmpty()
    }

    fun hasLogin(): Boolean {
        return MMKV.defaultMMKV().decodeBool("has_login", false)
    }

    fun setMobile(mobile: String?) {
        mobile?.let { MMKV.defaultMMKV().encode("mobile_num", it) }
    }

    fun setNickName(nick: String?) {
        nick?.let { MMKVUtil.encodeString("NickName", it) }
    }

    /**
     * The username is stored as the phone under "mobile_num". The time is saved in epoch
     * milliseconds, which getLastLoginTime returns, or 0 if it was never set.
     */
    fun login(username: String) {
        MMKV.defaultMMKV().encode("mobile_num", username)
        MMKV.defaultMMKV().encode("has_login", true)
        MMKV.defaultMMKV().encode("LAST_LOGIN_TIME", System.currentTimeMillis())
    }


    fun getLastLoginTime(): Long {
        return MMKV.defaultMMKV().decodeLong("LAST_LOGIN_TIME", 0L)
    }

    /**
     * The key is "deviceMode" joined with the serial, so serial "A1" uses "deviceModeA1". getMode
     * reads the same key and returns 0x0E when the key is absent.
     */
    fun saveMode(sn: String, mode: Int) {
        MMKV.defaultMMKV().encode("deviceMode" + sn, mode)
    }

    fun getMode(sn: String, mode: Int): Int {
        return MMKV.defaultMMKV().decodeInt("deviceMode" + sn, 0x0E)
    }


    /**
     * updateDateBase sets this flag, and nothing here resets it; onUserExit leaves it in place.
     */
    fun getUpdateDateBase(): Boolean {
        return MMKV.defaultMMKV().decodeBool("UPDATE_DATABASE_V2", false)
    }

    /**
     * A Kotlin property's getter would have the JVM name getUpdateDateBase and clash with the
     * explicit function. The JvmName gives it another name, and userId, currentDisplayId and phone
     * use the same pattern.
     */
    val updateDateBase: Boolean
        @JvmName("updateDateBaseDone") get() = getUpdateDateBase()

    fun updateDateBase() {
        MMKV.defaultMMKV().encode("UPDATE_DATABASE_V2", true)
    }

    fun getUserToken(): String? {
        if (userToken == null) {
            userToken = MMKV.defaultMMKV().decodeString("token")
        }
        return userToken
    }

    val userId: String
        @JvmName("userId") get() = getUserId()

    /**
     * Reads "userId" from MMKV on every call, with "" when the key is missing, and refreshes the
     * companion cache with that value.
     */
    fun getUserId(): String {
        Companion.userId = MMKV.defaultMMKV().decodeString("userId", "")!!
        return Companion.userId
    }

    val currentDisplayId: String
        @JvmName("currentDisplayId") get() = getCurrentDisplayId()

    /**
     * A selected shared user always wins. If that user's id is null, the result is "" rather than
     * the own user id.
     */
    @Synchronized
    fun getCurrentDisplayId(): String {
        return if (shareUserEntity != null) {
            shareUserEntity?.id ?: ""
        } else {
            getUserId()
        }
    }

    val phone: String
        @JvmName("phone") get() = getPhone()

    /**
     * getFullName reads back the profile that LocalRepository saves here.
     */
    suspend fun updateProfile(entity: UserProfileEntity) = LocalRepository.saveUserProfile(entity)

    fun getPhone(): String {
        return MMKV.defaultMMKV().decodeString("mobile_num", "")!!
    }

    /**
     * For each non-null device emitted, the IO step reuses the idx of a stored transmitter with
     * the same serial, compared case-insensitively, so put updates that row instead of duplicating
     * it. TransmitterManager then reloads, and onCallback runs afterwards. The observer lives as
     * long as the activity's lifecycle, so every later emission repeats the whole sequence,
     * including onCallback.
     */
    fun onUserLogin(context: FragmentActivity, onCallback: () -> Unit) {
        val deviceViewModel = ViewModelProviders.of(context)[DeviceViewModel::class.java]
        deviceViewModel.getDevice()
        deviceViewModel.deviceListData.observe(context as LifecycleOwner) {
            it?.let { t ->
                RxLifeScope().launch {
                    withContext(Dispatchers.IO) {
                        val entity2 = transmitterBox.query()
                            .equal(TransmitterEntity_.deviceSn, t.deviceSn, QueryBuilder.StringOrder.CASE_INSENSITIVE)
                            .build()
                            .findUnique()
                        if (entity2 != null) {
                            t.idx = entity2.idx
                        }
                        transmitterBox.put(t)
                        TransmitterManager.instance().load()
                    }
                    onCallback()
                }

            }
        }
    }

    /**
     * Works like onUserLogin but skips devices with a null serial. It also keeps the stored
     * accessId and stamps the current Constant thresholds onto the device. There is no callback.
     */
    fun getDeviceList(context: FragmentActivity) {
        val deviceViewModel = ViewModelProviders.of(context)[DeviceViewModel::class.java]
        deviceViewModel.getDevice()
        RxLifeScope().launch {
            deviceViewModel.deviceListData.observe(context as LifecycleOwner) {
                RxLifeScope().launch {
                    it?.let { t ->
                        if (t.deviceSn != null) {
                            val entity = transmitterBox.query()
                                .equal(TransmitterEntity_.deviceSn, t.deviceSn, QueryBuilder.StringOrder.CASE_INSENSITIVE)
                                .build()
                                .findUnique()
                            if (entity != null) {
                                t.idx = entity.idx
                                t.accessId = entity.accessId
                            }
                            t.hyperThreshold = Constant.hyper_value
                            t.hypoThreshold = Constant.hypo_value
                            transmitterBox.put(t)
                            TransmitterManager.instance().load()
                        }
                    }
                }
            }
        }
    }

    /**
     * The MMKV keys are removed synchronously before the coroutine starts. The coroutine then
     * clears in-memory caches and deletes health rows on IO. It detaches the default controller
     * before deleting transmitter rows and clearing TransmitterManager. The method returns before
     * any of this finishes.
     */
    fun onUserExit() {
        MMKV.defaultMMKV().removeValueForKey("mobile_num")
        MMKV.defaultMMKV().removeValueForKey("has_login")
        MMKV.defaultMMKV().removeValueForKey("userId")
        MMKV.defaultMMKV().removeValueForKey("token")
        MMKV.defaultMMKV().removeValueForKey("Hyper")
        MMKV.defaultMMKV().removeValueForKey("Hypo")
        CoroutineScope(CoroutineName("user_logout") + Dispatchers.Main).launch {
            Companion.userId = ""
            listUser = null
            // With the cache set to null, the next getUserToken reads MMKV again, where "token"
            // has already been removed.
            userToken = null
            shareUserEntity = null
            withContext(Dispatchers.IO) {
                healthBox.removeAll()
            }
            ChartManager.instance().clearEventSets()
            ChartManager.instance().clearGlucoseSets()

            // The controller is unregistered and its sn, mac and id are set to null while the
            // default model still exists, since removeDefaultModel runs only afterwards.
            TransmitterManager.instance()?.getDefaultModel()?.controller?.unregister()
            TransmitterManager.instance()?.getDefaultModel()?.controller?.sn = null
            TransmitterManager.instance()?.getDefaultModel()?.controller?.mac = null
            TransmitterManager.instance()?.getDefaultModel()?.controller?.id = null

            withContext(Dispatchers.IO) {
                transmitterBox.removeAll()
            }
            TransmitterManager.instance()?.clear()
            TransmitterManager.instance()?.removeDefaultModel()
            LogUtils.debug("entity2 :${TransmitterManager.instance()?.getDefaultModel()}")
            clearUserName()
        }
    }

    /**
     * 保存用户信息
     */
    fun saveUserName(name: String?, surname: String?, middleName: String?, givenName: String?) {
        if (name != null) {
            MMKVUtil.encodeString("NickName", name)
        }
        if (surname != null) {
            MMKVUtil.encodeString("SurName", surname)
        }
        if (middleName != null) {
            MMKVUtil.encodeString("MiddleName", middleName)
        }
        if (givenName != null) {
            MMKVUtil.encodeString("GivenName", givenName)
        }
    }

    /**
     * Empty strings are written instead of removing the keys, so each name getter returns "" in
     * both cases.
     */
    fun clearUserName() {
        MMKVUtil.encodeString("NickName", "")
        MMKVUtil.encodeString("SurName", "")
        MMKVUtil.encodeString("MiddleName", "")
        MMKVUtil.encodeString("GivenName", "")
    }

    fun getNickName(): String {
        return MMKVUtil.decodeString("NickName", "")
    }

    fun getSurName(): String {
        return MMKVUtil.decodeString("SurName", "")
    }

    fun getMiddleName(): String {
        return MMKVUtil.decodeString("MiddleName", "")
    }

    fun getGivenName(): String {
        return MMKVUtil.decodeString("GivenName", "")
    }

    /**
     * With a stored profile, the order is: name, then fullName, then givenName+middleName+surname,
     * then emailAddress if that join is empty. For example, name "", fullName "", givenName "X",
     * middleName "" and surname "Y" give "XY", with no separators.
     */
    fun getFullName(): String {
        return LocalRepository.getUserProfile()?.let {
            var fullName = it.givenName + it.middleName + it.surname
            if (it.name.isNotEmpty()) {
                fullName = it.name
            } else if (it.fullName.isNotEmpty()) {
                fullName = it.fullName
            } else if (fullName.isEmpty()) {
                fullName = it.emailAddress
            }
            fullName
        } ?: let {
            // Without a stored profile, the MMKV nickname wins. Next comes the join of given,
            // middle and surname, and then the stored phone.
            var nickName = getNickName()
            val surName = getSurName()
            val middleName = getMiddleName()
            val givenName = getGivenName()
            if (nickName.isEmpty()) {
                nickName = "$givenName$middleName$surName"
                if (nickName.isEmpty()) {
                    nickName = getPhone()
                }
            }
            nickName
        }
    }

}
