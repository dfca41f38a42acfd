/*
 * Parser type for a plain BaseList of OthersEntity, inheriting everything from ResponseParser
 * unchanged.
 */
package com.zenlator.cgms.util

import com.zenlator.cgms.entity.http.BaseList
import com.zenlator.cgms.entity.objectbox.event.OthersEntity
import com.zenlator.cgms.http.ResponseParser

class OthersPostLocalResponse: ResponseParser<BaseList<OthersEntity>>()
