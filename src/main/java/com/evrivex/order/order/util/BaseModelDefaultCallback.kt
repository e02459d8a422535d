/*
 * Adapts two lambdas to BaseModel.Callback, wrapping both error paths into a CustomException for
 * onError; onComplete does nothing.
 */
package com.evrivex.order.order.util

import com.evrivex.order.base.BaseModel
import com.evrivex.order.common.log.CustomException

class BaseModelDefaultCallback<T>(
    private val onSuccess: (data: T) -> Unit = {},
    private val onError: (e: CustomException) -> Unit = {}
) : BaseModel.Callback<T> {
    override fun onSuccess(data: T) {
        this.onSuccess.invoke(data)
    }
    override fun onError(msg: String) {
        this.onError.invoke(CustomException(message = msg))
    }
    // The failure code is kept here, while onError passes only the message.
    override fun onFailure(code: Int, msg: String?) {
        this.onError.invoke(CustomException(code = code, message = msg))
    }
    override fun onComplete() {
    }
}
