// Stands in for the bottom-popup base class of the popup library the first commit used (not served):
// content goes into contentContainer; show() puts the view in a dialog at the bottom of the screen.
package com.zenlator.cgms.widget.pic_select

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout

open class BaseBottomPopupView(context: Context) : FrameLayout(context) {
    val contentContainer: FrameLayout = FrameLayout(context)
    var keyBackCancelable = true
    var outSideCancelable = true
    private var dialog: Dialog? = null

    init {
        addView(contentContainer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun show() {
        if (dialog?.isShowing == true) return
        (parent as? ViewGroup)?.removeView(this)
        val d = Dialog(context)
        d.setContentView(this)
        d.setCancelable(keyBackCancelable)
        d.setCanceledOnTouchOutside(outSideCancelable)
        d.window?.setGravity(Gravity.BOTTOM)
        d.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog = d
        d.show()
    }

    fun dismiss() {
        dialog?.dismiss()
        dialog = null
    }
}
