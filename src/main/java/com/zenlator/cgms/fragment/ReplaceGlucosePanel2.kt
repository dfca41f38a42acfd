/*
 * Has the given HomeFragment swap in its fragment keyed "glucosePanel".
 */
package com.zenlator.cgms.fragment

internal suspend fun replaceGlucosePanel2(fragment: HomeFragment) =
    fragment.replaceFragment("glucosePanel")
