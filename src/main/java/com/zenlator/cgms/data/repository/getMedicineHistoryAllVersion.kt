/*
 * Loads every medication record of an author in a takenTime range, using the same state and
 * deleteStatus filters as the other history queries. It returns them in a new mutable list with no
 * sort order applied.
 */
package com.zenlator.cgms.data.repository

import com.blankj.utilcode.util.LogUtils
import com.zenlator.cgms.CgmsApplication
import com.zenlator.cgms.entity.objectbox.event.MedicationEntity
import com.zenlator.cgms.entity.objectbox.event.MedicationEntity_
import io.objectbox.query.QueryBuilder
import java.util.Date

suspend fun doGetMedicineHistoryAllVersion(
    startDate: Date,
    endDate: Date,
    authorId: String
): List<MedicationEntity> {
    val box = CgmsApplication.boxStore.boxFor(MedicationEntity::class.java)

    // or() pairs only its neighbours: state must be other than 1 or unset, and deleteStatus must
    // be 0 or unset. The author match ignores case.
    val medicineList = box.query()
        .between(MedicationEntity_.takenTime, startDate, endDate)
        .equal(MedicationEntity_.authorizationId, authorId, QueryBuilder.StringOrder.CASE_INSENSITIVE)
        .notEqual(MedicationEntity_.state, 1)
        .or()
        .isNull(MedicationEntity_.state)
        .equal(MedicationEntity_.deleteStatus, 0)
        .or()
        .isNull(MedicationEntity_.deleteStatus)
        .build().find()
    LogUtils.d("获取用药记录" + medicineList.joinToString(","))

    val historyList: MutableList<MedicationEntity> = ArrayList()
    // Copying into a new list lets the caller change the result without touching the query's list.
    historyList.addAll(medicineList)
    return historyList
}
