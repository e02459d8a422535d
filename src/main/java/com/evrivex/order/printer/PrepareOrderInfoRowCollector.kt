/*
 * Appends each received row to the shared list unchanged; unlike ModifiedMealCollector, it does
 * not set needPrintKitchen.
 */
package com.evrivex.order.printer

import com.evrivex.clientlib.entity.OrderInfoBean.OrderGoodsBean

class PrepareOrderInfoRowCollector(
    private val changeMealList: MutableList<OrderGoodsBean>
) : (OrderGoodsBean) -> Unit {
    override fun invoke(row: OrderGoodsBean) {
        changeMealList.add(row)
    }
}
