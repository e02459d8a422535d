/*
 * Decides whether the quantity typed in the order quantity popup may go up by one. Below the
 * original quantity it always may. Otherwise, the units above the original plus the
 * already-ordered count must not exceed the product's remaining stock.
 */
package com.evrivex.order.order.ui

import com.evrivex.order.bean.order.OrderListBean
import com.evrivex.order.bean.order.OrderProductBean
import com.evrivex.order.bean.order.OrderProductExt
import com.evrivex.order.bean.order.ProductBean
import com.evrivex.order.order.mvp.OrderPresenterImpl
import com.evrivex.order.product.mvp.ProductPresenterImpl

/**
 * 订单数量弹窗：修改数量时，是否可以增加。
 * 捕获 originNum、listBean、productBean。
 */
internal class QtyPopCanIncreaseCallback(
    private val originNum: Int,
    private val listBean: OrderListBean,
    private val productBean: OrderProductBean<out Any?>?
) : Function1<String, Boolean> {

    override fun invoke(it: String): Boolean {
        // Empty or non-numeric input counts as 0, so the check is made for a quantity of 1.
        val currentNum = it.toIntOrNull() ?: 0
        val plusOne = currentNum + 1
        return if (plusOne < originNum) {
            true
        } else {
            val sku = OrderProductExt.getSku(listBean)
            val orderedNum =
                OrderPresenterImpl.getInstance().calHasOrderNumber(productBean as ProductBean, sku)
                    .toLong()
            val leftNum =
                ProductPresenterImpl.getInstance().getProductLeftCount(listBean).toLong()
            // Example: originNum 2, input 4, ordered 3, left 6 gives plusOne 5 and 5 - 2 + 3 = 6,
            // which is within 6, so the increase is allowed.
            plusOne - originNum + orderedNum <= leftNum
        }
    }
}
