/*
 * Handles free, cash and custom payments as one payment strategy. checkPermission asks for
 * authorisation through a GrantDialog worded for the method and amount. For cash, payAction opens
 * the cash drawer; when the cached cash setting is on, it waits for a confirmation pop before
 * doPayAction stores the change and signals completion. addPayRecord then caps the recorded amount
 * at the total and submits it through the fragment's view model. On success it refreshes the pay
 * screen and either finishes at once or shows a completion pop, with isConfirmAndPrint carrying
 * the user's print choice between these steps.
 */
package com.evrivex.order.payment.paymentstrategy

import com.evrivex.clientlib.entity.PaymentRecordEntity
import com.evrivex.common.model.CardResultBean
import com.evrivex.common.utils.MathUtils
import com.evrivex.enginelib.business.bean.enumtype.OrderPaymentStatusEnum
import com.evrivex.enginelib.business.bean.enumtype.OrderStatusEnum
import com.evrivex.enginelib.business.bean.enumtype.PayMethodEnum
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.order.R
import com.evrivex.order.bean.enums.UserPermissionEnum
import com.evrivex.order.bean.pay.PaymentStatus
import com.evrivex.order.common.event.hideNormalLoading
import com.evrivex.order.common.event.showNormalLoading
import com.evrivex.order.manager.PrintManager
import com.evrivex.order.order.viewmodel.function.PayResultCallback
import com.evrivex.order.payment.pop.CashPaymentConfirmationPop
import com.evrivex.order.payment.pop.CashPaymentConfirmPop
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.ui.dialog.GrantDialog
import com.evrivex.order.utils.MainThreadExecutor
import com.evrivex.order.utils.PayMethodTitleUtils
import com.evrivex.common.utils.PriceStringFormat
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.ToastUtil
import java.math.BigDecimal

/**
 * 其他类型支付
 * Zero, Cash, Other Payment
 */
class OtherPayment : BasePaymentStrategyImpl() {

    // 是否是确认支付并打印
    var isConfirmAndPrint = false

    // 获取支付方式状态信息
    private val payModeStatus: PaymentStatus by lazy {
        // The status is read from the cache once, on first use, and reused for the life of this
        // strategy instance, so later cache changes are not picked up.
        CacheModel.getPaymentStatus()
    }

    override fun checkPermission(onGrantListener: GrantDialog.OnGrantListener) {

        // These defaults apply to any method not matched below: cash permission, with an empty
        // header and title.
        var userPermissionEnum = UserPermissionEnum.CashPayment
        var header = ""
        var title = ""
        val amount = params.amount
        val payMethodTitle = params.payMethodTitle

        when (params.payMethod) {
            PayMethodEnum.FREE -> {
                userPermissionEnum = UserPermissionEnum.FreePayment
                title = String.format(ResourcesUtils.getString(R.string.grant_title_custom_pay_format), PayMethodTitleUtils.getCustomMethodTitle(payMethodTitle), PriceStringFormat.formatWithScale2(amount))
            }

            PayMethodEnum.CASH -> {
                userPermissionEnum = UserPermissionEnum.CashPayment
                title =
                    String.format(ResourcesUtils.getString(R.string.grant_title_cash_pay_format), PriceStringFormat.formatWithScale2(amount))
            }

            PayMethodEnum.OTHER -> {
                userPermissionEnum = UserPermissionEnum.CustomPayment
                // Only the custom method sets a header, built from its custom title and the
                // permission name; the free and cash dialogs keep the empty header.
                header = PayMethodTitleUtils.getCustomMethodTitle(payMethodTitle) + " " + userPermissionEnum.getPermissionName()
                title = String.format(ResourcesUtils.getString(R.string.grant_title_custom_pay_format), PayMethodTitleUtils.getCustomMethodTitle(payMethodTitle), PriceStringFormat.formatWithScale2(amount))
            }

            else -> {}
        }

        withFragment { payFragment ->
            payFragment.activity?.let { activity ->
                GrantDialog.Builder
                    .newInstance(activity, userPermissionEnum)
                    .setHeader(header)
                    .setTitle(title)
                    .setContent(
                        if (orderBean.oid.isNullOrEmpty()) {
                            // An order without an id gets the content string that shows only the
                            // total; otherwise the order id is included as well.
                            ResourcesUtils.getString(
                                R.string.grant_content_format4,
                                PriceStringFormat.formatWithScale2(params.totalAmount)
                            )
                        } else {
                            ResourcesUtils.getString(
                                R.string.grant_content_format3,
                                orderBean.oid,
                                PriceStringFormat.formatWithScale2(params.totalAmount)
                            )
                        }
                    )
                    .onCreated { dialog ->
                        payFragment addBaseShowDialog dialog
                    }
                    .showWith { authentication, dialog ->
                        if (params.payMethod == PayMethodEnum.FREE) {
                            // Only a free payment resets the granted info with the current
                            // authorizer, and this happens before the listener continues the
                            // payment.
                            CacheModel.resetGrantedInfo(authentication.currentAuthorizer)
                        }
                        onGrantListener.onGranted(dialog)
                    }
            }
        }
    }

    /**
     * 支付操作
     * 现金支付且开启了确认设置时, 先弹出确认弹窗, 再执行支付
     */
    override fun payAction(paymentComplete: (CardResultBean?) -> Unit) {

        // 现金支付的时候, 打开钱箱
        if (params.payMethod == PayMethodEnum.CASH) {
            // The drawer opens for every cash payment, before any confirmation and whether or not
            // the confirmation setting is on.
            PrintManager.instance.openCashbox(null)

            // 控制了, 展示弹窗, 让用户确认
            if(payModeStatus.cashPaymentSetting){
                // Both buttons of the confirmation pop go on to pay; they differ only in whether
                // isConfirmAndPrint is set, which later decides who prints the receipt.
                withFragment {
                    it.activity?.let { activity->
                        CashPaymentConfirmationPop(
                            activity,
                            params.totalAmount,
                            params.payMethod,
                            params.payMethodTitle,
                            amount = params.amount,
                            printAction = {
                                isConfirmAndPrint = true
                                doPayAction(paymentComplete)
                            },
                            backListener = {
                                isConfirmAndPrint = false
                                doPayAction(paymentComplete)
                            }).also { dialog->
                            dialog.show()
                            it addBaseShowDialog dialog
                        }
                    }
                }
                // Returning here leaves the payment to the pop's callbacks, so doPayAction runs
                // once, after the user answers.
                return
            }
        }
        doPayAction(paymentComplete)
    }

    /**
     * 计算找零并通知外部完成支付
     */
    private fun doPayAction(paymentComplete: (CardResultBean?) -> Unit) {

        // Change is the tendered amount minus the total, floored at zero; for example 50 tendered
        // against 42.50 gives 7.50, while 40 against 42.50 gives -2.50, stored as "0".
        val change: String = MathUtils.sub(BigDecimal(params.amount), BigDecimal(params.totalAmount)).toString()
        // 判断计算得出的值是否小于零, 小于零时找零为 0
        val giveChangeResult = if (BigDecimal(CommonUtil.checkNull(change, "0")) < BigDecimal("0")) "0" else change
        // 设置找零
        params.giveChange = giveChangeResult
        // 通知外部开始支付
        paymentComplete(null)
    }

    /**
     * 支付成功之后提交支付详情
     *
     */
    override fun addPayRecord(cardResult: CardResultBean?) {

        // These are captured before params.amount is overwritten below, so the success pop still
        // shows the original total.
        val totalAmount = params.totalAmount
        val payAmount = params.amount
        val payTip = params.tip
        // 禁用支付按钮
        withFragment {
            // The pay button stays disabled until one of the callbacks enables it again, which
            // keeps the same payment from being submitted twice.
            it.disablePay()
        }

        // 支付金额不超过总金额
        val payAmountAfter = if (BigDecimal(CommonUtil.checkNull(totalAmount, "0")) > BigDecimal(CommonUtil.checkNull(payAmount, "0"))) payAmount else totalAmount
        // The tip is added to the uncapped tendered amount: 50 tendered with a 5 tip is shown as
        // "55.00" in the completion pop.
        val payAmountAddTip =
            PriceStringFormat.formatWithScale2(BigDecimal(CommonUtil.checkNull(payAmount, "0")).add(BigDecimal(CommonUtil.checkNull(payTip, "0"))).toString())
        // The recorded amount never exceeds the total: 50 tendered on 42.50 is recorded as 42.50,
        // and the surplus is already held in giveChange.
        params.amount = payAmountAfter

        // Both the success and the failure callback hide this loading indicator.
        showNormalLoading()

        fragmentRef?.get()?.let { payFragment ->
            payFragment.orderViewModel.addPaymentRecord(
                params,
                cardResult,
                originRecord = null,
                object : PayResultCallback {

                    override fun onPaySuccess(originRecord: PaymentRecordEntity) {
                        // The success callback touches views, so its work is posted to the main
                        // thread.
                        MainThreadExecutor.runOnMainThread {
                            hideNormalLoading()
                            withFragment { fragment ->
                                fragment.activity?.let { activity ->
                                    fragment.updatePayList()
                                    // 更新账单统计
                                    updateInfoCenter()
                                    fragment.resetPayInputView()
                                    fragment.enablePay()

                                    // This is true when the order is both completed and fully
                                    // paid; in that case the order is printed automatically before
                                    // the completion pop.
                                    val isOrderUnPaid = orderBean.orderStatus == OrderStatusEnum.COMPLETED
                                            && orderBean.orderPaymentStatus == OrderPaymentStatusEnum.FULL_PAID

                                    // 如果是现金支付
                                    if(params.payMethod == PayMethodEnum.CASH && payModeStatus.cashPaymentSetting){

                                        // 如果是确认并且打印的, 支付完成之后, 打印小票
                                        if(isConfirmAndPrint) {
                                            // The user chose "confirm and print", so the receipt
                                            // is printed here; payComplete below is then told not
                                            // to print again.
                                            fragment.printOrderManual()
                                        }
                                        // With confirmation on, payComplete prints only when the
                                        // user did not choose to print in the confirmation pop.
                                        fragment.payComplete(isPrint = !isConfirmAndPrint)
                                        ToastUtil.showToast(ResourcesUtils.getString(R.string.pay_success_2))
                                        // Confirmed cash payments stop here, skipping both the
                                        // automatic order print and the completion pop.
                                        return@withFragment
                                    }

                                    // 订单已完成且已全额支付时打印订单
                                    if (isOrderUnPaid) fragment.orderViewModel.printOrder(null)

                                    // 支付完成提示
                                    CashPaymentConfirmPop(
                                        activity,
                                        totalAmount,
                                        params.payMethod,
                                        params.payMethodTitle,
                                        payAmountAddTip,
                                        printAction = { fragment.printOrderManual() }, // 点击打印小票, 走打印小票逻辑
                                        backListener = { fragment.payComplete(isPrint = false) }
                                    ).apply {
                                        isShowClose = true // 是否显示右上角按钮
                                        // Unlike backListener, the top-right close passes
                                        // isClose = true.
                                        closeAction = {

                                            // 点击右上角关闭
                                            fragment.payComplete(isPrint = false, isClose = true)
                                        }
                                        show()
                                        // The pop is registered with the fragment in the same way
                                        // as the grant and confirmation dialogs.
                                        fragment addBaseShowDialog this
                                    }
                                }
                            }
                        }
                    }

                    override fun onPayFail(msg: String) {

                        // Failure is also handled on the main thread, because it hides the loading
                        // indicator and shows a toast.
                        MainThreadExecutor.runOnMainThread {
                            hideNormalLoading()
                            ToastUtil.showToast(msg!!)
                            // 启用支付按钮
                            withFragment {
                                // Enabling the button again lets the user retry after a failed
                                // submission.
                                it.enablePay()
                            }
                        }
                    }
                }
            )
        }
    }

}
