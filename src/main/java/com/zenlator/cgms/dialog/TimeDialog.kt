/*
 * Opens a themed date-time picker dialog. showToday, showYearMonth and showDate each work out a
 * range, a starting selection and a six-slot BooleanArray of type flags, and all of them end in
 * show. show builds a TimePickerView with a custom layout whose OK and cancel buttons drive it,
 * and hands the chosen Date to onSelected.
 */
package com.zenlator.cgms.dialog

import android.content.Context
import android.util.TypedValue
import android.widget.TextView
import com.zenlator.cgms.R
import com.zenlator.cgms.dialog.option.TimePickerBuilder
import com.zenlator.cgms.dialog.option.TimePickerView
import java.util.Calendar
import java.util.Date

object TimeDialog {
    fun showToday(
        context: Context,
        onSelected: (date: Date) -> Unit
    ) {
        // The range runs from one year back to now. Now is also the initial selection, and only
        // the first five type flags are set.
        val endDateTime = Calendar.getInstance()
        endDateTime.timeInMillis = Date().time
        val startDate = Calendar.getInstance()
        startDate.add(Calendar.YEAR, -1)
        show(context, startDate, endDateTime, endDateTime, booleanArrayOf(true, true, true, true, true, false), onSelected)
    }

    fun showYearMonth(
        context: Context,
        startDate: Calendar? = null,
        endDate: Calendar? = null,
        curDate: Calendar? = null,
        type: BooleanArray? = null,
        onSelected: (date: Date) -> Unit
    ) {
        // Passes a fixed flag array with only the first two set, so the type argument has no
        // effect here. Null dates fall back to showDate's defaults.
        showDate(context, startDate, endDate, curDate, booleanArrayOf(true, true, false, false, false, false), onSelected)
    }

    fun showDate(
        context: Context,
        startDate: Calendar? = null,
        endDate: Calendar? = null,
        curDate: Calendar? = null,
        type: BooleanArray? = null,
        onSelected: (date: Date) -> Unit
    ) {
        // By default the start is 100 years before now, so a current year Y gives Y-100. The end
        // and the initial selection share the same "now" Calendar.
        val defaultStartDate = Calendar.getInstance()
        defaultStartDate.set(Calendar.YEAR, defaultStartDate[Calendar.YEAR] - 100)
        val defaultDate = Calendar.getInstance()
        defaultDate.timeInMillis = Date().time
        val start = startDate ?: defaultStartDate
        val end = endDate ?: defaultDate
        val cur = curDate ?: defaultDate
        // Without a type, only the first three flags are set.
        show(context, start, end, cur, type ?: booleanArrayOf(true, true, true, false, false, false), onSelected)
    }

    fun show(
        context: Context,
        startDate: Calendar,
        endDate: Calendar,
        curDate: Calendar,
        type: BooleanArray,
        onSelected: (date: Date) -> Unit
    ) {
        // Resolves the theme's colorAccent, following references, so the centre text is drawn in
        // that colour.
        val value = TypedValue()
        context.theme.resolveAttribute(R.attr.colorAccent, value, true)

        // tpv is declared before it is assigned because the button listeners made in the layout
        // callback capture it. They run only on click, after build has assigned tpv.
        lateinit var tpv: TimePickerView
        tpv = TimePickerBuilder(context) { date, v -> onSelected(date) }
            .setLayoutRes(R.layout.dialog_time) { view ->
                view.findViewById<TextView>(com.zenlator.cgms.lumi.mmol.R.id.bt_ok).setOnClickListener {
                    // OK calls returnData before dismissing, while cancel below only dismisses.
                    tpv.returnData()
                    tpv.dismiss()
                }
                view.findViewById<TextView>(com.zenlator.cgms.lumi.mmol.R.id.bt_cancel).setOnClickListener { tpv.dismiss() }
            }
            .setType(type)
            .setRangDate(startDate, endDate)
            .setDate(curDate)
            .setLabel("", "", "", "", "", "")
            .setTextColorCenter(value.data)
            .build()
        tpv.show()
    }

}
