/*
 * Renders share users as follow rows or as rows of a second button layout, and reports a tapped
 * follow row back through onCallBack. The entity's itemType picks the layout, and convert binds
 * data only for type 0 rows, while type 1 rows keep their layout as inflated.
 */
package com.zenlator.cgms.adapter.recyclerview

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenlator.cgms.R
import com.zenlator.cgms.entity.ShareUserEntity
import com.zenlator.cgms.http.Url
import com.zenlator.cgms.util.getPrivacyPhone
import com.zenlator.cgms.widget.NiceImageView

class ShareFollowAdapter(
    data: MutableList<ShareUserEntity>,
    var mode: Int? = 0,
    var onCallBack: (data: ShareUserEntity) -> Unit
) :
    BaseMultiItemQuickAdapter<ShareUserEntity, BaseViewHolder>(data) {


    /**
     * BaseMultiItemQuickAdapter reads each entity's itemType and uses this mapping to pick a
     * layout: 0 gives a follow row, 1 gives the button row.
     */
    init {
        addItemType(0, R.layout.item_share_follow)
        addItemType(1, R.layout.item_share_btn)
    }

    override fun convert(holder: BaseViewHolder, item: ShareUserEntity) {
        if (item.itemType == 0) {
            // The position comes from searching the list for the item, not from the holder. The
            // entry at index 0 hides its top divider so the list starts with no line above it.
            val currentPosition = data.indexOf(item)
            if (currentPosition == 0) {
                holder.setVisible(R.id.follow_divider_top, false)
            } else {
                holder.setVisible(R.id.follow_divider_top, true)
            }
            val ivAvatar = holder.getView<NiceImageView>(R.id.iv_follow_avatar)
            // The avatar comes from the profile path appended to Url.rootUrl.
            Glide.with(context).load(Url.rootUrl + item.user?.profile).into(ivAvatar)
            // Display name: alias, then e-mail, then masked phone number
            val name = if (!item.userAlias.isNullOrEmpty()) item.userAlias
            else if (!item.user?.emailAddress.isNullOrBlank()) {
                item.user?.emailAddress
            } else {
                item.user?.phoneNumber.getPrivacyPhone()
            }
            // The alias is tested with isNullOrEmpty but the e-mail with isNullOrBlank, so a
            // whitespace alias is still shown while a whitespace e-mail falls through to the
            // phone.
            holder.setText(R.id.txt_name, name)
            // The listener captures this item, so a tap hands the entity bound at that moment to
            // onCallBack.
            holder.itemView.setOnClickListener {
               onCallBack.invoke(item)
            }
        }
    }
}
