package com.zenlator.cgms.adapter.recyclerview

import android.view.View
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenlator.cgms.R
import com.zenlator.cgms.databinding.ItemHistoryDetailBinding
import com.zenlator.cgms.entity.HistoryDetailEntity

/**
 * The History rows: icon and time on the timeline, title, foldable detail lines, and a delete
 * menu revealed by swiping (deletable rows only) that reports the row's position.
 */
class HistoryDetailAdapter(
    data: MutableList<HistoryDetailEntity>,
    private val onDelete: (Int) -> Unit
) : BaseQuickAdapter<HistoryDetailEntity, BaseViewHolder>(R.layout.item_history_detail, data) {

    override fun convert(holder: BaseViewHolder, item: HistoryDetailEntity) {
        val vb = ItemHistoryDetailBinding.bind(holder.itemView)
        vb.smlDelete.quickClose()
        vb.ivHistory.setImageResource(item.resourceId)
        vb.tvTimeLine.text = TimeUtils.millis2String(item.time, "HH:mm")
        vb.tvContent.text = item.title
        vb.tvDetail.text = item.contentList.joinToString("\n")
        vb.tvDetail.visibility = View.GONE
        vb.flCollapse.visibility = if (item.contentList.isEmpty()) View.GONE else View.VISIBLE
        vb.ivCollapse.setImageResource(R.drawable.ic_expand)
        vb.flCollapse.setOnClickListener {
            val expand = vb.tvDetail.visibility != View.VISIBLE
            vb.tvDetail.visibility = if (expand) View.VISIBLE else View.GONE
            vb.ivCollapse.setImageResource(if (expand) R.drawable.ic_collapse else R.drawable.ic_expand)
        }
        vb.flHistoryDelete.visibility = if (item.deletable) View.VISIBLE else View.GONE
        vb.tvHistoryDelete.setOnClickListener {
            vb.smlDelete.quickClose()
            onDelete(holder.bindingAdapterPosition - headerLayoutCount)
        }
    }
}
