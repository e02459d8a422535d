/*
 * Marks each received row for kitchen printing and inserts it at index 0 of the held order's goods
 * list, ahead of the rows already there.
 */
package com.evrivex.order.printer

import com.evrivex.clientlib.entity.OrderInfoBean.OrderGoodsBean
import com.evrivex.order.bean.order.OrderBean

class KitchenRowPrepender(
    private val orderBean: OrderBean
) : (OrderGoodsBean) -> Unit {
    override fun invoke(row: OrderGoodsBean) {
        row.needPrintKitchen = true
        orderBean.goodsList.add(0, row)
    }
}
