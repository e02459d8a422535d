/*
 * Connection listener that passes ECRHub link events to callbacks held in CodePayUnionSdk. Each
 * callback is cleared right after it is invoked, so it fires at most once per assignment.
 */
package com.evrivex.order.utils.payment.codepay

import com.codepay.register.sdk.listener.ECRHubConnectListener

/**
 * Desc:  收到Codepay连接成功的回调 回调给前台 表示连接成功
 */
class InitCallback : ECRHubConnectListener {
    override fun onConnect() {
        CodePayUnionSdk.initCallBack?.invoke(null, "CodePayUnionSdk onConnect")
        CodePayUnionSdk.initCallBack = null
        CodePayUnionSdk.reconnectCallBack?.invoke(true)
        CodePayUnionSdk.reconnectCallBack = null
    }

    /**
     * initCallBack is left in place here, so a pending init keeps waiting for a later onConnect.
     */
    override fun onDisconnect() {
        CodePayUnionSdk.reconnectCallBack?.invoke(false)
        CodePayUnionSdk.reconnectCallBack = null
    }

    override fun onError(errorCode: String?, errorMsg: String?) {
        CodePayUnionSdk.reconnectCallBack?.invoke(false)
        CodePayUnionSdk.reconnectCallBack = null
    }

}
