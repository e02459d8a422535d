/*
 * Carries a member's profile and point total as nullable strings. Being a data class, two
 * instances are equal when every field matches.
 */
package com.evrivex.order.payment.model

data class MemberInfoModel(
    val birthday: String?,
    val createTime: String?,
    val firstName: String?,
    val id: String?,
    val lastName: String?,
    val memberCardNum: String?,
    val merchantId: String?,
    val mobile: String?,
    val sex: String?,
    val smsOpen: String?,
    val sysId: String?,
    val totalPoints: String?,
    val updateTime: String?,
    val username: String?
)
