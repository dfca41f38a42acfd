/*
 * Shows a titled list of MenuEntity rows at the bottom of the screen and keeps their check flags
 * consistent as the user toggles them. The caller creates the dialog, fills it with setData and
 * shows it. The adapter works on the same items list that confirm filters, so both see the same
 * check states. Cancel dismisses, while confirm leaves dismissing to onConfirm.
 */
package com.zenlator.cgms.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenlator.cgms.R
import com.zenlator.cgms.adapter.recyclerview.MenuListAdapter
import com.zenlator.cgms.entity.MenuEntity

/**
 * Bottom check-list dialog. Single choice unless multiple; in a multiple list an exclusive item
 * clears the others and is cleared by them. Confirm hands the checked items and the dialog over.
 */
class MenuListDialog<T : MenuEntity>(
    context: Context,
    private val onConfirm: (checked: List<T>, dialog: Dialog) -> Unit,
    private val title: String,
    private val multiple: Boolean,
) : Dialog(context) {

    /**
     * The adapter is given this very list, so setData must change it in place rather than replace
     * it.
     */
    private val items = mutableListOf<T>()
    private val adapter = MenuListAdapter(items)

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_menu_list, null)
        view.findViewById<TextView>(R.id.tv_menu_title).text = title
        val rv = view.findViewById<RecyclerView>(R.id.rv_menu)
        rv.layoutManager = LinearLayoutManager(context)
        rv.adapter = adapter
        // When the tapped item becomes checked with multiple = true, checking a normal row clears
        // only exclusive rows, and checking an exclusive row clears every other row. With multiple
        // = false, any check clears all others. Unchecking clears nothing.
        adapter.setOnCheckChange { position, item ->
            if (item.check) {
                items.forEachIndexed { i, other ->
                    if (i != position && (!multiple || item.exclusive || other.exclusive)) other.check = false
                }
            }
            // Redraws every row, since any of them may have been cleared.
            adapter.notifyDataSetChanged()
        }
        view.findViewById<TextView>(R.id.tv_menu_cancel).setOnClickListener { dismiss() }
        view.findViewById<TextView>(R.id.tv_menu_confirm).setOnClickListener {
            // The dialog stays open unless onConfirm dismisses it. An empty list is passed when
            // nothing is checked.
            onConfirm(items.filter { it.check }, this)
        }
        setContentView(view)
        window?.apply {
            setGravity(Gravity.BOTTOM)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    fun setData(list: List<T>) {
        items.clear()
        items.addAll(list)
        adapter.notifyDataSetChanged()
    }
}
