package com.evrivex.order.payment.ui

import android.text.TextUtils
import android.view.View
import com.evrivex.clientlib.GsonUtil
import com.evrivex.enginelib.business.bean.enumtype.PayMethodEnum
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.order.R
import com.evrivex.order.bean.TipSettingsBean
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.bean.order.OrderBeanExt
import com.evrivex.order.bean.pay.PaymentSettingsBean
import com.evrivex.order.data.PosDataConfig
import com.evrivex.order.databinding.FragmentPayNewBinding
import com.evrivex.order.log.LogReportManger
import com.evrivex.order.payment.cal.PaymentRemainResponse
import com.evrivex.order.payment.model.PaymentParamModel
import com.evrivex.order.payment.paymentstrategy.PaymentProcessor
import com.evrivex.order.payment.pop.PayPresentationDialog
import com.evrivex.order.payment.viewmodel.PaymentSubjectManger
import com.evrivex.order.payment.viewmodel.PaymentSubjectModel
import com.evrivex.order.presentation.ImageDisplayConfig
import com.evrivex.order.setting.bean.PaymentDevice
import com.evrivex.order.ui.fragment.base.NoBackFragment
import com.evrivex.order.utils.DefaultPayMethod
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.ToastUtil
import com.evrivex.order.utils.payment.PayCardCommonUtils
import java.math.BigDecimal

class OptimizedPayFragment : NoBackFragment() {

    private lateinit var binding: FragmentPayNewBinding
    // 支付界面对话框
    private var payPresentationDialog: PayPresentationDialog? = null

    private var isSelectTip = false
    private var isTicketSelect = false
    private var isSignScreen = false
    private var isShowTipScreen = false
    private var paymentProcessor: PaymentProcessor? = null

    // 本次可计小费金额
    private var tipEligibleAmount: String? = null
    private val paymentSettingsBean: PaymentSettingsBean? = null

    private var showCardFee = false
    private var cardFee: String? = null

    // 剩余可支付金额
    lateinit var amountData: PaymentRemainResponse

    /**
     * Callbacks are registered before the commit. commitNow runs the transaction synchronously, so
     * the subject fragment is attached before loadPaymentSubjects. The transaction may be lost if
     * state was already saved.
     */
    private fun initPaymentSubject() {
        val fragmentTransaction = childFragmentManager.beginTransaction()
        fragmentTransaction.replace(
            R.id.payment_subject_container,
            paymentSubjectFragment
        )
        // 选择支付主体用户委托
        paymentSubjectFragment.setCallBack {
            // 清除之前的提示
            cashPayFragment.clearUiNoteMsg()
            payPresentationDialog?.dismiss()
            // Drops any signature captured for an earlier payment so it is not attached to this
            // one.
            orderBean.displaySignatureViewBitMapPayId = ""
            orderBean.displaySignatureViewBitMap = null

            // This may be empty. The card path then falls back to the remaining amount, while the
            // other paths pass it on unchanged.
            val needPayPrice = cashPayFragment.getNeedPayPrice()
            // Type "1" goes through the tip screen and pays by card. Type "2" pays the full needed
            // price in cash.
            if (TextUtils.equals(
                    it.type,
                    "1"
                )
            ) {
                showTipScreen(it, needPayPrice)
            } else if (TextUtils.equals(
                    it.type,
                    "2"
                )
            ) {
                toPay(
                    it,
                    PaymentParamModel(
                        payMethodSubDetail = DefaultPayMethod.CASH.list[0],
                        payMethodPrice = needPayPrice,
                        payMethod = PayMethodEnum.CASH
                    )
                )
            } else if (it.isCustomerAddedPayment) {
                toPay(
                    it,
                    PaymentParamModel(
                        payMethodPrice = needPayPrice,
                        payMethodSubDetail = "${it.customerName}",
                        payMethod = PayMethodEnum.OTHER
                    )
                )
            } else if (it.isGiftCardPayment) {
                toPay(
                    it,
                    PaymentParamModel(
                        payMethodSubDetail = DefaultPayMethod.GIFT_CARD.list[0],
                        payMethodPrice = needPayPrice,
                        payMethod = PayMethodEnum.GIFT_CARD
                    )
                )
            } else if (it.isFactor4GiftCardPayment) {
                toPay(
                    it,
                    PaymentParamModel(
                        payMethodPrice = needPayPrice,
                        payMethodSubDetail = DefaultPayMethod.GIFT_CARD_FACTOR4.list[0],
                        payMethod = PayMethodEnum.GIFT_CARD_FACTOR4
                    )
                )

            } else if (it.isCouponPayment) {
                // A missing deduction defaults to "0" so it parses as zero.
                val couponDeductBigDecimal =
                    BigDecimal(CommonUtil.checkNull(orderBean.couponDeductPrice, "0"))
                // 已有优惠券抵扣时显示优惠券信息
                if (couponDeductBigDecimal > BigDecimal.ZERO) {
                    showCouponInfo()
                } else {
                    if (paymentInfoUseCase.checkCanUseCoupon()) {
                        val memberCardId = orderBean.memberCardId
                        val memberMobile = orderBean.memberMobile
                        // Coupons need both a member card id and a mobile number. Without them the
                        // bind prompt is shown and the selection stops here.
                        if (TextUtils.isEmpty(memberCardId) || TextUtils.isEmpty(memberMobile)) {
                            showBindMemberPop(1)
                            return@setCallBack
                        }

                        couponRedeem()
                    }
                }
            } else if (it.isKeyinPayment) {
                showKeyinPayment(it)
            }

        }
        paymentSubjectFragment.setAddNewPaymentTypeByUserBlock {
            cashPayFragment.clearUiNoteMsg()
            val customerSelectAddFactor4PaymentModels =
                PaymentSubjectManger.getFactor4UsuallyPaymentSubjects(
                    orderBean.cashDiscountType,
                    orderBean.serviceFeeList
                )
            if (orderBean.isTripartitePlatformOrder) {
                paymentSubjectFragment.loadPaymentSubjects(customerSelectAddFactor4PaymentModels)
            } else {
                paymentSubjectFragment.loadPaymentSubjects(
                    customerSelectAddFactor4PaymentModels
                )
            }
        }

        paymentSubjectFragment.setCheckOrderCompletedCallback {
            checkOrderCompleted()
        }

        fragmentTransaction.commitNowAllowingStateLoss()
        // Third-party platform orders also get a fast-pay button titled with the order type name.
        val isTripartitePlatformOrder: Boolean = orderBean.isTripartitePlatformOrder
        if (isTripartitePlatformOrder) {
            paymentSubjectFragment.loadPaymentSubjects(
                PaymentSubjectManger.getFactor4UsuallyPaymentSubjects(
                    orderBean.cashDiscountType,
                    orderBean.serviceFeeList
                )
            )
            binding.thirdPlantFastPayContainer.visibility = View.VISIBLE
            val p1 = orderBean.orderInfoBean.typeName + ResourcesUtils.getString(
                R.string.pay
            )
            binding.thirdPlantFastPayContainerTitleTextView.text = p1
        } else {
            binding.thirdPlantFastPayContainer.visibility = View.GONE
            paymentSubjectFragment.loadPaymentSubjects(
                PaymentSubjectManger.getFactor4UsuallyPaymentSubjects(
                    orderBean.cashDiscountType,
                    orderBean.serviceFeeList
                )
            )
        }
        binding.thirdPlantFastPayContainer.setOnClickListener { v: View? ->
            cashPayFragment.clearUiNoteMsg()
            // No payment subject is passed and the price is left empty. needRecoverArray is false
            // for this path.
            toPay(
                null,
                PaymentParamModel(
                    payMethod = PayMethodEnum.OTHER,
                    needRecoverArray = false,
                    payMethodPrice = "",
                    payMethodSubDetail = orderBean.orderInfoBean.typeName,
                    thirdPrice = ""
                )
            )
        }
    }

    private fun showTipScreen(paymentSubjectModel: PaymentSubjectModel, payPrice: String?) {
        var price = payPrice

        // amountData is lateinit, so this throws if called before it is assigned. An empty entered
        // price falls back to the remaining card amount.
        val singleRemainingCardAmount = amountData!!.singleRemainingCardAmount

        if (TextUtils.isEmpty(price)) {
            price = singleRemainingCardAmount
        }

        val realPrice = price // 实际支付金额

        // Both strings must parse as decimals, or the BigDecimal constructor throws
        // NumberFormatException.
        val realPayPriceBigDecimal = BigDecimal(realPrice)
        val remainingBalanceBigDecimal = BigDecimal(singleRemainingCardAmount)
        // A card payment needs both the charge and the remaining balance above zero. Otherwise
        // only a toast is shown.
        if (realPayPriceBigDecimal > BigDecimal.ZERO && remainingBalanceBigDecimal > BigDecimal.ZERO) {
            ImageDisplayConfig.setIsPayEndState(false)
            if (isShowTipScreen) {
                var tipList: MutableList<TipSettingsBean?>  = ArrayList()

                if (this.paymentSettingsBean?.tipVO != null) {
                    tipList = paymentSettingsBean.tipVO!!.getValidTipList(
                        orderBean.orderInfoBean.type
                    )
                }

                val isTipSelectBeforeSwipe =
                    PosDataConfig.isTipSelectBeforeSwipe
                val tipScreenTipListExist = isSelectTip && !tipList.isNullOrEmpty()

                // The presentation dialog is needed only for signature, tip or ticket selection.
                // Otherwise the card payment starts at once.
                if (isSignScreen || tipScreenTipListExist || isTicketSelect) {
                    if (realPayPriceBigDecimal.compareTo(BigDecimal.ZERO) == 0 && remainingBalanceBigDecimal > BigDecimal.ZERO) {
                        ToastUtil.showToast(
                            R.string.will_pay_price_need_more_than_zero
                        )
                        return
                    }
                    // A card payment needs a payment device with a serial number.
                    if (PaymentDevice.getPayDevice()?.cardDeviceSN.isNullOrEmpty()) {
                        ToastUtil.showToast(
                            R.string.please_add_payment_device_first
                        )
                        return
                    }

                    // Caps the charge at the remaining card amount. For example, 50.00 entered
                    // with 30.00 remaining charges 30.00. The direct-pay branches below keep the
                    // uncapped price.
                    val realPrice = if (realPayPriceBigDecimal > BigDecimal(
                            singleRemainingCardAmount
                        )
                    ) singleRemainingCardAmount else realPrice
                    // The tip base comes from the capped price, so the tip is never computed on
                    // more than is being charged.
                    this.tipEligibleAmount =
                        calTipEligibleAmountThisTime(realPrice!!, orderBean)

                    // Clears the old dialog's callbacks before replacing it, so a stale dialog
                    // cannot start or cancel a payment.
                    if (this.payPresentationDialog != null) {
                        this.payPresentationDialog!!.clearBlock()
                    }
                    this.payPresentationDialog = null

                    this.payPresentationDialog = PayPresentationDialog(
                        _mActivity!!,
                        orderBean.orderInfoBean.type,
                        false,
                        tipScreenTipListExist && isTipSelectBeforeSwipe
                    )
                    this.payPresentationDialog!!.setTicketSelectEnable(true)
                    this.payPresentationDialog!!.setMFragmentManager(childFragmentManager)
                    this.payPresentationDialog!!.setParent(this)
                    this.payPresentationDialog!!.setRealPrice(realPrice, this.orderBean)
                    // This captures the capped realPrice. showCardFee and cardFee are read when
                    // the callback runs, not when it is registered.
                    this.payPresentationDialog!!.setPaymentCallBlock { tipPrice, _, _ ->
                        // 选择小费后发起刷卡支付
                        toPay(
                            paymentSubjectModel,
                            PaymentParamModel(
                                payMethodPrice = realPrice,
                                payMethodSubDetail = DefaultPayMethod.SWIPE_BANK_CARD.list[0],
                                payMethod = PayMethodEnum.CARD,
                                tip = tipPrice,
                                cardFee = if (showCardFee) {
                                    cardFee
                                } else {
                                    "0"
                                }
                            )
                        )
                    }

                    // Resets the paying flag first so a new payment can start, then cancels on the
                    // card device, then logs the cancel with the amounts.
                    this.payPresentationDialog!!.setCancelPayBlock {
                        // 支付状态重置
                        if (this.paymentProcessor != null) {
                            this.paymentProcessor!!.setIsPaying(false)
                        }
                        // 发送取消支付指令
                        PayCardCommonUtils.cancelPay(requireContext())

                        val map = HashMap<String?, String?>()
                        map["payMethod"] = "银行卡支付"
                        map["userInputPrice"] = payPrice ?: ""
                        map["realPayPrice"] = realPrice
                        val json = GsonUtil.jsonToString(amountData)
                        map["remainingData"] = json

                        map["action"] = "用户取消支付"
                        LogReportManger.uploadPayPrepareLog(map, orderBean)
                    }
                    this.payPresentationDialog!!.apply()
                    addBaseShowView(this.payPresentationDialog)
                } else {
                    val map = HashMap<String?, String?>()
                    map["payMethod"] = "银行卡支付"
                    map["userInputPrice"] = payPrice ?: ""
                    map["userTipList"] = "小费列表为空"
                    val json = GsonUtil.jsonToString(amountData)
                    map["remainingData"] = json
                    LogReportManger.uploadPayPrepareLog(map, orderBean)

                    toPay(
                        paymentSubjectModel,
                        PaymentParamModel(
                            payMethodPrice = realPrice,
                            payMethodSubDetail = DefaultPayMethod.SWIPE_BANK_CARD.list[0],
                            payMethod = PayMethodEnum.CARD,
                            cardFee = if (showCardFee) {
                                cardFee
                            } else {
                                "0"
                            }
                        )
                    )
                }
            } else { // 未显示小费
                val map = HashMap<String?, String?>()
                map["payMethod"] = "银行卡支付"
                map["userInputPrice"] = payPrice ?: ""
                val json = GsonUtil.jsonToString(amountData)
                map["remainingData"] = json
                LogReportManger.uploadPayPrepareLog(map, orderBean)

                toPay(
                    paymentSubjectModel,
                    PaymentParamModel(
                        payMethodPrice = realPrice,
                        payMethodSubDetail = DefaultPayMethod.SWIPE_BANK_CARD.list[0],
                        payMethod = PayMethodEnum.CARD,
                        cardFee = if (showCardFee) {
                            cardFee
                        } else {
                            "0"
                        }
                    )
                )
            }
        } else {
            ToastUtil.showToast(
                R.string.will_pay_price_need_more_than_zero
            )
        }
    }

    /**
     * Delegates to OrderBeanExt. The split type is passed because the tip base depends on how the
     * order is split.
     */
    private fun calTipEligibleAmountThisTime(realPayPrice: String, orderBean: OrderBean): String {
        return OrderBeanExt.getRealTotalForCalTip(
            orderBean.priceStr,
            orderBean.totalPriceStr,
            realPayPrice,
            orderBean.splitType
        )
    }

    companion object
}
