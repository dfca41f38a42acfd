/*
 * Watches each global layout of the activity's decor view and compares the visible frame height
 * with the last recorded height. The first layout only records this baseline. A later drop of more
 * than 200 px reports the keyboard showing, and a rise of more than 200 px reports it hiding. Each
 * report carries the change and sets a new baseline.
 */
package com.zenlator.cgms.widget

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

/**
 * Reports the soft keyboard opening and closing from changes of the window's visible height.
 */
class SoftKeyBoardListener(activity: Activity) {
    private val rootView: View = activity.window.decorView
    private var rootViewVisibleHeight = 0
    private var listener: OnSoftKeyBoardChangeListener? = null

    init {
        rootView.viewTreeObserver.addOnGlobalLayoutListener(ViewTreeObserver.OnGlobalLayoutListener {
            val r = Rect()
            rootView.getWindowVisibleDisplayFrame(r)
            val visibleHeight = r.height()
            if (rootViewVisibleHeight == 0) {
                rootViewVisibleHeight = visibleHeight
                return@OnGlobalLayoutListener
            }
            if (rootViewVisibleHeight == visibleHeight) return@OnGlobalLayoutListener
            // Changes of 200 px or less leave the baseline alone, so small steps add up: 1800 then
            // 1700 is ignored, but 1550 next reports a show of 250.
            if (rootViewVisibleHeight - visibleHeight > 200) {
                listener?.keyBoardShow(rootViewVisibleHeight - visibleHeight)
                rootViewVisibleHeight = visibleHeight
            } else if (visibleHeight - rootViewVisibleHeight > 200) {
                listener?.keyBoardHide(visibleHeight - rootViewVisibleHeight)
                rootViewVisibleHeight = visibleHeight
            }
        })
    }

    interface OnSoftKeyBoardChangeListener {
        fun keyBoardShow(height: Int)
        fun keyBoardHide(height: Int)
    }

    companion object {
        /**
         * Each call registers one more layout callback, and that callback keeps its own baseline.
         */
        fun setListener(activity: Activity, listener: OnSoftKeyBoardChangeListener) {
            SoftKeyBoardListener(activity).listener = listener
        }
    }
}
