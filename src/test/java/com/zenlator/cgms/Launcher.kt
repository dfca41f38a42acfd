package com.zenlator.cgms

import backend.BackendServer
import java.io.File
import kotlin.system.exitProcess
import org.junit.internal.TextListener
import org.junit.runner.JUnitCore

/**
 * The start command's entry point: starts the backend stand-in on loopback (port from the system
 * property cgms.backend.port, default a free one; data in target/backend-data), points the app at it
 * and runs StartScreen under Robolectric outside surefire.
 */
object Launcher {
    @JvmStatic
    fun main(args: Array<String>) {
        val backend = BackendServer(Integer.getInteger("cgms.backend.port", 0), File("target/backend-data")).start()
        System.setProperty("cgms.backend.url", backend.url)
        val core = JUnitCore()
        core.addListener(TextListener(System.out))
        val result = core.run(StartScreen::class.java)
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }
}
