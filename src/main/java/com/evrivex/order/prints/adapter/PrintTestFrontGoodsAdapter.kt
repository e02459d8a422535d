/*
 * Test goods rows: each string becomes the name beside fixed sample values.
 */
package com.evrivex.order.prints.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evrivex.order.R

class PrintTestFrontGoodsAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.view_print_goods_front_test) {

    override fun convert(helper: BaseViewHolder, item: String?) {
        // Quantity "3" and amount "58.00" are constants; only the name varies.
        helper.setText(R.id.tv_name, item)
                .setText(R.id.tv_num, "3")
                .setText(R.id.tv_amount, "58.00")
    }
}
