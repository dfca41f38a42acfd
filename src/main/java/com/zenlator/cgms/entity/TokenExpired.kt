/*
 * Pairs an expiry flag for a token with an accompanying message.
 */
package com.zenlator.cgms.entity

data class TokenExpired (
    val isExpired: Boolean,
    val msg: String
)
