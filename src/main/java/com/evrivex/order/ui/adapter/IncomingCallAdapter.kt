/*
 * Binds each ChannelBean to a fixed-height row of the incoming-call list, titled with its
 * aliasName, with the icon shown and the add button hidden.
 */
package com.evrivex.order.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evrivex.order.R
import com.evrivex.order.bean.ChannelBean

/**
 * 来电列表
 */
class IncomingCallAdapter :BaseQuickAdapter<ChannelBean, BaseViewHolder>(R.layout.item_table_fast_head) {
    override fun convert(holder: BaseViewHolder, bean: ChannelBean) {
        holder.itemView.layoutParams.apply {
            height = holder.itemView.resources.getDimensionPixelSize(R.dimen.front_66px)
        }.also {
            holder.itemView.layoutParams = it
        }
        // A bgColor of 0 falls back to the dark rounded drawable; any other value is passed on as
        // a drawable resource id.
        holder.setBackgroundRes(R.id.ll_table_fast_head, if (bean.bgColor == 0) R.drawable.bg_corner20_dark
                else bean.bgColor)
        holder.setGone(R.id.iv_table_fast_head_icon, false)
        holder.setText(R.id.tv_table_fast_head_title, bean.aliasName)
        holder.setGone(R.id.bt_table_fast_head_add, true)
    }
}
