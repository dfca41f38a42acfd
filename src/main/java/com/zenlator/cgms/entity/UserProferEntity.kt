package com.zenlator.cgms.entity

/**
 * The user's preference record (/user-preference): whether the first-start guide was finished.
 */
data class UserProferEntity(
    var id: String? = null,
    var guidanceDone: Boolean = false,
)
