/*
 * Shows each gift-card payment as a row with its method, amount and time, and marks the selected
 * row through SingleSelectableAdapter's isSelect.
 */
package com.evrivex.order.online.ui.adapter

import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.order.R
import com.evrivex.order.common.data.cents2dollar
import com.evrivex.order.common.ui.adapter.SingleSelectableAdapter
import com.evrivex.order.databinding.ItemPrCancelBinding
import com.evrivex.order.giftcard.bean.MultiplePayDTO
import com.evrivex.order.utils.TimeUtils

class GiftCardPaymentRefundAdapter(data: List<MultiplePayDTO>? = null) :
    SingleSelectableAdapter<MultiplePayDTO, ItemPrCancelBinding>(data ?: emptyList()) {

    override fun bindItemView(
        binding: ItemPrCancelBinding,
        item: MultiplePayDTO,
        position: Int
    ) {
        binding.run {
            val context = root.context
            tvPayMethod.text = item.getPayMethodName(context)
            // A null userPaidAmount shows as 0. The value passes through cents2dollar before the
            // "$" prefix is added.
            tvPayAmount.text = "$"+ CommonUtil.checkNull(item.userPaidAmount, "0").toBigDecimal().cents2dollar()
            // Without a paymentTime, the text is set to null and the field shows nothing.
            tvPayTime.text =  item.paymentTime?.run {
                TimeUtils.getUSTime(
                    this,
                )
            }
        }
    }

    override fun updateItemView(binding: ItemPrCancelBinding, item: MultiplePayDTO, position: Int) {
        // Only the check icon follows the selection state.
        if (this.isSelect(position)) {
            binding.ivCheck.setImageResource(R.drawable.iv_select_icon_has_select)
        } else {
            binding.ivCheck.setImageResource(R.drawable.iv_select_icon_no_select)
        }
    }
}
