/*
 * Holds one order record's payment status, order status, amount, payment method and cash-discount
 * totals in mutable fields.
 */
package com.evrivex.enginelib.business.bean

import com.evrivex.enginelib.business.bean.enumtype.OrderPaymentStatusEnum
import com.evrivex.enginelib.business.bean.enumtype.OrderStatusEnum
import java.math.BigDecimal

/**
 * Every field has a default, so a no-argument instance is valid; the generated equals compares
 * BigDecimal fields by scale too, so 0 and 0.00 differ.
 */
data class AllRecordResult (

     /**
     * 支付状态
     */
      var paymentStatus: OrderPaymentStatusEnum = OrderPaymentStatusEnum.NO_DEFINE,
    /**
     * 订单状态
     */
     var orderStatus: OrderStatusEnum = OrderStatusEnum.NO_DEFINE,
     /**
     * 订单金额
     */
      var actualAmount: BigDecimal = BigDecimal.ZERO,

      var payMethodTitle: String = "",
     /**
     * 支付方式
     */
    var payMethod: Short = 0,
    /**
     * 订单扣款total cash discount总额
     */
     var totalCashDiscount: BigDecimal = BigDecimal.ZERO,
    var totalCashDiscountTax: BigDecimal = BigDecimal.ZERO,
    var totalCashDiscountGtip: BigDecimal = BigDecimal.ZERO,

)
