/*
 * Draws the date cells as rows of LinearLayouts and rebuilds every view on each change.
 * refreshData replaces the list and calls build, which lays out the rows. A cell click flips that
 * item's checked flag in place and then rebuilds. The listener and getDataSet both get dataSet
 * itself, so callers see the checked flags as they change.
 */
package com.zenlator.cgms.fragment.trends

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.zenlator.cgms.R
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The days of the multi-day overlay as a grid of checkable dates, each with its line colour. Only
 * the first row shows until expanded; toggling a day reports the whole data set.
 */
class ExpandableGrid @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val dataSet = mutableListOf<MultiDayBGItem>()
    private var onDataChange: ((List<MultiDayBGItem>) -> Unit)? = null
    private var expanded = false
    private val format = SimpleDateFormat("MM/dd", Locale.getDefault())

    init {
        orientation = VERTICAL
    }

    /**
     * Returns the backing list itself, typed read-only, so it always reflects the latest clicks.
     */
    fun getDataSet(): List<MultiDayBGItem> = dataSet

    fun setOnDataChange(listener: (List<MultiDayBGItem>) -> Unit) {
        onDataChange = listener
    }

    fun refreshData(list: List<MultiDayBGItem>) {
        dataSet.clear()
        dataSet.addAll(list)
        build()
        // The listener also fires when a new list is set, not only on clicks, so it hears about
        // the initial set too.
        onDataChange?.invoke(dataSet)
    }

    private fun build() {
        removeAllViews()
        val d = resources.displayMetrics.density
        // For example, with 10 days the collapsed grid shows 4 cells, and the expanded grid shows
        // all 10 in rows of 4, 4 and 2.
        val shown = if (expanded) dataSet.size else minOf(COLUMNS, dataSet.size)
        var row: LinearLayout? = null
        for (i in 0 until shown) {
            // A row starts at every multiple of COLUMNS, and i starts at 0, so row is set before
            // the first cell is added.
            if (i % COLUMNS == 0) {
                row = LinearLayout(context).also { addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)) }
            }
            val item = dataSet[i]
            val cell = TextView(context)
            cell.text = format.format(item.date)
            cell.gravity = Gravity.CENTER_VERTICAL
            cell.compoundDrawablePadding = (6 * d).toInt()
            cell.setPadding(0, (6 * d).toInt(), 0, (6 * d).toInt())
            // An unchecked day is grey in both its text and its dot, so the item's own colour
            // appears only while it is checked.
            cell.setTextColor(if (item.checked) Color.DKGRAY else Color.LTGRAY)
            val dot = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(if (item.checked) item.color else Color.LTGRAY)
                setSize((10 * d).toInt(), (10 * d).toInt())
            }
            cell.setCompoundDrawablesWithIntrinsicBounds(dot, null, null, null)
            cell.setOnClickListener {
                // The flag changes on the shared item, and build runs again because the cell's
                // colours depend on it.
                item.checked = !item.checked
                build()
                onDataChange?.invoke(dataSet)
            }
            row?.addView(cell, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
        // Pads the last row so every cell keeps a quarter of the width.
        if (shown % COLUMNS != 0) {
            // With 10 shown, 10 % 4 = 2, so two empty views of zero height complete the last row.
            repeat(COLUMNS - shown % COLUMNS) { row?.addView(TextView(context), LayoutParams(0, 0, 1f)) }
        }
        // The toggle appears only when there are more days than fit in one row. It rebuilds
        // without calling the listener, because no check state changes.
        if (dataSet.size > COLUMNS) {
            val toggle = TextView(context)
            toggle.setText(if (expanded) R.string.history_show_less else R.string.history_show_more)
            toggle.gravity = Gravity.CENTER
            toggle.setPadding(0, (6 * d).toInt(), 0, (6 * d).toInt())
            toggle.setOnClickListener {
                expanded = !expanded
                build()
            }
            addView(toggle, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        }
    }

    companion object {
        /**
         * This is both the cell count per row and the number of cells shown while collapsed.
         */
        private const val COLUMNS = 4
    }
}
