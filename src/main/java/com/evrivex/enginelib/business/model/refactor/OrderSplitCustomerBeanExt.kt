/*
 * Status and payment predicates for OrderSplitCustomerBean. They are placed inside an object, so
 * callers bring them into scope with with(OrderSplitCustomerBeanExt). isEditable combines the
 * other checks, and the split rebalancing in SplitOrderProcessor uses it to leave locked
 * sub-orders unchanged.
 */
package com.evrivex.enginelib.business.model.refactor

import com.evrivex.common.utils.StringUtils
import com.evrivex.enginelib.business.bean.OrderSplitCustomerBean
import com.evrivex.enginelib.business.bean.enumtype.OrderPaymentStatusEnum
import com.evrivex.enginelib.business.bean.enumtype.OrderStatusEnum
import java.math.BigDecimal

object OrderSplitCustomerBeanExt {
    fun OrderSplitCustomerBean.isEditable(): Boolean {
        // A sub-order stops being editable once it is completed, canceled, fully paid or partially
        // paid. Partial payment includes any coupon deduction or member points above zero.
        return !isCompleted() && !isCanceled() && !isFullPaid() && !isPartialPaid()
    }

    fun OrderSplitCustomerBean.isCompleted(): Boolean {
        // status is held as a Short, so the enum's int status is converted before comparing.
        return status == OrderStatusEnum.COMPLETED.status.toShort()
    }

    fun OrderSplitCustomerBean.isCanceled(): Boolean {
        return status == OrderStatusEnum.CANCELED.status.toShort()
    }

    /**
     * 是否全额支付
     */
    fun OrderSplitCustomerBean.isFullPaid(): Boolean {
        return paymentStatus == OrderPaymentStatusEnum.FULL_PAID.status
    }

    /**
     * 是否部分支付（部分退款也为部分支付）
     */
    fun OrderSplitCustomerBean.isPartialPaid(): Boolean {
        return paymentStatus == OrderPaymentStatusEnum.PARTIAL_PAID.status
                || paymentStatus == OrderPaymentStatusEnum.PARTIAL_REFUND.status || isUsedCoupon() || isUsedPoints()
    }

    fun OrderSplitCustomerBean.isUsedCoupon(): Boolean {
        // couponDeductPrice is converted with StringUtils.toBD, and only an amount strictly above
        // zero counts as a used coupon.
        return with(StringUtils) { couponDeductPrice.toBD() } > BigDecimal.ZERO
    }

    fun OrderSplitCustomerBean.isUsedPoints(): Boolean {
        return with(StringUtils) { usedMemberPoint.toBD() } > BigDecimal.ZERO
    }
}
