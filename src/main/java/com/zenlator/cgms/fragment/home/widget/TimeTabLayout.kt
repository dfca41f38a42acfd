/*
 * Tab strip made of its own child views: once inflated, each child gets a click listener that
 * selects it and reports its index, and the first child starts selected.
 */
package com.zenlator.cgms.fragment.home.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** Row of time-range tabs (its child views); reports the index of the tab tapped. */
class TimeTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private var onTabChange: ((Int) -> Unit)? = null

    fun setOnTabChange(listener: (Int) -> Unit) {
        onTabChange = listener
    }

    fun select(index: Int) {
        // Marks only the child at index; an index out of range leaves none selected.
        for (i in 0 until childCount) getChildAt(i).isSelected = i == index
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        for (i in 0 until childCount) {
            getChildAt(i).setOnClickListener {
                select(i)
                onTabChange?.invoke(i)
            }
        }
        // This first selection does not call onTabChange.
        select(0)
    }
}
