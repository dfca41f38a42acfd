/*
 * Adds one equal-width, centred TextView per title and marks the current one with colour, bold
 * type and a short underline. A tap calls the listener with the tab's index and view. The tab
 * becomes current unless the listener returns false, and with no listener it always becomes
 * current. Setting currentIndex restyles every child and redraws.
 */
package com.zenlator.cgms.widget.tab

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A row of tab titles with a line under the current one. A tap asks the listener, which returns
 * whether the tab becomes current; currentIndex may also be set directly.
 */
class ScrollTab @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private var onTab: ((Int, View) -> Boolean)? = null
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = SELECTED }

    var currentIndex = 0
        set(value) {
            field = value
            for (i in 0 until childCount) {
                (getChildAt(i) as TextView).apply {
                    setTextColor(if (i == value) SELECTED else NORMAL)
                    // This cast relies on every child being a TextView, which setTitles ensures.
                    typeface = if (i == value) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
                }
            }
            invalidate()
        }

    init {
        orientation = HORIZONTAL
        // LinearLayout skips onDraw by default, so without this the underline never appears.
        setWillNotDraw(false)
    }

    fun setTitles(titles: List<String>) {
        removeAllViews()
        titles.forEachIndexed { index, title ->
            val tv = TextView(context)
            tv.text = title
            tv.gravity = Gravity.CENTER
            val pad = (10 * resources.displayMetrics.density).toInt()
            tv.setPadding(0, pad, 0, pad)
            tv.setOnClickListener { v ->
                if (onTab?.invoke(index, v) != false) currentIndex = index
            }
            addView(tv, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
        // Keeps the old index when it is still valid, so 4 with three titles becomes 2 and no
        // titles gives 0. Setting it also styles the new views.
        currentIndex = currentIndex.coerceIn(0, (titles.size - 1).coerceAtLeast(0))
    }

    fun setOnTabListener(listener: (Int, View) -> Boolean) {
        onTab = listener
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val tab = getChildAt(currentIndex) ?: return
        val h = 2 * resources.displayMetrics.density
        // The underline is a quarter of the tab's width and 2 dp high, centred at the row's
        // bottom, so a 200 px tab gets a 50 px line.
        val w = tab.width / 4f
        val cx = (tab.left + tab.right) / 2f
        canvas.drawRect(cx - w / 2, height - h, cx + w / 2, height.toFloat(), linePaint)
    }

    companion object {
        private val SELECTED = Color.parseColor("#FF4D913C")
        private const val NORMAL = Color.GRAY
    }
}
