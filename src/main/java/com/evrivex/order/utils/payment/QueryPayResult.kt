package com.evrivex.order.utils.payment

import com.evrivex.common.model.CardResultBean

/**
 * 支付查询结果
 */
data class QueryPayResult(
    /** 支付是否成功 */
    val success: Boolean? = null,
    /** 错误码 */
    val code: String? = null,
    /** 错误消息 */
    val msg: String? = null,
    /** 支付结果信息 */
    val cardResult: CardResultBean? = null,
    /** 查询结果类型 */
    val resultType: Int? = null,
    /** 补充信息 */
    val extraMsg: String? = null
)
