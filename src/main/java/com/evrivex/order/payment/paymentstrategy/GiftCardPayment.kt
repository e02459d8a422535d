/*
 * Pays an order with a gift card in three steps: permission check, card charge, then recording the
 * payment. checkPermission shows a grant dialog with the requested amount and the order's
 * remaining amount, and calls onGranted once the dialog is granted. payAction opens the gift-card
 * coordinator dialog; its callback keeps the server response and turns it into a CardResultBean
 * for paymentComplete. addPayRecord uses that bean to flag partial payment, to replace
 * params.amount with the approved amount and to save the record through the fragment's view model.
 * The response kept by payAction later decides whether the payment flow is finished.
 */
package com.evrivex.order.payment.paymentstrategy

import com.evrivex.clientlib.entity.PaymentRecordEntity
import com.evrivex.common.model.CardResultBean
import com.evrivex.common.utils.MathUtils
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.order.R
import com.evrivex.order.bean.enums.UserPermissionEnum
import com.evrivex.order.common.data.cents2dollar
import com.evrivex.order.giftcard.coordinator.GiftCardPayCoordinator
import com.evrivex.order.online.control.transfer.http.response.ResPayOrRefundByGiftCard
import com.evrivex.order.order.viewmodel.function.PayResultCallback
import com.evrivex.order.payment.ui.OptimizedPayFragment
import com.evrivex.order.ui.dialog.GrantDialog
import com.evrivex.order.utils.MainThreadExecutor
import com.evrivex.common.utils.PriceStringFormat
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.ToastUtil
import kotlin.math.abs

class GiftCardPayment : BasePaymentStrategyImpl() {
    /**
     * Set only in payAction's callback and read only in addPayRecord's success path; while it is
     * null the status check below is true, so payment completes.
     */
    private var mResPayByGiftCard: ResPayOrRefundByGiftCard? = null

    override fun checkPermission(onGrantListener: GrantDialog.OnGrantListener) {
        withFragment {
            GrantDialog.Builder.newInstance(
                it.requireContext(),
                UserPermissionEnum.GiftCardPayment,
            )
                .setTitle(
                    String.format(
                        ResourcesUtils.getString(R.string.grant_title_gift_card_pay_format),
                        PriceStringFormat.formatWithScale2(params.amount),
                    ),
                )
                .setContent(
                    String.format(
                        ResourcesUtils.getString(
                            R.string.grant_content_format3,
                            orderBean.oid,
                            PriceStringFormat.formatWithScale2(paymentRemain.remainingAmount),
                        ),
                    ),
                )
                .onCreated { baseShowDialog -> it.addBaseShowDialog(baseShowDialog) }
                .show(onGrantListener::onGranted)
        }
    }

    override fun payAction(paymentComplete: (CardResultBean?) -> Unit) {
        val customerId = orderBean.customerEntity?.customerId ?: ""
        withFragment {
            val giftCardPayCoordinator = GiftCardPayCoordinator(it.requireContext())
            it.addBaseShowDialog(
                giftCardPayCoordinator.show(
                    orderBean.orderIdIfNullLocalOrderId,
                    customerId,
                    params.amount,
                    orderBean.memberMobile,
                    1526,
                    920,
                ) { card, res ->
                    mResPayByGiftCard = res
                    // The sign of payAmount is dropped before cents2dollar converts it, so a
                    // negative amount is treated as a charge.
                    val amount =
                        abs(res.payAmount).cents2dollar()
                    // The amount still due is worked out with BigDecimal from the requested and
                    // approved amounts, and toPlainString keeps the result out of exponent
                    // notation.
                    val remain =
                        MathUtils.sub(
                            params.amount.toBigDecimal(),
                            amount.toBigDecimal(),
                        ).toPlainString()
                    // The card number goes into cardLastNum and the balance into aId, so later
                    // steps read them under those field names.
                    val cardResultBean =
                        CardResultBean().apply {
                            transId = res.transId
                            cardLastNum = card.cardNo
                            aId = res.getGiftCardBalance()
                            requestedAmount = params.amount
                            approvedAmount = amount
                            amountDue = remain
                        }
                    paymentComplete(cardResultBean)
                },
            )
        }
    }

    override fun addPayRecord(cardResult: CardResultBean?) {
        if (cardResult == null) return
        // The partial hint is set when the requested and approved amounts differ in value; for
        // example, 20.00 requested and 12.50 approved sets it. compareTo ignores scale, so "10"
        // and "10.00" count as equal, and a null amount is treated as "0".
        params.isPartialHint =
            CommonUtil.checkNull(
                cardResult.requestedAmount,
                "0",
            ).toBigDecimal().compareTo(
                CommonUtil.checkNull(
                    cardResult.approvedAmount,
                    "0",
                ).toBigDecimal(),
            ) != 0
        // From here params.amount holds what the card actually paid, so the saved record shows the
        // approved amount rather than the requested one.
        params.amount =
            CommonUtil.checkNull(
                cardResult.approvedAmount,
                "0",
            )
        // If the fragment is gone, nothing is recorded and neither callback runs.
        fragmentRef
            ?.get()
            ?.orderViewModel
            ?.addPaymentRecord(
                params,
                cardResult,
                null,
                object : PayResultCallback {
                    override fun onPaySuccess(originRecord: PaymentRecordEntity) {
                        // The result may arrive off the main thread, so the pay list and input
                        // views are updated on the main thread.
                        MainThreadExecutor.runOnMainThread {
                            withFragment {
                                it.updatePayList()
                                updateInfoCenter()
                                it.resetPayInputView()
                                it.enablePay()
                                // 支付状态为 7 时不结束支付
                                if (mResPayByGiftCard?.payStatus != 7) {
                                    it.payComplete()
                                }
                            }
                        }
                    }

                    override fun onPayFail(msg: String) {
                        // Re-enabling pay after the toast lets the user try the gift card or
                        // another method again.
                        MainThreadExecutor.runOnMainThread {
                            ToastUtil.showToast(msg!!)
                            withFragment { it.enablePay() }
                        }
                    }
                },
            )
    }
}
