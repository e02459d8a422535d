package com.evrivex.order.golobal

/** 商品库存数据来源 */
enum class GoodsStockSourceFrom {
    /** 本地缓存 */
    LOCAL,

    /** 服务器推送的商品库存变化 */
    CLOUD
    /**
     * GoodsStockData stores the ordinal, so reordering these constants changes stored sourceFrom
     * values.
     */
    ;
}
