package com.evrivex.common.model

/**
 * 漏传弹框供后续判断用的类，转换属类
 */
data class AbnormalTrans (val lastPayInfo: String, val orderId: String, val splitId: String? = null)
