/*
 * Shows a one-column wheel in a full-width dialog at the bottom of the screen, with the layout's
 * second and third columns hidden. The wheel's adapter reads the given list directly. Finish
 * passes the wheel's current index to the callback and closes the dialog. Cancel closes it without
 * calling back.
 */
package com.zenlator.cgms.widget

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import com.contrarywind.adapter.WheelAdapter
import com.zenlator.cgms.R
import com.zenlator.cgms.databinding.PickerviewOptionsBinding

/**
 * Bottom wheel dialog choosing one item of a list; reports the chosen index on finish.
 */
class OptionPicker(private val context: Context) {
    fun singlePick(items: List<String>, selected: Int, onPicked: (Int) -> Unit) {
        val vb = PickerviewOptionsBinding.inflate(LayoutInflater.from(context))
        val dialog = Dialog(context)
        vb.options2.visibility = View.GONE
        vb.options3.visibility = View.GONE
        vb.options1.setAdapter(object : WheelAdapter<String> {
            override fun getItemsCount() = items.size
            override fun getItem(index: Int) = items[index]
            override fun indexOf(o: String) = items.indexOf(o)
        })
        // The wheel opens on the given index, so the caller passes the index of the current
        // choice.
        vb.options1.setCurrentItem(selected)
        vb.root.findViewById<TextView>(R.id.tv_finish).setOnClickListener {
            onPicked(vb.options1.currentItem)
            dialog.dismiss()
        }
        vb.root.findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dialog.dismiss() }
        // The title feature has to be requested before setContentView, which the platform
        // requires.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(vb.root)
        // The window settings place the sheet at the bottom, as wide as the screen and as tall as
        // its content.
        dialog.window?.apply {
            setGravity(Gravity.BOTTOM)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        dialog.show()
    }
}
