/*
 * Turns a network reply holding one ConnectRecordVO into a single lambda call with a success flag,
 * a message and the payload.
 */
package com.evrivex.order.golobal

import com.evrivex.clientlib.NetCallback
import com.evrivex.clientlib.ResponseProtocol
import com.evrivex.enginelib.business.bean.ConnectRecordVO

class ClientInfoListCallback(private val callback: (success: Boolean, message: String?, data: ConnectRecordVO?,) -> Unit) :
    NetCallback<ResponseProtocol<ConnectRecordVO>> {
    override fun onResult(data: ResponseProtocol<ConnectRecordVO>?) {
        // Success requires a non-null reply with code 1. The msg and data values are passed on
        // even when the code is not 1.
        callback(data != null && data.code == 1, data?.msg, data?.data)
    }

    override fun onFail(e: Throwable?) {
        callback(false, e?.message, null)
    }

    override fun onComplete() {

    }
}
