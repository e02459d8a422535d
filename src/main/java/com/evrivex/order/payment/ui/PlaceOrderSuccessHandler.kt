/*
 * Runs after dishes are sent for a split order. It toasts how many dishes were sent, routes to the
 * POS payment page with the fragment's arguments, and clears the fragment's sending flag.
 */
package com.evrivex.order.payment.ui

import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.order.R
import com.evrivex.order.ui.AppRouter
import com.evrivex.order.utils.ToastUtil

class PlaceOrderSuccessHandler(
    private val fragment: ZBSSplitOrderByFoodFragment,
    private val orderId: String
) : Function3<List<OrderInfoBean.OrderGoodsBean>, Boolean, Boolean, Unit> {

    override fun invoke(
        goodsList: List<OrderInfoBean.OrderGoodsBean>, isErr: Boolean, isClick: Boolean
    ) {
        //提示已送出的菜品数量
        if (goodsList.isNotEmpty()) {
            val size = goodsList.size
            // Two or more dishes use the plural string and exactly one uses the singular string,
            // for example "✅  3 …"; an empty list shows no toast at all.
            if (size > 1) {
                ToastUtil.showToast(
                    "✅  $size ${fragment.getString(R.string.send_dishes_success)}"
                )
            } else {
                ToastUtil.showToast(
                    "✅  $size ${fragment.getString(R.string.send_dish_success)}"
                )
            }
        }
        //跳转到POS支付页
        AppRouter.toPosPayPageBySplit(orderId, fragment.requireArguments())
        fragment.isSendingOrder.set(false)
    }
}
