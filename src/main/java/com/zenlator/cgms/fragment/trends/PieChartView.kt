package com.zenlator.cgms.fragment.trends

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

/**
 * The time-in-range donut: slices in list order from 12 o'clock clockwise, each sized by its value
 * (in percent) and labelled with its text beside the ring.
 */
class PieChartView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    class PieceDataHolder(val value: Float, val color: Int, val marker: String)

    var data: List<PieceDataHolder> = emptyList()
        set(value) {
            field = value
            invalidate()
        }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }
    private val rect = RectF()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val total = data.sumOf { it.value.toDouble() }.toFloat()
        if (total <= 0f) return
        val d = resources.displayMetrics.density
        textPaint.textSize = 12 * d
        val size = min(width - paddingLeft - paddingRight, height - paddingTop - paddingBottom) - 2 * textPaint.textSize * 2.5f
        if (size <= 0) return
        val stroke = size / 6
        val r = (size - stroke) / 2
        val cx = paddingLeft + (width - paddingLeft - paddingRight) / 2f
        val cy = paddingTop + (height - paddingTop - paddingBottom) / 2f
        rect.set(cx - r, cy - r, cx + r, cy + r)
        paint.strokeWidth = stroke
        var start = -90f
        for (piece in data) {
            val sweep = 360f * piece.value / total
            paint.color = piece.color
            canvas.drawArc(rect, start, sweep, false, paint)
            val mid = Math.toRadians((start + sweep / 2).toDouble())
            val lr = r + stroke / 2 + textPaint.textSize * 1.5f
            textPaint.color = piece.color
            canvas.drawText(
                piece.marker, cx + (lr * cos(mid)).toFloat(),
                cy + (lr * sin(mid)).toFloat() - (textPaint.descent() + textPaint.ascent()) / 2, textPaint
            )
            start += sweep
        }
    }
}
