/*
 * Shows event actions as bordered text tags; a flag chooses history colors or selected colors for
 * both border and text.
 */
package com.zenlator.cgms.adapter.recyclerview

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.flyco.roundview.RoundTextView
import com.zenlator.cgms.R
import com.zenlator.cgms.entity.objectbox.event.EventActions

class EventInputAdapter(data: List<EventActions>,  private  val  isHistory: Boolean = false) : BaseQuickAdapter<EventActions, BaseViewHolder>(
    R.layout.item_border_text, data as MutableList<EventActions>
) {

    /**
     * Lets callers ask which color style this adapter was built with.
     */
    fun isHistory(): Boolean {
        return isHistory
    }

    override fun convert(holder: BaseViewHolder, item: EventActions) {
       val tvContent= holder.getView<RoundTextView>(R.id.tvContent)
        tvContent.text = item.getEventDesc()
        // Colors are set on every bind. History uses separate border and text colors, while the
        // other style uses the selected color for both.
        tvContent.delegate.setStrokeColor(
            holder.itemView.resources.getColor(if(isHistory) R.color.event_tag_border else R.color.event_tag_color_selected, holder.itemView.context.theme)
        )
        tvContent.setTextColor(
            holder.itemView.resources.getColor(if(isHistory)  R.color.event_tag_color else R.color.event_tag_color_selected, holder.itemView.context.theme)
        )
    }
}
