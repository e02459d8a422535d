/*
 * Holds gift card details with balances, merchant and bound member; every field is nullable
 * without a default, so each must be passed.
 */
package com.evrivex.order.giftcard.bean

data class GiftCardVO(
    val bindMemberId: Long?, //绑定会员ID
    val bindMemberMobile: String?, // 电话
    val bindTime: Long?,
    val cardNumber: String?,
    val createTime: Long?,
    val cumulativeAmount: Int?,
    val id: Long?,
    val merchantId: Long?,
    val merchantName: String?,
    val purchaseAmount: Int?,
    val remainAmount: Int?,
    val updateTime: Long?
)
