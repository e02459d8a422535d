/*
 * Binds the options for splitting a bill. Each row shows the cash price of one share, the card
 * price only when it differs from the cash price, and the number of shares. Its selected and
 * enabled state come from the model.
 */
package com.evrivex.order.payment.adapter

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evrivex.order.R
import com.evrivex.order.payment.model.SplitAmountModel
import com.evrivex.common.utils.PriceStringFormat
import com.evrivex.order.utils.ResourcesUtils

class SplitAmountAdapter: BaseQuickAdapter<SplitAmountModel, BaseViewHolder>(R.layout.item_split_amount) {

    var showCardFee: Boolean = false

    override fun convert(viewHolder: BaseViewHolder, item: SplitAmountModel) {
        viewHolder.setText(R.id.tv_cash, ResourcesUtils.getString(R.string.money_unit) + PriceStringFormat.formatWithScale2(item.averageCashPrice))
        viewHolder.setText(R.id.tv_card, ResourcesUtils.getString(R.string.money_unit) + PriceStringFormat.formatWithScale2(item.averageCardPrice))
        val pay = viewHolder.getView<TextView>(R.id.tv_cash)
        // This is true when the two averages differ by equals. For example, cash 10.00 and card
        // 10.30 show both prices and switch the cash text to the other color selector.
        val casePay = item.averageCardPrice != item.averageCashPrice
        if (casePay){
            pay.setTextColor(ContextCompat.getColorStateList(mContext, R.drawable.selector_form_color_text_400))
        } else {
            pay.setTextColor(ContextCompat.getColorStateList(mContext, R.drawable.selector_delay_time_textcolor))
        }
        // The card price is visible only when casePay is true.
        viewHolder.setGone(R.id.tv_card, casePay)
        // More than one share shows split_amount_into with the count, e.g. "3". A list of one
        // share or none shows no_split_amount.
        viewHolder.setText(
            R.id.tv_split_num,
            if (item.splitAmountList.size > 1) ResourcesUtils.getString(R.string.split_amount_into, item.splitAmountList.size.toString()) else ResourcesUtils.getString(
                                                        R.string.no_split_amount)
        )

        // selected is set on the row and on each text view so that their selectors follow the row.
        // enabled is set only on the row.
        viewHolder.itemView.isSelected = item.isSelect
        viewHolder.itemView.isEnabled = item.isEnable
        viewHolder.getView<TextView>(R.id.tv_cash).isSelected = item.isSelect
        viewHolder.getView<TextView>(R.id.tv_card).isSelected = item.isSelect
        viewHolder.getView<TextView>(R.id.tv_split_num).isSelected = item.isSelect
    }
}
