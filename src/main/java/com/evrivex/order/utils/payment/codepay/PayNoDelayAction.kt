/*
 * Wraps a card payment as a no-argument action to run later. Invoking it adds a note to the
 * optional payment log and uploads it under the processing scene. It then starts a coroutine on
 * CodePayUtils' main scope that passes the stored amounts, transaction id, log data and callback
 * unchanged to CodePayUtils.realPay.
 */
package com.evrivex.order.utils.payment.codepay

import com.evrivex.common.model.CardResultBean
import com.evrivex.order.log.LogScene
import com.evrivex.order.payment.ui.PayInfoLogDataExt
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class PayNoDelayAction(private val payInfoLogDataExt: PayInfoLogDataExt?,
                        private val errorTransKey: String,
                        private val baseAmount: Long,
                        private val tipAmount: Long,
                        private val transId: String?,
                        private val callBack: (Boolean, String?, String?, CardResultBean?) -> Unit) : () -> Unit {
    override fun invoke() {
        payInfoLogDataExt?.let {
            it.note += "查询后再支付;"
            it.upload(LogScene.PAY_PROCESSING)
        }
        // If mainScope is null, nothing is launched and callBack is never called.
        CodePayUtils.mainScope?.launch {
            // P5L terminals need a pause before the next transaction starts
            if (CodePayUnionSdk.isP5L()) {
                delay(5000)
            }
            CodePayUtils.realPay(
                errorTransKey,
                baseAmount,
                tipAmount,
                payInfoLogDataExt,
                transId,
                callBack
            )
        }
    }
}
