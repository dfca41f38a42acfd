/*
 * Saves a batch of disease entries in one transaction on the IO dispatcher. Each incoming entry is
 * matched to a stored row by a case-insensitive id, so existing rows are overwritten instead of
 * duplicated. Entries with no owning user get the current language, then everything is written in
 * a single bulk put.
 */
package com.zenlator.cgms.data.repository

import com.zenlator.cgms.CgmsApplication
import com.zenlator.cgms.entity.objectbox.preset.disease.OtherDisease
import com.zenlator.cgms.entity.objectbox.preset.disease.OtherDisease_
import com.zenlator.cgms.manager.LanguageUnitManager

import io.objectbox.query.QueryBuilder

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun LocalRepository.Companion.doSaveDiseaseBatch(
    diseaseList: List<OtherDisease>
) {
    withContext(Dispatchers.IO) {
        CgmsApplication.boxStore.runInTx(
            Runnable {
                val presetBox = CgmsApplication.boxStore.boxFor(OtherDisease::class.java)
                val list = mutableListOf<OtherDisease>()
                // Lookups see only rows stored before this call, because nothing is written until
                // the end. So incoming ids "A" and "a" with no stored match both keep their own
                // idx.
                diseaseList.forEach {
                    // Reuse the stored row's idx so put() updates instead of inserting a duplicate
                    val query = presetBox.query().equal(
                        OtherDisease_.id, it.id, QueryBuilder.StringOrder.CASE_INSENSITIVE
                    ).build().findFirst()
                    if (null != query) {
                        it.idx = query.idx
                    }
                    list.add(it)
                }
                // The language tag is set after matching and never changes which row an entry maps
                // to.
                list.forEach {
                    // Entries without an owning user are tagged with the current language
                    if (it.fkUser.isNullOrEmpty()) {
                        it.language = LanguageUnitManager.currentLanguageCode
                    }
                }
                presetBox.put(list)
            }
        )
    }
}
