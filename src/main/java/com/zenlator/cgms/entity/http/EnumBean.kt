package com.zenlator.cgms.entity.http

// Dictionary or option entry
data class EnumBean(
    val index: Int = 0,
    val name: String = "",
    val text: String = ""
)
