/*
 * Singleton model that holds the current list of unfinished online orders as LiveData and
 * refreshes it from the repository. It subscribes to the event bus as soon as it is created.
 * New-order and order-update events both re-run the query with the last time filter, and a new
 * order is first passed to MediaModel.playNewOrderNotify. Results are published with postValue, so
 * observers receive them on the main thread.
 */
package com.evrivex.order.online.control.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.evrivex.order.common.ext.registerEvent
import com.evrivex.order.common.ext.unregisterEvent
import com.evrivex.order.common.inject.OnlineModule
import com.evrivex.order.common.log.LocalLog
import com.evrivex.order.common.util.time.TimeTools
import com.evrivex.order.online.bean.OnlineOrderBean
import com.evrivex.order.online.bean.online.setting.OnlineSettingInfoVO
import com.evrivex.order.online.control.event.EventNewOrder
import com.evrivex.order.online.control.event.EventOrderUpdate
import com.evrivex.order.online.control.repository.IOnlineRepository
import com.evrivex.order.online.control.transfer.http.request.RequestOrderListBody

import kotlin.jvm.JvmStatic

import org.greenrobot.eventbus.Subscribe

object OnlineMainModel : BaseHttpModel() {
    private const val TAG = "OnlineMainModel"

    /**
     * Last filter passed to queryUnFinishOrder; the event handlers reuse it so refreshes keep the
     * same range.
     */
    var typeSearchTime: Int = 0
    private val repository: IOnlineRepository = OnlineModule.getRepository()
    private val _unFinishOrderListData: MutableLiveData<List<OnlineOrderBean>> =
        MutableLiveData()

    @JvmField
    val unFinishOrderListData: LiveData<List<OnlineOrderBean>> = _unFinishOrderListData

    /**
     * Subscription starts on first access of the object and lasts until onCleared unregisters it.
     */
    init {
        registerEvent()
    }

    override fun onCleared() {
        super.onCleared()
        unregisterEvent()
    }

    /**
     * 0 不限制时间
     * 1 查询当天
     */
    @JvmStatic
    fun queryUnFinishOrder(type: Int? = 0) {
        // A null type is stored as 0, matching the default.
        typeSearchTime = type ?: 0
        val body: RequestOrderListBody = RequestOrderListBody(
            orderBy = "estimates_time desc,order_sn desc",
            merchantId = OnlineModule.getMerchantId(),
            orderStatus = "-2",
            startTime = if (type == 1) {
                TimeTools.getTodayTime()
            } else {
                0
            },
            endTime = TimeTools.getNextDayTime()
        )

        repository.getOrderList(body, NormalCallback {
            LocalLog.d(
                TAG,
                "queryUnFinishOrder: size=${it.total} ${it.list.map { order -> order.username }}"
            )
            // postValue lets the callback run on any thread; each result replaces the whole
            // previous list.
            _unFinishOrderListData.postValue(it.list)
        })
    }

    @Subscribe
    fun onNewOrderArrived(event: EventNewOrder) {
        LocalLog.d(TAG, "onNewOrderArrived: eventId=${event.orderId}")
        MediaModel.playNewOrderNotify(event)
        queryUnFinishOrder(typeSearchTime)
    }

    @Subscribe
    fun updateOrderList(event: EventOrderUpdate) {
        LocalLog.d(TAG, "updateOrderList: event=${event.orderId}")
        queryUnFinishOrder(typeSearchTime)
    }

    /**
     * Looks up the setting info for the current merchant and hands it to block when the callback
     * delivers it.
     */
    fun getOnlineSettingInfo(block: (OnlineSettingInfoVO) -> Unit) {
        repository.getOnlineSettingInfo(OnlineModule.getMerchantId(), NormalCallback {
            block(it)
        })
    }
}
