package com.zenlator.cgms.manager

import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Copies this process's logcat output into logcat-yyyyMMdd.log under the given folder until stop().
 */
class LogcatFileManager private constructor() {
    private var process: Process? = null

    fun start(saveDirectoryPath: String) {
        stop()
        val dir = File(saveDirectoryPath).apply { mkdirs() }
        val file = File(dir, "logcat-" + SimpleDateFormat("yyyyMMdd", Locale.US).format(Date()) + ".log")
        val p = ProcessBuilder("logcat", "-v", "time", "--pid=" + android.os.Process.myPid())
            .redirectErrorStream(true).start()
        process = p
        Thread {
            try {
                FileWriter(file, true).use { out ->
                    p.inputStream.bufferedReader().forEachLine { out.write(it + "\n"); out.flush() }
                }
            } catch (e: IOException) {
                // stream closed when the process is destroyed
            }
        }.start()
    }

    fun stop() {
        process?.destroy()
        process = null
    }

    companion object {
        private val INSTANCE = LogcatFileManager()

        @JvmStatic
        fun getInstance(): LogcatFileManager = INSTANCE
    }
}
