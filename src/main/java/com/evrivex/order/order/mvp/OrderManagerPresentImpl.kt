/*
 * Builds order-list queries and refund requests for order management, and reports their results
 * through the nested CallBack interface. Both list queries build a string map with createParamsMap
 * and post it through SendToContentServer.sendData. Each element of the returned list is wrapped
 * in an OrderBean, and the list and its stats go to onLoadDateSuccess; a failure's message goes to
 * onError. isRefresh is passed back unchanged so the caller can match a response to its request.
 * backOrder hands the refund to a new PayPresenterImpl and destroys that presenter once it reports
 * a result.
 */
package com.evrivex.order.order.mvp

import com.evrivex.clientlib.NetCallback
import com.evrivex.clientlib.ResponseProtocol
import com.evrivex.enginelib.business.bean.OrderListTotalBean
import com.evrivex.enginelib.business.bean.enumtype.OrderPaymentStatusEnum
import com.evrivex.enginelib.business.bean.enumtype.OrderStatusEnum
import com.evrivex.order.base.BaseModel
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.bean.order.OrderChannelFilter
import com.evrivex.order.bean.order.OrderStatusFilter
import com.evrivex.order.http.SendToContentServer
import com.evrivex.order.order.bean.OrderListStatsData
import com.evrivex.order.payment.mvp.PayPresenterImpl

class OrderManagerPresentImpl {
    companion object {
        /**
         * One shared instance is created on first access. The class has no fields, so sharing it
         * carries no state between calls.
         */
        val instance by lazy { OrderManagerPresentImpl() }
    }

    /**
     * Looks the order up by orderInfoBean.parentId, and the server result goes straight to the
     * caller's callback.
     */
    fun getOrderInfoByParentId(orderBean: OrderBean, callback: BaseModel.Callback<OrderBean>){
        SendToContentServer.getOrderInfoByParentId(orderBean.orderInfoBean.parentId, callback)
    }
    fun getOrderInfoByParentId(orderId: String, callback: BaseModel.Callback<OrderBean>){
        SendToContentServer.getOrderInfoByParentId(orderId, callback)
    }

    /**
     * This overload always sends "0" as isSearchTable. Unlike the other overload, it gives
     * splitType a default of "".
     */
    fun queryOrderByTime(
        start: Long,
        end: Long = 0,
        userId: Long = 0,
        channelType: Long = 0,
        type: OrderChannelFilter = OrderChannelFilter.All,
        status: OrderStatusFilter = OrderStatusFilter.ALL,
        phone: String,
        searchOrderOrWaiter: String,
        sortType: String,
        sortCols: String,
        isRefresh: Boolean = true,
        splitType: String = "",
        callback: CallBack
    ) {
        queryOrderByTime(start, end, userId, channelType, type, status, phone,searchOrderOrWaiter, sortType, sortCols, isRefresh,"0", splitType, callback);
    }
    fun queryOrderByTime(
        start: Long,
        end: Long = 0,
        userId: Long = 0,
        channelType: Long = 0,
        type: OrderChannelFilter = OrderChannelFilter.All,
        status: OrderStatusFilter = OrderStatusFilter.ALL,
        phone: String,
        searchOrderOrWaiter: String,
        sortType: String,
        sortCols: String,
        isRefresh: Boolean = true,
        isSearchTable:String="0",
        splitType: String,
        callback: CallBack
    ) {
        // Both values start at NO_DEFINE and only the listed filters change them, so ALL sends
        // NO_DEFINE's codes for both keys. For example, WAIT becomes UNCOMPLETED with UNPAID, and
        // DISCHARGE becomes COMPLETED with FULL_REFUND. CANCEL sets only the order status and
        // leaves the payment status at NO_DEFINE.
        var orderStatusEnum = OrderStatusEnum.NO_DEFINE
        var orderPaymentStatusEnum = OrderPaymentStatusEnum.NO_DEFINE
        when (status) {
            OrderStatusFilter.WAIT -> {
                orderStatusEnum = OrderStatusEnum.UNCOMPLETED
                orderPaymentStatusEnum = OrderPaymentStatusEnum.UNPAID
            }
            OrderStatusFilter.SUCCESS -> {
                orderStatusEnum = OrderStatusEnum.COMPLETED
                orderPaymentStatusEnum = OrderPaymentStatusEnum.FULL_PAID
            }
            OrderStatusFilter.PAYING_PART -> {
                orderStatusEnum = OrderStatusEnum.UNCOMPLETED
                orderPaymentStatusEnum = OrderPaymentStatusEnum.PARTIAL_PAID
            }
            OrderStatusFilter.DISCHARGEING_PART -> {
                orderStatusEnum = OrderStatusEnum.UNCOMPLETED
                orderPaymentStatusEnum = OrderPaymentStatusEnum.PARTIAL_REFUND
            }
            OrderStatusFilter.DISCHARGE -> {
                orderStatusEnum = OrderStatusEnum.COMPLETED
                orderPaymentStatusEnum = OrderPaymentStatusEnum.FULL_REFUND
            }
            OrderStatusFilter.CANCEL -> {
                orderStatusEnum = OrderStatusEnum.CANCELED
            }
            else -> {
            }
        }
        val map = createParamsMap(start, end, userId, channelType, type, phone,searchOrderOrWaiter,isSearchTable, sortType, sortCols, splitType)
        // These two keys are added only for this endpoint, each as its enum's numeric status
        // turned into text.
        map["status"]=orderStatusEnum.status.toString()
        map["pay_status"]=orderPaymentStatusEnum.status.toString()
        (SendToContentServer.sendData("order/query/with/stats", map,object :
            NetCallback<ResponseProtocol<OrderListStatsData>> {
            // Runs for every response, including one with null data. In that case an empty list
            // and null stats go to onLoadDateSuccess, not to onError. The elements are converted
            // in server order.
            override fun onResult(data:ResponseProtocol<OrderListStatsData>) {
                val beans = java.util.ArrayList<OrderBean>()
                if (data.data!= null) {
                    val pageBeed = data.data
                    if (pageBeed.list != null) {
                        for (bean in pageBeed.list!!) {
                            beans.add(OrderBean(bean))
                        }
                    }
                }
                callback.onLoadDateSuccess(isRefresh, beans, data.data?.stats);
            }

            // A null exception message is reported as an empty string; onComplete does nothing.
            override fun onFail(e: Throwable) {
                callback.onError(isRefresh, e.message ?:"")
            }

            override fun onComplete() {
            }

        }));
    }
    /**
     * Follows the same flow as queryOrderByTime, but posts to the stats2 path. It sends the
     * filter's own state number as query_state instead of mapping it to status and pay_status.
     * This method has no overload, so splitType must always be given.
     */
    fun queryOrdersInOrderManagePage(
        start: Long,
        end: Long = 0,
        userId: Long = 0,
        channelType: Long = 0,
        type: OrderChannelFilter = OrderChannelFilter.All,
        status: OrderStatusFilter = OrderStatusFilter.ALL,
        phone: String,
        searchOrderOrWaiter: String,
        sortType: String,
        sortCols: String,
        isRefresh: Boolean = true,
        isSearchTable:String="0",
        splitType: String,
        callback: CallBack
    ) {
        val map = createParamsMap(start, end, userId, channelType, type, phone,searchOrderOrWaiter,isSearchTable, sortType, sortCols, splitType)
        map["query_state"]=status.state.toString()
        (SendToContentServer.sendData("order/query/with/stats2", map,object :
            NetCallback<ResponseProtocol<OrderListStatsData>> {
            override fun onResult(data:ResponseProtocol<OrderListStatsData>) {
                val beans = java.util.ArrayList<OrderBean>()
                if (data.data!= null) {
                    val pageBeed = data.data
                    if (pageBeed.list != null) {
                        for (bean in pageBeed.list!!) {
                            beans.add(OrderBean(bean))
                        }
                    }
                }
                callback.onLoadDateSuccess(isRefresh, beans, data.data?.stats);
            }

            override fun onFail(e: Throwable) {
                callback.onError(isRefresh, e.message ?:"")
            }

            override fun onComplete() {
            }

        }));
    }
    /**
     * Builds a new map on each call, so callers can add their own keys. Every field is always sent
     * as text: zero ids and times go as "0", and empty phone or search strings go as empty values
     * rather than being left out. The channel filter is sent as its type number.
     */
    private fun createParamsMap(
        start: Long,
        end: Long,
        userId: Long,
        channelType: Long,
        type: OrderChannelFilter,
        phone: String,
        searchOrderOrWaiter: String,
        isSearchTable:String,
        sortType: String,
        sortCols: String,
        splitType: String
    ):HashMap<String, String> = HashMap<String, String>().apply {
        put("start_time",start.toString())
        put("end_time",end.toString())
        put("user_id",userId.toString())
        put("channel_type",channelType.toString())
        put("type",type.type.toString())
        put("phone",phone)
        put("search",searchOrderOrWaiter)
        put("search_by_table",isSearchTable)
        put("sort_type",sortType)
        put("sort_cols",sortCols)
        put("split_type",splitType)
    }
    /**
     * Each refund gets its own PayPresenterImpl, and its result callback is registered before
     * refund is called. On success the presenter is destroyed before the caller is notified, and
     * on failure after. Because callback may be null, a result can be dropped, but the presenter
     * is still destroyed.
     */
    fun backOrder(orderBean: OrderBean, money: Float, callback: CallBack?) {
        val payPresenter = PayPresenterImpl();
        payPresenter.setResultCallback(object : PayPresenterImpl.PayResultCallback {
            override fun onPaySuccess(response: OrderBean) {
                payPresenter.onDestroy()
                callback?.onUpdateSuccess(response)
            }

            override fun onPayFail(response: String?) {
                // Refund failures report isRefresh as false, and a null message becomes an empty
                // string.
                callback?.onError(false, response ?: "")
                payPresenter.onDestroy()
            }
        })
        // The order's oid is passed alongside the bean itself and the refund amount.
        payPresenter.refund(orderBean, orderBean.oid, money);

    }

    /**
     * Only backOrder calls onUpdateSuccess, and only the list queries call onLoadDateSuccess.
     * onError is called by both, with isRefresh set to false for refunds.
     */
    interface CallBack {
        fun onUpdateSuccess(orderBean: OrderBean)
        fun onLoadDateSuccess(isRefresh: Boolean, list: List<OrderBean>, stats: OrderListTotalBean?)
        fun onError(isRefresh: Boolean, msg: String)
    }
}
