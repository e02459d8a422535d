/*
 * Binds each string in the list to the item-name text of one cash payout history row.
 */
package com.evrivex.order.setting.dialog

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evrivex.order.R

class HistoryAdapter :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.adapter_cash_payout_history_view) {

    override fun convert(holder: BaseViewHolder, dataBean: String) {
        holder.setText(R.id.tv_item_name, dataBean)
    }
}
