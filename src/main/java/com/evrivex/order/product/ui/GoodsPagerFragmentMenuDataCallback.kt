/*
 * Bridges BaseModel.Callback to a suspended coroutine: success resumes it with the category list,
 * while errors and failures resume it with an exception carrying the message.
 */
package com.evrivex.order.product.ui

import com.evrivex.order.base.BaseModel
import com.evrivex.order.bean.order.CategoryBean
import kotlinx.coroutines.CancellableContinuation

/**
 * GoodsPagerFragment
 *
 */
class GoodsPagerFragmentMenuDataCallback(private val continuation: CancellableContinuation<List<CategoryBean>>) : BaseModel.Callback<List<CategoryBean>> {
    override fun onSuccess(data: List<CategoryBean>) {
        continuation.resumeWith(Result.success(data))
    }

    override fun onError(msg: String?) {
        continuation.resumeWith(Result.failure(Exception(msg)))
    }

    /**
     * The code is folded into the exception text, e.g. code 500 with msg "x" gives "code: 500 msg:
     * x".
     */
    override fun onFailure(code: Int, msg: String?) {
        continuation.resumeWith(Result.failure(Exception("code: $code msg: $msg")))
    }

    /**
     * Does nothing; only onSuccess, onError and onFailure resume the continuation.
     */
    override fun onComplete() {
    }
}
