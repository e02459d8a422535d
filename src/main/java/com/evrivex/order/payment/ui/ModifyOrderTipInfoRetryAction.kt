/*
 * Holds every argument of one order-tip modification attempt, so the fragment can rerun that
 * attempt later with identical data. On invoke, it first clears the fragment's
 * tipAdjustRetryCancel. It then calls doModifyOrderTipInfoWithRetry with the same onDone callback.
 */
package com.evrivex.order.payment.ui

import com.evrivex.clientlib.entity.PaymentRecordEntity
import com.evrivex.order.bean.order.OrderBean

/**
 * Action: 重试调用 doModifyOrderTipInfoWithRetry，retryCount 递增
 */
internal class ModifyOrderTipInfoRetryAction(
    private val fragment: OptimizedPayFragment,
    private val orderId: String,
    private val customerId: String,
    private val recordId: String,
    private val tipAmount: String,
    private val originRecord: PaymentRecordEntity,
    private val orderBean: OrderBean,
    private val retryCount: Int,
    private val onDone: (Boolean, String?) -> Unit
) : () -> Unit {
    override fun invoke() {
        fragment.tipAdjustRetryCancel = null
        // The count is raised by one per retry, so an action built with retryCount 2 calls with 3.
        fragment.doModifyOrderTipInfoWithRetry(
            orderId, customerId, recordId,
            tipAmount, originRecord, orderBean, retryCount + 1, onDone
        )
    }
}
