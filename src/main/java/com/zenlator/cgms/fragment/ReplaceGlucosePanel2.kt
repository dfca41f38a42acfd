package com.zenlator.cgms.fragment

/**
 * Shows the same "glucosePanel" entry as the other panel helpers.
 */
private suspend fun replaceGlucosePanel2(fragment: HomeFragment) =
    fragment.replaceFragment("glucosePanel")
