/*
 * Binds one goods line of a related past order: the name with a bullet, the quantity followed by
 * the part unit, a dollar-prefixed price, and an optional sku line.
 */
package com.evrivex.order.table.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.order.R
import com.evrivex.order.utils.ResourcesUtils

/**
 * 关联历史订单 —— 单笔订单商品明细
 */
class OrderRelatedHistoryDetailAdapter : BaseQuickAdapter<OrderInfoBean.OrderGoodsBean,
        BaseViewHolder>(R.layout.item_order_related_history_detail) {

    override fun convert(holder: BaseViewHolder, goods: OrderInfoBean.OrderGoodsBean) {
        holder.setText(R.id.tv_name, "· ${goods.name}")
        holder.setText(R.id.tv_portion, "${goods.quantity}${ResourcesUtils.getString(R.string.part)}")
        // The first $ is literal and the second interpolates, so a price of 12.5 displays as
        // "$12.5".
        holder.setText(R.id.tv_price, "$${goods.price}")
        holder.setText(R.id.tv_feature, if (goods.skuName.isEmpty()) "" else goods.skuName)
        // The sku line is hidden when skuName is empty.
        holder.setGone(R.id.tv_feature, goods.skuName.isNotEmpty())
    }
}
