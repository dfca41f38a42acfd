package com.zenlator.cgms.dfu

import android.app.Activity
import no.nordicsemi.android.dfu.DfuBaseService

/** The DFU service DfuManager starts; its notification opens DfuActivity. */
class AidexDfuService : DfuBaseService() {
    override fun getNotificationTarget(): Class<out Activity> = DfuActivity::class.java
}
