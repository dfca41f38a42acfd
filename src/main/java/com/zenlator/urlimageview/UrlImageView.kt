package com.zenlator.urlimageview

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Handler
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import java.io.InputStream
import java.net.URL
import java.util.concurrent.atomic.AtomicInteger

class UrlImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {
    // Shows the image loaded in the background on the thread that created the view
    private val urlHandler = Handler {
        if (it.what == requestId.get()) {
            image = it.obj as Drawable?
            this.setImageDrawable(image)
        }
        false
    }

    private var image: Drawable? = null

    private val requestId = AtomicInteger()

    fun setImageUrl(url: String) {
        val id = requestId.incrementAndGet()
        Thread {
            // Only the result of the most recent request is shown; earlier loads are dropped.
            val loaded = loadImageFromUrl(url)
            urlHandler.obtainMessage(id, loaded).sendToTarget()
        }.start()
    }

    private fun loadImageFromUrl(url: String): Drawable? {
        return try {
            val content = URL(url).content as InputStream
            content.use { Drawable.createFromStream(it, "") }
        } catch (e: Exception) {
            // Any load failure yields null, which clears the current drawable.
            null
        }
    }
}
