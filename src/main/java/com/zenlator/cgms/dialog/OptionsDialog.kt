/*
 * Builds and shows a fresh bottom dialog with one wheel of labels on each call. show maps each
 * entry to a label and wires a non-cyclic adapter over those labels. On Ok it dismisses and
 * reports the wheel's current index, which is an index into the list it was given.
 */
package com.zenlator.cgms.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.contrarywind.adapter.WheelAdapter
import com.zenlator.cgms.databinding.DialogOptionsBinding
import com.zenlator.cgms.entity.http.EnumBean

/**
 * Bottom one-wheel picker over a list of texts or EnumBean entries; Ok reports the picked position.
 */
object OptionsDialog {
    fun show(context: Context, list: List<Any>, selected: Int?, onSelect: (which: Int) -> Unit) {
        // Dictionary entries carry name; the unit list made in SettingsActivity fills text.
        val items = list.map { if (it is EnumBean) it.name.ifEmpty { it.text } else it.toString() }
        val vb = DialogOptionsBinding.inflate(LayoutInflater.from(context))
        val dialog = Dialog(context)
        // Only the first wheel of the shared options layout is used.
        vb.options2.visibility = View.GONE
        vb.options3.visibility = View.GONE
        vb.options1.setCyclic(false)
        vb.options1.setAdapter(object : WheelAdapter<String> {
            override fun getItemsCount() = items.size
            override fun getItem(index: Int) = items[index]
            override fun indexOf(o: String) = items.indexOf(o)
        })
        // A null selection starts on the first row.
        vb.options1.setCurrentItem(selected ?: 0)
        vb.btCancel.setOnClickListener { dialog.dismiss() }
        // Cancel reports nothing; only Ok calls onSelect, after the dialog is dismissed.
        vb.btOk.setOnClickListener {
            dialog.dismiss()
            onSelect(vb.options1.currentItem)
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(vb.root)
        dialog.window?.apply {
            setGravity(Gravity.BOTTOM)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        dialog.show()
    }
}
