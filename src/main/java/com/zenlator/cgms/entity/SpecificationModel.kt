/*
 * Holds one selectable specification with its ratio, default flag, code and check state.
 */
package com.zenlator.cgms.entity

data class SpecificationModel(
    var specification:String = "",
    val ratio:Double = 1.0,
    val isDefault:Boolean = false,
    val code:Int = 0,
    var check: Boolean = false
)
