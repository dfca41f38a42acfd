/*
 * ObjectBox-stored record holding a name, path and version text, keyed by id.
 */
package com.zenlator.cgms.entity

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
class OTAEntity {
    @Id var id: Long? = null
    var name: String? = null
    var path: String? = null
    var ver: String? = null
}
