/*
 * Builds a consent dialog whose body mixes plain localized text with two accent-colored,
 * underlined links that open the terms-of-use and privacy pages in WebActivity. The accent color
 * is read once from the theme and shared by both foreground spans and both click spans. Each span
 * covers its whole phrase, and the phrases are appended in a fixed order into one builder. Both
 * buttons call onOk with an accept flag and the push checkbox state, then dismiss the dialog.
 */
package com.zenlator.cgms.widget.dialog

import android.graphics.Color
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.AppUtils
import com.zenlator.cgms.R
import com.zenlator.cgms.activity.WebActivity
import com.zenlator.cgms.util.AppIdentifyUtil

class UserAgreeDialog(context: AppCompatActivity, val onOk: (Boolean, Boolean) -> Unit) :
    AbstractCustomDialogFragment() {
    val hostActivity: AppCompatActivity = context
    lateinit var v: View

    override fun onCreateDialogView(): View {
        v = LayoutInflater.from(hostActivity).inflate(R.layout.dialog_user_agree, null)
        val builder = SpannableStringBuilder()
        builder.append(hostActivity.resources.getString(R.string.about_1, AppUtils.getAppName()))
        val secondPart = SpannableString(hostActivity.resources.getString(R.string.Terms_of_Service))
        // The array holds just the one requested attribute, so index 0 is the accent; white is
        // used when the theme does not define it, and recycle must follow the read.
        val typedArray =
            hostActivity.theme.obtainStyledAttributes(intArrayOf(R.attr.appColorAccent))
        val color = typedArray.getColor(0, Color.WHITE)
        typedArray.recycle()
        // The range runs from 0 to the full string length, so the whole "Terms of Service" phrase
        // is colored.
        secondPart.setSpan(
            ForegroundColorSpan(color),
            0,
            hostActivity.resources.getString(R.string.Terms_of_Service).length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        val clickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                val url: String = AppIdentifyUtil.instance().getTermOfUseUrl()
                WebActivity.startSelf("", url, requireContext(), false, "helpCenter")
            }

            // This replaces the TextView's default link color with the theme accent and keeps the
            // underline, so the link matches the foreground span.
            override fun updateDrawState(ds: TextPaint) {
                ds.color = color
                ds.isUnderlineText = true
            }
        }
        // The end of the range is exclusive, so the " and " text appended right after this phrase
        // does not become part of the clickable range.
        secondPart.setSpan(
            clickableSpan,
            0,
            hostActivity.resources.getString(R.string.Terms_of_Service).length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        builder.append(secondPart)
        builder.append(hostActivity.resources.getString(R.string.txt_protocal_and))
        val thirdPart = SpannableString(hostActivity.resources.getString(R.string.Privacy_Policy))
        thirdPart.setSpan(
            ForegroundColorSpan(color),
            0,
            hostActivity.resources.getString(R.string.Privacy_Policy).length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        val clickableSpan3 = object : ClickableSpan() {
            override fun onClick(view: View) {
                val url: String = AppIdentifyUtil.instance().getPrivacyUrl()
                WebActivity.startSelf("", url, requireContext(), false, "helpCenter")
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = color
                ds.isUnderlineText = true
            }
        }
        thirdPart.setSpan(
            clickableSpan3,
            0,
            hostActivity.resources.getString(R.string.Privacy_Policy).length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        // Body order: about_1, terms link, txt_protocal_and, privacy link, about_2.
        builder.append(thirdPart)
        builder.append(hostActivity.resources.getString(R.string.about_2))
        v.findViewById<TextView>(R.id.tv_content)!!.text = builder
        // Without LinkMovementMethod, taps on the TextView never reach the ClickableSpans.
        v.findViewById<TextView>(R.id.tv_content)!!.movementMethod =
            LinkMovementMethod.getInstance()
        v.findViewById<TextView>(R.id.bt_ok)!!.setOnClickListener {
            // Both buttons report the checkbox state, so the push choice is passed on even when
            // the user declines.
            onOk(true, (v.findViewById<CheckBox>(R.id.cb_push)!!).isChecked)
            dismiss()
        }
        v.findViewById<TextView>(R.id.bt_cancel)!!.setOnClickListener {
            onOk(false, (v.findViewById<CheckBox>(R.id.cb_push)!!).isChecked)
            dismiss()
        }
        return v
    }
}
