/*
 * Posts a high-priority, auto-cancelling notification on a fixed channel that opens
 * ShareAddUserActivity when tapped. Each call takes a new id from a counter, so notifications
 * stack instead of replacing each other.
 */
package com.zenlator.cgms.push

import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import com.zenlator.cgms.activity.ShareAddUserActivity

private const val PUSH_CHANNEL_ID = "com.zenlator.cgms.alarm"

object PushNotification {
    /**
     * Held in memory only, so it restarts at 0 with the process, and the first id used is 1.
     */
    private var notificationId: Int = 0
    fun build(context: Context, title: String, content: String) {

        val intent = Intent(context, ShareAddUserActivity::class.java)

        // SINGLE_TOP reuses the activity if it is already on top instead of stacking another copy.
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP

        // Request code 0 and an equal intent on every call mean all notifications share one
        // PendingIntent, and FLAG_IMMUTABLE is required when targeting Android 12 or later.
        val pendingIntent = PendingIntent.getActivity(
            context,
            0,
            intent,
            PendingIntent.FLAG_IMMUTABLE
        )

        val builder = NotificationCompat.Builder(context, PUSH_CHANNEL_ID)
            .setContentTitle(title)
            .setContentText(content)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .setShowWhen(true)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)

        with(NotificationManagerCompat.from(context)) {
            // notificationId is a unique int for each notification
            notify(++notificationId, builder.build())
        }
    }

}
