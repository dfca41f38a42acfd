/*
 * Shows searched users with an avatar and a contact label, and passes that label to the callback
 * when the row's login button is tapped.
 */
package com.zenlator.cgms.adapter.recyclerview

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenlator.cgms.R
import com.zenlator.cgms.entity.objectbox.user.UserEntity
import com.zenlator.cgms.http.Url
import com.zenlator.urlimageview.UrlImageView

class UserSearchAdapter(
    data: MutableList<UserEntity>,
    onCallBack: (name: String?) -> Unit
) :
    BaseQuickAdapter<UserEntity, BaseViewHolder>(R.layout.item_search_user, data) {

    /**
     * The constructor parameter is assigned to this field in init, so it is set before any row is
     * bound.
     */
    lateinit var onCallBack: (name: String?) -> Unit

    init {
        this.onCallBack = onCallBack
    }

    override fun convert(holder: BaseViewHolder, item: UserEntity) {
        // The e-mail is used unless it is null or blank, and then the phone number is used. The
        // click handler below follows the same rule, so the callback receives the text shown.
        holder.setText(
            R.id.txt_name,
            if (item.emailAddress.isNullOrBlank()) item.phoneNumber else item.emailAddress
        )
        holder.getView<UrlImageView>(R.id.iv_avator).setImageUrl(Url.rootUrl + item.profile)
        holder.getView<View>(R.id.button_login).setOnClickListener {
            if (item.emailAddress.isNullOrBlank()) {
                onCallBack.invoke(item.phoneNumber)
            } else {
                onCallBack.invoke(item.emailAddress)
            }
        }

    }
}
