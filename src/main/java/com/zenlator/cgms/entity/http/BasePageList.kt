package com.zenlator.cgms.entity.http

// One page of a record download, with the device the records belong to
data class BasePageList<T>(
    val records: List<T> = emptyList(),
    val deviceSn: String? = null,
    val startUp: Long? = null,
    val et: Int? = null
)
