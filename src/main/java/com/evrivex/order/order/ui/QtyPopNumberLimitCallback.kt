/*
 * Turns the quantity typed in the order quantity popup into the quantity that may be used.
 * Non-integer input shows a toast asking for a quantity and returns -1. A value below the original
 * is returned unchanged. A value equal to or above the original is capped so that its extra units
 * plus the already-ordered count stay within the product's remaining stock.
 */
package com.evrivex.order.order.ui

import com.evrivex.order.R
import com.evrivex.order.bean.order.OrderListBean
import com.evrivex.order.bean.order.OrderProductBean
import com.evrivex.order.bean.order.OrderProductExt
import com.evrivex.order.bean.order.ProductBean
import com.evrivex.order.order.mvp.OrderPresenterImpl
import com.evrivex.order.product.mvp.ProductPresenterImpl
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.ToastUtil

/**
 * 订单数量弹窗：修改数量时，输入数量值，返回可修改的数量值。
 * 捕获 originNum、listBean、productBean。
 */
internal class QtyPopNumberLimitCallback(
    private val originNum: Int,
    private val listBean: OrderListBean,
    private val productBean: OrderProductBean<out Any?>?
) : Function1<String, Int> {

    override fun invoke(it: String): Int {
        val currentNum = it.toIntOrNull()
        if(currentNum == null){
            ToastUtil.showToast(ResourcesUtils.getString(R.string.please_input_food_num))
            return -1
        }
        return if (currentNum < originNum) {
            currentNum
        } else {
            val sku = OrderProductExt.getSku(listBean)
            val orderedNum =
                OrderPresenterImpl.getInstance().calHasOrderNumber(productBean as ProductBean, sku)
                    .toLong()
            val leftNumber =
                ProductPresenterImpl.getInstance().getProductLeftCount(listBean).toLong()
            // Example: originNum 2, input 10, ordered 3, left 6 gives 10 - 2 + 3 = 11, which
            // exceeds 6, so the result is 6 - 3 + 2 = 5, the largest quantity that keeps extra
            // plus ordered at 6.
            if (currentNum - originNum + orderedNum > leftNumber) {
                (leftNumber - orderedNum + originNum).toInt()
            } else {
                currentNum
            }
        }
    }
}
