package com.zenlator.cgms.adapter.recyclerview

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenlator.cgms.R
import com.zenlator.cgms.databinding.ItemCheckMenuBinding
import com.zenlator.cgms.entity.MenuCheckItem

/**
 * Check list: a tap on a row flips its check and reports (position, item); the caller keeps any
 * single-choice rule.
 */
class MenuListAdapter<T : MenuCheckItem>(data: MutableList<T>) :
    BaseQuickAdapter<T, BaseViewHolder>(R.layout.item_check_menu, data) {

    private var onCheckChange: ((position: Int, item: T) -> Unit)? = null

    fun setOnCheckChange(listener: (position: Int, item: T) -> Unit) {
        onCheckChange = listener
    }

    override fun convert(holder: BaseViewHolder, item: T) {
        val vb = ItemCheckMenuBinding.bind(holder.itemView)
        vb.tvItemName.text = item.itemName
        vb.cbItem.isClickable = false
        vb.cbItem.isChecked = item.check
        vb.viDivider.visibility = if (holder.layoutPosition == data.size - 1) View.INVISIBLE else View.VISIBLE
        holder.itemView.setOnClickListener {
            val position = holder.layoutPosition
            item.check = !item.check
            vb.cbItem.isChecked = item.check
            onCheckChange?.invoke(position, item)
        }
    }
}
