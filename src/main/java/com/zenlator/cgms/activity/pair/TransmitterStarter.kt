package com.zenlator.cgms.activity.pair

import android.content.Context
import android.content.Intent

import com.zenlator.cgms.activity.settings.TransmitterSettingsActivity

/**
 * Opens serial entry; with immediately, pairing starts once a serial is confirmed.
 */
fun startTransmitterSnActivity(context: Context?, immediately: Boolean) {
    context ?: return
    val intent = Intent(context, InputTransmitterActivity::class.java)
    intent.putExtra("immediately", immediately)
    context.startActivity(intent)
}

/**
 * Opens the list of stored transmitters.
 */
fun startSnListActivity(context: Context?) {
    context ?: return
    context.startActivity(Intent(context, TransmitterSettingsActivity::class.java))
}
