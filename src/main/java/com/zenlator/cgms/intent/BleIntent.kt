package com.zenlator.cgms.intent

import android.content.Intent
import com.zenlator.blecomm.entity.BleMessage

class BleIntent(sn: String?, message: BleMessage) : Intent(ACTION) {
    init {
        putExtra("sn", sn)
        putExtra("message", message)
    }

    companion object {
        const val ACTION = "com.zenlator.cgms.intent.BleIntent"
    }
}
