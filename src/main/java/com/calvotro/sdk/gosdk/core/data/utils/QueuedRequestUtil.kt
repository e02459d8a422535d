/*
 * Builds the stored record of a request queued for later sending. The order, when given, is
 * serialized to JSON with Gson, and the creation time is the current wall-clock time in
 * milliseconds.
 */
package com.calvotro.sdk.gosdk.core.data.utils

import com.calvotro.sdk.gosdk.android_core.model.Order
import com.calvotro.sdk.gosdk.core.data.model.QueuedRequest
import com.calvotro.sdk.gosdk.core.data.model.QueuedRequestInfo
import com.calvotro.sdk.gosdk.core.domain.model.QueuedRequestType
import com.google.gson.Gson

/**
 * Stateless: a new Gson is made on each call that has an order, and the optional ids default to
 * null.
 */
object QueuedRequestUtil {
    /** Builds the stored form of a queued request, stamped now; the order is kept as JSON. */
    fun createQueuedRequestInfo(
        merchantId: String,
        employeeId: String,
        requestType: QueuedRequestType,
        queuedRequest: QueuedRequest,
        paymentId: String? = null,
        orderId: String? = null,
        order: Order? = null,
        tenderType: String? = null
    ): QueuedRequestInfo = QueuedRequestInfo(
        merchantId, employeeId, requestType, queuedRequest, paymentId, orderId,
        order?.let { Gson().toJson(it) }, tenderType, System.currentTimeMillis()
    )
}
