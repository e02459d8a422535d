package com.calvotro.sdk.gosdk.core.data.model

import com.calvotro.sdk.gosdk.core.domain.model.QueuedRequestType

/**
 * A queued request as it is stored: whose it is, what kind, and what it concerns.
 */
class QueuedRequestInfo(
    val merchantId: String,
    val employeeId: String,
    val requestType: QueuedRequestType,
    val queuedRequest: QueuedRequest,
    val paymentId: String?,
    val orderId: String?,
    val orderJson: String?,
    val tenderType: String?,
    val createdTime: Long
)
