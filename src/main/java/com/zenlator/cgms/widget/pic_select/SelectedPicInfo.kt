package com.zenlator.cgms.widget.pic_select

import android.graphics.Bitmap
import android.widget.ImageView

/**
 * State of one picture slot; the adapter shows its bitmap when isSelected is true and the add
 * placeholder otherwise.
 */
class SelectedPicInfo(imageView: ImageView?, closeView: ImageView?) {

    var isSelected = false

    var imageView: ImageView? = imageView

    var closeView: ImageView? = closeView

    var bitmap: Bitmap? = null
}
