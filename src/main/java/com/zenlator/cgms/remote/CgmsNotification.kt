/*
 * Builds the remote views for a notification layout: the constructor makes a tap on the notice
 * view open MainActivity, and setGlucose fills in the time text, the formatted glucose value and
 * the current unit label.
 */
package com.zenlator.cgms.remote

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews

import com.zenlator.cgms.R
import com.zenlator.cgms.activity.MainActivity
import com.zenlator.cgms.manager.UnitManager
import com.zenlator.cgms.util.convertPointer
import com.zenlator.cgms.util.toGlucoseStringWithLowAndHigh

class CgmsNotification(val context: Context, packageName: String) : RemoteViews(packageName, R.layout.remoteviews_notification) {

    init {
        setOnClickPendingIntent(
                R.id.notice,
                PendingIntent.getActivity(context, 5, Intent(context, MainActivity::class.java), PendingIntent.FLAG_IMMUTABLE)
        )
    }

    fun setGlucose(datetime: String, glucose: Float?) {
        setTextViewText(com.zenlator.cgms.lumi.mmol.R.id.tv_time, datetime)
        // A null reading shows "--". Otherwise the value goes through the low/high-aware glucose
        // formatter and then through convertPointer.
        setTextViewText(R.id.tv_glucose, glucose?.toGlucoseStringWithLowAndHigh()?.convertPointer() ?: "--")
        setTextViewText(com.zenlator.cgms.lumi.mmol.R.id.tv_unit, UnitManager.getGlucoseUnit().text)
    }

}
