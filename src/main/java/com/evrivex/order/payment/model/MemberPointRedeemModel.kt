/*
 * Bundles point-redemption figures as nullable strings that callers must parse before doing
 * arithmetic.
 */
package com.evrivex.order.payment.model

data class MemberPointRedeemModel(
    val deductibleAmount: String?,
    val integrabilityPoint: String?,
    val redeemFee: String?,
    val redeemNum: String?,
    val remainingPoints: String?,
    val usablePoint: String?,
    val userPoints: String?
)
