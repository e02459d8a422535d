/*
 * Lists plain strings by writing each one into the row's root view. The row layout's root must be
 * a TextView, or the cast in convert fails.
 */
package com.evrivex.order.payment.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evrivex.order.R

class CarsListAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_card_info_list) {

    override fun convert(helper: BaseViewHolder, item: String) {
        val tvCardInfo = helper.itemView as TextView
        tvCardInfo.text = item
    }

}
