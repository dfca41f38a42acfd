/*
 * Base for list-valued ObjectBox properties: a subclass passes its list Type, and the list becomes
 * a Gson JSON string and back, null staying null. @Transient keeps listType out of JSON when
 * subclass objects are serialized.
 */
package com.zenlator.cgms.entity.objectbox.event

import com.google.gson.Gson
import io.objectbox.converter.PropertyConverter
import java.lang.reflect.Type
import java.math.BigDecimal

/**
 * Stores an event's relList as a JSON array string; each *DetailEntity is its own converter.
 */
abstract class DetailConverter<T>(@Transient private val listType: Type) : PropertyConverter<List<T>?, String?> {

    override fun convertToEntityProperty(databaseValue: String?): List<T>? =
        if (databaseValue == null) null else Gson().fromJson<MutableList<T>>(databaseValue, listType)

    override fun convertToDatabaseValue(entityProperty: List<T>?): String? =
        if (entityProperty == null) null else Gson().toJson(entityProperty)
}

/**
 * e.g. 2.50 gives 2.5 and 100.0 gives 100, with no exponent.
 */
internal fun Double.plain(): String = BigDecimal.valueOf(this).stripTrailingZeros().toPlainString()
