/*
 * Shows a bottom-anchored calendar dialog in two forms: one picks a single day from a start date
 * up to today, the other picks a preset or a day range up to today. Both build the same binding
 * through create, which sets up the month title, the cancel button and the window layout. Each
 * show then wires its own OK button and calls back with the chosen dates before dismissing.
 */
package com.zenlator.cgms.dialog

import android.app.Dialog
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import com.zenlator.cgms.R
import com.zenlator.cgms.databinding.DialogCalendarHistoryBinding
import java.util.Calendar
import java.util.Date

object CalendarDialog {
    /**
     * History: one day between startTime and today.
     */
    fun show(activity: AppCompatActivity, startTime: Date, onSelected: (Date) -> Unit) {
        val vb = DialogCalendarHistoryBinding.inflate(activity.layoutInflater)
        val dialog = create(activity, vb)
        val cv = vb.historyCalendarView
        val min = Calendar.getInstance().apply { time = startTime }
        // Calendar.MONTH counts from 0 while the view's range takes months from 1. For example, a
        // start date in January gives MONTH 0, which is passed as 1.
        cv.setRange(min[Calendar.YEAR], min[Calendar.MONTH] + 1, min[Calendar.DAY_OF_MONTH], cv.curYear, cv.curMonth, cv.curDay)
        vb.btOk.setOnClickListener {
            onSelected(Date(cv.selectedCalendar.timeInMillis))
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * Trends: a preset (1, 2, 3 = last 7, 14, 30 days) or a day range up to today; the range end
     * passed on is the midnight after its last day.
     */
    fun show(activity: AppCompatActivity, onPreset: (Int) -> Unit, onRange: (Date, Date) -> Unit) {
        val vb = DialogCalendarHistoryBinding.inflate(activity.layoutInflater)
        val dialog = create(activity, vb)
        val cv = vb.historyCalendarView
        // The range runs from a fixed early lower bound to today, so any past day can start a
        // selection and no future day can be picked.
        cv.setRange(1971, 1, 1, cv.curYear, cv.curMonth, cv.curDay)
        cv.setSelectRangeMode()
        vb.root.findViewById<ViewGroup>(R.id.ll_calendar_presets).isVisible = true
        listOf(R.id.tv_last_7_days to 7, R.id.tv_last_14_days to 14, R.id.tv_last_30_days to 30)
            .forEachIndexed { i, (id, days) ->
                vb.root.findViewById<TextView>(id).apply {
                    text = activity.getString(R.string.calendar_last_days, days)
                    setOnClickListener {
                        onPreset(i + 1)
                        dialog.dismiss()
                    }
                }
            }
        vb.btOk.setOnClickListener {
            val range = cv.selectCalendarRange
            // With nothing selected, OK does nothing and the dialog stays open.
            if (range.isEmpty()) return@setOnClickListener
            val end = Calendar.getInstance().apply {
                timeInMillis = range.last().timeInMillis
                // Adding one day through Calendar rolls over month and year ends. Picking a single
                // day therefore gives a start and an end one day apart.
                add(Calendar.DATE, 1)
            }
            onRange(Date(range.first().timeInMillis), end.time)
            dialog.dismiss()
        }
        dialog.show()
    }

    private fun create(activity: AppCompatActivity, vb: DialogCalendarHistoryBinding): Dialog {
        val dialog = Dialog(activity)
        val cv = vb.historyCalendarView
        // The month is padded to two digits; for example, month 3 shows as 03. The listener below
        // keeps the title in step as the user pages through months.
        vb.tvMonth.text = "%d-%02d".format(cv.curYear, cv.curMonth)
        cv.setOnMonthChangeListener { year, month -> vb.tvMonth.text = "%d-%02d".format(year, month) }
        vb.btCancel.setOnClickListener { dialog.dismiss() }
        // Android requires window features to be requested before content is set, so this line
        // must stay above setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(vb.root)
        dialog.window?.apply {
            // Anchored to the bottom at full width and wrapped height, so the dialog sits as a
            // sheet along the bottom edge.
            setGravity(Gravity.BOTTOM)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        return dialog
    }
}
