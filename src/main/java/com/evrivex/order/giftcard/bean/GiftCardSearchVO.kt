/*
 * Carries one gift card found by a search: its amounts, status and orders, plus a bound member
 * whose id and mobile default to null.
 */
package com.evrivex.order.giftcard.bean

data class GiftCardSearchVO(
    val bonusAmount: Int,
    val cardNumber: String,
    val cardStatus: String,
    val createTime: Long,
    val cumulativeAmount: Int,
    val giftOrderVOS: List<GiftOrderVOS>,
    val id: String,
    val merchantId: String,
    val note: String,
    val organizationId: String,
    val purchaseAmount: Int,
    var remainAmount: Int,
    val subsequentBonusAmount: Int,
    val subsequentPurchaseAmount: Int,
    val bindMemberId: Long?=null,
    val bindMemberMobile: String?=null
)
