/*
 * Clears the goods highlight after a 1.1 second delay, but only if the same goods item is still
 * highlighted then.
 */
package com.evrivex.order.product.ui

import com.evrivex.clientlib.entity.GoodsEntity
import kotlinx.coroutines.delay

/**
 * GoodsPagerFragment
 *
 */
suspend fun GoodsPagerFragment.highlightGoodsAfterDelay(targetGoods: GoodsEntity, goodsPosition: Int) {
    delay(1100)
    // Leaves things alone if a different item, or none, is highlighted by the time the delay ends.
    if (productAdapter.getHighlightGoods()?.goodsId != targetGoods.goodsId) {
        return
    }
    productAdapter.highlightGoods(null, goodsPosition)
}
