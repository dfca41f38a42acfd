/*
 * Lists transmitter models by serial number and shows either a pair or an unpair button, depending
 * on whether an access id is set.
 */
package com.zenlator.cgms.adapter.recyclerview

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenlator.cgms.R
import com.zenlator.cgms.manager.model.CgmModel
import com.zenlator.cgms.util.LogUtils

class TransmitterAdapter(
    data: MutableList<CgmModel>
) : BaseQuickAdapter<CgmModel, BaseViewHolder>(R.layout.item_transmitter, data) {

    override fun convert(holder: BaseViewHolder, item: CgmModel) {
        LogUtils.debug("accessId :" + item.entity.accessId)
        // A non-null accessId hides button_pair and shows button_unpair, and a null one does the
        // reverse, so each row shows one of the two.
        holder.setText(R.id.tv_sn, item.entity.deviceSn).setGone(R.id.button_pair,item.entity.accessId != null)
            .setGone(R.id.button_unpair,item.entity.accessId == null)
    }
}
