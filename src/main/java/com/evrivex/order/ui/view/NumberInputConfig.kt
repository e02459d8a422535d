package com.evrivex.order.ui.view

/**
 * orderNo and orderAmount are body properties, so equals, hashCode, toString and copy ignore them.
 */
data class NumberInputConfig (
    /**
     *
     * /输入类型 0金额输入
     *
     *  1 数量输入
     *
     * */
    var type: Int = 0,

    /**默认来源: 弹框类型*/
    var sourceType: Int,
    /**默认初始值*/
    var initialNum: String,
    /**标题*/
    var title: String,
    /**限制输入最大值*/
    var maxNum: String,
    /**能拆分的最大值*/
    val totalNum: String,
    /**标识差额大于项目的限制类型 */
    var limitType: Int = 0
){
    /**我们的订单号*/
    var orderNo: String? =""
    /**
     * 总金额/剩余金额等
     * */
    var orderAmount: String? = "0.00"

}
