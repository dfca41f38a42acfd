/*
 * Fragment base that only adds a nullable Date field, curDate, for subclasses.
 */
package com.zenlator.cgms.fragment.base

import androidx.fragment.app.Fragment

import java.util.Date

open class BaseEventFragment:Fragment() {
    var curDate: Date? = null
}
