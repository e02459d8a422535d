/*
 * Carries one goods line's weight and prices together with the order totals, all as nullable
 * strings.
 */
package com.evrivex.enginelib.business.bean

/**
 * opId and goodsId start as empty strings, while each weight and price field starts as null.
 */
data class WeightGoodsModifyBean(
    //商品
    var opId: String? = "",
    var goodsId: String? = "",
    var goodsWeight: String? = null,        //商品重量
    var goodsWeightNo: String? = null,      //重量输入的编号
    var goodsTaxPrice: String? = null,      //有税总价
    var goodsSumPrice: String? = null,      //商品原价
    var goodsRealPayPrice: String? = null,  //实际支付

    //订单
    var orderSubtotal: String? = null,
    var orderTaxPrice: String? = null,
    var orderDiscountPrice: String? = null,
    var orderPrice: String? = null
)
