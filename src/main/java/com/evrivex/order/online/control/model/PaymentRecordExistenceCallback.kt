/*
 * Checks whether a fetched order detail contains a payment with the given transId. It reports
 * success, existence and the detail through one three-argument callback.
 */
package com.evrivex.order.online.control.model

import com.evrivex.order.online.bean.OnlineOrderDetail
import com.evrivex.order.online.control.transfer.http.response.DataCallback

class PaymentRecordExistenceCallback(
    private val queryResultCallback: (success: Boolean, exists: Boolean, detail: OnlineOrderDetail?) -> Unit,
    private val transId: String
) : DataCallback<OnlineOrderDetail> {
    override fun onSuccess(data: OnlineOrderDetail) {
        // Takes the first payment whose transId matches. A null payment list, no match, or a match
        // whose id is null all count as not existing.
        val recordId = data.paymentVOS?.firstOrNull { it.transId == transId }?.id

        val exists = recordId != null

        queryResultCallback(true, exists, data)
    }

    override fun onFailed(t: Throwable) {
        // On failure both flags are false and no detail is passed, so callers must check success
        // before trusting exists.
        queryResultCallback(false, false, null)
    }
}
