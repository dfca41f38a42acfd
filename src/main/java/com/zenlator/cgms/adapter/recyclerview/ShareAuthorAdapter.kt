package com.zenlator.cgms.adapter.recyclerview

import android.view.View
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenlator.cgms.R
import com.zenlator.cgms.databinding.ItemShareAuthorBinding
import com.zenlator.cgms.entity.ShareUserEntity
import com.zenlator.cgms.http.Url
import com.zenlator.cgms.util.getPrivacyPhone

/**
 * Users this account lets see its data. A row tap goes to the item click listener; the arrow calls
 * onCallBack with the row's entity.
 */
class ShareAuthorAdapter(
    data: MutableList<ShareUserEntity>,
    var onCallBack: (data: ShareUserEntity) -> Unit
) : BaseQuickAdapter<ShareUserEntity, BaseViewHolder>(R.layout.item_share_author, data) {

    override fun convert(holder: BaseViewHolder, item: ShareUserEntity) {
        val vb = ItemShareAuthorBinding.bind(holder.itemView)
        vb.dividerTop.visibility = if (holder.layoutPosition == 0) View.GONE else View.VISIBLE
        Glide.with(context).load(Url.rootUrl + item.user?.profile).into(vb.ivAvatar)
        // Display name: alias, then e-mail, then masked phone number
        vb.txtName.text = if (!item.userAlias.isNullOrEmpty()) item.userAlias
        else if (!item.user?.emailAddress.isNullOrBlank()) item.user?.emailAddress
        else item.user?.phoneNumber.getPrivacyPhone()
        vb.ivShareListArrow.setOnClickListener { onCallBack.invoke(item) }
    }
}
