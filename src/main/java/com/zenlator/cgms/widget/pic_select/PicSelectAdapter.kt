/*
 * RecyclerView adapter for a grid of picture slots, backed by its own SelectedPicInfo list.
 * addData appends one slot and refreshData replaces the whole list. onBindViewHolder draws each
 * slot either as the add placeholder or as its stored bitmap, and forwards taps on the picture
 * through onPicClick.
 */
package com.zenlator.cgms.widget.pic_select

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.zenlator.cgms.R
import com.zenlator.cgms.databinding.LayoutItemSelectPicBinding

class PicSelectAdapter(val context: Context) :RecyclerView.Adapter<PicSelectAdapter.PicSelectViewHolder>() {

    /**
     * The adapter owns this list, and it is changed only through addData and refreshData, which
     * also notify the RecyclerView.
     */
    private val picInfoList = mutableListOf<SelectedPicInfo>()

    var onPicClick:((SelectedPicInfo)->Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PicSelectViewHolder {
        // The parent is null here, so the item root's layout_ attributes are not resolved against
        // the RecyclerView.
        val view: View = LayoutInflater.from(context).inflate(R.layout.layout_item_select_pic, null)
        return PicSelectViewHolder(view)
    }

    override fun onBindViewHolder(holder: PicSelectViewHolder, position: Int) {
        // Unselected slots show the "add picture" placeholder, selected ones their picture
        if (!picInfoList[position].isSelected) {
            holder.picView.setImageDrawable(
                ResourcesCompat.getDrawable(
                    context.resources,
                    R.drawable.ic_add,
                    null
                )
            )
        } else {
            // A selected slot whose bitmap is still null passes null here, which clears the image
            // view.
            holder.picView.setImageBitmap(picInfoList[position].bitmap)
        }
        holder.picView.setOnClickListener {
            onPicClick?.invoke(picInfoList[position])
        }
    }

    override fun getItemCount(): Int {
        return picInfoList.size
    }

    fun addData(selectedPicInfo: SelectedPicInfo){
        picInfoList.add(selectedPicInfo)
        // The new item is always last, so with two existing items it is inserted at index 2.
        notifyItemInserted(picInfoList.size - 1)
    }

    fun refreshData(list: List<SelectedPicInfo>){
        picInfoList.clear()
        picInfoList.addAll(list)
        // This is a full refresh, because the new list may differ at every position.
        notifyDataSetChanged()
    }

    inner class PicSelectViewHolder(val itemView: View) :RecyclerView.ViewHolder(itemView){

        private val binding = LayoutItemSelectPicBinding.bind(itemView)

        val picView: ImageView = binding.ivPic

        val deleteView: ImageView = binding.ivPicDelete
    }
}
