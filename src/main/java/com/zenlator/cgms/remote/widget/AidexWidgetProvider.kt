/*
 * Redraws the home-screen glucose widget each time the system calls onUpdate. It reads the default
 * transmitter model and shows placeholders when any of these hold: there is no access id, the data
 * is invalid, either sensor insertion error flag is set, or the user is not logged in. Otherwise
 * it shows the glucose value and unit, lets WidgetUpdateManager set the coloured background and
 * trend arrow, and stamps the current hour and minute. A tap on the widget root launches the app's
 * launch intent. The finished views then replace the whole layout of every widget id passed in.
 */
package com.zenlator.cgms.remote.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.widget.RemoteViews

import com.zenlator.cgms.R
import com.zenlator.cgms.constants.Constant
import com.zenlator.cgms.manager.TransmitterManager
import com.zenlator.cgms.manager.UnitManager
import com.zenlator.cgms.manager.UserInfoManager
import com.zenlator.cgms.util.LogUtils
import com.zenlator.cgms.util.dateHourMinute
import com.zenlator.cgms.util.toGlucoseStringWithLowAndHigh

import java.util.Date

class AidexWidgetProvider : AppWidgetProvider() {

    override fun onUpdate(context: Context?, appWidgetManager: AppWidgetManager?, appWidgetIds: IntArray?) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        LogUtils.eAiDex("更新widget---> onUpdate")
        val widget = RemoteViews(context?.packageName, R.layout.layout_aidex_widget)
        val defaultModel = TransmitterManager.instance().getDefaultModel()
        // If the first test is false, Kotlin smart-casts defaultModel to non-null, which is why
        // the else branch can call it without null checks.
        if (defaultModel?.entity?.accessId == null
            || !defaultModel.isDataValid() || Constant.sensorInsetErrorSuper || Constant.sensorInsetError
            || !UserInfoManager.instance().isLogin()
        ) {
            // 无数据或者未登录widget显示占位数据
            widget.setTextViewText(R.id.widget_glucose_value, "--")
            widget.setTextViewText(R.id.widget_unit, "")
            widget.setTextViewText(R.id.widget_update_time, "--")
            widget.setImageViewResource(R.id.iv_widget_bg, R.drawable.bg_widget_white)
            // Resource id 0 empties the trend image.
            widget.setImageViewResource(R.id.widget_trend, 0)
        } else {
            // With a null context, value, unit, background and arrow stay as the layout defines
            // them, but the update time is still written.
            context?.let {
                widget.setTextViewText(R.id.widget_glucose_value, defaultModel.getGlucose()?.toGlucoseStringWithLowAndHigh())
                widget.setTextViewText(R.id.widget_unit, UnitManager.getGlucoseUnit().text)
                WidgetUpdateManager.instance().updateBgAndTrend(widget)
            }
            // The time shown is when the widget was redrawn, not when the reading was taken.
            widget.setTextViewText(R.id.widget_update_time, Date().dateHourMinute())
        }

        val intent2 = context?.packageManager
            ?.getLaunchIntentForPackage(
                context.packageName ?: "com.zenlator.cgms.lumi.mmol"
            )
        val pendingIntent2 = PendingIntent.getActivity(
            context, 0, intent2,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        widget.setOnClickPendingIntent(R.id.widget_root, pendingIntent2)

        // A full update replaces the layout, so every view and the click intent must be set again
        // in this pass.
        appWidgetManager?.updateAppWidget(appWidgetIds, widget)
    }

}
