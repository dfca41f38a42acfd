package com.zenlator.cgms.adapter.recyclerview

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.flyco.roundview.RoundTextView
import com.zenlator.cgms.R
import com.zenlator.cgms.entity.objectbox.event.InsulinDetailEntity
import com.zenlator.cgms.manager.UnitManager
import com.zenlator.cgms.util.stripTrailingZeros

class InjectionInputAdapter(data: MutableList<InsulinDetailEntity>) :
    BaseQuickAdapter<InsulinDetailEntity, BaseViewHolder>(R.layout.item_border_text, data) {

    override fun convert(holder: BaseViewHolder, item: InsulinDetailEntity) {
        val tvContent = holder.getView<RoundTextView>(R.id.tvContent)
        tvContent.text = "${item.name} ${item.quantity.stripTrailingZeros()}${UnitManager.getInsulinUnit()[0].specification}"
        tvContent.delegate.setStrokeColor(
            holder.itemView.resources.getColor(R.color.event_tag_color_selected, holder.itemView.context.theme)
        )
        tvContent.setTextColor(
            holder.itemView.resources.getColor(R.color.event_tag_color_selected, holder.itemView.context.theme)
        )
    }
}
