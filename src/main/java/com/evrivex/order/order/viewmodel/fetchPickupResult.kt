/*
 * Suspends while the view model's repository loads pickup orders from the server into a
 * PickupResult.
 */
package com.evrivex.order.order.viewmodel

import com.evrivex.order.order.bean.PickupOrderBean
import com.evrivex.order.order.bean.PickupResult

private suspend fun fetchPickupResult(model: PickUpManagerViewModel): PickupResult<List<PickupOrderBean>> {
     return model.repository.getOrderDataListFromServer()
}
