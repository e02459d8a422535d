/*
 * Converts an order's payment_status to OrderPaymentStatusEnum by scanning all constants; null or
 * an unmatched value, such as 0, gives NO_DEFINE.
 */
@file:JvmName("OrderPaymentStatusEnumKt")

package com.evrivex.enginelib.business.bean.enumtype

/**
 * 根据当前订单payment_status转枚举类
 *
 * @param status Int?
 * @return OrderPaymentStatusEnum
 */
fun getPaymentStatus(status: Int?): OrderPaymentStatusEnum {
    for (opse in OrderPaymentStatusEnum.values()) {
        if (status != null && status == opse.status) {
            return opse
        }
    }
    return OrderPaymentStatusEnum.NO_DEFINE
}
