/*
 * Takes a user's phone number as the mobile number when it passes a length check, writing it into
 * a Ref that starts out holding the caller's value.
 */
package com.zenlator.cgms.activity

import com.zenlator.cgms.entity.objectbox.user.UserEntity
import com.zenlator.cgms.manager.UserInfoManager

import kotlin.jvm.internal.Ref

internal class PhoneNumberSaver(
    private val phone: Ref.ObjectRef<String>
) : (UserEntity) -> Unit {
    override fun invoke(user: UserEntity) {
        // Only numbers longer than 10 characters count: an 11-character number passes and a
        // 10-character one is skipped, while null or blank leaves both the Ref and UserInfoManager
        // unchanged.
        if (!user.phoneNumber.isNullOrBlank() && (user.phoneNumber ?: "").length > 10) {
            phone.element = user.phoneNumber
            UserInfoManager.instance().setMobile(phone.element)
        }
    }
}

internal fun mobileNumObserver(mobileNum: String?, user: UserEntity) =
    PhoneNumberSaver(Ref.ObjectRef<String>().apply { element = mobileNum })(user)
