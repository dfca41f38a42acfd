package com.zenlator.cgms.http.service.share

import com.zenlator.cgms.entity.WelfareInfo
import com.zenlator.cgms.http.ResponseParser

/**
 * 获取活动广告
 */
class GetAdvertQuestParser : ResponseParser<WelfareInfo>()
