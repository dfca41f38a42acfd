/*
 * Makes the given HomeFragment replace its panel with the "glucosePanel" fragment.
 */
package com.zenlator.cgms.fragment

internal suspend fun replaceGlucosePanel(fragment: HomeFragment) =
    fragment.replaceFragment("glucosePanel")
