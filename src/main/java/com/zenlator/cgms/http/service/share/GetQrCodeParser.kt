package com.zenlator.cgms.http.service.share

import com.zenlator.cgms.entity.QrCodeInfo
import com.zenlator.cgms.http.ResponseParser

/**
 * 获取二维码信息
 */
class GetQrCodeParser : ResponseParser<QrCodeInfo>()
