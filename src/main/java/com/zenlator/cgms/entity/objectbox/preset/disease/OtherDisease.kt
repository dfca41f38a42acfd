package com.zenlator.cgms.entity.objectbox.preset.disease

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.annotation.Index

@Entity
class OtherDisease(
    @Index var fkUser: String? = null,
    @Index var name: String? = null
) {
    @Index var id: String? = null
    @Index var presetType: Int = 0
    @Id var idx: Long = 0
    @Index var language: String? = null
}
