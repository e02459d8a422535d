/*
 * Entity-side copy of the split sub-order predicates, with the same editability rules as
 * OrderSplitCustomerBeanExt, applied to the stored OrderSplitCustomerEntity. It is used through
 * with(OrderSplitCustomerEntityExt) by the kiosk rebalancing path. It also adds markUpdated, which
 * stamps an entity after its amounts are changed outside the normal bean conversion.
 */
package com.evrivex.enginelib.business.model.refactor

import com.evrivex.common.utils.StringUtils
import com.evrivex.enginelib.business.bean.enumtype.OrderPaymentStatusEnum
import com.evrivex.enginelib.business.bean.enumtype.OrderStatusEnum
import com.evrivex.enginelib.entity.OrderSplitCustomerEntity
import java.math.BigDecimal

object OrderSplitCustomerEntityExt {
    fun OrderSplitCustomerEntity.isEditable(): Boolean {
        // False as soon as any one of the four checks holds, e.g. an open sub-order with
        // usedMemberPoint "5" is not editable.
        return !isCompleted() && !isCanceled() && !isFullPaid() && !isPartialPaid()
    }

    fun OrderSplitCustomerEntity.isCompleted(): Boolean {
        return status == OrderStatusEnum.COMPLETED.status.toShort()
    }

    fun OrderSplitCustomerEntity.isCanceled(): Boolean {
        return status == OrderStatusEnum.CANCELED.status.toShort()
    }

    /**
     * 是否全额支付
     */
    fun OrderSplitCustomerEntity.isFullPaid(): Boolean {
        return paymentStatus == OrderPaymentStatusEnum.FULL_PAID.status
    }

    /**
     * 是否部分支付（部分退款也为部分支付）
     */
    fun OrderSplitCustomerEntity.isPartialPaid(): Boolean {
        return paymentStatus == OrderPaymentStatusEnum.PARTIAL_PAID.status
                || paymentStatus == OrderPaymentStatusEnum.PARTIAL_REFUND.status || isUsedCoupon() || isUsedPoints()
    }

    fun OrderSplitCustomerEntity.isUsedCoupon(): Boolean {
        return with(StringUtils) { couponDeductPrice.toBD() } > BigDecimal.ZERO
    }

    fun OrderSplitCustomerEntity.isUsedPoints(): Boolean {
        return with(StringUtils) { usedMemberPoint.toBD() } > BigDecimal.ZERO
    }

    /**
     * Records the change MSN and time and sets isUpdated to 1. The rebalancing path calls this on
     * each adjusted entity so the changed amounts are written with fresh update metadata.
     */
    fun OrderSplitCustomerEntity.markUpdated(msn: String, time: Long) {
        this.msn = msn
        terminalUpdatedAt = time
        isUpdated = 1
    }
}
