package com.zenlator.cgms.entity

/**
 * A language row: its index in R.array.language and its name.
 */
data class LanguageEntity(val index: Int, val name: String)
