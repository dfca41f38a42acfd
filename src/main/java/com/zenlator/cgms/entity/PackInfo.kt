package com.zenlator.cgms.entity

/**
 * A downloadable package (transmitter firmware or ini file): its url and the MD5 of its bytes.
 */
data class PackInfo(
    var url: String? = null,
    var md5: String? = null,
)
