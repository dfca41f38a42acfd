/*
 * Checks over-the-air package download against the packages folder TestBackend serves. The test
 * writes a version file, three ini JSON files and three firmware zips there, and gives G7_T01.zip
 * a checksum file it expects to be rejected. It then starts Main, waits for the OTA entries, and
 * compares AppUpdateManager's ini and OTA boxes and the files in the app's external Downloads
 * folder.
 */
package com.zenlator.cgms.manager

import android.os.Environment
import com.zenlator.cgms.CgmsTestRunner
import com.zenlator.cgms.TestBackend
import com.zenlator.cgms.activity.launchMain
import com.zenlator.cgms.activity.pair.until
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

/** On resume Main asks for the package versions and downloads the ini and firmware packages, MD5-checked. */
@RunWith(CgmsTestRunner::class)
class OtaPackageDownloadTest {
    @get:Rule
    val backend = TestBackend()

    @Test
    fun packagesAreDownloadedAndAWrongMd5IsRejected() {
        backend.loggedIn()
        val served = File(backend.server.dir, "packages").apply { mkdirs() }
        File(served, "version.txt").writeText("1.2.0")
        val ini = RuntimeEnvironment.getApplication().assets.open("ini14.json").readBytes()
        listOf("ini7", "ini10", "ini14").forEach { File(served, "$it.json").writeBytes(ini) }
        listOf("G7_T01", "G7_T01A", "G7_T01B").forEach { File(served, "$it.zip").writeBytes("firmware $it".toByteArray()) }
        // This .md5 file is listed as the checksum for G7_T01.zip. The assertions below expect no
        // t01 entry and no t01 file.
        File(served, "G7_T01.zip.md5").writeText("0123456789abcdef0123456789abcdef")

        launchMain()
        // Only t01b is awaited, so the checks below assume every other entry is already stored by
        // then.
        until { AppUpdateManager.otaBox.all.any { it.name == "t01b" } }

        // Sorted as text, so the order does not depend on the download order. For example, "ini10"
        // sorts before "ini7".
        assertEquals(listOf("ini10", "ini14", "ini7"), AppUpdateManager.iniBox.all.mapNotNull { it.name }.sorted())
        assertEquals(String(ini), AppUpdateManager.iniBox.all.first().content)
        // Each firmware entry is stored under a lowercase name without the G7_ prefix, so
        // G7_T01A.zip becomes t01a. Its version comes from version.txt.
        assertEquals(listOf("t01a" to "1.2.0", "t01b" to "1.2.0"), AppUpdateManager.otaBox.all.map { it.name to it.ver }.sortedBy { it.first })
        val dir = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        assertArrayEquals(File(served, "G7_T01A.zip").readBytes(), File(dir, "t01a.ota.zip").readBytes())
        assertFalse(File(dir, "t01.ota.zip").exists())
    }
}
