/*
 * Only clears the global paying flag; ToPayFirstAction passes it as its first callback.
 */
package com.evrivex.order.order.ui

import com.evrivex.order.golobal.GlobalDataManger

object ResetPayingAction : Function0<Unit> {
  override fun invoke() {
    GlobalDataManger.isEnterPaying = false
  }
}
