/*
 * Mutable holder for a count, three view flags and activity records.
 */
package com.zenlator.cgms.entity

class WelfareInfo {
    var count: Int = 0
    var viewIndexBanner: Boolean = false
    var viewIndexTag: Boolean = false
    var viewWelfareCenter: Boolean = false
    var records: MutableList<ActivityEntity> = mutableListOf()
}
