/*
 * Immutable holder for one payment record, with its amounts, codes, timestamp and identifiers; the
 * data class generates equality, hashing and copy.
 */
package com.evrivex.order.giftcard.bean

/**
 * Every property is non-null, and refundableAmount and refundedAmount are typed Any, so callers
 * must cast them before any arithmetic.
 */
data class PaymentVOS(
    val aId: String,
    val amountDue: Double,
    val approvedAmount: Double,
    val authCode: String,
    val cardFee: Double,
    val cardLastNum: String,
    val cardPrice: Double,
    val cardType: String,
    val cashPrice: Double,
    val expDate: String,
    val giveChange: Double,
    val id: Int,
    val msn: String,
    val payDeviceSn: String,
    val payMethod: Int,
    val payMethodTitle: String,
    val payStatus: Int,
    val payType: Int,
    val paymentPlatformType: Int,
    val paymentTime: Long,
    val refundableAmount: Any,
    val refundedAmount: Any,
    val requestedAmount: Double,
    val tip: Int,
    val transId: String,
    val updateTipUserId: String,
    val updateTipUsername: String,
    val userPaidAmount: Int
)
