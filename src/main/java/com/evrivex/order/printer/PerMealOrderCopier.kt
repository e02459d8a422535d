/*
 * For each received row, deep-copies the held order through a Gson round trip and replaces the
 * copy's goods with only that row. It then sets the copy's modify-back-food print flag and appends
 * the copy to the output list. The source order and earlier copies are left unchanged.
 */
package com.evrivex.order.printer

import com.evrivex.clientlib.entity.OrderInfoBean.OrderGoodsBean
import com.evrivex.order.app.AppManager
import com.evrivex.order.bean.order.OrderBean

class PerMealOrderCopier(
    private val orderInfoVo: OrderBean,
    private val orderInfoList: MutableList<OrderBean>
) : (OrderGoodsBean) -> Unit {
    override fun invoke(row: OrderGoodsBean) {
        val create = AppManager.gson.toJson(orderInfoVo)
        val orderBean = AppManager.gson.fromJson(create, OrderBean::class.java)

        orderBean.goodsList = listOf(row) // 复制出来的订单，餐品只有当前这一行
        orderBean.isPrintModifyBackFood = true
        orderInfoList.add(orderBean)
    }
}
