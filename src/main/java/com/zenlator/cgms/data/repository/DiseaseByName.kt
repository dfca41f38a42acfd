/*
 * Searches diseases whose name contains the given text, case-sensitively. It returns the user's
 * own entries in any language, followed by built-in entries (those with an empty fkUser) in the
 * given language.
 */
package com.zenlator.cgms.data.repository

import com.zenlator.cgms.CgmsApplication
import com.zenlator.cgms.entity.objectbox.preset.disease.OtherDisease
import com.zenlator.cgms.entity.objectbox.preset.disease.OtherDisease_
import io.objectbox.query.QueryBuilder

/**
 *  按Id、name、language (模糊)查询所有疾病  userid用户自定义疾病
 */
fun doGetDiseaseByName(authorId: String, name: String,language: String): MutableList<OtherDisease> {
    val results = mutableListOf<OtherDisease>()

    val box = CgmsApplication.boxStore
        .boxFor(OtherDisease::class.java)

    // Owned rows are matched by fkUser alone. If authorId is empty, this returns the built-in rows
    // of every language, which the second query may return again.
    val userOwnedItems =box.query()
        .equal(
            OtherDisease_.fkUser, authorId,
            QueryBuilder.StringOrder.CASE_SENSITIVE
        )
        .contains(
            OtherDisease_.name, name,
            QueryBuilder.StringOrder.CASE_SENSITIVE
        )
        .build()
        .find()


    val systemItems =box.query()
        .equal(OtherDisease_.fkUser, "", QueryBuilder.StringOrder.CASE_SENSITIVE)
        .equal(OtherDisease_.language, language, QueryBuilder.StringOrder.CASE_SENSITIVE)
        .contains(OtherDisease_.name, name, QueryBuilder.StringOrder.CASE_SENSITIVE)
        .build()
        .find()

    // User rows come before built-in ones.
    results.addAll(userOwnedItems + systemItems)

    return results
}
