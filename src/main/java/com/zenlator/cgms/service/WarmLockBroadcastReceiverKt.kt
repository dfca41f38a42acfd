/*
 * Shared alarm constants: the 60000 ms minute interval and the keep-alive broadcast action.
 */
package com.zenlator.cgms.service

const val TIME_INTERVAL = 60 * 1000

const val LOCK_ACTION = "com.aidex.keep-alive"
