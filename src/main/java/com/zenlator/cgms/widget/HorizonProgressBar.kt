/*
 * Draws a rounded track across the full width and, when progress is above zero, a second rounded
 * rect of the same height covering that share of the width. Setting progress clamps it and
 * redraws. The height is 6 dp unless the layout fixes it.
 */
package com.zenlator.cgms.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * Flat horizontal progress bar, 0 to 100, with rounded ends.
 */
class HorizonProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var progress: Int = 0
        set(value) {
            // Values outside 0..100 are clamped, so 150 draws a full bar and -5 draws only the
            // track.
            field = value.coerceIn(0, 100)
            invalidate()
        }

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#E5E5E5") }
    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#2F80ED") }
    private val rect = RectF()

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val h = resolveSize((6 * resources.displayMetrics.density).toInt(), heightMeasureSpec)
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), h)
    }

    override fun onDraw(canvas: Canvas) {
        // A corner radius of half the height makes both ends semicircles.
        val r = height / 2f
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        canvas.drawRoundRect(rect, r, r, trackPaint)
        if (progress > 0) {
            // Only the right edge of the reused rect moves, so a 300 px view at 40 draws the bar
            // to 120 px.
            rect.right = width * progress / 100f
            canvas.drawRoundRect(rect, r, r, barPaint)
        }
    }
}
