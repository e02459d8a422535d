/*
 * Applies a delay time chosen earlier to a delay popup by passing the stored time to updateTime.
 */
package com.evrivex.order.order.ui

import com.evrivex.order.table.dialog.OrderDelaySettingPop

class ShowDelayPopConfirmLambda(private val pop: OrderDelaySettingPop, private val time: Long) : Function0<Unit> {
    override fun invoke() {
        pop.updateTime(time)
    }
}
