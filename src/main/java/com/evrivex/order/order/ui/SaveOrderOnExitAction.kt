/*
 * With unordered changes, commits the order without paying and on success toasts, refreshes state
 * and pops; otherwise reports the operation to the local server and saves under the original order
 * type before popping.
 */
package com.evrivex.order.order.ui

import android.app.Activity
import com.evrivex.order.R
import com.evrivex.order.common.event.EventToast
import com.evrivex.order.common.ext.postEvent
import com.evrivex.order.event.ProductEvent
import com.evrivex.order.utils.ResourcesUtils
import me.yokeyword.eventbusactivityscope.EventBusActivityScope

/**
 * 退出时保存订单
 */
class SaveOrderOnExitAction(
    private val hasUnOrderedModify: Boolean,
    private val cart: FragmentOrderShoppingCart
): () -> Unit {
    override fun invoke() {
        if (hasUnOrderedModify) {
            // 有未下单的修改时先提交订单
            cart.commitOrder(false, onFailed = execute@{
                // On commit failure nothing else runs, so the screen stays open.
                return@execute
            }, onSuccess = { orderedList, _, _ ->
                if (orderedList.isNotEmpty()) {
                    // For example, 3 committed lines show the check mark, 3 and the plural success
                    // text; 1 line uses the singular text.
                    postEvent(EventToast.ToastString("✅  ${orderedList.size}${
                        if (orderedList.size > 1) {
                            ResourcesUtils.getString(R.string.send_dishes_success)
                        } else {
                            ResourcesUtils.getString(R.string.send_dish_success)
                        }
                    }", true))
                } else {
                    // An empty committed list still shows the singular success text, without a
                    // count.
                    postEvent(EventToast.ToastResource(R.string.send_dish_success))
                }
                cart.cleanAllListFocus()
                cart.saveInfoCenter(cart.orderControlModel.orderBeanData.value!!.orderBean)
                EventBusActivityScope.getDefault(cart._mActivity as Activity)
                    .post(ProductEvent.ProductNeedUpdateEvent)
                cart.popAction()
                cart.clearTableIfNeededOnExit()
            })
        } else {
            cart.abnormalOperateSendData2LocalServer("保存")
            // Popping and clearing the table run only inside the save callback.
            cart.orderControlModel.saveOrder(cart.originalOrderType) execute@{
                postEvent(EventToast.ToastResource(R.string.save_order_success))
                cart.popAction()
                cart.clearTableIfNeededOnExit()
            }
        }
    }
}
