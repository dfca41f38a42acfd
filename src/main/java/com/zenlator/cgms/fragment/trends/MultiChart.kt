package com.zenlator.cgms.fragment.trends

import android.content.Context
import android.util.AttributeSet
import com.github.mikephil.charting.charts.CombinedChart

/**
 * The multi-day overlay chart of the Trends tab: one line per checked day over 24 hours, with the
 * target band as grid background; the fragment sets its axes and data.
 */
class MultiChart @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null) :
    CombinedChart(context, attrs)
