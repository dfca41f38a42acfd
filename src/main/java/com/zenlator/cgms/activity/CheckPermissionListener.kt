/*
 * A permission listener whose onPermissionClick does nothing, so no further step follows;
 * bluetoothPermissionListener only constructs one.
 */
package com.zenlator.cgms.activity

import com.zenlator.cgms.util.permission.PermissionListener

class CheckPermissionListener(permissions: Array<String>) : PermissionListener(permissions) {
    override fun onPermissionClick() {
    }
}

fun bluetoothPermissionListener(permissions: Array<String>) = CheckPermissionListener(permissions)
