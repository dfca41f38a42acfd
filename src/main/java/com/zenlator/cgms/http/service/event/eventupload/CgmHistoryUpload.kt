/*
 * Keeps CGM history rows in the local ObjectBox box in step with the server's /cgm-record
 * endpoints for one owner (authorizationId), using recordIndex as the shared ordering key.
 * downloadCgmData fetches the newest remote block and fills the gap below it with type 1
 * placeholder rows. loadCgmData then walks down from the highest type 1 index in windows of at
 * most 500 and turns each window into type 0 rows. uploadData sends up to 100 pending rows of each
 * kind and merges the server's reply back through replaceEventDate. Downloads post the
 * eventRefrashChart bus event so charts redraw.
 */
package com.zenlator.cgms.http.service.event.eventupload

import com.blankj.utilcode.util.LogUtils
import com.google.gson.GsonBuilder
import com.zenlator.cgms.CgmsApplication
import com.zenlator.cgms.android14.liveEventBus.MyLiveEventBus
import com.zenlator.cgms.entity.http.BaseList
import com.zenlator.cgms.entity.http.BasePageList
import com.zenlator.cgms.entity.objectbox.event.CgmHistoryEntity
import com.zenlator.cgms.entity.objectbox.event.CgmHistoryEntity_
import com.zenlator.cgms.manager.UserInfoManager
import com.zenlator.cgms.util.EventUploadUtils
import com.zenlator.cgms.util.equal
import io.objectbox.Property
import io.objectbox.kotlin.awaitCallInTx
import io.objectbox.query.QueryBuilder
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import rxhttp.toResponse
import rxhttp.wrapper.param.RxHttp

/**
 * Supplies the URL and the ObjectBox column properties that EventUploadUtils.EventUpload declares,
 * so the generic upload code can query CgmHistoryEntity by index, uuid, owner and delete state;
 * uuidValue reads the uuid straight off an entity.
 */
class CgmHistoryUpload : EventUploadUtils.EventUpload<CgmHistoryEntity>() {
    override val url: String = "/cgm-record"
    override val idx: Property<CgmHistoryEntity> = CgmHistoryEntity_.idx
    override val recordIndex: Property<CgmHistoryEntity> = CgmHistoryEntity_.recordIndex
    val eventWarning: Property<CgmHistoryEntity> = CgmHistoryEntity_.eventWarning
    override val recordUuid: Property<CgmHistoryEntity> = CgmHistoryEntity_.recordUuid
    override val authorizationId: Property<CgmHistoryEntity> = CgmHistoryEntity_.authorizationId
    override val uuidValue: (CgmHistoryEntity) -> String? = { it.recordUuid }
    override val deleteStatus: Property<CgmHistoryEntity> = CgmHistoryEntity_.deleteStatus
    override val id: Property<CgmHistoryEntity>
        get() = CgmHistoryEntity_.id

    override suspend fun getRemoteData(authorizationId: String?): BasePageList<CgmHistoryEntity> {
        // A null or empty id falls back to the current user for the local lookup, but the request
        // body then leaves out authorizationId, as the two branches of dataStr show.
        val sId = if (authorizationId.isNullOrEmpty()) {
            UserInfoManager.instance().userId
        } else authorizationId

        var param = RxHttp.postJson("$url/list")

        // Highest local recordIndex for this owner across every type, or 0 when there is none; the
        // request asks only for records strictly above it, so a local max of 1200 fetches records
        // 1201 and up, at most 500 per page.
        val maxRecordNumber = entityBox.query()
            .notNull(recordIndex)
            .and()
            .equal(
                this@CgmHistoryUpload.authorizationId,
                sId,
                QueryBuilder.StringOrder.CASE_INSENSITIVE
            )
            .build()
            .property(recordIndex)
            .max().coerceAtLeast(0L)

        // The body uses single-quoted keys and inserts authorizationId unquoted, so the server's
        // JSON parser must accept that form.
        val dataStr = if (authorizationId.isNullOrEmpty()) {
            "{'greaterThan':{'recordIndex':${maxRecordNumber}}" +
                    ",'pageSize' : 500}"
        } else {
            "{'greaterThan':{'recordIndex':${maxRecordNumber}}" +
                    ",'pageSize' : 500" +
                    ",'authorizationId' : ${authorizationId}" +
                    "}"
        }
        com.zenlator.cgms.util.LogUtils.eAiDex("getRemoteData: $dataStr")
        val result = param.addAll(dataStr).toResponse<BasePageList<CgmHistoryEntity>>().await()
        return result
    }

    override suspend fun postLocalData(json: String): BaseList<CgmHistoryEntity> {
        // This local value shadows the json parameter; the parameter's text becomes the array body
        // of the POST to url.
        val json = RxHttp.postJsonArray(url).addAll(
            json
        )
        return json.toResponse<BaseList<CgmHistoryEntity>>().await()

    }


    /****************************************
    *********************CGM波形数据***********
    ****************************************/
    /** 按 recordIndex 分页拉取远端简要数据，与本地原始数据对比后入库 */
    suspend fun loadCgmData(authorId: String?) {

        val s = System.currentTimeMillis()
        // Unlike getRemoteData, only null falls back to the current user; an empty string is used
        // as the owner id as it is.
        val sId = authorId ?: UserInfoManager.instance().userId
        // Highest type 1 index for this owner marks the top of the range still to be filled; 0
        // when no type 1 rows exist.
        val localIndexMax = entityBox.query()
            .notNull(recordIndex)
            .equal(authorizationId, sId, QueryBuilder.StringOrder.CASE_INSENSITIVE)
            .equal(CgmHistoryEntity_.type, 1 /* 原始数据 */)
            .build()
            .property(recordIndex)
            .max().coerceAtLeast(0 /* 从0 开始 */)
        // Highest type 0 index below that top; it marks where the previous windows stopped, so the
        // next window does not go below it.
        val localDataIndexMax = entityBox.query()
            .notNull(recordIndex)
            .equal(authorizationId, sId, QueryBuilder.StringOrder.CASE_INSENSITIVE)
            .equal(CgmHistoryEntity_.type, 0 /* 简要数据 */)
            .less(CgmHistoryEntity_.recordIndex, localIndexMax)
            .build()
            .property(recordIndex)
            .max().coerceAtLeast(0 /* 从0 开始 */)
        val indexTime = localIndexMax

        // Example: top 1200 and type 0 max 900 give 700, which is clamped to 900, so the window is
        // 901..1200. With a type 0 max of 300 the window is 701..1200. With no type 1 rows the top
        // is 0, numberTime is clamped to 0, and nothing is fetched.
        var numberTime = indexTime - 500 /* 每次下载500 */
        if (numberTime <= localDataIndexMax) {
            numberTime = localDataIndexMax
        }
        // An empty window skips both the download and the chart refresh.
        if (numberTime < indexTime) {
            val res =
                sysRemoteData(authorId, numberTime, indexTime)

            val losTime = System.currentTimeMillis()

            /** 远端有数据 */
            if (res.records.isNotEmpty()) {
                // sysRemoteData asks for DESC order, so reversing puts the lowest recordIndex
                // first.
                val list = res.records.reversed()

                CgmsApplication.boxStore.runInTx {
                    // ref.recordIndex!! throws if the first record has no index, which aborts this
                    // transaction.
                    val ref = list.first()
                    /** 在库里寻找有无这个数据 */
                    val localData: CgmHistoryEntity? = entityBox.query()
                        .equal(
                            CgmHistoryEntity_.recordIndex,
                            ref.recordIndex!!
                        )
                        .equal(CgmHistoryEntity_.type, 1 /* 原始数据 */)
                        .equal(
                            authorizationId,
                            sId,
                            QueryBuilder.StringOrder.CASE_INSENSITIVE
                        )
                        .build()
                        .findFirst()

                    // Without a matching type 1 row for the lowest index, the downloaded list is
                    // not stored, though the log line below still runs.
                    if (localData != null) {
                        // Downloaded rows get consecutive idx values starting from the matched
                        // row's idx, e.g. 40, 41, 42 and so on in ascending recordIndex order, and
                        // take its owner id instead of whatever the server sent.
                        var startIndex = localData.idx!!
                        list.forEach {
                            /** 调整索引 */
                            it.idx = startIndex++
                            it.type = 0
                            it.authorizationId = localData.authorizationId
                        }
                        entityBox.put(list)
                    }
                    LogUtils.e("数据库插入:  开始idx:${list.first().idx}   结束idx:${list.last().idx}")

                }

                LogUtils.e("实际下载插入耗时:  耗时 ${System.currentTimeMillis() - losTime}毫秒 / ${(System.currentTimeMillis() - losTime) / 1000.0}秒  数据大小: ${res.records.size}")
            } else {
                /* 使用本地数据填充 */
                val startIndex: Long = numberTime + 1
                val endIndex: Long = indexTime
                // With nothing remote, every local row in the window is retyped to 0; because
                // localIndexMax reads only type 1 rows, the next call starts below this window.
                // Example: window 701..1200 retypes those 500 indices.
                CgmsApplication.boxStore.runInTx {
                    for (index in startIndex..endIndex) {
                        // No type filter here, so the first row for that index is taken whatever
                        // its type.
                        entityBox.query()
                            .equal(
                                CgmHistoryEntity_.recordIndex,
                                index
                            )
                            .equal(
                                authorizationId,
                                sId,
                                QueryBuilder.StringOrder.CASE_INSENSITIVE
                            )
                            .build()
                            .findFirst()?.let {
                                it.type = 0
                                entityBox.put(it)
                            }
                    }
                }
                LogUtils.e("实际插入耗时: ${System.currentTimeMillis() - losTime}毫秒")
            }
            LogUtils.d("刷新图表事件 ")
            // Posted on the caller's dispatcher with false as the payload.
            MyLiveEventBus.get<Boolean>("eventRefrashChart").post(false)
        }
        LogUtils.d("下载数据耗时(可能包括网络请求时间) ${System.currentTimeMillis() - s} 毫秒")
    }

    /**
     * Requests records in the window (minRecordIndex, maxRecordIndex], newest first, 500 per page;
     * authorizationId is sent whenever authId is non-null, including an empty string.
     */
    suspend fun sysRemoteData(
        authId: String?,
        minRecordIndex: Long,
        maxRecordIndex: Long
    ): BasePageList<CgmHistoryEntity> {
        var param = RxHttp.postJson("$url/list")

        val dataStr = if (authId != null) {
            "{'greaterThan':{'recordIndex':$minRecordIndex},'sortOrder':DESC ,'lessEqual':{'recordIndex':${maxRecordIndex}},'pageSize' : 500,'authorizationId' : $authId}"
        } else {
            "{'greaterThan':{'recordIndex':$minRecordIndex},'sortOrder':DESC ,'lessEqual':{'recordIndex':${maxRecordIndex}},'pageSize' : 500}"
        }
        return (param
            .addAll(
                dataStr
            )).toResponse<BasePageList<CgmHistoryEntity>>().await()
    }


    /**
     * Flow: read the local max index, fetch the newest remote block above it, write placeholders
     * for the gap between them, store the block, then refresh the chart on the main thread.
     */
    suspend fun downloadCgmData(authorId: String?) {

        val startTime = Date().time / 1000

        val uid = authorId ?: UserInfoManager.instance().userId

        // Passing authorId through means an empty string falls back to the current user here,
        // while uid keeps it as is.
        var maxRecordNumber = getMaxRecordIndex(authorId)

        val res = getRemoteDataFirstCgm(authorId, maxRecordNumber)

        // The first returned record is treated as the lower edge of the remote block; an empty
        // response gives 0, so createEmptyRecord finds no gap and returns.
        val minRecordIndex = if (res.records.isEmpty()) 0L else res.records[0].recordIndex ?: 0L

        com.zenlator.cgms.util.LogUtils.data("本地最大的 recordIndex $maxRecordNumber  服务器返回最小的recordIndex $minRecordIndex")

        // The whole response goes to updateShareEntity only when a share user is set.
        if (UserInfoManager.shareUserEntity != null) {
            UserInfoManager.instance().updateShareEntity(res)
        }
        com.zenlator.cgms.util.LogUtils.data("本地最小的RecordIndex")
        com.zenlator.cgms.util.LogUtils.data("开始 ${startTime}")
        withContext(Dispatchers.IO) {
            // Placeholders are written before the remote block, and every remote record is stamped
            // with uid whatever owner the server sent.
            createEmptyRecord(maxRecordNumber, minRecordIndex, uid)
            res.records.forEach {
                it.authorizationId = uid
            }
            entityBox.put(res.records)
        }

        withContext(Dispatchers.Main
        ) {
            // Switched to Main so the bus event is posted from the main thread.
            MyLiveEventBus.get("eventRefrashChart", Boolean::class.java).post(false)
            LogUtils.d("刷新图表 ")
        }

        val endTime = Date().time / 1000
        // Both times are whole seconds, so the logged interval has one-second resolution.
        val timeSpacing = endTime - startTime
        com.zenlator.cgms.util.LogUtils.data(" 结束 ${endTime}  间隔 $timeSpacing")
        LogUtils.d(" 结束 ${endTime}  间隔 $timeSpacing")
    }


    /**
     * 在本地最大与远端最小的 recordIndex 之间创建占位符
     * @param [maxRecordIndex]  本地数据的最大值
     * @param [minRecordIndex]  远端数据的最小值
     * @param [userid]  用户id
     */
    private suspend fun createEmptyRecord(
        maxRecordIndex: Long,
        minRecordIndex: Long,
        userid: String
    ) {
        withContext(Dispatchers.IO) {
            // No gap between the local top and the remote bottom, so nothing is created.
            if (maxRecordIndex >= minRecordIndex) {
                return@withContext
            }

            val startIndex: Long = maxRecordIndex + 1
            val endIndex: Long = minRecordIndex - 1

            // Exactly one missing index gets a single row through putEmptyRecord.
            if (startIndex == endIndex) {
                putEmptyRecord(startIndex, userid)
                return@withContext
            }
            //计算需要创建占位符的数量
            val dataSize = endIndex - startIndex + 1
            //按每批 10000 个分批写入
            val callCount = dataSize / (10000)

            val dateTime = getOneYearAgoDate()

            //提前生成 10000 个占位符
            val listData = ArrayList<CgmHistoryEntity>(10000)
            // These 10000 objects are reused for every batch; each batch overwrites their index,
            // owner, type and idx before the put.
            for (index in 0 until 10000) {
                listData.add(CgmHistoryEntity().apply {
                    this.deviceTime = dateTime
                })
            }
            // The range is inclusive, so callCount + 1 batches run. Example: 25000 missing gives
            // 10000, 10000 and 5000; exactly 20000 gives two full batches and an empty third. When
            // the two indices are adjacent, start exceeds end, dataSize is 0, and the single batch
            // puts an empty list.
            for (callIndexTimes in 0..callCount) {
                //计算起止位置
                val itemstartIndex: Long = startIndex + callIndexTimes * listData.size
                val itemendIndex: Long =
                    minOf(itemstartIndex + listData.size - 1, endIndex)

                //赋值数据
                for (index in itemstartIndex..itemendIndex) {
                    // Within one batch index - itemstartIndex stays below 10000, so the modulo
                    // never wraps.
                    val i: Int = ((index - itemstartIndex) % listData.size).toInt()
                    listData[i].recordIndex = index
                    listData[i].authorizationId = userid
                    listData[i].type = 1
                    listData[i].idx = 0
                }
                //提交批量占位符填充
                val mlistData = listData.subList(0, (itemendIndex - itemstartIndex + 1).toInt())
                // awaitCallInTx suspends until this batch's transaction has committed.
                CgmsApplication.boxStore.awaitCallInTx {
                    entityBox.put(mlistData)
                }

                // Counts type 1 rows over the whole box, for every owner, once per batch.
                LogUtils.d("占位符数量 : ${entityBox.query().equal(CgmHistoryEntity_.type, 1).build().count()}")
            }
        }

    }


    //获取倒退一年的日期
    private fun getOneYearAgoDate(): Date {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.YEAR, -1)
        return calendar.time
    }


    //创建占位符
    private fun putEmptyRecord(index: Long, userid: String) {
        // Unlike the batch path, this single placeholder gets no deviceTime and no idx.
        var e = CgmHistoryEntity()
        e.recordIndex = index
        e.type = 1
        e.authorizationId = userid
        entityBox.put(e)
    }

    //获取远端最新数据
    suspend fun getRemoteDataFirstCgm(
        authorId: String?,
        maxRecordIndex: Long
    ): BasePageList<CgmHistoryEntity> {

        // The path spells out url plus /list-recent; recordIndex is the local max, so the server
        // picks what lies above it.
        return if (authorId == null) {
            RxHttp.get(
                "/cgm-record/list-recent?recordIndex=$maxRecordIndex"
            ).toResponse<BasePageList<CgmHistoryEntity>>().await()
        } else {
            RxHttp.get(
                "/cgm-record/list-recent?authorizationId=${authorId}&recordIndex=$maxRecordIndex"
            ).toResponse<BasePageList<CgmHistoryEntity>>().await()
        }
    }

    //本地最大的 recordIndex
    private fun getMaxRecordIndex(authorId: String?): Long {
        val sId = if (authorId.isNullOrEmpty()) {
            UserInfoManager.instance().userId
        } else authorId
        // Same query as in getRemoteData: max index for the owner across all types, never below 0.
        return entityBox.query()
            .notNull(recordIndex)
            .and()
            .equal(
                authorizationId,
                sId,
                QueryBuilder.StringOrder.CASE_INSENSITIVE
            )
            .build()
            .property(recordIndex)
            .max().coerceAtLeast(0L)
    }

    /****************************************
    ******************接口方法****************
    ****************************************/
    override suspend fun replaceEventDate(
        resp: List<CgmHistoryEntity>,
        cgmStatus: Int,  // 1简要数据  2原始数据  3 后台变更
        authorId: String?
    ) {
        // The whole response is merged in one transaction, so a failure leaves none of it applied.
        CgmsApplication.boxStore.runInTx {

            val sId = if (authorId.isNullOrBlank()) {
                UserInfoManager.instance().userId
            } else authorId

            resp.forEach {

                // Matches local rows by owner and uuid; a null remote uuid is matched against "".
                val eventDate = entityBox.query()
                    .equal(
                        authorizationId,
                        sId,
                        QueryBuilder.StringOrder.CASE_INSENSITIVE
                    )
                    .equal(CgmHistoryEntity_.recordUuid, it.recordUuid ?: "", QueryBuilder.StringOrder.CASE_INSENSITIVE)
                    .orderDesc(CgmHistoryEntity_.idx)
                    .build()
                    .find()
                if (eventDate.size > 0) {
                    eventDate.forEach { e ->
                        /** 此时需要赋值固定位 */
                        if (cgmStatus == 2)
                            e.dataStatus = 2
                        else if (cgmStatus == 3) {
                            e.dataStatus = if (it.rawData1 != null || it.rawData2 != null) 2 else 0
                        }
                        // A local id is kept; the server's id is copied only when the local one is
                        // missing.
                        if (e.id == null && it.id != null)
                            e.id = it.id
                        //本地存在 则使用远端索引
                        if (it.recordIndex != null)
                            // The server's recordIndex replaces the local one; a row left with
                            // none gets 0.
                            e.recordIndex = it.recordIndex
                        if (e.recordIndex == null)
                            e.recordIndex = 0L
                        e.authorizationId = sId
                        entityBox.put(e)
                    }
                } else {
                    //本地查询未命中, 新增数据
                    /** 此时需要赋值固定位 */
                    if (cgmStatus == 2 || cgmStatus == 3) {
                        // For cgmStatus 1 a new row keeps whatever dataStatus the server sent.
                        it.dataStatus = if (it.rawData1 != null || it.rawData2 != null) 2 else 0
                    }
                    if (it.recordIndex == null)
                        it.recordIndex = 0L
                    it.authorizationId = sId
                    entityBox.put(it)
                }
            }
        }
    }


    /** 上传本地简要数据与原始数据 */
    override suspend fun uploadData() {
        // needDo gates the whole upload; with nothing to do the method returns without touching
        // the network.
        if (!this.needDo()) return
        withContext(Dispatchers.IO) {
            try {
                // 未上传简要数据且无原始数据时才在结尾重置执行时间
                var needReset = true
                //上传简要数据
                val localData1 = getLocalData(0)
                // Brief rows are those with no recordIndex yet and a deviceId; after the POST the
                // reply is merged with cgmStatus 1, which assigns server ids and indices.
                if (localData1.size > 0) {
                    val json = GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ssZ").create().toJson(
                        localData1
                    )
                    com.zenlator.cgms.util.LogUtils.data("上传简要数据:${localData1.size} - $json")
                    needReset = false
                    val resp = this@CgmHistoryUpload.postLocalData(json)
                    resetNextDoTime()
                    this@CgmHistoryUpload.replaceEventDate(ArrayList(resp.records), 1)
                }
                //上传原始数据
                val localData2 = getLocalData(1)
                // Running the brief step first means rows that just gained a server id and
                // recordIndex, and still have dataStatus 1, already qualify for this raw query in
                // the same run.
                if (localData2.size > 0) {
                    val json = GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ssZ").create().toJson(
                        localData2
                    )
                    com.zenlator.cgms.util.LogUtils.data("上传原始数据:${localData2.size} - $json")
                    val resp = this@CgmHistoryUpload.putLocalData(json)

                    resetNextDoTime()
                    this@CgmHistoryUpload.replaceEventDate(ArrayList(resp.records), 2)
                } else if (needReset) {
                    resetNextDoTime()
                }

            } catch (e: Exception) {
                // Any exception, network or parsing, switches to downloadData; resetNextDoTime is
                // skipped unless a POST or PUT had already succeeded.
                com.zenlator.cgms.util.LogUtils.data("上传出现异常 开始下载数据:${e.message}")
                downloadData()
            }
        }
    }

    /**
     *上传原始数据
     */
    suspend fun putLocalData(json: String): BaseList<CgmHistoryEntity> {
        // Raw rows go with PUT to the same url; brief rows use POST in postLocalData.
        val json = RxHttp.putJsonArray(url)
            .addAll(json)
        return json.toResponse<BaseList<CgmHistoryEntity>>().await()
    }

    /**
     * 查询待上传的本地数据, 0 简要数据 1 原始数据, 每次最多 100 条
     */
    private suspend fun getLocalData(status: Int = 0): List<CgmHistoryEntity> {
        // Reads inside a synchronous ObjectBox transaction, so the query and the max lookup below
        // see one consistent state.
        return CgmsApplication.boxStore.callInTx {
            val list = mutableListOf<CgmHistoryEntity>()
            val builder = entityBox.query()
            // Any status other than 0 or 1 adds no conditions, so the first 100 rows of the whole
            // box by idx would be returned.
            when (status) {
                0 -> {
                    builder.isNull(recordIndex).and()
                        .equal(authorizationId, UserInfoManager.instance().userId, QueryBuilder.StringOrder.CASE_INSENSITIVE).and()
                        .notNull(CgmHistoryEntity_.deviceId)
                }

                1 -> {
                    //未上传原始
                    builder.notNull(recordIndex).and()
                        .equal(authorizationId, UserInfoManager.instance().userId, QueryBuilder.StringOrder.CASE_INSENSITIVE).and()
                        .notNull(CgmHistoryEntity_.id).and()
                        .equal(
                            CgmHistoryEntity_.dataStatus, 1
                        )

                }
                else -> {}
            }

            // Pending rows are taken in idx order, at most 100 per call; the rest wait for the
            // next upload.
            val find = builder.order(idx).build().find(0, 100)
            find.forEachIndexed { index, item ->
                item?.eventData?.let {
                    val eventData = it.toFloat()
                    // Values from 0.01 to 100 are rounded to two decimals with HALF_UP, so 5.456
                    // becomes 5.46; anything outside, such as 150 or 0.004, is sent as 0.
                    if (eventData <= 100.00f && eventData >= 0.01f) {
                        //保留两位小数
                        item.eventData = BigDecimal(item.eventData.toString())
                            .setScale(2, RoundingMode.HALF_UP).toFloat()
                    } else {
                        //异常数据
                        item.eventData = 0f
                    }
                }

                //原始数据清空 recordIndex, 简要数据仅首条使用本地最大 recordIndex + 1
                if (status == 1) {
                    // These changes stay on the fetched objects, which this method does not put
                    // back; they only shape the JSON sent.
                    item?.recordIndex = null

                } else if (index == 0) {
                    // Only the first brief row gets an index: local max plus 1, so a max of 340
                    // sends 341, and the remaining rows go without one.
                    item.recordIndex = entityBox.query()
                        .notNull(recordIndex)
                        .and()
                        .equal(
                            authorizationId,
                            UserInfoManager.instance().userId,
                            QueryBuilder.StringOrder.CASE_INSENSITIVE
                        )
                        .build()
                        .property(recordIndex)
                        .max().coerceAtLeast(0L) + 1
                }
                list.add(item)
            }
            list
        }
    }


    fun syncDeleteDataToLocal(userId: String?, index: Long?) {
        // A null index looks for recordIndex -1; a matching row is only marked deleteStatus 2 and
        // kept in the box.
        val data = entityBox.query().equal(authorizationId, userId)
            .equal(recordIndex, index ?: -1L)
            .build().findFirst()
        data?.also {
            it.deleteStatus = 2
            entityBox.put(it)
        }
    }

    override suspend fun syncDeleteData(json: String): BaseList<CgmHistoryEntity> {
        // Returns an empty list without any request, so delete sync for this type reports nothing.
        return BaseList()
    }
}
