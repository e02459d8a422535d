/*
 * Shows an empty-order toast and clears the global paying flag; OpenPosPayPageAction calls it when
 * no order is held.
 */
package com.evrivex.order.order.ui

import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.utils.ToastUtil

object EmptyOrderBeanRetryToastAction : Function0<Unit> {
  override fun invoke() {
    ToastUtil.showToast("OrderBean is Empty")
    GlobalDataManger.isEnterPaying = false
  }
}
