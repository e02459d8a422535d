/*
 * Binds each tip detail row with its date and its tip amount converted from cents and prefixed by
 * the money unit.
 */
package com.evrivex.order.setting.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evrivex.order.R
import com.evrivex.order.bean.RtipDetail
import com.evrivex.order.common.data.cents2dollar
import com.evrivex.order.utils.ResourcesUtils

class RtipDetailAdapter : BaseQuickAdapter<RtipDetail, BaseViewHolder>(R.layout.item_rtip_right) {

    override fun convert(holder: BaseViewHolder, item: RtipDetail?) {
        holder.setText(R.id.tv_date, item?.dateStr)
            .setText(R.id.tv_rtip, ResourcesUtils.getString(R.string.money_unit) + item?.let { it.rtip.cents2dollar() })
        // The edit button click goes to the adapter's child click listener.
        holder.addOnClickListener(R.id.tv_edit)
    }
}
