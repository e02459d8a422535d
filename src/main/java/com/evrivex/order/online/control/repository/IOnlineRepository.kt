/*
 * Declares the asynchronous contract for reading online-order data and recording prints. Each
 * method takes its request inputs plus a DataCallback that receives the typed result. Each returns
 * an RxJava Disposable that the caller keeps so the pending work can be cancelled. Implementations
 * decide where results come from: MocOnlineRepository answers some calls with empty data and
 * leaves the others unanswered.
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

interface IOnlineRepository {
    fun getOrderList(requestBody: RequestOrderListBody, callback: DataCallback<OrderListPage>): Disposable
    fun getOrderDetail(merchantId: String, orderId: String, callback: DataCallback<OnlineOrderDetail>): Disposable
    fun getOrderCancelDetail(orderId: String, callback: DataCallback<OrderCancelDetailVO>): Disposable
    fun getPrintScheme(req: ReqPrintSchemeBody, callback: DataCallback<List<PrintInfo>>): Disposable
    /**
     * Unlike getOrderDetail, getOnlineSettingInfo and queryCancelReasonList, this takes merchantId
     * as an Int, so a caller holding the String form must convert it first.
     */
    fun getSelectInfo(
        merchantId: Int, needOrderChannelConfig: Boolean, orderChannelType: Int, callback: DataCallback<List<OnlineOrderFilterParamsVO>>
    ): Disposable

    fun getOnlineSettingInfo(merchantId: String, callback: DataCallback<OnlineSettingInfoVO>): Disposable
    fun queryCancelReasonList(merchantId: String, callback: DataCallback<List<OrderCancelReason>>): Disposable
    fun getOnlineOrderTicketPrintList(req: ReqOrderTicketPrintCommandInfo, callback: DataCallback<List<OrderTicketPrintCommandModel>>): Disposable
    /**
     * The callback is typed Any, so a success carries no typed result beyond the fact that the
     * call completed.
     */
    fun printLogCreate(req: ReqPrintLogCreateBody, callback: DataCallback<Any>): Disposable
}
