/*
 * After a split, opens the shopping cart for the given order and replaces the split-order page
 * with it.
 */
package com.evrivex.order.payment.ui

import androidx.appcompat.app.AppCompatActivity
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.ui.AppRouter

/**
 * 返回购物车页面
 */
internal class OpenShoppingCartAfterSplit(
    private val fragment: ZBSSplitOrderFragment
) : (OrderBean) -> Unit {
    override fun invoke(orderBean: OrderBean) {
        // Posting to the root view runs this on the main thread after the current call returns.
        fragment.binding.root.post {
            // Set before startWithPop, so the flag is already true when this page is popped.
            fragment.isCancelSplitScene = true
            val startShoppingCartFragment = AppRouter.toShoppingCart(
                fragment._mActivity as AppCompatActivity,
                null,
                orderBean,
                null
            )
            fragment.startWithPop(startShoppingCartFragment)
        }
    }
}
