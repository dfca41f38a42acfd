/*
 * Drives the push path under Robolectric. Setting up Main starts AidexIntentService, which this
 * test runs by hand because Robolectric starts no services itself. The client id then reaches
 * TestBackend, which writes it to db.json. Messages are injected with PushManager.receiveMessage,
 * and each is followed by another service pass. Every effect is polled for with waitFor, because
 * it arrives asynchronously.
 */
package com.zenlator.cgms.push

import android.content.ComponentName
import android.content.Intent
import android.os.Environment
import android.os.Looper
import com.google.gson.JsonParser
import com.igexin.sdk.PushManager
import com.zenlator.cgms.CgmsApplication
import com.zenlator.cgms.CgmsTestRunner
import com.zenlator.cgms.TestBackend
import com.zenlator.cgms.activity.MainActivity
import com.zenlator.cgms.entity.objectbox.event.DietEntity
import com.zenlator.cgms.service.MainService
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import java.io.File
import java.util.Date
import java.util.UUID

/** On Main's start the push client id is posted to /getui; a type-2 message deletes the records it names, type 3 uploads the log. */
@RunWith(CgmsTestRunner::class)
class PushMessageTest {
    @get:Rule
    val backend = TestBackend()
    private val app get() = RuntimeEnvironment.getApplication()

    /** The system's part: runs the push service intents the app started. */
    private fun runPushService() {
        // Drains the queue of started services and drops intents for other services. Each
        // AidexIntentService intent gets a new service instance that handles one start command.
        while (true) {
            val i = shadowOf(app).nextStartedService ?: return
            if (i.component?.className == AidexIntentService::class.java.name)
                Robolectric.buildService(AidexIntentService::class.java, i).create().startCommand(0, 1)
        }
    }

    private fun waitFor(what: String, check: () -> Boolean) {
        // Sets a 10-second deadline in milliseconds from the monotonic clock. A check that is
        // still false by then fails with "no <what>".
        val end = System.nanoTime() / 1_000_000 + 10_000
        while (!check()) {
            check(System.nanoTime() / 1_000_000 < end) { "no $what" }
            // Idling runs the callbacks posted to the main looper. The sleep gives other threads
            // time to progress between polls.
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20)
        }
    }

    /**
     * Returns the first cid the server saved in db.json, or null if the file or the entry does not
     * exist yet.
     */
    private fun postedCid(): String? = File(backend.server.dir, "db.json").takeIf { it.exists() }
        ?.let { JsonParser.parseString(it.readText()).asJsonObject["cids"]?.asJsonArray?.firstOrNull()?.asJsonObject?.get("cid")?.asString }

    @Test
    fun clientIdIsPostedAndMessagesDeleteRecordsAndUploadTheLog() {
        val uid = backend.loggedIn().id!!
        val box = CgmsApplication.boxStore.boxFor(DietEntity::class.java)
        // The delete message below names recordIndex 4 and this user id, which selects this diet
        // record.
        val diet = DietEntity().apply { mealTime = Date(); authorizationId = uid; recordIndex = 4L; recordUuid = UUID.randomUUID().toString() }
        box.put(diet)
        // The system's part: Main binds MainService.
        val service = Robolectric.buildService(MainService::class.java).get()
        // Makes binding to MainService return this instance's binder, as the system would.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, MainService::class.java), service.onBind(Intent()))
        Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup()
        runPushService()
        waitFor("client id on /getui") { postedCid() != null }
        // The posted id must be the one the push SDK reports for the app.
        assertEquals(PushManager.getInstance().getClientid(app), postedCid())

        val delete = """{"msgType":2,"msgContent":{"type":0,"methods":"PUT","userId":"$uid","recordIndex":4}}"""
        PushManager.getInstance().receiveMessage(app, delete.toByteArray())
        runPushService()
        // A deleteStatus of 2 is what the test takes as the record being deleted.
        waitFor("record deleted") { box.get(diet.idx!!).deleteStatus == 2 }

        // External storage is mounted before the type-3 message. The upload then counts as done
        // once any file appears in the server's logs folder.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        PushManager.getInstance().receiveMessage(app, """{"msgType":3}""".toByteArray())
        runPushService()
        waitFor("log upload") { File(backend.server.dir, "logs").list()?.isNotEmpty() == true }
    }
}
