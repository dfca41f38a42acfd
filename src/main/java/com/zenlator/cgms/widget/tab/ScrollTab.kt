package com.zenlator.cgms.widget.tab

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.zenlator.cgms.R

/**
 * A horizontally scrolling row of title tabs. A tap asks the listener; the tab is selected only
 * when it returns true. Setting currentIndex selects a tab without asking.
 */
class ScrollTab @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : HorizontalScrollView(context, attrs) {

    private val container = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
    private var listener: ((index: Int, view: View) -> Boolean)? = null

    var currentIndex: Int = 0
        set(value) {
            field = value
            updateSelection()
        }

    init {
        isHorizontalScrollBarEnabled = false
        addView(container)
    }

    fun setTitles(titles: List<String>) {
        container.removeAllViews()
        val pad = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, resources.displayMetrics).toInt()
        titles.forEachIndexed { index, title ->
            val tab = TextView(context).apply {
                text = title
                gravity = Gravity.CENTER
                setPadding(pad, pad / 2, pad, pad / 2)
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                setOnClickListener { onTabClick(index, it) }
            }
            container.addView(tab)
        }
        if (currentIndex >= titles.size) currentIndex = 0 else updateSelection()
    }

    fun setOnTabListener(listener: (index: Int, view: View) -> Boolean) {
        this.listener = listener
    }

    private fun onTabClick(index: Int, view: View) {
        if (listener?.invoke(index, view) != false) currentIndex = index
    }

    private fun updateSelection() {
        for (i in 0 until container.childCount) {
            val tab = container.getChildAt(i) as TextView
            val selected = i == currentIndex
            tab.isSelected = selected
            tab.typeface = if (selected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
            tab.setTextColor(
                ContextCompat.getColor(
                    context, if (selected) R.color.event_tag_color_selected else R.color.event_tag_color
                )
            )
            if (selected) smoothScrollTo(tab.left, 0)
        }
    }
}
