/*
 * Stores a diet record on the IO dispatcher and returns the id that ObjectBox put gives back,
 * which for a new entity is the newly assigned id.
 */
package com.zenlator.cgms.data.repository

import com.zenlator.cgms.CgmsApplication
import com.zenlator.cgms.entity.objectbox.event.DietEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun doSaveDiet(dietEntity: DietEntity): Long = withContext(Dispatchers.IO) {
    val boxStore = CgmsApplication.boxStore
    val mDietEntityBox = boxStore.boxFor(DietEntity::class.java)
    mDietEntityBox.put(dietEntity)
}
