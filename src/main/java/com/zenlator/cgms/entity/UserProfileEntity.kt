/*
 * Holds one user's profile as a data class whose properties all have defaults, so an empty
 * instance can be built and filled in later.
 */
package com.zenlator.cgms.entity

import com.zenlator.cgms.entity.objectbox.preset.disease.OtherDisease

/**
 * List properties are val but hold mutable lists, so their contents change in place; gender and
 * diabetesType default to null rather than 0.
 */
data class UserProfileEntity(
    val avatarUrl: String = "",
    var birthDate: String = "",
    var bodyWeight: Int = 0,
    val comps: MutableList<Int> = mutableListOf(),
    var diabetesType: Int? = null,
    var diagnosisDate: String = "",
    var emailAddress: String = "",
    val fkUser: String = "",
    var fullName: String = "",
    var gender: Int? = null,
    var givenName: String = "",
    var height: Int = 0,
    var middleName: String = "",
    var name: String = "",
    val otherDiseases: MutableList<OtherDisease> = mutableListOf(),
    val phoneNumber: String = "",
    var surname: String = "",
    /**
     * treatment
     */
    val treatments: MutableList<Int> = mutableListOf(),
    var countryIsdCode: String? = null,
    var countryAlphaCode: String? = null,
    var countryEnglishName: String? = null,
)
