/*
 * Parser type for a paged BasePageList of OthersEntity, inheriting everything from ResponseParser
 * unchanged.
 */
package com.zenlator.cgms.util

import com.zenlator.cgms.entity.http.BasePageList
import com.zenlator.cgms.entity.objectbox.event.OthersEntity
import com.zenlator.cgms.http.ResponseParser

class OthersGetRemoteResponse: ResponseParser<BasePageList<OthersEntity>>()
