/*
 * Keeps local ObjectBox event records in step with a remote HTTP API for insulin, diet,
 * medication, exercise, CGM history, blood glucose, Calerate and "others" records. The object
 * holds one uploader per record kind. The subclasses of EventUpload in this file each supply only
 * an endpoint path, their entity's ObjectBox properties and the request calls, and the base class
 * runs the shared flow. Upload sends records that have no recordIndex yet and writes the server's
 * answer back. Download asks for records above the highest local recordIndex and repeats until the
 * page info says nothing is left. Delete pushes records flagged deleteStatus 1 and then marks them
 * 2. The facade methods fan each operation out to the uploaders in a fixed order, and route pushed
 * delete notices by type and HTTP method.
 */
package com.zenlator.cgms.util

import com.google.gson.GsonBuilder
import com.zenlator.cgms.CgmsApplication
import com.zenlator.cgms.entity.http.BaseList
import com.zenlator.cgms.entity.http.BasePageList
import com.zenlator.cgms.entity.objectbox.CalerateEntity
import com.zenlator.cgms.entity.objectbox.CalerateEntity_
import com.zenlator.cgms.entity.objectbox.event.BloodGlucoseEntity
import com.zenlator.cgms.entity.objectbox.event.BloodGlucoseEntity_
import com.zenlator.cgms.entity.objectbox.event.CgmHistoryEntity
import com.zenlator.cgms.entity.objectbox.event.CgmHistoryEntity_
import com.zenlator.cgms.entity.objectbox.event.DietEntity
import com.zenlator.cgms.entity.objectbox.event.DietEntity_
import com.zenlator.cgms.entity.objectbox.event.EventEntity
import com.zenlator.cgms.entity.objectbox.event.ExerciseEntity
import com.zenlator.cgms.entity.objectbox.event.ExerciseEntity_
import com.zenlator.cgms.entity.objectbox.event.InsulinEntity
import com.zenlator.cgms.entity.objectbox.event.InsulinEntity_
import com.zenlator.cgms.entity.objectbox.event.MedicationEntity
import com.zenlator.cgms.entity.objectbox.event.MedicationEntity_
import com.zenlator.cgms.entity.objectbox.event.OthersEntity
import com.zenlator.cgms.entity.objectbox.event.OthersEntity_
import com.zenlator.cgms.manager.TransmitterManager
import com.zenlator.cgms.manager.UserInfoManager
import com.zenlator.cgms.push.DeleteInfo
import com.rxlife.coroutine.RxLifeScope

import io.objectbox.Box
import io.objectbox.Property
import io.objectbox.query.QueryBuilder

import java.lang.reflect.ParameterizedType
import java.math.BigDecimal
import java.text.DecimalFormat

import kotlin.math.abs

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import rxhttp.toResponse
import rxhttp.wrapper.param.RxHttp

/**
 * @Description 事件上传工具
 */
object EventUploadUtils {
    private const val TAG = "EventUploadUtils"
    /**
     * Each uploader is built once, together with this object, and its init opens its ObjectBox
     * box. CgmsApplication.boxStore must therefore be ready before EventUploadUtils is first
     * touched. Each uploader also keeps its own backoff state, and every caller shares that state.
     */
    internal val insulinUpload = InsulinUpload()
    internal val dietUpload = DietUpload()
    internal val medicationUpload = MedicationUpload()
    internal val exerciseUpload = ExerciseUpload()
    /**
     * This is the CgmHistoryUpload from the eventupload package, named in full. It is not the
     * nested class of the same name further down, so every CGM call made through this field runs
     * that other class's code.
     */
    internal val cgmUploadUpload = com.zenlator.cgms.http.service.event.eventupload.CgmHistoryUpload()
    internal val bgUploadUpload = BgRecordUpload()
    internal val calerateUpload = CalerateUpload()
    internal val othersUpload = OthersUpload()

    // 获取cgm数据
    suspend fun downloadCgmData() {
        //登陆后下载数据  和当前时间差30秒内 退出
        if (abs(System.currentTimeMillis() - UserInfoManager.instance().getLastLoginTime()) < 30 * 1000) return
        // Reached only after the last-login check above. That check uses abs, so a call within 30
        // seconds either side of the stored login time returns early. For example, a login at t
        // followed by a call at t+12 s skips, while a call at t+31 s downloads. The id comes from
        // shareUserEntity and may be null.
        withContext(Dispatchers.IO) { cgmUploadUpload.downloadData(UserInfoManager.shareUserEntity?.id) }
    }

    //封装集中上传的方法
    suspend fun upLocalLoadData(){
        // The uploads run one after another in this order on IO. For the uploaders whose classes
        // are in this file, uploadData catches its own failure and falls back to downloadData, so
        // a failed upload alone does not stop the later ones. An exception thrown by that fallback
        // download does propagate and ends the sequence.
        withContext(Dispatchers.IO) {
            insulinUpload.uploadData()
            dietUpload.uploadData()
            medicationUpload.uploadData()
            exerciseUpload.uploadData()
            cgmUploadUpload.uploadData()
            bgUploadUpload.uploadData()
            calerateUpload.uploadData()
            othersUpload.uploadData()
        }
    }

    //封装集中同步删除的方法
   suspend fun syncDeleteData(){
        // Only six of the eight uploaders take part here; calerateUpload and othersUpload are not
        // called. deleteData has no catch, so a failing request in one uploader skips every
        // uploader after it.
        withContext(Dispatchers.IO) {
            insulinUpload.deleteData()
            dietUpload.deleteData()
            medicationUpload.deleteData()
            exerciseUpload.deleteData()
            cgmUploadUpload.deleteData()
            bgUploadUpload.deleteData()

        }
    }

    //同步删除在向下同步的方法中封装一个处理删除的方法

    suspend fun syncDeleteDataToLocal(deleteInfo: DeleteInfo){
        // Routes a pushed DeleteInfo first by its type and then by its methods string. Type 0
        // covers the five plain event kinds, type 2 the CGM uploader and type 3 the Calerate
        // download. Any other type, or an unlisted method string under type 0, does nothing.
        withContext(Dispatchers.IO) {
            when(deleteInfo.type){
                0->{
                    when (deleteInfo.methods) {
                        "POST", "PUT" -> {
                            // The same pushed recordIndex is tried against all five boxes. In each
                            // box, the first record with that authorizationId and recordIndex is
                            // marked deleteStatus 2, and boxes with no such record are left
                            // untouched.
                            insulinUpload.syncDeleteDataToLocal(deleteInfo.userId, deleteInfo.recordIndex)
                            bgUploadUpload.syncDeleteDataToLocal(deleteInfo.userId, deleteInfo.recordIndex)
                            dietUpload.syncDeleteDataToLocal(deleteInfo.userId, deleteInfo.recordIndex)
                            medicationUpload.syncDeleteDataToLocal(deleteInfo.userId, deleteInfo.recordIndex)
                            exerciseUpload.syncDeleteDataToLocal(deleteInfo.userId, deleteInfo.recordIndex)
                        }
                        "DELETE" -> {
                            // With DELETE, null is passed as the index, and each
                            // syncDeleteDataToLocal turns that into -1. Only a record stored with
                            // recordIndex -1 would therefore be marked.
                            insulinUpload.syncDeleteDataToLocal(deleteInfo.userId, null)
                            bgUploadUpload.syncDeleteDataToLocal(deleteInfo.userId, null)
                            dietUpload.syncDeleteDataToLocal(deleteInfo.userId, null)
                            medicationUpload.syncDeleteDataToLocal(deleteInfo.userId, null)
                            exerciseUpload.syncDeleteDataToLocal(deleteInfo.userId, null)
                        }
                        else -> {

                        }
                    }
                }
                2->{

                    when (deleteInfo.methods) {
                        "POST", "PUT" -> {
                            // For CGM, POST or PUT triggers a fresh download with no authorization
                            // id instead of marking a single record.
                            cgmUploadUpload.downloadData()
                        }
                        "DELETE" -> {
                            // DELETE calls the CGM uploader twice, first with a null index and
                            // then with the pushed recordIndex.
                            cgmUploadUpload.syncDeleteDataToLocal(deleteInfo.userId, null)
                            cgmUploadUpload.syncDeleteDataToLocal(
                                deleteInfo.userId,
                                deleteInfo.recordIndex
                            )
                        }
                    }
                }
                3->{


                    // Type 3 ignores the methods string and refreshes Calerate records by
                    // download, passing an explicit argument instead of the current-user default.
                    calerateUpload.downloadData("")
                }
                else -> {

                }
            }
        }
    }

    // 获取校准数据
    suspend fun downloadCalerateData() {
        LogUtils.eAiDex("校准失败,同步数据")
        // Runs on the caller's context without switching to IO. With no authorization id,
        // getRemoteData builds its cursor from the current user's records.
        calerateUpload.downloadData()
    }

    //登录时所有数据同步
     fun downloadAllData(authorizationId: String?=null, onCallback: () -> Unit){
            // The six downloads run in sequence inside one RxLifeScope coroutine, and the block
            // has no per-step catch. An exception in any step therefore skips the steps after it
            // and goes to onError. CGM history and others records are not part of this sequence.
            // When authorizationId is null, each uploader falls back to the current user.
            RxLifeScope().launch(
                block = {
                    LogUtils.iAiDex("开始同步所有数据")
                    insulinUpload.downloadData(authorizationId)
                    LogUtils.iAiDex("同步基础数据--1 成功")
                    dietUpload.downloadData(authorizationId)
                    LogUtils.iAiDex("同步基础数据--2 成功")
                    medicationUpload.downloadData(authorizationId)
                    LogUtils.iAiDex("同步基础数据--3 成功")
                    exerciseUpload.downloadData(authorizationId)
                    LogUtils.iAiDex("同步基础数据--4 成功")
                    bgUploadUpload.downloadData(authorizationId)
                    LogUtils.iAiDex("同步血糖数据--5 成功")
                    calerateUpload.downloadData(authorizationId)
                    LogUtils.iAiDex("同步校准数据--6 成功")



                    // 执行耗时任务
                },
                onError = {
                    // 捕获异常后恢复主线程执行操作
                    onCallback()
                },
                onStart = {
                },
                onFinally = {
                    // 最终任务在主线程中执行
                    onCallback()
                }
            )
    }

    /**
     * Binds InsulinEntity's generated ObjectBox properties and the /insulin-record path into the
     * shared EventUpload flow. Only the three request methods and the local delete marker are
     * written here.
     */
    class InsulinUpload : EventUpload<InsulinEntity>() {
        override val url = "/insulin-record"
        override val idx: Property<InsulinEntity> = InsulinEntity_.idx
        override val recordIndex: Property<InsulinEntity> = InsulinEntity_.recordIndex
        override val recordUuid: Property<InsulinEntity> = InsulinEntity_.recordUuid
        override val authorizationId: Property<InsulinEntity> = InsulinEntity_.authorizationId
        override val uuidValue: (InsulinEntity) -> String? = InsulinEntity::getRecordUuid
        override val deleteStatus: Property<InsulinEntity> = InsulinEntity_.deleteStatus
        override val id: Property<InsulinEntity> = InsulinEntity_.id

        /**
         * Sends the id/state array built by deleteData with PUT to the base path. deleteData does
         * not read the parsed result.
         */
        override suspend fun syncDeleteData(json: String): BaseList<InsulinEntity> =
            RxHttp.putJsonArray(url).addAll(json).toResponse<BaseList<InsulinEntity>>().await()

        /**
         * Sends new local records with POST. The base uploadData passes the returned records to
         * replaceEventDate, which writes the server's recordIndex and id back.
         */
        override suspend fun postLocalData(json: String): BaseList<InsulinEntity>
            = RxHttp.postJsonArray(url).addAll(json).toResponse<BaseList<InsulinEntity>>().await()

        /**
         * Builds a download cursor from the highest local recordIndex and asks url/list for up to
         * 500 records above it. With an authorization id, the maximum covers only that id's
         * records. Otherwise the filter uses the current user id or a null authorizationId.
         * coerceAtLeast keeps the cursor at 0 or above. For example, a local maximum of 120 sends
         * greaterThan 120, and after downloadData stores that page, the next call starts from the
         * new maximum.
         */
        override suspend fun getRemoteData(authoriId:String?):BasePageList<InsulinEntity> {

            val json = if (authoriId != null){
                val recordIndexMax = entityBox.query().notNull(recordIndex).and()
                    .equal(authorizationId,authoriId).build().property(recordIndex)
                    .max()
                    .coerceAtLeast(0L)
                "{'greaterThan':{'recordIndex':$recordIndexMax},'pageSize' : 500,'authorizationId' : $authoriId}"
            }else{
                val recordIndexMax = entityBox.query().notNull(recordIndex)
                    .equal(authorizationId, UserInfoManager.instance().userId).or()
                    .isNull(authorizationId)
                    .build().property(recordIndex)
                    .max()
                    .coerceAtLeast(0L)
                "{'greaterThan':{'recordIndex':$recordIndexMax},'pageSize' : 500}"
            }
            return RxHttp.postJson("$url/list").addAll(json)
                .toResponse<BasePageList<InsulinEntity>>().await()
        }

        /**
         * Marks the first record for userId whose recordIndex equals index with deleteStatus 2,
         * and changes nothing when there is no match. A null index is replaced by -1. Only the
         * local box is written; nothing is sent.
         */
        fun syncDeleteDataToLocal(userId: String?, index: Long?){
            val data = entityBox.query().equal(authorizationId,userId)
                .equal(recordIndex, index?:-1L)
                .build().findFirst()
            data?.also {
                it.deleteStatus = 2
                entityBox.put(it)
            }
        }
    }

    /**
     * Same wiring as InsulinUpload, for DietEntity and the /diet-record path.
     */
    class DietUpload : EventUpload<DietEntity>() {
        override val url = "/diet-record"
        override val idx: Property<DietEntity> = DietEntity_.idx
        override val recordIndex: Property<DietEntity> = DietEntity_.recordIndex
        override val recordUuid: Property<DietEntity> = DietEntity_.recordUuid
        override val authorizationId: Property<DietEntity> = DietEntity_.authorizationId
        override val uuidValue: (DietEntity) -> String? = DietEntity::getRecordUuid
        override val deleteStatus: Property<DietEntity> = DietEntity_.deleteStatus
        override val id: Property<DietEntity> = DietEntity_.id

        override suspend fun syncDeleteData(json: String): BaseList<DietEntity> =
            RxHttp.putJsonArray(url).addAll(json).toResponse<BaseList<DietEntity>>().await()

        override suspend fun postLocalData(json: String): BaseList<DietEntity>
            = RxHttp.postJsonArray(url).addAll(json).toResponse<BaseList<DietEntity>>().await()

        /**
         * Same cursor rule as InsulinUpload.getRemoteData: the local maximum recordIndex for the
         * chosen owner, floored at 0, with a page size of 500.
         */
        override suspend fun getRemoteData(authoriId:String?):BasePageList<DietEntity> {

            val json = if (authoriId != null){
                val recordIndexMax = entityBox.query().notNull(recordIndex).and()
                    .equal(authorizationId,authoriId).build().property(recordIndex)
                    .max()
                    .coerceAtLeast(0L)
                "{'greaterThan':{'recordIndex':$recordIndexMax},'pageSize' : 500,'authorizationId' : $authoriId}"
            }else{
                val recordIndexMax = entityBox.query().notNull(recordIndex)
                    .equal(authorizationId, UserInfoManager.instance().userId).or()
                    .isNull(authorizationId)
                    .build().property(recordIndex)
                    .max()
                    .coerceAtLeast(0L)
                "{'greaterThan':{'recordIndex':$recordIndexMax},'pageSize' : 500}"
            }
            return RxHttp.postJson("$url/list").addAll(json)
                .toResponse<BasePageList<DietEntity>>().await()
        }

        /**
         * Local-only delete marker: sets deleteStatus 2 on the first record matching userId and
         * index, where a null index becomes -1.
         */
        fun syncDeleteDataToLocal(userId: String?, index: Long?){
            val data = entityBox.query().equal(authorizationId,userId)
                .equal(recordIndex, index?:-1L)
                .build().findFirst()
            data?.also {
                it.deleteStatus = 2
                entityBox.put(it)
            }
        }
    }

    /**
     * Same wiring as InsulinUpload, for MedicationEntity and the /medication-record path.
     */
    class MedicationUpload : EventUpload<MedicationEntity>() {
        override val url = "/medication-record"
        override val idx: Property<MedicationEntity> = MedicationEntity_.idx
        override val recordIndex: Property<MedicationEntity> = MedicationEntity_.recordIndex
        override val recordUuid: Property<MedicationEntity> = MedicationEntity_.recordUuid
        override val authorizationId: Property<MedicationEntity> = MedicationEntity_.authorizationId
        override val uuidValue: (MedicationEntity) -> String? = MedicationEntity::getRecordUuid
        override val deleteStatus: Property<MedicationEntity> = MedicationEntity_.deleteStatus
        override val id: Property<MedicationEntity> = MedicationEntity_.id

        override suspend fun syncDeleteData(json: String): BaseList<MedicationEntity> =
            RxHttp.putJsonArray(url).addAll(json).toResponse<BaseList<MedicationEntity>>().await()

        override suspend fun postLocalData(json: String): BaseList<MedicationEntity>
            = RxHttp.postJsonArray(url).addAll(json).toResponse<BaseList<MedicationEntity>>().await()

        /**
         * Cursor download over url/list: greaterThan the local maximum recordIndex, floored at 0,
         * with up to 500 records per call.
         */
        override suspend fun getRemoteData(authoriId:String?):BasePageList<MedicationEntity> {

            val json = if (authoriId != null){
                val recordIndexMax = entityBox.query().notNull(recordIndex).and()
                    .equal(authorizationId,authoriId).build().property(recordIndex)
                    .max()
                    .coerceAtLeast(0L)
                "{'greaterThan':{'recordIndex':$recordIndexMax},'pageSize' : 500,'authorizationId' : $authoriId}"
            }else{
                val recordIndexMax = entityBox.query().notNull(recordIndex)
                    .equal(authorizationId, UserInfoManager.instance().userId).or()
                    .isNull(authorizationId)
                    .build().property(recordIndex)
                    .max()
                    .coerceAtLeast(0L)
                "{'greaterThan':{'recordIndex':$recordIndexMax},'pageSize' : 500}"
            }
            return RxHttp.postJson("$url/list").addAll(json)
                .toResponse<BasePageList<MedicationEntity>>().await()
        }

        /**
         * Marks a matching record deleteStatus 2 locally; no match leaves the box unchanged.
         */
        fun syncDeleteDataToLocal(userId: String?, index: Long?){
            val data = entityBox.query().equal(authorizationId,userId)
                .equal(recordIndex, index?:-1L)
                .build().findFirst()
            data?.also {
                it.deleteStatus = 2
                entityBox.put(it)
            }
        }
    }

    /**
     * Same wiring as InsulinUpload, for ExerciseEntity and the /exercise-record path.
     */
    class ExerciseUpload : EventUpload<ExerciseEntity>() {
        override val url = "/exercise-record"
        override val idx: Property<ExerciseEntity> = ExerciseEntity_.idx
        override val recordIndex: Property<ExerciseEntity> = ExerciseEntity_.recordIndex
        override val recordUuid: Property<ExerciseEntity> = ExerciseEntity_.recordUuid
        override val authorizationId: Property<ExerciseEntity> = ExerciseEntity_.authorizationId
        override val uuidValue: (ExerciseEntity) -> String? = ExerciseEntity::getRecordUuid
        override val deleteStatus: Property<ExerciseEntity> = ExerciseEntity_.deleteStatus
        override val id: Property<ExerciseEntity> = ExerciseEntity_.id

        override suspend fun syncDeleteData(json: String): BaseList<ExerciseEntity> =
            RxHttp.putJsonArray(url).addAll(json).toResponse<BaseList<ExerciseEntity>>().await()

        override suspend fun postLocalData(json: String): BaseList<ExerciseEntity>
            = RxHttp.postJsonArray(url).addAll(json).toResponse<BaseList<ExerciseEntity>>().await()

        /**
         * Cursor download over url/list with the same owner filter and 500-record page as the
         * other event kinds.
         */
        override suspend fun getRemoteData(authoriId:String?):BasePageList<ExerciseEntity> {

            val json = if (authoriId != null){
                val recordIndexMax = entityBox.query().notNull(recordIndex).and()
                    .equal(authorizationId,authoriId).build().property(recordIndex)
                    .max()
                    .coerceAtLeast(0L)
                "{'greaterThan':{'recordIndex':$recordIndexMax},'pageSize' : 500,'authorizationId' : $authoriId}"
            }else{
                val recordIndexMax = entityBox.query().notNull(recordIndex)
                    .equal(authorizationId, UserInfoManager.instance().userId).or()
                    .isNull(authorizationId)
                    .build().property(recordIndex)
                    .max()
                    .coerceAtLeast(0L)
                "{'greaterThan':{'recordIndex':$recordIndexMax},'pageSize' : 500}"
            }
            return RxHttp.postJson("$url/list").addAll(json)
                .toResponse<BasePageList<ExerciseEntity>>().await()
        }

        /**
         * Local-only delete marker keyed by owner and recordIndex, where a null index becomes -1.
         */
        fun syncDeleteDataToLocal(userId: String?, index: Long?){
            val data = entityBox.query().equal(authorizationId,userId)
                .equal(recordIndex, index?:-1L)
                .build().findFirst()
            data?.also {
                it.deleteStatus = 2
                entityBox.put(it)
            }
        }
    }

    /**
     * CGM history uploader with its own two-phase upload and a merge that matches rows by
     * sensorIndex, eventIndex and deviceTime instead of recordUuid. Instances of this nested class
     * are not the ones held by cgmUploadUpload above.
     */
    class CgmHistoryUpload : EventUpload<CgmHistoryEntity>() {
        override val url = "/cgm-record"
        override val idx: Property<CgmHistoryEntity> = CgmHistoryEntity_.idx
        override val recordIndex: Property<CgmHistoryEntity> = CgmHistoryEntity_.recordIndex
        override val recordUuid: Property<CgmHistoryEntity> = CgmHistoryEntity_.recordUuid
        override val authorizationId: Property<CgmHistoryEntity> = CgmHistoryEntity_.authorizationId
        override val uuidValue: (CgmHistoryEntity) -> String? = CgmHistoryEntity::getRecordUuid
        override val deleteStatus: Property<CgmHistoryEntity> = CgmHistoryEntity_.deleteStatus
        override val id: Property<CgmHistoryEntity> = CgmHistoryEntity_.id

        override suspend fun syncDeleteData(json: String): BaseList<CgmHistoryEntity> =
            RxHttp.putJsonArray(url).addAll(json).toResponse<BaseList<CgmHistoryEntity>>().await()

        override suspend fun postLocalData(json: String): BaseList<CgmHistoryEntity>
            = RxHttp.postJsonArray(url).addAll(json).toResponse<BaseList<CgmHistoryEntity>>().await()

       /**
        * PUT counterpart of postLocalData. Phase two of uploadData uses it to resend records the
        * server already knows, while POST carries the new ones.
        */
       suspend fun putLocalData(json:String):BaseList<CgmHistoryEntity>
            = RxHttp.putJsonArray(url).addAll(json).toResponse<BaseList<CgmHistoryEntity>>().await()
        /**
         * Unlike the other kinds, the branch without an authorization id takes the maximum over
         * the current user's records only; records with a null authorizationId are not included.
         */
        override suspend fun getRemoteData(authoriId:String?): BasePageList<CgmHistoryEntity> {
            LogUtils.data("获取远程数据authoriId $authoriId")
            val json = if (authoriId != null){
                val recordIndexMax = entityBox.query().notNull(recordIndex).and()
                    .equal(authorizationId,authoriId).build().property(recordIndex)
                    .max()
                    .coerceAtLeast(0L)
                "{'greaterThan':{'recordIndex':$recordIndexMax},'pageSize' : 500,'authorizationId' : $authoriId}"
            }else{
                val recordIndexMax = entityBox.query().notNull(recordIndex)
                    .equal(authorizationId, UserInfoManager.instance().userId)
                    .build().property(recordIndex)
                    .max()
                    .coerceAtLeast(0L)
                LogUtils.data( "UPLOAD recordIndex Max :$recordIndexMax")
                "{'greaterThan':{'recordIndex':$recordIndexMax},'pageSize' : 500}"
            }
            return RxHttp.postJson("$url/list").addAll(json)
                .toResponse<BasePageList<CgmHistoryEntity>>().await()
        }

       /**
        * Overrides the base flow and never consults needDo, so the backoff schedule does not apply
        * to it. Phase one posts up to 100 records that have no recordIndex. Phase two puts up to
        * 100 indexed records that have an id and dataStatus 1. Both batches are read in idx order.
        */
       override suspend fun uploadData(){
            try {
                LogUtils.data( "UPLOAD 简要数据数量开始" )
                // Phase one: this batch holds the current user's records that have no recordIndex
                // yet.
                val cgmList = ArrayList<CgmHistoryEntity>()
                entityBox.query().isNull(recordIndex).and()
                    .equal(authorizationId,  UserInfoManager.instance().userId)
                    .order(idx)
                    .build().find(0,100)
                    ?.let {
                        LogUtils.data( "DEVICE QUERT SIZE ${it.size}" )
                        it.forEachIndexed { index, cgmHistoryEntity ->
                            LogUtils.data( "DEVICE idx ${cgmHistoryEntity.idx} ,eventData :${cgmHistoryEntity.eventData}" )
                            // Values from 0.01 to 100 are rounded to two places with HALF_UP
                            // through their decimal string. For example, 5.456 becomes 5.46 and
                            // 7.125 becomes 7.13. Values outside that range, such as 0.004 or 120,
                            // are sent as 0. A null eventData is left null.
                            cgmHistoryEntity.eventData?.let { eventData ->
                                if (eventData <= 100.0f && eventData >= 0.01f){
                                    cgmHistoryEntity.eventData = cgmHistoryEntity.eventData.toString().toBigDecimal().setScale(2, BigDecimal.ROUND_HALF_UP).toFloat()
                                }else{
                                    // 数据异常
                                    cgmHistoryEntity.eventData = 0f
                                }
                            }

                            // A missing deviceId is filled from the default transmitter model,
                            // which may itself yield null.
                            if (cgmHistoryEntity.deviceId == null) {
                                cgmHistoryEntity.deviceId =
                                    TransmitterManager.instance().defaultModel?.deviceID
                            }
                            // Only the first record of the batch gets an index, one above the
                            // user's highest existing one. A sum below 0 is raised to 0. For
                            // example, with a maximum of 41 the first record is sent with 42 and
                            // the rest with null.
                            if (index == 0){
                                val recordIndexMax = entityBox.query().notNull(recordIndex).and()
                                    .equal(authorizationId,  UserInfoManager.instance().userId)
                                    .build().property(recordIndex)
                                    .max()
                                cgmHistoryEntity.recordIndex = (recordIndexMax+1).coerceAtLeast(0L)
                                LogUtils.data( "UPLOAD 上传 RecordIndex :${cgmHistoryEntity.recordIndex}" )
                            }

                            cgmList.add(cgmHistoryEntity)
                        }
                    }
                LogUtils.data( "UPLOAD 简要数据数量 :${cgmList.size}" )
                // An empty first batch skips the POST but still goes on to phase two.
                if (cgmList.size > 0) {
                    val json = GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ssZ").create().toJson(cgmList)
                    LogUtils.data( "UPLOAD 简要数据 :${json}" )
                    val postLocal = postLocalData(json)
                    // cgmStatus 1 makes replaceEventDate copy id and recordIndex without changing
                    // dataStatus on matched rows.
                    postLocal?.records?.let { replaceEventDate(ArrayList(it), cgmStatus = 1) }
                }



                // Phase two: indexed records that already carry a server id and still have
                // dataStatus 1.
                val cgmListB = ArrayList<CgmHistoryEntity>()
                entityBox.query().notNull(recordIndex).and()
                    .equal(authorizationId,  UserInfoManager.instance().userId).and().notNull(CgmHistoryEntity_.id).and().equal(
                        CgmHistoryEntity_.dataStatus, 1)
                    .order(idx)
                    .build().find(0,100)
                    ?.let {
                        LogUtils.data( "DEVICE QUERT SIZE ${it.size}" )
                        it.forEachIndexed { index, cgmHistoryEntity ->
                            LogUtils.data( "DEVICE idx ${cgmHistoryEntity.idx} ,eventData :${cgmHistoryEntity.eventData}" )
                            cgmHistoryEntity.eventData?.let { eventData ->
                                if (eventData <= 100.0f && eventData >= 0.01f){
                                    cgmHistoryEntity.eventData = cgmHistoryEntity.eventData.toString().toBigDecimal().setScale(2, BigDecimal.ROUND_HALF_UP).toFloat()
                                }else{
                                    // 数据异常
                                    cgmHistoryEntity.eventData = 0f
                                }
                            }

                            if (cgmHistoryEntity.deviceId == null) {
                                cgmHistoryEntity.deviceId =
                                    TransmitterManager.instance().defaultModel?.deviceID
                            }
                            // recordIndex is cleared only on the queried objects before they are
                            // serialised. This method does not put these objects back into the
                            // box.
                            cgmHistoryEntity.recordIndex = null
                            cgmListB.add(cgmHistoryEntity)
                        }
                    }

                LogUtils.data( "UPLOAD 原始数据数量 :${cgmListB.size}" )
                // With nothing to resend, the method ends here without a request.
                if (cgmListB.size <= 0) return
                val jsonB = GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ssZ").create().toJson(cgmListB)
                LogUtils.data( "UPLOAD 全部数据 :${jsonB}" )

                // A failed PUT throws into the catch below, so dataStatus stays 1 and the same
                // rows are picked up again next time.
                var cgmEntityList = putLocalData(jsonB)

                // cgmStatus 2 sets dataStatus 2 on every matched local row, so those rows drop out
                // of the phase-two query.
                withContext(Dispatchers.IO) { replaceEventDate(cgmEntityList.records, cgmStatus = 2) }

            }catch (e:Exception){
                // Any failure in either phase falls back to a full download for the current user.
                // An exception from that download escapes this method.
                downloadData()
                LogUtils.debug(  "UPLOAD 上传出现异常 error :${e.message}" )
                LogUtils.debug(  "UPLOAD 上传出现异常 开始下载数据" )
            }
        }

        /**
         * Merges server CGM rows into the box. Each row is matched on sensorIndex, eventIndex,
         * deviceTime and owner, so every local duplicate of the same reading is updated, newest
         * idx first.
         */
        override suspend fun replaceEventDate(
            resp: List<CgmHistoryEntity>,
            cgmStatus: Int,
            authorId: String?
        ){
            // A blank or null authorId falls back to the current user id, and the result becomes
            // the owner written on every stored row.
            val authorization = authorId?.takeIf { it.isNotBlank() } ?: UserInfoManager.instance().userId

            resp.forEachIndexed { index, newData ->
                val cgmHistoryEntity = entityBox.query()
                    .equal(CgmHistoryEntity_.sensorIndex, newData.sensorIndex.toLong())
                    .equal(CgmHistoryEntity_.eventIndex, newData.eventIndex.toLong())
                    .equal(CgmHistoryEntity_.deviceTime, newData.deviceTime)
                    .equal(authorizationId,  authorization)
                    .orderDesc(CgmHistoryEntity_.idx)
                    .build().find()
                if (cgmHistoryEntity.size > 0){
                    cgmHistoryEntity.forEach {
                        // The status code selects how dataStatus changes. A value of 1 or 0 leaves
                        // it alone and 2 sets it to 2. A value of 3 sets 0 when the server row has
                        // neither rawData1 nor rawData2, and 2 otherwise.
                        when (cgmStatus) {
                            1 -> {}
                            2 -> {
                                it.dataStatus = 2
                            }
                            3 -> {
                                it.dataStatus =
                                    if (
                                        newData.rawData1==null && newData.rawData2 == null
                                    ) {
                                        0
                                    } else {
                                        2
                                    }
                            }
                        }
                        // An id already stored locally is kept; the server id is only filled into
                        // rows that lack one.
                        if (it.id ==null && newData.id != null){
                            it.id = newData.id
                        }
                        // A null recordIndex from the server keeps the local value, and a row
                        // still without one gets 0. That moves the row out of the
                        // isNull(recordIndex) phase-one query.
                        if (newData.recordIndex!=null){
                            it.recordIndex = newData.recordIndex
                        }
                        if (it.recordIndex==null){
                            it.recordIndex = 0L
                        }
                        it.authorizationId = authorization
                        entityBox.put(it)
                    }
                }else{
                    // A server row with no local match is inserted as is. Only statuses 2 and 3
                    // derive its dataStatus from the raw fields.
                    if (newData is CgmHistoryEntity) {
                        when (cgmStatus) {
                            2, 3 -> {
                                newData.dataStatus =
                                    if (
                                        newData.rawData1==null && newData.rawData2 == null
                                    ) {
                                        0
                                    } else {
                                        2
                                    }
                            }
                        }
                    }
                    // Defaulting to 0 keeps an inserted row from being picked up as a new upload.
                    if (newData.recordIndex==null){
                        newData.recordIndex = 0L
                    }
                    newData.authorizationId = authorization
                    entityBox.put(newData)

                }

            }
        }

        /**
         * Builds the same batch as uploadData without sending it: at most 100 records in idx
         * order, with eventData and deviceId normalised. status 0 selects unindexed records and 1
         * the phase-two set. Any other value takes the first 100 records in the box regardless of
         * owner.
         */
        fun getLocalData(status: Int = 0): List<CgmHistoryEntity>{
            val cgmList = ArrayList<CgmHistoryEntity>()
            val query =
                when (status) {
                    0 -> {
                        entityBox
                            .query().isNull(recordIndex).and()
                            .equal(authorizationId,  UserInfoManager.instance().userId)
                    }
                    1 -> {
                        entityBox.query().notNull(recordIndex).and()
                            .equal(authorizationId,  UserInfoManager.instance().userId).and().notNull(CgmHistoryEntity_.id).and().equal(
                                CgmHistoryEntity_.dataStatus, 1)
                    }
                    else -> {
                        entityBox.query()
                    }
                }.order(idx)
                    .build().find(0,100)

            LogUtils.data( "DEVICE QUERT SIZE ${query.size}" )
            query.forEachIndexed { index, cgmHistoryEntity ->
                LogUtils.data( "DEVICE idx ${cgmHistoryEntity.idx} ,eventData :${cgmHistoryEntity.eventData}" )
                cgmHistoryEntity.eventData?.let { eventData ->
                    if (eventData <= 100.0f && eventData >= 0.01f){
                        cgmHistoryEntity.eventData = cgmHistoryEntity.eventData.toString().toBigDecimal().setScale(2, BigDecimal.ROUND_HALF_UP).toFloat()
                    }else{
                        // 数据异常
                        cgmHistoryEntity.eventData = 0f
                    }
                }

                if (cgmHistoryEntity.deviceId == null) {
                    cgmHistoryEntity.deviceId =
                        TransmitterManager.instance().defaultModel?.deviceID
                }

                // status 1 clears recordIndex on the returned objects, as phase two does. For
                // every other status, the first record gets the user's maximum index plus one,
                // floored at 0.
                if (status == 1) {
                    cgmHistoryEntity.recordIndex = null
                }else if (index == 0){
                    val recordIndexMax = entityBox.query().notNull(recordIndex).and()
                        .equal(authorizationId,  UserInfoManager.instance().userId)
                        .build().property(recordIndex)
                        .max()
                    cgmHistoryEntity.recordIndex = (recordIndexMax+1).coerceAtLeast(0L)
                    LogUtils.data( "UPLOAD 上传 RecordIndex :${cgmHistoryEntity.recordIndex}" )
                }

                cgmList.add(cgmHistoryEntity)
            }
            return cgmList
        }
    }

    /**
     * Wires CalerateEntity into EventUpload with the /cgm-cal-record path. The properties are
     * exposed through getters rather than stored fields.
     */
    class CalerateUpload : EventUpload<CalerateEntity>() {

        override val uuidValue: (CalerateEntity) -> String? = CalerateEntity::getRecordUuid
        override val idx: Property<CalerateEntity> = CalerateEntity_.idx
        override val deleteStatus: Property<CalerateEntity> = CalerateEntity_.deleteStatus
        override val id: Property<CalerateEntity>
            get() = CalerateEntity_.id
        override val recordUuid: Property<CalerateEntity>
            get() = CalerateEntity_.recordUuid
        override val authorizationId: Property<CalerateEntity>
            get() = CalerateEntity_.authorizationId
        override val recordIndex: Property<CalerateEntity>
            get() = CalerateEntity_.recordIndex
        override val url: String
            get() = "/cgm-cal-record"

        override suspend fun syncDeleteData(json: String): BaseList<CalerateEntity> {
            TODO("Not yet implemented")
        }

        /**
         * POSTs new Calerate records; the base uploadData merges the reply by recordUuid.
         */
        override suspend fun postLocalData(json: String): BaseList<CalerateEntity>
                = RxHttp.postJsonArray(url).addAll(json).toResponse<BaseList<CalerateEntity>>().await()

        /**
         * Same cursor rule as the event kinds: the local maximum recordIndex for the chosen owner,
         * floored at 0, with up to 500 records from url/list.
         */
        override suspend fun getRemoteData(authoriId:String?):BasePageList<CalerateEntity> {
            LogUtils.data("Cale getRemoteData")
            val json = if (authoriId != null){
                val recordIndexMax = entityBox.query().notNull(recordIndex).and()
                    .equal(authorizationId,authoriId).build().property(recordIndex)
                    .max()
                    .coerceAtLeast(0L)
                "{'greaterThan':{'recordIndex':$recordIndexMax},'pageSize' : 500,'authorizationId' : $authoriId}"
            }else{
                val recordIndexMax = entityBox.query().notNull(recordIndex)
                    .equal(authorizationId, UserInfoManager.instance().userId).or()
                    .isNull(authorizationId)
                    .build().property(recordIndex)
                    .max()
                    .coerceAtLeast(0L)
                "{'greaterThan':{'recordIndex':$recordIndexMax},'pageSize' : 500}"
            }
            return RxHttp.postJson("$url/list").addAll(json)
                .toResponse<BasePageList<CalerateEntity>>().await()
        }
    }



    /**
     * Blood glucose uploader with the same flow as InsulinUpload, on the /blood-glucose-record
     * path.
     */
    class BgRecordUpload : EventUpload<BloodGlucoseEntity>() {
        override val idx: Property<BloodGlucoseEntity> = BloodGlucoseEntity_.idx
        override val url = "/blood-glucose-record"
        override val recordIndex: Property<BloodGlucoseEntity> = BloodGlucoseEntity_.recordIndex
        override val recordUuid: Property<BloodGlucoseEntity> = BloodGlucoseEntity_.recordUuid
        override val authorizationId: Property<BloodGlucoseEntity> = BloodGlucoseEntity_.authorizationId
        override val uuidValue: (BloodGlucoseEntity) -> String? = BloodGlucoseEntity::getRecordUuid
        override val deleteStatus: Property<BloodGlucoseEntity> = BloodGlucoseEntity_.deleteStatus
        override val id: Property<BloodGlucoseEntity> = BloodGlucoseEntity_.id

        override suspend fun syncDeleteData(json: String): BaseList<BloodGlucoseEntity> =
            RxHttp.putJsonArray(url).addAll(json).toResponse<BaseList<BloodGlucoseEntity>>().await()

        override suspend fun postLocalData(json: String): BaseList<BloodGlucoseEntity>
                = RxHttp.postJsonArray(url).addAll(json).toResponse<BaseList<BloodGlucoseEntity>>().await()


        override suspend fun getRemoteData(authoriId:String?):BasePageList<BloodGlucoseEntity> {

            val json = if (authoriId != null){
                val recordIndexMax = entityBox.query().notNull(recordIndex).and()
                    .equal(authorizationId,authoriId).build().property(recordIndex)
                    .max()
                    .coerceAtLeast(0L)
                "{'greaterThan':{'recordIndex':$recordIndexMax},'pageSize' : 500,'authorizationId' : $authoriId}"
            }else{
                // The conditions are chained in a different order from the other kinds, with
                // notNull(recordIndex) placed after the or().
                val recordIndexMax = entityBox.query()
                    .equal(authorizationId, UserInfoManager.instance().userId).or()
                    .isNull(authorizationId).notNull(recordIndex)
                    .build().property(recordIndex)
                    .max()
                    .coerceAtLeast(0L)
                "{'greaterThan':{'recordIndex':$recordIndexMax},'pageSize' : 500}"
            }
            return RxHttp.postJson("$url/list").addAll(json)
                .toResponse<BasePageList<BloodGlucoseEntity>>().await()
        }

        /**
         * Marks the first matching record for that owner and index as deleteStatus 2, locally
         * only.
         */
        fun syncDeleteDataToLocal(userId: String?, index: Long?){
            val data = entityBox.query().equal(authorizationId,userId)
                .equal(recordIndex, index?:-1L)
                .build().findFirst()
            data?.also {
                it.deleteStatus = 2
                entityBox.put(it)
            }
        }
    }

    /**
     * Shared upload, download and delete flow over one entity box. Subclasses only provide the
     * properties and the three request methods. Subclasses must extend this class directly with a
     * concrete entity type, because init reads that type argument by reflection.
     */
    abstract class EventUpload<T : EventEntity> {
        /**
         * The box for the entity type resolved in init. Every query and put in this class and its
         * subclasses goes through it.
         */
        val entityBox: Box<T>
        private val cgmHistoryBox: Box<CgmHistoryEntity>
        var defaultList: List<T>? = null
        /**
         * Backoff state for uploadData: the earliest epoch second at which the next upload may
         * run, and the current position in uploadTaskIntervalRate.
         */
        private var nextDoTimestampSecond = 0
        private var curRateIndex = 0
        /**
         * Relative endpoint path. Subclasses append /list, /listByPage or /batchSaveOrUpdate to
         * it.
         */
        abstract val url: String
        abstract val idx: Property<T>
        abstract val recordIndex: Property<T>
        abstract val recordUuid: Property<T>
        abstract val authorizationId: Property<T>
        /**
         * Reads a record's recordUuid. replaceEventDate calls it as t.uuidValue(); subclasses
         * assign plain function references, which Kotlin accepts for a receiver function type.
         */
        abstract val uuidValue: T.() -> String?
        abstract val deleteStatus:Property<T>
        abstract val id:Property<T>
        /**
         * Returns one page of records above the local maximum recordIndex. A non-null argument
         * limits the cursor to that owner.
         */
        abstract suspend fun getRemoteData(authorizationId: String?=null): BasePageList<T>
        abstract suspend fun postLocalData(json: String): BaseList<T>
        abstract suspend fun syncDeleteData(json: String): BaseList<T>
        /**
         * Multiplied by an entry of uploadTaskIntervalRate to give the wait in seconds. For
         * example, 30 × 4 = 120 s and 30 × 120 = 3600 s.
         */
        private val normalInterval = 30
        private val uploadTaskIntervalRate = listOf<Int>(1, 4, 4, 10, 10, 30, 60, 120)
        /**
         * Runtime class of T, taken from the direct superclass's type argument. The unchecked cast
         * fails unless that argument is a concrete class.
         */
        private val clazz: Class<T>

        init {
            var genericSuperclass = javaClass.genericSuperclass
            var type = (genericSuperclass as ParameterizedType).actualTypeArguments[0]
            clazz = type as Class<T>

            // Both boxes come from the application's shared BoxStore, so it must be open before
            // any uploader is constructed.
            entityBox = CgmsApplication.boxStore.boxFor(clazz)
            cgmHistoryBox = CgmsApplication.boxStore.boxFor(CgmHistoryEntity::class.java)
        }

        /**
         * Allows an upload when the current epoch second has reached nextDoTimestampSecond, and
         * then pushes that time out to the next step. Starting from 0 after construction or a
         * reset, the first call always passes.
         */
        fun needDo(): Boolean {
            val now = System.currentTimeMillis() / 1000
            if (now < nextDoTimestampSecond) {
                LogUtils.debug(
                    "idx=${curRateIndex} rate=${uploadTaskIntervalRate.get(curRateIndex)} " +
                            "cur=$now next=${nextDoTimestampSecond} $url 上传被终止，"
                )

                return false
            } else {

                LogUtils.debug(
                    "idx=${curRateIndex} rate=${uploadTaskIntervalRate.get(curRateIndex)} " +
                            "cur=$now next=${nextDoTimestampSecond} $url 开始上传"
                )

                setNextDoTime()
            }

            return true
        }

        /**
         * Moves one step along the schedule and stops at the last entry. Index 0 is used only for
         * logging, because the index is raised before the wait is computed.
         */
        private fun setNextDoTime() {
            curRateIndex++
            if (curRateIndex >= uploadTaskIntervalRate.size) {
                curRateIndex = uploadTaskIntervalRate.size - 1
            }

            // Starting from index 0, successive calls with no reset in between give waits of 120,
            // 120, 300, 300, 900, 1800 and then 3600 seconds, repeating 3600 from then on.
            nextDoTimestampSecond = (System.currentTimeMillis() / 1000).toInt()+
                    normalInterval * uploadTaskIntervalRate.get(curRateIndex)

        }

        /**
         * Called after an empty queue or a successful post, so the next upload is allowed at once
         * and the schedule starts over.
         */
        fun resetNextDoTime() {
            curRateIndex = 0
            nextDoTimestampSecond = 0
        }


        open suspend fun uploadData(){
                    try {

                        // A call during the backoff window returns without touching the box or the
                        // network.
                        if (!needDo()) return

                        val cgmList = getLocalDataList()

                        // Nothing to send counts as success and clears the backoff.
                        if (cgmList.size <= 0) {
                            resetNextDoTime()
                            return
                        }
                        // Dates are written in the pattern yyyy-MM-dd HH:mm:ssZ, which the server
                        // side must accept.
                        val json = GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ssZ").create().toJson(cgmList)
                        val postLocal = postLocalData(json)
                        // The backoff is reset only after the POST returned. A thrown request
                        // skips this line, so the schedule keeps growing while failures continue.
                        resetNextDoTime()
                        // The merge writes each returned record's recordIndex and id back. A
                        // record with an index no longer matches getLocalDataList, so it is not
                        // sent twice.
                        replaceEventDate(ArrayList(postLocal.records))
                    }catch (e:Exception){
                        LogUtils.debug(  "error :${e.message}" )
                        // On any failure, this falls back to pulling remote records for the
                        // current user. An exception from that download is not caught here.
                        downloadData()
                    }

        }

        /**
         * Pushes pending deletions for the current user. It sends a list of objects such as {"id":
         * "<record id>", "state": "1"}, then marks each local record deleteStatus 2 with state 1,
         * so getNeedDeleteList stops returning it.
         */
        suspend fun deleteData(){
            val list = getNeedDeleteList()
            if (list.isEmpty()) {

                return
            }

            var deleteList = ArrayList<HashMap<String, String?>>()
            list.forEachIndexed { index, cgmHistoryEntity ->
                deleteList.add(HashMap<String, String?>().apply {
                    put("id",cgmHistoryEntity.id)
                    put("state","1")
                })
            }

            if (deleteList.isEmpty()){
                return
            }
            val json = GsonBuilder().create().toJson(deleteList)
            // If this request throws, nothing below runs and the records keep deleteStatus 1, so
            // the next call sends them again.
            syncDeleteData(json)
            // Each record is read again by its id before being changed and put back.
            list.forEach { editData ->
                val entity = entityBox.query()
                    .equal(id, editData.id!!)
                    .build().findFirst()
                entity?.deleteStatus = 2
                entity?.state = 1
                entityBox.put(entity!!)
            }
        }

        /**
         * Downloads one page, merges it with cgmStatus 3 and calls itself until the page info
         * shows the end. Each new call rebuilds its cursor from the local maximum recordIndex,
         * which now includes the page just stored.
         */
        suspend fun downloadData(authorizationId:String?=null) {
            LogUtils.data("获取远程数据downloadData userid $authorizationId")
            val deviceList = getRemoteData(authorizationId)
            replaceEventDate(ArrayList(deviceList.records), cgmStatus = 3, authorizationId)
            val pageInfo = deviceList.pageInfo
            // Stops when currentPage × pageSize reaches totalCount. For example, page 1 × 500
            // against 730 continues, and 1 × 500 against 300, or any page against a total of 0,
            // stops.
            if (pageInfo.currentPage*pageInfo.pageSize >= pageInfo.totalCount){
                return
            }
            downloadData(authorizationId)
        }



       /**
        * Collects records flagged deleteStatus 1 that already have a server id. A record never
        * uploaded has no id and is not included. The !! means a null current user id throws here.
        */
       suspend fun getNeedDeleteList(): List<T>{

            var eventDataList = ArrayList<T>()
            entityBox
                .query().equal(deleteStatus,1).notNull(
                    id)
                    .equal(authorizationId,  UserInfoManager.instance().userId!!)
                    .build().find()
                    ?.let { records ->
                        eventDataList.addAll(records)
                    }
            return eventDataList
        }

        /**
         * Collects all of the current user's records without a recordIndex, in idx order. Only the
         * first record gets the next index: with existing indexes 3, 7 and 41, it gets 42 and the
         * rest stay null. With no indexed records the maximum is taken as 0, so the first record
         * gets 1.
         */
        private suspend fun getLocalDataList(): List<T> {
            var eventDataList = ArrayList<T>()
            entityBox
                .query().isNull(recordIndex).and()
                    .equal(authorizationId,  UserInfoManager.instance().userId)
                    .order(idx)
                    .build().find()
                    ?.let { records ->
                        eventDataList.addAll(records)
                    }
            if (eventDataList.size>0) {
                val recordIndexList = entityBox.query().notNull(recordIndex).and()
                    .equal(authorizationId,  UserInfoManager.instance().userId)
                    .build().property(recordIndex).findLongs()
                val recordIndexMax =
                    if (recordIndexList != null && recordIndexList.isNotEmpty()) recordIndexList.max() else 0L

                LogUtils.data( "recordIndex :$recordIndexMax" )
                eventDataList[0].recordIndex = (recordIndexMax+1).coerceAtLeast(0L)
            }
            return eventDataList
        }

        /**
         * 检查替换数据
         */
        open suspend fun replaceEventDate(resp: List<T>, cgmStatus: Int = 0, authorId: String?=null) {
            // Matches each returned record to a local one by recordUuid and owner; a null uuid is
            // compared as an empty string. A match takes the server's recordIndex and id, and an
            // unmatched record is inserted with the owner set. cgmStatus is not used by this base
            // version. A missing recordIndex becomes 0 in both cases, which keeps the record out
            // of the next upload batch.
            resp.forEachIndexed { index, t ->
                val event = entityBox.query().equal(recordUuid, t.uuidValue() ?: "")
                    .equal(authorizationId,  authorId?:UserInfoManager.instance().userId).build().findFirst()

                event?.also {
                    it.recordIndex = t.recordIndex
                    it.id = t.id
                    if (it. recordIndex==null){
                        it.recordIndex = 0L
                    }
                    entityBox.put(it)
                }?:run {
                    if (t.recordIndex==null){
                        t.recordIndex=0L
                    }
                    t.authorizationId=authorId?:UserInfoManager.instance().userId
                    entityBox.put(t)
                }

            }
        }
    }

    /**
     * Others uploader: it uses url/batchSaveOrUpdate for both POST and PUT, url/listByPage for
     * download, and compares owners case-insensitively.
     */
    class OthersUpload : EventUpload<OthersEntity>() {
        override val url = "/other-record"
        override val idx: Property<OthersEntity> = OthersEntity_.idx
        override val recordIndex: Property<OthersEntity> = OthersEntity_.recordIndex
        override val recordUuid: Property<OthersEntity> = OthersEntity_.recordUuid
        override val authorizationId: Property<OthersEntity> = OthersEntity_.authorizationId
        override val uuidValue: (OthersEntity) -> String? = OthersEntity::getRecordUuid
        override val deleteStatus: Property<OthersEntity> = OthersEntity_.deleteStatus
        override val id: Property<OthersEntity> = OthersEntity_.id

        override suspend fun syncDeleteData(json: String): BaseList<OthersEntity>
                = RxHttp.putJsonArray("$url/batchSaveOrUpdate").addAll(json).toResponse<BaseList<OthersEntity>>().await()

        override suspend fun postLocalData(json: String): BaseList<OthersEntity>
                = RxHttp.postJsonArray("$url/batchSaveOrUpdate").addAll(json).toResponse<BaseList<OthersEntity>>().await()

        /**
         * The cursor is the maximum of the found indexes, or 0 when there are none. The request
         * body uses a size key instead of pageSize, with 500 records per call.
         */
        override suspend fun getRemoteData(authorizationId: String?): BasePageList<OthersEntity> {
            val json = if (authorizationId != null){
                val recordIndexMax = entityBox.query().notNull(recordIndex).and()
                    .equal(OthersEntity_.authorizationId,authorizationId, QueryBuilder.StringOrder.CASE_INSENSITIVE).build().property(recordIndex)
                    .findLongs().run { if (isNotEmpty())max() else 0L }
                "{'greaterThan':{'recordIndex':$recordIndexMax},'size' : 500,'authorizationId' : $authorizationId}"
            }else{
                val recordIndexMax = entityBox.query().notNull(recordIndex)
                    .equal(OthersEntity_.authorizationId, UserInfoManager.instance().userId, QueryBuilder.StringOrder.CASE_INSENSITIVE).or()
                    .isNull(OthersEntity_.authorizationId)
                    .build().property(recordIndex)
                    .findLongs().run { if (isNotEmpty())max() else 0L }
                "{'greaterThan':{'recordIndex':$recordIndexMax},'size' : 500}"
            }
            return RxHttp.postJson("$url/listByPage").addAll(json)
                .toResponse<BasePageList<OthersEntity>>().await()
        }

        /**
         * A null userId is compared as an empty string, ignoring case, and a null index becomes
         * -1. The first match is marked deleteStatus 2 locally.
         */
        fun syncDeleteDataToLocal(userId: String?, index: Long?){
            val data = entityBox.query().equal(authorizationId,userId?:"", QueryBuilder.StringOrder.CASE_INSENSITIVE)
                .equal(recordIndex, index?:-1L)
                .build().findFirst()
            data?.also {
                it.deleteStatus = 2
                entityBox.put(it)
            }
        }
    }


    /**
     * Rounds to one decimal place by formatting with the pattern 0.0 and parsing the text back.
     * DecimalFormat's default rounding is HALF_EVEN, so 5.46 becomes 5.5 and 5.25 becomes 5.2.
     */
    fun toUploadValue(value: Float): Float = DecimalFormat("0.0").format(value).toFloat()
}
