package com.zenlator.cgms.entity

/**
 * A row of a check list (MenuListAdapter): its shown name and its check state. An exclusive item
 * unchecks the others when checked.
 */
interface MenuCheckItem {
    var check: Boolean
    val itemName: String
    val exclusive: Boolean
        get() = false
}
