/*
 * Clamps a newly entered total weight for a cart line so that any increase fits the live stock
 * left after counting what is already ordered. A weight equal to or below the current total passes
 * through unchanged.
 */
package com.evrivex.order.order.ui

import com.evrivex.order.bean.order.OrderListBean
import com.evrivex.order.bean.order.OrderProductBean
import com.evrivex.order.bean.order.OrderProductExt
import com.evrivex.order.bean.order.ProductBean
import com.evrivex.order.order.mvp.OrderPresenterImpl
import com.evrivex.order.product.mvp.ProductPresenterImpl
import java.math.BigDecimal

class GoodsWeightPopClamp(
    private val listBean: OrderListBean,
    private val productBean: OrderProductBean<*>?
) : (BigDecimal) -> BigDecimal {

    override fun invoke(number: BigDecimal): BigDecimal {
        //当前商品总重量
        val weight = listBean.orderGoodsBean.goodsWeight
        // A missing or unparsable current weight counts as zero, so the whole entry is checked as
        // added weight.
        val weightBigDecimal = weight?.toBigDecimalOrNull() ?: BigDecimal.ZERO
        //修改重量后商品总重量大于之前商品总重量，判断是否录入已下单的商品或实时库存小于和商品总重量差值
        if (number >= weightBigDecimal) {
            val orderSku = OrderProductExt.getSku(listBean)
            val hasOrder =
                OrderPresenterImpl.getInstance().calHasOrderNumber(
                    productBean as ProductBean,
                    orderSku
                )
            val leftCount =
                ProductPresenterImpl.getInstance().getProductLeftCount(listBean)
            // Added weight plus already ordered quantity must not exceed the stock left. Example:
            // current 2, ordered 3, left 4, entry 5 gives 3 + 3 = 6 > 4.
            if (number.subtract(weightBigDecimal).add(hasOrder) > leftCount) {
                //可以录入的商品=实时库存-已下单商品+之前总重量
                return (leftCount.subtract(hasOrder)).add(weightBigDecimal)
            }
        }
        return number
    }
}
