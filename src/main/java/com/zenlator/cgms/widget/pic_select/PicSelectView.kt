/*
 * Vertical compound view that inflates a picture grid into itself, lays it out in PIC_SPAN_COUNT
 * columns, attaches a PicSelectAdapter, and shows a MethodSelectView as soon as it is built. Every
 * constructor funnels into the three-argument one, which runs init. Choosing the album source
 * calls album, and getDestinationUri builds a timestamped JPEG location in the app's external
 * pictures directory.
 */
package com.zenlator.cgms.widget.pic_select

import android.content.Context
import android.net.Uri
import android.os.Environment
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import com.zenlator.cgms.R
import com.zenlator.cgms.databinding.LayoutPicSelectBinding
import java.io.File

const val PIC_SPAN_COUNT = 3

class PicSelectView : LinearLayout {

    private var photoUri: Uri? = null

    constructor(context: Context?) : this(context, null)

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }


    fun init(context: Context?) {
        orientation = VERTICAL
        // A null context makes this cast throw, so callers must pass a non-null context.
        val inflater = context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // With attachToRoot set to true, the inflated layout is added under this view before the
        // binding is created.
        val binding  = LayoutPicSelectBinding.bind(inflater.inflate(R.layout.layout_pic_select, this as ViewGroup, true))
        binding.rvPics.layoutManager = GridLayoutManager(context, PIC_SPAN_COUNT)
        val adapter = PicSelectAdapter(context!!)
        val methodSelectView = MethodSelectView(context)
        methodSelectView.methodSelect = {
            when (it) {
                METHOD_ALBUM -> {
                    album()
                }
            }
        }
        methodSelectView.show()

        adapter.onPicClick = {
        }
        binding.rvPics.adapter = adapter
    }

    private fun album() {

    }

    private fun getDestinationUri(): Uri {
        // For a time of 12345 ms, this gives fr_crop_12345.jpg.
        val fileName = String.format("fr_crop_%s.jpg", System.currentTimeMillis())
        return Uri.fromFile(File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), fileName))
    }
}
