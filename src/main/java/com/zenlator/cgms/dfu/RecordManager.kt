/*
 * Builds one device update record at a time and stores it in an ObjectBox box shared through the
 * companion object. new_ fills a fresh record from the default transmitter, and the chained
 * setters then fill in type, result, ota1, ota2 and new version on that same record. save or
 * complete writes it to the box. Until new_ has run, every setter and save does nothing, because
 * the record is null. upload later sends the finished records not yet sent and flags them.
 */
package com.zenlator.cgms.dfu

import com.google.gson.Gson
import com.rxlife.coroutine.RxLifeScope
import com.zenlator.cgms.CgmsApplication
import com.zenlator.cgms.entity.DeviceUpdateRecord
import com.zenlator.cgms.entity.DeviceUpdateRecord_
import com.zenlator.cgms.http.ResponseParser
import com.zenlator.cgms.manager.TransmitterManager
import io.objectbox.Box
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

const val API_UPDATE_RECORD = "/cgmUpdatedRecord/save"

/** Records of transmitter updates/operations, kept in ObjectBox. */
class RecordManager {
    var updateRecord: DeviceUpdateRecord? = null

    /** True while the current record is a firmware update (types 1 and 3). */
    val isUpdate: Boolean get() = updateRecord?.operationType.let { it == 1 || it == 3 }

    val latestRecord: DeviceUpdateRecord?
        @JvmName("latest") get() = recordBox.query().orderDesc(DeviceUpdateRecord_.id).build().findFirst()

    /**
     * The property getter and this function would both compile to getLatestRecord on the JVM, so
     * each gets its own JVM name. Ordering by id descending makes the latest record the one with
     * the largest id, or null when the box is empty.
     */
    @JvmName("latestRecordOf")
    fun getLatestRecord() = latestRecord

    /** Starts a record for the default transmitter as it is now. */
    fun new_(): RecordManager {
        // With no default transmitter, the device fields stay null, and only the two time fields
        // are set.
        val entity = TransmitterManager.instance().getDefaultModel()?.entity
        updateRecord = DeviceUpdateRecord().apply {
            deviceSn = entity?.deviceSn
            oldEt = entity?.expirationTime?.toString()
            oldVersion = entity?.version
            recordTime = Date()
            updatedTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(recordTime!!)
        }
        return this
    }

    fun type(type: Int) = apply { updateRecord?.operationType = type }
    fun result(result: String?) = apply { updateRecord?.result = result }
    fun ota1(ota1: Int) = apply { updateRecord?.ota1 = ota1 }
    fun ota2(ota2: Int) = apply { updateRecord?.ota2 = ota2 }

    fun newVersion(et: String?, version: String?) = apply {
        updateRecord?.newEt = et
        updateRecord?.concurrentVersion = version
    }

    fun save() = apply { updateRecord?.let { recordBox.put(it) } }

    fun complete(complete: Boolean) = apply {
        updateRecord?.recordComplete = complete
        save()
    }

    /** Sends the finished records not sent yet (flag 0) to the backend, then marks them sent (flag 1). */
    fun upload() {
        // Only records with flag 0 that were marked complete are sent. Records left incomplete by
        // a broken update are never uploaded.
        val records = recordBox.query().equal(DeviceUpdateRecord_.flag, 0L).equal(DeviceUpdateRecord_.recordComplete, true).build().find()
        if (records.isEmpty()) return
        RxLifeScope().launch({
            RxHttp.postJsonArray(API_UPDATE_RECORD).addAll(Gson().toJson(records)).toParser(object : ResponseParser<String>() {}).await()
            // Flags are set only after await returns without error. On a failure the empty error
            // handler swallows it, the records keep flag 0, and the next upload sends them again.
            records.forEach { it.flag = 1 }
            recordBox.put(records)
        }, {})
    }

    companion object {
        val instance = RecordManager()
        /**
         * Lazy, so the box is first opened on first use, which needs CgmsApplication.boxStore to
         * be ready by then.
         */
        val recordBox: Box<DeviceUpdateRecord> by lazy { CgmsApplication.boxStore.boxFor(DeviceUpdateRecord::class.java) }

        @JvmName("instanceOf")
        fun getInstance() = instance

        @JvmName("recordBoxOf")
        fun getRecordBox() = recordBox
    }
}
