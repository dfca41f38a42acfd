package com.zenlator.cgms.entity.objectbox.user

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import java.util.Date

/**
 * No no-arg-constructor flag in the model: the store builds it through the constructor of all
 * properties in model order.
 */
@Entity
class UserHealthEntity(
    @Id var idx: Long? = null,
    var id: String? = null,
    var name: String? = null,
    var gender: Int? = null,
    var birthDate: String? = null,
    var height: String? = null,
    var bodyWeight: String? = null,
    var diabetesType: Int? = null,
    var diagnosisDate: Date? = null,
    var fullName: String? = null,
    var givenName: String? = null,
    var middleName: String? = null,
    var surname: String? = null,
    var guidanceDone: Boolean? = null,
    var glucoseLower: Float? = null,
    var glucoseUpper: Float? = null,
    var genderStr: String? = null
)
