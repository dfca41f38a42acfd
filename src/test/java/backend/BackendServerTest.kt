package backend

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder

class BackendServerTest {
    @get:Rule
    val tmp = TemporaryFolder()

    private fun md5(s: String) = MessageDigest.getInstance("MD5").digest(s.toByteArray()).joinToString("") { "%02x".format(it) }

    private fun call(base: String, path: String, body: String? = null, token: String? = null): JsonObject {
        val c = URL(base + path).openConnection() as HttpURLConnection
        token?.let { c.setRequestProperty("token", it) }
        if (body != null) {
            c.requestMethod = "POST"; c.doOutput = true
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8")
            c.outputStream.use { it.write(body.toByteArray()) }
        }
        return JsonParser.parseString(c.inputStream.bufferedReader().readText()).asJsonObject
    }

    private fun JsonObject.code() = getAsJsonObject("info")["code"].asInt

    @Test
    fun registerWithMailedCodeLoginReadMeAndRefuseWrongPassword() {
        val server = BackendServer(0, tmp.root).start()
        try {
            val base = server.url
            val email = "ann@example.org"
            assertEquals(100000, call(base, "/register-verification-code", """{"emailAddress":"$email"}""").code())
            val code = Regex("mail to $email: verification code (\\d{6})").findAll(File(tmp.root, "backend.log").readText()).last().groupValues[1]
            assertEquals(server.lastCode(email), code)
            val reg = call(base, "/register", """{"emailAddress":"$email","password":"${md5("Secret123")}","verificationCode":"$code"}""")
            assertEquals(100000, reg.code())

            val login = call(base, "/api/login", """{"username":"$email","password":"${md5("Secret123")}"}""")
            assertEquals(100000, login.code())
            val token = login.getAsJsonObject("content")["token"].asString
            val me = call(base, "/api/me", token = token)
            assertEquals(email, me.getAsJsonObject("content")["emailAddress"].asString)
            assertEquals(120003, call(base, "/api/me").code())

            val wrong = call(base, "/api/login", """{"username":"$email","password":"${md5("Secret124")}"}""")
            assertEquals(110002, wrong.code())
            assertTrue(wrong.getAsJsonObject("info")["msg"].asString.isNotEmpty())
        } finally {
            server.stop()
        }
    }
}
