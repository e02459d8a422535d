/*
 * Each subclass passes its record's paymentTime or refundTime up as the shared time, so payments
 * and refunds can be handled together by time.
 */
package com.evrivex.order.online.bean

/**
 * 将退款、支付兼容通用的数据
 */
sealed class PayAndRefundCompact(val time: Long) {
    class Pay(val paymentRecord: OrderPaymentRecord) : PayAndRefundCompact(paymentRecord.paymentTime)
    class Refund(val refundVO: OrderRefundVO) : PayAndRefundCompact(refundVO.refundTime)
}
