/*
 * Renders one order tax line per entry, with the display name built by GoodsTaxUtils and the
 * amount placed after a literal dollar sign.
 */
package com.evrivex.order.order.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evrivex.clientlib.entity.OrderGoodsTaxEntity
import com.evrivex.order.R
import com.evrivex.order.utils.GoodsTaxUtils

class OrderGoodsTaxAdapter :
    BaseQuickAdapter<OrderGoodsTaxEntity, BaseViewHolder>(R.layout.item_order_goods_tax) {

    override fun convert(holder: BaseViewHolder, tax: OrderGoodsTaxEntity) {
        // The currency symbol is written into the string here instead of being read from the
        // money_unit resource.
        holder.setText(R.id.tv_tax_name, GoodsTaxUtils.getTaxShowName(tax))
            .setText(R.id.tv_tax_price, "$${tax.taxPrice}")
    }
}
