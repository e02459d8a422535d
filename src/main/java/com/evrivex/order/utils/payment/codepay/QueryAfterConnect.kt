/*
 * Reconnect result handler that takes a Boolean and reports back through the caller's
 * four-argument callback. A failed reconnect is reported through CodePayUnionSdk.connectFail. A
 * successful one queries the terminal for the payment described by params. The reply, or the error
 * code and message as a pair, then goes to CodePayUnionSdk.onPayResult.
 */
package com.evrivex.order.utils.payment.codepay

import com.codepay.register.sdk.client.ECRHubClient
import com.codepay.register.sdk.client.payment.PaymentRequestParams
import com.codepay.register.sdk.client.payment.PaymentResponseParams
import com.codepay.register.sdk.listener.ECRHubResponseCallBack
import com.evrivex.common.model.CardResultBean

internal class QueryAfterConnect(
    private val callBack: (
        isSuccess: Boolean,
        errorCode: String?,
        errorMessage: String?,
        resultBean: CardResultBean?
    ) -> Unit,
    private val params: PaymentRequestParams
) :
    (Boolean) -> Unit {

    override fun invoke(isSuccess: Boolean) {
        if (!isSuccess) {
            CodePayUnionSdk.connectFail(callBack)
            return
        }
        // 主动查询
        ECRHubClient.getInstance().payment?.query(params, object : ECRHubResponseCallBack {
            override fun onSuccess(data: PaymentResponseParams?) {
                CodePayUnionSdk.onPayResult(callBack, data)
            }

            override fun onError(errorCode: String?, errorMsg: String?) {
                CodePayUnionSdk.onPayResult(callBack, null, Pair(errorCode, errorMsg))
            }
        })
    }

}
