/*
 * Builds one page of diseases from two paged queries on the same box: built-in rows for the
 * language first, then rows with any non-empty fkUser.
 */
package com.zenlator.cgms.data.repository

import com.zenlator.cgms.CgmsApplication
import com.zenlator.cgms.entity.objectbox.preset.disease.OtherDisease
import com.zenlator.cgms.entity.objectbox.preset.disease.OtherDisease_
import io.objectbox.query.QueryBuilder

fun doGetDiseaseBatch(language: String, page: Int, pageSize: Int): List<OtherDisease> {
    val box = CgmsApplication.boxStore.boxFor(OtherDisease::class.java)
    val results = mutableListOf<OtherDisease>()

    // 查询系统内置疾病（fkUser 为空且语言匹配）
    val systemQuery = box.query()
        .equal(OtherDisease_.language, language, QueryBuilder.StringOrder.CASE_SENSITIVE)
        .equal(OtherDisease_.fkUser, "", QueryBuilder.StringOrder.CASE_SENSITIVE)
        .build()
    // The offset is computed as a Long; for example, page 2 with size 20 skips 40 rows and takes
    // up to 20.
    results.addAll(systemQuery.find(page * pageSize.toLong(), pageSize.toLong()))

    // 查询用户自定义疾病（fkUser 不为空）
    val userQuery = box.query()
        .notEqual(OtherDisease_.fkUser, "", QueryBuilder.StringOrder.CASE_SENSITIVE)
        .build()
    // This query is paged separately, so the result can hold up to twice pageSize rows.
    results.addAll(userQuery.find(page * pageSize.toLong(), pageSize.toLong()))

    return results
}
