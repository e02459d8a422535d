/*
 * Holds one member's profile together with order and activity totals in a mutable data class. Only
 * username and mobile are in the primary constructor, so the generated equals, hashCode, toString
 * and copy use just those two fields and ignore the rest; copy resets the other fields to their
 * defaults. Times are Long values that default to 0, and the spending total starts at
 * BigDecimal.ZERO.
 */
package com.evrivex.order.member.bean

import java.math.BigDecimal

/**
 * <p>
 * 用户类
 * </p>
 */
data class MemberBean(
        var username: String,
        var mobile: String) {
    /**
     * 用户ID
     */
    var userId: String? = null

    var sysId: String? = null

    /**
     * 性别
     */
    var sex = 0

    /**
     * 头像
     */
    var headImg: String? = null

    /**
     * 创建时间
     */
    var createTime: Long = 0

    /**
     * 生日
     */
    var birthday: Long = 0

    var type = 0

    /**
     * 总消费
     */
    var totalPoints: BigDecimal = BigDecimal.ZERO

    /**
     * 订单量
     */
    var orderNum: Long = 0

    /**
     * 第一次订单时间
     */
    var firstOrderTime: Long = 0

    /**
     * 上次订单时间
     */
    var lastOrderTime: Long = 0

    /**
     * 第一次活动时间
     */
    var firstActive: Long = 0

    /**
     * 上次活动时间
     */
    var lastActive: Long = 0

    /**
     * 是否开收
     */
    var smsOpen = 0

    /**
     * 来访量
     */
    var visitNum: Long = 0

    /**
     * 商家id
     */
    var merchantId: Long = 0

    /**
     * 商家名称
     */
    var merchantName: String? = null

    /**
     * 邮箱
     */
    var email: String? = null
}
