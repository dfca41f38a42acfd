/*
 * Holds one boolean result, isSucc, fixed when the object is built.
 */
package com.zenlator.cgms.entity

data class Register(val isSucc: Boolean)
