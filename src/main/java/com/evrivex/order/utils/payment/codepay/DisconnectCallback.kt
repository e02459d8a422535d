/*
 * Listener that closes the shared ECRHubClient connection once a reply succeeds; an error reply
 * triggers no call.
 */
package com.evrivex.order.utils.payment.codepay

import com.codepay.register.sdk.client.ECRHubClient
import com.codepay.register.sdk.client.payment.PaymentResponseParams
import com.codepay.register.sdk.listener.ECRHubResponseCallBack

/**
 * Desc: 收到Codepay成功响应后断开连接, 失败时不做处理
 */
class DisconnectCallback : ECRHubResponseCallBack {
    override fun onSuccess(data: PaymentResponseParams?) {
        ECRHubClient.getInstance().disConnect()
    }

    override fun onError(errorCode: String?, errorMsg: String?) {
    }
}
