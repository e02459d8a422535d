package com.evrivex.order.log

import com.evrivex.common.model.CardResultBean

/**
 * 小费调整记录
 */
data class TipAdjustRecord (
    //订单Id
    var orderId:String?=null,
    //订单号
    var orderNo:String?=null,
    //pos订单号  （查询交易结果的id）
    var transId:String?=null,
    //调整的时候 前一笔交易的结果bean
    var cardResultBean: CardResultBean?=null
)
