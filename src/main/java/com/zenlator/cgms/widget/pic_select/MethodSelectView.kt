/*
 * Bottom popup that lets the user pick a picture source. It inflates its layout into the inherited
 * content container. The take-photo and album options each report their code through methodSelect
 * and then dismiss the popup, while cancel only dismisses it.
 */
package com.zenlator.cgms.widget.pic_select

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.zenlator.cgms.R

class MethodSelectView(context: Context) : BaseBottomPopupView(context) {
    /**
     * When this is left null, tapping a source option just closes the popup without reporting
     * anything.
     */
    var methodSelect: ((Int) -> Unit)? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_pic_select_method, contentContainer)
        findViewById<View>(R.id.tv_take_photo)?.setOnClickListener {
            methodSelect?.invoke(METHOD_TAKE_PHOTO)
            dismiss()
        }
        findViewById<View>(R.id.tv_album)?.setOnClickListener {
            methodSelect?.invoke(METHOD_ALBUM)
            dismiss()
        }
        findViewById<View>(R.id.tv_cancel)?.setOnClickListener {
            dismiss()
        }
        keyBackCancelable = true
        outSideCancelable = true
    }

}
