// Stands in for the Kotlin Android Extensions synthetic accessors of activity_input_transmitter.
package kotlinx.android.synthetic.main.activity_input_transmitter

import android.app.Activity
import android.widget.ScrollView
import android.widget.TextView
import com.tuo.customview.VerificationCodeView
import com.zenlator.actionbar.ActionBarWidget
import com.zenlator.cgms.R

/**
 * Every property calls findViewById again on each read. It fails through !! when the current
 * layout lacks the id.
 */
val Activity.action_bar: ActionBarWidget get() = findViewById(R.id.action_bar)!!
val Activity.txt_skip: TextView get() = findViewById(R.id.txt_skip)!!
val Activity.icv: VerificationCodeView get() = findViewById(R.id.icv)!!
val Activity.bt_confirm: TextView get() = findViewById(R.id.bt_confirm)!!
/**
 * The view found under this id has to be a ScrollView, or the typed read fails.
 */
val Activity.sc_parent: ScrollView get() = findViewById(R.id.sc_parent)!!
