/*
 * Ignores its argument and requests the order detail for the model's merchant and order ids,
 * routing the result through the model's NormalCallback into WaiterDetailHandler.
 */
package com.evrivex.order.online.control.model

import com.evrivex.order.online.bean.OnlineOrderDetail

internal class WaiterDetailFetcher(
    private val model: OnlineDetailModel,
    private val block: ((OnlineOrderDetail) -> Unit)?
) : (Any?) -> Unit {
    override fun invoke(it: Any?) {
        // The ids are read from the model at each call, not when the fetcher is built.
        val repository = this.model.repository
        val merchantId = this.model.merchantId
        val orderId = this.model.orderId
        repository.getOrderDetail(merchantId, orderId, this.model.NormalCallback(WaiterDetailHandler(this.model, block)))
    }
}
