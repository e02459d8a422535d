/*
 * Handles the result of sending an order. It toasts how many dishes were sent, clears list focus,
 * saves the info center and posts a product refresh. It then either closes the screen when the
 * order is gone, or goes on to pay or to finish.
 */
package com.evrivex.order.order.ui

import com.evrivex.order.R
import com.evrivex.order.bean.order.OrderListBean
import com.evrivex.order.common.event.EventToast
import com.evrivex.order.common.ext.postEvent
import com.evrivex.order.event.ProductEvent
import com.evrivex.order.presentation.ImageDisplayManager
import com.evrivex.order.utils.ResourcesUtils
import me.yokeyword.eventbusactivityscope.EventBusActivityScope

class SendOrderResultCallback(private val cart: FragmentOrderShoppingCart, private val isPay: Boolean) : Function3<List<OrderListBean>, Boolean, Boolean, Unit> {
  override fun invoke(orderedList: List<OrderListBean>, isOrderNull: Boolean, ignored: Boolean) {
    // Nothing is toasted when no dishes were sent; otherwise the count picks the text, e.g. 1 uses
    // the single-dish string and 3 the plural one.
    if (orderedList.isNotEmpty()) {
    postEvent(
      EventToast.ToastString(
        "✅  " + orderedList.size + if (orderedList.size > 1) ResourcesUtils.getString(R.string.send_dishes_success) else ResourcesUtils.getString(R.string.send_dish_success),
        true
      )
    )
  }

    // 取消所有菜品焦点
    cart.cleanAllListFocus()

    // The !! throws if the live data holds no value at this point.
    cart.saveInfoCenter(cart.orderControlModel.orderBeanData.value!!.orderBean)
    EventBusActivityScope.getDefault(cart._mActivity).post(ProductEvent.ProductNeedUpdateEvent)

    // A null order closes the pay animation, pops the screen and finishes, whatever isPay says.
    if (isOrderNull){
      ImageDisplayManager.closePayAnim()
      cart.popAction()
      return cart.onAfterCommitOrPayOrder()
    }

    if (isPay){
      cart.toPay()
    } else{
      cart.onAfterCommitOrPayOrder()
    }
  }
}
