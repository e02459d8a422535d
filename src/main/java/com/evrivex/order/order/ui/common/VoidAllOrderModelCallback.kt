/*
 * Receives a freshly loaded order and, if it is still UNCOMPLETED, starts voiding it. With no
 * split, the whole order is voided through OrderPresenterImpl; with a split, only that split is
 * voided through OrderSettingHelper. The outcome and every error path end in the
 * VoidAllOrderPresenterCallback passed in as callBack.
 */
package com.evrivex.order.order.ui.common

import com.evrivex.clientlib.entity.OrderSplitCustomerEntity
import com.evrivex.enginelib.business.bean.enumtype.OrderStatusEnum
import com.evrivex.order.R
import com.evrivex.order.base.BaseModel
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.order.mvp.OrderPresenterImpl
import com.evrivex.order.order.util.OrderSettingHelper
import com.evrivex.order.utils.MainThreadExecutor
import com.evrivex.order.utils.ResourcesUtils

internal class VoidAllOrderModelCallback(
    private val orderSplit: OrderSplitCustomerEntity?,
    private val callBack: VoidAllOrderPresenterCallback,
    private val creator: PosOrderActionsCreator,
    private val why: String?
) : BaseModel.Callback<OrderBean> {
    override fun onSuccess(data: OrderBean) {
        // The status check runs on the main thread. Any status other than UNCOMPLETED is rejected
        // with the void_form_order_updated message before a void request is sent.
        MainThreadExecutor.runOnMainThread {
            if (orderSplit == null) {
                if (data.orderStatus != OrderStatusEnum.UNCOMPLETED) {
                    callBack.onFail(ResourcesUtils.getString(R.string.void_form_order_updated))
                    return@runOnMainThread
                } else
                    OrderPresenterImpl.getInstance().voidAllOrder(
                        creator.order,
                        why,
                        callBack
                    )
            } else {
                // focusCustomer is called before the status is read, so the check sees the order
                // as it is after that call.
                data.focusCustomer(orderSplit)
                if (data.orderStatus != OrderStatusEnum.UNCOMPLETED) {
                    callBack.onFail(ResourcesUtils.getString(R.string.void_form_order_updated))
                    return@runOnMainThread
                }
                // A null reason is sent as an empty string here, while the whole-order path passes
                // why unchanged.
                OrderSettingHelper.voidOrder(
                    creator.order.orderInfoBean, orderSplit, why ?: "", callBack
                )
            }
        }
    }

    /**
     * Errors go to callBack.onFail on the current thread. VoidAllOrderPresenterCallback.onFail
     * then posts its UI work to the main thread itself.
     */
    override fun onError(msg: String) {
        callBack.onFail(msg)
    }

    override fun onFailure(code: Int, msg: String) {
        callBack.onFail(msg)
    }

    /**
     * Nothing happens on completion; the outcome is reported only through onSuccess or the two
     * error callbacks.
     */
    override fun onComplete() {

    }


}
