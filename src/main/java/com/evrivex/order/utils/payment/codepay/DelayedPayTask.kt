/*
 * Optionally waits before starting a CodePay payment, then passes every argument unchanged,
 * including the callback, to CodePayUtils.toPayNoDelay.
 */
package com.evrivex.order.utils.payment.codepay

import com.evrivex.common.model.CardResultBean
import com.evrivex.order.payment.ui.PayInfoLogDataExt
import com.evrivex.order.utils.payment.PayRequestExtInfoData
import kotlinx.coroutines.delay

internal suspend fun delayedPay(
    needDelay: Boolean,
    orderId: String,
    baseAmount: Long,
    tipAmount: Long,
    payInfoLogDataExt: PayInfoLogDataExt?,
    payRequestExtInfoData: PayRequestExtInfoData?,
    transId: String?,
    callBack: (
        isSuccess: Boolean,
        transId: String?,
        errorMsg: String?,
        cardResultBean: CardResultBean?,
    ) -> Unit,
) {
    // P5L terminals are given 5s before the payment is started
    if (needDelay && CodePayUnionSdk.isP5L()) {
        // The pause suspends the coroutine rather than blocking the thread, and if the coroutine
        // is cancelled during it, toPayNoDelay is not called.
        delay(5000)
    }

    CodePayUtils.toPayNoDelay(orderId, baseAmount, tipAmount, payInfoLogDataExt, payRequestExtInfoData, transId, callBack)
}
