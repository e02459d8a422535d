package com.evrivex.order.golobal

/**
 * 商品库存数量的实体
 */
data class GoodsStockData(
    /** 商品id */
    val goodsId: String,
    /** 商品sku */
    val skuId: String,
    /** 库存类型 */
    val stockType: Int,
    /** 库存数据来源 */
    val sourceFrom: Int = GoodsStockSourceFrom.LOCAL.ordinal,
    /** 非称重商品库存数量，沽清的也是用这个字段 */
    val stockNum: Int? = null,
    /** 称重的商品的库存数量 */
    val repertoryWeight: String? = null,
    /** 限制的库存数量 */
    val repertoryNumType: Int = 0
)
