/*
 * Mutable record of one batch operation: its start time, request, elapsed time, result, devices
 * and a second result.
 */
package com.evrivex.order.log

import com.evrivex.common.model.CardResultBean
import com.evrivex.enginelib.business.bean.PaymentRecordDevice
import com.evrivex.order.utils.payment.cardpoint.bean.PaymentResultData
import com.pax.poslink.BatchRequest

/**
 * Only startTime is required; every other field starts as null or 0 and can be set later.
 */
data class BatchOperationRecord(
    var startTime: Long,
    var requestData: BatchRequest? = null,
    var consumeTime: Long = 0,
    var resultData: CardResultBean? = null,
    var devices: List<PaymentRecordDevice>? = null,
    var idtechResult: PaymentResultData? = null,
)
