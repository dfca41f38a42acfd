/*
 * Animates a view's height to expand or collapse it over 450 ms. Each method measures the view's
 * natural height at its parent's width, then an anonymous Animation sets layoutParams.height on
 * every frame and calls requestLayout so the change is drawn.
 */
package com.zenlator.cgms.util

import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.Transformation

import androidx.interpolator.view.animation.FastOutLinearInInterpolator

object AnimUtils {
    /** 展开、折叠 */
    fun showStatus(view: View, isExpandStatus: Boolean) {
        // The flag is the current state, so false (collapsed) expands and true collapses.
        if (!isExpandStatus) {
            expand(view)
        } else {
            collapse(view)
        }
    }

    /** 展开动画 */
    fun expand(view: View) {
        // An exact parent width with unspecified height yields the full content height; the parent
        // must be a View that has already been laid out, or its width is 0.
        view.measure(
            View.MeasureSpec.makeMeasureSpec((view.parent as View).width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        val measuredHeight = view.measuredHeight
        // 动画的执行
        view.layoutParams.height = 0
        view.visibility = View.VISIBLE
        val animation = object : Animation() {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                // Ending on WRAP_CONTENT rather than fixed pixels lets the view follow later
                // content changes; with 300 px measured, time 0.5 gives 150 px.
                if (interpolatedTime == 1f) {
                    // 保持动画履行完毕状态
                    view.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                } else {
                    view.layoutParams.height = (measuredHeight * interpolatedTime).toInt()
                }
                view.requestLayout() // 必须让高度重新获取，进行动画
            }
        }
        animation.duration = 450
        animation.interpolator = FastOutLinearInInterpolator()
        view.startAnimation(animation)
    }

    /** collapse 折叠动画 */
    fun collapse(view: View) {
        view.measure(
            View.MeasureSpec.makeMeasureSpec((view.parent as View).width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        val measuredHeight = view.measuredHeight

        val animation: Animation = object : Animation() {
            override fun applyTransformation(
                interpolatedTime: Float,
                t: Transformation
            ) {
                // At time 0.25 the height is 300 - (300 * 0.25).toInt() = 225; at the end the view
                // goes GONE, and its height keeps the last frame value, which expand resets to 0
                // before growing.
                if (interpolatedTime == 1f) {
                    view.visibility = View.GONE
                } else {
                    view.layoutParams.height =
                        measuredHeight - (measuredHeight * interpolatedTime).toInt()
                    view.requestLayout()
                }
            }
        }

        animation.duration = 450
        animation.interpolator = FastOutLinearInInterpolator()
        view.startAnimation(animation)
    }
}
