/*
 * Constants: a share refresh interval of 1000 * 60 = 60000, one minute if read as milliseconds,
 * and message code 110.
 */
package com.zenlator.cgms.fragment

const val SHARE_REFRESH_INTERVAL: Long = 1000 * 60L
const val SHARE_MSG_CODE = 110
