/*
 * Wraps one card payment record with its batch flag and exposes display strings and BigDecimal
 * amounts derived from it. At construction, the init block works out this payment's share of the
 * order gratuity into _gtip, which getGtip returns and setGtip can replace. Amount plus tip gives
 * the total, and the status helpers map the raw order status and record type to enums to decide
 * whether the order has ended or the record is a refund or void.
 */
package com.evrivex.order.order.viewmodel

import com.evrivex.enginelib.kernel.Constant
import com.evrivex.enginelib.business.bean.enumtype.OrderStatusEnum
import com.evrivex.enginelib.business.bean.enumtype.getOrderStatus
import com.evrivex.enginelib.business.bean.enumtype.PaymentRecordTypeEnum
import com.evrivex.enginelib.business.bean.enumtype.getRecordType
import com.evrivex.enginelib.entity.OrderPayRecordEntity
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.order.utils.TimeUtils

import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.math.abs
import kotlin.math.floor

/**
 * As a data class, equality, hashing and copy use only paymentBean and isBatch, so isCheck and the
 * gratuity share are ignored.
 */
data class OrderCardPaymentBean(
    val paymentBean : OrderPayRecordEntity,
    val isBatch : Boolean
) {

    /**
     * Selection flag set from outside, starting unchecked.
     */
    var isCheck : Boolean = false

    fun getRecordId() : String = paymentBean.orderRecordId

    fun getOrderId() : String = paymentBean.orderId

    fun getOrderNo() = "#" + paymentBean.orderSn

    fun getOnlyOrderNo() : String = paymentBean.orderSn

    fun getTime() : String = TimeUtils.getUSTimeHM(paymentBean.terminalCreatedAt)

    fun getOrderTimeFormat() : String = TimeUtils.getUSTimeMD(paymentBean.orderCreateTime)

    /**
     * Counts whole days between order creation and terminal creation whichever came first, so a
     * gap of 1.5 days in either direction gives 1.
     */
    fun getDayTimeDiffOrder() : Int {
        val timeDiff = paymentBean.terminalCreatedAt - paymentBean.orderCreateTime
        // milliseconds in one day
        var dayCount = abs(timeDiff) / Constant.ONE_DAY_MS
        val dayCountR = floor(dayCount.toDouble()).toInt()
        return dayCountR
    }

    fun getTerminal() : String = paymentBean.cardDeviceSN

    fun getCard() = paymentBean.cardType + " " + paymentBean.cardLastNum

    /**
     * Declared above the init block so its zero start runs first and the share worked out in init
     * is not reset.
     */
    private var _gtip : BigDecimal = BigDecimal.ZERO
    fun getCardNoLast4() : String = paymentBean.cardLastNum

    fun getGtip() = _gtip

    /**
     * Replaces the share worked out at construction.
     */
    fun setGtip(value : BigDecimal) {
        _gtip = value
    }

    fun getAmount() = BigDecimal(paymentBean.cardPrice)

    fun getTip() = BigDecimal(CommonUtil.checkNull(paymentBean.tipPrice, "0"))

    /**
     * Sum of the card amount and the tip, without the gratuity share.
     */
    fun getTotal() : BigDecimal = getAmount().add(getTip())

    fun getStatus() = getRecordType(paymentBean.type)

    fun getOrderGTip() = BigDecimal(paymentBean.orderGTip)

    /**
     * True only for completed or canceled orders.
     */
    fun isOrderEnd() : Boolean {
        return when (val orderStatusEnum = getOrderStatus(paymentBean.orderStatus.toInt())) {
            OrderStatusEnum.COMPLETED,
            OrderStatusEnum.CANCELED -> {
                true
            }

            else -> {
                false
            }
        }
    }

    /**
     * True only for refund and void records.
     */
    fun isReturn() : Boolean {
        return when (val paymentRecordTypeEnum = getRecordType(paymentBean.type)) {
            PaymentRecordTypeEnum.REFUND,
            PaymentRecordTypeEnum.VOID -> {
                true
            }

            else -> {
                false
            }
        }
    }

    init {
        val orderPrice = BigDecimal(paymentBean.orderPrice)
        val cardPrice = BigDecimal(paymentBean.cardPrice)
        // Share of the order gratuity proportional to this card payment
        if (orderPrice.compareTo(BigDecimal.ZERO) != 0) {
            val type = paymentBean.type
            // Only payment and refund records get a share, and any other record type gets zero.
            val gtip = if (type == PaymentRecordTypeEnum.PAYMENT.type || type == PaymentRecordTypeEnum.REFUND.type) {
                // The card price is multiplied by the GTip before dividing by the order price,
                // then truncated to 2 places. For example, card 10, order 30 and GTip 7.77 give
                // 77.7 / 30 = 2.59.
                cardPrice.multiply(BigDecimal(paymentBean.orderGTip)).divide(orderPrice, 2, RoundingMode.DOWN)
            } else {
                BigDecimal.ZERO
            }
            _gtip = gtip
        }
    }
}
