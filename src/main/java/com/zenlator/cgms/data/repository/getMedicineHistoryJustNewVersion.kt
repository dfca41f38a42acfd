/*
 * Loads an author's medication records in a takenTime range, newest-created first, and returns
 * their detail rows flattened into one list. The filters keep records whose state is other than 1
 * or unset and whose deleteStatus is 0 or unset, with the author compared ignoring case. Each
 * detail's name, quantity and unit is logged while the list is built.
 */
package com.zenlator.cgms.data.repository

import com.blankj.utilcode.util.LogUtils
import com.zenlator.cgms.CgmsApplication
import com.zenlator.cgms.entity.objectbox.event.MedicationDetailEntity
import com.zenlator.cgms.entity.objectbox.event.MedicationEntity
import com.zenlator.cgms.entity.objectbox.event.MedicationEntity_
import io.objectbox.query.QueryBuilder
import java.util.Date

suspend fun doGetMedicineHistoryJustNewVersion(
    startDate: Date,
    endDate: Date,
    authorId: String
): List<MedicationDetailEntity> {
    val box = CgmsApplication.boxStore.boxFor(MedicationEntity::class.java)

    val medicineList = box.query()
        .between(MedicationEntity_.takenTime, startDate, endDate)
        .equal(MedicationEntity_.authorizationId, authorId, QueryBuilder.StringOrder.CASE_INSENSITIVE)
        .notEqual(MedicationEntity_.state, 1)
        .or()
        .isNull(MedicationEntity_.state)
        .equal(MedicationEntity_.deleteStatus, 0)
        .or()
        .isNull(MedicationEntity_.deleteStatus)
        .orderDesc(MedicationEntity_.createTime)
        .build().find()
    // Logs the raw query result under the GB tag before flattening.
    LogUtils.d("GB",medicineList)
    val historyList: MutableList<MedicationDetailEntity> = ArrayList()
    val list:MutableList<MedicationDetailEntity> = ArrayList()

    // Flatten the detail records of every medication into one list
    for (bean in medicineList){
        // Details are appended parent by parent, so each medication's rows stay together in
        // createTime order.
        list.addAll(bean.relList)
        for (bean1 in bean.relList){
            LogUtils.d("GB",bean1.name+"-"+bean1.quantity+"-"+bean1.unit)
        }
    }
    LogUtils.d("GB","historyList.size="+list.size,historyList)
    return list
}
