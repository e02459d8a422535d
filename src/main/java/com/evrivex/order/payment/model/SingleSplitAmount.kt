package com.evrivex.order.payment.model

//一个分单
data class SingleSplitAmount(
    var cashPrice: String = "0",          //每个人的现金
    var cardPrice: String = "0",          //每个人的刷卡
)
