/*
 * Lists diet presets as search rows, showing each name and two marker icons, and passes the tapped
 * row position to a callback.
 */
package com.zenlator.cgms.adapter.recyclerview

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.flexbox.FlexboxLayout
import com.zenlator.cgms.R
import com.zenlator.cgms.entity.objectbox.preset.diet.DietPresetEntity

class DietPresetAdapter(data: MutableList<DietPresetEntity>, val onItemClick: (position: Int) -> Unit) :
    BaseQuickAdapter<DietPresetEntity, BaseViewHolder>(R.layout.item_preset_search, data) {
    override fun convert(holder: BaseViewHolder, item: DietPresetEntity) {
        holder.getView<FlexboxLayout>(R.id.flItem).setOnClickListener {
            // adapterPosition is read at click time, so the reported position stays current after
            // rows move.
            onItemClick.invoke(holder.adapterPosition)
        }
        holder.getView<TextView>(R.id.tvContent).text = item.name.toString()
        // The custom icon shows only when fkUser is non-empty.
        holder.setVisible(R.id.ivFoodCustom, !item.fkUser.isNullOrEmpty())
        holder.setVisible(R.id.ivFoodInputIcon,item.isUserInputType())
    }
}
