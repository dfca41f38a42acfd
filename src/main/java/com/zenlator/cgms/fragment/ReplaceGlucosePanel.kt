package com.zenlator.cgms.fragment

/**
 * Shows the "glucosePanel" entry inside the given home fragment.
 */
private suspend fun replaceGlucosePanel(fragment: HomeFragment) =
    fragment.replaceFragment("glucosePanel")
