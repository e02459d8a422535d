package com.evrivex.order.payment.pop

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.EditText
import com.evrivex.clientlib.entity.PaymentRecordEntity
import com.evrivex.enginelib.business.bean.enumtype.OrderStatusEnum
import com.evrivex.enginelib.network.toCoroutine
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.enginelib.util.LogUtil
import com.evrivex.enginelib.util.StringUtils
import com.evrivex.order.R
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.common.event.hideNormalLoading
import com.evrivex.order.common.event.showNormalLoading
import com.evrivex.order.data.PosDataConfig
import com.evrivex.order.event.PayPresentationEvent
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.http.RequestModel
import com.evrivex.order.http.Result
import com.evrivex.order.payment.state.PayPresentationScenes
import com.evrivex.order.payment.state.ReceiptGetMethod
import com.evrivex.order.presentation.ImageDisplayManager
import com.evrivex.order.printer.NewPrintManger
import com.evrivex.order.printer.PrintBusinessDataExt
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.TimeUtils
import com.evrivex.order.utils.ToastCustomUtils
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * 选择Print模式
 */
fun PayPresentationDialog.onTicketMethodPrint(isMainScreen: Boolean = true) {
    printing()
    notifySelectTicketToSub(
        PayPresentationScenes.SelectTicketComplete
    )
    // Cached SMS and Email input is cleared before either branch, so a later screen does not start
    // with stale text.
    resetTicketInput()
    if (PosDataConfig.shouldEnterPayIsVipFlow()) {
        // 流程-非适配主流程--Go--->主扫会员流程
        becomeMember(false, false, ReceiptGetMethod.Print)
    } else {
        notifyTransactionComplete()
        initViewTransaction()
        // The completion steps run only when the counter passed to the callback drops below zero.
        // The main screen uses the device locale, and the sub screen uses English.
        startDelayHandler(2) {
            if (it < 0) {
                val successString = if (isMainScreen) ResourcesUtils.getString(R.string.pay_step_success_transaction_completion)
                else ResourcesUtils.getStringWithLocal(R.string.pay_step_success_transaction_completion, Locale.ENGLISH)
                showMainOrSubToast(context, successString, isMainScreen)
                payCompleteBlock?.invoke(ReceiptGetMethod.Print)
                dismiss()
            }
        }
    }
}

/**
 * 选择None模式
 */
fun PayPresentationDialog.onTicketMethodNone(isMainScreen: Boolean = true) {
    isToPrintUi = false
    notifySelectTicketToSub(
        PayPresentationScenes.SelectTicketComplete
    )
    resetTicketInput()
    if (PosDataConfig.shouldEnterPayIsVipFlow()) {
        // 流程-非适配主流程--Go--->主扫会员流程
        becomeMember(false, false, ReceiptGetMethod.Dont)
    } else {
        notifyTransactionComplete()
        // Loading stays visible through the delay and is hidden just before dismiss.
        showNormalLoading()
        startDelayHandler(2) {
            if (it < 0) {
                val successString = if (isMainScreen) ResourcesUtils.getString(R.string.pay_step_success_transaction_completion)
                else ResourcesUtils.getStringWithLocal(R.string.pay_step_success_transaction_completion, Locale.ENGLISH)
                showMainOrSubToast(context, successString, isMainScreen)
                payCompleteBlock?.invoke(ReceiptGetMethod.Dont)
                hideNormalLoading()
                dismiss()
            }
        }
    }
}

/**
 * 发送Sms或Email
 */
fun PayPresentationDialog.onTicketMethodSendSmsOrEmail(
    receiptGetMethod: ReceiptGetMethod, inputPhone: String, orderBean: OrderBean, paymentRecord: PaymentRecordEntity,
    isMainScreen: Boolean = true
) {
    isToPrintUi = false
    // The early return leaves currentCoroutineJob unchanged, so a repeated tap while a send is
    // running neither starts a second request nor loses the running job. If coroutineScope is
    // null, nothing launches and the job becomes null.
    currentCoroutineJob = if (currentCoroutineJob?.isActive == true) {
        //协程正在执行中，无需重复触发
        LogUtil.d("TicketMethodSend", "协程正在执行中，无需重复触发")
        return
    } else {
        coroutineScope?.launch {
            try {
                showNormalLoading()
                notifySelectTicketToSub(
                    PayPresentationScenes.ShowLoading,
                )
                //htmlBodyLists:含订单快照和交易小票
                val htmlBodyLists = mutableListOf<String>()
                var isSuccess = false
                //加载商家订单快照
                if (orderBean.orderStatus == OrderStatusEnum.COMPLETED) { //只有已完成的订单才加载订单快照
                    val htmlBodys = coverPrintOrderInfoToHtmlBody(orderBean)
                    if (htmlBodys.isNotEmpty()) {
                        htmlBodyLists.addAll(htmlBodys)
                    }
                }
                //加载交易小票
                val htmlBodys = coverPrintOrderTradeReceiptInfoToHtmlBody(orderBean, paymentRecord)
                if (htmlBodys.isNotEmpty()) {
                    htmlBodyLists.addAll(htmlBodys)
                }
                // With no HTML bodies, no request is sent and the flow counts as success. It then
                // shows the "dot send" message instead of the sent message.
                if (htmlBodyLists.isEmpty()) {
                    isSuccess = true
                } else {
                    val result = onNetworkSendSmsEmail(
                        htmlBodyLists, when (receiptGetMethod) {
                            ReceiptGetMethod.SMS -> {
                                2
                            }

                            ReceiptGetMethod.Email -> {
                                1
                            }

                            else -> {
                                0
                            }
                        }, inputPhone
                    )
                    if (result.code == 200) {
                        isSuccess = true
                    } else {
                        val msg = result.msg ?: ""
                        // On the sub screen, text is shown in English, so a server message
                        // containing Chinese is replaced by a fixed English line.
                        val showMsg = if (!isMainScreen && StringUtils.containsChinese(msg)) {
                            "Api: [order/notice/after/pay] error"
                        } else {
                            msg
                        }
                        showMainOrSubToast(context, showMsg, isMainScreen)
                    }
                }
                // Returning here still runs the finally block, which hides the loading and resets
                // inputs. The dialog stays open so the receipt method can be chosen again.
                if (!isSuccess) {
                    return@launch
                }
                printing(true)
                notifySelectTicketToSub(
                    PayPresentationScenes.SelectTicketComplete
                )
                val successString = when {
                    htmlBodyLists.isEmpty() -> {
                        if (isMainScreen) ResourcesUtils.getString(R.string.pay_step_success_sms_email_dot_send)
                        else ResourcesUtils.getStringWithLocal(R.string.pay_step_success_sms_email_dot_send, Locale.ENGLISH)
                    }

                    receiptGetMethod == ReceiptGetMethod.SMS -> {
                        if (isMainScreen) ResourcesUtils.getString(R.string.pay_step_success_sms_is_sended)
                        else ResourcesUtils.getStringWithLocal(R.string.pay_step_success_sms_is_sended, Locale.ENGLISH)
                    }

                    receiptGetMethod == ReceiptGetMethod.Email -> {
                        if (isMainScreen) ResourcesUtils.getString(R.string.pay_step_success_email_is_sended)
                        else ResourcesUtils.getStringWithLocal(R.string.pay_step_success_email_is_sended, Locale.ENGLISH)
                    }

                    else -> {
                        // A null message makes showMainOrSubToast show nothing for methods other
                        // than SMS and Email.
                        null
                    }
                }
                showMainOrSubToast(context, successString, isMainScreen)
                // In the member flow, becomeMember takes over, and this dialog is neither
                // completed nor dismissed here.
                if (PosDataConfig.shouldEnterPayIsVipFlow()) {
                    // 流程-非适配主流程--Go--->主扫会员流程
                    htmlBodyLists.clear()
                    becomeMember(false, false, receiptGetMethod)
                    return@launch
                }
                notifyTransactionComplete()
                // The 2000 ms pause keeps the success toast visible before the dialog is
                // dismissed. A cancellation during it lands in the CancellationException catch
                // instead of showing an error toast.
                delay(2000)
                htmlBodyLists.clear()
                payCompleteBlock?.invoke(receiptGetMethod)
                dismiss()
            } catch (e: CancellationException) {
                // 处理协程取消异常
                LogUtil.d("TicketMethodSend", "协程正常取消：" + e.message)
            } catch (e: Exception) {
                //异常处理
                val errMsg = e.message ?: ""
                val showMsg = if (!isMainScreen && StringUtils.containsChinese(errMsg)) {
                    "onTicketMethodSendSmsOrEmail error"
                } else {
                    errMsg
                }
                showMainOrSubToast(context, showMsg, isMainScreen)
            } finally {
                hideNormalLoading()
                notifySelectTicketToSub(
                    PayPresentationScenes.HideLoading,
                )
                // This runs on every exit, including after dismiss, so cached inputs never outlive
                // one send attempt.
                resetTicketInput()
            }
        }
    }
}

/**
 * 加载订单快照
 */
private suspend fun PayPresentationDialog.coverPrintOrderInfoToHtmlBody(orderBean: OrderBean): List<String> {
    // isHandled and the isCancelled check ensure the continuation resumes at most once, even if
    // the callback fires again or after an exception. A build failure resumes with an empty list,
    // so the send can still go ahead with the trade receipt.
    return suspendCancellableCoroutine { continuation ->
        var isHandled = false
        try {
            val orderSchemeList = NewPrintManger.getOrderSchemeList(orderBean)
            NewPrintManger.coverPrintOrderInfoToHtmlBody(
                schemeList = orderSchemeList,
                orderBean1 = orderBean,
                printBusinessDataExt = PrintBusinessDataExt.payAfterOrderDataExt()
            ) { htmlBodys ->
                if (!isHandled && !continuation.isCancelled) {
                    isHandled = true
                    continuation.resume(htmlBodys)
                }
            }
        } catch (e: Exception) {
            if (!isHandled && !continuation.isCancelled) {
                isHandled = true
                continuation.resume(emptyList())
            }
        }
        continuation.invokeOnCancellation {
            if (it != null) LogUtil.d("TicketMethodSend", "htmlList1 协程取消：" + it.message)
        }
    }
}

/**
 * 加载交易小票
 */
private suspend fun PayPresentationDialog.coverPrintOrderTradeReceiptInfoToHtmlBody(orderBean: OrderBean, paymentRecord: PaymentRecordEntity): List<String> {
    // Same single-resume rule as the order snapshot. A failure yields an empty list, not an
    // exception.
    return suspendCancellableCoroutine { continuation ->
        var isHandled = false
        try {
            val tradeReceiptSchemeList = NewPrintManger.getTradeReceiptSchemeList(orderBean)
            NewPrintManger.coverPrintOrderTradeReceiptInfoToHtmlBody(
                schemeList = tradeReceiptSchemeList,
                orderBean1 = orderBean,
                paymentRecord = paymentRecord,
                printBusinessDataExt = PrintBusinessDataExt.payAfterOrderDataExt()
            ) { htmlBodys ->
                if (!isHandled && !continuation.isCancelled) {
                    isHandled = true
                    continuation.resume(htmlBodys)
                }
            }
        } catch (e: Exception) {
            if (!isHandled && !continuation.isCancelled) {
                isHandled = true
                continuation.resume(emptyList())
            }
        }
        continuation.invokeOnCancellation {
            if (it != null) LogUtil.d("TicketMethodSend", "htmlList2 协程取消：" + it.message)
        }
    }
}

/**
 * 网络请求，noticeType为0时直接返回错误结果
 */
private suspend fun PayPresentationDialog.onNetworkSendSmsEmail(
    htmlBodyList: List<String>, noticeType: Int, phoneEmail: String
): Result<String> {
    // This result is returned for noticeType 0. It is also the fallback for first() when the
    // request stream ends without a value.
    val defaultErrorResult = Result<String>().apply {
        this.code = -1
        this.msg = ""
    }
    if (noticeType == 0) {
        return defaultErrorResult
    }
    return withContext(Dispatchers.IO) {
        val map: MutableMap<String, Any> = mutableMapOf()
        map["htmlBody"] = htmlBodyList
        // A missing shop info sends merchantId 0 and an empty merchantName rather than failing.
        map["merchantId"] = GlobalDataManger.shopInfoManger.shopInfo?.merchantId?.toInt() ?: 0
        map["merchantName"] = GlobalDataManger.shopInfoManger.shopInfo?.merchantName ?: ""
        map["noticeType"] = noticeType
        val time = TimeUtils.getUSTime(CommonUtil.createTime())
        map["time"] = time
        map["toer"] = phoneEmail
        RequestModel.getInstance().noticeAfterPay(map).first(defaultErrorResult).toCoroutine()
    }
}

/**
 * 通知副屏选票界面
 */
fun PayPresentationDialog.notifySelectTicketToSub(scenesType: PayPresentationScenes) {
    // Nothing is posted unless sub-screen mode is on. Only WaitingSelectTicket carries prefilled
    // contact data.
    if (PosDataConfig.isSubScreenModeOn()) {
        val event = PayPresentationEvent(scenesType, true)
        if (scenesType == PayPresentationScenes.WaitingSelectTicket) {
            val orderBean = curOrderBean?.invoke()
            if (orderBean != null) {
                // clientPhone is preferred, and memberPhone is used only when clientPhone is
                // empty. A null memberPhone becomes an empty string.
                event.inputPhone = if (TextUtils.isEmpty(orderBean.clientPhone)) orderBean.memberPhone ?: "" else orderBean.clientPhone
                event.inputEmail = orderBean.memberEmail ?: ""
            }
        }
        manager.postScenesEvent(event)
    }
}

/**
 * 根据主屏或副屏显示toast
 */
private fun PayPresentationDialog.showMainOrSubToast(context: Context, msg: String?, isMainScreen: Boolean) {
    // Null or empty text shows nothing. A sub-screen toast is dropped when sub-screen mode is off.
    if (!msg.isNullOrEmpty()) {
        if (isMainScreen) {
            ToastCustomUtils.showToastOK(context, msg)
        } else {
            if (PosDataConfig.isSubScreenModeOn()) {
                ImageDisplayManager.showToast(msg)
            }
        }
    }
}

/**
 * 主屏点击Email或者SmS通知副屏更新数据
 */
fun PayPresentationDialog.notifySubSmsEmailShow(orderPhoneEmail: String?, tickMethod: ReceiptGetMethod?) {
    // Unlike notifySelectTicketToSub, this posts without checking isSubScreenModeOn.
    val event = PayPresentationEvent(PayPresentationScenes.MainInputSelectTicket, true)
    if (tickMethod == ReceiptGetMethod.SMS) {
        event.inputPhone = orderPhoneEmail ?: ""
    } else if (tickMethod == ReceiptGetMethod.Email) {
        event.inputEmail = orderPhoneEmail ?: ""
    }
    event.ticketSelectMethod = tickMethod
    manager.postScenesEvent(event)
}

/**
 * 监听Sms和Email输入框共用
 */
fun PayPresentationDialog.getSmsEmailTextWatcher(etView: EditText, receiptGetMethod: ReceiptGetMethod): TextWatcher {
    return object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        /**
         * Only SMS and Email update the cached input. Every change is still pushed to the sub
         * screen with the method, so it mirrors the main screen's field.
         */
        override fun afterTextChanged(s: Editable?) {
            when (receiptGetMethod) {
                ReceiptGetMethod.SMS -> {
                    subInputSms = s.toString()
                }

                ReceiptGetMethod.Email -> {
                    subInputEmail = s.toString()
                }

                else -> {}
            }
            notifySubSmsEmailShow(etView.text.toString(), receiptGetMethod)
        }
    }
}

/**
 * 重置Ticket输入框输入缓存
 */
private fun PayPresentationDialog.resetTicketInput() {
    subInputSms = null
    subInputEmail = null
}
