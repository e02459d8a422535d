/*
 * After a discount update, posts the returned detail to the model. It then records an
 * abnormal-operation entry describing the change, publishes an order-update event and calls
 * onSuccess, in that order.
 */
package com.evrivex.order.online.control.model

import com.evrivex.enginelib.entity.AbnormalOperationEntity
import com.evrivex.order.common.data.cents2dollar
import com.evrivex.order.common.ext.postEvent
import com.evrivex.order.online.bean.OnlineOrderDetail
import com.evrivex.order.online.control.event.EventOrderUpdate
import com.evrivex.order.online.control.transfer.http.request.ReqUpdateDiscount
import com.evrivex.order.order.util.AbnormalOperateHelper

class DiscountUpdateSuccess(
    private val model: OnlineDetailModel,
    private val onSuccess: () -> Unit,
    private val amountCents: Int,
    private val req: ReqUpdateDiscount,
    private val percentage: String
) : (OnlineOrderDetail) -> Unit {

    override fun invoke(detail: OnlineOrderDetail) {
        // 更新状态
        model._detailData.postValue(detail)

        // 记录异常操作
        AbnormalOperateHelper.saveOnlineOrderAbnormalOperate(
            AbnormalOperationEntity().also {
                it.type = 26
                it.orderId = detail.orderId
                // The amount is received in cents and stored as dollars via cents2dollar.
                it.priceUpdated = cents2dollar(amountCents)
                // The caller's percentage is stored only when the request's orderDiscountType is
                // 2; for any other type the field is set to "-1", e.g. type 1 stores "-1".
                it.discountPercent = if (req.orderDiscountType != 2) "-1" else percentage
            }
        )

        // 触发事件和回调
        postEvent(EventOrderUpdate(model.orderId))
        // The callback runs last, after the detail is posted and the abnormal operation is saved.
        onSuccess()
    }
}
