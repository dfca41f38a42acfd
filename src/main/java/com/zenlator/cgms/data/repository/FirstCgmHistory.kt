/*
 * Finds the earliest non-deleted glucose reading for one authorization by filtering history rows
 * and ordering them by device time, returning null when none qualifies. authorizationId is
 * compared ignoring case, and only rows with positive eventData count.
 */
package com.zenlator.cgms.data.repository

import com.blankj.utilcode.util.LogUtils
import com.zenlator.cgms.CgmsApplication
import com.zenlator.cgms.entity.objectbox.event.CgmHistoryEntity
import com.zenlator.cgms.entity.objectbox.event.CgmHistoryEntity_
import io.objectbox.query.QueryBuilder

/**
 * 查询最早记录
 */
fun doGetFirstCgmHistory(authorId: String): CgmHistoryEntity? {
    //查询cgms历史记录
    val list = CgmsApplication.boxStore.boxFor(CgmHistoryEntity::class.java).query()
        .equal(CgmHistoryEntity_.type, 0L)
        .equal(
            CgmHistoryEntity_.authorizationId, authorId,
            QueryBuilder.StringOrder.CASE_INSENSITIVE
        )
        .equal(CgmHistoryEntity_.deleteStatus, 0L)  //不是删除的
        .greater(CgmHistoryEntity_.eventData, 0L)
        .notEqual(CgmHistoryEntity_.eventWarning, -1L)
        .equal(CgmHistoryEntity_.eventType, 7L) //血糖value
        .order(CgmHistoryEntity_.deviceTime)
        .build().findFirst()

    // The result is logged before it is returned, including when it is null.
    LogUtils.d("最早的合法血糖记录 " + list)
    return list
}
