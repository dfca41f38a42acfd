/*
 * Gives any Activity typed accessors for the main layout's container, bottom space, tab bar and
 * pager. Each read repeats findViewById and fails through !! when the id is absent.
 */
package kotlinx.android.synthetic.main.activity_main

import android.app.Activity
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.zenlator.cgms.R
import com.zenlator.cgms.activity.main.MainTabView
import com.zenlator.cgms.widget.MainViewPager

val Activity.container: ConstraintLayout get() = findViewById(R.id.container)!!
val Activity.main_bottom_space: View get() = findViewById(R.id.main_bottom_space)!!
val Activity.main_tab_view: MainTabView get() = findViewById(R.id.main_tab_view)!!
val Activity.viewpager: MainViewPager get() = findViewById(R.id.viewpager)!!
