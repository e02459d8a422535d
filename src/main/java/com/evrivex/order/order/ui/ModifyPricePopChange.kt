/*
 * Change handler for the price edit popup: returns true when the entry numerically equals the
 * current price; otherwise it asks the cart to apply the new price and returns false.
 */
package com.evrivex.order.order.ui

import com.evrivex.order.bean.order.OrderListBean
import com.evrivex.order.table.dialog.FoodAmountPop
import java.math.BigDecimal

class ModifyPricePopChange(
    private val price: String,
    private val cart: FragmentOrderShoppingCart,
    private val orderListBean: OrderListBean,
    private val foodAmountPop: FoodAmountPop
) : (String) -> Boolean {
    override fun invoke(change: String): Boolean {
        // compareTo ignores scale, so "5.0" matches "5". An unparsable entry never matches, and an
        // unparsable current price counts as zero.
        if (change.toBigDecimalOrNull()?.compareTo(price.toBigDecimalOrNull() ?: BigDecimal.ZERO) == 0) {
            return true
        }
        cart.onChangPrice(
            orderListBean,
            null, null, change
        ) { foodAmountPop.dismiss() }
        return false
    }
}
