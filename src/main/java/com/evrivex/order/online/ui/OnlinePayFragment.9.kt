package com.evrivex.order.online.ui

import android.os.Bundle
import android.text.TextUtils
import com.evrivex.common.utils.MathUtils
import com.evrivex.enginelib.business.bean.enumtype.PayMethodEnum
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.order.R
import com.evrivex.order.bean.enums.UserPermissionEnum
import com.evrivex.order.common.log.LocalLog
import com.evrivex.order.common.ui.fragment.BaseLayoutFragment
import com.evrivex.order.databinding.FragmentPayOnlineBinding
import com.evrivex.order.log.LogScene
import com.evrivex.order.manager.PrintManager
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.online.bean.OnlineOrderDetail
import com.evrivex.order.payment.pop.CashPaymentConfirmationPop
import com.evrivex.order.payment.pop.PayPresentationDialog
import com.evrivex.order.payment.ui.PayInfoLogDataExt
import com.evrivex.order.payment.ui.paymethod.PaymentSubjectFragment
import com.evrivex.order.payment.viewmodel.PaymentSubjectModel
import com.evrivex.order.setting.bean.PaymentDevice
import com.evrivex.order.ui.dialog.GrantDialog
import com.evrivex.order.ui.dialog.ZBSConformDialog
import com.evrivex.order.utils.ActivityManager
import com.evrivex.order.utils.PayMethodTitleUtils
import com.evrivex.common.utils.PriceStringFormat
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.ToastUtil
import java.math.BigDecimal
import java.util.UUID

class OnlinePayFragment : BaseLayoutFragment<FragmentPayOnlineBinding>() {
    private val paymentSubjectFragment = PaymentSubjectFragment()
    private var remainingCardAmount: String = "0.00"

    private var isNeedCardFee: Boolean = false
    private var onlineOrderDetail: OnlineOrderDetail? = null
    private var remainingAmount: String = "0.00"
    private var payPresentationDialog: PayPresentationDialog? = null

    companion object {
        /**
         * The order id and entry source are passed through arguments under these keys.
         */
        fun newOnlinePayFragment(orderId: String, fromTable: Boolean = false): OnlinePayFragment {
            val fragment = OnlinePayFragment()
            val args = Bundle()
            args.putString("extra_order_id", orderId)
            args.putBoolean("enter_from_table", fromTable)
            fragment.setArguments(args)
            return fragment
        }
    }

    private fun toPay(
        paymentSubjectModel: PaymentSubjectModel?,
        payMethod: PayMethodEnum,
        payMethodTitle: String?,
        amount: String,
        tip: String,
        percentage: String,
        isCustomerSignedScreenNeeded: Boolean,
        zbsToken: String?,
        expDate: String?,
        callbackFromPayPopDialog: Boolean,
    ) {
        LocalLog.d(
            TAG, "toPay:isNeedCardFee=$isNeedCardFee payMethod=$payMethod;amount=$amount;tip=$tip;needCustomerSign=${isCustomerSignedScreenNeeded}"
        )
        var payAmountString = amount
        var permissionEnum: UserPermissionEnum = UserPermissionEnum.CardPayment
        // A card payment with a card fee is checked against remainingCardAmount. Every other case
        // uses remainingAmount, so the same entered amount can be clamped to different limits.
        val payableAmount =
            if (isNeedCardFee && payMethod === PayMethodEnum.CARD) remainingCardAmount else remainingAmount

        // An empty amount means paying the whole payable amount.
        if (TextUtils.isEmpty(payAmountString)) {
            payAmountString = payableAmount
        }

        // A value that is not numeric throws NumberFormatException here. The amount fields default
        // to "0.00" so they always parse.
        val payAmount = payAmountString.toBigDecimal()
        val payableDecimal = payableAmount.toBigDecimal()

        // A zero amount is rejected only while something is still owed. When the payable amount is
        // also zero, the payment goes ahead.
        if (payAmount.compareTo(BigDecimal.ZERO) == 0 && payableDecimal.compareTo(BigDecimal.ZERO) > 0) {
            ToastUtil.showToast(R.string.will_pay_price_need_more_than_zero)
            return
        }
        // The tip is taken out before comparing with the payable amount. With payable 10.00,
        // amount 12.00 and tip 1.00, 11.00 > 10.00, so a non-cash payment becomes 10.00. Cash
        // keeps the larger amount so change can be worked out later.
        val compareResult = payAmountString.toBigDecimal().subtract(CommonUtil.checkNull(tip, "0").toBigDecimal()).compareTo(payableAmount.toBigDecimal())
        if (payMethod !== PayMethodEnum.CASH && compareResult > 0) {
            payAmountString = payableAmount
        }

        // Methods not listed keep the CardPayment permission set above.
        when (payMethod) {
            PayMethodEnum.CARD -> permissionEnum = UserPermissionEnum.CardPayment
            PayMethodEnum.FREE -> permissionEnum = UserPermissionEnum.FreePayment
            PayMethodEnum.GIFT_CARD -> permissionEnum = UserPermissionEnum.GiftCardPayment
            PayMethodEnum.CASH -> permissionEnum = UserPermissionEnum.CashPayment
            PayMethodEnum.OTHER -> permissionEnum = UserPermissionEnum.CustomPayment
            else -> {}
        }

        // This assumes onlineOrderDetail is already set. If it is null, it throws.
        val grantOrderNo = onlineOrderDetail!!.orderSort

        if (payMethod === PayMethodEnum.CARD) {

            // Amounts in cents
            val baseAmount =
                MathUtils.mul(payAmountString.toBigDecimal(), "100".toBigDecimal()).toLong()

            val tipAmount =
                MathUtils.mul(CommonUtil.checkNull(tip, "0").toBigDecimal(), "100".toBigDecimal())
                    .toLong()
            val actualAmount = baseAmount - tipAmount
            val orderId = onlineOrderDetail!!.orderId


            GrantDialog.Builder(
                _mActivity, permissionEnum
            ).setTitle(
                String.format(
                    ResourcesUtils.getString(R.string.grant_title_cert_pay_format),
                    PriceStringFormat.formatWithScale2(payAmountString)
                )
            ).setContent(
                String.format(
                    ResourcesUtils.getString(
                        R.string.grant_content_format3,
                        grantOrderNo,
                        PriceStringFormat.formatWithScale2(remainingCardAmount)
                    )
                )
            ).reject {
                // Rejecting the grant closes the presentation dialog so the customer screen does
                // not stay on the payment.
                if (payPresentationDialog != null) {
                    payPresentationDialog!!.close()
                }
            }.show { bean ->
                val uuid = UUID.randomUUID().toString()
                val logDataExt = PayInfoLogDataExt().apply {
                    this.uuid = uuid
                    this.orderId = orderId
                    this.orderNo = grantOrderNo
                    this.payableAmount = payableAmount
                    this.actualAmount = "$baseAmount"
                    this.baseAmount = "$actualAmount"
                    this.tipAmount = "$tipAmount"
                    cardpointToken = zbsToken
                    expiry = expDate
                    if (PaymentDevice.getPaymentDevice(requireContext()) != null) {
                        platFormType =
                            PaymentDevice.getPaymentDevice(requireContext())?.deviceName
                    }
                }
                // The start log is uploaded before the card flow begins, so it is recorded even if
                // the flow fails at once.
                logDataExt.upload(LogScene.PAY_START)

                beginOnlineCardPaymentFlow(
                    orderId,
                    payAmountString,
                    payableAmount,
                    actualAmount,
                    tipAmount,
                    logDataExt,
                    paymentSubjectModel,
                    isCustomerSignedScreenNeeded,
                    onlineOrderDetail,
                    payMethod,
                    payMethodTitle,
                    percentage,
                    tip,
                    amount,
                    callbackFromPayPopDialog
                )
            }

            // The card path ends here so the general grant dialog below is not shown as well.
            return
        }
        // A gift card payment skips the grant dialog. payMethodTitle must be non-null on this
        // path.
        if (paymentSubjectModel?.isGiftCardPayment == true) {
            payPresentationDialog?.dismiss()
            giftCardPay(
                payableAmount,
                payAmountString,
                tip,
                payMethod,
                payMethodTitle!!,
            )
        } else {
            GrantDialog.Builder(
                _mActivity, permissionEnum
            ).setHeader(
                when (payMethod) {
                    PayMethodEnum.OTHER -> PayMethodTitleUtils.getCustomMethodTitle(
                        payMethodTitle
                    ) + " " + permissionEnum.permissionName

                    else -> ""
                }
            ).setTitle(
                when (payMethod) {
                    PayMethodEnum.FREE -> ResourcesUtils.getString(
                        R.string.grant_title_custom_pay_format,
                        PayMethodTitleUtils.getCustomMethodTitle(payMethodTitle),
                        PriceStringFormat.formatWithScale2(payAmountString)
                    )

                    PayMethodEnum.CASH -> String.format(
                        ResourcesUtils.getString(R.string.grant_title_cash_pay_format),
                        PriceStringFormat.formatWithScale2(payAmountString)
                    )

                    PayMethodEnum.OTHER -> String.format(
                        ResourcesUtils.getString(R.string.grant_title_custom_pay_format),
                        PayMethodTitleUtils.getCustomMethodTitle(payMethodTitle),
                        PriceStringFormat.formatWithScale2(payAmountString)
                    )

                    else -> ""
                }
            ).setContent(
                String.format(
                    ResourcesUtils.getString(
                        R.string.grant_content_format3,
                        grantOrderNo,
                        PriceStringFormat.formatWithScale2(payableAmount)
                    )
                )
            ).show2 { grantedInfo ->
                if (payMethod === PayMethodEnum.CASH && getPayModeStatus().cashPaymentSetting) {
                    // The remaining amount is read before goToPay can change it, so the pop shows
                    // the balance before this payment.
                    val currentRemainingAmount = remainingAmount
                    // The paid part is capped at the payable amount and the change is never
                    // negative. With payable 8.50 and 10.00 tendered, this gives 8.50 paid and
                    // 1.50 change. With 5.00 tendered, it gives 5.00 paid and 0 change.
                    val realPaidAmount =
                        minOf(payableAmount.toBigDecimal(), payAmountString.toBigDecimal()).toPlainString()
                    val giveChange = maxOf(
                        MathUtils.sub(payAmountString.toBigDecimal(), payableAmount.toBigDecimal()),
                        BigDecimal.ZERO
                    ).toPlainString()
                    // If the fragment is detached, the flow stops here without showing the pop or
                    // opening the cashbox.
                    val context = activity ?: return@show2
                    // Amount handed over by the customer: the paid part plus the change
                    val confirmPop = CashPaymentConfirmationPop(
                        context,
                        currentRemainingAmount,
                        payMethod,
                        payMethodTitle ?: "",
                        BigDecimal(realPaidAmount).add(BigDecimal(giveChange)).toString(),
                        { goToPay(payMethod, payAmountString, payableAmount, payMethodTitle ?: "") },
                        { goToPay(payMethod, payAmountString, payableAmount, payMethodTitle ?: "") }
                    )
                    confirmPop.show()
                    // This cash branch returns before CacheModel.resetGrantedInfo. Both the
                    // confirm and the cancel callbacks of the pop go on to goToPay.
                    PrintManager.getInstance().openCashbox(null)
                    return@show2
                }
                CacheModel.resetGrantedInfo(grantedInfo)

                goToPay(payMethod, payAmountString, payableAmount, payMethodTitle ?: "")
            }
        }

    }


    private fun handlePaymentFailure(
        errorMessageText: String?,
        supportsAbandonPendingAndRetianOnlineCard: Boolean = false,
        onAbandonPendingUnknownTxnAndRetryOnlineCard: (() -> Unit)? = null,
    ) {
        // When a presentation dialog exists, it shows the failure and no extra dialog is opened.
        payPresentationDialog?.paymentComplete(
            false,
            "",
            errorMessageText,
            BigDecimal.ZERO,
            null,
            supportsAbandonPendingAndRetianOnlineCard,
        )

        if (payPresentationDialog == null) {
            // A retry is offered only when it is supported and a retry callback is given.
            if (supportsAbandonPendingAndRetianOnlineCard && onAbandonPendingUnknownTxnAndRetryOnlineCard != null) {

                ZBSConformDialog(
                    ActivityManager.getInstance().currentActivity(),
                    ResourcesUtils.getString(R.string.payment_failed),
                    errorMessageText,
                    true, false,
                    true
                ).apply {
                    setCanceledOnTouchOutside(false)
                    setConfirmButtonText(R.string.repay)
                    setCancelButtonText(R.string.know)
                    // Only the confirm button starts the retry. Cancelling just closes the dialog.
                    setCallBack { confirmed ->
                        if (confirmed) {
                            onAbandonPendingUnknownTxnAndRetryOnlineCard()
                        }
                    }
                    show()
                }

            } else {
                ZBSConformDialog(
                    ActivityManager.getInstance().currentActivity(),
                    ResourcesUtils.getString(R.string.payment_failed),
                    errorMessageText,
                    false, false,
                    true
                ).apply {
                    setCanceledOnTouchOutside(false)
                    setConfirmButtonText(R.string.know)
                    show()
                }
            }
        }
        // Pay is enabled again after every failure, whichever dialog was shown.
        paymentSubjectFragment.enablePay()
    }
}
