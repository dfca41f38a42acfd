package com.zenlator.cgms.adapter.recyclerview

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenlator.cgms.R
import com.zenlator.cgms.databinding.ItemLanguageBinding
import com.zenlator.cgms.entity.LanguageEntity

/**
 * Language list; the screen puts the language in use first, so the first row carries the mark.
 */
class LanguageAdapter(data: MutableList<LanguageEntity>) :
    BaseQuickAdapter<LanguageEntity, BaseViewHolder>(R.layout.item_language, data) {

    override fun convert(holder: BaseViewHolder, item: LanguageEntity) {
        val vb = ItemLanguageBinding.bind(holder.itemView)
        vb.tvTitle.text = item.name
        vb.ivSelected.visibility = if (holder.layoutPosition == 0) View.VISIBLE else View.INVISIBLE
    }
}
