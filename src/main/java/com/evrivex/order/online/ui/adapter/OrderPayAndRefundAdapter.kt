/*
 * Shows payments and refunds together in one list of PayAndRefundCompact items. Payments show the
 * paid amount, and refunds show their amount with a leading minus. A print button appears only for
 * records where isPosBankPay() is true. Pressing it asks the OnlineDetailModel singleton for the
 * constructor's orderId to print that payment or refund.
 */
package com.evrivex.order.online.ui.adapter

import android.view.View
import com.evrivex.order.common.ui.adapter.BaseBindingAdapter
import com.evrivex.order.databinding.ItemPaymentInfoBinding
import com.evrivex.order.online.bean.OrderPaymentRecord
import com.evrivex.order.online.bean.OrderRefundVO
import com.evrivex.order.online.bean.PayAndRefundCompact
import com.evrivex.order.online.control.model.OnlineDetailModel
import com.evrivex.order.online.state.OnlineDictionary

class OrderPayAndRefundAdapter(
    private val orderId: String,
    data: List<PayAndRefundCompact>?
) : BaseBindingAdapter<PayAndRefundCompact, ItemPaymentInfoBinding>(data.orEmpty()){

    override fun bindItemView(binding: ItemPaymentInfoBinding, item: PayAndRefundCompact, position: Int) {
        val context = binding.root.context
        // Only the Pay and Refund subtypes are handled; both branches fill the same three views.
        if (item is PayAndRefundCompact.Pay){
            val paymentRecord = item.paymentRecord
            val dollar = paymentRecord.userPaidAmount
            binding.tvPaymentMoney.text = OnlineDictionary.getDollarText(context, dollar)
            binding.tvPaymentTitle.text = paymentRecord.getPayMethodName(context)
            if (item.paymentRecord.isPosBankPay()){
                binding.btnPrint.visibility = View.VISIBLE
                binding.btnPrint.setOnClickListener {
                    doPayPrint(paymentRecord)
                }
            }else{
                // INVISIBLE keeps the button's layout space. The listener is cleared so a reused
                // row cannot print a record it no longer shows.
                binding.btnPrint.visibility = View.INVISIBLE
                binding.btnPrint.setOnClickListener(null)
            }
        }else if (item is PayAndRefundCompact.Refund){
            val refundVO = item.refundVO
            val dollar = refundVO.refundAmount
            // The minus sign is prepended to the text that getDollarText returns for refundAmount.
            binding.tvPaymentMoney.text = "-" + OnlineDictionary.getDollarText(context, dollar)
            binding.tvPaymentTitle.text = refundVO.getPayMethodName(context)
            if (item.refundVO.isPosBankPay()){
                binding.btnPrint.visibility = View.VISIBLE
                binding.btnPrint.setOnClickListener {
                    doRefundPrint(refundVO)
                }
            }else{
                // This branch is the same as the payment branch: it keeps the button's space and
                // drops its listener.
                binding.btnPrint.visibility = View.INVISIBLE
                binding.btnPrint.setOnClickListener(null)
            }
        }
    }

    private fun doPayPrint(paymentRecord: OrderPaymentRecord) {
        // Printing is keyed by the payment record's id through the model for this adapter's order.
        OnlineDetailModel.getSingleton(orderId).printPaymentRecord(paymentRecord.id)
    }

    private fun doRefundPrint(refundVO: OrderRefundVO) {
        // A refund print sends the refundId and the refund's posRefundType together with true.
        OnlineDetailModel.getSingleton(orderId).printRefund(refundVO.refundId, refundVO.posRefundType, true)
    }
}
