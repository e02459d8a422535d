/*
 * Loads and holds the state of one online order's detail screen and sends the staff's changes to
 * it back to the server. getSingleton hands out one shared instance per order ID, and building an
 * instance at once starts three fetches: the online detail, the refund reasons and the linked POS
 * order. Results arrive through callbacks and are posted into LiveData fields that the screen
 * observes. Most edit methods send one request through launchHttp and leave the follow-up to a
 * handler object. Refund methods wrap the loaded detail in a RefundFunctionImpl that re-queries
 * the detail when it finishes. Payment methods either submit a payment record or pass
 * PaymentVoidHelper a lookup and a void function and then act on the result it reports.
 */
package com.evrivex.order.online.control.model

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.evrivex.clientlib.GsonUtil
import com.evrivex.clientlib.NetCallback
import com.evrivex.clientlib.ResponseProtocol
import com.evrivex.enginelib.business.bean.UpdateOrderPickupStatusResult
import com.evrivex.enginelib.business.bean.enumtype.OrderExtPickupStatus
import com.evrivex.enginelib.business.bean.enumtype.PayMethodEnum
import com.evrivex.enginelib.entity.AbnormalOperationEntity
import com.evrivex.loglib.LogReport
import com.evrivex.loglib.data.LogModuleEnum
import com.evrivex.order.R
import com.evrivex.order.app.AppManager
import com.evrivex.order.base.BaseModel
import com.evrivex.order.bean.MerchantMemberBean
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.common.data.cents2dollar
import com.evrivex.order.common.data.dollar2cents
import com.evrivex.order.common.ext.postEvent
import com.evrivex.order.common.inject.OnlineModule
import com.evrivex.order.common.log.LocalLog
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.http.SendToContentServer
import com.evrivex.order.http.callback.HttpStateCallback
import com.evrivex.order.http.callback.normalDeal
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.online.bean.OlOrderRefundReason
import com.evrivex.order.online.bean.OnlineOrderDetail
import com.evrivex.order.online.bean.OrderCancelDetailVO
import com.evrivex.order.online.bean.OrderCancelReason
import com.evrivex.order.online.bean.OrderPaymentRecord
import com.evrivex.order.online.bean.OrderRefundVO
import com.evrivex.order.online.bean.VoidByTransIdReq
import com.evrivex.order.online.control.event.EventOrderPaid
import com.evrivex.order.online.control.event.EventOrderUpdate
import com.evrivex.order.online.control.repository.IOnlineRepository
import com.evrivex.order.online.control.transfer.http.request.ReqChangeWaiterBody
import com.evrivex.order.online.control.transfer.http.request.ReqOrderStatusBody
import com.evrivex.order.online.control.transfer.http.request.ReqRefundReason
import com.evrivex.order.online.control.transfer.http.request.ReqUpdateCouponDeduction
import com.evrivex.order.online.control.transfer.http.request.ReqUpdateCustomerInfo
import com.evrivex.order.online.control.transfer.http.request.ReqUpdateDiscount
import com.evrivex.order.online.control.transfer.http.request.ReqUpdatePointDeduction
import com.evrivex.order.online.control.transfer.http.request.ReqUpdateTip
import com.evrivex.order.online.control.transfer.http.response.DataCallback
import com.evrivex.order.online.control.transfer.http.response.OrderStatusResponse
import com.evrivex.order.online.control.transfer.http.response.deal
import com.evrivex.order.online.state.OnlineOrderStatus
import com.evrivex.order.online.state.OnlineRefundType
import com.evrivex.order.order.util.AbnormalOperateHelper
import com.evrivex.order.utils.MainThreadExecutor
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.ToastUtil
import com.evrivex.order.utils.payment.PaymentConsistencyResult
import com.evrivex.order.utils.payment.PaymentConsistencyResultCallback
import com.evrivex.order.utils.payment.PaymentRecordInfo
import com.evrivex.order.utils.payment.PaymentVoidHelper
import com.evrivex.order.utils.payment.VoidResultCallback

import io.reactivex.schedulers.Schedulers

import kotlin.jvm.JvmStatic

/**
 * Online订单详情页面数据和网络处理层
 */
class OnlineDetailModel private constructor(
    val orderId: String,
    internal val merchantId: String = OnlineModule.getMerchantId()
) : BaseHttpModel(), IPrintTicketFunction by PrintFunctionImpl(orderId, merchantId) {

    companion object {
        private const val TAG = "OnlineModel"

        /**
         * Null until the first getSingleton call; afterwards it is whichever order was requested
         * last.
         */
        private var detailModel: OnlineDetailModel? = null

        /**
         * With forceRefresh, any old instance is destroyed and a new one is always built.
         * Otherwise the cached one is reused only if its detail has loaded and its orderId
         * matches. Example: with "A" cached and loaded, getSingleton("A") returns it, and
         * getSingleton("B") destroys it and builds "B". If A's detail is still null,
         * getSingleton("A") builds a fresh "A", and destroy() is not called on the old one.
         */
        @Synchronized
        @JvmStatic
        fun getSingleton(orderId: String, forceRefresh: Boolean = false): OnlineDetailModel {
            if (forceRefresh) {
                detailModel?.destroy()
                detailModel = OnlineDetailModel(orderId)
                return detailModel!!
            }
            if (detailModel == null || detailModel!!.detailData.value == null) {
                detailModel = OnlineDetailModel(orderId)
            } else if (detailModel!!.orderId != orderId) {
                detailModel!!.destroy()
                detailModel = OnlineDetailModel(orderId)
            }
            return detailModel!!
        }
    }

    /**
     * Used for the detail and cancel-detail fetches; the other requests go through apiService
     * inside launchHttp.
     */
    internal val repository: IOnlineRepository = OnlineModule.getRepository()
    /**
     * The POS-side order found through this online order's ID as parent ID. It stays null until
     * queryPosOrderDetail succeeds, and the pickup methods stop early while it is null.
     */
    var posOrderBean: OrderBean? = null
        private set

    //订单详情数据
    internal val _detailData: MutableLiveData<OnlineOrderDetail> = MutableLiveData()
    /**
     * Read-only view for observers; only this model and its handlers write through _detailData.
     */
    val detailData: LiveData<OnlineOrderDetail> = _detailData

    //订单撤销详情信息
    private val _cancelDetailData = MutableLiveData<OrderCancelDetailVO>()
    /**
     * Filled only for cancelled orders, by queryCancelDetail.
     */
    val cancelDetailData: LiveData<OrderCancelDetailVO> = _cancelDetailData

    //退款原因
    internal val _refundReasonList = MutableLiveData<List<OlOrderRefundReason>>().apply { value = emptyList() }
    /**
     * Starts as an empty list, so observers never get null before the fetch returns.
     */
    val refundReasonList: LiveData<List<OlOrderRefundReason>> = _refundReasonList

    //撤销原因
    internal val _cancelReasonList = MutableLiveData<List<OrderCancelReason>>().apply { value = emptyList() }
    /**
     * Stays an empty list until queryCancelReasonList is called, because init does not request it.
     */
    val cancelReasonList: LiveData<List<OrderCancelReason>> = _cancelReasonList


    //按照事务ID缓存签名图像
    var signBitmapCache = HashMap<String, Bitmap?>()

    /**
     * All three requests start in the constructor, so each new instance from getSingleton causes
     * network traffic, and the order in which they complete is not fixed.
     */
    init {
        queryOrderDetail()
        queryRefundReasonList()
        queryPosOrderDetail()
    }

    /**
     * Once the posted null has been applied, the next getSingleton call without forceRefresh sees
     * a null detail and builds a new model.
     */
    fun reset() {
        _detailData.postValue(null)
    }

    /**
     * Plain refresh with no completion callback; used after edits, refunds and payments.
     */
    fun queryOrderDetail() {
        queryOrderDetail(null)
    }

    /**
     * On success the detail is normalized and posted; on failure the throwable goes to errorState.
     * Either way onComplete runs last, with null on failure. onComplete gets the data directly,
     * because postValue applies the value later on the main thread, so detailData.value may still
     * hold the old detail when onComplete runs.
     */
    fun queryOrderDetail(onComplete: ((OnlineOrderDetail?) -> Unit)?) {
        repository.getOrderDetail(merchantId, orderId, object : DataCallback<OnlineOrderDetail> {
            override fun onSuccess(data: OnlineOrderDetail) {
                // 没有有效的serverId时，使用online默认店员
                if ((data.serverId.isNullOrEmpty() || "0" == data.serverId || "sys_online" == data.serverId)) {
                    data.serverId = "sys_online"
                    data.serverName = "Online"
                }
                _detailData.postValue(data)
                // 订单已取消，查询取消详情
                if (data.orderStatus == OnlineOrderStatus.Cancelled.status) {
                    // Only cancelled orders trigger the second request; for other statuses
                    // cancelDetailData keeps its last value.
                    queryCancelDetail()
                }
                onComplete?.invoke(data)
            }

            override fun onFailed(t: Throwable) {
                errorState.postValue(t)
                onComplete?.invoke(null)
            }
        })
    }

    /**
     * 查询订单撤销详情
     */
    private fun queryCancelDetail() {
        // Posts the result without touching the main detail, so it can arrive before or after the
        // detail post.
        repository.getOrderCancelDetail(orderId, NormalCallback<OrderCancelDetailVO> { cancelDetailData: OrderCancelDetailVO ->
            _cancelDetailData.postValue(cancelDetailData)
        })
    }

    /**
     * 查询退款原因列表
     */
    private fun queryRefundReasonList() {
        // The reasons are requested for this model's merchant, not for the order.
        val reql = ReqRefundReason(merchantId)

        // The request is subscribed on the io scheduler, and its success goes to
        // refundReasonListSuccess.
        launchHttp {
            apiService.getRefundReasonList(reql).subscribeOn(Schedulers.io()).deal(
                NormalCallback<List<OlOrderRefundReason>>(refundReasonListSuccess())
            )
        }
    }

    /**
     * A null list from the server becomes an empty list and is copied into a new list before
     * posting, so observers always get a non-null list.
     */
    private fun refundReasonListSuccess(): (t: List<OlOrderRefundReason>?) -> Unit {
        return {
            val ls = mutableListOf<OlOrderRefundReason>()
            ls.addAll(it ?: listOf())
            _refundReasonList.postValue(ls)
        }
    }

    /**
     * 撤单原因
     */
    fun queryCancelReasonList() {
        // Success is handled by CancelReasonListHandler, which receives this model.
        launchHttp {
            apiService.queryCancelReasonList(merchantId).subscribeOn(Schedulers.io()).deal(
                NormalCallback<List<OrderCancelReason>>(CancelReasonListHandler(this))
            )
        }
    }

    /**
     * 查询所有的pos订单信息
     */
    fun queryPosOrderDetail() {
        // Looks the POS order up by using the online orderId as its parent ID.
        SendToContentServer.getOrderInfoByParentId(
            orderId,
            object : BaseModel.Callback<OrderBean> {
                override fun onSuccess(orderBean: OrderBean?) {
                    // Stored before the redraw is queued, so the re-set detail is drawn with the
                    // new bean.
                    posOrderBean = orderBean
                    // Re-sets the current detail unchanged on the main thread so observers redraw
                    // with the new posOrderBean; queued behind any detail still being posted, it
                    // re-sets that fresh one rather than replacing it. Failures are ignored and
                    // posOrderBean keeps its old value.
                    MainThreadExecutor.runOnMainThread { _detailData.value = _detailData.value }
                }

                override fun onFailure(status: Int, errorMsg: String?) {
                }

                override fun onError(error: String?) {
                }

                override fun onComplete() {}
            })
    }


    /**
     * 更新订单流程状态
     */
    fun changeOrderStatus(
        newStatus: OnlineOrderStatus,
        isFlush: Boolean = true,
        onFailed: ((String) -> Unit)? = null,
        onSuccess: ((OrderStatusResponse) -> Unit)? = null
    ) {
        // The merchant ID is read from OnlineModule at call time instead of from the merchantId
        // field.
        val req = ReqOrderStatusBody(
            merchantId = OnlineModule.getMerchantId(),
            orderId = orderId,
            status = newStatus.status
        )
        // isFlush and the caller's onSuccess are both handed to OrderStatusSuccessHandler;
        // onFailed goes to OrderStatusFailureHandler.
        launchHttp {
            apiService.changeOrderStatus(req).normalDeal(
                onError = OrderStatusFailureHandler(onFailed),
                onSuccess = OrderStatusSuccessHandler(isFlush, this, onSuccess)
            )
        }
    }

    /**
     * Defaults send reasonType 2 with empty reason text, and every cancel from here carries
     * cancelSource 1.
     */
    fun cancelOrder(
        reasonType: Int = 2, reasonText: String = ""
    ) {
        val req = ReqOrderStatusBody(
            merchantId = merchantId,
            orderId = orderId,
            status = OnlineOrderStatus.Cancelled.status,
            cancelType = reasonType,
            cancelReason = reasonText,
            cancelSource = 1,
        )

        // The abnormal operation is saved before the cancel request is sent, so it is recorded
        // even if the request fails. Example remark with the defaults: "2|". The other order fields
        // are only filled when the detail is already loaded.
        AbnormalOperateHelper.saveOnlineOrderAbnormalOperate(AbnormalOperationEntity().apply {
            // Inside apply, the unqualified names refer to the entity's fields, which is why this
            // model's orderId has to be qualified.
            type = 21
            remark = "${reasonType}|${reasonText}"
            orderId = this@OnlineDetailModel.orderId
            detailData.value?.let { detail ->
                orderId = detail.orderId
                // Total item count over all meal lines. Example: lines with quantities 2 and 3
                // give "5".
                count = detail.orderMealInfoVOList.sumOf { it.quantity }.toString()
                // amountToPaid is in cents and is stored in dollars.
                priceUpdated = cents2dollar(detail.amountToPaid)
            }
        })

        launchHttp {
            // Only success is handled here; a failed cancel leaves the saved abnormal record in
            // place.
            apiService.changeOrderStatus(req).normalDeal(onSuccess = CancelOrderSuccessHandler(this))
        }
    }

    /**
     * onSuccess is called on every early exit and on every successful path, but not when the
     * server rejects the change or the request fails. In the SMS case it is handed on to
     * noticeExtPickupWithSMS.
     */
    fun updatePickupStatus(
        status: OrderExtPickupStatus,
        force: Boolean,
        onSuccess: (() -> Unit)? = null)
    {
        // Local copy, so the null checks and the request all use the same bean even if
        // posOrderBean is replaced meanwhile.
        val bean = posOrderBean
        if (bean == null) {
            onSuccess?.invoke()
            return
        }

        val orderExtInfo = bean.extInfo
        if (orderExtInfo == null) {
            onSuccess?.invoke()
            return
        }


        // Marking an order taken a second time is refused locally with a toast, and no request is
        // sent.
        if (status == OrderExtPickupStatus.TAKEN
            && OrderExtPickupStatus.with(orderExtInfo.pickupStatus)==OrderExtPickupStatus.TAKEN)
        {
            ToastUtil.showToast(R.string.op_fail_taken_dup)
            onSuccess?.invoke()
            return
        }

        SendToContentServer.updateOrderExtPickupStatus(bean.orderId, bean.orderNo, status, force,
            object :NetCallback<ResponseProtocol<UpdateOrderPickupStatusResult>>
        {
            var hasNext = false
            override fun onResult(t: ResponseProtocol<UpdateOrderPickupStatusResult>) {
                // Only code 1 counts as success. Any other code shows the server's msg, or a
                // generic failure text when msg is empty, and leaves local state unchanged.
                if (t.code != 1) {
                    MainThreadExecutor.runOnMainThread {
                        if (!TextUtils.isEmpty(t.msg)) {
                            ToastUtil.showToast(t.msg)
                        } else {
                            ToastUtil.showToast(R.string.op_fail_pickup_status)
                        }
                    }

                    return
                }

                // If posOrderBean has become null since the request, the result is dropped: no
                // toast, no redraw and no onSuccess.
                val posOrder = posOrderBean ?: return
                val posOrderExtInfo = posOrder.orderExtInfo
                // The new status code is written locally so the screen shows it without a new POS
                // fetch.
                posOrderExtInfo.pickupStatus = status.code.toString()
                posOrder.orderExtInfo = posOrderExtInfo

                MainThreadExecutor.runOnMainThread {
                    val shopSettings = GlobalDataManger.getShopInfoManger().settingsPickupScreen
                    // Only the WAIT_PICKUP state triggers a customer notice. SMS takes priority
                    // over voice. With voice only, the toast tells whether a pickup screen exists.
                    // In all other cases a plain success toast is shown.
                    if (status == OrderExtPickupStatus.WAIT_PICKUP) {
                        if (shopSettings.isEnableSms) {
                            hasNext = true
                            noticeExtPickupWithSMS(t.data, onSuccess)
                        } else if (shopSettings.isEnableVoice && t.data != null) {
                            if (!t.data!!.existPickupScreen) {
                                ToastUtil.showToast(R.string.op_fail_pickup_notify_screen)
                            } else {
                                ToastUtil.showToast(R.string.op_succeed_pickup_status)
                            }
                            onSuccess?.invoke()
                        } else {
                            ToastUtil.showToast(R.string.op_succeed_pickup_status)
                            onSuccess?.invoke()
                        }
                    } else {
                        ToastUtil.showToast(R.string.op_succeed_pickup_status)
                        onSuccess?.invoke()
                    }

                    // Re-sets the current detail so observers redraw the new pickup status; a
                    // detail still being posted arrives after it instead of being replaced.
                    _detailData.value = _detailData.value
                }
            }

            override fun onFail(e: Throwable) {
                // Only logs the failure, so the caller's onSuccess is never called on this path.
                Log.w(TAG, "updateOrderExtPickupStatus to ${status.desc} failed: ${Log.getStackTraceString(e)}")
            }

            override fun onComplete() {}
        })
    }

    /**
     * Sends the pickup SMS for the POS order. When the shop info or the customer's phone is
     * missing, it instead shows a toast that depends on whether a pickup screen could still
     * notify. Every exit, or the launched request, takes over onSuccess.
     */
    private fun noticeExtPickupWithSMS(
        pickupResult: UpdateOrderPickupStatusResult? ,
        onSuccess: (() -> Unit)? = null)
    {
        val shopSettings = GlobalDataManger.getShopInfoManger().settingsPickupScreen

        val posShopInfo = GlobalDataManger.getShopInfoManger().shopInfo
        if (posShopInfo == null) {
            // Without shop info no SMS can be sent, and the toast differs only in whether the
            // voice screen exists.
            if (shopSettings.isEnableVoice && pickupResult != null && pickupResult.existPickupScreen) {
                ToastUtil.showToast(R.string.op_fail_pickup_notify_sms)
            } else {
                ToastUtil.showToast(R.string.op_fail_pickup_notify)
            }
            onSuccess?.invoke()
            return
        }

        val posOrder = posOrderBean
        if (posOrder == null) {
            onSuccess?.invoke()
            return
        }

        // Example: orderNo 42 becomes "#42".
        val shopOrderNo = "#${posOrder.orderNo}"
        val shopzbsMerchantId = GlobalDataManger.getShopInfoManger().shopInfo?.merchantId
        val shopAddress = GlobalDataManger.getShopInfoManger().shopInfo?.merchantName
        val clientName: String = posOrder.clientName
        val clientPhone: String = posOrder.clientPhone
        // With no phone number there is no SMS. If a voice pickup screen exists, the status change
        // is still reported as a success.
        if (TextUtils.isEmpty(clientPhone))
        {
            if (shopSettings.isEnableVoice && pickupResult != null && pickupResult.existPickupScreen) {
                ToastUtil.showToast(R.string.op_succeed_pickup_status)
            } else {
                ToastUtil.showToast(R.string.op_fail_pickup_notify)
            }

            onSuccess?.invoke()
            return
        }

        // NoticeExtPickupWithSms gets everything it needs, including the settings and the pickup
        // result, to choose its own toasts and to call onSuccess.
        launchHttp(NoticeExtPickupWithSms(
            shopzbsMerchantId,
            shopAddress,
            shopOrderNo,
            clientName,
            clientPhone,
            onSuccess,
            shopSettings,
            pickupResult
        ))
    }

    /**
     * 缓存签名图像
     */
    fun saveSignBitmap(transactionId: String, bitmap: Bitmap?) {
        // Clearing first keeps at most one entry, so saving a signature for a new transaction
        // drops the earlier one.
        signBitmapCache.clear()
        signBitmapCache[transactionId] = bitmap
    }

    //--------------------------------------------------- 交易支付 --------------------------------------------------
    /**
     * 提交支付流水
     * 根据指定的支付信息向服务器提交支付记录，并处理支付成功后的相关逻辑。
     * @param eventOrderPaid 包含支付交易详细信息的事件对象。
     * @param errorCallback 支付过程中发生错误时调用的回调函数，参数为错误对象。
     * @param callback 支付成功后调用的回调函数，参数为记录ID和是否支付完成的标识。
     */
    fun submitPaymentRecord(
        eventOrderPaid: EventOrderPaid,
        errorCallback: ((t: Throwable) -> Unit)? = null,
        callback: (recordId: String, isPayEnd: Boolean) -> Unit
    ) {
        // isPayEnd is read once from the event and passed along, so later changes to the event do
        // not affect the follow-up.
        LocalLog.i(TAG, "submitPaymentRecord orderId=$orderId")
        val isPayEnd = eventOrderPaid.isPayEnd
        launchHttp(
            SubmitPaymentRecord(
                eventOrderPaid,
                this,
                isPayEnd,
                errorCallback,
                callback
            )
        )
    }

    /**
     * @param transitionId 交易ID
     */
    internal fun handlePaymentSuccess(
        eventOrderPaid: EventOrderPaid,
        transitionId: Long?,
        isPayEnd: Boolean,
        callback: (recordId: String, isPayEnd: Boolean) -> Unit
    ) {
        if (transitionId == null) {
            ToastUtil.showToast("submit Payment Record failed transitionId is null")
            return
        }

        // Only free-of-charge payments produce an abnormal-operation record, using the event's
        // cashPrice.
        if (eventOrderPaid.payMethod == PayMethodEnum.FREE) {
            // 免单
            AbnormalOperateHelper.saveOnlineOrderAbnormalOperate(AbnormalOperationEntity().apply {
                type = 24
                orderId = eventOrderPaid.orderId
                priceUpdated = eventOrderPaid.cashPrice
            })
        }

        callback.invoke(transitionId.toString(), isPayEnd)
        if (isPayEnd) {
            // When payment is complete the order is moved to Completed first. The refresh and
            // EventOrderUpdate happen only if that request succeeds, so a failed status change
            // leaves the screen as it was.
            changeOrderStatus(OnlineOrderStatus.Completed, onSuccess = {
                queryOrderDetail()
                postEvent(EventOrderUpdate(orderId))
            })
        } else {
            // For a partial payment there is no status change; the detail is refreshed and the
            // update event is posted at once.
            queryOrderDetail()
            postEvent(EventOrderUpdate(orderId))
        }
    }
    //--------------------------------------------------- 订单更新 --------------------------------------------------
    /**
     * 实现更新订单备注
     */
    fun changeOrderNote(note: String, block: ((OnlineOrderDetail) -> Unit)?) {
        // On success, OrderNoteDetailFetcher receives this model and the caller's block.
        launchHttp {
            apiService.changeOrderNote(orderId, note).normalDeal(
                onSuccess = OrderNoteDetailFetcher(this, block)
            )
        }
    }

    /**
     * 更新餐品备注
     */
    fun changeOrderMealNote(orderMealId: String, note: String, block: ((OnlineOrderDetail) -> Unit)?) {
        launchHttp {
            apiService.changeOrderMealNote(orderMealId, note).normalDeal(
                onSuccess = MealNoteDetailFetcher(this, block)
            )
        }
    }

    /**
     * 更新订单服务员
     */
    fun changeOrderWaiter(userId: String, userName: String, block: ((OnlineOrderDetail) -> Unit)? = null) {
        launchHttp {
            apiService.changeOrderWaiter(
                ReqChangeWaiterBody(orderId, userId, userName)
            ).normalDeal(
                onSuccess = WaiterDetailFetcher(this, block)
            )
        }
    }

    /**
     * 退款动作
     */
    fun doCancelPayment(
        context: Context,
        paymentRecord: OrderPaymentRecord,
        callback: HttpStateCallback,
    ) {
        // Voids the whole refundable amount of the record, converted from cents to dollars, with
        // reason ID "0", and without closing the order.
        doRefund(
            context,
            paymentRecord,
            cents2dollar(paymentRecord.refundableAmount),
            "0",
            "cancel payment",
            false,
            OnlineRefundType.VOID,
            callback,
        )
    }

    /**
     * 实现退款网络请求
     */
    fun doRefund(
        context: Context,
        paymentRecord: OrderPaymentRecord,
        amount: String,
        reasonId: String,
        reasonText: String,
        closeOrder: Boolean,
        refundType: OnlineRefundType,
        callback: HttpStateCallback,
    ) {
        // Requires a loaded detail: the non-null assertion throws if _detailData holds null. Each
        // call builds a new RefundFunctionImpl over the current detail, with a completion that
        // re-queries it.
        RefundFunctionImpl(_detailData.value!!) { queryOrderDetail() }.doRefund(
            context,
            paymentRecord,
            amount,
            reasonId,
            reasonText,
            closeOrder,
            refundType,
            callback,
        )
    }

    fun doPointRefund(
        amount: String = "0",
        userId: String,
        callback: HttpStateCallback
    ) {
        // Same loaded-detail precondition as doRefund; amount defaults to "0".
        RefundFunctionImpl(_detailData.value!!) { queryOrderDetail() }.doOrderPintsRefund(amount, userId, callback)
    }

    /**
     * 标记已退款
     */
    fun doMarkRefund(
        orderId: String,
        payType: Int,
        amountCents: Int,
        callback: HttpStateCallback,
    ) {
        // The orderId parameter shadows this model's field, so the caller's ID is the one sent.
        RefundFunctionImpl(_detailData.value!!) { queryOrderDetail() }.doMarkRefund(
            orderId,
            payType,
            amountCents,
            callback,
        )
    }

    fun updateMarkRefund(
        refundVO: OrderRefundVO,
        amountCents: Int,
        isCancel: Boolean,
        callback: HttpStateCallback,
    ) {
        // Same loaded-detail precondition and re-query on completion as the other refund methods.
        RefundFunctionImpl(_detailData.value!!) { queryOrderDetail() }.updateMarkRefund(
            refundVO,
            amountCents,
            isCancel,
            callback,
        )
    }

    /**
     * 更新Tip
     */
    fun updateGTip(tipAmount: String, percentage: String) {
        // The tip is sent in cents, while the percentage string is passed on unchanged.
        val tipInCents = dollar2cents(tipAmount)
        // The cached account supplies the operator's ID and name for every order update below.
        val accountInfo = CacheModel.getAccountInfo()
        val req = ReqUpdateTip(
            userId = accountInfo.userId,
            userName = accountInfo.username,
            merchantId = merchantId,
            orderId = orderId,
            tip = tipInCents,
            tipPercent = percentage,
        )
        LocalLog.i(TAG, "updateGTip : req = $req")
        launchHttp {
            apiService.updateOrderTip(req).normalDeal(
                onSuccess = GTipUpdateSuccess(this)
            )
        }
    }

    /**
     * 更新Discount
     */
    fun updateDiscount(
        type: Int,
        discountAmount: String,
        percentage: String,
        onSuccess: () -> Unit,
    ) {
        val discountInCents = dollar2cents(discountAmount)
        // The percentage is parsed and truncated: "12.5" becomes 12. A non-numeric string throws
        // before any request is sent.
        val discountType = percentage.toBigDecimal().toInt()
        val accountInfo = CacheModel.getAccountInfo()
        // orderDiscountType is the caller's type plus one, so type 0 is sent as 1.
        val req = ReqUpdateDiscount(
            userId = accountInfo.userId,
            userName = accountInfo.username,
            merchantId = merchantId,
            orderId = orderId,
            orderDiscountType = type + 1,
            orderDiscount = discountInCents,
            orderDiscountPercent = discountType,
        )
        LocalLog.i(TAG, "updateDiscount : req = $req")
        launchHttp {
            apiService.updateOrderDiscount(req).normalDeal(
                onSuccess = DiscountUpdateSuccess(this, onSuccess, discountInCents, req, percentage)
            )
        }
    }
    /**
     * 更新Coupon
     */
    fun updateCouponDeduction(
        couponCode: String,
        onError: ((String?) -> Unit)? = null,
        onSuccess: (() -> Unit)?,
    ) {
        val accountInfo = CacheModel.getAccountInfo()
        val req = ReqUpdateCouponDeduction(
            userId = accountInfo.userId,
            userName = accountInfo.username,
            merchantId = merchantId,
            orderId = orderId,
            couponCode = couponCode,
        )
        LocalLog.i(TAG, "updateCouponDeduction : req = $req")
        launchHttp {
            // Server errors go to onError through CouponDeductionErrorHandler, and successes go to
            // onSuccess.
            apiService.updateOrderCouponDeduction(req).normalDeal(
                onError = CouponDeductionErrorHandler(onError),
                onSuccess = CouponDeductionSuccessHandler(this, onSuccess),
            )
        }
    }

    /**
     * 更新point
     */
    fun updatePointDeduction(points: String, onSuccess: (() -> Unit)? = null) {
        val accountInfo = CacheModel.getAccountInfo()
        val req = ReqUpdatePointDeduction(
            userId = accountInfo.userId,
            userName = accountInfo.username,
            merchantId = merchantId,
            orderId = orderId,
            points = points,
        )
        LocalLog.i(TAG, "updatePointDeduction : req = $req")
        launchHttp {
            // Points are sent as the caller's string without parsing.
            apiService.updateOrderPointDeduction(req).normalDeal(
                onSuccess = PointDeductionSuccess(this, onSuccess)
            )
        }
    }

    /**
     * 更新CustomerInfo
     */
    fun updateCustomerInfo(
        member: MerchantMemberBean?,
        isInitTask: Boolean = false,
        onSuccess: (() -> Unit)? = null,
    ) {
        val accountInfo = CacheModel.getAccountInfo()
        // A null member sends empty mobile and name strings.
        val req = ReqUpdateCustomerInfo(
            userId = accountInfo.userId,
            userName = accountInfo.username,
            merchantId = merchantId,
            orderId = orderId,
            memberMobile = member?.mobile ?: "",
            memberUsername = member?.memberName ?: "",
        )
        LocalLog.i(TAG, "updatePointDeduction : req = $req")
        launchHttp {
            // isInitTask is passed to CustomerInfoSuccess together with this model and onSuccess.
            apiService.updateCustomerInfo(req).normalDeal(
                onSuccess = CustomerInfoSuccess(isInitTask, this, onSuccess)
            )
        }
    }
    /**
     * 购买系列操作和服务器数据一致性补偿
     * 包括补偿插入或者撤销插入
     */
    fun ensurePaymentBusinessConsistency(
        event: EventOrderPaid,
        onRecordExists: (paymentId: String, isPayEnd: Boolean) -> Unit,
        onVoidCompleted: ((message: String) -> Unit)? = null,
    ) {
        // PaymentVoidHelper gets the app context, the recorded payment, a lookup function and a
        // void function, and reports back through the callback built below.
        val context = AppManager.getAppContext()
        val paymentRecordInfo = createPaymentRecordInfo(event)
        PaymentVoidHelper.handlePaymentRecordConsistency(
            context,
            paymentRecordInfo,
            { transId, callback -> queryPaymentRecordExistence(transId, callback) },
            { voidPaymentInfo, businessData, voidResultCallback ->
                voidCloudPaymentRecord(
                    context,
                    voidPaymentInfo,
                    businessData,
                    voidResultCallback
                )
            },
            createConsistencyResultCallback(
                event,
                event.isPayEnd,
                paymentRecordInfo,
                onRecordExists,
                onVoidCompleted
            )
        )
    }

    private fun createPaymentRecordInfo(event: EventOrderPaid): PaymentRecordInfo {
        return PaymentRecordInfo(
            event.transId,
            event.authCode,
            event.paymentPlatformType,
            event.payMethod,
            event.totalPaidMoney,
            event.payDeviceSn,
        )
    }

    /**
     * Fetches the detail again instead of using the loaded copy, so the check sees the server's
     * current payment list; PaymentRecordExistenceCallback compares it against transId.
     */
    private fun queryPaymentRecordExistence(
        transId: String,
        callback: (isConsistentData: Boolean, isClosedOrder: Boolean, businessData: OnlineOrderDetail?) -> Unit,
    ) {
        //查询订单详情
        repository.getOrderDetail(
            merchantId,
            orderId,
            PaymentRecordExistenceCallback(callback, transId)
        )
    }

    private fun voidCloudPaymentRecord(
        context: Context,
        voidPaymentInfo: PaymentRecordInfo,
        businessData: OnlineOrderDetail?,
        voidResultCallback: VoidResultCallback,
    ) {
        // Takes the detail the check fetched, else the loaded one; with neither, the cloud void is
        // reported failed.
        val detail = businessData ?: _detailData.value
            ?: return voidResultCallback.onVoidFinished(false, ResourcesUtils.getString(R.string.request_failed))
        // The void uses the paid event's transaction data. The dollar total is converted back to
        // cents for refundAmount.
        RefundFunctionImpl(detail) { queryOrderDetail() }.doVoidPaymentByTransId(
            voidReq = VoidByTransIdReq(
                merchantId = merchantId,
                orderId = orderId,
                transId = voidPaymentInfo.transId,
                refundAmount = dollar2cents(voidPaymentInfo.totalAmount),
                authCode = voidPaymentInfo.authCode,
                paymentPlatformType = voidPaymentInfo.paymentPlatformType,
                cardDeviceSN = voidPaymentInfo.cardDeviceSN,
            ),
            callback = createVoidPaymentCallback(voidResultCallback)
        )
    }

    /**
     * Adapts the refund callback to VoidResultCallback through VoidPaymentCallback.
     */
    private fun createVoidPaymentCallback(voidResultCallback: VoidResultCallback): HttpStateCallback {
        return VoidPaymentCallback(voidResultCallback)
    }

    private fun createConsistencyResultCallback(
        event: EventOrderPaid,
        isPayEnd: Boolean,
        paymentInfo: PaymentRecordInfo,
        onRecordExists: (paymentId: String, isPayEnd: Boolean) -> Unit,
        onVoidCompleted: ((message: String) -> Unit)?,
    ): PaymentConsistencyResultCallback<OnlineOrderDetail> {
        return object : PaymentConsistencyResultCallback<OnlineOrderDetail> {
            override fun onConsistencyCheckCompleted(checkResult: PaymentConsistencyResult<OnlineOrderDetail>) {
                handleConsistencyCheckResult(
                    checkResult,
                    event,
                    isPayEnd,
                    paymentInfo,
                    onRecordExists,
                    onVoidCompleted
                )
            }
        }
    }

    private fun handleConsistencyCheckResult(
        checkResult: PaymentConsistencyResult<OnlineOrderDetail>,
        event: EventOrderPaid,
        isPayEnd: Boolean,
        paymentInfo: PaymentRecordInfo,
        onRecordExists: (paymentId: String, isPayEnd: Boolean) -> Unit,
        onVoidCompleted: ((message: String) -> Unit)?,
    ) {
        // Both-failed and inconclusive results refresh the detail and report a failure message.
        // Only both-success goes on to the payment follow-up.
        when (checkResult) {
            PaymentConsistencyResult.ConsistentBothFailed -> {
                handleConsistencyCheckFailed(onVoidCompleted)
            }

            is PaymentConsistencyResult.ConsistentBothSuccess -> {
                // The record ID is the id of the payment whose transId matches. Example: an entry
                // with transId "T1" and id "88" gives 88L. With no match or a non-numeric id the
                // result is null.
                val onlineOrderDetail = checkResult.payload as OnlineOrderDetail
                val transitionIdLong =
                    onlineOrderDetail.paymentVOS?.firstOrNull { it.transId == paymentInfo.transId }?.id?.toLongOrNull()
                handleConsistencyCheckSuccess(
                    event,
                    transitionIdLong,
                    isPayEnd,
                    onRecordExists
                )
            }

            is PaymentConsistencyResult.Inconclusive -> {
                uploadLogForInconclusive(checkResult, paymentInfo)
                handleConsistencyCheckFailed(onVoidCompleted)
            }
        }
    }

    /**
     * The same failure message is reported whether both sides failed or the result was
     * inconclusive.
     */
    private fun handleConsistencyCheckFailed(onVoidCompleted: ((message: String) -> Unit)?) {
        queryOrderDetail()
        onVoidCompleted?.invoke(ResourcesUtils.getString(R.string.request_failed))
    }

    private fun handleConsistencyCheckSuccess(
        event: EventOrderPaid,
        transitionId: Long?,
        isPayEnd: Boolean,
        onRecordExists: (paymentId: String, isPayEnd: Boolean) -> Unit
    ) {
        // With no record ID the detail is only refreshed, and "0" is reported.
        // handlePaymentSuccess is skipped, so no status change and no update event follow.
        if (transitionId == null) {
            LocalLog.e(TAG, "handleConsistencyCheckSuccess: transitionId is null, this should not happen")
            queryOrderDetail()
            onRecordExists.invoke("0", isPayEnd)
            return
        }

        // Runs the same follow-up as a normal submit: the free-order record, the Completed status
        // and the refresh, with onRecordExists wrapped as the callback.
        handlePaymentSuccess(event, transitionId, isPayEnd, ConsistencyCheckRecordHandler(onRecordExists))
    }

    private fun uploadLogForInconclusive(
        checkResult: PaymentConsistencyResult<*>,
        paymentInfo: PaymentRecordInfo,
    ) {
        // The check result and transId are serialized to JSON and reported as a PAY-module
        // warning.
        val uploadLog = mapOf(
            "scene" to "Online支付可能存在不一致",
            "checkResult" to checkResult,
            "transId" to paymentInfo.transId
        )
        LogReport.w(
            LogModuleEnum.PAY.descriptionEn,
            LogModuleEnum.PAY.descriptionZh,
            GsonUtil.jsonToString(uploadLog),
            LogModuleEnum.PAY
        )
    }

}
