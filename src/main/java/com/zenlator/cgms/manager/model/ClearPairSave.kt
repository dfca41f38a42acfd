/*
 * Writes the model's current entity back to transmitterBox.
 */
package com.zenlator.cgms.manager.model

internal fun CgmModel.clearPairSave() {
    transmitterBox.put(entity)
}
