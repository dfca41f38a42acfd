/*
 * A permission listener with an empty onPermissionClick, so nothing follows the request;
 * storagePermissionListener only wraps its constructor.
 */
package com.zenlator.cgms.activity

import com.zenlator.cgms.util.permission.PermissionListener

class CheckPermissionOtherListener(permissions: Array<String>) : PermissionListener(permissions) {
    override fun onPermissionClick() {
    }
}

fun storagePermissionListener(permissions: Array<String>) = CheckPermissionOtherListener(permissions)
