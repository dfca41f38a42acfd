package com.zenlator.cgms.widget

import android.content.Context
import android.util.AttributeSet
import com.mcxtzhang.swipemenulib.SwipeMenuLayout

/**
 * A list row whose first child is the content and whose other children are the delete menu,
 * revealed by swiping left.
 */
class SwipeDeleteMenuLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SwipeMenuLayout(context, attrs)
