package com.zenlator.cgms.entity.http

// Response content holding a list
data class BaseList<T>(val records: List<T> = emptyList())
