/*
 * Shows each specification as a chip whose text, border and fill colours follow the model's check
 * flag.
 */
package com.zenlator.cgms.adapter.recyclerview

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.flyco.roundview.RoundFrameLayout
import com.zenlator.cgms.R
import com.zenlator.cgms.entity.SpecificationModel

class SpecificationAdapter(data: MutableList<SpecificationModel>) :
    BaseQuickAdapter<SpecificationModel, BaseViewHolder>(R.layout.item_specification, data) {

    override fun convert(holder: BaseViewHolder, item: SpecificationModel) {
        val tvSpecification = holder.getView<TextView>(R.id.tvSpecification)
        val flSpecificationContainer = holder.getView<RoundFrameLayout>(R.id.flSpecificationContainer)
        holder.setText(R.id.tvSpecification, item.specification)
        // Every bind sets all three colours, so a recycled view never keeps the previous item's
        // look. A checked item gets white text and the selected colour for both stroke and fill.
        // An unchecked one gets the unit text colour, the unit border colour and a transparent
        // fill.
        tvSpecification.setTextColor(holder.itemView.resources.getColor(if (item.check) R.color.white else R.color.event_unit_color,holder.itemView.context.theme))
        flSpecificationContainer.delegate.strokeColor =  holder.itemView.resources.getColor(if (item.check) R.color.event_tag_color_selected else R.color.event_unit_border,holder.itemView.context.theme)
                flSpecificationContainer.delegate.backgroundColor=     holder.itemView.resources.getColor(if (item.check)R.color.event_tag_color_selected else R.color.transparent,holder.itemView.context.theme)
    }
}
