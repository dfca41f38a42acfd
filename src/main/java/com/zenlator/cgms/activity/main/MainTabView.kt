package com.zenlator.cgms.activity.main

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.zenlator.cgms.R

/**
 * Bottom tab bar of the main screen: History, Trends, Home, BG, Events in pager order.
 */
class MainTabView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private var onTabChange: ((Int) -> Boolean)? = null
    private var checked = -1

    init {
        orientation = HORIZONTAL
        intArrayOf(R.string.tab_history, R.string.tab_trends, R.string.tab_home, R.string.tab_bg, R.string.tab_event)
            .forEachIndexed { index, res ->
                addView(TextView(context).apply {
                    setText(res)
                    setTextColor(context.getColorStateList(R.color.main_tab_text))
                    gravity = Gravity.CENTER
                    setOnClickListener {
                        // The listener decides whether the tab may be checked.
                        if (index != checked && onTabChange?.invoke(index) != false) check(index)
                    }
                }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            }
        check(2)
    }

    fun setOnTabChange(listener: (Int) -> Boolean) {
        onTabChange = listener
    }

    fun check(position: Int) {
        checked = position
        for (i in 0 until childCount) getChildAt(i).isSelected = i == position
    }
}
