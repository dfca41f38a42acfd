/*
 * Defines the alarm broadcast action: the app package name plus a fixed suffix.
 */
@file:JvmName("NotifyAlarmBradcastReceiverKt")

package com.zenlator.cgms.manager

import com.blankj.utilcode.util.AppUtils

val ALARM_ACTION: String = AppUtils.getAppPackageName() + ".alarm_action"
