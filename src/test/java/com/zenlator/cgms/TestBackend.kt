package com.zenlator.cgms

import android.os.Looper
import androidx.lifecycle.LiveData
import backend.BackendServer
import com.google.gson.Gson
import com.zenlator.cgms.entity.objectbox.user.UserEntity
import com.zenlator.cgms.manager.UserInfoManager
import com.zenlator.cgms.util.MD5Utils
import com.zenlator.cgms.viewmodel.UserViewModel
import java.net.HttpURLConnection
import java.net.URL
import java.nio.file.Files
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf

/**
 * Rule: the backend stand-in on loopback in a temp folder, the app pointed at it (cgms.backend.url),
 * and a user registered on it and signed in through the app as LoginActivity does.
 */
class TestBackend : ExternalResource() {
    lateinit var server: BackendServer

    override fun before() {
        server = BackendServer(0, Files.createTempDirectory("backend").toFile()).start()
        System.setProperty("cgms.backend.url", server.url)
    }

    override fun after() {
        server.stop()
        System.clearProperty("cgms.backend.url")
        server.dir.deleteRecursively()
    }

    /** Registers through the backend's API with the mailed code. */
    fun register(email: String, password: String) {
        post("/register-verification-code", mapOf("emailAddress" to email))
        post("/register", mapOf("emailAddress" to email, "password" to MD5Utils.md5(password), "verificationCode" to server.lastCode(email)))
    }

    /** UserViewModel.login then UserInfoManager.login, as LoginActivity does; the user, or the error. */
    fun login(email: String, password: String): Result<UserEntity> {
        val vm = UserViewModel()
        vm.login(Gson().toJson(linkedMapOf("username" to email, "password" to MD5Utils.md5(password))))
        return awaitValue(vm.loginData, vm.errData).onSuccess { UserInfoManager.instance().login(email) }
    }

    fun loggedIn(email: String = "ann@example.org", password: String = "Secret123"): UserEntity {
        register(email, password)
        return login(email, password).getOrThrow()
    }

    private fun post(path: String, body: Map<String, String?>) {
        val c = URL(server.url + "/api" + path).openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("Content-Type", "application/json; charset=utf-8")
        c.outputStream.use { it.write(Gson().toJson(body).toByteArray()) }
        val answer = c.inputStream.bufferedReader().readText()
        check("\"code\":100000" in answer) { "$path: $answer" }
    }
}

/** Runs the main looper until [data] (or [error]) gets a value, as the app's observers would see it. */
fun <T> awaitValue(data: LiveData<T>, error: LiveData<Throwable>? = null, seconds: Int = 10): Result<T> {
    val end = System.nanoTime() / 1_000_000 + seconds * 1000L
    while (System.nanoTime() / 1_000_000 < end) {
        shadowOf(Looper.getMainLooper()).idle()
        data.value?.let { return Result.success(it) }
        error?.value?.let { return Result.failure(it) }
        Thread.sleep(10)
    }
    error("no value within $seconds s")
}
