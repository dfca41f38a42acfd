package com.zenlator.cgms

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Run by Launcher (not a surefire test): starts the app and writes the screen as a PNG to the path
 * in the system property start.screen (default target/screen.png).
 */
@RunWith(CgmsTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartScreen {
    @Test
    fun start() {
        AppStart.launch()
        val file = AppStart.writePng(AppStart.screenshot(), System.getProperty("start.screen", "target/screen.png"))
        println("Screen written to $file")
    }
}
