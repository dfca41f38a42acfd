package com.zenlator.cgms.manager

import com.google.gson.Gson
import com.zenlator.cgms.CgmsApplication
import com.zenlator.cgms.entity.objectbox.CalerateEntity
import com.zenlator.cgms.entity.objectbox.event.CgmHistoryEntity
import com.zenlator.cgms.http.service.device.updateCalibrates
import com.zenlator.cgms.util.LogUtils
import com.rxlife.coroutine.RxLifeScope
import io.objectbox.Box

/** Calibration factors and their storage/upload. Readings are corrected as (value + offset) * factor. */
object CalibrateManager {
    val historyBox: Box<CgmHistoryEntity> by lazy { CgmsApplication.boxStore.boxFor(CgmHistoryEntity::class.java) }
    val entityBox: Box<CalerateEntity> by lazy { CgmsApplication.boxStore.boxFor(CalerateEntity::class.java) }

    /** One-point calibration: [factor, offset] mapping the sensor value onto the reference. */
    fun calCalibrate(glucose: Float, reference: Float): FloatArray {
        if (glucose <= 0f) return floatArrayOf()
        return floatArrayOf(reference / glucose, 0f)
    }

    fun updateCalibrate(entity: CalerateEntity?) {
        entity ?: return
        RxLifeScope().launch({
            val result = updateCalibrates(Gson().toJson(entity))
            entity.recordIndex = result.recordIndex
            if (result.id != null) entity.id = result.id
            entityBox.put(entity)
        }, { LogUtils.data("updateCalibrate error ${it.message}") })
    }
}
