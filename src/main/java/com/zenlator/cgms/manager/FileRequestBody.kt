/*
 * Streams a file as an okhttp request body of type application/zip and reports the file's size as
 * the content length.
 */
package com.zenlator.cgms.manager

import java.io.File
import java.io.IOException

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody

import okio.BufferedSink
import okio.source

class FileRequestBody(private val file: File) : RequestBody() {
    override fun contentType(): MediaType? {
        return "application/zip".toMediaType()
    }

    @Throws(IOException::class)
    override fun writeTo(sink: BufferedSink) {
        // use closes the file source even when writing to the sink throws.
        file.source().use { sink.writeAll(it) }
    }

    override fun contentLength(): Long {
        return file.length()
    }
}
