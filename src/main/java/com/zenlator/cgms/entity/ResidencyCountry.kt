/*
 * Describes one country as a checkable menu item, labelled by its dialing code, alpha code and
 * English name.
 */
package com.zenlator.cgms.entity

data class ResidencyCountry(
    override var check: Boolean = false,
    var countryEnglishName: String = "",//国家英文名
    var countryAlphaCode: String = "",//国家编码
    var countryIsdCode: String = "",//区号
) : MenuCheckItem {
    override val itemName: String
        get() = "$countryIsdCode $countryAlphaCode $countryEnglishName"

    // The check state is not part of the identity of a country
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as ResidencyCountry
        // Only the three text fields are compared, so toggling check never changes equality.
        if (countryEnglishName != other.countryEnglishName) return false
        if (countryAlphaCode != other.countryAlphaCode) return false
        if (countryIsdCode != other.countryIsdCode) return false
        return true
    }

    override fun hashCode(): Int {
        // Hashes the same three fields that equals compares, so entries equal apart from check
        // share a hash code.
        var result = countryEnglishName.hashCode()
        result = 31 * result + countryAlphaCode.hashCode()
        result = 31 * result + countryIsdCode.hashCode()
        return result
    }
}
