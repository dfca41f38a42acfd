package com.zenlator.cgms.entity

import com.zenlator.cgms.entity.objectbox.event.CgmHistoryEntity

data class ShareUserEntity(var itemType: Int = 0) {
    var id: String? = null
    var user: UserProfileEntity? = null
    var userAlias: String? = null
    var home: Boolean = false
    var sn: String? = null
    var startUp: Long? = null
    var et: Int? = null
    var lastData: CgmHistoryEntity? = null
}
