/*
 * Splits an order into single-row copies, one per invoked goods row, and appends each copy to the
 * shared output list. Each copy comes from a Gson round trip of the source order, so edits to a
 * copy do not reach the source or earlier copies. When a modified origin row is held, it is passed
 * with the copy to prepareOrderItemInfoRowNum1 along with a KitchenRowPrepender callback. The two
 * print flags are then computed from the copy's final rows.
 */
package com.evrivex.order.printer

import com.evrivex.clientlib.entity.OrderInfoBean.OrderGoodsBean
import com.evrivex.order.app.AppManager
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.bean.order.OrderGoodsBeanExt.modifyOriginOrderedId
import com.evrivex.order.order.viewmodel.function.impl.isRefund

import kotlin.jvm.internal.Ref

class KitchenModifyRowHandler(
    private val orderInfoVo: OrderBean,
    private val modified: Ref.ObjectRef<OrderGoodsBean?>,
    private val printMethod: Int,
    private val meal: OrderGoodsBean,
    private val orderInfoList: MutableList<OrderBean>
) : (OrderGoodsBean) -> Unit {
    override fun invoke(row: OrderGoodsBean) {
        val create = AppManager.gson.toJson(orderInfoVo)
        val copyBasicOrder = AppManager.gson.fromJson(create, OrderBean::class.java)

        // 因为要拆分，所以每次新的row都要重新赋值
        copyBasicOrder.goodsList = mutableListOf(row)

        val originRow = modified.element
        if (originRow != null) {
            // The KitchenRowPrepender callback marks a row for kitchen printing and puts it at
            // index 0, so the copy can list the origin row before the current one.
            PrintKitchenDataMapperManger.prepareOrderItemInfoRowNum1(
                originRow, orderInfoVo, printMethod, 1, KitchenRowPrepender(copyBasicOrder)
            )
        } else if (meal.isRefund() && meal.modifyOriginOrderedId != null) {
            copyBasicOrder.isPrintModifyBackFood = true
        }

        // 排除全退单的订单
        copyBasicOrder.isPrintKitchenHeaderInfo =
            copyBasicOrder.goodsList.all { !(it.needPrintKitchen && it.isRefund()) }

        // True only when no kitchen-printable row is a non-refund; this assignment sets the flag's
        // final value for every branch above.
        copyBasicOrder.isPrintModifyBackFood = copyBasicOrder.goodsList.all { !(it.needPrintKitchen && !it.isRefund()) }

        orderInfoList.add(copyBasicOrder)
    }
}
