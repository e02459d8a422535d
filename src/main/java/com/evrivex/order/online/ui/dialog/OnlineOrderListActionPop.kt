/*
 * Builds the action list for one online order inside a list popup. It reads the order detail from
 * a model obtained with forceRefresh, and until that detail arrives it falls back to the list
 * row's OnlineOrderBean. Observers on the model's error and detail LiveData are attached after the
 * view is set up and removed in dismiss. Because observeForever has no lifecycle owner, those
 * observers stay registered until dismiss runs. Each detail emission stores the detail and then
 * triggers updateDetailActions.
 */
package com.evrivex.order.online.ui.dialog

import android.app.Activity
import androidx.lifecycle.Observer
import com.evrivex.order.common.log.LocalLog
import com.evrivex.order.online.bean.OnlineOrderBean
import com.evrivex.order.online.bean.OnlineOrderDetail
import com.evrivex.order.online.control.model.OnlineDetailModel
import com.evrivex.order.online.ui.common.OrderActionHolder
import com.evrivex.order.online.ui.common.OrderActionsCreator

/**
 * 外卖订单列表的Action操作列表框
 */
class OnlineOrderListActionPop(activity: Activity, orderBean: OnlineOrderBean) :
    OrderListActionPop(activity, orderBean.orderId) {

    override val TAG = "OnlineOrderListActionPop"
    /**
     * Replaced on every createDetailActions call; other code can read it, but only this class sets
     * it.
     */
    var actionsCreator: OrderActionsCreator? = null
        private set
    private val orderBean: OnlineOrderBean = orderBean
    /**
     * Stays null until the first detail emission, and decides which source createDetailActions
     * reads from.
     */
    private var orderDetail: OnlineOrderDetail? = null

    /**
     * 订单详情的数据Model
     */
    private val orderModel = OnlineDetailModel.getSingleton(orderId = orderBean.orderId, forceRefresh = true)

    override fun doInit() {
        // Both hash codes are logged so each pop can be matched to the model instance created for
        // it with forceRefresh = true.
        LocalLog.d(TAG, ": init ${hashCode()} or orderModel=${orderModel.hashCode()}")
        super.doInit()
    }

    override fun afterInitView() {
        super.afterInitView()
        // Registration happens after the base view setup, and each registration must be paired
        // with the removal in dismiss.
        orderModel.errorState.observeForever(errorObserver)
        orderModel.detailData.observeForever(detailObserver)
    }

    override fun dismiss() {
        super.dismiss()
        orderModel.errorState.removeObserver(errorObserver)
        orderModel.detailData.removeObserver(detailObserver)
    }

    override fun createDetailActions(): List<OrderActionHolder> {
        val detail = orderDetail
        // Before any detail arrives, flags such as payStatus and isDelivery come from the list
        // bean. After an emission, the same arguments come from the detail. extInfo is read from
        // the model's posOrderBean in both branches.
        actionsCreator = if (detail != null) {
            OrderActionsCreator(activity, orderModel,
                detail.payStatus,
                detail.orderStatus,
                detail.isOuterData,
                detail.isSupportRefund(),
                detail.isDelivery,
                orderModel.posOrderBean?.extInfo, countDownPresent = countDownPresent, smsPresent = smsPresent, onlineOrderBean = orderBean
            )
        } else {
            OrderActionsCreator(activity, orderModel,
                orderBean.payStatus,
                orderBean.orderStatus,
                orderBean.isOuterData(),
                orderBean.isSupportRefund(),
                orderBean.isDelivery(),
                orderModel.posOrderBean?.extInfo, countDownPresent = countDownPresent, smsPresent = smsPresent, onlineOrderBean = orderBean
            )
        }
        // Both branches assign a creator, so the empty-list fallback only satisfies the nullable
        // type.
        return actionsCreator?.actionHolders ?: emptyList()
    }

    /**
     * The detail is stored before the refresh so that createDetailActions sees the new data.
     */
    private val detailObserver = Observer<OnlineOrderDetail> {
        this.orderDetail = it
        updateDetailActions()
    }


}
