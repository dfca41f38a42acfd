/*
 * Shows chosen diet details as bordered tags. Each tag reads name, amount and unit, all in the
 * selected tag color.
 */
package com.zenlator.cgms.adapter.recyclerview

import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.flyco.roundview.RoundTextView
import com.zenlator.cgms.R
import com.zenlator.cgms.entity.objectbox.event.DietDetailEntity
import com.zenlator.cgms.manager.UnitManager
import com.zenlator.cgms.util.stripTrailingZeros

class FoodInputAdapter(data: MutableList<DietDetailEntity>) : BaseQuickAdapter<DietDetailEntity, BaseViewHolder>(
    R.layout.item_border_text, data
) {

    override fun convert(holder: BaseViewHolder, item: DietDetailEntity) {
       val tvContent= holder.getView<RoundTextView>(R.id.tvContent)
        LogUtils.d("名称 ${item.name}" )
        // Builds the name, then a space, then the quantity with trailing zeros dropped (1.50 shows
        // as 1.5), then the unit label from UnitManager.getDietUnit with no space before it.
        tvContent.text = "${item.name} ${item.quantity.stripTrailingZeros()}${UnitManager.getDietUnit(item.unit)}"
        // Border and text always use the same selected color, whatever the item.
        tvContent.delegate.setStrokeColor(
            holder.itemView.resources.getColor(R.color.event_tag_color_selected, holder.itemView.context.theme)
        )
        tvContent.setTextColor(
            holder.itemView.resources.getColor(R.color.event_tag_color_selected, holder.itemView.context.theme)
        )
    }
}
