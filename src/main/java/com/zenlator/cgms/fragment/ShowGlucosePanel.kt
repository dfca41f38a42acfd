/*
 * Switches the home fragment to its glucose panel.
 */
package com.zenlator.cgms.fragment

class ShowGlucosePanel(private val fragment: HomeFragment) {
    suspend fun show(){
        fragment.replaceFragment("glucosePanel")
    }
}
