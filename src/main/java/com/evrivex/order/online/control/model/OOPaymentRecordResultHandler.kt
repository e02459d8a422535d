/*
 * Resumes a suspended caller with online-order payment records wrapped as compact entries, each
 * carrying a BigDecimal built from its payGtip through cents2dollar. Any unsuccessful result
 * resumes with an empty list instead.
 */
package com.evrivex.order.online.control.model

import com.evrivex.order.common.data.cents2dollar
import com.evrivex.order.http.Result
import com.evrivex.order.online.bean.OrderCardPaymentRecord
import com.evrivex.order.online.bean.PaymentRecordCompact
import java.math.BigDecimal
import kotlin.coroutines.Continuation

/**
 * [OnlinePRModel.getOOPaymentRecord] 结果回调：成功时转换为 OnlinePR 后 resume，否则 resume 空列表。
 */
internal class OOPaymentRecordResultHandler(
    private val ctx: Continuation<List<PaymentRecordCompact>>
) : (Result<List<OrderCardPaymentRecord>>) -> Unit {
    override fun invoke(result: Result<List<OrderCardPaymentRecord>>) {
        if (result.isSuccess()) {
            // A successful response with null data also yields an empty list.
            val list = (result.data ?: emptyList()).map { record ->
                PaymentRecordCompact.OnlinePR(record, BigDecimal(cents2dollar(record.payGtip)))
            }
            ctx.resumeWith(kotlin.Result.success(list))
        } else {
            ctx.resumeWith(kotlin.Result.success(emptyList()))
        }
    }
}
