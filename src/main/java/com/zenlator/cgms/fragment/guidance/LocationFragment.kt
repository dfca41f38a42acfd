/*
 * Shows the location guidance page and, as soon as its view is built, asks for the Bluetooth
 * permission group and then for the location service to be on. checkPermission runs before
 * enableLocation in onCreateView, and both rely on the host activity being a BaseActivity. On
 * Android S and later the permissions are requested directly. Below S, a location disclaimer
 * dialog comes first, and on Q or R a background-location request is chained after the Bluetooth
 * one. Outcomes are handled by the activity's checkMyPermission and the permission listeners, not
 * by this fragment.
 */
package com.zenlator.cgms.fragment.guidance

import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.AppUtils
import com.zenlator.cgms.R
import com.zenlator.cgms.activity.base.BaseActivity
import com.zenlator.cgms.dialog.CgmConfirmDialog
import com.zenlator.cgms.dialog.MessageDialog
import com.zenlator.cgms.util.LocationUtils
import com.zenlator.cgms.util.permission.PermissionListener

class LocationFragment: Fragment() {
    private lateinit var root: View

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        root = inflater.inflate(R.layout.guidance_location, container, false)

        checkPermission()

        enableLocation()

        return root
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Only acts on Q and later; below Q no location-service check or dialog happens. When the
     * service is off, it shows a message naming the app, and the dialog's callback opens the
     * location settings.
     */
    fun enableLocation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Both the check and the dialog need the fragment's context to be an
            // AppCompatActivity, so the fragment must be attached to one.
            if (!LocationUtils.isLocServiceEnable(context as AppCompatActivity)) {
                MessageDialog.show(
                    context as AppCompatActivity,
                    resources.getString(R.string.guide_location, AppUtils.getAppName()),
                    null, {
                        LocationUtils.openLocation(context as AppCompatActivity)
                    }
                )
            }
        }
    }

    /**
     * Requests run through BaseActivity.checkMyPermission, so they only happen when at least one
     * permission is missing.
     */
    private fun checkPermission() {
        // any stops at the first denied permission, so result is true if even one entry in
        // PermissionListener.BLUETOOTH is missing; if all are granted, no dialog or request
        // follows.
        val result = PermissionListener.BLUETOOTH.any { permission ->
            ContextCompat.checkSelfPermission(activity as AppCompatActivity,
                permission) == PackageManager.PERMISSION_DENIED
        }
        if (result) {
            // From S (API 31) the Bluetooth group is requested straight away, with no disclaimer
            // and no background-location follow-up.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                (activity as BaseActivity<*>).checkMyPermission(object : PermissionListener(
                    PermissionListener.BLUETOOTH
                ) {
                    override fun onPermissionClick() {

                    }
                })
            } else {
                //  Disclaimer of Location Permission
                CgmConfirmDialog.showLocation(activity as AppCompatActivity) {
                    (activity as BaseActivity<*>).checkMyPermission(object : PermissionListener(
                        PermissionListener.BLUETOOTH
                    ) {
                        override fun onPermissionClick() {
                            // This branch only runs below S, so the check limits the background
                            // request to API 29 and 30. On API 28, for example, only the Bluetooth
                            // group is requested.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                (activity as BaseActivity<*>).checkMyPermission(object :
                                    PermissionListener(PermissionListener.Location_BACKGROUND) {
                                    override fun onPermissionClick() {

                                    }
                                })
                            }
                        }
                    })
                }
            }
        }
    }
}
