package com.evrivex.order.payment.ui

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.common.utils.MathUtils
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.order.R
import com.evrivex.order.bean.enums.UserPermissionEnum
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.bean.pay.PaymentSettingsBean
import com.evrivex.order.bean.pay.PaymentStatus
import com.evrivex.order.common.ext.addVerticalDivider
import com.evrivex.order.common.ui.fragment.BaseLayoutFragment
import com.evrivex.order.data.PosDataConfig
import com.evrivex.order.databinding.FragmentGiftCardPayBinding
import com.evrivex.order.giftcard.bean.CreateGiftCardModel
import com.evrivex.order.giftcard.bean.GiftCardOrderInfoModel
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.golobal.RoleManger
import com.evrivex.order.golobal.SettingManger
import com.evrivex.order.member.viewmodel.MemberDetailViewModel
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.payment.mvp.GiftCardPayPresenter
import com.evrivex.order.payment.paymentstrategy.CardPaymentExt
import com.evrivex.order.payment.pop.PayPresentationDialog
import com.evrivex.order.payment.ui.paymethod.CashPayFragment
import com.evrivex.order.payment.ui.paymethod.PaymentSubjectFragment
import com.evrivex.common.utils.PriceStringFormat
import com.evrivex.order.utils.ResourcesUtils

import java.math.BigDecimal

class GiftCardPayFragment : BaseLayoutFragment<FragmentGiftCardPayBinding>() {
    companion object {
        private const val TAG = "GiftCardPayFragment"
        fun newGiftCardPayFragment(): GiftCardPayFragment {
            val fragment = GiftCardPayFragment()
            return fragment
        }

        //支付流程还是从创建礼品卡入口进来
        const val PAY_TYPE_CREATE = 1

        //支付流程 还是从会员充值流程进来
        const val PAY_TYPE_RECHARGE = 2

        //支付流程是从 休息 区进来
        const val PAY_TYPE_REST = 3
    }

    //是否有支付记录
    private var hasPayRecord = false

    /**
     * Fraction of the amount, 4%, used only when there is no merchant setting.
     */
    private var cardFee = "0.04"
    private val payPresenter = GiftCardPayPresenter()
    private var showCardFee = false

    //剩余待支付总金额
    private var remainingAmount = "0.00"

    //剩余待支付礼品卡金额
    private var remainingCardAmount = "0.00"

    /**
     * Starts from an empty OrderInfoBean, so orderBean is never null.
     */
    private var orderBean = OrderBean(OrderInfoBean())

    /**
     * Read once when the fragment is constructed and not refreshed afterwards.
     */
    private val paymentSettingsBean: PaymentSettingsBean? = CacheModel.getPaymentSettingsBean()

    //当前礼品卡支付方式的状态
    private val payModeStatus by lazy { createPayModeStatus() }

    //商户设置数据
    private val merchantSetting = GlobalDataManger.shopInfoManger.shopSettingEntity

    //现金支付方式的fragment
    private var cashPayFragment: CashPayFragment? = null

    //支付方式的fragment
    private val paymentSubjectFragment = PaymentSubjectFragment()

    //小费和签名总开关
    private var isShowTipScreen = false
    private var isSelectTip = false

    //小费支付
    internal var payPresentationDialog: PayPresentationDialog? = null

    //可计算小费的金额
    var tipEligibleAmount = "0"

    //小费调整重试最多5次，每隔5秒重试一次
    private var tipAdjustRetryCancel: (() -> Unit)? = null
    /**
     * Up to 5 attempts at 5 s intervals, about 25 s in total.
     */
    private val TIP_ADJUST_RETRY_MAX = 5
    private val TIP_ADJUST_RETRY_DELAY_MS = 5000L

    //修改小费重试最多5次，每隔30秒重试一次
    private val MODIFY_TIP_RETRY_MAX = 5
    private val MODIFY_TIP_RETRY_DELAY_MS = 30000L

    /**
     * 是否在刷卡前选择小费
     */
    private val isTipSelectBeforeSwipe: Boolean by lazy {
        createIsTipSelectBeforeSwipe()
    }

    //支付流程还是从哪个入口进来的
    private var mPayType: Int = 0

    //存储创建详情的数据
    private var orderInfoModel: GiftCardOrderInfoModel? = null

    //礼品卡支付的orderId
    private var giftCardPayOrderId: String? = null

    private var giftCardPayRecordId: String? = null

    //是否开启修改支付金额的权限
    private var isGrantModifyAmount = false

    /**
     * 是否需要小费走刷卡后流程
     */
    private var isNeedSelectTipAfterSwipe = false

    /**
     * 是否开启签名屏
     */
    private var isSignScreen = false

    //创建礼品卡中的数据
    private var createGiftCardModel: CreateGiftCardModel? = null

    //会员详情的ViewModel
    private val detailViewModel: MemberDetailViewModel by lazy { createDetailViewModel() }

    private val cardPaymentExt by lazy { createCardPaymentExt() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
        initData()
        initAction()
    }

    override fun onDestroyView() {
        // Drops the sign-info callback so the dialog cannot call back into this fragment after its
        // view is gone.
        payPresentationDialog?.setSaveSignInfoBlock(null)
        // enablePay runs only while the fragment is still attached.
        if (isAdded) {
            //解除支付禁用
            paymentSubjectFragment.enablePay()
        }
        //恢复屏保
        SettingManger.startScreensaver()
        super.onDestroyView()
    }



    private fun initView() {
        // Paired with startScreensaver in onDestroyView, so the screensaver stays off while this
        // screen is shown.
        SettingManger.stopScreensaver()

        initPaymentSubject()
        binding.rvRecordPay.layoutManager = LinearLayoutManager(_mActivity)
        binding.rvRecordPay.addVerticalDivider(_mActivity, R.dimen.front_10px)
    }

    private fun initData() {
        // Without a bundle nothing below runs, so amounts, fee views and payment lists keep their
        // defaults.
        if (GlobalDataManger.createGiftCardBundle == null) {
            return
        }
        this.createGiftCardModel = GlobalDataManger.createGiftCardBundle?.createGiftCardModel
        // 0 matches none of the PAY_TYPE constants.
        this.mPayType = GlobalDataManger.createGiftCardBundle?.payType ?: 0
        this.giftCardPayOrderId = GlobalDataManger.createGiftCardBundle?.giftCardPayOrderId


        // The bundle is a one-shot handoff: clearing it after reading means a later initData call,
        // such as when this view is recreated, finds null and returns early.
        GlobalDataManger.createGiftCardBundle = null

        initGiftCardData()

        this.isShowTipScreen = PosDataConfig.isTipAndSignMasterSwitchOn()
        this.isSelectTip = PosDataConfig.isSelectTipSwitchOn()
        this.isSignScreen = PosDataConfig.isSignScreenSwitchOn()

        isGrantModifyAmount = RoleManger.permissionCheck(
            arrayOf(
                UserPermissionEnum.ModifyPaymentAmount
            )
        )
        //手续费模块
        if (null != merchantSetting) {
            // Only a value of exactly 1 shows the fee. cardFee is still replaced by the merchant
            // value when the fee is off, and that value is what calPaymentAmount receives.
            showCardFee = merchantSetting!!.posTransactionFeeEnable == 1
            cardFee = merchantSetting.posTransactionFee
        }

        if (showCardFee) {

            // cardFee is a fraction, shown as a percentage. For example, "0.04" × 100 = 4,
            // formatted as "4.00", then "%" makes "4.00%".
            var dealCardFee  = PriceStringFormat.formatWithScale2(
                MathUtils.mul(
                BigDecimal(cardFee),
                BigDecimal("100")
            ).toString())
            dealCardFee +="%"

            binding.tvCardFeeTitle.text =
                String.format(
                    ResourcesUtils.getString(R.string.credit_card_fee),
                    dealCardFee
                )
            binding.llCardFee.visibility = View.VISIBLE
            binding.llCardPrice.visibility = View.VISIBLE
        } else {
            binding.llCardFee.visibility = View.GONE
            binding.llCardPrice.visibility = View.GONE
        }

        // Totals are computed before switchPayMethod, so remainingAmount and remainingCardAmount
        // already hold the formatted values by then.
        updateGiftCardTotalAmount()

        switchPayMethod()

        // A rest-area entry with an order id reloads that order's existing payment records. Every
        // other entry loads user info instead.
        if (mPayType == PAY_TYPE_REST && !giftCardPayOrderId.isNullOrEmpty()) { //休息区进来的支付
            refreshPayList(true)
        } else {
            updateUserInfo()
        }
    }

    /**
     * A null model leaves the bottom view as it is. An empty or null payment list hides it.
     */
    private fun updateBottomView(orderInfo: GiftCardOrderInfoModel?) {
        if (orderInfo == null) {
            return
        }
        if (orderInfo.paymentVOS.isNullOrEmpty()) {
            binding.bottomContainerView.visibility = View.GONE
        } else {
            binding.bottomContainerView.visibility = View.VISIBLE
        }
    }

    private fun updateGiftCardTotalAmount() {
        createGiftCardModel?.let { model ->
            val amount = PriceStringFormat.formatWithScale2(CommonUtil.checkNull(model.giftCardAmount, "0"))
            // The same amount is passed as both the cash and card base. The remaining-amount
            // callbacks store their values in fields even while cashPayFragment is still null.
            payPresenter.calPaymentAmount(amount, amount, cardFee, { totalCashAmount ->
                binding.tvOrderRealMoney.text =
                    ResourcesUtils.getString(R.string.money_unit) + PriceStringFormat.formatWithScale2(
                        totalCashAmount
                    )
            }, { totalCardAmount ->
                binding.tvCardTotalPrice.text =
                    ResourcesUtils.getString(R.string.money_unit) + PriceStringFormat.formatWithScale2(
                        totalCardAmount
                    )
            }, { cardFeeAmount ->
                binding.tvCardPrice.text =
                    ResourcesUtils.getString(R.string.money_unit) + PriceStringFormat.formatWithScale2(
                        cardFeeAmount
                    )
            }, { remainCashAmount ->
                remainingAmount = PriceStringFormat.formatWithScale2(remainCashAmount)
                //更新剩余待支付金额
                cashPayFragment?.updateRemainingAmount(remainingAmount)
            }, { remainCardAmount ->
                remainingCardAmount = PriceStringFormat.formatWithScale2(remainCardAmount)
                //更新剩余待支付礼品卡金额
                cashPayFragment?.updateRemainingCardAmount(remainingCardAmount)
            })

        }
    }

    private fun createPayModeStatus(): PaymentStatus {
        throw NotImplementedError()
    }

    private fun createIsTipSelectBeforeSwipe(): Boolean {
        throw NotImplementedError()
    }

    private fun createDetailViewModel(): MemberDetailViewModel {
        throw NotImplementedError()
    }

    private fun createCardPaymentExt(): CardPaymentExt {
        throw NotImplementedError()
    }

}
