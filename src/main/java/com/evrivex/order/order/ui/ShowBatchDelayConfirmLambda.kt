/*
 * Confirms a batch delay setting by calling confirmUpdateTime on the given batch delay popup.
 */
package com.evrivex.order.order.ui

import com.evrivex.order.table.dialog.OrderBatchDelaySettingPop

private class ShowBatchDelayConfirmLambda(private val pop: OrderBatchDelaySettingPop) : Function0<Unit> {
    override fun invoke() {
        pop.confirmUpdateTime()
    }
}
