package com.evrivex.order.online.ui

import android.graphics.Bitmap
import android.view.View
import com.evrivex.common.model.CardResultBean
import com.evrivex.common.utils.MathUtils
import com.evrivex.enginelib.business.bean.enumtype.PayMethodEnum
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.order.R
import com.evrivex.order.common.data.cents2dollar
import com.evrivex.order.common.ext.setOrHide
import com.evrivex.order.common.ext.setVisible
import com.evrivex.order.common.ui.fragment.BaseLayoutFragment
import com.evrivex.order.databinding.FragmentPayOnlineBinding
import com.evrivex.order.online.bean.OnlineOrderDetail
import com.evrivex.order.online.control.event.EventOrderPaid
import com.evrivex.order.online.control.model.OnlineDetailModel
import com.evrivex.order.online.ui.adapter.OrderPayAndRefundAdapter
import com.evrivex.order.payment.pop.CashPaymentConfirmPop
import com.evrivex.order.payment.pop.NoticePartialApprovalPop
import com.evrivex.order.payment.pop.PayPresentationDialog
import com.evrivex.order.payment.pop.XPopupExt
import com.evrivex.order.payment.ui.paymethod.PaymentSubjectFragment
import com.evrivex.order.ui.dialog.ZBSWarnDialog
import com.evrivex.order.utils.ActivityManager
import com.evrivex.common.utils.PriceStringFormat
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.ToastUtil
import java.math.BigDecimal

/**
 * Payment screen for an online order. It shows the order's price breakdown and routes card and
 * non-card payment results to printing, dialogs and leaving the page.
 */
class OnlinePayFragment : BaseLayoutFragment<FragmentPayOnlineBinding>() {

    private lateinit var detailModel: OnlineDetailModel

    private var isConfirmAndPrint = false

    private var isNeedCardFee = false

    private var isNeedSelectTipAfterSwipe = false

    private var payPresentationDialog: PayPresentationDialog? = null

    /**
     * 卡费费率
     */
    private var cardFeeRate = "0.04"

    /**
     * 剩余需要支付的金额
     */
    private var remainingAmount = "0.00"

    /**
     * 剩余需要支付的金额(卡)
     */
    private var remainingCardAmount = "0.00"

    private val paymentSubjectFragment = PaymentSubjectFragment()

    /**
     * The remaining amounts are stored before switchPayMethod and initPaymentSubject run, so those
     * calls run after this detail's unpaid values are in place.
     */
    private fun updateOnlineOrderView(orderDetail: OnlineOrderDetail) {

        remainingAmount = orderDetail.unPaidCashPriceStr
        remainingCardAmount = orderDetail.unPaidCardPriceStr
        switchPayMethod()
        initPaymentSubject()
        val fgPayOnlineLayout = binding.fgPayOnlineLayout
        fgPayOnlineLayout.visibility = View.VISIBLE
        binding.btnPrint.visibility= View.VISIBLE
        binding.cashDrawContainer.visibility= View.VISIBLE
        binding.tvNumberAndName.text = orderDetail.orderSort.toString() + "-" + orderDetail.username
        binding.iwiSubtotal.setInfo(orderDetail.subtotalStr)
        binding.iwiTaxInfo.setInfo(orderDetail.taxAmountStr)
        binding.iwiPackFeeInfo.setInfo(orderDetail.boxAmountStr)
        binding.iwiDeliveryFeeInfo.setVisible(!orderDetail.isPickUp)
        binding.iwiDeliveryFeeInfo.setInfo(orderDetail.deliveryAmountStr)
        binding.iwiPointsDiscountInfo.setOrHide(
            orderDetail.pointDiscountPrice > 0,
            { setInfo("-" + orderDetail.pointDiscountPriceStr) }
        )
        val onlineOrderDiscount = orderDetail.onlineOrderDiscount
        // A zero discount shows a fixed "-$0.00" instead of the formatted discount string.
        if (onlineOrderDiscount == 0) {
            binding.iwiDiscountInfo.setInfo("-$0.00")
        } else {
            binding.iwiDiscountInfo.setInfo("-" + orderDetail.onlineDiscountAmountStr)
        }
        // The percent suffix appears only for discount type 2 with a percent above zero. Every
        // other case clears it, so a suffix from an earlier order never stays.
        if (orderDetail.orderDiscountType == 2) {
            if (BigDecimal(CommonUtil.checkNull(orderDetail.orderDiscountPercent, "0")).compareTo(
                    BigDecimal("0")
                ) > 0
            ) {
                binding.iwiDiscountInfo.setDesInfo("(" + PriceStringFormat.formatWithPrice(orderDetail.orderDiscountPercent) + "%)")
            } else {
                binding.iwiDiscountInfo.setDesInfo("")
            }
        } else {
            binding.iwiDiscountInfo.setDesInfo("")
        }
        binding.iwiCouponInfo.setOrHide(
            orderDetail.couponDiscountPrice > 0,
            { setInfo("-" + orderDetail.couponDiscountPriceStr) }
        )
        val total = orderDetail.allTipAmount
        val tipPercent = orderDetail.tipPercent
        val tipAmount = ResourcesUtils.getString(R.string.tip_amount)
        val tipText = String.format(tipAmount, cents2dollar(total), tipPercent)
        binding.iwiGtipInfo.setInfo(tipText)
        binding.iwiConvenienceInfo.setInfo(orderDetail.convenienceFeeStr)
        binding.tvOrderRealMoney.text = orderDetail.cashPriceStr
        // Without a card fee, the title text is left unchanged. The card fee and card total lines
        // below are still filled.
        if (isNeedCardFee) {
            val cardRateFee = PriceStringFormat.formatWithScale2(
                MathUtils.mul(
                    BigDecimal(cardFeeRate),
                    BigDecimal("100")
                ).toString()
            ) + "%"
            binding.tvCardFeeTitle.text = _mActivity.getString(R.string.credit_card_fee, cardRateFee)
        }
        binding.tvCardPrice.text = orderDetail.totalCardFeeStr
        binding.tvCardTotalPrice.text = orderDetail.cardPriceStr
        binding.rvRecordPay.adapter = OrderPayAndRefundAdapter(orderDetail.orderId,orderDetail.payAndRefundList)
        binding.btnCancelPay.setVisible(orderDetail.isPartialPay)

        val serviceFeeOrderVOList = orderDetail.serviceFeeOrderVOList
        // Fees with isTax == 1 go to the tax list and all others to the non-tax list. A null fee
        // list passes null to both adapters.
        val taxList= serviceFeeOrderVOList?.filter { it.isTax == 1 }
        val nonTax = serviceFeeOrderVOList?.filter { it.isTax != 1 }
        serviceFeeAdapter.setNewData(nonTax)
        serviceFeeTaxAdapter.setNewData(taxList)
    }

    private fun showPaymentFailureDialog(orderPaid: EventOrderPaid, customSign: Boolean) {
        // A failure is only shown while the fragment is attached with a view. Otherwise it is
        // dropped with no dialog.
        if (this.isAdded && !isDetached && !isRemoving && view != null) {
            val message = ResourcesUtils.getString(R.string.payment_failed)
            // Customer-sign payments report the failure on the presentation dialog. If that dialog
            // is null, nothing is shown.
            if (customSign) {
                payPresentationDialog?.paymentComplete(
                    false,
                    null,
                    message,
                    BigDecimal(orderPaid.totalPaidMoney)
                )
            } else {
                ZBSWarnDialog(
                    ActivityManager.getInstance().currentActivity(),
                    message
                ).show()
            }
        }
    }

    private fun onCardPayResult(
        orderPaid: EventOrderPaid,
        code: String? = null,
        msg: String? = null,
        cardResultBean: CardResultBean?,
        isPartialApproval: Boolean = true,
        customSign: Boolean = false
    ) {
        detailModel.submitPaymentRecord(
            orderPaid,
            { showPaymentFailureDialog(orderPaid, customSign)
                // Pay is enabled again after a failed record submit so the payment can be retried.
                paymentSubjectFragment.enablePay()},
            { transId, isPayEnd ->
                handleCardPaySuccessFlow(
                    orderPaid,
                    code,
                    msg,
                    cardResultBean,
                    isPartialApproval,
                    customSign,
                    transId,
                    isPayEnd
                )
            }
        )
    }

    private fun onOtherPayResult(orderPaid: EventOrderPaid) {
        detailModel.submitPaymentRecord(
            orderPaid
        ) { transId, isPayEnd ->
            paymentSubjectFragment.enablePay()
            resetPayInputView()
            // With the cash payment setting on, cash skips the confirmation popup. The detail
            // prints immediately when confirm-and-print applies, otherwise only once the order is
            // fully paid.
            if (orderPaid.payMethod == PayMethodEnum.CASH && payModeStatus.cashPaymentSetting) {
                if (isConfirmAndPrint()) {
                    detailModel.printOrderDetail(true)
                } else if (isPayEnd) {
                    detailModel.printOrderDetail(false)
                }
                if (isPayEnd) {
                    popPage()
                }
                ToastUtil.showToast(ResourcesUtils.getString(R.string.pay_success_2))
            } else {
                if (isPayEnd) {
                    detailModel.printOrderDetail(false)
                }
                CashPaymentConfirmPop(
                    _mActivity, orderPaid.orderRemainAmount,
                    orderPaid.payMethod, orderPaid.payMethodTitle,
                    BigDecimal(orderPaid.totalPaidMoney).add(BigDecimal(orderPaid.giveChange)).toString(),
                    {
                        detailModel.printOrderDetail(true)
                        //剩余需要支付的金额为0, toast提示, 返回列表
                        if ( BigDecimal(remainingAmount).compareTo(BigDecimal("0")) == 0) {
                            popPage()
                            ToastUtil.showToast(ResourcesUtils.getString(R.string.pay_success_2))
                        }
                    },
                    {
                        if (isPayEnd) {
                            popPage()
                        }
                        resetPayInputView()
                    }
                ).apply { setShowClose(true) }.show()
            }
        }
    }

    private fun handleCardPaySuccessFlow(
        orderPaid: EventOrderPaid,
        code: String?,
        msg: String?,
        cardResultBean: CardResultBean?,
        isPartialApproval: Boolean,
        customSign: Boolean,
        transId: String?,
        isPayEnd: Boolean
    ) {
        // Pay is re-enabled and the input reset before any popup, so the screen is ready whichever
        // branch runs.
        paymentSubjectFragment.enablePay()
        resetPayInputView()

        // Branch order matters. Partial approval takes priority unless customer signing is needed.
        // isPartialApproval defaults to true in onCardPayResult, so callers that omit it get the
        // partial-approval notice.
        when {
            isPartialApproval && !customSign -> {
                handlePartialApprovalFlow(orderPaid, cardResultBean, transId, isPayEnd)
            }

            customSign || isNeedSelectTipAfterSwipe -> {
                handleCustomerSignFlow(orderPaid, code, msg, cardResultBean, transId, isPayEnd)
            }

            else -> {
                printTransactionAndExit(transId, null, isPayEnd, orderPaid)
            }
        }
    }

    private fun handlePartialApprovalFlow(
        orderPaid: EventOrderPaid,
        cardResultBean: CardResultBean?,
        transId: String?,
        isPayEnd: Boolean
    ) {
        // A null card result shows "0" for the requested, approved and due amounts. Printing only
        // happens from the popup's callback.
        XPopupExt.show(
            NoticePartialApprovalPop(
                requireContext(),
                cardResultBean?.requestedAmount ?: "0",
                cardResultBean?.approvedAmount ?: "0",
                cardResultBean?.amountDue ?: "0"
            ) {
                printTransactionAndExit(transId, null, isPayEnd, orderPaid)
            }, false
        )
    }

    private fun handleCustomerSignFlow(
        orderPaid: EventOrderPaid,
        code: String?,
        msg: String?,
        cardResultBean: CardResultBean?,
        transId: String?,
        isPayEnd: Boolean
    ) {
        customerSignName(
            totalPrice = BigDecimal(orderPaid.totalPaidMoney),
            code = code,
            msg = msg,
            transId = transId,
            cardResult = cardResultBean,
            signComplete = { bitmap ->
                detailModel.saveSignBitmap(transId, bitmap)
            },
            doPrint = { isPrint ->
                val signBitmapCache = detailModel.signBitmapCache[transId]
                printTransactionAndExit(transId, signBitmapCache, isPayEnd, orderPaid)
            }
        )
    }

    private fun printTransactionAndExit(
        transId: String?,
        signBitmap: Bitmap?,
        isPayEnd: Boolean,
        orderPaid: EventOrderPaid
    ) {
        // The page is left only when orderPaid.isPayEnd is true. A partial payment stays on this
        // screen.
        detailModel.printTransaction(transId, signBitmap, true, isPayEnd)
        if (orderPaid.isPayEnd) {
            popPage()
        }
    }
}
