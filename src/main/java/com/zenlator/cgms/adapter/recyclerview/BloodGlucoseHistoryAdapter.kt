/*
 * Binds blood glucose records into history rows showing test time, tag text and glucose value with
 * unit, and hides the divider under the last row.
 */
package com.zenlator.cgms.adapter.recyclerview

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenlator.cgms.R
import com.zenlator.cgms.entity.objectbox.event.BloodGlucoseEntity
import com.zenlator.cgms.util.convertPointer
import com.zenlator.cgms.util.date2ymdhm
import com.zenlator.cgms.util.toGlucoseStringWithUnit

class BloodGlucoseHistoryAdapter :
    BaseQuickAdapter<BloodGlucoseEntity, BaseViewHolder>(R.layout.item_glucose_history) {

    override fun convert(holder: BaseViewHolder, item: BloodGlucoseEntity) {
        holder.setText(
            com.zenlator.cgms.lumi.mmol.R.id.tvGlucoseTime,
            item.testTime.date2ymdhm()
        )
        holder.setText(
            com.zenlator.cgms.lumi.mmol.R.id.tvGlucoseDescribe,
            item.getTagText(context.resources).let { if (it.isNullOrEmpty()) "— —" else it })
        holder.setText(
            com.zenlator.cgms.lumi.mmol.R.id.tvGlucoseValue,
            item.bloodGlucose.toGlucoseStringWithUnit().convertPointer()
        )
        // Both branches set the divider because holders are recycled. For example, with 5 items
        // only position 4 hides it, and a reused holder shows it again.
        if (holder.adapterPosition == data.size - 1) {
            holder.setGone(com.zenlator.cgms.lumi.mmol.R.id.viDivider, true)
        } else {
            holder.setGone(com.zenlator.cgms.lumi.mmol.R.id.viDivider, false)
        }
    }

}
