/*
 * Checks in one Robolectric test what the application's start-up leaves ready for later work. It
 * covers the app instance and an open object store, and a key-value store that writes under
 * filesDir/mmkv. It also covers the BLE adapter, the advert parser, the log appender writing under
 * aidex/log, and the night mode.
 */
package com.zenlator.cgms

import androidx.appcompat.app.AppCompatDelegate
import com.tencent.mars.xlog.Log
import com.tencent.mmkv.MMKV
import com.zenlator.blecomm.controller.BleController
import com.zenlator.blecomm.parser.CgmParser
import com.zenlator.cgms.ble.PdaBle
import com.zenlator.cgms.entity.BroadcastEntity
import com.zenlator.cgms.util.LogUtils
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import transmitter.Transmitter

/** What CgmsApplication.onCreate readies for the other jobs. */
@RunWith(CgmsTestRunner::class)
class AppStartUpTest {
    @Test
    fun startUpReadiesStoresBleParserLogAndNightMode() {
        val app = RuntimeEnvironment.getApplication()
        assertSame(app, CgmsApplication.instance)
        assertFalse(CgmsApplication.boxStore.isClosed)
        // Writing one key makes the store create a file, so the filesDir/mmkv listing is non-empty
        // only if the store is rooted there; list() returns null if that folder is missing, and
        // the !! then fails the test.
        MMKV.defaultMMKV().encode("has_login", true)
        assertTrue(File(app.filesDir, "mmkv").list()!!.isNotEmpty())

        assertSame(PdaBle.getInstance(), BleController.getBleAdapter())
        // The sensor is started 3 * 3600 before now(), so it has readings; the advert parsed from
        // its scan record must carry the glucose at its latest index.
        val transmitter = Transmitter("TX0001", "C0:FF:EE:00:00:01").apply { startSensor(now() - 3 * 3600) }
        val advert = CgmParser.getBroadcast<Any>(transmitter.scanRecord()) as BroadcastEntity
        assertEquals(transmitter.glucoseAt(transmitter.timeOf(transmitter.lastIndex())), advert.cgmHistory!!.eventData)

        LogUtils.eAiDex("start-up log line")
        // A synchronous flush puts the line on disk before the files under aidex/log are read
        // back.
        Log.appenderFlushSync(true)
        val logs = File(app.getExternalFilesDir(null), "aidex/log").walk().filter { it.isFile }.joinToString { it.readText() }
        assertTrue(logs, "start-up log line" in logs)

        // Start-up must leave the night mode forced off.
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
    }
}
