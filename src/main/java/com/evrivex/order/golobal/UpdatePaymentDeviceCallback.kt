/*
 * Receives the reply to a payment device update and takes no action on result, failure or
 * completion.
 */
package com.evrivex.order.golobal

import com.evrivex.clientlib.NetCallback
import com.evrivex.clientlib.ResponseProtocol

internal class UpdatePaymentDeviceCallback : NetCallback<ResponseProtocol<Any>> {
    override fun onComplete() {

    }

    override fun onResult(data: ResponseProtocol<Any>?) {

    }

    override fun onFail(e: Throwable?) {

    }
}
