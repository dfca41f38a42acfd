/*
 * Sends one BgEstimate broadcast for each non-negative reading. It carries the value times 18, the
 * slope name last stored in BroadcastData and the reading's device time, or the current time when
 * there is none.
 */
package com.zenlator.cgms.xdrip

import android.content.Context
import android.content.Intent
import com.zenlator.cgms.entity.BroadcastEntity

/** Passes each advertised reading on to other apps on the device (xDrip-style BgEstimate broadcast, mg/dL). */
class BroadCastManager private constructor() {

    fun dataReceivedFromTransmitter(context: Context, broadcast: BroadcastEntity, glucose: Float) {
        if (glucose < 0) return
        val time = broadcast.cgmHistory?.deviceTime?.time ?: System.currentTimeMillis()
        val intent = Intent(ACTION_BG_ESTIMATE)
        // The value goes out as a Double multiplied by 18, so 5.5 is sent as 99.0.
        intent.putExtra("$EXTRAS.BgEstimate", glucose * 18.0)
        intent.putExtra("$EXTRAS.BgSlopeName", BroadcastData.slopeName)
        intent.putExtra("$EXTRAS.Time", time)
        context.sendBroadcast(intent)
    }

    companion object {
        private const val ACTION_BG_ESTIMATE = "com.eveningoutpost.dexdrip.BgEstimate"
        private const val EXTRAS = "com.eveningoutpost.dexdrip.Extras"
        private val instance = BroadCastManager()

        @JvmStatic
        fun getInstance(): BroadCastManager = instance
    }
}
