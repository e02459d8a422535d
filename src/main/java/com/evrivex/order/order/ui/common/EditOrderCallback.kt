/*
 * Forwards a loaded order to the edit handler along with the creator's current split, hiding the
 * loading indicator first; error and failure replies toast their message.
 */
package com.evrivex.order.order.ui.common

import com.evrivex.clientlib.entity.OrderSplitCustomerEntity
import com.evrivex.order.base.BaseModel
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.common.event.hideNormalLoading
import com.evrivex.order.utils.ToastUtil

class EditOrderCallback(
    private val doEditOrder: (OrderBean, OrderSplitCustomerEntity?) -> Unit,
    private val creator: PosOrderActionsCreator
) : BaseModel.Callback<OrderBean> {

    override fun onSuccess(data: OrderBean) {
        hideNormalLoading()
        // The split is read from the creator when the reply arrives, not when the callback was
        // built.
        doEditOrder(data, creator.orderSplit)
    }

    override fun onError(msg: String) {
        hideNormalLoading()
        ToastUtil.showToast(msg)
    }

    override fun onFailure(code: Int, msg: String) {
        hideNormalLoading()
        ToastUtil.showToast(msg)
    }

    override fun onComplete() {
        hideNormalLoading()
    }
}
