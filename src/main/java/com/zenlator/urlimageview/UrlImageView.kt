package com.zenlator.urlimageview

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Handler
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import java.io.InputStream
import java.net.URL

class UrlImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {
    // Shows the image loaded in the background on the thread that created the view
    private val urlHandler = Handler {
        this.setImageDrawable(image)
        false
    }

    private var image: Drawable? = null

    fun setImageUrl(url: String) {
        Thread {
            // Concurrent calls race on this field, so whichever load finishes last decides the
            // shown image.
            image = loadImageFromUrl(url)
            urlHandler.sendEmptyMessage(0)
        }.start()
    }

    private fun loadImageFromUrl(url: String): Drawable? {
        return try {
            val content = URL(url).content as InputStream
            Drawable.createFromStream(content, "")
        } catch (e: Exception) {
            // Any load failure yields null, which clears the current drawable.
            null
        }
    }
}
