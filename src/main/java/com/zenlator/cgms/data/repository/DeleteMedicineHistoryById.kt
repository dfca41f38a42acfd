/*
 * Soft-deletes one medication record: the first row with the given idx gets deleteStatus 1, is
 * saved with put, and has its name and new status logged. Unlike the other delete helpers, it
 * returns nothing.
 */
package com.zenlator.cgms.data.repository

import com.blankj.utilcode.util.LogUtils
import com.zenlator.cgms.CgmsApplication
import com.zenlator.cgms.entity.objectbox.event.MedicationEntity
import com.zenlator.cgms.entity.objectbox.event.MedicationEntity_
import io.objectbox.Box

fun doDeleteMedicineHistoryById(idx: Long) {
    val box: Box<MedicationEntity> =
        CgmsApplication.boxStore.boxFor(MedicationEntity::class.java)
    val medicineHistory: MedicationEntity? =
        box.query().equal(MedicationEntity_.idx, idx).build().findFirst()

    // A missing idx is silently ignored.
    if (null != medicineHistory) {
        medicineHistory.deleteStatus = 1
        box.put(medicineHistory)
        LogUtils.d("删除用药记录 " + medicineHistory.medicineName + " " + medicineHistory.deleteStatus)
    }
}
