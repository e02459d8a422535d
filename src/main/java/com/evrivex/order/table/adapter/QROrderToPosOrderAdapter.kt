/*
 * Turns a QR-code online order into a POS table order on the host device and reports each outcome
 * back to the online service. onQrOrderToPos drives the flow: it fetches the online order detail,
 * looks up the POS table, then, by table status, opens the table and orders, adds to the open
 * order, or closes and reopens the table before ordering. Every step is asynchronous and passes
 * its result to the next through a callback, and failure paths report through qrOrderSend instead
 * of continuing. sendOrder puts the online items after the existing ones, saves or places them
 * through TablePresenterImpl, and on success reports the POS order id. notificationRefresh is the
 * only mutable state the class holds.
 */
package com.evrivex.order.table.adapter

import android.text.TextUtils
import android.util.Log
import com.evrivex.clientlib.GsonUtil
import com.evrivex.clientlib.NetCallback
import com.evrivex.clientlib.ResponseProtocol
import com.evrivex.clientlib.entity.DinnerTableEntity
import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.enginelib.business.bean.LockTypeEnum
import com.evrivex.enginelib.entity.OrderItemEntity
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.order.app.AppManager
import com.evrivex.order.base.ActivtyInstance
import com.evrivex.order.base.BaseModel
import com.evrivex.order.base.BasePresenter
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.bean.order.OrderListBean
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.http.RetrofitWrapper
import com.evrivex.order.http.SendToContentServer
import com.evrivex.order.log.LogReportManger
import com.evrivex.order.manager.LockInfoBuilder
import com.evrivex.order.manager.LockManager
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.online.bean.OnlineOrderDetail
import com.evrivex.order.online.control.transfer.http.api.OnlineApiService
import com.evrivex.order.online.control.transfer.http.error.HttpException
import com.evrivex.order.online.control.transfer.http.request.ReqQROrderSendBody
import com.evrivex.order.online.control.transfer.http.response.DataCallback
import com.evrivex.order.online.manager.qroo2pos.converter.Oo2PosOrderBeanConverter
import com.evrivex.order.order.mvp.OrderPresenterImpl
import com.evrivex.order.table.bean.TableBean
import com.evrivex.order.table.event.DelaySendEvent
import com.evrivex.order.table.mvp.TablePresenterImpl
import com.evrivex.order.utils.IpUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.UUID
import kotlin.math.max
import me.yokeyword.eventbusactivityscope.EventBusActivityScope

@Deprecated("已弃用, 请用 Qr2PosOrderManager ")
class QROrderToPosOrderAdapter {

    /**
     * Log tag used by most methods here; getOrderInfoBeanByOrderId and the note log in sendOrder
     * pass their own literal tags instead.
     */
    val TAG = "QROrderToPosOrder"
    /**
     * Optional listener called with backScore only after an order is saved or placed successfully,
     * before the result is reported; when it is null nothing is notified.
     */
    var notificationRefresh: ((backScore: String) -> Unit)? = null

    /**
     * The device counts as host when its inner IP address equals the cached server IP; only the
     * host converts QR orders.
     */
    fun isHost(): Boolean = IpUtil.getInnerIpAddress(true) == CacheModel.getServerIp()

    /**
     * 接收二维码点餐数据
     */
    fun onQrOrderToPos(qrOrderId: String, backScore: String) {
        // Non-host devices return here without logging or reporting anything, so the online
        // service receives no result from them.
        if (!isHost()) return
        LogReportManger.uploadQrCodeOrderLog("QrOrderToPos: Before getQROrderInfo", qrOrderId, null, null)
        //请求二维码点餐数据
        getQROrderInfo(GlobalDataManger.getMerchantId(), qrOrderId, object : DataCallback<OnlineOrderDetail> {
            override fun onSuccess(data: OnlineOrderDetail) {
                // A missing table in the online detail cannot be matched to a POS table, so that
                // case goes straight to a failure report in the else branch.
                if (data.dinnerTableEntity != null) {
                    //查询桌台信息
                    LogReportManger.uploadQrCodeOrderLog(
                        "QrOrderToPos: Before getTableByTableId",
                        qrOrderId, null, data
                    )
                    // The callback runs only when the POS table was found and, if it has an order,
                    // that order is not locked; getTableByTableId reports every other outcome
                    // itself.
                    getTableByTableId(backScore, qrOrderId, data.dinnerTableEntity!!.tableId, callback = { posDinnerTableEntity ->

                        if (TextUtils.isEmpty(posDinnerTableEntity.orderId)) {
                            // An empty POS orderId is only logged here; the status switch below
                            // still runs.
                            LogReportManger.uploadQrCodeOrderLog(
                                "QrOrderToPos: OrderId is empty",
                                qrOrderId, null, data
                            )
                        }
                        when (posDinnerTableEntity.status) {
                            //未开台
                            1 -> {
                                // Status 1 builds a fresh order bean for the table, opens the
                                // table, then sends the online items on the order returned by
                                // openTable, reporting receive status 11 on success.
                                val tableBean = createOrder(posDinnerTableEntity, data)
                                openTable(backScore, qrOrderId, tableBean) {
                                    LogReportManger.uploadQrCodeOrderLog(
                                        "QrOrderToPos: 开台成功", qrOrderId, it.orderId, data
                                    )
                                    // A status that is not 1, 2, 3 or 4 matches no branch, so
                                    // nothing further happens and no result is reported.
                                    sendOrder(backScore, 11, it, data, posDinnerTableEntity, qrOrderId)
                                }
                            }
                            //已开台
                            2, 3 -> {
                                //查询POS已有的线上账单
                                getOrderInfoBeanByOrderId(
                                    backScore, qrOrderId,
                                    posDinnerTableEntity.orderId, callback = {
                                        // 是否锁定
                                        LockManager.isLock(
                                            LockInfoBuilder.buildLockOrderPay(LockTypeEnum.LOCK_QR_ORDER_SEND, it.orderId),
                                            false
                                        ) { lock, msg ->
                                            if (!TextUtils.isEmpty(msg)) {
                                                // A non-empty message from the lock check means the
                                                // check itself could not decide, so the message is
                                                // reported as the failure reason.
                                                LogReportManger.uploadQrCodeOrderLog(
                                                    "QrOrderToPos: Get orderId",
                                                    qrOrderId, it.orderId, null
                                                )
                                                // Reports failure codes 13 and 2 together with the
                                                // POS order id, so the online side can tell which
                                                // bill rejected the order.
                                                qrOrderSend(backScore, ReqQROrderSendBody(qrOrderId, it.orderId, 13, 2, "QRCode: $msg"))
                                            } else if (lock ||
                                                (it.orderInfoBean.paymentStatus != 1 && it.orderInfoBean.paymentStatus != 4)
                                            ) {
                                                // Items are added to an already open bill only when
                                                // it is not locked and its paymentStatus is 1 or 4;
                                                // any other payment status rejects the QR order.
                                                qrOrderSend(backScore, ReqQROrderSendBody(qrOrderId, it.orderId, 13, 2, "QRCode: Table is being paid or not in unpaid status"))
                                            } else {
                                                // Marks the existing bill with originType 2, the
                                                // same origin value that createOrder gives new QR
                                                // bills, before the online items are appended to it.
                                                it.orderInfoBean.originType = 2
                                                // Adding to an open bill reports receive status 12
                                                // on success, whereas the paths that open a new
                                                // table report 11.
                                                sendOrder(backScore, 12, it, data, posDinnerTableEntity = posDinnerTableEntity, qrOrderId = qrOrderId)
                                            }
                                        }
                                    })
                            }
                            // Status 4 loads the table's current bill, closes the table with it,
                            // and then repeats the status-1 steps: create, open and send.
                            4 -> {
                                // The converted online items are appended to the old bill's list
                                // before it is passed to closeTable; sendOrder converts the same
                                // online detail again for the newly opened order.
                                getOrderInfoBeanByOrderId(backScore, qrOrderId, posDinnerTableEntity.orderId) { orderBean ->
                                    orderBean.orderInfoBean.list.addAll(
                                        Oo2PosOrderBeanConverter.getOrderGoodsBeanList(orderBean.orderInfoBean, 0, data)
                                    )
                                    // closeTable takes a list of TableBean, so a single bean pairs
                                    // the POS table with its loaded bill.
                                    val closeTableBean = TableBean()
                                    closeTableBean.dinnerTableEntity = posDinnerTableEntity
                                    closeTableBean.orderBean = orderBean
                                    // 先关台，再重新开台下单
                                    TablePresenterImpl.getInstance().closeTable(
                                        listOf(closeTableBean),
                                        true,
                                        object : BasePresenter.CallBack<Any?> {
                                            // Reopening runs only inside the close callback,
                                            // because the table must be closed before openTable
                                            // can open it again.
                                            override fun onSuccess(result: Any?) {
                                                val tableBean = createOrder(posDinnerTableEntity, data)
                                                openTable(backScore, qrOrderId, tableBean) {
                                                    sendOrder(backScore, 11, it, data, posDinnerTableEntity, qrOrderId)
                                                }
                                            }

                                            // If closing fails, the table is not reopened and the
                                            // failure is reported without a POS order id.
                                            override fun onFail(error: String?) {
                                                Log.e(TAG, error ?: "QROrder: Table closed fail")
                                                qrOrderSend(backScore, ReqQROrderSendBody(qrOrderId, "", 13, 2, "QRCode: Table closed fail"))
                                            }
                                        })
                                }
                            }
                        }
                    })

                } else {
                    // Reached when the online order detail carries no table entity.
                    Log.e(TAG, "QROrder: Table not found fail")
                    LogReportManger.uploadQrCodeOrderLog("QrOrderToPos: Table not found", qrOrderId, null, data)
                    qrOrderSend(backScore, ReqQROrderSendBody(qrOrderId, "", 13, 2, "QRCode: Table not found fail"))
                }
            }

            // Covers both network errors and non-success responses, which getQROrderInfo wraps in
            // HttpException.HttpError.
            override fun onFailed(t: Throwable) {
                Log.e(TAG, t.message ?: "/order/info 接口报错")
                qrOrderSend(backScore, ReqQROrderSendBody(qrOrderId, "", 13, 2, "QRCode: \"/order/info\" is error"))
            }
        })
    }

    /**
     * 获取二维码点餐数据
     */
    private fun getQROrderInfo(shopId: String, orderId: String, callback: DataCallback<OnlineOrderDetail>) {
        // The request runs on the IO scheduler and its result is delivered on the main thread, so
        // the callbacks and the flow they drive run on the UI thread.
        RetrofitWrapper
            .getInstance(AppManager.getApplication())
            .getNetService(OnlineApiService::class.java)
            .getOrderDetail(shopId, orderId)
            .subscribeOn(Schedulers.io())//IO线程加载数据
            .observeOn(AndroidSchedulers.mainThread())//主线程显示数据
            .subscribe(Consumer {
                // A response that is not a success is turned into HttpException.HttpError carrying
                // its code and msg, so the caller handles every failure through onFailed.
                if (it.isSuccess) {
                    callback.onSuccess(it.data)
                } else callback.onFailed(HttpException.HttpError(it.code, it.msg))
            }, Consumer { callback.onFailed(it) })
    }

    /**
     * 上报二维码点餐结果
     */
    private fun qrOrderSend(backScore: String, req: ReqQROrderSendBody, orderBean: OrderBean? = null) {
        // The result report is fire-and-forget: both outcomes are only logged, and nothing retries
        // or notifies the caller.
        val callback = object : DataCallback<String?> {
            override fun onSuccess(data: String?) {
                Log.d(TAG, "QROrder: qrOrderSend success ${req.receiveStatus}")
            }

            override fun onFailed(t: Throwable) {
                Log.e(TAG, t.message ?: "QROrder: qrOrderSend fail ${req.receiveStatus}")
            }
        }
        // Uses the same IO-then-main-thread scheduling as getQROrderInfo.
        RetrofitWrapper
            .getInstance(AppManager.getApplication())
            .getNetService(OnlineApiService::class.java)
            .qrOrderSend(req)
            .subscribeOn(Schedulers.io())//IO线程加载数据
            .observeOn(AndroidSchedulers.mainThread())//主线程显示数据
            .subscribe(Consumer {
                // Success only logs receiveStatus; a failed report is not sent again.
                if (it.isSuccess) {
                    callback.onSuccess(it.data)
                } else callback.onFailed(HttpException.HttpError(it.code, it.msg))
            }, Consumer { callback.onFailed(it) })
    }

    /**
     * 查询桌台信息
     */
    fun getTableByTableId(backScore: String, qrOrderId: String, tableId: String, callback: (DinnerTableEntity) -> Unit) {
        // Request body for the table lookup; its only key is "id", which holds the POS table id.
        val body: MutableMap<String, String> = LinkedHashMap()
        body["id"] = tableId
        // The lookup succeeds only when the response is non-null, its code is 1 and its data is
        // non-null; anything else is reported as "Table not found".
        SendToContentServer.sendData("dinner/query/table/id", body, object : NetCallback<ResponseProtocol<DinnerTableEntity>?> {
            override fun onResult(response: ResponseProtocol<DinnerTableEntity>?) {
                if (response != null && response.code == 1 && response.data != null) {
                    // Only a table that already has an order is checked for the QR-order-send
                    // lock; a table with no orderId goes straight to the callback.
                    if (!TextUtils.isEmpty(response.data.orderId)) {
                        //是否已经锁定
                        LockManager.isLock(
                            LockInfoBuilder.buildLockOrderPay(LockTypeEnum.LOCK_QR_ORDER_SEND, response.data.orderId),
                            false
                        ) { isLock, msg ->
                            if (!TextUtils.isEmpty(msg)) {
                                // A non-empty msg from LockManager takes priority over the lock
                                // flag and is reported as the failure reason.
                                LogReportManger.uploadQrCodeOrderLog(
                                    "QrOrderToPos: Get orderId",
                                    qrOrderId, response.data.orderId, null
                                )
                                qrOrderSend(backScore, ReqQROrderSendBody(qrOrderId, response.data.orderId, 13, 2, "QRCode: $msg"))
                            } else if (isLock) {
                                LogReportManger.uploadQrCodeOrderLog(
                                    "QrOrderToPos: Get orderId",
                                    qrOrderId, response.data.orderId, null
                                )
                                qrOrderSend(backScore, ReqQROrderSendBody(qrOrderId, response.data.orderId, 13, 2, "QRCode: Table is being paid"))
                            } else {
                                callback.invoke(response.data)
                            }
                        }
                    } else callback.invoke(response.data)
                } else qrOrderSend(backScore, ReqQROrderSendBody(qrOrderId, "", 13, 2, "QRCode: Table not found"))
            }

            // Transport failures report the same "Table not found" reason as an empty or
            // unsuccessful response.
            override fun onFail(msg: Throwable?) {
                Log.e(TAG, msg?.message ?: "QRCode: Table not found")
                qrOrderSend(backScore, ReqQROrderSendBody(qrOrderId, "", 13, 2, "QRCode: Table not found"))
            }

            // Nothing is needed on completion, because onResult and onFail already handle every
            // outcome.
            override fun onComplete() {}
        })
    }

    /**
     * 创建账单
     */
    fun createOrder(dinnerTableEntity: DinnerTableEntity?, onlineOrderDetail: OnlineOrderDetail?): TableBean {
        // Builds a blank bill for the online order; orderId starts empty and is left for
        // OrderPresenterImpl.createOrder to fill in.
        val orderInfoBean = OrderInfoBean()
        orderInfoBean.orderId = ""
        orderInfoBean.originType = 2
        orderInfoBean.userId = "sys_online"
        orderInfoBean.username = "Online"
        // Falls back to 1 guest when the online detail or its customerSize is null; the same
        // default is written to the table below.
        orderInfoBean.customerNumber = onlineOrderDetail?.customerSize ?: 1
        val createOrderBean = OrderBean(orderInfoBean)
        // The value returned by createOrder becomes the table bean's orderBean, which openTable
        // then opens the table with.
        val orderId = OrderPresenterImpl.getInstance().createOrder(createOrderBean, null)
        val tableBean = TableBean()
        tableBean.dinnerTableEntity = dinnerTableEntity
        // Writes the guest count onto the POS table entity, because openTable reads
        // tableCustomerNumber from it.
        dinnerTableEntity?.tableCustomerNumber = onlineOrderDetail?.customerSize ?: 1
        tableBean.orderBean = orderId
        return tableBean
    }

    /**
     * 开台
     */
    fun openTable(backScore: String, qrOrderId: String, tableBean: TableBean, callback: (orderBean: OrderBean) -> Unit) {
        // Passes the guest count stored by createOrder, defaulting to 1 if the table entity is
        // null.
        TablePresenterImpl.getInstance().openTable(
            tableBean,
            tableBean.dinnerTableEntity?.tableCustomerNumber ?: 1,
            object : BasePresenter.CallBack<OrderInfoBean?> {
                override fun onSuccess(result: OrderInfoBean?) {
                    // A successful open that returns no bill is still reported as "Table opened
                    // fail", and the callback is not called.
                    if (result != null) {
                        callback.invoke(OrderBean(result))
                    } else qrOrderSend(backScore, ReqQROrderSendBody(qrOrderId, "", 13, 2, "QRCode: Table opened fail"))
                }

                override fun onFail(error: String?) {
                    Log.e(TAG, error ?: "QRCode: Table opened fail")
                    qrOrderSend(backScore, ReqQROrderSendBody(qrOrderId, "", 13, 2, "QRCode: Table opened fail"))
                }
            })
    }

    /**
     * 下单：先保存，再提交线上账单
     *
     * 如果下单失败，需要返回提示
     */
    fun sendOrder(
        backScore: String, receiveStatus: Int, orderBean: OrderBean, onlineOrderDetail: OnlineOrderDetail, posDinnerTableEntity: DinnerTableEntity,
        qrOrderId: String
    ) {
        // newAdd collects the existing items first and then the converted online items, so
        // placeOrSaveOrder receives the whole bill.
        val newAdd: MutableList<OrderListBean> = ArrayList()
        val orderGoodsList: MutableList<OrderInfoBean.OrderGoodsBean> = ArrayList()
        var maxSortPrimary = 0
        for (orderGoods in orderBean.orderInfoBean.list) {
            val orderGoodsBean = OrderListBean()
            orderGoodsBean.orderGoodsBean = orderGoods
            // Existing items whose saveStatus is 1 are also collected into orderGoodsList, which
            // is passed as the print list.
            if (orderGoods.saveStatus == 1) {
                orderGoodsList.add(orderGoods)
            }
            // Finds the highest sortPrimary among existing items, so the new items can be placed
            // after all of them.
            maxSortPrimary = max(maxSortPrimary, orderGoodsBean.orderGoodsBean.sortPrimary)
            newAdd.add(orderGoodsBean)
        }
        // Each new item is 10000 after the previous one: with existing sortPrimary values 30000
        // and 50000, the online items get 60000, 70000 and so on.
        maxSortPrimary += 10000
        // Converts the online order detail into POS goods beans for this bill; every converted
        // item is given the same entry time.
        val orderGoodsBeanList = Oo2PosOrderBeanConverter.getOrderGoodsBeanList(orderBean.orderInfoBean, 0, onlineOrderDetail)
        val currentTime = CommonUtil.createTime()
        for (orderGoodsBean in orderGoodsBeanList) {
            val orderListBean = OrderListBean()
            orderGoodsBean.time = currentTime //set enter time
            // The operator name shows only the last four digits of the phone number, for example
            // "5551234" becomes "QR***1234"; shorter numbers are appended in full.
            if (onlineOrderDetail.mobile?.length ?: 0 >= 4) { //set up person info
                onlineOrderDetail.mobile?.let {
                    setMealSendOperator(
                        orderGoodsBean,
                        "QR" + "***" + it.substring(
                            it.length - 4,
                            it.length
                        )
                    )
                }
            } else {
                setMealSendOperator(orderGoodsBean, "QR" + "***" + onlineOrderDetail.mobile)
            }
            orderListBean.orderGoodsBean = orderGoodsBean
            orderGoodsBean.sortPrimary = maxSortPrimary
            // Every online item gets the same sortSecondary of 1000, so the items are ordered by
            // their sortPrimary steps.
            orderGoodsBean.sortSecondary = 1000
            maxSortPrimary += 10000
            newAdd.add(orderListBean)
        }
        orderBean.orderInfoBean.updateTime = currentTime
        // Joins the bill note and the online note with "; " only when both are non-empty, so "A"
        // and "B" give "A; B", and a single note is used as is.
        val stringBuilder = StringBuilder("")
        if (!TextUtils.isEmpty(orderBean.note)) {
            stringBuilder.append(orderBean.note)
        }
        if (!TextUtils.isEmpty(orderBean.note) && !TextUtils.isEmpty(onlineOrderDetail.note)) {
            stringBuilder.append("; ")
        }
        if (!TextUtils.isEmpty(onlineOrderDetail.note)) stringBuilder.append(onlineOrderDetail.note)
        Log.d("QROrderToPosOrder", stringBuilder.toString())
        // Copies the customer's name, phone, member phone and guest count from the online order
        // onto the POS bill before it is submitted.
        orderBean.orderInfoBean.clientName = onlineOrderDetail.username //user name
        orderBean.orderInfoBean.clientPhoneNum = onlineOrderDetail.mobile//用户手机号
        orderBean.orderInfoBean.memberCardNumber = onlineOrderDetail.bindMemberMobile
        orderBean.orderInfoBean.customerNumber = onlineOrderDetail.customerSize//点餐人数
        posDinnerTableEntity.tableCustomerNumber = onlineOrderDetail.customerSize //点餐人数
        // The table's people count comes from the online table entity, defaulting to 1 when that
        // entity is missing.
        posDinnerTableEntity.peopleNumber = onlineOrderDetail.dinnerTableEntity?.peopleNumber ?: 1
        // 进行保存或者下单
        val trueTableBean = TableBean()
        trueTableBean.dinnerTableEntity = posDinnerTableEntity
        trueTableBean.orderBean = orderBean
        // One random id ties together the log written before sending and the log written after it,
        // and it is also passed to placeOrSaveOrder.
        val itemUUID = UUID.randomUUID().toString()
        LogReportManger.uploadOrderGoodsLog(trueTableBean.orderBean.orderInfoBean, "Qr:before send", itemUUID)
        TablePresenterImpl.getInstance().placeOrSaveOrder(
            itemUUID,                                                 //日志ID
            trueTableBean,                                            //桌台
            newAdd,                                                   //菜品列表
            stringBuilder.toString(),                                 //备注
            false,                                                    //是否加急
            false,                                                    //是否下单打印
            orderGoodsList,                                           //打印菜品列表
            object : BasePresenter.CallBack<OrderBean?> {
                // The refresh callback fires even when data is null, but the event and the success
                // report need the returned bill.
                override fun onSuccess(data: OrderBean?) {
                    LogReportManger.uploadOrderGoodsLog(data?.orderInfoBean, "Qr:after send", itemUUID)
                    notificationRefresh?.invoke(backScore)
                    if (data != null) {
                        val delaySendEvent = DelaySendEvent()
                        delaySendEvent.orderBean = data
                        // Posts the saved bill to the event bus scoped to the current activity, so
                        // that screen can handle the delayed send.
                        EventBusActivityScope.getDefault(ActivtyInstance.getInstance().current()).post(delaySendEvent)
                        //上报 POS 账单 ID
                        qrOrderSend(
                            backScore, ReqQROrderSendBody(onlineOrderDetail.orderId, data.orderId, receiveStatus, 0, ""),
                            data
                        )
                    } else qrOrderSend(
                        backScore, ReqQROrderSendBody(
                            onlineOrderDetail.orderId, "", 13, 2, "QRCode: Table send order fails."
                        )
                    )
                }

                // Presenter failures and thrown errors below both report codes 13 and 2, appending
                // the error text when there is one.
                override fun onFail(error: String?) {
                    qrOrderSend(
                        backScore, ReqQROrderSendBody(
                            onlineOrderDetail.orderId, "", 13, 2, "QRCode: Table send order fails. ${error ?: ""}"
                        )
                    )
                }
            },
            { _, throwable, _ ->
                qrOrderSend(
                    backScore, ReqQROrderSendBody(
                        onlineOrderDetail.orderId, "", 13, 2, "QRCode: Table send order fails. ${throwable.message ?: ""}"
                    )
                )
            },
            qrOrderId
        )
    }

    /**
     * 通过orderId查询账单信息
     */
    fun getOrderInfoBeanByOrderId(backScore: String, qrOrderId: String, orderId: String, callback: (OrderBean) -> Unit) {
        // Loads the bill by parent id; the callback runs only when a non-null bill is returned.
        SendToContentServer.getOrderInfoByParentId(orderId, object : BaseModel.Callback<OrderBean?> {
            override fun onError(msg: String) {
                Log.e("QROrderToPosOrderAdapter", msg)
                qrOrderSend(backScore, ReqQROrderSendBody(qrOrderId, "", 13, 2, "QRCode: Table order query fails"))
            }

            // A null bill is reported with the same failure message as a server error.
            override fun onSuccess(result: OrderBean?) {
                if (result != null) callback(result)
                else qrOrderSend(backScore, ReqQROrderSendBody(qrOrderId, "", 13, 2, "QRCode: Table order query fails"))

            }

            override fun onFailure(code: Int, msg: String) {
                Log.e("QROrderToPosOrderAdapter", msg)
                qrOrderSend(backScore, ReqQROrderSendBody(qrOrderId, "", 13, 2, "QRCode: Table order query fails"))
            }

            // Nothing is needed on completion, because the other three callbacks handle every
            // outcome.
            override fun onComplete() {
            }
        })
    }

    /**
     * Stores the operator name inside the item's extInfo JSON: an empty extInfo starts a new
     * ItemExtInfo, otherwise the existing JSON is parsed, updated and written back, so other
     * fields that ItemExtInfo maps are kept.
     */
    private fun setMealSendOperator(orderGoodsBean: OrderInfoBean.OrderGoodsBean, content: String) {
        var info: OrderItemEntity.ItemExtInfo? = null
        if (TextUtils.isEmpty(orderGoodsBean.extInfo)) {
            info = OrderItemEntity.ItemExtInfo()
        } else info = GsonUtil.fromJson(
            orderGoodsBean.extInfo,
            OrderItemEntity.ItemExtInfo::class.java
        )
        info!!.mealSendOperatorName = content
        orderGoodsBean.extInfo = GsonUtil.jsonToString(info)
    }
}
