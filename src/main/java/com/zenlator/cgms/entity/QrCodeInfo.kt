package com.zenlator.cgms.entity

/**
 * Answer of watch/initQrCodeId; its fields are read by no screen.
 */
class QrCodeInfo
