package com.evrivex.order.payment.model

//分几个单付款
data class SplitAmountModel(
    var averageCashPrice: String = "0",       //每个人p平均付多少现金
    var averageCardPrice: String = "0",

    var splitAmountList: MutableList<SingleSplitAmount> = ArrayList(),
    var isSelect: Boolean = false,              //是否选中
    var isEnable: Boolean = true,               //是否可用
)
