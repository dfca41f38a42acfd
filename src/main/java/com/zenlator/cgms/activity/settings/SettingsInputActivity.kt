/*
 * Shows a one-field text entry screen and returns what the user typed to the activity that
 * launched it. startSelfForResult packs the title, notice, current text and input type into the
 * intent. onCreate reads them back under the same keys, fills the views, places the cursor and
 * caps the length for name types. Saving returns RESULT_OK with "userInput" and the same "type".
 * Back closes the screen without setting a result.
 */
package com.zenlator.cgms.activity.settings

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.zenlator.cgms.activity.base.BaseActivity
import com.zenlator.cgms.databinding.ActivitySettingInputBinding
import com.zenlator.cgms.viewmodel.SettingsViewModel

class SettingsInputActivity : BaseActivity<SettingsViewModel>() {
    private lateinit var vb: ActivitySettingInputBinding


    companion object {
        /**
         * The extra keys must match the ones onCreate reads, and type must be Serializable because
         * onCreate reads it with getSerializableExtra.
         */
        fun startSelfForResult(
            context: Activity,
            title: String = "",
            notice: String = "",
            hint: String = "",
            currentText: String = "",
            type:InputType
        ) {
            val intent = Intent(context, SettingsInputActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("notice", notice)
            intent.putExtra("hint", hint)
            intent.putExtra("type",type)
            intent.putExtra("currentText",currentText)
            // The fixed request code 0 is what the caller's onActivityResult receives.
            context.startActivityForResult(intent, 0)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BarUtils.transparentStatusBar(this)
        vb = ActivitySettingInputBinding.inflate(layoutInflater)
        setContentView(vb.root)
        val intent = intent
        if (intent != null) {
            vb.tvTitle.text = intent.getStringExtra("title")
            vb.tvNotice.text = intent.getStringExtra("notice")
            KeyboardUtils.showSoftInput(vb.etInput)
            vb.etInput.setText(intent.getStringExtra("currentText"))
            // Focus the field and move the cursor to the end once it is laid out
            vb.etInput.postDelayed({
                vb.etInput.requestFocus()
                vb.etInput.setSelection(vb.etInput.text.toString().length)

            }, 0)
            // The caller must always supply a type, because a missing extra makes this non-null
            // cast throw.
            val type = intent.getSerializableExtra("type") as InputType
            when (type) {
                // Both name types are limited to 24 characters; any other type keeps the filters
                // set by the layout.
                InputType.NICK_NAME -> vb.etInput.filters = arrayOf(
                    InputFilter.LengthFilter(24)
                )

                InputType.FULL_NAME -> vb.etInput.filters = arrayOf(
                    InputFilter.LengthFilter(24)
                )

                else -> {}
            }

            // Echoing type back lets one result handler tell which setting the returned text
            // belongs to.
            vb.tvSave.setOnClickListener {
                val intent = Intent()
                intent.putExtra("userInput", vb.etInput.text.toString())
                intent.putExtra("type", type)
                setResult(RESULT_OK, intent)
                finish()
            }

            // Because no result is set, the caller receives RESULT_CANCELED and no data.
            vb.ivBack.setOnClickListener {
                finish()
            }
        }

    }
}
