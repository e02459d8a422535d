/*
 * Names where stock data comes from; GoodsStockData stores the ordinal, with LOCAL as the default.
 */
package com.evrivex.enginelib.business.bean

enum class GoodsStockSourceFrom {
    LOCAL, CLOUD
}
