package com.zenlator.cgms.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import kotlin.math.min

/**
 * A ring showing one share: the background ring, the value's arc (percent of 360°, from 12
 * o'clock clockwise) and the text in the hole.
 */
class HollowPieChartView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    class PieceDataHolder(val value: Int, val color: Int, val bgColor: Int, val text: String)

    private var holder: PieceDataHolder? = null
    private val ringPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }
    private val rect = RectF()

    fun setData(data: PieceDataHolder) {
        holder = data
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val data = holder ?: return
        val size = min(width - paddingLeft - paddingRight, height - paddingTop - paddingBottom).toFloat()
        if (size <= 0) return
        val stroke = size / 8
        val cx = paddingLeft + (width - paddingLeft - paddingRight) / 2f
        val cy = paddingTop + (height - paddingTop - paddingBottom) / 2f
        val r = (size - stroke) / 2
        rect.set(cx - r, cy - r, cx + r, cy + r)
        ringPaint.strokeWidth = stroke
        ringPaint.color = data.bgColor
        canvas.drawArc(rect, 0f, 360f, false, ringPaint)
        ringPaint.color = data.color
        canvas.drawArc(rect, -90f, 360f * data.value.coerceIn(0, 100) / 100f, false, ringPaint)
        textPaint.color = data.color
        textPaint.textSize = size / 5
        canvas.drawText(data.text, cx, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint)
    }
}
