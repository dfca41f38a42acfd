/*
 * Integer codes for album, camera and residency-country requests, exposed to Java as
 * FeedBackActivityKt.
 */
@file:JvmName("FeedBackActivityKt")

package com.zenlator.cgms.activity.settings

const val REQUEST_CODE_ALBUM: Int = 111

const val REQUEST_CODE_CAMERA: Int = 110
const val RESIDENCY_COUNTRY: Int = 112
