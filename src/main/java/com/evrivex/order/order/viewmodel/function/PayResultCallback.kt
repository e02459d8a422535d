/*
 * Reports a payment's outcome: original record on success, message on failure.
 */
package com.evrivex.order.order.viewmodel.function

import com.evrivex.clientlib.entity.PaymentRecordEntity

interface PayResultCallback {
    fun onPaySuccess(originRecord: PaymentRecordEntity)
    fun onPayFail(msg: String)
}
