/*
 * Calls replaceFragment("glucosePanel") on the given HomeFragment and returns its result.
 */
package com.zenlator.cgms.fragment

internal suspend fun replaceGlucosePanel3(fragment: HomeFragment) =
    fragment.replaceFragment("glucosePanel")
