package com.zenlator.cgms.widget.chart

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator

/**
 * Animates a chart's visible X width from one range to another, keeping its right edge at
 * rightX, then fits Y. animators counts the jobs running, so touches can wait for them.
 */
class MyAnimatedZoomJob(
    private val chart: MyChart,
    private val fromRange: Float,
    private val toRange: Float,
    private val rightX: Float,
    duration: Long
) : AnimatorListenerAdapter(), ValueAnimator.AnimatorUpdateListener {
    private val animator = ValueAnimator.ofFloat(0f, 1f).setDuration(duration)

    fun start() {
        animator.addUpdateListener(this)
        animator.addListener(this)
        animator.start()
    }

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val range = fromRange + (toRange - fromRange) * animation.animatedFraction
        chart.setVisibleXRange(range)
        chart.moveViewToX(rightX - range)
    }

    override fun onAnimationStart(animation: Animator) {
        animators++
    }

    override fun onAnimationEnd(animation: Animator) {
        animators--
        chart.autoScaleY()
    }

    companion object {
        @JvmStatic
        var animators = 0
    }
}
