/*
 * Immutable result whose only property is the isSucc flag.
 */
package com.zenlator.cgms.entity

data class Calibration(
        val isSucc: Boolean
)
