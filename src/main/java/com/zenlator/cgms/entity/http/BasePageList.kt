package com.zenlator.cgms.entity.http

// One page of a record download, with the device the records belong to
data class BasePageList<T>(
    val records: List<T> = emptyList(),
    val deviceSn: String? = null,
    val startUp: Long? = null,
    val et: Int? = null,
    val pageInfo: PageInfo = PageInfo()
)

// Where a page stands in the whole result
data class PageInfo(val currentPage: Int = 1, val pageSize: Int = 0, val totalCount: Int = 0)
