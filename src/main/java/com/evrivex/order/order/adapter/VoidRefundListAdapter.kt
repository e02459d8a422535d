/*
 * Binds each PaymentCancelPayDataModel row of a void/refund list: payment name, time, refundable
 * amount, an optional struck-through refund amount, and void and refund buttons shown according to
 * canVoid and canRefund. The two buttons are registered as child clicks, so the hosting screen
 * handles them through the adapter's child-click listener.
 */
package com.evrivex.order.order.adapter

import android.graphics.Color
import android.graphics.Paint
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evrivex.enginelib.business.bean.enumtype.PayMethodEnum
import com.evrivex.order.R
import com.evrivex.order.payment.viewmodel.PaymentCancelPayDataModel
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.TimeUtils

class VoidRefundListAdapter : BaseQuickAdapter<PaymentCancelPayDataModel,BaseViewHolder>(R.layout.item_void_refund_list) {
    override fun convert(helper: BaseViewHolder, item: PaymentCancelPayDataModel?) {
        // Registered on every bind because view holders are recycled.
        helper.addOnClickListener(R.id.void_pay_text_view,R.id.refund_pay_text_view)
        val methodTitle = item?.payMethodTitle
        // Only GIFT_CARD_FACTOR4 records append the card's last digits, for example "Title
        // (1234)".
        val isGiftCard = item != null && item?.paymentRecordEntity != null &&
                 item.paymentRecordEntity?.payMethod == PayMethodEnum.GIFT_CARD_FACTOR4.type

        if (isGiftCard) {
            helper.setText(R.id.payment_name,"$methodTitle (${item?.paymentRecordEntity?.cardLastNum})")
        }else{
            helper.setText(R.id.payment_name,methodTitle)
        }
        helper.setText(R.id.payment_time,"${item?.paymentRecordEntity?.let { TimeUtils.getUSTime(it.terminalCreatedAt) }}")
        helper.setText(R.id.pay_price_text_view,"${ResourcesUtils.getString(R.string.money_unit)}${item?.canRefundPrice}")
        // A positive refundPrice is shown struck through beside canRefundPrice. In this holder,
        // setGone with true shows the view and false hides it.
        if (item?.refundPriceMoreThanZero() == true){
            helper.setText(R.id.refund_text_view,"${ResourcesUtils.getString(R.string.money_unit)}${item?.refundPrice}")
            val original_price = helper.getView<View>(R.id.refund_text_view) as TextView
            original_price.paintFlags = original_price.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            original_price.setTextColor(Color.parseColor("#9B9B9B"))
            helper.setGone(R.id.refund_text_view,true)
        }else{
            helper.setGone(R.id.refund_text_view,false)
        }
        // Each branch sets visibility explicitly, so a recycled row never keeps a previous item's
        // button state.
        if(item?.canVoid() == true){
            helper.setGone(R.id.void_pay_text_view,true)
        }else{
            helper.setGone(R.id.void_pay_text_view,false)
        }
        if(item?.canRefund() == true){
            helper.setGone(R.id.refund_pay_text_view,true)
        }else{
            helper.setGone(R.id.refund_pay_text_view,false)
        }
    }

}
