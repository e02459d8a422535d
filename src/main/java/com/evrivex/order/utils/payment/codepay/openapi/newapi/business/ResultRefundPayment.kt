package com.evrivex.order.utils.payment.codepay.openapi.newapi.business

/**
 * 退款结果
 * */
data class ResultRefundPayment (
    val resp_msg: String?,//响应信息
    val resp_code: String?,
    val trans_no: String?,//交易码
    val auth_no: String?,//清算参考号
    val trans_time: String?,//日期时间
    val trans_status: Int?//交易状态
) {
}
