/*
 * Rolls the order back after a failed void: goods get their recorded dishType back and the
 * back-user fields are cleared.
 */
package com.evrivex.order.order.viewmodel.function.impl

import com.evrivex.order.bean.order.OrderBean


internal class VoidOrderFailureHandler(
    private val orderBean: OrderBean,
    private val originalGoodsStatusMap: HashMap<String, Int>
) : Function1<@ParameterName("error") Throwable, Unit> {

    override fun invoke(error: Throwable) {
        orderBean.orderInfoBean.apply {
            // 恢复原始状态
            for (goods in list) {
                // Goods whose oPId has no entry in the map keep their current dishType.
                originalGoodsStatusMap[goods.oPId]?.let { status ->
                    goods.dishType = status
                }
            }

            // 退单状态也要退回去
            backUserId = ""
            backUsername = ""
            backNote = ""
        }
    }
}
