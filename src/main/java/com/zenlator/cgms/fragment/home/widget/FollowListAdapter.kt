/*
 * Adapter for a list of shared users with one marked row. refreshData replaces the rows and takes
 * the mark from UserInfoManager's share user. A tap moves the mark to the tapped row and then
 * calls the listener, and unselectAll clears the mark. The mark follows the user id, not the
 * position.
 */
package com.zenlator.cgms.fragment.home.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenlator.cgms.databinding.LayoutFollowListItemBinding
import com.zenlator.cgms.entity.ShareUserEntity
import com.zenlator.cgms.manager.UserInfoManager
import com.zenlator.cgms.util.getPrivacyPhone

/**
 * Followed users in the switch sheet; the one being viewed carries the mark. A tap marks the row
 * and reports (position, user).
 */
class FollowListAdapter(private val context: Context) :
    RecyclerView.Adapter<FollowListAdapter.Holder>() {

    class Holder(val vb: LayoutFollowListItemBinding) : RecyclerView.ViewHolder(vb.root)

    private val data = mutableListOf<ShareUserEntity>()
    private var selectedId: String? = null
    private var onSelectChange: ((position: Int, item: ShareUserEntity) -> Unit)? = null

    fun setOnSelectChange(listener: (position: Int, item: ShareUserEntity) -> Unit) {
        onSelectChange = listener
    }

    fun refreshData(list: List<ShareUserEntity>) {
        data.clear()
        data.addAll(list)
        selectedId = UserInfoManager.shareUserEntity?.id
        notifyDataSetChanged()
    }

    fun unselectAll() {
        selectedId = null
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutFollowListItemBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun getItemCount() = data.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = data[position]
        holder.vb.accountPos.text = (position + 1).toString()
        // The label falls back from a non-empty alias to a non-blank email, then to the phone
        // passed through getPrivacyPhone.
        holder.vb.tvAccountInfo.text = if (!item.userAlias.isNullOrEmpty()) item.userAlias
        else if (!item.user?.emailAddress.isNullOrBlank()) item.user?.emailAddress
        else item.user?.phoneNumber.getPrivacyPhone()
        // A row with a null id is never marked, even while selectedId is null; INVISIBLE keeps the
        // mark's space, so rows keep their layout.
        holder.vb.cbIsSelect.visibility =
            if (item.id != null && item.id == selectedId) View.VISIBLE else View.INVISIBLE
        holder.vb.root.setOnClickListener {
            // Read at tap time because the row may have moved since binding; when the row has no
            // current position, the tap is ignored.
            val pos = holder.adapterPosition
            if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
            selectedId = data[pos].id
            notifyDataSetChanged()
            onSelectChange?.invoke(pos, data[pos])
        }
    }
}
