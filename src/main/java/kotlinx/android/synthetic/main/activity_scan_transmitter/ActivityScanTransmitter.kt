// Stands in for the Kotlin Android Extensions synthetic accessors of activity_scan_transmitter.
package kotlinx.android.synthetic.main.activity_scan_transmitter

import android.app.Activity
import android.widget.FrameLayout
import android.widget.ImageView
import com.zenlator.actionbar.ActionBarWidget
import com.zenlator.cgms.R

val Activity.action_bar: ActionBarWidget get() = findViewById(R.id.action_bar)!!
val Activity.fra_scan: FrameLayout get() = findViewById(R.id.fra_scan)!!
val Activity.iv_line: ImageView get() = findViewById(R.id.iv_line)!!
