// Stands in for the Kotlin Android Extensions synthetic accessors of activity_register.
package kotlinx.android.synthetic.main.activity_register

import android.app.Activity
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.deadline.statebutton.StateButton
import com.zenlator.actionbar.ActionBarWidget
import com.zenlator.cgms.R

/**
 * Each getter calls findViewById on every read and fails at once through !! if the id is missing.
 * Other layout packages declare the same action_bar name, and the import decides which one
 * applies.
 */
val Activity.action_bar: ActionBarWidget get() = findViewById(R.id.action_bar)!!
val Activity.et_username: EditText get() = findViewById(R.id.et_username)!!
val Activity.et_code: EditText get() = findViewById(R.id.et_code)!!
val Activity.btn_get_code: TextView get() = findViewById(R.id.btn_get_code)!!
val Activity.et_pwd: EditText get() = findViewById(R.id.et_pwd)!!
val Activity.et_pwd_confirm: EditText get() = findViewById(R.id.et_pwd_confirm)!!
val Activity.check_protocal: CheckBox get() = findViewById(R.id.check_protocal)!!
val Activity.txt_user_protocal: TextView get() = findViewById(R.id.txt_user_protocal)!!
/**
 * Typed as StateButton, so this id must name a StateButton in the layout.
 */
val Activity.button_regist: StateButton get() = findViewById(R.id.button_regist)!!
