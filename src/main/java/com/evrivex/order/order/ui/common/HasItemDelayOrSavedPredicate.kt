package com.evrivex.order.order.ui.common

import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.enginelib.business.model.refactor.GoodsSaveStatus

/**
 * Predicate: product is currently delayed or its `saveStatus` is not
 * [GoodsSaveStatus.ORDERED] (compared by ordinal).
 */
object HasItemDelayOrSavedPredicate : ((OrderInfoBean.OrderGoodsBean) -> Boolean) {
    override fun invoke(goods: OrderInfoBean.OrderGoodsBean): Boolean {
        // saveStatus is an Int compared to the enum ordinal, so reordering GoodsSaveStatus changes
        // this result.
        return goods.isDelayNow ||
                goods.saveStatus != GoodsSaveStatus.ORDERED.ordinal
    }
}
