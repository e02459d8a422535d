/*
 * Prepares a payment request from the remaining balance and hands it to a wrapped PaymentStrategy.
 * process picks the remainder that fits the pay method and discount mode, then fills in or trims
 * the amount. It stores the values through setParams and then calls checkPermission. Inside the
 * grant listener, an order with an id is first checked for modify rights on the server, and only
 * then does payAction run. The card result from payAction goes to addPayRecord, and every
 * interface method simply forwards to the wrapped strategy.
 */
package com.evrivex.order.payment.paymentstrategy

import android.text.TextUtils
import com.evrivex.clientlib.NetCallback
import com.evrivex.clientlib.ResponseProtocol
import com.evrivex.enginelib.business.bean.enumtype.PayMethodEnum
import com.evrivex.enginelib.business.bean.enumtype.PaymentRecordTypeEnum
import com.evrivex.enginelib.calculator.CashDiscountCalculator
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.order.R
import com.evrivex.order.base.ActivtyInstance
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.common.event.hideNormalLoading
import com.evrivex.order.common.event.showNormalLoading
import com.evrivex.order.event.OrderAutoExitEvent
import com.evrivex.order.http.SendToContentServer
import com.evrivex.order.payment.cal.PaymentRemainResponse
import com.evrivex.order.payment.model.PaymentParamModel
import com.evrivex.order.payment.pop.PayPresentationDialog
import com.evrivex.order.payment.viewmodel.PaymentSubjectModel
import com.evrivex.order.ui.dialog.GrantDialog
import com.evrivex.order.utils.MainThreadExecutor
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.ToastUtil
import me.yokeyword.eventbusactivityscope.EventBusActivityScope
import java.math.BigDecimal

class PaymentProcessor(private val strategy: PaymentStrategy) : PaymentStrategy {

    /**
     * 流程入口
     *
     */
    fun process(
        params: PaymentParamModel,
        paymentRemain: PaymentRemainResponse,
        payPresentationDialog: PayPresentationDialog?,
        payFragment: com.evrivex.order.payment.ui.OptimizedPayFragment,
        paymentSubjectModel: PaymentSubjectModel?,
        orderBean: OrderBean,
        showCardFee: Boolean
    ) {
        // The remainder depends on both mode and method. Without cash discount, only CARD uses the
        // card remainder. With cash discount, only CASH uses the plain remainder and every other
        // method uses the card remainder.
        val money: String
        //是否是折现账单
        if (!CashDiscountCalculator.isCashDiscountEnable(
                orderBean.cashDiscountType,
                orderBean.serviceFeeList
            )
        ) {
            money = if (params.payMethod == PayMethodEnum.CARD) {
                paymentRemain.singleRemainingCardAmount
            } else {
                paymentRemain.singleRemainingAmount
            }
        } else {
            money = if (params.payMethod == PayMethodEnum.CASH) {
                paymentRemain.singleRemainingAmount
            } else {
                paymentRemain.singleRemainingCardAmount
            }
        }
        // A blank amount means paying the whole remainder.
        if (TextUtils.isEmpty(params.amount)) {
            params.amount = money
        }

        // A zero amount is rejected only while something is still owed. With amount 0 and money
        // 10, a toast is shown and nothing is paid, but amount 0 with money 0 goes on.
        // params.amount must parse as a number here, or the BigDecimal constructor throws.
        if (BigDecimal(params.amount).compareTo(BigDecimal.ZERO) == 0 && BigDecimal(money)
                .compareTo(BigDecimal.ZERO) > 0
        ) {
            MainThreadExecutor.runOnMainThread {
                ToastUtil.showToast(R.string.will_pay_price_need_more_than_zero)
            }
            return
        }
        // Compares the amount minus the tip with the remainder, reading the tip through checkNull
        // with "0" as the fallback.
        val moreThan =
            BigDecimal(params.amount).subtract(BigDecimal(CommonUtil.checkNull(params.tip,"0")))
                .compareTo(BigDecimal(money))
        // A non-cash overpayment is cut back to the remainder plus the tip. Cash overpayment is
        // kept.
        if (params.payMethod != PayMethodEnum.CASH && moreThan > 0) {
            // Example: amount 30, tip 5 and money 20 give 25 > 20, so a card payment becomes 20 +
            // 5 = 25, while a cash payment keeps 30.
            params.amount = BigDecimal(money).add(BigDecimal(CommonUtil.checkNull(params.tip,"0"))).toString()
        }
        // totalAmount is the chosen remainder, not the possibly changed amount.
        params.totalAmount = money
        params.recordType = PaymentRecordTypeEnum.PAYMENT
        // Runs before checkPermission, so the wrapped strategy already holds the adjusted params
        // when the grant listener starts paying.
        setParams(
            params,
            paymentRemain,
            payPresentationDialog,
            payFragment,
            paymentSubjectModel,
            orderBean
        )

        checkPermission { dialog ->


            if (orderBean.orderId.isNullOrEmpty()){
                // With no order id there is no server check, so payment starts at once.
                payAction { cardResult ->
                    addPayRecord(cardResult)
                }
                return@checkPermission
            }
            //校验账单修改权限
            showNormalLoading()
            // The loading indicator stays up until onResult or onFail hides it on the main thread.
            SendToContentServer.checkOrderModifyRight(
                orderBean.orderId,
                object : NetCallback<ResponseProtocol<Boolean>> {
                    override fun onResult(data: ResponseProtocol<Boolean>) {
                        MainThreadExecutor.runOnMainThread {
                            hideNormalLoading()
                            // Only a successful response whose data is exactly true starts
                            // payment; false or null takes the refusal path.
                            if (data.isSuccess && data.data == true) {
                                payAction { cardResult ->
                                    addPayRecord(cardResult)
                                }

                            } else {
                                ToastUtil.showToast(data.msg)
                                // On refusal, the server message is shown and an
                                // OrderAutoExitEvent carrying this order id is posted to the event
                                // bus of the current activity.
                                EventBusActivityScope.getDefault(ActivtyInstance.getInstance().current())
                                    .post(OrderAutoExitEvent(110).apply {
                                        tableOrderId = orderBean.orderId
                                    })
                            }
                        }
                    }

                    override fun onFail(e: Throwable?) {
                        MainThreadExecutor.runOnMainThread {
                            hideNormalLoading()
                            ToastUtil.showToast(R.string.network_connection_failed)
                            // A network failure marks the payment as not completed on the
                            // presentation dialog, if one was given, and no payment is attempted.
                            payPresentationDialog?.paymentComplete(
                                false,
                                "",
                                ResourcesUtils.getString(R.string.save_pay_trans_info_failed),
                                null
                            )
                        }

                    }

                    override fun onComplete() {

                    }

                })


        }
    }


    /**
     * Each override only forwards, so the real pay, record, permission and paying-flag behavior
     * lives in the wrapped strategy.
     */
    override fun payAction(paymentComplete: (cardResult: com.evrivex.common.model.CardResultBean?) -> Unit) {
        strategy.payAction(paymentComplete)
    }

    override fun addPayRecord(cardResult: com.evrivex.common.model.CardResultBean?) {
        strategy.addPayRecord(cardResult)
    }

    override fun retryAddPayRecord(cardResult: com.evrivex.common.model.CardResultBean?, msg: String?) {
        strategy.retryAddPayRecord(cardResult, msg)
    }

    override fun checkPermission(onGrantListener: GrantDialog.OnGrantListener) {
        strategy.checkPermission(onGrantListener)
    }

    override fun setParams(
        params: PaymentParamModel,
        paymentRemain: PaymentRemainResponse,
        payPresentationDialog: PayPresentationDialog?,
        payFragment: com.evrivex.order.payment.ui.OptimizedPayFragment,
        paymentSubjectModel: PaymentSubjectModel?,
        orderBean: OrderBean
    ) {
        strategy.setParams(
            params,
            paymentRemain,
            payPresentationDialog,
            payFragment,
            paymentSubjectModel,
            orderBean
        )
    }

    override fun setIsPaying(isPaying: Boolean) {
        strategy.setIsPaying(isPaying)
    }


}
