package com.igexin.push.core.action

import android.database.sqlite.SQLiteDatabase
import android.os.Build
import com.igexin.push.util.DeviceIdUtils
import com.zenlator.cgms.CgmsTestRunner
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

@RunWith(CgmsTestRunner::class)
class ConfigStoreTest {
    @Test
    fun saveAllStoresTheConfigurationOnTheTaskThread() {
        val app = RuntimeEnvironment.getApplication()
        assertEquals(1, ConfigStore.saveAll(app).awaitResult(10, TimeUnit.SECONDS))
        assertEquals(32, DeviceIdUtils.getDeviceId().length)
        SQLiteDatabase.openDatabase(app.getDatabasePath("pushsdk.db").path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
            db.rawQuery("SELECT id, value FROM runtime WHERE id IN (2, 13) ORDER BY id", null).use {
                it.moveToNext(); assertEquals(app.packageName, it.getString(1))
                it.moveToNext(); assertEquals(Build.MODEL, it.getString(1))
            }
        }
    }
}
