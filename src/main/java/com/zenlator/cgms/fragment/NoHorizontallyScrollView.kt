/*
 * A ScrollView whose canScrollHorizontally always returns false, whatever the direction, so it
 * never reports horizontal scroll ability; vertical scrolling and all three constructors are
 * passed straight to ScrollView.
 */
package com.zenlator.cgms.fragment

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

/**
 * 不可水平滚动的 ScrollView
 */
class NoHorizontallyScrollView : ScrollView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * 不可以水平滑动
     */
    override fun canScrollHorizontally(direction: Int): Boolean {
        return false
    }
}
