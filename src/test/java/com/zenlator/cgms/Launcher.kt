package com.zenlator.cgms

import kotlin.system.exitProcess
import org.junit.internal.TextListener
import org.junit.runner.JUnitCore

/**
 * The start command's entry point: runs StartScreen under Robolectric outside surefire.
 */
object Launcher {
    @JvmStatic
    fun main(args: Array<String>) {
        val core = JUnitCore()
        core.addListener(TextListener(System.out))
        val result = core.run(StartScreen::class.java)
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }
}
