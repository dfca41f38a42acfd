package com.zenlator.cgms.entity.http

// One page of a preset list: page `current` of `pages`
data class BasePagingList<T>(
    val records: List<T> = emptyList(),
    val current: Int = 0,
    val pages: Int = 0
)
