/*
 * User exercise preset row that stores only the shared exercise fields.
 */
package com.zenlator.cgms.entity.objectbox.preset

import io.objectbox.annotation.Entity

@Entity
class SportUsrPresetEntity : SportPresetEntity()
