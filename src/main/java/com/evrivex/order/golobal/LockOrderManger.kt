/*
 * Manages which device may work on an order, using holder lookups on the content server and a
 * cross-device request-to-enter handshake with confirmation popups. The usual path is
 * checkOrderEnter, then showLockRequestDialog when the order is held by another device, then
 * checkEntreOrder. checkEntreOrder marks a request as started and then runs two paths in parallel:
 * requestEnterOrder sends the request through CrossDataManager, and waitingRequestEnterResult
 * shows a waiting popup. Whichever path's result arrives first is handled, because each checks and
 * then clears the shared in-progress flag and order id. Popups shown while on an order can be
 * registered so that exitOrder and checkOrderEnter close them.
 */
package com.evrivex.order.golobal

import android.app.Dialog
import android.text.TextUtils
import android.util.Log
import com.evrivex.clientlib.GsonUtil
import com.evrivex.clientlib.NetCallback
import com.evrivex.clientlib.ResponseProtocol
import com.evrivex.enginelib.business.bean.LockTypeEnum
import com.evrivex.enginelib.business.bean.MsnHolderBean
import com.evrivex.enginelib.business.bean.enumtype.LockOrderRespTypeEnum
import com.evrivex.enginelib.util.LogUtil
import com.evrivex.loglib.LogReport
import com.evrivex.loglib.data.LogModuleEnum
import com.evrivex.order.R
import com.evrivex.order.base.ActivtyInstance
import com.evrivex.order.common.event.hideNormalLoading
import com.evrivex.order.common.event.showNormalLoading
import com.evrivex.order.http.SendToContentServer
import com.evrivex.order.manager.LockInfoBuilder
import com.evrivex.order.manager.LockManager
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.payment.pop.XPopupExt
import com.evrivex.order.ui.dialog.ControlOrderPromptPop
import com.evrivex.order.ui.dialog.ControlOrderPromptPop2
import com.evrivex.order.utils.AutoMissDialogToast
import com.evrivex.order.utils.DeviceUtils
import com.evrivex.order.utils.MainThreadExecutor
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.ToastUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import java.lang.ref.WeakReference

/**
 * A Kotlin object, so the request flag, the waiting popup and both tracking lists are one shared
 * instance for the whole process; all of it is read and written from main-thread callbacks.
 */
object LockOrderManger {
    /**
     * True only between markRequestStarted and the first markRequestFinished; isNeedDealThisResult
     * uses it to drop late or duplicate results.
     */
    private var isRequestInProgress = false

    /**
     * Set when the waiting popup is shown and set back to null when a cross-device response or the
     * popup's own result is handled, so outside code can tell whether a request is still pending.
     */
    var waitingRequestDialog: ControlOrderPromptPop2? = null

    /**
     * Order id of the pending enter request; results for any other id are ignored by
     * isNeedDealThisResult.
     */
    private var currentRequestOrderId: String? = ""
    /**
     * Held through weak references so that tracking a popup does not keep it or its context in
     * memory after it is gone.
     */
    private val lockedPopupViews = ArrayList<WeakReference<BasePopupView>>()
    private val lockedDialogs = ArrayList<WeakReference<Dialog>>()

    @JvmStatic
    fun addLockedPopupView(popupView: BasePopupView) {
        lockedPopupViews.add(WeakReference(popupView))
    }

    @JvmStatic
    fun addLockedDialog(dialog: Dialog) {
        lockedDialogs.add(WeakReference(dialog))
    }

    @JvmStatic
    fun removeLockedPopupView(popupView: BasePopupView) {
        // Removes every entry whose referent is this popup, so a popup added twice is removed
        // fully; entries whose referent was already collected stay until clearLockedPopupViews
        // runs.
        lockedPopupViews.removeAll { it.get() == popupView }
        // Dismisses only a popup that is still showing; one already closed is only untracked.
        if (popupView.isShow) {
            popupView.dismiss()
        }
    }

    @JvmStatic
    fun removeLockedDialog(dialog: Dialog) {
        // Same matching as removeLockedPopupView: every entry pointing at this dialog is removed,
        // and it is dismissed only if still showing.
        lockedDialogs.removeAll { it.get() == dialog }
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }

    @JvmStatic
    fun clearLockedPopupViews() {
        // Dismisses each tracked popup that is still alive and showing; collected references are
        // skipped, and the whole list is emptied afterwards.
        lockedPopupViews.forEach {
            if (it.get() != null && it.get()?.isShow == true) {
                it.get()?.dismiss()
            }
        }
        lockedPopupViews.clear()
    }

    @JvmStatic
    fun clearLockedDialogs() {
        // Same pass as for popups: live, showing dialogs are dismissed, then every entry is
        // dropped.
        lockedDialogs.forEach {
            if (it.get() != null && it.get()?.isShowing == true) {
                it.get()?.dismiss()
            }
        }
        lockedDialogs.clear()
    }

    internal fun markRequestStarted(orderId: String?) {
        // Must be called before the cross-device request is sent, otherwise that request's own
        // callback would be rejected by isNeedDealThisResult.
        isRequestInProgress = true
        currentRequestOrderId = orderId
    }

    internal fun markRequestFinished() {
        // Clearing both fields makes every later result for the same request fail the guard, so
        // only the first result is handled.
        isRequestInProgress = false
        currentRequestOrderId = ""
    }

    internal fun isNeedDealThisResult(orderId: String?): Boolean {
        // Example: after markRequestStarted("A"), a result for "A" is accepted and one for "B" is
        // not; after markRequestFinished, even "A" is rejected because the flag is false.
        return isRequestInProgress && orderId == currentRequestOrderId
    }

    /**
     * 检查订单是否拥有持有人
     * TRUE 可以进入
     */
    fun checkOrderHasHolder(orderId: String?, block: ((Boolean) -> Unit)) {
        // The callback is always posted to the main thread, so block can touch the UI.
        SendToContentServer.getOrderHolder(
            orderId,
            object : NetCallback<ResponseProtocol<MsnHolderBean?>> {
                override fun onResult(data: ResponseProtocol<MsnHolderBean?>?) {
                    MainThreadExecutor.runOnMainThread {
                        // A response with no holder bean, or no response at all, counts as free
                        // and gives true; any holder bean gives false.
                        if (data?.data == null) {
                            block.invoke(true)
                        } else {
                            block.invoke(false)
                        }
                    }
                }

                override fun onFail(e: Throwable?) {
                    MainThreadExecutor.runOnMainThread {
                        // A failed lookup is treated as free, so a network error never blocks
                        // entry.
                        block(true)
                    }
                }

                override fun onComplete() {
                }

            })
    }

    /**
     * 检查订单列表是否拥有持有人
     * 列表中存在持有人时返回 false
     */
    fun checkOrderListHasHolder(orderIds: List<String>, block: (Boolean) -> Unit) {
        SendToContentServer.getOrderListHolder(
            orderIds,
            object : NetCallback<ResponseProtocol<List<MsnHolderBean?>?>> {
                override fun onResult(data: ResponseProtocol<List<MsnHolderBean?>?>?) {
                    MainThreadExecutor.runOnMainThread {
                        data?.data?.let {
                            // Only non-null entries count. For example, [null, null] gives hasOne
                            // = false and block(true), while [null, holder] gives block(false); a
                            // null list or a failed request also gives true.
                            val hasOne = it.filterNotNull().any()
                            block.invoke(!hasOne)
                        } ?: block(true)
                    }
                }

                override fun onFail(e: Throwable?) {
                    MainThreadExecutor.runOnMainThread {
                        block(true)
                    }
                }

                override fun onComplete() {
                }

            })
    }

    /**
     * 进入订单
     * @param orderId 进入的订单or原生桌台
     */
    fun enterOrder(
        orderId: String? = "",
        block: ((Boolean) -> Unit)? = null,
    ) {
        // 更新订单持有人接口
        exitOrder(orderId, block)
    }

    /**
     * 退出订单
     */
    fun exitOrder(
        orderId: String? = "",
        block: ((Boolean) -> Unit)? = null,
    ) {
        Log.d("BBBB","exitTableOrOrder: tableOrOrderId=" + orderId)
        // Sends the id to the holder-update endpoint as is; both the result and the failure
        // callback post empty blocks, so the outcome is never reported and block is not invoked.
        SendToContentServer.updateOrderHolder(orderId,
            object : NetCallback<ResponseProtocol<Any>> {
                override fun onResult(data: ResponseProtocol<Any>?) {
                    MainThreadExecutor.runOnMainThread {
                    }
                }

                override fun onFail(e: Throwable) {
                    MainThreadExecutor.runOnMainThread {
                    }
                }

                override fun onComplete() {
                }

            })

        // Tracked popups and dialogs are closed right after the request is sent, without waiting
        // for the server's reply.
        clearLockedPopupViews()
        clearLockedDialogs()
    }

    /**
     * 检查订单是否可以进入，是否拥有自建锁，非当前锁则会等待持有人释放
     */
    fun checkOrderEnter(orderId: String?, block: (Boolean) -> Unit) {
        checkOrderEnter(orderId, false, block)
    }

    fun checkOrderEnter(
        orderId: String?,
        isInterceptHideLoading: Boolean = false,
        block: (Boolean) -> Unit,
    ) {
        // The loading indicator is shown before the request; every branch below hides it again,
        // except ENTER_ENABLE when isInterceptHideLoading is true, which leaves hiding it to the
        // caller.
        showNormalLoading()

        // Closes anything left registered from a previous order before the new entry check starts.
        clearLockedPopupViews()
        clearLockedDialogs()

        SendToContentServer.checkOrderHolder(
            orderId,
            object : NetCallback<ResponseProtocol<MsnHolderBean?>> {
                override fun onResult(data: ResponseProtocol<MsnHolderBean?>?) {
                    MainThreadExecutor.runOnMainThread {
                        LogUtil.d("LockTableOrOrderManger", "msg:${GsonUtil.jsonToString(data)}")
                        // Only ENTER_ENABLE calls block(true) directly. A pay lock shows a hint,
                        // WAIT opens the request dialog, and for any other code block is never
                        // called.
                        if (data?.code == LockOrderRespTypeEnum.ENTER_ENABLE.type) {
                            if (!isInterceptHideLoading) {
                                hideNormalLoading()
                            }
                            block(true)
                        } else {
                            hideNormalLoading()
                            // A pay lock takes priority over the WAIT code: the hint is shown and
                            // no request dialog opens.
                            if (data?.data?.isOrderPayLock == true) {
                                ToastUtil.showToast(ResourcesUtils.getString(R.string.lock_pay_hint))
                                return@runOnMainThread
                            }
                            if (data?.code == LockOrderRespTypeEnum.WAIT.type) {
                                val data2: HashMap<String, Any?> = java.util.HashMap()
                                data2["userId"] = CacheModel.getAccountInfo().userId
                                data2["userName"] = CacheModel.getAccountInfo().username
                                data2["orderId"] = orderId ?: ""
                                data2["note"] = "桌台被占，显示请求页面"
                                data2["action"] = "抢桌台"
                                LogReport.i(
                                    LogModuleEnum.ORDER.descriptionZh,
                                    LogModuleEnum.ORDER.descriptionEn,
                                    Gson().toJson(data2),
                                    LogModuleEnum.ORDER
                                )
                                showLockRequestDialog(data?.data, orderId, block)
                            }
                        }
                    }
                }

                override fun onFail(e: Throwable?) {
                    MainThreadExecutor.runOnMainThread {
                        hideNormalLoading()
                        // Starts from the default error text and uses the exception's message
                        // instead when it is non-empty; for example, a failure with message
                        // "timeout" toasts "timeout".
                        var msg: String? = ResourcesUtils.getString(R.string.get_order_detail_error)
                        if (!TextUtils.isEmpty(e?.message)) {
                            msg = e?.message
                        }
                        msg?.let {
                            ToastUtil.showToast(it)
                        }
                    }
                }

                override fun onComplete() {
                }

            })
    }

    /**
     * 处理检查订单是否可以进入时被占用的情况
     */
    fun showLockRequestDialog(
        data: MsnHolderBean?,
        orderId: String?,
        block: ((Boolean) -> Unit),
    ) {
        val userName = data?.userName
        val deviceName = data?.deviceName
        var msn = data?.msn ?: ""
        // Keeps only the last four characters of the msn. For example, "SN00123456" becomes
        // "3456", while "789" stays as is.
        if (msn.length > 4) {
            msn = msn.substring(msn.length - 4)
        }
        val format = ResourcesUtils.getString(R.string.table_order_has_lock_by_other_tip)
        // Builds a label such as "Cashier(POS-3456)" for the format's placeholder; a null userName
        // or deviceName is printed as the text "null" by Kotlin string templates.
        val finalMsg = String.format(format, "$userName($deviceName-$msn)")

        var pop = ControlOrderPromptPop(
            ActivtyInstance.getInstance().context(),
            finalMsg,
            "",
            ResourcesUtils.getString(R.string.cancel),
            ResourcesUtils.getString(R.string.confirm),
            0
        )
        // Confirm first makes sure the order is not pay-locked and then applies for entry; block
        // is passed along and is called only once the request flow decides.
        pop.callBack = {
            // 询问是否抢当前订单
            if (TextUtils.isEmpty(orderId)) {
                // With an empty or null id the pay-lock check is skipped. checkEntreOrder then
                // returns early for null but still sends a request for an empty id.
                checkEntreOrder(orderId, block, data)
            } else {
                LockManager.isLock(
                    LockInfoBuilder.buildCheckLock(LockTypeEnum.LOCK_ORDER_PAY, orderId!!)
                ) { lock, msg ->
                    MainThreadExecutor.runOnMainThread {
                        // A non-empty message from the lock check is shown on its own and stops
                        // the flow, whatever the lock value is.
                        if (!TextUtils.isEmpty(msg)) {
                            ToastUtil.showToast(msg.toString())
                        } else {
                            // 订单被支付锁定
                            if (lock) {
                                ToastUtil.showToast(ResourcesUtils.getString(R.string.lock_pay_hint))
                            } else {
                                checkEntreOrder(orderId, block, data)
                            }
                        }
                    }
                }


            }
        }
        // Cancel only writes a log entry; block is not called, so the caller gets no result.
        pop.cancelBack = {
            val data: HashMap<String, Any?> = java.util.HashMap()
            data["userId"] = CacheModel.getAccountInfo().userId
            data["userName"] = CacheModel.getAccountInfo().username
            data["orderId"] = orderId ?: ""
            data["note"] = "桌台被占，取消申请进入"
            data["action"] = "抢桌台"
            LogReport.i(
                LogModuleEnum.ORDER.descriptionZh, LogModuleEnum.ORDER.descriptionEn,
                Gson().toJson(data), LogModuleEnum.ORDER
            )

            // 取消
        }
        // Touching outside is disabled so the popup closes only through one of its buttons.
        XPopupExt.defaultConfig(
            XPopup.Builder(ActivtyInstance.getInstance().context())
        ).dismissOnTouchOutside(false).asCustom(pop).show()
    }

    /**
     * 申请进入订单并等待结果
     */
    private fun checkEntreOrder(
        orderId: String?,
        block: (Boolean) -> Unit,
        data: MsnHolderBean?,
    ) {
        // The attempt is logged before the null check, so a null id still leaves a log entry.
        val logData: HashMap<String, Any?> = java.util.HashMap()
        logData["userId"] = CacheModel.getAccountInfo().userId
        logData["userName"] = CacheModel.getAccountInfo().username
        logData["orderId"] = orderId ?: ""
        logData["note"] = "桌台被占，申请进入"
        logData["action"] = "抢桌台"
        LogReport.i(
            LogModuleEnum.ORDER.descriptionZh, LogModuleEnum.ORDER.descriptionEn,
            Gson().toJson(logData), LogModuleEnum.ORDER
        )

        if(orderId == null){
            return
        }
        // The order matters: marking first lets both of the following calls pass
        // isNeedDealThisResult. The request and the waiting popup then race, and only the first
        // result is used.
        markRequestStarted(orderId)
        requestEnterOrder(orderId, block)
        waitingRequestEnterResult(orderId, data, block)
    }

    /**
     * 等待跨设备申请结果
     */
    fun waitingRequestEnterResult(
        orderId: String?,
        singleResultData: MsnHolderBean?,
        block: (Boolean) -> Unit,
    ) {
        // The popup's callback delivers true when it completes and false when the user cancels;
        // whichever of this callback or requestEnterOrder's response comes first is handled.
        showWaitingRequestEnterOrderDialog(singleResultData) {
            // If the cross-device response was already handled, this popup result is ignored, and
            // waitingRequestDialog is not reset here.
            if (!isNeedDealThisResult(orderId)) {
                return@showWaitingRequestEnterOrderDialog
            }
            markRequestFinished()
            // On true, entry is taken without waiting for any answer: the holder is updated
            // through enterOrder and the caller is told true.
            if (it) {
                LogUtil.d("Lock Table Order", "倒计时进入")
                val data: HashMap<String, Any?> = java.util.HashMap()
                data["userId"] = CacheModel.getAccountInfo().userId
                data["userName"] = CacheModel.getAccountInfo().username
                data["orderId"] = orderId ?: ""
                data["note"] = "倒计时结束，自动计入"
                data["action"] = "抢桌台"
                LogReport.i(
                    LogModuleEnum.ORDER.descriptionZh, LogModuleEnum.ORDER.descriptionEn,
                    Gson().toJson(data), LogModuleEnum.ORDER
                )
                // 等待弹窗超时，需要直接计入
                enterOrder(orderId)
                block(true)
            } else {
                LogUtil.d("Lock Table Order", "exit")
                // On cancel, exitOrder runs with its default id and block is not called.
                exitOrder()
            }
            this.waitingRequestDialog = null
        }

    }

    /**
     * 等待他人同意进入订单
     */
    fun showWaitingRequestEnterOrderDialog(
        requestHolderBean: MsnHolderBean?,
        block: (Boolean) -> Unit,
    ) {
        // Posted to the main thread, so it can be called from network callbacks; the popup is
        // stored in waitingRequestDialog before it is shown so requestEnterOrder can dismiss it.
        MainThreadExecutor.runOnMainThread {
            val userName = requestHolderBean?.userName
            val deviceName = requestHolderBean?.deviceName
            var msn = requestHolderBean?.msn ?: ""
            if (msn.length > 4) {
                msn = msn.substring(msn.length - 4)
            }
            val format = ResourcesUtils.getString(R.string.order_control_waiting_title_mark)
            val finalMsg = String.format(format, "$userName($deviceName-$msn)")

            var pop = ControlOrderPromptPop2(
                ActivtyInstance.getInstance().context(),
                finalMsg,
                ResourcesUtils.getString(R.string.table_order_enter_request_no_ask_tip),
                ResourcesUtils.getString(R.string.cancel),
                4
            )
            pop.cancelBack = {
                // 取消
                block(false)
            }
            pop.callBack = {
                block(true)
            }
            waitingRequestDialog = pop
            XPopupExt.defaultConfig(
                XPopup.Builder(ActivtyInstance.getInstance().context())
            ).dismissOnTouchOutside(false).asCustom(pop).show()
        }
    }

    /**
     * 请求进入订单
     */
    fun requestEnterOrder(orderId: String?, block: (Boolean) -> Unit) {
        // The request carries this device's serial number, the logged-in account and the shop's
        // device name so the holder's device can show who is asking.
        val shopMsn = DeviceUtils.getSN()
        val userName = CacheModel.getAccountInfo().username
        val userId = CacheModel.getAccountInfo().userId
        val deviceName = GlobalDataManger.getShopInfoManger().getRealDeviceName()

        val lockBean = MsnHolderBean(orderId, userName, userId, deviceName, shopMsn)
        CrossDataManager.getLockOrder(lockBean) { success, msg, responseData ->
            MainThreadExecutor.runOnMainThread {
                // Dropped if the waiting popup already produced a result or the pending request is
                // for another order.
                if (!isNeedDealThisResult(orderId)) {
                    return@runOnMainThread
                }
                // Finishing here means that any later button or countdown result from the waiting
                // popup is ignored.
                markRequestFinished()
                LogUtil.d("CROSS_TEST", "getLockResult: ${GsonUtil.jsonToString(responseData)}")
                // Any result other than true, including null, counts as an error, and entry is
                // allowed anyway.
                if (success != true) {
                    val data: HashMap<String, Any?> = java.util.HashMap()
                    data["userId"] = CacheModel.getAccountInfo().userId
                    data["userName"] = CacheModel.getAccountInfo().username
                    data["orderId"] = orderId ?: ""
                    data["note"] = "接口错误，直接进入"
                    data["action"] = "抢桌台"
                    LogReport.i(
                        LogModuleEnum.ORDER.descriptionZh, LogModuleEnum.ORDER.descriptionEn,
                        Gson().toJson(data), LogModuleEnum.ORDER
                    )

                    // 不能判定 向老板请求，直接进入吧
                    block.invoke(true)
                } else {
                    // 公用处理方法
                    if (responseData.isNullOrEmpty()) {
                        val data: HashMap<String, Any?> = java.util.HashMap()
                        data["userId"] = CacheModel.getAccountInfo().userId
                        data["userName"] = CacheModel.getAccountInfo().username
                        data["orderId"] = orderId ?: ""
                        data["note"] = "responseData is null ，直接进入"
                        data["action"] = "抢桌台"
                        LogReport.i(
                            LogModuleEnum.ORDER.descriptionZh, LogModuleEnum.ORDER.descriptionEn,
                            Gson().toJson(data), LogModuleEnum.ORDER
                        )

                        // 出现了空数据，返回成功
                        block(true)
                    } else {
                        // Only the first map value is examined; other entries are ignored. The
                        // waiting popup is closed for ENTER_ENABLE, OTHER_AGREE, OTHER_REFUSE and
                        // ENTER_DISABLE, and for any other code nothing happens beyond finishing
                        // the request.
                        val first = responseData.values.first()
                        if (first.code == LockOrderRespTypeEnum.ENTER_ENABLE.type) {
                            val data: HashMap<String, Any?> = java.util.HashMap()
                            data["userId"] = CacheModel.getAccountInfo().userId
                            data["userName"] = CacheModel.getAccountInfo().username
                            data["orderId"] = orderId ?: ""
                            data["note"] = "无人持有锁，可以进入"
                            data["action"] = "抢桌台"
                            LogReport.i(
                                LogModuleEnum.ORDER.descriptionZh, LogModuleEnum.ORDER.descriptionEn,
                                Gson().toJson(data), LogModuleEnum.ORDER
                            )

                            waitingRequestDialog?.dismiss()
                            waitingRequestDialog = null

                            block(true)
                        } else {
                            if (first.code == LockOrderRespTypeEnum.OTHER_AGREE.type) {
                                waitingRequestDialog?.dismiss()
                                waitingRequestDialog = null

                                val data: HashMap<String, Any?> = java.util.HashMap()
                                data["userId"] = CacheModel.getAccountInfo().userId
                                data["userName"] = CacheModel.getAccountInfo().username
                                data["orderId"] = orderId ?: ""
                                data["note"] = "别人同意，直接进入"
                                data["action"] = "抢桌台"
                                LogReport.i(
                                    LogModuleEnum.ORDER.descriptionZh,
                                    LogModuleEnum.ORDER.descriptionEn,
                                    Gson().toJson(data), LogModuleEnum.ORDER
                                )

                                block(true)

                                // The agree notice is shown after block(true), so the caller's
                                // entry starts before the notice.
                                showOtherAgreeEnterDialog()
                            } else if (first.code == LockOrderRespTypeEnum.OTHER_REFUSE.type) {
                                waitingRequestDialog?.dismiss()
                                waitingRequestDialog = null

                                // Reads the refuser's details from the response; a parse failure
                                // gives null, and the retry popup then shows a label built from
                                // nulls.
                                val responseData: MsnHolderBean? = try {
                                    GsonUtil.fromJson(
                                        first.data, object : TypeToken<MsnHolderBean>() {}.type
                                    ) as MsnHolderBean
                                } catch (e: Exception) {
                                    null
                                }

                                val data: HashMap<String, Any?> = java.util.HashMap()
                                data["userId"] = CacheModel.getAccountInfo().userId
                                data["userName"] = CacheModel.getAccountInfo().username
                                data["orderId"] = orderId ?: ""
                                data["note"] = "其他人拒绝，重新申请弹窗"
                                data["action"] = "抢桌台"
                                LogReport.i(
                                    LogModuleEnum.ORDER.descriptionZh,
                                    LogModuleEnum.ORDER.descriptionEn,
                                    Gson().toJson(data), LogModuleEnum.ORDER
                                )

                                // 弹窗提示被拒绝
                                retryRequestEnterOrder(orderId, responseData, block)
                            } else if (first.code == LockOrderRespTypeEnum.ENTER_DISABLE.type) {
                                val data: HashMap<String, Any?> = java.util.HashMap()
                                data["userId"] = CacheModel.getAccountInfo().userId
                                data["userName"] = CacheModel.getAccountInfo().username
                                data["orderId"] = orderId ?: ""
                                data["note"] = "有人占桌，并且有人在申请，需要等会"
                                data["action"] = "抢桌台"
                                LogReport.i(
                                    LogModuleEnum.ORDER.descriptionZh,
                                    LogModuleEnum.ORDER.descriptionEn,
                                    Gson().toJson(data), LogModuleEnum.ORDER
                                )

                                waitingRequestDialog?.dismiss()
                                waitingRequestDialog = null

                                // No block call here: the user only sees the busy notice and must
                                // start again.
                                showMorePersonRequestEnterDialog()
                            }
                        }
                    }
                }


            }
        }
    }

    /**
     * 请求被拒绝提示
     */
    fun retryRequestEnterOrder(
        orderId: String?,
        requestHolderBean: MsnHolderBean?,
        block: ((Boolean) -> Unit),
    ) {
        // Same label trimming and popup as showLockRequestDialog, with denied-request text; retry
        // repeats the pay-lock check before checkEntreOrder.
        MainThreadExecutor.runOnMainThread {
            val userName = requestHolderBean?.userName
            val deviceName = requestHolderBean?.deviceName
            var msn = requestHolderBean?.msn ?: ""
            if (msn.length > 4) {
                msn = msn.substring(msn.length - 4)
            }
            val format = ResourcesUtils.getString((R.string.table_order_enter_request_was_denied))
            val finalMsg = String.format(format, "$userName($deviceName-$msn)")
            var pop = ControlOrderPromptPop(
                ActivtyInstance.getInstance().context(),
                finalMsg,
                "",
                ResourcesUtils.getString(R.string.ok1),
                ResourcesUtils.getString(R.string.host_retry),
                0
            )
            // Retry goes through checkEntreOrder, which marks a new request and opens a new
            // waiting popup, reusing the refuser as the displayed holder.
            pop.callBack = {
                // 申请
                if (TextUtils.isEmpty(orderId)) {
                    checkEntreOrder(orderId, block, requestHolderBean)
                } else {
                    LockManager.isLock(
                        LockInfoBuilder.buildCheckLock(
                            LockTypeEnum.LOCK_ORDER_PAY,
                            orderId!!
                        )
                    ) { lock, msg ->
                        MainThreadExecutor.runOnMainThread {
                            if (!TextUtils.isEmpty(msg)) {
                                ToastUtil.showToast(msg.toString())
                            } else {
                                // 订单被支付锁定
                                if (lock) {
                                    ToastUtil.showToast(ResourcesUtils.getString(R.string.lock_pay_hint))
                                } else {
                                    checkEntreOrder(orderId, block, requestHolderBean)
                                }
                            }
                        }
                    }


                }
            }
            // The dismiss button does nothing else; the caller's block is never called on this
            // path.
            pop.cancelBack = {
                // 知道啦
            }
            XPopupExt.defaultConfig(
                XPopup.Builder(ActivtyInstance.getInstance().context())
            ).dismissOnTouchOutside(false).asCustom(pop).show()
        }
    }

    /**
     * 多人申请同时进入
     */
    fun showMorePersonRequestEnterDialog() {
        val msg = ResourcesUtils.getString(R.string.table_order_enter_request_more_person)
        // A notice only; nothing waits for it to close.
        AutoMissDialogToast(ActivtyInstance.getInstance().context(), msg).show()
    }

    /**
     * 有人同意，直接进入
     */
    fun showOtherAgreeEnterDialog(callback: (() -> Unit)? = null) {
        val msg = ResourcesUtils.getString(R.string.table_order_enter_request_is_enable_tip)
        // The optional callback runs when the notice is dismissed, not when it is shown.
        AutoMissDialogToast(ActivtyInstance.getInstance().context(), msg).apply {
            this.setOnDismissListener {
                callback?.invoke()
            }
        }.show()
    }


    // 处理入台请求
    fun dealEnterOrderRequest(requestHolderBean: MsnHolderBean?, block: (Boolean) -> Unit) {
        // Used on the holder's side: the label shows the requesting device, and the answer goes
        // back to the caller through block.
        MainThreadExecutor.runOnMainThread {
            val userName = requestHolderBean?.userName
            val deviceName = requestHolderBean?.deviceName
            var msn = requestHolderBean?.msn ?: ""
            if (msn.length > 4) {
                msn = msn.substring(msn.length - 4)
            }
            val format = ResourcesUtils.getString((R.string.table_order_enter_request_tip))
            val finalMsg = String.format(format, "$userName($deviceName-$msn)")

            var pop = ControlOrderPromptPop(
                ActivtyInstance.getInstance().context(),
                finalMsg,
                ResourcesUtils.getString(R.string.table_order_enter_request_ask_tip),
                ResourcesUtils.getString(R.string.session_not),
                ResourcesUtils.getString(R.string.session_yes),
                3
            )
            // Yes gives true and no gives false; touching outside is disabled, so one of these two
            // runs when the popup is closed through a button.
            pop.callBack = {
                // 同意
                block(true)
            }
            pop.cancelBack = {
                // 拒绝
                block(false)
            }
            XPopupExt.defaultConfig(
                XPopup.Builder(ActivtyInstance.getInstance().context())
            ).dismissOnTouchOutside(false).asCustom(pop).show()
        }
    }

    /**
     * Shows an auto-dismissing notice naming the device in requestHolderBean, with the last four
     * msn characters, as in the other popups.
     */
    fun moveEnterRightToOther(requestHolderBean: MsnHolderBean?) {
        MainThreadExecutor.runOnMainThread {
            val userName = requestHolderBean?.userName
            val deviceName = requestHolderBean?.deviceName
            var msn = requestHolderBean?.msn ?: ""
            if (msn.length > 4) {
                msn = msn.substring(msn.length - 4)
            }
            val format = ResourcesUtils.getString((R.string.table_order_enter_move_to_other))
            val finalMsg = String.format(format, "$userName($deviceName-$msn)")
            AutoMissDialogToast(ActivtyInstance.getInstance().context(), finalMsg).show()
        }
    }

    /**
     * Same label and notice as moveEnterRightToOther, using the not-moved text instead.
     */
    fun doNotMoveEnterRightToOther(requestHolderBean: MsnHolderBean?) {
        MainThreadExecutor.runOnMainThread {
            val userName = requestHolderBean?.userName
            val deviceName = requestHolderBean?.deviceName
            var msn = requestHolderBean?.msn ?: ""
            if (msn.length > 4) {
                msn = msn.substring(msn.length - 4)
            }
            val format = ResourcesUtils.getString((R.string.table_order_enter_not_move_to_other))
            val finalMsg = String.format(format, "$userName($deviceName-$msn)")
            AutoMissDialogToast(ActivtyInstance.getInstance().context(), finalMsg).show()
        }
    }

}
