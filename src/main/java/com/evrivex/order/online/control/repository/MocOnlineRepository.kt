/*
 * Implements IOnlineRepository as a singleton object with no network access. Three methods
 * (getOrderList, queryCancelReasonList and getOnlineOrderTicketPrintList) call onSuccess with
 * empty data synchronously, before they return. The other six never invoke their callback, so a
 * caller waiting for a result or an error gets neither. Every method returns a new TestObserver as
 * its Disposable; it is subscribed to nothing, so disposing it cancels no work.
 */
package com.evrivex.order.online.control.repository

import com.evrivex.order.online.bean.OnlineOrderDetail
import com.evrivex.order.online.bean.OnlineOrderFilterParamsVO
import com.evrivex.order.online.bean.OrderCancelDetailVO
import com.evrivex.order.online.bean.OrderCancelReason
import com.evrivex.order.online.bean.OrderTicketPrintCommandModel
import com.evrivex.order.online.bean.PrintInfo
import com.evrivex.order.online.bean.online.setting.OnlineSettingInfoVO
import com.evrivex.order.online.control.transfer.http.request.ReqOrderTicketPrintCommandInfo
import com.evrivex.order.online.control.transfer.http.request.ReqPrintLogCreateBody
import com.evrivex.order.online.control.transfer.http.request.ReqPrintSchemeBody
import com.evrivex.order.online.control.transfer.http.request.RequestOrderListBody
import com.evrivex.order.online.control.transfer.http.response.DataCallback
import com.evrivex.order.online.control.transfer.http.response.OrderListPage

import io.reactivex.disposables.Disposable
import io.reactivex.observers.TestObserver

object MocOnlineRepository : IOnlineRepository {

    private const val TAG = "MocRepository"

    /**
     * The OrderListPage is built with its default constructor values and delivered on the caller's
     * thread, so the callback has already run by the time the Disposable comes back.
     */
    override fun getOrderList(requestBody: RequestOrderListBody, callback: DataCallback<OrderListPage>): Disposable {
        val emptyData: OrderListPage = OrderListPage()
        callback.onSuccess(emptyData)
        return TestObserver<Any>()
    }

    /**
     * Returns without touching the callback, so the caller never receives an order detail or an
     * error.
     */
    override fun getOrderDetail(merchantId: String, orderId: String, callback: DataCallback<OnlineOrderDetail>): Disposable {
        return TestObserver<Any>()
    }

    override fun getOrderCancelDetail(orderId: String, callback: DataCallback<OrderCancelDetailVO>): Disposable {
        return TestObserver<Any>()
    }

    override fun getPrintScheme(req: ReqPrintSchemeBody, callback: DataCallback<List<PrintInfo>>): Disposable {
        return TestObserver<Any>()
    }

    override fun getSelectInfo(
        merchantId: Int, needOrderChannelConfig: Boolean, orderChannelType: Int, callback: DataCallback<List<OnlineOrderFilterParamsVO>>
    ): Disposable {
        return TestObserver<Any>()
    }

    override fun getOnlineSettingInfo(merchantId: String, callback: DataCallback<OnlineSettingInfoVO>): Disposable {
        return TestObserver<Any>()
    }

    override fun queryCancelReasonList(merchantId: String, callback: DataCallback<List<OrderCancelReason>>): Disposable {
        // emptyList() is Kotlin's shared read-only empty list, so the callback receives zero
        // reasons and cannot add to that list.
        callback.onSuccess(emptyList())
        return TestObserver<Any>()
    }

    override fun getOnlineOrderTicketPrintList(
        req: ReqOrderTicketPrintCommandInfo, callback: DataCallback<List<OrderTicketPrintCommandModel>>
    ): Disposable {
        // Same pattern as queryCancelReasonList: zero print commands are delivered synchronously
        // before the Disposable is returned.
        callback.onSuccess(emptyList())
        return TestObserver<Any>()
    }

    override fun printLogCreate(req: ReqPrintLogCreateBody, callback: DataCallback<Any>): Disposable {
        return TestObserver<Any>()
    }
}
