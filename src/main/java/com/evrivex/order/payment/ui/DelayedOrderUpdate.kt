/*
 * Waits 100 ms, then pushes the wrapper's current order bean into the fragment's payment use case
 * and refreshes the view from it.
 */
package com.evrivex.order.payment.ui

import com.evrivex.order.order.state.OrderBeanWrapper
import kotlinx.coroutines.delay

class DelayedOrderUpdate(
    private val fragment: OptimizedPayFragment,
    private val wrapper: OrderBeanWrapper
) {

    suspend fun invoke() {
        delay(100)

        fragment.paymentInfoUseCase.setOrderBean(wrapper.orderBean)
        fragment.updateViewAfterOrderChange(wrapper.orderBean)
    }
}
