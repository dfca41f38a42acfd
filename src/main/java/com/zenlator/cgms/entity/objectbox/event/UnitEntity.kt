package com.zenlator.cgms.entity.objectbox.event

import io.objectbox.annotation.ConflictStrategy
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.annotation.Index
import io.objectbox.annotation.Unique

/**
 * No no-arg-constructor flag in the model: the store builds it through the constructor of all
 * properties in model order.
 */
@Entity
class UnitEntity(
    @Id var id: Long = 0,
    @Unique(onConflict = ConflictStrategy.REPLACE) @Index var key: String? = null,
    var isDefault: Int = 0,
    var type: String = "",
    var language: String? = null,
    var code: Int = 0,
    var name: String = "",
    var ratio: Double = 0.0,
    var status: Int = 0
) {
    constructor(
        type: String?, language: String?, code: Int, default: Int, ratio: Double, name: String?,
        status: Int, primaryKey: String?
    ) : this(0, primaryKey, default, type ?: "", language, code, name ?: "", ratio, status)
}
