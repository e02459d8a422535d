/*
 * Holds one payment record for an order as an immutable value, combining order identifiers,
 * payment method and card details, and integer amounts, with equality, hashing and copy supplied
 * by the data class.
 */
package com.evrivex.order.online.bean

/**
 * orderSubtotal and orderPrice follow defaulted parameters but have no defaults themselves, so a
 * call that leaves out any defaulted value must pass those two by name. The nullable amounts
 * cardPrice, cashPrice, gtip, orderSubtotal and orderPrice have no defaults either, so they must
 * be passed explicitly, even as null.
 */
data class OrderCardPaymentRecord(
    val orderId: String,
    val type: Int,
    val cardFee: Int,
    val orderCreateTime: Long,
    val cardLastNum: String,
    val cardPrice: Int?,
    val cardType: String,
    val cashPrice: Int?,
    val giveChange: Int,
    val gtip: Int?,
    val id: String,
    val orderType: Int,
    val orderSn: String,
    val orderSort: String,
    val orderStatus: String,
    val orderPayStatus: String,
    val payDeviceSn: String,
    val payMethod: Int,
    val payMethodTitle: String,
    val payTime: Long,
    val payType: Int,
    val tip: Int,
    val totalAmount: Int,
    val transId: String,
    val userId: String,
    val userName: String,
    val userPaidAmount: Int,
    val paymentPlatformType: Int = 1,
    val msn: String? = "",
    val requestedAmount: Int = 0,
    val approvedAmount: Int = 0,
    val amountDue: Int = 0,
    val expDate: String = "",
    val originReceiveData: String = "",
    val orderSubtotal: Int?,
    val orderPrice: Int?,
    val payGtip: Int = 0,
    val idInPax: String? = null
)
