/*
 * Binds one cash payout record per list row: purpose, formatted amount, note, server name, and the
 * last-modified time and date. The "more" action is shown and made clickable only while the payout
 * was created less than 24 hours ago; otherwise it stays hidden and unclickable.
 */
package com.evrivex.order.setting.adapter

import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evrivex.enginelib.entity.CashPayoutRecordEntity
import com.evrivex.enginelib.util.TimeUtils
import com.evrivex.order.R
import com.evrivex.order.common.data.cents2dollarString

class CashPayoutAdapter : BaseQuickAdapter<CashPayoutRecordEntity, BaseViewHolder>(R.layout.adapter_cash_payout_view) {
    override fun convert(holder: BaseViewHolder, dataBean: CashPayoutRecordEntity) {
        holder.setText(R.id.tv_payout_to, dataBean.purpose)
        var cashPayout = dataBean.outAmount
        holder.setText(R.id.tv_payout_amount, cashPayout.cents2dollarString())
        holder.setText(R.id.tv_payout_description, dataBean.note)
        holder.setText(R.id.tv_payout_last_operator, dataBean.serverName)

        holder.setText(R.id.tv_payout_last_modified_time, TimeUtils.formatTime(dataBean.terminalUpdatedAt))
        holder.setText(R.id.tv_payout_last_modified_date, TimeUtils.formatDate(dataBean.terminalUpdatedAt))

        //今天开的单超过一天不能编辑
        val currentTime = System.currentTimeMillis()
        // The cutoff uses the creation timestamp, while the displayed time and date come from the
        // update timestamp.
        val view = holder.getView<TextView>(R.id.tv_more)
        // 86400000 ms is 24 hours, so a payout created 23 hours ago keeps the action and one
        // created 25 hours ago loses it.
        if (currentTime - dataBean.terminalCreatedAt < 86400000L) {
            view.visibility = View.VISIBLE
            holder.addOnClickListener(R.id.tv_more)
            view.isClickable = true
        } else {
            // INVISIBLE keeps the action's space in the layout, so the row layout does not shift
            // between editable and expired records.
            view.visibility = View.INVISIBLE
            view.isClickable = false
        }
    }
}
