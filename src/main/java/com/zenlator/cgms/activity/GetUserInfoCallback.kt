/*
 * A callback for a page of user health records that copies the name fields of the first record
 * into UserInfoManager.
 */
package com.zenlator.cgms.activity

import com.zenlator.cgms.entity.http.BaseList
import com.zenlator.cgms.entity.objectbox.user.UserHealthEntity
import com.zenlator.cgms.manager.UserInfoManager

internal object GetUserInfoCallback : (BaseList<UserHealthEntity>) -> Unit {
    override fun invoke(data: BaseList<UserHealthEntity>) {
        // An empty list leaves the stored name untouched, and of several records only the first is
        // read; the rest are ignored.
        if (data.records.isNotEmpty()) {
            val healthModel = data.records[0]
            UserInfoManager.instance().saveUserName(
                healthModel.name,
                healthModel.surname,
                healthModel.middleName,
                healthModel.givenName
            )
        }
    }
}

internal fun userInfoObserver(data: BaseList<UserHealthEntity>) = GetUserInfoCallback(data)
