/*
 * Handles a refund outcome on the main thread, forwarding it unchanged to callBack. errorTransKey
 * is removed from errorTransMap unless the refund failed with code "109".
 */
package com.evrivex.order.utils.payment.codepay

import com.evrivex.common.model.CardResultBean
import com.evrivex.order.utils.MainThreadExecutor

internal class CodePayUtilsRealRefund1(
    private val errorTransKey: String,
    private val callBack: (Boolean, String?, String?, CardResultBean?) -> Unit
) : Function4<Boolean, String?, String?, CardResultBean?, Unit> {
    override fun invoke(
        isSuccess: Boolean,
        resultCode: String?,
        resultMessage: String?,
        cardResult: CardResultBean?
    ) {
        MainThreadExecutor.runOnMainThread {
            // Example: a failure with "109" keeps the key; a failure with "500" or a null code
            // removes it.
            if (isSuccess || resultCode != "109") {
                CodePayUtils.errorTransMap.remove(errorTransKey)
            }
            callBack(isSuccess, resultCode, resultMessage, cardResult)
        }
    }
}
