package com.zenlator.cgms.entity

/**
 * A dictionary option (diabetes type, treatment, complication) shown in MenuListDialog.
 */
data class MenuEntity(
    var index: Int = 0,
    var name: String = "",
    override var check: Boolean = false,
    override var exclusive: Boolean = false,
) : MenuCheckItem {
    override val itemName: String
        get() = name
}
