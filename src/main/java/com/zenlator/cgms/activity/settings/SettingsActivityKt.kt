/*
 * Declares one integer constant, visible only within this source file.
 */
package com.zenlator.cgms.activity.settings

private const val REQUEST_CODE_GALLERY = 0x10
