/*
 * Binds gift-card payment history rows into one item layout; each row is either a payment or a
 * refund. A payment row shows the paid amount, the method name and a print button when
 * isPosBankPay() is true. For card payments it adds an info icon that opens a popup built from the
 * record's amounts. A refund row shows its amount with a leading minus and the method name. Its
 * print button appears only when isGiftCardPosBankPay() is true, and it has no info icon. Print
 * clicks call printAction with the record id, passing 1 for payments and 2 for refunds.
 */
package com.evrivex.order.payment.adapter

import android.view.View
import com.evrivex.clientlib.entity.PaymentRecordEntity
import com.evrivex.enginelib.business.bean.enumtype.PayMethodEnum
import com.evrivex.order.common.data.cents2dollarString
import com.evrivex.order.common.ui.adapter.BaseBindingAdapter
import com.evrivex.order.databinding.ItemGiftcardPayInfoBinding
import com.evrivex.order.giftcard.bean.GiftCardPaymentCompact
import com.evrivex.order.giftcard.bean.MultiplePayDTO
import com.evrivex.order.online.bean.OrderRefundVO
import com.evrivex.order.online.state.OnlineDictionary
import com.evrivex.order.payment.pop.PaymentRecordInfoPop
import com.evrivex.order.payment.pop.XPopupExt

/**
 * 礼品卡支付记录列表Adapter
 */
class GiftCardPayRecordAdapter(
    private val orderId: String,
    data: List<GiftCardPaymentCompact>?,
    private val printAction: (String, Int) -> Unit,
) :
    BaseBindingAdapter<GiftCardPaymentCompact, ItemGiftcardPayInfoBinding>(data ?: listOf()) {

    /**
     * Only the Pay and Refund subtypes are handled; any other subtype leaves the row's views as
     * they were last bound.
     */
    override fun bindItemView(
        binding: ItemGiftcardPayInfoBinding,
        item: GiftCardPaymentCompact,
        position: Int
    ) {
        val context = binding.root.context

        // 支付或退款记录
        if (item is GiftCardPaymentCompact.Pay) {
            val paymentRecord = item.paymentRecord

            // 支付单
            binding.tvPaymentMoney.text =
                paymentRecord.userPaidAmount?.let { OnlineDictionary.getDollarText(context, it.toInt()) }
            binding.tvPaymentTitle.text = paymentRecord.getPayMethodName(context)
            // 打印按钮
            if (paymentRecord.isPosBankPay()) {
                binding.btnPrint.visibility = View.VISIBLE
                binding.btnPrint.setOnClickListener {
                    doPayPrint(paymentRecord)
                }
            } else {
                binding.btnPrint.visibility = View.INVISIBLE
                // Rows are recycled, so the hidden button drops its listener; INVISIBLE, unlike
                // GONE, keeps the button's space in the row.
                binding.btnPrint.setOnClickListener(null)
            }
            // 是否展示信息图标
            binding.ivInfo.visibility =
                if ((paymentRecord.payMethod?.toInt() ?: 0) == PayMethodEnum.CARD.type) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            // Built on each bind, before any click, from the current record. The prices go through
            // cents2dollarString, and null amounts stay null.
            val paymentRecordEntity = PaymentRecordEntity()
            paymentRecordEntity.payMethod = paymentRecord.payMethod?.toInt() ?: 0
            paymentRecordEntity.cardPrice = paymentRecord.cardPrice?.cents2dollarString()
            paymentRecordEntity.cashPrice = paymentRecord.cashPrice?.cents2dollarString()
            paymentRecordEntity.tipPrice = paymentRecord.tip?.cents2dollarString()
            // 信息按钮，支付方式为刷卡才显示
            binding.ivInfo.setOnClickListener {
                XPopupExt.show(
                    it,
                    PaymentRecordInfoPop(context, paymentRecordEntity)
                )
            }
        } else if (item is GiftCardPaymentCompact.Refund) {
            val refund = item.refundVO
            // 退款单
            binding.tvPaymentMoney.text = "-" + OnlineDictionary.getDollarText(
                context,
                refund.refundAmount
            )
            binding.tvPaymentTitle.text = refund.getPayMethodName(context)
            // 打印按钮
            if (refund.isGiftCardPosBankPay()) {
                binding.btnPrint.visibility = View.VISIBLE
                binding.btnPrint.setOnClickListener {
                    doRefundPrint(refund)
                }
            } else {
                binding.btnPrint.visibility = View.INVISIBLE
                binding.btnPrint.setOnClickListener(null)
            }
            // 是否展示信息图标
            binding.ivInfo.visibility = View.GONE
        }
    }

    /**
     * Sends the payment record's id with 1, which printAction can tell apart from the refund
     * call's 2.
     */
    private fun doPayPrint(paymentRecord: MultiplePayDTO) {
        printAction.invoke(paymentRecord.id, 1)
    }

    /**
     * Sends the refund's refundId with 2, the refund counterpart of the payment call's 1.
     */
    private fun doRefundPrint(refund: OrderRefundVO) {
        printAction.invoke(refund.refundId, 2)
    }
}
