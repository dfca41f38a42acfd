package com.zenlator.cgms.entity.objectbox.user

/**
 * An account as the server shows it (/me, user search, the user of a share): profile is the
 * avatar path under the root url.
 */
data class UserEntity(
    var id: String? = null,
    var emailAddress: String? = null,
    var phoneNumber: String? = null,
    var profile: String? = null,
)
