package com.zenlator.cgms.adapter.recyclerview

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.flyco.roundview.RoundTextView
import com.zenlator.cgms.R
import com.zenlator.cgms.entity.objectbox.event.DietDetailEntity

/**
 * Saved foods, shown with the unit text stored with them, in the history colours.
 */
class HistoryDietAdapter(data: MutableList<DietDetailEntity>) :
    BaseQuickAdapter<DietDetailEntity, BaseViewHolder>(R.layout.item_border_text, data) {

    override fun convert(holder: BaseViewHolder, item: DietDetailEntity) {
        val tvContent = holder.getView<RoundTextView>(R.id.tvContent)
        tvContent.text = item.getEventDesc()
        tvContent.delegate.setStrokeColor(
            holder.itemView.resources.getColor(R.color.event_tag_border, holder.itemView.context.theme)
        )
        tvContent.setTextColor(
            holder.itemView.resources.getColor(R.color.event_tag_color, holder.itemView.context.theme)
        )
    }
}
