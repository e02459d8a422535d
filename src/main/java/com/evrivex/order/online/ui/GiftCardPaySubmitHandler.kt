/*
 * Turns a gift card payment result into a submitted payment record, treating the approved amount
 * as paid and the rest of the requested amount as still due. The submit result goes to
 * GiftCardPartialApprovalHandler.
 */
package com.evrivex.order.online.ui

import com.evrivex.common.utils.MathUtils
import com.evrivex.enginelib.business.bean.enumtype.PayMethodEnum
import com.evrivex.order.common.data.cents2dollar
import com.evrivex.order.member.dialog.SelectGiftCardPayDialog
import com.evrivex.order.online.control.event.EventOrderPaid
import com.evrivex.order.online.control.transfer.http.response.ResPayOrRefundByGiftCard
import java.math.BigDecimal
import kotlin.math.abs

internal class GiftCardPaySubmitHandler(
    private val fragment: OnlinePayFragment,
    private val orderId: String,
    private val totalAmount: String,
    private val inputAmount: String,
    private val payMethod: PayMethodEnum,
    private val payMethodTitle: String,
) : (SelectGiftCardPayDialog.GiftCardDisplayItem, ResPayOrRefundByGiftCard) -> Unit {
    override fun invoke(selectedCard: SelectGiftCardPayDialog.GiftCardDisplayItem, cardPayResult: ResPayOrRefundByGiftCard) {
        // abs makes the amount's sign irrelevant, so -1250 and 1250 cents give the same paid
        // amount.
        val realPayAmount = abs(cardPayResult.payAmount).cents2dollar()
        // Amount still due is requested minus approved, for example 20.00 requested and 12.50
        // approved leaves 7.50; toPlainString keeps it free of exponent notation, and a
        // non-numeric inputAmount throws NumberFormatException.
        val unPayAmount = MathUtils.sub(BigDecimal(inputAmount), BigDecimal(realPayAmount)).toPlainString()
        // The approved amount fills paid, paid without tip, cash price and approved fields alike;
        // onlineOrderDetail must already be loaded or this throws.
        fragment.detailModel.submitPaymentRecord(
            EventOrderPaid(
                orderId = orderId,
                orderRemainAmount = totalAmount,
                totalPaidMoney = realPayAmount,
                totalPaidMoneyNoTip = realPayAmount,
                payMethod = payMethod,
                payMethodTitle = payMethodTitle,
                isDelivery = fragment.onlineOrderDetail!!.isDelivery,
                cardLastNum = selectedCard.cardNo,
                transId = cardPayResult.transId,
                cashPrice = realPayAmount,
                aId = cardPayResult.getGiftCardBalance(),
                requestedAmount = inputAmount,
                approvedAmount = realPayAmount,
                amountDue = unPayAmount
            ),
            callback = GiftCardPartialApprovalHandler(
                fragment = fragment,
                cardPayResult = cardPayResult,
                inputAmount = inputAmount,
                actualAmount = realPayAmount,
                unPayAmount = unPayAmount
            )
        )
    }
}
