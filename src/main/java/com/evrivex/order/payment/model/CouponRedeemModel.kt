/*
 * Holds one coupon's redemption terms as nullable text. Amounts, percentages, stock, limits, times
 * and flags must all be null-checked and parsed by whoever reads them before any comparison or
 * arithmetic.
 */
package com.evrivex.order.payment.model

data class CouponRedeemModel(
    val couponCode: String?,
    val couponId: String?,
    val discountAmount: String?,
    val discountPercent: String?,
    val discountPrice: String?,
    val discountType: String?,
    val endTime: String?,
    val isForever: String?,
    val merchantId: String?,
    val minAmount: String?,
    val platformType: String?,
    val pointsShareEnable: String?,
    val purchaseType: String?,
    val startTime: String?,
    val status: String?,
    val surplusStock: String?,
    val userLimitNum: String?,
    val userType: String?
)
