/*
 * Marks each received row for kitchen printing before appending it to the shared change list, so
 * every collected row carries that flag.
 */
package com.evrivex.order.printer

import com.evrivex.clientlib.entity.OrderInfoBean.OrderGoodsBean

class ModifiedMealCollector(
    private val changeMealList: MutableList<OrderGoodsBean>
) : (OrderGoodsBean) -> Unit {
    override fun invoke(row: OrderGoodsBean) {
        row.needPrintKitchen = true
        changeMealList.add(row)
    }
}
