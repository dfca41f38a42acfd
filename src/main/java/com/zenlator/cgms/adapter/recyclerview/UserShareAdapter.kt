/*
 * Lists share users by name. The first row always shows the home title, and the last row hides its
 * separator line.
 */
package com.zenlator.cgms.adapter.recyclerview

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenlator.cgms.R
import com.zenlator.cgms.entity.ShareUserEntity

class UserShareAdapter(data: MutableList<ShareUserEntity>?) :
    BaseQuickAdapter<ShareUserEntity, BaseViewHolder>(R.layout.item_share_user, data) {

    override fun convert(holder: BaseViewHolder, item: ShareUserEntity) {
        // Position 0 ignores the item's own fields and shows the home title string.
        if(holder.adapterPosition==0){
            holder.setText(R.id.txt_username,context.getString(R.string.title_home))
        }else{
            // The name falls back from alias to e-mail to the phone number, which is shown
            // unmasked here.
            val name = if (item.userAlias.isNullOrEmpty()) {
                if (item.user?.emailAddress.isNullOrBlank()) {
                  item.user?.phoneNumber
                } else {
                  item.user?.emailAddress
                }
            } else item.userAlias
            holder.setText(R.id.txt_username,name)
        }
        // The line shows on every row except the last. For example, with 3 items, positions 0 and
        // 1 show it and position 2 hides it.
        holder.setVisible(R.id.line, holder.adapterPosition != data.size - 1)
    }
}
