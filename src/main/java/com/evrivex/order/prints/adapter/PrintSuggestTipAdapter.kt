/*
 * Places each tip string as-is into the tv_tip view of its row.
 */
package com.evrivex.order.prints.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evrivex.order.R

class PrintSuggestTipAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.view_print_item_tip) {

    override fun convert(helper: BaseViewHolder, item: String?) {
        helper.setText(R.id.tv_tip, item)
    }

}
