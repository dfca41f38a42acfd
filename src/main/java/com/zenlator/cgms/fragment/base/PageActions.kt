/*
 * Pages return null to be left freely, else an action run after confirmation.
 */
package com.zenlator.cgms.fragment.base

interface PageActions {
    fun canLeave() : (() -> Unit)?
}
