/*
 * Parser type for a BaseList of BloodGlucoseEntity, inheriting everything from ResponseParser
 * unchanged.
 */
package com.zenlator.cgms.util

import com.zenlator.cgms.entity.http.BaseList
import com.zenlator.cgms.entity.objectbox.event.BloodGlucoseEntity
import com.zenlator.cgms.http.ResponseParser

class BgRecordSyncDeleteResponse: ResponseParser<BaseList<BloodGlucoseEntity>>()
