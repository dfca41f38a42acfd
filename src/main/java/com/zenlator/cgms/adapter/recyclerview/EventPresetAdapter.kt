/*
 * Lists presets as search rows in the same layout the diet preset list uses, passing the tapped
 * row position to a callback.
 */
package com.zenlator.cgms.adapter.recyclerview

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.flexbox.FlexboxLayout
import com.zenlator.cgms.R
import com.zenlator.cgms.entity.objectbox.event.EventActions
import com.zenlator.cgms.entity.objectbox.preset.BasePresetEntity

class EventPresetAdapter(
    data: List<BasePresetEntity>,
    val onItemClick: (position: Int) -> Unit
) : BaseQuickAdapter<BasePresetEntity, BaseViewHolder>(R.layout.item_preset_search, data as MutableList<BasePresetEntity>) {

    override fun convert(holder: BaseViewHolder, item: BasePresetEntity) {
        holder.getView<FlexboxLayout>(R.id.flItem).setOnClickListener {
            onItemClick.invoke(holder.adapterPosition)
        }
        // Each item is cast to EventActions to get its description, so the list must hold only
        // EventActions or binding throws ClassCastException.
        holder.getView<TextView>(R.id.tvContent).text = (item as EventActions).getEventDesc()

        // After the cast, item is smart-cast, but fkUser and isUserInputType come from the preset
        // base as in the diet list.
        holder.setVisible(R.id.ivFoodCustom,!item.fkUser.isNullOrEmpty())

        holder.setVisible(R.id.ivFoodInputIcon, item.isUserInputType())

    }
}
