/*
 * Parser type for a BaseList of DietEntity, inheriting everything from ResponseParser unchanged.
 */
package com.zenlator.cgms.util

import com.zenlator.cgms.entity.http.BaseList
import com.zenlator.cgms.entity.objectbox.event.DietEntity
import com.zenlator.cgms.http.ResponseParser

class DietSyncDeleteResponse: ResponseParser<BaseList<DietEntity>>()
