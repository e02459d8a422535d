/*
 * Wraps each online-order backend call behind IOnlineRepository so that callers get plain
 * callbacks instead of RxJava streams. Every method takes request values, calls the matching
 * OnlineApiService endpoint, runs it on the IO scheduler and delivers the outcome on the Android
 * main thread. A response flagged successful hands its data to DataCallback.onSuccess. A response
 * flagged unsuccessful becomes an HttpException.HttpError built from its code and msg, and a
 * stream error goes to onFailed unchanged. Each method returns the subscription's Disposable, so
 * the caller owns cancelling it.
 */
package com.evrivex.order.online.control.repository

import com.evrivex.order.app.AppManager
import com.evrivex.order.http.RetrofitWrapper
import com.evrivex.order.online.bean.OnlineOrderDetail
import com.evrivex.order.online.bean.OnlineOrderFilterParamsVO
import com.evrivex.order.online.bean.OrderCancelDetailVO
import com.evrivex.order.online.bean.OrderCancelReason
import com.evrivex.order.online.bean.OrderTicketPrintCommandModel
import com.evrivex.order.online.bean.PrintInfo
import com.evrivex.order.online.bean.online.setting.OnlineSettingInfoVO
import com.evrivex.order.online.control.transfer.http.api.OnlineApiService
import com.evrivex.order.online.control.transfer.http.error.HttpException
import com.evrivex.order.online.control.transfer.http.request.ReqOrderTicketPrintCommandInfo
import com.evrivex.order.online.control.transfer.http.request.ReqPrintLogCreateBody
import com.evrivex.order.online.control.transfer.http.request.ReqPrintSchemeBody
import com.evrivex.order.online.control.transfer.http.request.ReqSelectListBody
import com.evrivex.order.online.control.transfer.http.request.RequestOrderListBody
import com.evrivex.order.online.control.transfer.http.response.DataCallback
import com.evrivex.order.online.control.transfer.http.response.OrderListPage
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class OnlineRepository : IOnlineRepository {
    companion object {
        private const val TAG = "OnlineRepository"
    }

    /**
     * Built on first use rather than at construction, from the application object and not from an
     * activity. Every method below shares this one service instance.
     */
    private val apiService by lazy {
        RetrofitWrapper.getInstance(AppManager.getApplication())
            .getNetService(OnlineApiService::class.java)
    }

    /**
     * 订单列表查询</br>
     */
    override fun getOrderList(
        requestBody: RequestOrderListBody,
        callback: DataCallback<OrderListPage>
    ): Disposable {
        // Order matters here: subscribeOn moves the request off the main thread, and observeOn
        // moves both handlers back onto it, so the callback may touch UI. If the returned
        // Disposable is disposed before the response arrives, neither handler runs and the
        // callback is never called.
        return apiService.getOrderList(requestBody)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // The isSuccess flag separates a business failure from a transport failure. A
                    // server reply with isSuccess false still arrives through this first handler,
                    // and only the code and msg are kept. A network or parsing error skips this
                    // handler and reaches the second one below.
                    if (it.isSuccess) {
                        callback.onSuccess(it.data)
                    } else {
                        // Callers can tell the two failure kinds apart by type. Server-side
                        // rejections arrive as HttpException.HttpError, while the second handler
                        // passes connection or conversion throwables through as they are.
                        callback.onFailed(HttpException.HttpError(it.code, it.msg))
                    }
                },
                { callback.onFailed(it) }
            )
    }

    /**
     * 获取订单详情</br>
     */
    override fun getOrderDetail(
        merchantId: String,
        orderId: String,
        callback: DataCallback<OnlineOrderDetail>
    ): Disposable {
        // Both identifiers are forwarded to the endpoint unchanged. Any check on empty values is
        // left to the service or the server.
        return apiService.getOrderDetail(merchantId, orderId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    if (it.isSuccess) {
                        callback.onSuccess(it.data)
                    } else {
                        callback.onFailed(HttpException.HttpError(it.code, it.msg))
                    }
                },
                { callback.onFailed(it) }
            )
    }

    /**
     * 查询订单取消详情</br>
     */
    override fun getOrderCancelDetail(
        orderId: String,
        callback: DataCallback<OrderCancelDetailVO>
    ): Disposable {
        // This one takes only the order id, with no merchant id, unlike getOrderDetail.
        return apiService.getOrderCancelDetail(orderId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    if (it.isSuccess) {
                        callback.onSuccess(it.data)
                    } else {
                        callback.onFailed(HttpException.HttpError(it.code, it.msg))
                    }
                },
                { callback.onFailed(it) }
            )
    }

    /**
     * 查询打印方案</br>
     */
    override fun getPrintScheme(
        req: ReqPrintSchemeBody,
        callback: DataCallback<List<PrintInfo>>
    ): Disposable {
        // The result is delivered as a List of PrintInfo.
        return apiService.getPrintScheme(req)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    if (it.isSuccess) {
                        callback.onSuccess(it.data)
                    } else {
                        callback.onFailed(HttpException.HttpError(it.code, it.msg))
                    }
                },
                { callback.onFailed(it) }
            )
    }

    /**
     * 查询互联网订单筛选信息</br>
     */
    override fun getSelectInfo(
        merchantId: Int,
        needOrderChannelConfig: Boolean,
        orderChannelType: Int,
        callback: DataCallback<List<OnlineOrderFilterParamsVO>>
    ):Disposable {
        // The three arguments are packed into a ReqSelectListBody in the order merchantId,
        // needOrderChannelConfig, orderChannelType. Here merchantId is an Int, while the other
        // methods in this class take it as a String.
        return apiService.getSelectInfo(
            ReqSelectListBody(
                merchantId,
                needOrderChannelConfig,
                orderChannelType
            )
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    if (it.isSuccess) {
                        callback.onSuccess(it.data)
                    } else {
                        callback.onFailed(HttpException.HttpError(it.code, it.msg))
                    }
                },
                { callback.onFailed(it) }
            )
    }

    /**
     * 查询外卖设置</br>
     */
    override fun getOnlineSettingInfo(
        merchantId: String,
        callback: DataCallback<OnlineSettingInfoVO>
    ):Disposable {
        // The named argument binds merchantId to the parameter of that name on getOnlineSetting,
        // whatever that method's parameter order is. The repository method name and the service
        // method name differ.
        return apiService.getOnlineSetting(merchantId = merchantId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    if (it.isSuccess) {
                        callback.onSuccess(it.data)
                    } else {
                        callback.onFailed(HttpException.HttpError(it.code, it.msg))
                    }
                },
                { callback.onFailed(it) }
            )
    }

    /**
     * 获取订单取消原因列表</br>
     */
    override fun queryCancelReasonList(
        merchantId: String,
        callback: DataCallback<List<OrderCancelReason>>
    ):Disposable {
        // Same flow as the methods above, but the result is the list of cancel reasons for one
        // merchant.
        return apiService.queryCancelReasonList(merchantId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    if (it.isSuccess) {
                        callback.onSuccess(it.data)
                    } else {
                        callback.onFailed(HttpException.HttpError(it.code, it.msg))
                    }
                },
                { callback.onFailed(it) }
            )
    }

    /**
     * 互联网订单打印小票</br>
     */
    override fun getOnlineOrderTicketPrintList(
        req: ReqOrderTicketPrintCommandInfo,
        callback: DataCallback<List<OrderTicketPrintCommandModel>>
    ):Disposable {
        // The repository method getOnlineOrderTicketPrintList is backed by the
        // onlineOrderTicketPrint endpoint. The request object is passed through unchanged, and the
        // print command list comes back in the data field.
        return apiService.onlineOrderTicketPrint(req)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    if (it.isSuccess) {
                        callback.onSuccess(it.data)
                    } else {
                        callback.onFailed(HttpException.HttpError(it.code, it.msg))
                    }
                },
                { callback.onFailed(it) }
            )
    }

    /**
     * 打印日志创建</br>
     */
    override fun printLogCreate(
        req: ReqPrintLogCreateBody,
        callback: DataCallback<Any>
    ): Disposable {
        // The callback is typed Any, so whatever the service places in data is forwarded without
        // any conversion. Callers that only need to know the log was created can ignore the value.
        return apiService.printingLogCreate(req)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    if (it.isSuccess) {
                        callback.onSuccess(it.data)
                    } else {
                        callback.onFailed(HttpException.HttpError(it.code, it.msg))
                    }
                },
                { callback.onFailed(it) }
            )
    }

}
