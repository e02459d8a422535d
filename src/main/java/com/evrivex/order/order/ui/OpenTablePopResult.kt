/*
 * Result callback for the open-table popup. It toasts any filtered meal types, refreshes tip info
 * for the id when asked, copies the popup model's ready time into the cart's order and shows it,
 * then posts an order type change event on the activity-scoped bus.
 */
package com.evrivex.order.order.ui

import android.app.Activity
import android.text.TextUtils
import com.evrivex.order.R
import com.evrivex.order.common.event.EventToast
import com.evrivex.order.common.ext.postEvent
import com.evrivex.order.event.OrderTypeChangeEvent
import com.evrivex.order.table.dialog.OpenTablePop
import com.evrivex.order.utils.ResourcesUtils
import me.yokeyword.eventbusactivityscope.EventBusActivityScope

class OpenTablePopResult(
    private val cart: FragmentOrderShoppingCart,
    private val model: OpenTablePop.TableOpenModel
) : (Boolean, Int, String?) -> Unit {
    override fun invoke(refreshMeal: Boolean, id: Int, mealType: String?) {
        //订单过滤套餐时提示
        if (!TextUtils.isEmpty(mealType)) {
            postEvent(
                EventToast.ToastString(
                    ResourcesUtils.getString(R.string.clone_order_filter_meals) + ": " + mealType
                )
            )
        }
        if (refreshMeal) {
            cart.dealGTipInfo(id)
        }
        // Copied before showReadyTimeInfo, so the display shows the popup's value.
        cart.orderBean.extInfo.readyTime = model.readyTime
        cart.showReadyTimeInfo()
        EventBusActivityScope.getDefault(cart._mActivity as Activity)
            .post(OrderTypeChangeEvent())
    }
}
