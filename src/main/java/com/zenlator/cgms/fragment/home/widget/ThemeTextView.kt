/*
 * A text view whose paint colour is picked once, at construction, from the ThemeTextView
 * styleable, based on whether ThemeUtils reports a light theme.
 */
package com.zenlator.cgms.fragment.home.widget

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet

import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import com.zenlator.cgms.R
import com.zenlator.cgms.util.ThemeUtils

class ThemeTextView : AppCompatTextView {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    /**
     * Index 1 is read as the light colour and index 0 as the dark one, both defaulting to gray_d8.
     * This runs only from the constructor, so a theme change after inflation does not recolour an
     * existing view.
     */
    private fun init(context: Context) {
        val typedArray = context.obtainStyledAttributes(R.styleable.ThemeTextView)
        @ColorInt val lightColor = typedArray.getColor(1, ContextCompat.getColor(context, R.color.gray_d8))
        @ColorInt val darkColor = typedArray.getColor(0, ContextCompat.getColor(context, R.color.gray_d8))
        typedArray.recycle()

        if (ThemeUtils.isLight()) {
            paint.color = lightColor
        } else {
            paint.color = darkColor
        }
    }

    /**
     * The colour is set after the superclass has drawn, so the new value only applies to later
     * uses of the paint.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        paint.color = -0x10000 // 红色
    }
}
