/*
 * Reports the no-terminal case by calling the wrapped callback once, on the calling thread, with
 * failure, transId "-1", a fixed message and no card result.
 */
package com.evrivex.order.utils.payment.codepay

import com.evrivex.common.model.CardResultBean

/**
 * 无终端回调
 */
internal class NoTerminalDeviceCallback(
    private val callBack: (
        isSuccess: Boolean,
        transId: String,
        errorMsg: String,
        cardResultBean: CardResultBean?,
    ) -> Unit,
) {
    operator fun invoke() {
        this.callBack.invoke(
            false,
            "-1",
            "There are no CodePay terminal devices",
            null,
        )
    }
}
