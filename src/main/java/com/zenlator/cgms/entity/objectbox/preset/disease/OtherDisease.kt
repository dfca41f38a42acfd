package com.zenlator.cgms.entity.objectbox.preset.disease

import com.zenlator.cgms.entity.MenuCheckItem
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.annotation.Index
import io.objectbox.annotation.Transient

@Entity
class OtherDisease(
    @Index var fkUser: String? = null,
    @Index var name: String? = null
) : MenuCheckItem {
    @Index var id: String? = null
    @Index var presetType: Int = 0
    @Id var idx: Long = 0
    @Index var language: String? = null

    /** Row state in the disease list, not stored. */
    @Transient
    override var check: Boolean = false

    override val itemName: String
        get() = name ?: ""

    // The same disease from the store, the profile or the server is one entry: id and name decide.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OtherDisease) return false
        return id == other.id && name == other.name
    }

    override fun hashCode(): Int = 31 * (id?.hashCode() ?: 0) + (name?.hashCode() ?: 0)

    override fun toString(): String = "OtherDisease(id=$id, name=$name, check=$check)"
}
