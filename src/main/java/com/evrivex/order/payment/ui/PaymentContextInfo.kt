package com.evrivex.order.payment.ui

import com.evrivex.order.bean.enums.UserPermissionEnum
import com.evrivex.order.payment.viewmodel.PaymentSubjectModel

/**
 * 上下文信息相关的数据类
 * 封装支付过程中的上下文信息
 */
data class PaymentContextInfo(
    val paymentSubjectModel: PaymentSubjectModel,  // 支付主题模型
    val needCustomerSign: Boolean,                 // 是否需要客户签名
    val permission: UserPermissionEnum             // 用户权限，使用UserPermissionEnum枚举
)
