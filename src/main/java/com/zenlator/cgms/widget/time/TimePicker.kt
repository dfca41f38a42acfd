/*
 * Opens a picker over the past year up to now, starting at now, with year to minute columns and
 * empty labels. The custom layout's Finish returns the picked date to the builder's callback and
 * closes the picker. Cancel only closes it.
 */
package com.zenlator.cgms.widget.time

import android.content.Context
import android.widget.TextView
import com.zenlator.cgms.R
import com.zenlator.cgms.dialog.option.TimePickerBuilder
import com.zenlator.cgms.dialog.option.TimePickerView
import java.util.Calendar
import java.util.Date

/**
 * Event time picker: year to minute, from one year back up to now, opening at now.
 */
class TimePicker(private val context: Context) {
    fun pick(onPicked: (Date) -> Unit) {
        val end = Calendar.getInstance()
        val start = Calendar.getInstance()
        start.add(Calendar.YEAR, -1)
        // lateinit lets the layout's click listeners refer to the picker before build assigns it,
        // because clicks come only after show.
        lateinit var tpv: TimePickerView
        tpv = TimePickerBuilder(context) { date, _ -> onPicked(date) }
            .setLayoutRes(R.layout.layout_time_pick) { view ->
                view.findViewById<TextView>(R.id.tv_finish).setOnClickListener {
                    tpv.returnData()
                    tpv.dismiss()
                }
                view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener { tpv.dismiss() }
            }
            .setType(booleanArrayOf(true, true, true, true, true, false))
            .setRangDate(start, end)
            .setDate(end)
            .setLabel("", "", "", "", "", "")
            .build()
        tpv.show()
    }
}
