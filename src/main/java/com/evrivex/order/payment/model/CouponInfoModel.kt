/*
 * Holds one coupon's data as twenty nullable strings, with no parsing or checks; as a data class
 * it gets value equality, copy and toString over every field.
 */
package com.evrivex.order.payment.model

/**
 * Amounts, times, stock counts and flags such as isForever stay as text, so any caller must
 * convert them and handle null itself.
 */
data class CouponInfoModel(
    val code: String?,
    val couponId: String?,
    val discountAmount: String?,
    val discountPercent: String?,
    val discountType: String?,
    val endTime: String?,
    val isForever: String?,
    val merchantId: String?,
    val minAmount: String?,
    val pointsShareEnable: String?,
    val purchaseType: String?,
    val repertoryNum: String?,
    val spentStock: String?,
    val startTime: String?,
    val status: String?,
    val surplusStock: String?,
    val timeZone: String?,
    val timeZoneName: String?,
    val userLimitNum: String?,
    val userType: String?
)
