/*
 * Sends card-payment follow-up checks to two lazily built helpers: one compares the card with the
 * current record, the other checks pay amounts for partial approval. Callers pass callbacks that
 * decide whether the payment is voided or confirmed. Errors are handled differently in the two
 * paths.
 */
package com.evrivex.order.payment.paymentstrategy

import com.evrivex.clientlib.entity.PaymentRecordEntity
import com.evrivex.common.model.CardResultBean
import com.evrivex.enginelib.util.LogUtil

class CardPaymentExt {
    companion object {
        private const val TAG = "CardPaymentExt"
    }

    /**
     * Each helper is created on first use, so a check that is never called never builds its
     * helper.
     */
    private val cardPayExtCheckSameAmount by lazy { CardPayExtCheckSameAmount() }
    private val cardPayExtCheckPayAmount by lazy { CardPayExtCheckPayAmount() }

    fun onCheckSameCard(
        currentRecordParam: PaymentRecordEntity,
        cardType: String?,
        cardFirstNum: String?,
        cardLastNum: String?,
        onVoidPayment: (PaymentRecordEntity, () -> Unit) -> Unit,
        onConfirmPayment: () -> Unit
    ) {
        try {
            cardPayExtCheckSameAmount.checkSameCard(
                currentRecordParam,
                cardType,
                cardFirstNum,
                cardLastNum,
                onVoidPayment,
                onConfirmPayment
            )
        } catch (e: Exception) {
            // If the same-card check throws, the error is logged and the payment is confirmed, so
            // the payment flow goes on instead of stopping.
            LogUtil.e(TAG, e.message)
            onConfirmPayment.invoke()
        }
    }

    fun checkPayAmountWithPartialApproval(
        params: CardPayExtCheckPayAmount.ParamAmountBean,
        cardResult: CardResultBean?,
        callBackBlock: CardPayExtCheckPayAmount.CallBackBlock
    ) {
        // There is no try/catch here, so exceptions from the amount check reach the caller.
        cardPayExtCheckPayAmount.checkPayAmountWithPartialApproval(
            params,
            cardResult,
            callBackBlock
        )
    }

}
