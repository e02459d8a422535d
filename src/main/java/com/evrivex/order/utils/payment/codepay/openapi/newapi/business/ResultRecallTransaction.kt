package com.evrivex.order.utils.payment.codepay.openapi.newapi.business

/**
 * 交易重呼结果
 * */
data class ResultRecallTransaction (
    val resp_msg: String? = null,//resp_msg:交易结果信息
    val resp_code: String? = null,//响应码
    val trans_no: String? = null, //交易码
    val orig_trans_no: String? = null,//原交易码
    val auth_no: String? = null,//清算参考号
    val card_no: String? = null,//card_no:卡号
    val card_scheme: String? = null,//card_scheme:卡品牌
    val trans_type: String? = null,//交易类型
    val orig_trans_type: String? = null,//原始交易类型
    val trans_amount: String? = null,//交易金额
    val order_amount: String? = null,//订单金额
    val tip_amount: String? = null,//小费金额
    val sales_tax_amount: String? = null,//销售税
    val surcharge_amount: String? = null,//附加费
    val terminal_sn: String? = null,//终端序列号
    val trans_time: String? = null,//交易日期时间
    val trans_status: Int? = null//交易状态
) {
}
