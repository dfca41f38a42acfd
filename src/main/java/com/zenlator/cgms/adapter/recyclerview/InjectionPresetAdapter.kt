package com.zenlator.cgms.adapter.recyclerview

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.flexbox.FlexboxLayout
import com.zenlator.cgms.R
import com.zenlator.cgms.entity.objectbox.preset.insulin.InsulinPresetEntity

class InjectionPresetAdapter(data: MutableList<InsulinPresetEntity>, val onClick: (position: Int) -> Unit) :
    BaseQuickAdapter<InsulinPresetEntity, BaseViewHolder>(R.layout.item_preset_search, data) {
    override fun convert(holder: BaseViewHolder, item: InsulinPresetEntity) {
        holder.getView<FlexboxLayout>(R.id.flItem).setOnClickListener {
            onClick.invoke(holder.adapterPosition)
        }
        holder.getView<TextView>(R.id.tvContent).text = item.name.toString()
        holder.setVisible(R.id.ivFoodCustom, !item.fkUser.isNullOrEmpty())
        holder.setVisible(R.id.ivFoodInputIcon, item.isUserInputType())
    }
}
