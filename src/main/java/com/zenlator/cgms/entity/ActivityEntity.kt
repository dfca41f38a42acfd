/*
 * Mutable activity record with id, isLook flag, texts and url, defaulting to zero or empty.
 */
package com.zenlator.cgms.entity

class ActivityEntity {

    var activityId: Int = 0
    var isLook: Int = 0
    var content: String = ""
    var description: String = ""
    var title: String = ""
    var url: String = ""

}
