/*
 * Paints glucose state onto widget remote views from anywhere in the app, outside the provider's
 * own update cycle. update applies the same login, access-id, data-validity and sensor-error
 * checks as AidexWidgetProvider.onUpdate. It then fills in the value, unit and time, or
 * placeholders, and merges the result into every placed widget. updateBgAndTrend, used by both
 * paths, picks a background from the glucose level and then asks updateTrend for an arrow chosen
 * by level and trend. The class is a single shared instance and keeps no state of its own.
 */
package com.zenlator.cgms.remote.widget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.widget.RemoteViews

import com.zenlator.cgms.R
import com.zenlator.cgms.constants.Constant
import com.zenlator.cgms.manager.TransmitterManager
import com.zenlator.cgms.manager.UnitManager
import com.zenlator.cgms.manager.UserInfoManager
import com.zenlator.cgms.manager.model.CgmModel
import com.zenlator.cgms.util.dateHourMinute
import com.zenlator.cgms.util.toGlucoseStringWithLowAndHigh

import java.util.Date

class WidgetUpdateManager private constructor() {

    companion object {
        /**
         * The single instance is created eagerly, and the private constructor leaves instance() as
         * the only way to get it.
         */
        private val INSTANCE = WidgetUpdateManager()

        fun instance(): WidgetUpdateManager = INSTANCE
    }

    /**
     * Reads the default model itself, so callers pass only the views. LOW gives red, NORMAL green
     * and HIGH yellow. Any other level, including a null model, gives white.
     */
    fun updateBgAndTrend(remoteViews: RemoteViews) {
        val defaultModel = TransmitterManager.instance().getDefaultModel()
        val glucoseTrend = defaultModel?.getGlucoseTrend()
        val glucoseLevel = defaultModel?.getGlucoseLevel()
        when (glucoseLevel) {
            CgmModel.GlucoseLevel.LOW -> remoteViews.setImageViewResource(
                R.id.iv_widget_bg,
                R.drawable.bg_widget_red
            )

            CgmModel.GlucoseLevel.NORMAL -> remoteViews.setImageViewResource(
                R.id.iv_widget_bg,
                R.drawable.bg_widget_green
            )

            CgmModel.GlucoseLevel.HIGH -> remoteViews.setImageViewResource(
                R.id.iv_widget_bg,
                R.drawable.bg_widget_yellow
            )

            else -> remoteViews.setImageViewResource(R.id.iv_widget_bg, R.drawable.bg_widget_white)
        }
        // If either value is missing, the trend image is not touched and keeps whatever the layout
        // or an earlier update left.
        if (glucoseLevel != null && glucoseTrend != null) updateTrend(
            remoteViews,
            glucoseLevel,
            glucoseTrend
        )
    }

    /**
     * Maps each of the seven trends against LOW, NORMAL and HIGH to one of 21 arrow drawables. The
     * ic_tN number follows the trend and the suffix follows the level: _l for LOW, none for NORMAL
     * and _h for HIGH. For example, HIGH with FAST_UP gives ic_t7_h, and NORMAL with STEADY gives
     * ic_t1. Any other pair sets resource 0, which clears the arrow.
     */
    fun updateTrend(
        remoteViews: RemoteViews,
        level: CgmModel.GlucoseLevel,
        trend: CgmModel.GlucoseTrend
    ) {
        if (level == CgmModel.GlucoseLevel.LOW && trend == CgmModel.GlucoseTrend.SUPER_FAST_DOWN) remoteViews.setImageViewResource(
            R.id.widget_trend, R.drawable.ic_t4_l
        ) // 下降快速达到箭头
        else if (level == CgmModel.GlucoseLevel.NORMAL && trend == CgmModel.GlucoseTrend.SUPER_FAST_DOWN) remoteViews.setImageViewResource(
            R.id.widget_trend,
            R.drawable.ic_t4
        ) // 下降快速达到箭头
        else if (level == CgmModel.GlucoseLevel.HIGH && trend == CgmModel.GlucoseTrend.SUPER_FAST_DOWN) remoteViews.setImageViewResource(
            R.id.widget_trend, R.drawable.ic_t4_h
        ) // 下降快速达到箭头

        else if (level == CgmModel.GlucoseLevel.LOW && trend == CgmModel.GlucoseTrend.FAST_DOWN) remoteViews.setImageViewResource(
            R.id.widget_trend, R.drawable.ic_t3_l
        ) // 下降快速2格箭头
        else if (level == CgmModel.GlucoseLevel.NORMAL && trend == CgmModel.GlucoseTrend.FAST_DOWN) remoteViews.setImageViewResource(
            R.id.widget_trend,
            R.drawable.ic_t3
        ) // 下降快速2格箭头
        else if (level == CgmModel.GlucoseLevel.HIGH && trend == CgmModel.GlucoseTrend.FAST_DOWN) remoteViews.setImageViewResource(
            R.id.widget_trend, R.drawable.ic_t3_h
        ) // 下降快速2格箭头

        else if (level == CgmModel.GlucoseLevel.LOW && trend == CgmModel.GlucoseTrend.DOWN) remoteViews.setImageViewResource(
            R.id.widget_trend, R.drawable.ic_t2_l
        ) // 下降1格箭头
        else if (level == CgmModel.GlucoseLevel.NORMAL && trend == CgmModel.GlucoseTrend.DOWN) remoteViews.setImageViewResource(
            R.id.widget_trend,
            R.drawable.ic_t2
        ) // 下降1格箭头
        else if (level == CgmModel.GlucoseLevel.HIGH && trend == CgmModel.GlucoseTrend.DOWN) remoteViews.setImageViewResource(
            R.id.widget_trend, R.drawable.ic_t2_h
        ) // 下降1格箭头

        else if (level == CgmModel.GlucoseLevel.LOW && trend == CgmModel.GlucoseTrend.UP) remoteViews.setImageViewResource(
            R.id.widget_trend, R.drawable.ic_t5_l
        ) // 上升1格
        else if (level == CgmModel.GlucoseLevel.NORMAL && trend == CgmModel.GlucoseTrend.UP) remoteViews.setImageViewResource(
            R.id.widget_trend, R.drawable.ic_t5
        ) // 上升1格
        else if (level == CgmModel.GlucoseLevel.HIGH && trend == CgmModel.GlucoseTrend.UP) remoteViews.setImageViewResource(
            R.id.widget_trend, R.drawable.ic_t5_h
        ) // 上升1格

        else if (level == CgmModel.GlucoseLevel.LOW && trend == CgmModel.GlucoseTrend.FAST_UP) remoteViews.setImageViewResource(
            R.id.widget_trend, R.drawable.ic_t7_l
        ) // 上升快速2格箭头
        else if (level == CgmModel.GlucoseLevel.NORMAL && trend == CgmModel.GlucoseTrend.FAST_UP) remoteViews.setImageViewResource(
            R.id.widget_trend,
            R.drawable.ic_t7
        ) // 上升快速2格箭头
        else if (level == CgmModel.GlucoseLevel.HIGH && trend == CgmModel.GlucoseTrend.FAST_UP) remoteViews.setImageViewResource(
            R.id.widget_trend, R.drawable.ic_t7_h
        ) // 上升快速2格箭头

        else if (level == CgmModel.GlucoseLevel.LOW && trend == CgmModel.GlucoseTrend.SUPER_FAST_UP) remoteViews.setImageViewResource(
            R.id.widget_trend, R.drawable.ic_t6_l
        ) // 上升快速达到箭头
        else if (level == CgmModel.GlucoseLevel.NORMAL && trend == CgmModel.GlucoseTrend.SUPER_FAST_UP) remoteViews.setImageViewResource(
            R.id.widget_trend,
            R.drawable.ic_t6
        ) // 上升快速达到箭头
        else if (level == CgmModel.GlucoseLevel.HIGH && trend == CgmModel.GlucoseTrend.SUPER_FAST_UP) remoteViews.setImageViewResource(
            R.id.widget_trend, R.drawable.ic_t6_h
        ) // 上升快速达到箭头

        else if (level == CgmModel.GlucoseLevel.LOW && trend == CgmModel.GlucoseTrend.STEADY) remoteViews.setImageViewResource(
            R.id.widget_trend, R.drawable.ic_t1_l
        ) // 水平箭头
        else if (level == CgmModel.GlucoseLevel.NORMAL && trend == CgmModel.GlucoseTrend.STEADY) remoteViews.setImageViewResource(
            R.id.widget_trend,
            R.drawable.ic_t1
        ) // 水平箭头
        else if (level == CgmModel.GlucoseLevel.HIGH && trend == CgmModel.GlucoseTrend.STEADY) remoteViews.setImageViewResource(
            R.id.widget_trend, R.drawable.ic_t1_h
        ) // 水平箭头

        else remoteViews.setImageViewResource(R.id.widget_trend, 0)
    }

    /**
     * Builds fresh views and merges them into every AidexWidgetProvider instance, whose ids are
     * looked up through its ComponentName.
     */
    fun update(context: Context) {
        val manager = AppWidgetManager.getInstance(context)
        val widget = RemoteViews(context.packageName, R.layout.layout_aidex_widget)
        val defaultModel = TransmitterManager.instance().getDefaultModel()
        // These conditions are the exact negation of the placeholder test in
        // AidexWidgetProvider.onUpdate, so both paths agree on when placeholders show.
        if (UserInfoManager.instance().isLogin() && defaultModel?.entity?.accessId != null
            && defaultModel.isDataValid() && !Constant.sensorInsetErrorSuper
            && !Constant.sensorInsetError
        ) {
            widget.setTextViewText(
                R.id.widget_glucose_value,
                defaultModel.getGlucose()?.toGlucoseStringWithLowAndHigh()
            )
            widget.setTextViewText(R.id.widget_unit, UnitManager.getGlucoseUnit().text)
            // updateBgAndTrend fetches the default model again instead of using defaultModel from
            // here.
            updateBgAndTrend(widget)
            // The stamp is the redraw time, not the reading time.
            widget.setTextViewText(R.id.widget_update_time, Date().dateHourMinute())
        } else {
            // 无数据或者未登录widget显示占位数据
            widget.setTextViewText(R.id.widget_glucose_value, "--")
            widget.setTextViewText(R.id.widget_unit, "")
            widget.setTextViewText(R.id.widget_update_time, "--")
            // The background and arrow are reset explicitly because a partial update keeps
            // whatever the last update left. Without this reset, an old colour and arrow would
            // stay on screen next to "--".
            widget.setImageViewResource(R.id.iv_widget_bg, R.drawable.bg_widget_white)
            widget.setImageViewResource(R.id.widget_trend, 0)
        }
        // Merges into the layout of every instance, keeping the click intent set in onUpdate.
        manager.partiallyUpdateAppWidget(
            manager.getAppWidgetIds(ComponentName(context, AidexWidgetProvider::class.java)),
            widget
        )
    }

}
