/*
 * Shows the same empty-order toast and clears the global paying flag, doing exactly what
 * EmptyOrderBeanRetryToastAction does.
 */
package com.evrivex.order.order.ui

import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.utils.ToastUtil

object EmptyOrderBeanToastAction : Function0<Unit> {
  override fun invoke() {
    ToastUtil.showToast("OrderBean is Empty")
    GlobalDataManger.isEnterPaying = false
  }
}
