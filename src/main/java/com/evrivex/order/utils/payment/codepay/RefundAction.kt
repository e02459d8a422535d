/*
 * Holds a refund as a deferred no-argument action. Invoking it launches a coroutine on
 * CodePayUtils' main scope that calls realRefund with the stored key, amount, tip and callback,
 * and realRefund reports the result.
 */
package com.evrivex.order.utils.payment.codepay

import com.evrivex.common.model.CardResultBean
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class RefundAction(private val errorTransKey: String,
                            private val amount: Long,
                            private val tipAmount: Long,
                            private val callBack: (Boolean, String?, String?, CardResultBean?) -> Unit) : () -> Unit {
    override fun invoke() {
        CodePayUtils.mainScope?.launch {
            // P5L terminals need a pause before the next transaction starts
            if (CodePayUnionSdk.isP5L()) {
                delay(5000)
            }
            CodePayUtils.realRefund(errorTransKey, amount, tipAmount, callBack)
        }
    }
}
