/*
 * When onPermissionClick is called, it asks MainActivity for the background location permission as
 * a second request on top of this listener's own permissions, and only on API levels where that
 * permission is separate.
 */
package com.zenlator.cgms.activity

import android.os.Build

import com.zenlator.cgms.util.permission.PermissionListener

class BackgroundLocationPermissionListener(
    permissions: Array<String>,
    private val activity: MainActivity
) :
    PermissionListener(permissions) {
    override fun onPermissionClick() {
        // Background location is a separate permission request from Android 10 on
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            activity.checkMyPermission(
                object : PermissionListener(PermissionListener.location_BACKGROUND) {
                    override fun onPermissionClick() {
                    }
                }
            )
        }
    }
}

fun locationPermissionListener(permissions: Array<String>, activity: MainActivity) =
    BackgroundLocationPermissionListener(permissions, activity)
