/*
 * Three levels of mutable holders: each Content holds one LanguageInfo per language, and each of
 * those holds one UnitInfo per unit. Every field has a default, so missing values stay zero, null
 * or an empty list.
 */
package com.zenlator.cgms.entity.objectbox.event

/**
 * unit.json and /eventBizUnitMultiLangMap: units per event type, per language.
 */
class UnitConfig(
    var version: Int = 0,
    var content: List<Content> = emptyList()
) {
    class Content(
        var type: String? = null,
        var languageList: List<LanguageInfo> = emptyList()
    )

    class LanguageInfo(
        var language: String? = null,
        var unitList: List<UnitInfo> = emptyList()
    )

    class UnitInfo(
        var code: Int = 0,
        var default: Int = 0,
        var ratio: Double = 0.0,
        var name: String? = null,
        var status: Int = 0
    )
}
