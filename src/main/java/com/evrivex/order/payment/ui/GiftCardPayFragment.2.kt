package com.evrivex.order.payment.ui

import android.text.TextUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.evrivex.enginelib.business.bean.enumtype.PayMethodEnum
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.order.R
import com.evrivex.order.bean.TipSettingsBean
import com.evrivex.order.bean.pay.PaymentSettingsBean
import com.evrivex.order.common.ui.fragment.BaseLayoutFragment
import com.evrivex.order.databinding.FragmentGiftCardPayBinding
import com.evrivex.order.giftcard.bean.CreateGiftCardModel
import com.evrivex.order.giftcard.bean.GiftCardOrderInfoModel
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.payment.adapter.GiftCardPayRecordAdapter
import com.evrivex.order.payment.mvp.GiftCardPayPresenter
import com.evrivex.order.payment.pop.PayPresentationDialog
import com.evrivex.order.payment.ui.paymethod.CashPayFragment
import com.evrivex.order.payment.ui.paymethod.PaymentSubjectFragment
import com.evrivex.order.payment.viewmodel.PaymentSubjectManger
import com.evrivex.order.setting.bean.PaymentDevice
import com.evrivex.order.user.UserManager
import com.evrivex.order.utils.CollectionUtils
import com.evrivex.order.utils.DefaultPayMethod
import com.evrivex.common.utils.PriceStringFormat
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.ToastUtil
import com.evrivex.order.utils.oneclick.AntiShake
import java.math.BigDecimal

class GiftCardPayFragment : BaseLayoutFragment<FragmentGiftCardPayBinding>() {

    companion object {
        fun newGiftCardPayFragment(): GiftCardPayFragment {
            return GiftCardPayFragment()
        }
    }

    val paymentSubjectFragment = PaymentSubjectFragment()
    /**
     * Read once when the fragment is created; later changes to the cached settings are not seen
     * here.
     */
    private val paymentSettingsBean: PaymentSettingsBean? = CacheModel.getPaymentSettingsBean()
    private var cashPayFragment: CashPayFragment? = null
    val payPresenter = GiftCardPayPresenter()

    private var isShowTipScreen = false
    private var isSignScreen = false
    private var isSelectTip = false
    private var isNeedSelectTipAfterSwipe = false
    private var showCardFee = false
    private var cardFee = "0.04"

    var giftCardPayOrderId: String? = null
    private var remainingCardAmount = "0.00"
    private var remainingAmount = "0.00"
    var payPresentationDialog: PayPresentationDialog? = null
    private var orderInfoModel: GiftCardOrderInfoModel? = null
    private var createGiftCardModel: CreateGiftCardModel? = null
    private var isGrantModifyAmount = false

    internal fun updateOrderPaymentInfo(model: GiftCardOrderInfoModel?) {
        orderInfoModel = model
        model?.let {
            binding.rvRecordPay.adapter =
                GiftCardPayRecordAdapter(giftCardPayOrderId!!, it.payAndRefundList) { id, type ->
                    if (type == 1) {
                        printGiftCardCreditCardPay(id)
                    } else {
                        printGiftCardCreditCardVoid(id)
                    }
                }

            updateBottomView(it)
            payPresenter.calPaymentAmount(it, cardFee,
                { totalCashAmount ->
                    binding.tvOrderRealMoney.text =
                        ResourcesUtils.getString(R.string.money_unit) + PriceStringFormat.formatWithScale2(totalCashAmount)
                },
                { totalCardAmount ->
                    binding.tvCardTotalPrice.text =
                        ResourcesUtils.getString(R.string.money_unit) + PriceStringFormat.formatWithScale2(totalCardAmount)
                },
                { cardFeeAmount ->
                    binding.tvCardPrice.text =
                        ResourcesUtils.getString(R.string.money_unit) + PriceStringFormat.formatWithScale2(cardFeeAmount)
                },
                { remainCashAmount ->
                    remainingAmount = PriceStringFormat.formatWithScale2(remainCashAmount)
                    cashPayFragment?.updateRemainingAmount(remainingAmount)
                },
                { remainCardAmount ->
                    remainingCardAmount = PriceStringFormat.formatWithScale2(remainCardAmount)
                    cashPayFragment?.updateRemainingCardAmount(remainingCardAmount)
                }
            )
        }
    }

    private fun initGiftCardData() {
        createGiftCardModel?.let { data ->
            binding.apply {
                giftCardSubtotalTextView.text = ResourcesUtils.getString(R.string.money_unit) +
                        PriceStringFormat.formatWithScale2(CommonUtil.checkNull(data.giftCardAmount, "0"))
                giftCardNumberTextView.text = data.cardNumber
                giftCardBonusMoneyTextView.text = ResourcesUtils.getString(R.string.money_unit) +
                        PriceStringFormat.formatWithScale2(CommonUtil.checkNull(data.giftCardBonusAmount, "0"))
            }
        }
    }

    private fun updateUserInfo() {
        // Falls back to the logged-in account when the order carries no user id.
        val userId =
            if (orderInfoModel?.userId.isNullOrEmpty()) CacheModel.getAccountInfo().userId
            else orderInfoModel?.userId
        UserManager.loadUserInfo(userId
        ) { userInfo ->
            if (userInfo == null) {
                // When the lookup returns nothing, the cached account's image and name are shown
                // instead.
                updateUserInfo(
                    CacheModel.getAccountInfo().headImg,
                    CacheModel.getAccountInfo().username
                )
            } else {
                UserManager.setUserInfo(userInfo)
                updateUserInfo(userInfo.headImg, userInfo.userName)
            }
        }
    }

    private fun updateUserInfo(headImage: String?, userName: String?) {
        // Posted to the UI thread so the views can be updated from the user lookup callback
        // whatever thread it runs on.
        _mActivity!!.runOnUiThread {
            binding.userNameTextView.text = userName
            // 头像为空时显示系统默认头像，不进行网络加载
            Glide.with(_mActivity!!)
                .load(if (TextUtils.isEmpty(headImage)) R.drawable.icon_account_default else headImage)
                .centerCrop()
                .apply(RequestOptions.bitmapTransform(CircleCrop()))
                .placeholder(R.drawable.icon_account_default)
                .into(binding.ivUserIcon)
        }
    }

    private fun initAction() {
        binding.apply {
            tvBack.setOnClickListener { this@GiftCardPayFragment.onViewClicked(it) }
            btnCancelPay.setOnClickListener { this@GiftCardPayFragment.onViewClicked(it) }
            ivUserIcon.setOnClickListener { this@GiftCardPayFragment.onViewClicked(it) }
            userNameTextView.setOnClickListener { this@GiftCardPayFragment.onViewClicked(it) }
            switchUserImageView.setOnClickListener { this@GiftCardPayFragment.onViewClicked(it) }
        }
    }

    private fun switchPayMethod() {
        // A fresh fragment is seeded with the last computed remainders, because
        // updateOrderPaymentInfo only pushes values to a fragment that already exists.
        cashPayFragment = CashPayFragment().apply {
            setShowCardFee(showCardFee)
            setShowFreeOperation(false)
            updateRemainingCardAmount(remainingCardAmount)
            updateRemainingAmount(remainingAmount)
            setBeforeInput {
                // Input is allowed only when the flag is already true at this moment; the grant
                // call runs first but its result is read from the same flag.
                if (!isGrantModifyAmount) grantModifyPaymentAmount()
                isGrantModifyAmount
            }
        }
        cashPayFragment?.let {
            childFragmentManager.beginTransaction().apply {
                replace(R.id.pay_input_container, it)
                // Committed synchronously so cashPayFragment is in the container before any
                // payment subject callback reads it.
                commitNowAllowingStateLoss()
            }
        }
    }

    private fun initPaymentSubject() {
        childFragmentManager.beginTransaction().apply {
            replace(R.id.payment_subject_container, paymentSubjectFragment)
            paymentSubjectFragment.apply {
                setCallBack { subject ->
                    payPresentationDialog?.dismiss()
                    cashPayFragment?.clearUiNoteMsg()
                    // Assumes switchPayMethod has already run; a subject chosen before that throws
                    // here.
                    var needPayPrice = cashPayFragment!!.getNeedPayPrice()
                    if (TextUtils.equals(subject.type, "1")) {
                        if (isShowTipScreen) {
                            var realTipList: List<TipSettingsBean>? = ArrayList<TipSettingsBean>()
                            paymentSettingsBean?.tipVO?.let {
                                realTipList = it.realTipList
                            }
                            //是否弹出选择小费界面
                            val isShowSelectTip = isSelectTip && !CollectionUtils.isNullOrEmpty(realTipList)

                            // With neither signature nor tip screen needed, the card payment
                            // starts at once with the raw entry, skipping the empty and zero
                            // checks below.
                            if (!isSignScreen && !isShowSelectTip) {
                                //不需要展示界面
                                toPay(subject, PayMethodEnum.CARD, DefaultPayMethod.SWIPE_BANK_CARD.list[0], needPayPrice, "", null, false)
                                return@setCallBack
                            }
                            var waitPrice = ""

                            //获取待收金额
                            waitPrice =
                                if (showCardFee) remainingCardAmount else remainingAmount
                            // An empty entry means paying the whole owed amount, so BigDecimal
                            // below never receives an empty string from here.
                            if (TextUtils.isEmpty(needPayPrice)) {
                                needPayPrice = waitPrice
                            }
                            val price: BigDecimal = BigDecimal(needPayPrice)
                            val waitPriceBig: BigDecimal = BigDecimal(waitPrice)
                            // Zero is rejected only while something is still owed; a zero entry
                            // with nothing owed goes on to the dialog.
                            if (price.compareTo(BigDecimal.ZERO) == 0 && waitPriceBig.compareTo(BigDecimal.ZERO) > 0) {
                                ToastUtil.showToast(R.string.will_pay_price_need_more_than_zero)
                                return@setCallBack
                            }

                            //是否需要选择小费 在刷卡之后
                            isNeedSelectTipAfterSwipe =
                                isShowSelectTip && !isTipSelectBeforeSwipe()
                            // Choosing a tip after the swipe needs a card device with a serial
                            // number, so stop here when none is configured.
                            if (isNeedSelectTipAfterSwipe
                                && PaymentDevice.getPayDevice()?.cardDeviceSN.isNullOrEmpty()
                            ) {
                                //需要选择小费 在刷卡之后切无刷卡机 提示用户
                                ToastUtil.showToast(R.string.please_add_payment_device_first)
                                return@setCallBack
                            }
                            //待收金额 >= 待支付金额
                            val mLastNeedPrice = if (price > BigDecimal(waitPrice)) waitPrice else needPayPrice
                            setTipEligibleAmount(mLastNeedPrice)
                            //弹出界面
                            val presentationDialog = PayPresentationDialog(
                                _mActivity,
                                2,
                                false,
                                isShowSelectTip  && isTipSelectBeforeSwipe()
                            )
                            presentationDialog.setPayPrice(mLastNeedPrice)
                            presentationDialog.setPaymentCallBlock(PaymentCallBlock(this@GiftCardPayFragment , subject))
                            presentationDialog.setCancelPayBlock(CancelPayBlock(this@GiftCardPayFragment))
                            presentationDialog.apply()
                            // Kept so the next subject selection can dismiss it before starting
                            // another payment.
                            payPresentationDialog = presentationDialog
                        } else {
                            // Repeated card taps within 3000 ms under the "giftPayment" key are
                            // ignored, and only on this path without a tip screen.
                            if (AntiShake.check("giftPayment", 3000)) {
                                return@setCallBack
                            }
                            toPay(subject, PayMethodEnum.CARD, DefaultPayMethod.SWIPE_BANK_CARD.list[0], needPayPrice, "", null, false)
                        }
                    } else if (TextUtils.equals(subject.type, "2")) {
                        toPay(subject, PayMethodEnum.CASH, DefaultPayMethod.CASH.list[0], needPayPrice, "", null, false)
                    } else if (subject.isCustomerAddedPayment) {
                        toPay(subject, PayMethodEnum.OTHER, subject.customerName, needPayPrice, "", null, false)
                    } else if (subject.isKeyinPayment) {
                        showKeyinPayment(subject)
                    }
                }

                setAddNewPaymentTypeByUserBlock {
                    cashPayFragment?.clearUiNoteMsg()  // 清除特殊备注信息
                    // Reloads the subject list so a payment type the user just added appears.
                    paymentSubjectFragment.loadPaymentSubjects(PaymentSubjectManger.getGiftCardUsuallyPaymentSubjects())
                }
            }
            commit()
        }
        //初始化显示数据
        paymentSubjectFragment.loadPaymentSubjects(PaymentSubjectManger.getGiftCardUsuallyPaymentSubjects())
    }
}
