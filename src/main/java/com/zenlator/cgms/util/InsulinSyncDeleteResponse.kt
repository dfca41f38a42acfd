/*
 * Parser type for a BaseList of InsulinEntity, inheriting everything from ResponseParser
 * unchanged.
 */
package com.zenlator.cgms.util

import com.zenlator.cgms.entity.http.BaseList
import com.zenlator.cgms.entity.objectbox.event.InsulinEntity
import com.zenlator.cgms.http.ResponseParser

class InsulinSyncDeleteResponse: ResponseParser<BaseList<InsulinEntity>>()
