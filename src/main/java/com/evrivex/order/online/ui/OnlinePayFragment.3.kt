package com.evrivex.order.online.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.FragmentManager
import com.evrivex.enginelib.business.bean.enumtype.PayMethodEnum
import com.evrivex.order.R
import com.evrivex.order.bean.TipSettingsBean
import com.evrivex.order.bean.order.OrderBeanExt
import com.evrivex.order.bean.pay.PaymentSettingsBean
import com.evrivex.order.common.data.cents2dollar
import com.evrivex.order.common.ui.fragment.BaseLayoutFragment
import com.evrivex.order.databinding.FragmentPayOnlineBinding
import com.evrivex.order.member.viewmodel.MemberLoginViewModel
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.online.bean.OnlineOrderDetail
import com.evrivex.order.online.control.model.OnlineDetailModel
import com.evrivex.order.online.ui.dialog.DialogUseCoupon
import com.evrivex.order.payment.pop.PayPresentationDialog
import com.evrivex.order.payment.ui.paymethod.CashPayFragment
import com.evrivex.order.payment.ui.paymethod.PaymentSubjectFragment
import com.evrivex.order.payment.viewmodel.PaymentSubjectManger
import com.evrivex.order.setting.bean.PaymentDevice
import com.evrivex.order.utils.CollectionUtils
import com.evrivex.order.utils.DefaultPayMethod
import com.evrivex.order.utils.LanguageUtil
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.SpiritIslandEventManager
import com.evrivex.order.utils.SpiritIslandViewModelManager
import com.evrivex.order.utils.ToastUtil
import com.evrivex.order.utils.oneclick.AntiShake
import java.math.BigDecimal

class OnlinePayFragment : BaseLayoutFragment<FragmentPayOnlineBinding>() {
    var memberViewModel: MemberLoginViewModel = MemberLoginViewModel.newInstance()
    /**
     * Read once when the fragment is created, so later settings changes are not seen by this
     * instance.
     */
    private val paymentSettingsBean: PaymentSettingsBean? = CacheModel.getPaymentSettingsBean()
    lateinit var detailModel: OnlineDetailModel
    var onlineOrderDetail: OnlineOrderDetail? = null

    /**
     * Amounts are kept as decimal strings and parsed with BigDecimal when compared.
     */
    private var remainingAmount = "0.00"
    private var cashPayFragment: CashPayFragment? = null
    val paymentSubjectFragment: PaymentSubjectFragment = PaymentSubjectFragment()

    /**
     * 待支付的金额
     */
    private var remainingCardAmount = "0.00"

    /**
     * With no bound mobile, the login popup is shown instead of a lookup.
     */
    private fun getMemberInfo() {
        val memberMobile = onlineOrderDetail!!.bindMemberMobile
        if (TextUtils.isEmpty(memberMobile)) {
            SpiritIslandEventManager.showLogin(_mActivity!!)
            return
        }
        // An error toast and the login popup can both appear when the request fails and returns no
        // member.
        memberViewModel.loginMember(memberMobile) { error, merchantMemberBean ->
            if (error != null) {
                ToastUtil.showToast(
                    error.message ?: resources
                        .getString(R.string.net_request_fail)
                )
            }
            if (merchantMemberBean != null) {
                paymentMemberManger.setCurrentMemberInfoModel(merchantMemberBean)
                SpiritIslandViewModelManager.setCurrentMemberInfoModel(merchantMemberBean)
                notifyMemberInfoUpdate(merchantMemberBean)
            } else {
                SpiritIslandEventManager.showLogin(_mActivity!!)
            }
        }
    }

    private fun initPaymentSubject() {
        val fragmentManager: FragmentManager = childFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.payment_subject_container, paymentSubjectFragment)
        paymentSubjectFragment.setCallBack {
            if (onlineOrderDetail == null) {
                return@setCallBack
            }
            // Dismisses any presentation dialog left from an earlier selection before a new
            // subject is handled.
            payPresentationDialog?.dismiss()
            cashPayFragment?.clearUiNoteMsg()
            var realPriceStr = cashPayFragment!!.needPayPrice
            if (TextUtils.equals(it.type, "1")) {
                if (isShowTipScreen) {
                    var realTipList: List<TipSettingsBean> = arrayListOf()
                    if (paymentSettingsBean?.tipVO != null) {
                        realTipList =
                            paymentSettingsBean.tipVO!!.getRealTipListForOO(onlineOrderDetail!!.orderType)
                    }
                    // The tip popup needs both the tip setting and a non-empty tip list for this
                    // order type. With no tipVO the list stays empty, so no tip is shown.
                    val isHaveShowTip = isSelectTip && !CollectionUtils.isNullOrEmpty(realTipList)
                    if (isSignScreen || isHaveShowTip) {
                        // The balance that includes the card fee is used when a card fee applies.
                        var willPayPrice = if (isNeedCardFee) remainingCardAmount else remainingAmount
                        // An empty typed amount means paying the whole remaining balance.
                        if (TextUtils.isEmpty(realPriceStr)) {
                            realPriceStr = willPayPrice
                        }
                        val realPay = BigDecimal(realPriceStr)
                        val pay = BigDecimal(willPayPrice)
                        // A zero typed amount is refused while a balance is still owed, but
                        // accepted when the balance is already zero.
                        if (realPay.compareTo(BigDecimal.ZERO) == 0 && pay.compareTo(BigDecimal.ZERO) > 0) {
                            ToastUtil.showToast(R.string.will_pay_price_need_more_than_zero)
                            return@setCallBack
                        }
                        // Caps the charge at the balance. With 20.00 owed, typing 15.00 charges
                        // 15.00, while typing 25.00 leaves willPayPrice at 20.00.
                        if (realPay.compareTo(pay) <= 0) {
                            willPayPrice = realPriceStr
                        }
                        // This is set on every card selection, so a value left from an earlier
                        // payment is overwritten before the dialog opens.
                        this@OnlinePayFragment.isNeedSelectTipAfterSwipe =
                            isHaveShowTip && !isTipSelectBeforeSwipe
                        if (this@OnlinePayFragment.isNeedSelectTipAfterSwipe) { //tip选择在刷卡后，才需要检查刷卡设备
                            if (PaymentDevice.getPayDevice()?.cardDeviceSN.isNullOrEmpty()) {
                                ToastUtil.showToast(R.string.please_add_payment_device_first)
                                return@setCallBack
                            }
                        }
                        // The tip base uses the amount charged this time, not the full balance.
                        setTipEligibleAmount(calTipEligibleAmountThisTime(willPayPrice, onlineOrderDetail!!))
                        val addPaymentTypeDialog =
                            PayPresentationDialog(
                                _mActivity!!,
                                onlineOrderDetail!!.orderType.toInt(),
                                true,
                                isHaveShowTip && isTipSelectBeforeSwipe
                            )
                        addPaymentTypeDialog.setOnlineRealPrice(willPayPrice, onlineOrderDetail!!)
                        addPaymentTypeDialog.setPaymentCallBlock { payPrice, tipPrice, signPath ->
                            toPay(
                                it,
                                PayMethodEnum.CARD,
                                DefaultPayMethod.SWIPE_BANK_CARD.list[0],
                                payPrice,
                                tipPrice,
                                signPath,
                                false
                            )
                        }
                        addPaymentTypeDialog.setCancelPayBlock { }
                        addPaymentTypeDialog.apply()
                        // Kept so the next subject selection can dismiss it.
                        payPresentationDialog = addPaymentTypeDialog
                        return@setCallBack
                    }
                    toPay(
                        it,
                        PayMethodEnum.CARD,
                        DefaultPayMethod.SWIPE_BANK_CARD.list[0],
                        realPriceStr,
                        "",
                        "",
                        false
                    )
                    return@setCallBack
                }
                // The payment runs only when AntiShake.check returns false for the "onlinePayment"
                // key with a 3000 ms window.
                if (!AntiShake.check("onlinePayment", 3000))
                    toPay(
                        it,
                        PayMethodEnum.CARD,
                        DefaultPayMethod.SWIPE_BANK_CARD.list[0],
                        realPriceStr,
                        "",
                        "",
                        false
                    )
                return@setCallBack
            }
            if (TextUtils.equals(it.type, "2")) {
                toPay(
                    it,
                    PayMethodEnum.CASH,
                    DefaultPayMethod.CASH.list[0],
                    realPriceStr,
                    "",
                    "",
                    false
                )
                return@setCallBack
            }
            // The card and cash type checks run first, so a customer-added subject of type "1" or
            // "2" goes down those paths. One of type "3" is paid under its own customerName,
            // because this check comes before the type "3" check.
            if (it.isCustomerAddedPayment()) {
                toPay(
                    it,
                    PayMethodEnum.OTHER,
                    it.customerName,
                    realPriceStr,
                    "",
                    "",
                    false
                )
                return@setCallBack
            }
            if (TextUtils.equals(it.type, "3")) {
                toPay(
                    it,
                    PayMethodEnum.OTHER,
                    onlineOrderDetail!!.getPayTypeName(LanguageUtil.getInstance().isChines()),
                    realPriceStr,
                    "",
                    "",
                    false
                )
                return@setCallBack
            }
            // If the subject has no name resource, the payment falls back to the order's own pay
            // type name.
            if (it.isTripartitePlatformPayment()) {
                if (it.name != null) {
                    toPay(
                        it,
                        PayMethodEnum.OTHER,
                        ResourcesUtils.getString(it.name!!),
                        realPriceStr,
                        "",
                        "",
                        false
                    )
                } else {
                    toPay(
                        it,
                        PayMethodEnum.OTHER,
                        onlineOrderDetail!!.getPayTypeName(LanguageUtil.getInstance().isChines()),
                        realPriceStr,
                        "",
                        "",
                        false
                    )
                }
                return@setCallBack
            }
            if (it.isCouponPayment()) {
                if (onlineOrderDetail == null) {
                    return@setCallBack
                }
                // If a coupon discount is already on the order, the coupon info is shown.
                // Otherwise the member binding popup opens first.
                if (BigDecimal(onlineOrderDetail!!.couponDiscountPrice).compareTo(
                        BigDecimal.ZERO
                    ) > 0
                ) {
                    showCouponInfo() //选择优惠券
                } else {
                    showBindMemberPop(1)
                }
                return@setCallBack
            }
            if (it.isGiftCardPayment()) {
                toPay(
                    it,
                    PayMethodEnum.GIFT_CARD,
                    DefaultPayMethod.GIFT_CARD.list[0],
                    realPriceStr,
                    "",
                    "",
                    false
                )
                return@setCallBack
            }
            if(it.isKeyinPayment()){
                showKeyinPayment(subject = it)
            }
        }
        paymentSubjectFragment.setAddNewPaymentTypeByUserBlock {
            cashPayFragment?.clearUiNoteMsg()
            paymentSubjectFragment.loadPaymentSubjects(PaymentSubjectManger.usuallyPaymentSubjects)
        }
        paymentSubjectFragment.setCheckOrderCompletedCallback {
            return@setCheckOrderCompletedCallback checkOrderCompleted()
        }
        // The callbacks are registered before the commit and before loadPaymentSubjects, so the
        // loaded subjects already have handlers.
        fragmentTransaction.commit();
        paymentSubjectFragment.loadPaymentSubjects(PaymentSubjectManger.usuallyPaymentSubjects)
        binding.llFastPayThirdPlant.visibility = View.GONE
        /**
         * 直接三方付款
         */
        binding.llFastPayThirdPlant.setOnClickListener {
            cashPayFragment?.clearUiNoteMsg()
            // Pays with a null subject and an empty amount, named by the order's pay type.
            toPay(
                null,
                PayMethodEnum.OTHER,
                onlineOrderDetail!!.getPayTypeName(LanguageUtil.getInstance().isChines()),
                "",
                "",
                "",
                false
            )
        }
    }

    /**
     * realSubtotal is converted with cents2dollar before use, for example 1250 becomes 12.50.
     * price is the amount of this payment only.
     */
    private fun calTipEligibleAmountThisTime(
        price: String,
        orderBean: OnlineOrderDetail
    ):String {
        return OrderBeanExt.getRealTotalForCalTip(orderBean.cashPriceStrWithoutUnit,cents2dollar(orderBean.realSubtotal),price,0)
    }

    /**
     * Coupons are blocked when the order already has a points discount, an order discount, or a
     * partial payment, and each case shows its own toast. With no order loaded it returns false
     * and shows no toast.
     */
    private fun checkCanUseCoupon(): Boolean {
        if (onlineOrderDetail != null) {
            if (onlineOrderDetail!!.pointDiscountPrice > 0) {
                ToastUtil.showToast(
                    ResourcesUtils.getString(R.string.coupon_can_not_set)
                )
                return false
            }
            if (onlineOrderDetail!!.orderDiscount > 0) {
                ToastUtil.showToast(
                    ResourcesUtils.getString(R.string.coupon_can_not_set)
                )
                return false
            }
            // 分开付款状态 不能使用优惠券
            if (onlineOrderDetail!!.isPartialPay) {
                ToastUtil.showToast(R.string.please_cancel_payment_first)
                return false
            }
            return true
        }
        return false
    }

    private fun couponRedeem() {
        if (!checkCanUseCoupon()) return
        val usecoupon = DialogUseCoupon(
            _mActivity!!,
            detailModel
        )
        usecoupon.show()
    }

    private var isShowTipScreen = false  //次付款是否显示小费界面
    private var isSelectTip = false //次付款选择小费界面，选择小费选择就显示tip popup
    private var isSignScreen = false //卡支付是否弹签名界面
    private var isNeedCardFee = false

    private var isNeedSelectTipAfterSwipe = false
    var payPresentationDialog: PayPresentationDialog? = null

    fun resetPayInputView() {
        cashPayFragment?.clearInputPriceData()
    }

    companion object {
        /**
         * The order id and the table flag travel in the arguments Bundle under these keys, so they
         * are still there when the fragment is recreated.
         */
        fun newOnlinePayFragment(orderId: String, fromTable: Boolean = false): OnlinePayFragment {
            val fragment = OnlinePayFragment()
            val arguments = Bundle()
            arguments.putString("extra_order_id", orderId)
            arguments.putBoolean("enter_from_table", fromTable)
            fragment.arguments = arguments
            return fragment
        }
    }
}
