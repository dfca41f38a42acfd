package com.zenlator.cgms.widget.chart

import android.content.Context
import android.util.AttributeSet

/**
 * The AGP chart of the Trends tab; the fragment sets its axes and data.
 */
class TrendsChart : MyChart {
    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
}
