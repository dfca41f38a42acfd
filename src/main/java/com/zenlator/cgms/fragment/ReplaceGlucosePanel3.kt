package com.zenlator.cgms.fragment

/**
 * Shows the same "glucosePanel" entry as the other panel helpers.
 */
private suspend fun replaceGlucosePanel3(fragment: HomeFragment) =
    fragment.replaceFragment("glucosePanel")
