/*
 * Parser type for a BaseList of CgmHistoryEntity, inheriting everything from ResponseParser
 * unchanged.
 */
package com.zenlator.cgms.util

import com.zenlator.cgms.entity.http.BaseList
import com.zenlator.cgms.entity.objectbox.event.CgmHistoryEntity
import com.zenlator.cgms.http.ResponseParser

class CgmHistorySyncDeleteResponse: ResponseParser<BaseList<CgmHistoryEntity>>()
