/*
 * Serializable tip settings with an enable flag and options per order type; the first three option
 * strings default to empty, their New counterparts to null.
 */
package com.evrivex.enginelib.business.bean

import java.io.Serializable

data class PaymentTipBean(
    var tipEnable: Int? = 1, // 小费组件开关
    var dineInOption: String? = "", // 堂食小费选项
    var pickupOption: String? = "", // 外带小费选项
    var deliveryOption: String? = "", // 外卖小费选项
    var dineInOptionNew: String? = null, // 堂食小费选项
    var pickupOptionNew: String? = null, // 外带小费选项
    var deliveryOptionNew: String? = null, // 外卖小费选项
    var calculateType: Int? = 1,
) : Serializable
