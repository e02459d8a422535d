/*
 * Runs the payment screen for buying or recharging a gift card. It reads a bundle that is used
 * once, shows the card amounts and the optional card fee, and lets the operator pay by card,
 * key-in card, cash or a custom method. Each chosen payment subject goes through toPay and then a
 * permission grant dialog. For a card, the grant leads to a flow that saves a local transaction
 * record before the device is charged; cash and other methods are recorded directly. Results go to
 * the create, recharge or continue-pay API chosen by mPayType, which then becomes 3 and reloads
 * the pay list. Voids, receipt printing and after-pay tip adjustment with timed retries share the
 * same model.
 */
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
import kotlin.jvm.internal.Ref
import android.text.TextUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.evrivex.enginelib.business.bean.enumtype.PayMethodEnum
import com.evrivex.order.bean.TipSettingsBean
import com.evrivex.order.payment.adapter.GiftCardPayRecordAdapter
import com.evrivex.order.payment.viewmodel.PaymentSubjectManger
import com.evrivex.order.setting.bean.PaymentDevice
import com.evrivex.order.user.UserManager
import com.evrivex.order.utils.CollectionUtils
import com.evrivex.order.utils.DefaultPayMethod
import com.evrivex.order.utils.ToastUtil
import com.evrivex.order.utils.oneclick.AntiShake
import com.evrivex.order.log.LogScene
import com.evrivex.order.manager.PrintManager
import com.evrivex.order.payment.model.PaymentParamModel
import com.evrivex.order.payment.pop.CashPaymentConfirmationPop
import com.evrivex.order.payment.viewmodel.PaymentSubjectModel
import com.evrivex.order.ui.dialog.GrantDialog
import com.evrivex.order.utils.PayMethodTitleUtils
import com.evrivex.order.utils.payment.PayCardCommonUtils
import java.util.UUID
import com.evrivex.clientlib.GsonUtil
import com.evrivex.clientlib.NetCallback
import com.evrivex.clientlib.ResponseProtocol
import com.evrivex.common.model.CardResultBean
import com.evrivex.common.model.PaymentTxn
import com.evrivex.loglib.util.LogUtils
import com.evrivex.order.common.data.PayMathTools
import com.evrivex.order.common.data.cents2dollar
import com.evrivex.order.http.SendToContentServer
import com.evrivex.order.log.LogReportManger
import com.evrivex.order.log.UploadLogEntity
import com.evrivex.order.payment.paymentstrategy.CardPayExtCheckPayAmount
import com.evrivex.order.ui.dialog.ZBSWarnDialog
import com.evrivex.order.utils.ActivityManager
import com.evrivex.order.utils.MainThreadExecutor
import com.evrivex.order.utils.payment.PayProcessingStatus
import com.evrivex.order.utils.payment.PaymentTxnHelper
import com.evrivex.order.utils.payment.cardpoint.cardinputdevices.IDTechDeviceManager
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.evrivex.common.utils.StringUtils
import com.evrivex.order.common.event.hideNormalLoading
import com.evrivex.order.common.event.showNormalLoading
import com.evrivex.order.giftcard.bean.MultiplePayDTO
import com.evrivex.order.online.control.model.OnlinePRModel
import com.evrivex.order.order.mvp.OrderPaymentCreditCardManger
import com.evrivex.order.payment.pop.SelectTipAfterPayMainScreenDialog
import com.evrivex.order.payment.util.PaymentRecordSignatureExt
import com.evrivex.order.presentation.base.BasePresentationHelper
import com.evrivex.order.utils.DelayExecutor
import com.evrivex.order.utils.ToastCustomUtils
import com.evrivex.order.ui.dialog.ZBSConformDialog
import com.evrivex.order.common.state.PayCardMoneyBean
import com.evrivex.order.payment.pop.CashPaymentConfirmPop
import com.evrivex.order.base.BaseActivity
import com.evrivex.order.common.data.cents2dollarString
import com.evrivex.order.giftcard.bean.CreateGiftCardVO
import com.evrivex.order.online.ui.dialog.DialogGiftCardPaymentCancel
import com.evrivex.order.giftcard.bean.GiftCard
import com.evrivex.order.payment.pop.IDtechKeyinPop
import com.evrivex.order.payment.pop.XPopupExt
import com.evrivex.order.printer.GiftCardPrintManger
import com.evrivex.order.table.dialog.SelectWaiterPop
import com.evrivex.order.utils.BitmapUtils

/**
 * Keeps the running balances as strings in remainingAmount and remainingCardAmount, which every
 * later amount check reads. Only the calPaymentAmount callbacks assign these fields, so a payment
 * decision taken before those callbacks have run sees the starting value "0.00".
 */
class GiftCardPayFragment : BaseLayoutFragment<FragmentGiftCardPayBinding>() {
    companion object {
        private const val TAG = "GiftCardPayFragment"
        /**
         * Takes no arguments because all input arrives through
         * GlobalDataManger.createGiftCardBundle, which initData reads and then clears. The bundle
         * must therefore be set before this fragment's view is created, or the screen stays empty.
         */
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
     * Fee rate as a decimal string. initData replaces it with the merchant's posTransactionFee
     * whenever merchant settings exist. It is multiplied by 100 for the fee title and passed to
     * every calPaymentAmount call for the card totals.
     */
    private var cardFee = "0.04"
    /**
     * Makes the gift card API calls (create, recharge, pay, order lookup, card unlock, status
     * update) and computes the displayed totals. voidPaymentAction copies orderInfoModel and
     * giftCardPayOrderId into it before opening the cancel dialog.
     */
    val payPresenter = GiftCardPayPresenter()
    /**
     * When true, card payments are measured against remainingCardAmount, which includes the fee,
     * instead of remainingAmount. calculateTotalAmount, calculatePayAmount and the card branch of
     * the subject callback all branch on it.
     */
    private var showCardFee = false

    //剩余待支付总金额
    private var remainingAmount = "0.00"

    //剩余待支付礼品卡金额
    private var remainingCardAmount = "0.00"

    /**
     * Serves here only as a holder for the last customer signature, as a pay id plus a bitmap.
     * printGiftCardCreditCardPay embeds that bitmap in the receipt only when the printed record id
     * equals the stored pay id.
     */
    private var orderBean = OrderBean(OrderInfoBean())

    /**
     * Read once when the fragment is constructed. Its tipVO supplies the tip list that, together
     * with isSelectTip, decides whether tip selection is offered for card payments.
     */
    private val paymentSettingsBean: PaymentSettingsBean? = CacheModel.getPaymentSettingsBean()

    //当前礼品卡支付方式的状态
    private val payModeStatus by lazy { createPayModeStatus() }

    //商户设置数据
    private val merchantSetting = GlobalDataManger.shopInfoManger.shopSettingEntity

    //现金支付方式的fragment
    private var cashPayFragment: CashPayFragment? = null

    //支付方式的fragment
    val paymentSubjectFragment = PaymentSubjectFragment()

    //小费和签名总开关
    private var isShowTipScreen = false
    /**
     * Loaded from PosDataConfig in initData together with isShowTipScreen and isSignScreen.
     * Combined with a non-empty tip list, it decides whether a tip is chosen at all.
     * showKeyinPopup also passes it to the key-in popup.
     */
    private var isSelectTip = false

    //小费支付
    internal var payPresentationDialog: PayPresentationDialog? = null

    //可计算小费的金额
    var tipEligibleAmount = "0"

    //小费调整重试最多5次，每隔5秒重试一次
    var tipAdjustRetryCancel: (() -> Unit)? = null
    /**
     * Shared by the device tip adjust and the online tip adjust. A failed call is repeated after
     * TIP_ADJUST_RETRY_DELAY_MS until retryCount reaches this value. Starting at 0, that is the
     * first try plus up to 5 retries, 6 calls in all.
     */
    private val TIP_ADJUST_RETRY_MAX = 5
    private val TIP_ADJUST_RETRY_DELAY_MS = 5000L

    //修改小费重试最多5次，每隔30秒重试一次
    internal val MODIFY_TIP_RETRY_MAX = 5
    internal val MODIFY_TIP_RETRY_DELAY_MS = 30000L

    /**
     * 是否在刷卡前选择小费
     */
    private val isTipSelectBeforeSwipe: Boolean by lazy {
        // Lazy, so the setting is read on first access and then fixed for the life of the
        // fragment. A change made in settings while this screen is open is not seen.
        createIsTipSelectBeforeSwipe()
    }

    //支付流程还是从哪个入口进来的
    private var mPayType: Int = 0

    //存储创建详情的数据
    private var orderInfoModel: GiftCardOrderInfoModel? = null

    //礼品卡支付的orderId
    var giftCardPayOrderId: String? = null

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

    /**
     * Created on first use. Only checkCardPartialApprovalAndComplete uses it, to decide between a
     * full approval, a void-and-decline and a void-and-retry after a partial approval.
     */
    private val cardPaymentExt by lazy { createCardPaymentExt() }

    /**
     * Order matters here. initView installs the payment subject fragment and the list layout,
     * initData then fills the views and creates the cash input fragment, and initAction wires the
     * click listeners last.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
        initData()
        initAction()
    }

    /**
     * Detaches the dialog's signature upload block, cancels any queued tip adjust retry,
     * re-enables paying on the subject fragment and restarts the screensaver that initView
     * stopped.
     */
    override fun onDestroyView() {
        payPresentationDialog?.saveSignInfoBlock = null
        // A queued tip adjust retry must not run once the view is gone; its loading goes with it.
        tipAdjustRetryCancel?.let {
            it.invoke()
            hideNormalLoading()
        }
        tipAdjustRetryCancel = null
        // enablePay acts on a child fragment, so it is attempted only while this fragment is still
        // added.
        if (isAdded) {
            //解除支付禁用
            paymentSubjectFragment.enablePay()
        }
        //恢复屏保
        SettingManger.startScreensaver()
        super.onDestroyView()
    }


    /**
     * Stops the screensaver for as long as the view exists; onDestroyView starts it again.
     */
    private fun initView() {
        SettingManger.stopScreensaver()

        initPaymentSubject()
        binding.rvRecordPay.layoutManager = LinearLayoutManager(_mActivity)
        binding.rvRecordPay.addVerticalDivider(_mActivity, R.dimen.front_10px)
    }

    /**
     * Returns early when no bundle is waiting, leaving every field at its default: no amounts, no
     * cash input fragment and no user info.
     */
    private fun initData() {
        if (GlobalDataManger.createGiftCardBundle == null) {
            return
        }
        this.createGiftCardModel = GlobalDataManger.createGiftCardBundle?.createGiftCardModel
        this.mPayType = GlobalDataManger.createGiftCardBundle?.payType ?: 0
        this.giftCardPayOrderId = GlobalDataManger.createGiftCardBundle?.giftCardPayOrderId


        // Cleared right after reading, so the bundle is consumed once. A recreated view finds null
        // here and returns early above.
        GlobalDataManger.createGiftCardBundle = null

        // Shows the subtotal, card number and bonus straight from the bundle model. The payable
        // totals are computed later by updateGiftCardTotalAmount.
        initGiftCardData()

        this.isShowTipScreen = PosDataConfig.isTipAndSignMasterSwitchOn()
        this.isSelectTip = PosDataConfig.isSelectTipSwitchOn()
        this.isSignScreen = PosDataConfig.isSignScreenSwitchOn()

        // Cached for the life of the screen. grantModifyPaymentAmount sets it to true after a
        // successful grant, and from then on amount input no longer asks for permission.
        isGrantModifyAmount = RoleManger.permissionCheck(
            *arrayOf(
                UserPermissionEnum.ModifyPaymentAmount
            )
        )
        //手续费模块
        if (null != merchantSetting) {
            // The fee panel is shown only when the setting equals 1. cardFee is taken from
            // settings even when the flag is off, and it is still passed to calPaymentAmount.
            showCardFee = merchantSetting!!.posTransactionFeeEnable == 1
            cardFee = merchantSetting.posTransactionFee
        }

        if (showCardFee) {

            // Shows the rate as a percentage. A rate string of "0.035" gives the product 3.500,
            // which formatWithScale2 formats to "3.50"; "%" is then appended for the
            // credit_card_fee title.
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

        // Runs while cashPayFragment is still null, so its forwarding calls do nothing yet. The
        // remaining amounts it stores are handed to the cash fragment when switchPayMethod creates
        // it on the next line.
        updateGiftCardTotalAmount()

        switchPayMethod()

        // Entry from the rest area with a known order id first loads that order and its payments,
        // and the user info only after that, through isInit. Every other entry shows the user
        // right away.
        if (mPayType == PAY_TYPE_REST && !giftCardPayOrderId.isNullOrEmpty()) { //休息区进来的支付
            refreshPayList(true)
        } else {
            updateUserInfo()
        }
    }

    /**
     * Shows the bottom container only once the order has at least one payment. A null order leaves
     * the container as it is.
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

    /**
     * Computes the totals from the gift card amount alone, before any payment exists, so the same
     * formatted amount is passed twice. The five callbacks receive the cash total, the card total,
     * the fee amount, the remaining cash and the remaining card amount; the last two are stored
     * and forwarded to the cash fragment.
     */
    private fun updateGiftCardTotalAmount() {
        createGiftCardModel?.let { model ->
            val amount = PriceStringFormat.formatWithScale2(CommonUtil.checkNull(model.getGiftCardAmount(), "0"))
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

    /**
     * Read from the cache the first time payModeStatus is used. Its cashPaymentSetting decides
     * whether cash goes through the confirmation pop and whether the cash box opens in
     * showCashConfirmationPop or in goToPay.
     */
    private fun createPayModeStatus(): PaymentStatus {
        return CacheModel.getPaymentStatus()
    }

    private fun createIsTipSelectBeforeSwipe(): Boolean {
        return PosDataConfig.isTipSelectBeforeSwipe()
    }

    private fun createDetailViewModel(): MemberDetailViewModel {
        return MemberDetailViewModel.newInstance()
    }

    private fun createCardPaymentExt(): CardPaymentExt {
        return CardPaymentExt()
    }


    /**
     * Called with an order freshly loaded from the server. It rebuilds the record adapter, where
     * type 1 prints a card pay receipt and any other type prints a void receipt for that id. It
     * then updates the bottom view and recomputes all five amounts from the order's payments.
     * giftCardPayOrderId must already be set, because it is passed with !!.
     */
    internal fun updateOrderPaymentInfo(model: GiftCardOrderInfoModel?) {
        orderInfoModel = model
        model?.let {
            binding.rvRecordPay.adapter =
                GiftCardPayRecordAdapter(giftCardPayOrderId!!, it.getPayAndRefundList()) { id, type ->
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

    /**
     * Fills the subtotal, card number and bonus from createGiftCardModel, treating a null amount
     * as "0". It runs again after each pay list refresh, once loadOrderAmount has updated the
     * model.
     */
    private fun initGiftCardData() {
        createGiftCardModel?.let { data ->
            binding.apply {
                giftCardSubtotalTextView.text = ResourcesUtils.getString(R.string.money_unit) +
                        PriceStringFormat.formatWithScale2(CommonUtil.checkNull(data.getGiftCardAmount(), "0"))
                giftCardNumberTextView.text = data.getCardNumber()
                giftCardBonusMoneyTextView.text = ResourcesUtils.getString(R.string.money_unit) +
                        PriceStringFormat.formatWithScale2(CommonUtil.checkNull(data.getGiftCardBonusAmount(), "0"))
            }
        }
    }

    /**
     * Uses the order's user when one is known, otherwise the logged-in account. When the lookup
     * returns null, the cached account's image and name are shown instead.
     */
    private fun updateUserInfo() {
        val userId =
            if (orderInfoModel?.userId.isNullOrEmpty()) CacheModel.getAccountInfo().userId
            else orderInfoModel?.userId
        UserManager.loadUserInfo(userId
        ) { userInfo ->
            if (userInfo == null) {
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

    /**
     * Posts to the UI thread, so any lookup callback may call it. An empty image path loads the
     * default drawable, which also serves as the placeholder while a remote image loads.
     */
    fun updateUserInfo(headImage: String?, userName: String?) {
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

    /**
     * All five views route to onViewClicked, which branches on the view id.
     */
    private fun initAction() {
        binding.apply {
            tvBack.setOnClickListener { this@GiftCardPayFragment.onViewClicked(it) }
            btnCancelPay.setOnClickListener { this@GiftCardPayFragment.onViewClicked(it) }
            ivUserIcon.setOnClickListener { this@GiftCardPayFragment.onViewClicked(it) }
            userNameTextView.setOnClickListener { this@GiftCardPayFragment.onViewClicked(it) }
            switchUserImageView.setOnClickListener { this@GiftCardPayFragment.onViewClicked(it) }
        }
    }

    /**
     * Creates the cash input fragment and commits it synchronously, so cashPayFragment is usable
     * as soon as this returns. beforeInput opens the modify-amount grant when it is missing and
     * returns the flag as it is at that moment, which is still false while the grant dialog is
     * open.
     */
    private fun switchPayMethod() {
        cashPayFragment = CashPayFragment().apply {
            showCardFee = this@GiftCardPayFragment.showCardFee
            showFreeOperation = false
            updateRemainingCardAmount(remainingCardAmount)
            updateRemainingAmount(remainingAmount)
            beforeInput = {
                if (!isGrantModifyAmount) grantModifyPaymentAmount()
                isGrantModifyAmount
            }
        }
        cashPayFragment?.let {
            childFragmentManager.beginTransaction().apply {
                replace(R.id.pay_input_container, it)
                commitNowAllowingStateLoss()
            }
        }
    }

    /**
     * Installs the payment subject list and its callback, which starts every payment. Subject type
     * "1" is card and "2" is cash; after those come custom methods and key-in. The list is loaded
     * right after the transaction is queued.
     */
    private fun initPaymentSubject() {
        childFragmentManager.beginTransaction().apply {
            replace(R.id.payment_subject_container, paymentSubjectFragment)
            paymentSubjectFragment.apply {
                callBack = callBack@{ subject ->
                    payPresentationDialog?.dismiss()
                    cashPayFragment?.clearUiNoteMsg()
                    // Empty when the operator typed nothing; the card branch and
                    // validateAndAdjustAmount then fall back to the remaining amount.
                    var needPayPrice = cashPayFragment!!.getNeedPayPrice()
                    if (TextUtils.equals(subject.type, "1")) {
                        // With the tip-and-sign master switch on, a card payment may open the
                        // presentation dialog. With it off, the card is charged at once, after a
                        // 3000 ms anti-shake check on the key "giftPayment".
                        if (isShowTipScreen) {
                            var realTipList: List<TipSettingsBean>? = ArrayList<TipSettingsBean>()
                            paymentSettingsBean?.tipVO?.let {
                                realTipList = it.getRealTipList()
                            }
                            //是否弹出选择小费界面
                            val isShowSelectTip = isSelectTip && !CollectionUtils.isNullOrEmpty(realTipList)

                            // When neither the signature nor tip selection is needed, the dialog
                            // is skipped and the card is charged directly with no tip.
                            if (!isSignScreen && !isShowSelectTip) {
                                //不需要展示界面
                                toPay(subject, PayMethodEnum.CARD, DefaultPayMethod.SWIPE_BANK_CARD.list[0], needPayPrice, "", null, false)
                                return@callBack
                            }
                            var waitPrice = ""

                            //获取待收金额
                            waitPrice =
                                if (showCardFee) remainingCardAmount else remainingAmount
                            // An empty input means paying the whole remaining amount. With
                            // waitPrice 20.00 and input 0 the check below stops the payment; with
                            // both at 0 nothing is owed and the flow goes on.
                            if (TextUtils.isEmpty(needPayPrice)) {
                                needPayPrice = waitPrice
                            }
                            val price: BigDecimal = BigDecimal(needPayPrice)
                            val waitPriceBig: BigDecimal = BigDecimal(waitPrice)
                            if (price.compareTo(BigDecimal.ZERO) == 0 && waitPriceBig.compareTo(BigDecimal.ZERO) > 0) {
                                ToastUtil.showToast(R.string.will_pay_price_need_more_than_zero)
                                return@callBack
                            }

                            //是否需要选择小费 在刷卡之后
                            isNeedSelectTipAfterSwipe =
                                isShowSelectTip && !isTipSelectBeforeSwipe
                            // Tip selection after the swipe is refused with a toast when no card
                            // device serial is configured, before any dialog opens.
                            if (isNeedSelectTipAfterSwipe
                                && PaymentDevice.payDevice?.cardDeviceSN.isNullOrEmpty()
                            ) {
                                //需要选择小费 在刷卡之后切无刷卡机 提示用户
                                ToastUtil.showToast(R.string.please_add_payment_device_first)
                                return@callBack
                            }
                            //待收金额 >= 待支付金额
                            val mLastNeedPrice = if (price > BigDecimal(waitPrice)) waitPrice else needPayPrice
                            tipEligibleAmount = mLastNeedPrice
                            //弹出界面
                            val presentationDialog = PayPresentationDialog(
                                _mActivity,
                                2,
                                false,
                                isShowSelectTip  && isTipSelectBeforeSwipe
                            )
                            presentationDialog.payPrice = mLastNeedPrice
                            presentationDialog.paymentCallBlock = SwipeCardPaymentAction(this@GiftCardPayFragment , subject)
                            presentationDialog.cancelPayBlock = CancelPayAction(this@GiftCardPayFragment)
                            presentationDialog.apply()
                            // Kept so that card callbacks, failures and tip steps can drive the
                            // same dialog. Whether it is shown later decides, in
                            // beginGiftCardPaymentFlow, whether the full-screen loading is used.
                            payPresentationDialog = presentationDialog
                        } else {
                            // Blocks a second card tap with the same key within 3000 ms.
                            if (AntiShake.check("giftPayment", 3000)) {
                                return@callBack
                            }
                            toPay(subject, PayMethodEnum.CARD, DefaultPayMethod.SWIPE_BANK_CARD.list[0], needPayPrice, "", null, false)
                        }
                    } else if (TextUtils.equals(subject.type, "2")) {
                        toPay(subject, PayMethodEnum.CASH, DefaultPayMethod.CASH.list[0], needPayPrice, "", null, false)
                    } else if (subject.isCustomerAddedPayment()) {
                        // A custom method uses the subject's customerName as the method title,
                        // which the grant dialog header and title show.
                        toPay(subject, PayMethodEnum.OTHER, subject.customerName, needPayPrice, "", null, false)
                    } else if (subject.isKeyinPayment()) {
                        // Key-in cards are entered in a popup, which calls toPay later with a
                        // token and expiry.
                        showKeyinPayment(subject)
                    }
                }

                // Reloads the gift card subject list after the user adds a payment type.
                addNewPaymentTypeByUserBlock = {
                    cashPayFragment?.clearUiNoteMsg()  // 清除特殊备注信息
                    paymentSubjectFragment.loadPaymentSubjects(PaymentSubjectManger.getGiftCardUsuallyPaymentSubjects())
                }
            }
            commit()
        }
        //初始化显示数据
        paymentSubjectFragment.loadPaymentSubjects(PaymentSubjectManger.getGiftCardUsuallyPaymentSubjects())
    }

    /**
     * Single entry point for every payment method. It picks the total (the fee-inclusive remainder
     * for card when the fee is on) and validates the amount against it. It then bundles the inputs
     * into three info objects and sends card payments to the grant-then-device flow and all others
     * to the grant-then-record flow. A failed validation returns after its toast.
     */
    fun toPay(
        paymentSubjectModel: PaymentSubjectModel,
        payMethod: PayMethodEnum,
        payMethodTitle: String?,
        amount: String,
        tip: String,
        param: PaymentParamModel?,
        needCustomerSign: Boolean,
        cardpointToken: String? = null,
        expiry: String? = null
    ) {
        // 1. 金额计算逻辑
        val totalAmount = calculateTotalAmount(payMethod)
        // Null only when a zero amount is requested while money is still owed.
        val finalAmount = validateAndAdjustAmount(amount, totalAmount, tip, payMethod)
            ?: return  // 金额校验失败直接退出

        // 2. 构建支付上下文
        val amountInfo = PaymentAmountInfo(
            finalAmount = finalAmount,
            totalAmount = totalAmount,
            tip = tip
        )

        val methodInfo = PaymentMethodInfo(
            payMethod = payMethod,
            payMethodTitle = payMethodTitle,
            param = param,
            cardpointToken = cardpointToken,
            expiry = expiry
        )

        // The permission asked for in the grant dialog follows the method: card, free, cash or
        // custom.
        val contextInfo = PaymentContextInfo(
            paymentSubjectModel = paymentSubjectModel,
            needCustomerSign = needCustomerSign,
            permission = getPermissionByPayMethod(payMethod)
        )

        // 3. 根据支付方式分发处理
        when (payMethod) {
            // originalAmount keeps the operator's unadjusted input, which is empty when nothing
            // was typed, and is carried through to every retry.
            PayMethodEnum.CARD -> handleCardPayment(amountInfo, methodInfo, contextInfo,amount)
            else -> handleOtherPayment(amountInfo, methodInfo, contextInfo)
        }
    }

    /**
     * 处理银行卡支付
     */
    private fun handleCardPayment(
        amountInfo: PaymentAmountInfo,
        methodInfo: PaymentMethodInfo,
        contextInfo: PaymentContextInfo,
        originalAmount: String
    ) {
        // 1. 计算金额转换
        val finalAmountToCents = convertToCents(amountInfo.finalAmount)
        val tipToCents = convertToCents(amountInfo.tip)
        // Base is what remains after the tip. A final amount of 54.00 with a tip of 5.00 gives
        // 5400 - 500 = 4900 cents, which is sent to the device separately from the tip.
        val baseAmountToCents = finalAmountToCents - tipToCents

        // 2. 更新金额对象（添加转换后值）
        val updatedAmountInfo = amountInfo.copy(
            tipInCents = tipToCents,
            baseAmountInCents = baseAmountToCents
        )

        // 3. 构建授权弹窗
        val grantDialogContent = String.format(
            ResourcesUtils.getString(R.string.grant_content_format4),
            PriceStringFormat.formatWithScale2(remainingCardAmount)
        )

        // 4. 显示授权弹窗并处理支付
        buildGrantDialog(
            permission = contextInfo.permission,
            title = String.format(
                ResourcesUtils.getString(R.string.grant_title_cert_pay_format),
                PriceStringFormat.formatWithScale2(amountInfo.finalAmount)
            ),
            content = grantDialogContent
        ) {
            // Built with a new uuid and uploaded at PAY_PREPARE only after the grant. A rejected
            // grant leaves no log and closes the presentation dialog.
            val payInfoLogDataExt = createPayInfoLog(
                amount = amountInfo.finalAmount,
                totalAmount = amountInfo.totalAmount,
                baseAmount = baseAmountToCents,
                tipAmount = tipToCents,
                cardpointToken = methodInfo.cardpointToken,
                expiry = methodInfo.expiry
            )
            startCardPayment(updatedAmountInfo, methodInfo, contextInfo, payInfoLogDataExt,originalAmount)
        }
    }

    /**
     * 处理其他支付方式
     */
    private fun handleOtherPayment(
        amountInfo: PaymentAmountInfo,
        methodInfo: PaymentMethodInfo,
        contextInfo: PaymentContextInfo
    ) {
        // 1. 构建弹窗信息
        val grantInfo = buildGrantDialogInfo(
            payMethod = methodInfo.payMethod,
            payMethodTitle = methodInfo.payMethodTitle,
            amount = amountInfo.finalAmount,
            permission = contextInfo.permission
        )

        // 2. 显示授权弹窗并处理逻辑
        buildGrantDialog(
            permission = contextInfo.permission,
            title = grantInfo.title,
            content = String.format(
                ResourcesUtils.getString(R.string.grant_content_format4),
                PriceStringFormat.formatWithScale2(amountInfo.totalAmount)
            ),
            header = grantInfo.header
        ) {
            // Cash with the confirmation setting on shows the pop, and its back action records the
            // payment. Every other method is recorded at once through goToPay.
            when {
                // 显示现金确认弹窗
                shouldShowCashConfirmationPop(methodInfo.payMethod) -> {
                    showCashConfirmationPop(amountInfo, methodInfo)
                }

                // 直接支付
                else -> goToPay(
                    payMethod = methodInfo.payMethod,
                    finalAmount = amountInfo.finalAmount,
                    totalAmount = amountInfo.totalAmount,
                    tip = amountInfo.tip,
                    payMethodTitle = methodInfo.payMethodTitle ?: ""
                )
            }
        }
    }

    // ---------------------- 辅助方法 ----------------------
    private fun calculateTotalAmount(payMethod: PayMethodEnum): String {
        // Card payments with the fee on are measured against the fee-inclusive remainder.
        // Everything else, cash included, is measured against remainingAmount.
        return when {
            showCardFee && payMethod == PayMethodEnum.CARD -> remainingCardAmount
            else -> remainingAmount
        }
    }

    private fun validateAndAdjustAmount(
        amount: String,
        totalAmount: String,
        tip: String,
        payMethod: PayMethodEnum
    ): String? {
        // An empty amount means the whole total.
        var finalAmount = amount.takeIf { it.isNotEmpty() } ?: totalAmount

        val finalAmountDecimal = BigDecimal(finalAmount)
        val totalAmountDecimal = BigDecimal(totalAmount)

        // Zero is refused only while something is owed, so a 0 amount against a 0 total passes.
        if (finalAmountDecimal.compareTo(BigDecimal.ZERO) == 0 &&
            totalAmountDecimal.compareTo(BigDecimal.ZERO) > 0) {
            ToastUtil.showToast(R.string.will_pay_price_need_more_than_zero)
            return null
        }

        return when {
            // Cash may exceed the total, because goToPay turns the difference into change.
            payMethod == PayMethodEnum.CASH -> finalAmount
            else -> {
                // For non-cash methods the tip is taken off before comparing with the total. With
                // total 50.00 and tip 5.00, an amount of 54.00 gives 49.00 and is kept. An amount
                // of 60.00 gives 55.00, so "55.00" (total plus tip) is returned.
                val totalPaid = BigDecimal(finalAmount)
                    .subtract(BigDecimal(CommonUtil.checkNull(tip, "0")))

                if (totalPaid.compareTo(BigDecimal(totalAmount)) > 0) {
                    BigDecimal(totalAmount)
                        .add(BigDecimal(CommonUtil.checkNull(tip, "0")))
                        .toString()
                } else {
                    finalAmount
                }
            }
        }
    }

    /**
     * Any method not listed falls back to the card permission.
     */
    private fun getPermissionByPayMethod(payMethod: PayMethodEnum): UserPermissionEnum {
        return when (payMethod) {
            PayMethodEnum.CARD -> UserPermissionEnum.CardPayment
            PayMethodEnum.FREE -> UserPermissionEnum.FreePayment
            PayMethodEnum.CASH -> UserPermissionEnum.CashPayment
            PayMethodEnum.OTHER -> UserPermissionEnum.CustomPayment
            else -> UserPermissionEnum.CardPayment
        }
    }

    /**
     * Multiplies by 100 and truncates with toLong. "12.34" gives 1234, null gives 0, and a third
     * decimal is dropped, so "1.239" gives 123.
     */
    private fun convertToCents(amount: String): Long {
        return MathUtils.mul(BigDecimal(CommonUtil.checkNull(amount, "0")), BigDecimal("100")).toLong()
    }

    private fun createPayInfoLog(
        amount: String,
        totalAmount: String,
        baseAmount: Long,
        tipAmount: Long,
        cardpointToken: String?,
        expiry: String?
    ): PayInfoLogDataExt {
        // Each granted card payment gets its own uuid. The partial-approval retry and the
        // abandon-and-retry paths reuse this object, so they log under the same uuid.
        val uuid = UUID.randomUUID().toString()
        // The card number is logged as the order id, and is empty when the model has none.
        val displayId = createGiftCardModel?.createGiftCardDTO?.cardNumber ?: ""
        return PayInfoLogDataExt().apply {
            this.uuid = uuid
            this.orderId = displayId
            this.orderNo = "礼品卡充值"
            this.payableAmount = totalAmount
            this.actualAmount = amount
            this.baseAmount = baseAmount.toString()
            this.tipAmount = tipAmount.toString()
            this.cardpointToken = cardpointToken
            this.expiry = expiry
            // Uploaded here, before the device or the local transaction record is involved.
            upload(LogScene.PAY_PREPARE)
        }
    }

    // ---------------------- 弹窗和支付处理 ----------------------
    private fun buildGrantDialogInfo(
        payMethod: PayMethodEnum,
        payMethodTitle: String?,
        amount: String,
        permission: UserPermissionEnum
    ): GrantDialogInfo {
        // Only custom methods get a header, made of the method title and the permission name. Free
        // and custom share the same title format. toPay sends card payments elsewhere, and any
        // other method gets empty strings.
        return when (payMethod) {
            PayMethodEnum.FREE -> GrantDialogInfo(
                String.format(
                    ResourcesUtils.getString(R.string.grant_title_custom_pay_format),
                    PayMethodTitleUtils.getCustomMethodTitle(payMethodTitle),
                    PriceStringFormat.formatWithScale2(amount)
                ),
                ""
            )
            PayMethodEnum.CASH -> GrantDialogInfo(
                String.format(
                    ResourcesUtils.getString(R.string.grant_title_cash_pay_format),
                    PriceStringFormat.formatWithScale2(amount)
                ),
                ""
            )
            PayMethodEnum.OTHER -> GrantDialogInfo(
                String.format(
                    ResourcesUtils.getString(R.string.grant_title_custom_pay_format),
                    PayMethodTitleUtils.getCustomMethodTitle(payMethodTitle),
                    PriceStringFormat.formatWithScale2(amount)
                ),
                "${PayMethodTitleUtils.getCustomMethodTitle(payMethodTitle)} ${permission.permissionName}"
            )
            else -> GrantDialogInfo("", "")
        }
    }

    /**
     * Shows the permission dialog for the single given permission. onGranted runs only on a grant;
     * a rejection closes the presentation dialog if one is open.
     */
    private fun buildGrantDialog(
        permission: UserPermissionEnum,
        title: String,
        content: String,
        header: String = "",
        onGranted: () -> Unit
    ) {
        GrantDialog.Builder(_mActivity, *arrayOf(permission))
            .apply { if (header.isNotEmpty()) setHeader(header) }
            .setTitle(title)
            .setContent(content)
            .reject { payPresentationDialog?.close() }
            .show { onGranted() }
    }

    private fun shouldShowCashConfirmationPop(payMethod: PayMethodEnum): Boolean {
        return payMethod == PayMethodEnum.CASH &&
                payModeStatus.cashPaymentSetting
    }

    /**
     * Shows the confirmation pop and opens the cash box right after, without waiting for it. The
     * payment is recorded only when the pop's backListener runs goToPay.
     */
    private fun showCashConfirmationPop(
        amountInfo: PaymentAmountInfo,
        methodInfo: PaymentMethodInfo
    ) {
        // Local copy of the field, so the pop shows the balance as it was when the pop opened.
        val remainingAmount = remainingAmount
        val payReceive = BigDecimal(CommonUtil.checkNull(amountInfo.finalAmount, "0")).toString()
        val context = activity ?: return  // 提前处理activity为空的情况

        // 创建 CashPaymentConfirmationPop 实例
        val cashPop = CashPaymentConfirmationPop(
            context = context,
            totalAmount = remainingAmount,
            payMethod = methodInfo.payMethod,
            payMethodTitle = methodInfo.payMethodTitle ?: "",
            amount = BigDecimal(CommonUtil.checkNull(payReceive, "0")).toString(),
            printAction = null,
            backListener = {
                goToPay(
                    payMethod = methodInfo.payMethod,
                    finalAmount = amountInfo.finalAmount,
                    totalAmount = amountInfo.totalAmount,
                    tip = amountInfo.tip,
                    payMethodTitle = methodInfo.payMethodTitle ?: ""
                )
            }
        )

        // 显示现金确认弹窗
        cashPop.show()

        PrintManager.instance.openCashbox(null)
    }

    /**
     * Forwards its arguments unchanged to beginGiftCardPaymentFlow.
     */
    private fun startCardPayment(
        amountInfo: PaymentAmountInfo,
        methodInfo: PaymentMethodInfo,
        contextInfo: PaymentContextInfo,
        payInfoLogDataExt: PayInfoLogDataExt,
        originalAmount: String
    ) {
        beginGiftCardPaymentFlow(amountInfo, methodInfo, contextInfo, payInfoLogDataExt, originalAmount)
    }

    // ---------------------- 卡的交易ID验证 ----------------------
    private fun validateCardTransId(transId: String?): Boolean {
        return when {
            transId == null -> {
                val errorMsg = ResourcesUtils.getString(R.string.save_pay_trans_info_failed)
                handlePaymentFailure(errorMsg)
                false
            }

            transId.isEmpty() -> {
                val errorMsg = ResourcesUtils.getString(R.string.save_pay_trans_info_failed)
                handlePaymentFailure(errorMsg)
                false
            }

            else -> true
        }
    }

    // ---------------------- 卡支付前的设备检查 ----------------------
    private fun ensureCardPaymentDeviceReady(): Boolean {
        if (PaymentDevice.payDevice?.cardDeviceSN.isNullOrEmpty()) {
            val errorMsg = ResourcesUtils.getString(R.string.please_add_payment_device_first)
            handlePaymentFailure(errorMsg)
            return false
        }
        return true
    }

    // ---------------------- 执行卡支付 ----------------------
    private fun executeCardPayment(
        transId: String,
        amountInfo: PaymentAmountInfo,
        methodInfo: PaymentMethodInfo,
        contextInfo: PaymentContextInfo,
        payInfoLogDataExt: PayInfoLogDataExt,
        originalAmount: String
    ) {
        // 执行支付逻辑
        PayCardCommonUtils.toPay(
            transId = transId,
            orderId = "",
            context = requireContext(),
            payableAmount = amountInfo.totalAmount,
            actualAmount = amountInfo.finalAmount,
            baseAmount = amountInfo.baseAmountInCents,
            tipAmount = amountInfo.tipInCents,
            payInfoLogDataExt = payInfoLogDataExt,
            payRequestExtInfoData = null,
            callback = createPayCardCallback(
                transId = transId,
                amountInfo = amountInfo,
                methodInfo = methodInfo,
                contextInfo = contextInfo,
                payInfoLogDataExt = payInfoLogDataExt,
                originalAmount = originalAmount
            ),
            showLoading = contextInfo.needCustomerSign.not(),
            cancelConfirmPop = {
                // 恢复支付按钮
                paymentSubjectFragment.enablePay()
            },
            onAbortedBeforeDevice = {
                // 恢复支付按钮
                paymentSubjectFragment.enablePay()
            }
        )
    }


    /**
     * Adapts the helper's callback. The device start goes to onCardPaymentBefore, progress goes to
     * the dialog on the main thread, and completion goes to onCardPaymentComplete with everything
     * needed to record or retry.
     */
    private fun createPayCardCallback(
        transId: String,
        amountInfo: PaymentAmountInfo,
        methodInfo: PaymentMethodInfo,
        contextInfo: PaymentContextInfo,
        payInfoLogDataExt: PayInfoLogDataExt,
        originalAmount: String
    ): PayCardCommonUtils.PayCardCommonCallback {
        return object : PayCardCommonUtils.PayCardCommonCallback() {
            override fun paymentBefore(paymentPlatformType: Int) {
                onCardPaymentBefore(paymentPlatformType)
            }

            override fun paymentProcessing(processingStatus: PayProcessingStatus) {
                MainThreadExecutor.runOnMainThread { payPresentationDialog?.paymentProcess(processingStatus) }
            }

            override fun paymentComplete(
                success: Boolean, code: String?, msg: String?, cardResult: CardResultBean?
            ) {
                onCardPaymentComplete(
                    success, code, msg, cardResult, transId, amountInfo,
                    methodInfo, contextInfo, payInfoLogDataExt, originalAmount
                )
            }
        }
    }

    /**
     * Tells the dialog which platform is in use and starts the reader session that
     * onCardPaymentComplete ends.
     */
    private fun onCardPaymentBefore(paymentPlatformType: Int) {
        payPresentationDialog?.paymentDevice(paymentPlatformType)
        IDTechDeviceManager.startPay()
    }

    /**
     * Ends the reader session first on every outcome. A failure uploads PAY_FAIL and goes to
     * cardPayError with the transaction id, so a definite decline can be marked as failed locally.
     */
    private fun onCardPaymentComplete(
        success: Boolean,
        code: String?,
        msg: String?,
        cardResult: CardResultBean?,
        transId: String,
        amountInfo: PaymentAmountInfo,
        methodInfo: PaymentMethodInfo,
        contextInfo: PaymentContextInfo,
        payInfoLogDataExt: PayInfoLogDataExt,
        originalAmount: String
    ) {
        IDTechDeviceManager.endPay()
        handleCardTestMode(contextInfo.paymentSubjectModel, cardResult)
        updateCardPayInfoLog(payInfoLogDataExt, cardResult)

        if (!success) {
            payInfoLogDataExt.upload(LogScene.PAY_FAIL)
            cardPayError(code, msg, transId)
            return
        }

        handleCardPaymentSuccess(cardResult, amountInfo, methodInfo, contextInfo, payInfoLogDataExt, originalAmount)
    }

    /**
     * Clears the request and response text, so this log carries only the card result and the note.
     */
    private fun updateCardPayInfoLog(
        payInfoLogDataExt: PayInfoLogDataExt,
        cardResult: CardResultBean?
    ) {
        payInfoLogDataExt.requestContent = ""
        payInfoLogDataExt.responseContent = ""
        payInfoLogDataExt.note = "客户端收到回调，准备添加支付记录"
        payInfoLogDataExt.cardResultBean = cardResult
    }

    /**
     * Success still goes through the partial approval check. cardResult is used with !!
     * afterwards, so a success must come with a result.
     */
    private fun handleCardPaymentSuccess(
        cardResult: CardResultBean?,
        amountInfo: PaymentAmountInfo,
        methodInfo: PaymentMethodInfo,
        contextInfo: PaymentContextInfo,
        payInfoLogDataExt: PayInfoLogDataExt,
        originalAmount: String
    ) {
        checkCardPartialApprovalAndComplete(
            amountInfo, methodInfo, contextInfo, cardResult,
            { processCardPaymentComplete(cardResult!!, amountInfo.totalAmount, methodInfo.param, methodInfo.payMethod, methodInfo.payMethodTitle, payInfoLogDataExt) },
            payInfoLogDataExt, originalAmount
        )
    }

    /**
     * Checks the approval against the requested final amount and the tip in dollars. The first
     * callback marks the local transaction failed and reports a decline. The second marks it
     * failed and retries with a new local transaction, passing false so no full-screen loading is
     * touched. The third records the approved payment.
     */
    private fun checkCardPartialApprovalAndComplete(
        amountInfo: PaymentAmountInfo,
        methodInfo: PaymentMethodInfo,
        contextInfo: PaymentContextInfo,
        cardResult: CardResultBean?,
        function: () -> Unit,
        payInfoLogDataExt: PayInfoLogDataExt,
        originalAmount: String
    ) {
        val paramAmount = CardPayExtCheckPayAmount.ParamAmountBean(
            amountInfo.finalAmount,
            cents2dollar(BigDecimal(amountInfo.tipInCents)),
            ""
        )

        cardPaymentExt.checkPayAmountWithPartialApproval(
            paramAmount, cardResult,
            CardPayExtCheckPayAmount.CallBackBlock(
                {
                    markGiftCardPaymentTxnFailedAfterPartialVoid(cardResult)
                    MainThreadExecutor.runOnMainThread {
                        handlePaymentFailure(ResourcesUtils.getString(R.string.pay_step_transaction_declined_explain))
                    }
                },
                {
                    // Retry the payment after the partially approved transaction was voided
                    markGiftCardPaymentTxnFailedAfterPartialVoid(cardResult)
                    beginGiftCardPayAfterLocalTxnReady(
                        amountInfo, methodInfo, contextInfo,
                        payInfoLogDataExt, originalAmount, false
                    )
                },
                { function() }
            )
        )
    }

    // Marks the local pending transaction as failed after a partial approval was voided
    private fun markGiftCardPaymentTxnFailedAfterPartialVoid(cardResult: CardResultBean?) {
        // Both ids are trimmed, and blank ones count as missing. If either is missing, nothing is
        // marked and a skip log is uploaded instead.
        val orderId = getGiftCardPaymentTxnOrderId()?.trim()?.takeIf { it.isNotEmpty() }
        val transId = cardResult?.transId?.trim()?.takeIf { it.isNotEmpty() }
        if (orderId != null && transId != null) {
            // Marks with status 1. The early-exit check re-enables pay and stops when the fragment
            // is no longer added.
            PaymentTxnHelper.markStatus(
                orderId, transId, 1,
                {
                    if (!isAdded) {
                        recoverPaymentEntryWhenFragmentNotAdded(false)
                        true
                    } else {
                        false
                    }
                },
                { LogUtils.d(TAG, "Marked PaymentTxn failed, orderId=$orderId, transId=$transId") },
                "giftCard"
            )
            return
        }
        val map = hashMapOf(
            "sceneInfo" to "partial_approval_void后清理存疑交易",
            "biz" to "gift_card_pay",
            "orderId" to (orderId ?: ""),
            "transId" to (transId ?: ""),
            "targetStatus" to "1",
            "result" to "skip",
            "reason" to "empty_orderId_or_transId"
        )
        LogReportManger.uploadLog(UploadLogEntity.SimpleLog(LogScene.PAY_FAIL, map))
    }

    /**
     * Uses the amounts the device actually approved: a base of 49.00 and a tip of 5.00 give 54.00,
     * passed on as the charged total. The base alone feeds calCardPrice for the ticket data and is
     * also passed as the paid amount. The record id returned by the server then continues into
     * customerSignName.
     */
    private fun processCardPaymentComplete(
        cardResult: CardResultBean,
        totalAmount: String,
        param: PaymentParamModel?,
        payMethod: PayMethodEnum,
        payMethodTitle: String?,
        payInfoLogDataExt: PayInfoLogDataExt
    ) {
        payInfoLogDataExt.upload(LogScene.PAY_COMPLETED)
        val baseAmount = CommonUtil.checkNull(cardResult.baseAmount, "0")
        val tipAmount = CommonUtil.checkNull(cardResult.tipAmount, "0")
        val backAllCardAmount = MathUtils.add(BigDecimal(baseAmount), BigDecimal(tipAmount))

        onCardPayResult(
            totalAmount, baseAmount, tipAmount, param, payMethod, payMethodTitle,
            cardResult, PayMathTools.calCardPrice(baseAmount), payInfoLogDataExt
        ) { recordId -> customerSignName(cardResult, totalAmount, backAllCardAmount, payMethod, baseAmount, recordId) }
    }

    /**
     * Reports through the presentation dialog when one exists, otherwise with a warning on the
     * current activity. Pay is re-enabled either way.
     */
    fun handlePaymentFailure(msg: String) {
        payPresentationDialog?.paymentComplete(false, "", msg) ?: ZBSWarnDialog(
            ActivityManager.getInstance().currentActivity(), ResourcesUtils.getString(R.string.payment_failed)
        ).show()
        paymentSubjectFragment.enablePay()
    }

    /**
     * Registers a PaymentTxn for the card number with the local server before the device is used,
     * so a pending payment can later be found by beginGiftCardPaymentFlow. The callback gets null
     * when no id can be generated, "" when saving fails, and the id only when the server answers
     * code 1 with data true. Every outcome except null is delivered on the main thread.
     */
    private fun createAndSaveCardTransIdToLocalServer(orderId: String?, totalAmount: String, callBack: (String?) -> Unit) {
        val transInfo = PayCardCommonUtils.generatePayTransactionUniqueInfo() ?: run {
            LogUtils.e(TAG, "Failed to generate transId, payment device not initialized")
            callBack(null)
            return
        }
        
        // 获取当前账号和设备信息
        val accountInfo = CacheModel.getAccountInfo()
        val currentDevice = PaymentDevice.payDevice
        val posId = currentDevice?.paymentDeviceType?.type ?: 0
        val posName = currentDevice?.deviceName
        val posSN = transInfo.posSn
        val posHostName = transInfo.posName
        val agentName = accountInfo?.username
        val agentId = accountInfo?.userId
        val secureData = transInfo.paySn
        
        val paymentTxn = PaymentTxn(
            transInfo.transId, 3, orderId,
            System.currentTimeMillis(), accountInfo?.shopId,
            posSN, agentName, agentId,
            totalAmount, secureData, posId,
            posName, posHostName, 0
        )
        
        val postParams = HashMap<String, String>()
        postParams["data"] = GsonUtil.jsonToString(paymentTxn)
        // Posted as form data, with the transaction serialised to JSON under "data".
        SendToContentServer.sendData("order/add/payment/txn", postParams, object : NetCallback<ResponseProtocol<Boolean>> {
            override fun onResult(data: ResponseProtocol<Boolean>?) {
                MainThreadExecutor.runOnMainThread {
                    if (data != null && data.code == 1 && data.data == true) {
                        LogUtils.d(TAG, "Successfully saved PaymentTxn to localServer, transId=${transInfo.transId}")
                        callBack(transInfo.transId)
                    } else {
                        LogUtils.e(TAG, "Failed to save PaymentTxn to localServer: ${data?.msg}, transId=${transInfo.transId}")
                        callBack("")
                    }
                }
            }

            // A network failure is handled like a refused save and returns "".
            override fun onFail(e: Throwable?) {
                MainThreadExecutor.runOnMainThread {
                    LogUtils.e(TAG, "Failed to save PaymentTxn to localServer: ${e?.message}, transId=${transInfo.transId}", e)
                    callBack("")
                }
            }

            override fun onComplete() {}
        })
    }

    /**
     * Change is never negative. Paying 50.00 against 42.50 gives 7.50, while paying 40.00 gives
     * -2.50, which becomes "0". The cash box opens here only when the confirmation pop is off,
     * because the pop opens it otherwise.
     */
    private fun goToPay(payMethod: PayMethodEnum, finalAmount: String, totalAmount: String, tip: String, payMethodTitle: String) {
        if (payMethod == PayMethodEnum.CASH && !payModeStatus.cashPaymentSetting) {
            PrintManager.instance.openCashbox(null)
        }

        val change = MathUtils.sub(BigDecimal(finalAmount), BigDecimal(totalAmount)).toString().let {
            if (BigDecimal(CommonUtil.checkNull(it, "0")) < BigDecimal("0")) "0" else it
        }

        onOtherPayResult(totalAmount, finalAmount, tip, change, payMethod, payMethodTitle)
    }


    /**
     * With a presentation dialog, it wires the signature upload, signature echo, print and
     * completion blocks. It then either shows completion or, for tip-after-swipe, opens the tip
     * dialog. Without a dialog, it prints and exits directly. payAmount is the approved base,
     * which payEndExit compares with totalAmount.
     */
    private fun customerSignName(
        cardResult: CardResultBean,
        totalAmount: String,
        totalPayPrice: BigDecimal,
        payMethod: PayMethodEnum,
        payAmount: String,
        recordId: String?
    ) {
        val dialog = payPresentationDialog
        if (dialog != null) {
            dialog.run {
                if (!recordId.isNullOrEmpty()) {
                    // A signature upload needs a payment record id; without one, only the local
                    // echo is kept.
                    saveSignInfoBlock = { isEmpty, bitmap ->
                        PaymentRecordSignatureExt.asyncUploadSignatureImage2Server(
                            paymentId = recordId,
                            isSkip = isEmpty,
                            signBitmap = bitmap
                        )
                    }
                } else {
                    saveSignInfoBlock = null
                    LogUtils.w(
                        TAG,
                        "recordId empty, gift signature HTTP report disabled for this flow"
                    )
                }
                signNameCallBlock = { bitmap ->
                    //存起来，这里需要回显客签
                    orderBean.displaySignatureViewBitMapPayId = recordId
                    orderBean.displaySignatureViewBitMap = bitmap
                }
                printTicketBlock = {
                    createGiftCardModel?.multiplePayDTO?.let {
                        printGiftCardCreditCardPay(recordId)
                    }
                }
                // Clears the upload block first so it cannot fire again, then resets the input and
                // leaves if the payment is complete.
                payCompleteBlock = {
                    payPresentationDialog?.saveSignInfoBlock = null
                    resetPayInputView()
                    payEndExit(totalAmount, payAmount)
                }

                if (isNeedSelectTipAfterSwipe) {
                    // Flow after sign: re-show the signature dialog once the tip selection is done
                    val flowAfterSign: () -> Unit = {
                        payPresentationDialog?.run {
                            show()
                            doFlowAfterSign(PosDataConfig.isTicketMethodSwitchOn)
                        }
                    }
                    this.onSwipCardCompleted(
                        cardResult = cardResult
                    )
                    // With no record id, both the tip step and the re-shown signature dialog are
                    // skipped.
                    recordId?.run {
                        doSelectTipAfterPay(this, flowAfterSign)
                    }
                } else {
                    // Standard flow: directly show completion
                    paymentComplete(true, "", "", totalPayPrice, cardResult)
                }
            }
        } else {
            // Without a dialog, the receipt prints only when the model holds a multiplePayDTO.
            createGiftCardModel?.multiplePayDTO?.let {
                printGiftCardCreditCardPay(recordId)
            }
            resetPayInputView()
            payEndExit(totalAmount, payAmount)
        }
    }


    /**
     * Reuses the model's multiplePayDTO as the record to adjust and writes the payment id into it;
     * when there is none, the flow simply continues. The record's card price in cents is converted
     * to dollars and passed with tipEligibleAmount to the tip dialog. The presentation dialog is
     * dismissed while this main-screen dialog is up.
     */
    private fun doSelectTipAfterPay(
        paymentId: String,
        function: () -> Unit
    ) {
        val originRecord = createGiftCardModel
            ?.multiplePayDTO
            ?.apply {
                id = paymentId
            }
        if (originRecord == null) {
            LogUtils.e(
                "SelectTipAfterPay",
                "doSelectTipAfterPay: no OrderPaymentRecord for paymentId=$paymentId"
            )
            function()
            return
        }
        val totalPayPrice = cents2dollar(with(StringUtils) { originRecord.cardPrice.toBD() })

        // Handwriting is offered on the main screen when sub-screen mode is off or no presentation
        // display is attached.
        val offerHandWriting = (!PosDataConfig.isSubScreenModeOn
                || !BasePresentationHelper.getInstance().checkHavePresentation())
        val tipDialog = SelectTipAfterPayMainScreenDialog.newInstance(
            cardAmount = totalPayPrice,
            orderType = 2,
            needSignature = PosDataConfig.isSignScreenSwitchOn,
            isMainScreenMode = offerHandWriting,
            tipEligibleAmount = tipEligibleAmount,
            isOnlinePay = false
        )
        // A chosen tip, with an optional signature, updates the echo. It uploads the signature
        // only when the sign switch is on and the record has an id, then adjusts the tip.
        tipDialog.tipSelectBlock = { tipAmount, signBitmap ->
            orderBean.displaySignatureViewBitMapPayId = paymentId
            orderBean.displaySignatureViewBitMap = signBitmap

            LogUtils.log2("dialog.tipSelectBlock switch=${PosDataConfig.isSignScreenSwitchOn} payId=${originRecord.id}")
            if (PosDataConfig.isSignScreenSwitchOn) {
                originRecord.id?.takeIf { it.isNotEmpty() }?.let {
                    PaymentRecordSignatureExt.asyncUploadSignatureImage2Server(
                        paymentId = it,
                        isSkip = signBitmap == null,
                        signBitmap = signBitmap
                    )
                }
            }
            LogUtils.log2("SelectTipAfterPay on sel tip completed. tip : $tipAmount")
            this.handleTipSelectAfterPay(tipAmount, originRecord, function)
        }
        // Cancelling clears the echo, uploads a skipped signature when signing is on, and
        // continues with a tip of "0", which skips both adjustments.
        tipDialog.cancelBlock = {
            //签名回显逻辑,若签名取消，先清空有无签名
            orderBean.displaySignatureViewBitMapPayId = ""
            orderBean.displaySignatureViewBitMap = null

            LogUtils.log2("dialog.tipSelectBlock2 switch=${PosDataConfig.isSignScreenSwitchOn} payId=${originRecord.id}")
            if (PosDataConfig.isSignScreenSwitchOn) {
                originRecord.id?.takeIf { it.isNotEmpty() }?.let {
                    PaymentRecordSignatureExt.asyncUploadSignatureImage2Server(
                        paymentId = it,
                        isSkip = true,
                        signBitmap = null
                    )
                }
            }
            this.handleTipSelectAfterPay("0", originRecord, function)
        }
        payPresentationDialog?.let {
            it.dismiss()
        }
        tipDialog.show(childFragmentManager, "SelectTipAfterPayMainScreen")
    }

    private fun showTipAdjustFailedPrompt(msg: String) {
        ToastCustomUtils.showToastWithLayout(
            _mActivity,
            R.layout.toast_add_tip_failure,
            81,
            duration = 1
        )
    }
    /**
     * Handle the tip selected after payment.
     * Order: doToAdjustTip → doAdjustTipSimple (online only), then the flow continues.
     */
    private fun handleTipSelectAfterPay(
        tipAmount: String,
        originRecord: MultiplePayDTO,
        function: () -> Unit
    ) {
        LogUtils.d("SelectTipAfterPay", "handleTipSelectAfterPay entry, tipAmount=$tipAmount")

        // An empty or zero tip needs no adjustment. "0.00" also counts as zero, because compareTo
        // ignores scale.
        if (tipAmount.isNullOrEmpty() || BigDecimal(tipAmount).compareTo(BigDecimal.ZERO) == 0) {
            LogUtils.d("SelectTipAfterPay", "no tip, doComplete directly")
            displayTipAdjustResultAndDoFlowNext(function = function)
            return
        }

        LogUtils.d("SelectTipAfterPay", "start toAdjustTip, tipAmount=$tipAmount")
        // Tip in cents for the device, so "5.25" gives 525; any further decimals are truncated.
        val tipCent = MathUtils.mul(BigDecimal(tipAmount), BigDecimal("100")).toLong()
        // This method hides the loading itself only on the device failure and empty-id paths. The
        // online path hands control to TipSelectAfterPayCallback.
        showNormalLoading()
        doToAdjustTipWithRetry(tipCent, originRecord, 0) { success, msg ->
            if (!success) {
                LogUtils.d("SelectTipAfterPay", "toAdjustTip failed after retries, msg=$msg, continue flow")
                hideNormalLoading()
                displayTipAdjustResultAndDoFlowNext(promptMsg = msg, function = function)
                return@doToAdjustTipWithRetry
            }
            LogUtils.d("SelectTipAfterPay", "toAdjustTip success, start doAdjustTipSimple (online)")
            val recordId = originRecord.id
            if (recordId.isNullOrEmpty()) {
                LogUtils.d("SelectTipAfterPay", "recordId empty, doComplete")
                hideNormalLoading()
                displayTipAdjustResultAndDoFlowNext(promptMsg = null, function = function)
                return@doToAdjustTipWithRetry
            }
            // A failure of the online adjustment is prompted, a success refreshes the pay list;
            // the flow continues either way.
            //无论成功失败都继续后续流程
            doOnlineAdjustTipWithRetry(recordId, tipAmount, 0, TipSelectAfterPayCallback(this, function)::invoke)
        }
    }

    /**
     * Adjusts the tip on the device, with retries. Each failure below the limit cancels any queued
     * retry and posts a new one after 5000 ms, storing the cancel handle so onDestroyView can drop
     * it. Success, or the last failure, clears the handle and reports once to onComplete.
     */
    fun doToAdjustTipWithRetry(
        tipPriceCent: Long,
        originRecord: MultiplePayDTO,
        retryCount: Int,
        onComplete: (Boolean, String?) -> Unit
    ) {
        // requireContext needs the fragment attached when this runs, including when a queued retry
        // fires.
        val act = requireContext()
        OrderPaymentCreditCardManger.toAdjustTip(
            act,
            tipPriceCent,
            originRecord
        ) { success, msg, _ ->
            if (success) {
                tipAdjustRetryCancel = null
                onComplete(true, null)
                return@toAdjustTip
            }
            if (retryCount >= TIP_ADJUST_RETRY_MAX) {
                tipAdjustRetryCancel = null
                onComplete(false, msg)
                return@toAdjustTip
            }
            LogUtils.d(
                "SelectTipAfterPay",
                "toAdjustTip failed, retry ${retryCount + 1}/$TIP_ADJUST_RETRY_MAX after ${TIP_ADJUST_RETRY_DELAY_MS}ms"
            )
            // Cancels any earlier queued retry, so at most one is pending.
            tipAdjustRetryCancel?.invoke()
            tipAdjustRetryCancel = DelayExecutor.postDelayed(TIP_ADJUST_RETRY_DELAY_MS) {
                doToAdjustTipWithRetry(tipPriceCent, originRecord, retryCount + 1, onComplete)
            }
        }
    }

    /**
     * Applies the same retry rule to the server-side tip update, called without loading. The first
     * lambda is the failure path and the trailing lambda the success path. An empty error message
     * is reported as null.
     */
    fun doOnlineAdjustTipWithRetry(
        recordId: String,
        tipAmount: String,
        retryCount: Int,
        onComplete: (Boolean, String?) -> Unit
    ) {
        val onlineModel = OnlinePRModel()
        // 在线线小费，使用静默
        onlineModel.doAdjustTipSimpleWithoutLoading(recordId, tipAmount, { msg ->
            if (retryCount >= TIP_ADJUST_RETRY_MAX) {
                tipAdjustRetryCancel = null
                onComplete(false, msg.message?.ifEmpty { null })
            } else {
                LogUtils.d(
                    "SelectTipAfterPay",
                    "doAdjustTipSimple failed, retry ${retryCount + 1}/$TIP_ADJUST_RETRY_MAX after ${TIP_ADJUST_RETRY_DELAY_MS}ms"
                )
                tipAdjustRetryCancel?.invoke()
                tipAdjustRetryCancel = DelayExecutor.postDelayed(TIP_ADJUST_RETRY_DELAY_MS) {
                    doOnlineAdjustTipWithRetry(recordId, tipAmount, retryCount + 1, onComplete)
                }
            }
        }) {
            tipAdjustRetryCancel = null
            onComplete(true, null)
        }
    }

    /**
     * Runs on the main thread. It shows the failure prompt only when a message is given, then
     * always continues the flow.
     */
    fun displayTipAdjustResultAndDoFlowNext(
        promptMsg: String? = null,
        function: () -> Unit
    ) {
        MainThreadExecutor.runOnMainThread {
            promptMsg?.let {
                showTipAdjustFailedPrompt(it)
            }
            function()
        }
    }

    /**
     * Leaves only when the paid amount covers the total: a total of 50.00 paid with 50.00 exits,
     * while 30.00 stays for another payment. On exit it reports success with type 1 when
     * cardStatus is "0" or unknown, and 2 otherwise, then prints the card ticket and pops. A
     * fragment that is no longer added does nothing.
     */
    private fun payEndExit(totalAmount: String?, payAmount: String?) {
        val totalBigDecimal = BigDecimal(CommonUtil.checkNull(totalAmount, "0"))
        val payBigDecimal = BigDecimal(CommonUtil.checkNull(payAmount, "0"))

        if (totalBigDecimal <= payBigDecimal) {
            //全部支付完成
            val giftCardDTO = createGiftCardModel?.createGiftCardDTO
            val cardStatus = giftCardDTO?.cardStatus ?: "0"
            if (!isAdded) return
            setFragmentResult(
                "giftCardPayRequestCode",
                bundleOf("success" to true, "type" to if (cardStatus == "0") 1 else 2)
            )
            printGiftCard()
            pop()
        }
    }

    /**
     * Empties the cash input after each recorded card payment.
     */
    private fun resetPayInputView() {
        cashPayFragment?.clearInputPriceData()
    }


    /**
     * Used when the local server cannot be reached for the pending-transaction lookup. The payment
     * does not start, and the failure re-enables pay.
     */
    private fun notifyPaymentTxnLocalServerUnreachable(needHideFullscreenLoading: Boolean) {
        if (needHideFullscreenLoading) {
            hideNormalLoading()
        }
        val errorMsg = ResourcesUtils.getString(R.string.save_pay_trans_info_failed)
        handlePaymentFailure(errorMsg)
    }

    /**
     * Fragment 未添加时恢复支付入口，按需关闭全屏加载。
     */
    internal fun recoverPaymentEntryWhenFragmentNotAdded(needHideFullscreenLoading: Boolean) {
        if (needHideFullscreenLoading) {
            hideNormalLoading()
        }
        paymentSubjectFragment.enablePay()
    }

    /**
     * True when the pending transaction already appears among the order's recorded payments. In
     * that case beginGiftCardPaymentFlow starts a new payment instead of querying the old one. A
     * blank id, or no loaded order, gives false.
     */
    private fun giftCardOrderHasPaymentWithTransId(transId: String?): Boolean {
        val trimmedTransId = transId?.trim()?.takeIf { it.isNotEmpty() } ?: return false
        val paidPayments = orderInfoModel?.paymentVOS ?: return false
        return paidPayments.any { it.transId == trimmedTransId }
    }

    /**
     * 处理已存在的 PaymentTxn：与当前机 sn 不一致且不支持跨机查询时提示重新支付，否则查询该交易的支付结果。
     */
    private fun handleExistingGiftCardPaymentTxn(
        paymentTxn: PaymentTxn,
        amountInfo: PaymentAmountInfo,
        methodInfo: PaymentMethodInfo,
        contextInfo: PaymentContextInfo,
        payInfoLogDataExt: PayInfoLogDataExt,
        originalAmount: String,
        needHideFullscreenLoading: Boolean
    ) {
        // Compares the stored paySn with this machine's card device serial. A mismatch without
        // cross-device query support cannot be checked from here, so the user gets a prompt with
        // the other POS label and serial tail, and an option to abandon it and pay again.
        val currentDevice = PaymentDevice.payDevice
        val currentDeviceSn = currentDevice?.cardDeviceSN
        val paymentTxnDeviceSn = paymentTxn.paySn?.trim()?.takeIf { it.isNotEmpty() }

        val isQuerySupported = PayCardCommonUtils.isCrossDeviceQuerySupported(paymentTxn.posName)

        if (paymentTxnDeviceSn != currentDeviceSn && !isQuerySupported) {
            // PaymentTxn 的 sn 与当前机 cardDeviceSn 不一致（且该 pos 不支持跨机查询）
            if (needHideFullscreenLoading) {
                hideNormalLoading()
            }
            val promptMsg = ResourcesUtils.getString(
                R.string.please_confirm_is_duplicate_pay_exist,
                PaymentTxnHelper.posLabelForMessage(paymentTxn),
                PaymentTxnHelper.posSnTailForMessage(paymentTxn)
            )
            handleGiftCardPaymentFailureWithRetryOption(
                msg = promptMsg,
                allowIgnoreAbnormalRetry = true,
                onAbandonPendingUnknownTxnAndRetry = {
                    if (!isAdded) return@handleGiftCardPaymentFailureWithRetryOption
                    abandonUnknownPaymentTxnRestartGiftCardFromMainScreen(
                        paymentTxn,
                        amountInfo,
                        methodInfo,
                        contextInfo,
                        payInfoLogDataExt,
                        originalAmount,
                        needHideFullscreenLoading
                    )
                }
            )
            return
        }

        // transId is used with !!, so a stored transaction is expected to carry one.
        val transId = paymentTxn.transId!!
        PayCardCommonUtils.queryPayTransactionResult(
            transId,
            paymentTxn.payDeviceName,
        ) { isQuerySuccess, hasDefinitePayResult, isPaySuccess, queryResult ->
            MainThreadExecutor.runOnMainThread {
                if (!isAdded) {
                    recoverPaymentEntryWhenFragmentNotAdded(needHideFullscreenLoading)
                    return@runOnMainThread
                }
                if (needHideFullscreenLoading) {
                    hideNormalLoading()
                }
                val map: HashMap<String, String> = hashMapOf(
                    "orderId" to (getGiftCardPaymentTxnOrderId() ?: ""),
                    "transId" to paymentTxn.transId!!,
                    "isQuerySuccess" to isQuerySuccess.toString(),
                    "hasDefinitePayResult" to hasDefinitePayResult.toString(),
                    "isPaySuccess" to isPaySuccess.toString(),
                    "queryResult" to (queryResult?.let { GsonUtil.jsonToString(it) } ?: ""),
                    "scene" to "gift_card_pay_fallback_query"
                )
                LogReportManger.uploadLog(UploadLogEntity.SimpleLog(LogScene.PAY_QUERY_COMPLETED, map))
                // Three outcomes. A definite success continues as a normal approval using the
                // queried card result. A definite non-payment starts a fresh transaction. Anything
                // else is reported as failed, with the query's message or a default.
                if (isQuerySuccess && hasDefinitePayResult && isPaySuccess) {
                    continueGiftCardPaySuccessFromLastTxn(
                        queryResultCardResult = queryResult?.cardResult,
                        amountInfo = amountInfo,
                        methodInfo = methodInfo,
                        contextInfo = contextInfo,
                        payInfoLogDataExt = payInfoLogDataExt,
                        originalAmount = originalAmount,
                    )
                } else if (isQuerySuccess && hasDefinitePayResult) {
                    // 确定未支付，重新发起支付
                    beginGiftCardPayAfterLocalTxnReady(
                        amountInfo = amountInfo,
                        methodInfo = methodInfo,
                        contextInfo = contextInfo,
                        payInfoLogDataExt = payInfoLogDataExt,
                        originalAmount = originalAmount,
                        needHideFullscreenLoading = needHideFullscreenLoading,
                    )
                } else {
                    // 未知结果，提示支付失败
                    val msg = queryResult?.msg.takeIf { !it.isNullOrEmpty() }
                        ?: ResourcesUtils.getString(R.string.payment_failed)
                    handlePaymentFailure(msg)
                }
            }
        }
    }

    /**
     * A success with no card result cannot be recorded, so it is reported as a failure.
     */
    private fun continueGiftCardPaySuccessFromLastTxn(
        queryResultCardResult: CardResultBean?,
        amountInfo: PaymentAmountInfo,
        methodInfo: PaymentMethodInfo,
        contextInfo: PaymentContextInfo,
        payInfoLogDataExt: PayInfoLogDataExt,
        originalAmount: String
    ) {
        if (queryResultCardResult == null) {
            val err = ResourcesUtils.getString(R.string.payment_failed)
            handlePaymentFailure(err)
            return
        }
        updateCardPayInfoLog(payInfoLogDataExt, queryResultCardResult)
        handleCardPaymentSuccess(
            queryResultCardResult,
            amountInfo,
            methodInfo,
            contextInfo,
            payInfoLogDataExt,
            originalAmount
        )
    }

    /**
     * 支付失败提示，可提供放弃未知结果交易并重新支付的回调
     * @param onAbandonPendingUnknownTxnAndRetry 放弃未知结果交易并重新支付
     */
    private fun handleGiftCardPaymentFailureWithRetryOption(
        msg: String,
        allowIgnoreAbnormalRetry: Boolean = false,
        onAbandonPendingUnknownTxnAndRetry: (() -> Unit)? = null
    ) {
        // The presentation dialog, if present, gets the failure and the option flag. If it is not
        // showing, a main-screen dialog appears instead; it offers repay, which abandons the
        // pending transaction, only when the option is allowed and a callback is given. Pay is
        // re-enabled in every case.
        payPresentationDialog?.paymentComplete(
            false,
            "",
            msg,
            BigDecimal.ZERO,
            null,
            allowIgnoreAbnormalRetry
        )

        //如果副屏已关闭，则弹出主屏弹窗
        if (payPresentationDialog?.isShown != true) {
            if (allowIgnoreAbnormalRetry && onAbandonPendingUnknownTxnAndRetry != null) {
                val dialog = ZBSConformDialog(
                    ActivityManager.getInstance().currentActivity(),
                    ResourcesUtils.getString(R.string.payment_failed),
                    msg,
                    true,
                    false,
                    true
                )
                dialog.setCanceledOnTouchOutside(false)
                dialog.confirmButtonText = R.string.repay
                dialog.cancelButtonText = R.string.know
                dialog.callBack = AbandonPendingTxnCallback(onAbandonPendingUnknownTxnAndRetry)
                dialog.show()
            } else {
                val dialog = ZBSConformDialog(
                    ActivityManager.getInstance().currentActivity(),
                    ResourcesUtils.getString(R.string.payment_failed),
                    msg,
                    false,
                    false,
                    true
                )
                dialog.setCanceledOnTouchOutside(false)
                dialog.confirmButtonText = R.string.know
                dialog.show()
            }
        }

        paymentSubjectFragment.enablePay()
    }

    /**
     * 放弃未知结果的交易，并在本机重新发起支付。
     */
    private fun abandonUnknownPaymentTxnRestartGiftCardFromMainScreen(
        paymentTxn: PaymentTxn,
        amountInfo: PaymentAmountInfo,
        methodInfo: PaymentMethodInfo,
        contextInfo: PaymentContextInfo,
        payInfoLogDataExt: PayInfoLogDataExt,
        originalAmount: String,
        needHideFullscreenLoading: Boolean,
    ) {
        // The dialog callback may fire after the screen is gone, and then nothing starts.
        if (!isAdded) return

        val orderId = getGiftCardPaymentTxnOrderId()
        LogReportManger.uploadLog(
            UploadLogEntity.SimpleLog(
                LogScene.PAY_QUERY_COMPLETED,
                hashMapOf(
                    "sceneInfo" to "用户放弃至他机核对并在本机重新支付",
                    "orderId" to (orderId ?: ""),
                    "transId" to (paymentTxn.transId ?: ""),
                    "biz" to "gift_card_pay",
                )
            )
        )

        // Disables pay again, since the failure prompt re-enabled it, and restores the loading
        // when this flow uses one.
        paymentSubjectFragment.disablePay()
        if (needHideFullscreenLoading) {
            showNormalLoading()
        }
        beginGiftCardPayAfterLocalTxnReady(
            amountInfo = amountInfo,
            methodInfo = methodInfo,
            contextInfo = contextInfo,
            payInfoLogDataExt = payInfoLogDataExt,
            originalAmount = originalAmount,
            needHideFullscreenLoading = needHideFullscreenLoading,
        )
    }

    /**
     * Creates and saves a new local transaction, then charges the device with it. A fragment that
     * is no longer added only restores the pay entry, and a null or empty id fails through
     * validateCardTransId.
     */
    private fun beginGiftCardPayAfterLocalTxnReady(
        amountInfo: PaymentAmountInfo,
        methodInfo: PaymentMethodInfo,
        contextInfo: PaymentContextInfo,
        payInfoLogDataExt: PayInfoLogDataExt,
        originalAmount: String,
        needHideFullscreenLoading: Boolean,
    ) {
        createAndSaveCardTransIdToLocalServer(
            getGiftCardPaymentTxnOrderId(),
            amountInfo.finalAmount
        ) { transId ->
            if (!isAdded) {
                recoverPaymentEntryWhenFragmentNotAdded(needHideFullscreenLoading)
                return@createAndSaveCardTransIdToLocalServer
            }
            if (needHideFullscreenLoading) {
                hideNormalLoading()
            }
            if (!validateCardTransId(transId)) {
                return@createAndSaveCardTransIdToLocalServer
            }
            executeCardPayment(transId!!, amountInfo, methodInfo, contextInfo, payInfoLogDataExt, originalAmount)
        }
    }

    /**
     * Trimmed card number of the model, or null when blank. It is the key for the local
     * transaction records and the lookup.
     */
    private fun getGiftCardPaymentTxnOrderId(): String? {
        return createGiftCardModel?.createGiftCardDTO?.cardNumber?.trim()
            ?.takeIf { it.isNotEmpty() }
    }

    /**
     * Before each card charge, looks for an unfinished local transaction for this card. No
     * transaction, one not in status 0, or one already among the order's payments leads to a new
     * transaction; otherwise handleExistingGiftCardPaymentTxn resolves it. An earlier choice on
     * the dialog to ignore the abnormal retry skips the lookup once and resets the flag.
     */
    private fun beginGiftCardPaymentFlow(
        amountInfo: PaymentAmountInfo,
        methodInfo: PaymentMethodInfo,
        contextInfo: PaymentContextInfo,
        payInfoLogDataExt: PayInfoLogDataExt,
        originalAmount: String
    ) {
        if (!ensureCardPaymentDeviceReady()) return
        paymentSubjectFragment.disablePay()
        // Full-screen loading is used only when the presentation dialog is not visible. The flag
        // is passed down so that each later step can hide the loading again.
        val needHideFullscreenLoading = payPresentationDialog?.isShown != true
        if (needHideFullscreenLoading) {
            showNormalLoading()
        }
        val orderNo = getGiftCardPaymentTxnOrderId()
        // Without a card number there is nothing to look up, so a new transaction is created
        // directly.
        if (orderNo == null) {
            beginGiftCardPayAfterLocalTxnReady(
                amountInfo, methodInfo, contextInfo, payInfoLogDataExt, originalAmount,
                needHideFullscreenLoading
            )
            return
        }

        if (payPresentationDialog?.ignoreAbnormalRetry == true) {
            payPresentationDialog?.ignoreAbnormalRetry = false
            val map = hashMapOf(
                "sceneInfo" to "用户放弃至他机核对并在本机重新支付",
                "orderId" to orderNo,
                "transId" to "",
                "biz" to "gift_card_pay",
                "skipLocalTxnQuery" to "true"
            )
            LogReportManger.uploadLog(
                UploadLogEntity.SimpleLog(LogScene.PAY_QUERY_COMPLETED, map)
            )
            beginGiftCardPayAfterLocalTxnReady(
                amountInfo, methodInfo, contextInfo, payInfoLogDataExt, originalAmount,
                needHideFullscreenLoading
            )
            return
        }

        // 业务类型 3 为礼品卡
        PaymentTxnHelper.queryByBizTypeAndOrderId(
            3,
            orderNo,
            "giftCard"
        ) { outcome ->
            if (!isAdded) {
                recoverPaymentEntryWhenFragmentNotAdded(needHideFullscreenLoading)
                return@queryByBizTypeAndOrderId
            }
            when (outcome) {
                PaymentTxnHelper.QueryOutcome.HostLinkFailed -> notifyPaymentTxnLocalServerUnreachable(needHideFullscreenLoading)
                is PaymentTxnHelper.QueryOutcome.Ok -> {
                    val pt = outcome.paymentTxn
                    // Only a transaction with recordStatus 0 is examined further; any other
                    // status, or none, starts a fresh one.
                    if (pt != null && pt.recordStatus == 0) {
                        if (giftCardOrderHasPaymentWithTransId(pt.transId)) {
                            beginGiftCardPayAfterLocalTxnReady(
                                amountInfo, methodInfo, contextInfo, payInfoLogDataExt, originalAmount,
                                needHideFullscreenLoading
                            )
                        } else {
                            handleExistingGiftCardPaymentTxn(
                                pt, amountInfo, methodInfo, contextInfo, payInfoLogDataExt, originalAmount,
                                needHideFullscreenLoading
                            )
                        }
                    } else {
                        beginGiftCardPayAfterLocalTxnReady(
                            amountInfo, methodInfo, contextInfo, payInfoLogDataExt, originalAmount,
                            needHideFullscreenLoading
                        )
                    }
                }
                else -> {}
            }
        }
    }

    /** 支付过程异常提示；[transIdForDefiniteFailure] 非空且能识别为明确失败时，将本地流水写入状态 1（失败）。 */
    private fun cardPayError(code: String?, msg: String?, transIdForDefiniteFailure: String? = null) {
        // Marks status 1 only when the helper reports a definite result for this id and the card
        // number is known. The dialog is told about the failure, and pay is re-enabled in all
        // cases.
        val orderNo = getGiftCardPaymentTxnOrderId()
        if (!transIdForDefiniteFailure.isNullOrEmpty() && PayCardCommonUtils.isResultDefinite(transIdForDefiniteFailure)) {
            if (!orderNo.isNullOrEmpty()) {
                PaymentTxnHelper.markStatus(
                    orderNo,
                    transIdForDefiniteFailure,
                    1,
                    {
                        if (!isAdded) {
                            recoverPaymentEntryWhenFragmentNotAdded(needHideFullscreenLoading = false)
                            return@markStatus true
                        }
                        false
                    },
                    null,
                    "giftCard"
                )
            }
        }
        payPresentationDialog?.paymentComplete(false, code, msg, BigDecimal.ZERO)
        paymentSubjectFragment.enablePay()
    }

    /**
     * Resets the model's payment data, loads this card payment into it, then sends it to the API
     * that mPayType selects: 1 creates the card, 3 adds a payment to the existing order, and
     * anything else recharges. callBlock receives the first payment id, which the signature and
     * receipt steps use.
     */
    private fun onCardPayResult(
        totalAmount: String?,
        payAmount: String?,
        tip: String?,
        paramModel: PaymentParamModel?,
        payMethodEnum: PayMethodEnum,
        payMethodName: String?,
        cardResult: CardResultBean?,
        pickUpTicketData: PayCardMoneyBean,
        payInfoLogDataExt: PayInfoLogDataExt?,
        callBlock: (String) -> Unit
    ) {
        // With no model there is nothing to record, so only pay is re-enabled.
        val model = createGiftCardModel ?: run {
            paymentSubjectFragment.enablePay()
            return
        }

        model.resetPaymentDTO()
        loadCardPayInfoToModel(
            totalAmount, payAmount, tip,
            paramModel, payMethodEnum, payMethodName,
            cardResult, pickUpTicketData
        )

        val safeTotalAmount = totalAmount ?: "0"
        val safePayAmount = payAmount ?: "0"
        val paymentBusinessData = PaymentBusinessData(
            cardResult,
            payMethodEnum,
            safeTotalAmount,
            safePayAmount
        )
        when (mPayType) {
            // 1 and 3 match PAY_TYPE_CREATE and PAY_TYPE_REST. After the first success mPayType
            // becomes 3, so every later payment on this screen uses the continue-pay call.
            1 -> {
                // 创建礼品卡
                val cAmount = calculateTotalAmount(payMethodEnum)
                // Before the create call, the order is loaded with the current remaining total and
                // the paid amount.
                createGiftCardModel?.loadGiftCardOrderInfo(cAmount, payAmount)

                createGiftCard(payInfoLogDataExt, paymentBusinessData) {
                    callBlock(it)
                }
            }

            3 -> {
                // 再次支付
                continueRechargePayment(payInfoLogDataExt, paymentBusinessData) {
                    callBlock(it)
                }
            }

            else -> {
                // 礼品卡充值
                val cAmount = calculateTotalAmount(payMethodEnum)
                createGiftCardModel?.loadGiftCardOrderInfo(cAmount, payAmount)
                recharge(payInfoLogDataExt, paymentBusinessData) {
                    callBlock(it)
                }
            }
        }
    }

    /**
     * Uses the same routing as onCardPayResult for cash and other methods, with change included.
     * Each success ends in handlePaymentSuccess, using the remaining total computed before the API
     * call.
     */
    private fun onOtherPayResult(
        totalAmount: String?,
        payAmount: String?,
        tip: String?,
        giveChange: String?,
        payMethodEnum: PayMethodEnum,
        payMethodName: String?
    ) {
        val model = createGiftCardModel ?: return

        model.resetPaymentDTO()
        loadOtherPayInfoToModel(
            totalAmount, payAmount, tip, giveChange,
            payMethodEnum, payMethodName
        )
        val safeTotalAmount = totalAmount ?: "0"
        val safePayAmount = payAmount ?: "0"
        val paymentBusinessData = PaymentBusinessData(
            null,
            payMethodEnum,
            safeTotalAmount,
            safePayAmount
        )
        when (mPayType) {
            1 -> {
                // 创建礼品卡
                val cAmount = calculateTotalAmount(payMethodEnum)
                createGiftCardModel?.loadGiftCardOrderInfo(cAmount, payAmount)
                createGiftCard(null, paymentBusinessData) {
                    handlePaymentSuccess(cAmount, payAmount, payMethodEnum, payMethodName)
                }
            }

            3 -> {
                // 再次支付
                val cAmount = calculateTotalAmount(payMethodEnum)
                continueRechargePayment(null, paymentBusinessData) {
                    handlePaymentSuccess(cAmount, payAmount, payMethodEnum, payMethodName)
                }
            }

            else -> {
                // 礼品卡充值
                val cAmount = calculateTotalAmount(payMethodEnum)
                createGiftCardModel?.loadGiftCardOrderInfo(cAmount, payAmount)
                recharge(null, paymentBusinessData) {
                    handlePaymentSuccess(cAmount, payAmount, payMethodEnum, payMethodName)
                }
            }
        }
    }

    /**
     * The waiter taken from the presenter is recorded with the card payment.
     */
    private fun loadCardPayInfoToModel(
        totalAmount: String?,
        payAmount: String?,
        tip: String?,
        paramModel: PaymentParamModel?,
        payMethodEnum: PayMethodEnum,
        payMethodName: String?,
        cardResult: CardResultBean?,
        cardTicketResult: PayCardMoneyBean
    ) {
        createGiftCardModel?.loadCardPayInfo(
            payPresenter.getSimpleWaiter(),
            totalAmount,
            payAmount,
            tip,
            paramModel,
            payMethodEnum,
            payMethodName,
            cardResult,
            cardTicketResult
        )
    }

    /**
     * The waiter taken from the presenter is recorded with the payment, together with the change.
     */
    private fun loadOtherPayInfoToModel(
        totalAmount: String?,
        payAmount: String?,
        tip: String?,
        giveChange: String?,
        payMethodEnum: PayMethodEnum,
        payMethodName: String?
    ) {
        createGiftCardModel?.loadPayInfo(
            payPresenter.getSimpleWaiter(),
            totalAmount,
            payAmount,
            tip,
            giveChange,
            payMethodEnum,
            payMethodName
        )
    }

    /**
     * 处理支付成功后的公共逻辑
     */
    private fun handlePaymentSuccess(
        totalAmount: String?,
        payAmount: String?,
        payMethodEnum: PayMethodEnum,
        payMethodName: String?
    ) {
        // Cash that already went through the confirmation pop exits at once with a toast. Every
        // other case shows the result pop, and its close action exits.
        if (payMethodEnum == PayMethodEnum.CASH && payModeStatus.cashPaymentSetting) {
            payEndExit(totalAmount, payAmount)
            ToastUtil.showToast(ResourcesUtils.getString(com.evrivex.order.R.string.pay_success_2))
        } else {
            showPaymentConfirmPop(totalAmount, payAmount, payMethodEnum, payMethodName)
        }
    }

    /**
     * 显示支付确认弹窗
     */
    private fun showPaymentConfirmPop(
        totalAmount: String?,
        payAmount: String?,
        payMethodEnum: PayMethodEnum,
        payMethodName: String?
    ) {
        // The pop's trailing lambda calls payEndExit, which leaves only when the total is covered.
        CashPaymentConfirmPop(
            _mActivity,
            totalAmount ?: "",
            payMethodEnum,
            payMethodName ?: "",
            BigDecimal(CommonUtil.checkNull(payAmount, "0")).toString(),
            null
        ) {
            payEndExit(totalAmount, payAmount)
        }.show()
    }

    /**
     * On success the order id is stored, and the screen switches to continue-pay mode through
     * handleCreateOrRechargeSuccess.
     */
    private fun recharge(
        payInfoLogDataExt: PayInfoLogDataExt?,
        paymentBusinessData: PaymentBusinessData,
        callBlock: (String) -> Unit
    ) {
        executeCreateOrRechargeOperation(
            apiNote = "/gift/recharge",
            payInfoLogDataExt = payInfoLogDataExt,
            paymentBusinessData = paymentBusinessData,
            callBlock = callBlock,
            apiCall = { requestCallback ->
                payPresenter.giftCardRecharge(
                    createGiftCardModel,
                    requestCallback
                )
            },
            onSuccess = { cardData -> handleCreateOrRechargeSuccess(cardData) }
        )
    }

    /**
     * Adds a payment to an existing order. The order id, and the current account as the server,
     * are written into multiplePayDTO first; the pay call then returns the new payment id.
     */
    fun continueRechargePayment(
        payInfoLogDataExt: PayInfoLogDataExt?,
        paymentBusinessData: PaymentBusinessData,
        callBlock: (String) -> Unit
    ) {
        prepareRechargePaymentData()

        executeContinuePaymentOperation(
            apiNote = "/gift/pay",
            payInfoLogDataExt = payInfoLogDataExt,
            paymentBusinessData = paymentBusinessData,
            callBlock = callBlock,
            apiCall = { requestCallback ->
                payPresenter.giftCardPay(
                    createGiftCardModel?.multiplePayDTO,
                    requestCallback
                )
            },
            onSuccess = { paymentId -> handleContinuePaymentSuccess(paymentId) }
        )
    }


    /**
     * On success the new card id is written into the model before the common success step, so
     * later prints and voids use it.
     */
    fun createGiftCard(payInfoLogDataExt: PayInfoLogDataExt?, paymentBusinessData: PaymentBusinessData, callBlock: ((String) -> Unit)) {
        executeCreateOrRechargeOperation(
            apiNote = "gift/create",
            payInfoLogDataExt = payInfoLogDataExt,
            paymentBusinessData = paymentBusinessData,
            callBlock = callBlock,
            apiCall = { callback ->
                payPresenter.createGiftCard(createGiftCardModel, callback)
            },
            onSuccess = { data ->
                //记录下giftCardId
                createGiftCardModel?.createGiftCardDTO?.id = "${data.giftCardId}"
                handleCreateOrRechargeSuccess(data)
            }
        )
    }

    /**
     * Shared runner for create and recharge. The host activity must be a BaseActivity, since its
     * loading is shown around the call, and a successful result is cast to CreateGiftCardVO.
     */
    private fun executeCreateOrRechargeOperation(
        apiNote: String,
        payInfoLogDataExt: PayInfoLogDataExt?,
        paymentBusinessData: PaymentBusinessData,
        callBlock: (String) -> Unit,
        apiCall: (((Any?, Throwable?, Int?) -> Unit) -> Unit),
        onSuccess: (CreateGiftCardVO) -> String
    ) {
        (activity as BaseActivity).showLoading()
        apiCall { data: Any?, error: Throwable?, _: Int? ->
            (activity as BaseActivity).hideLoading()
            // On failure the caller's callBlock is never invoked; the error path re-enables pay,
            // shows a toast, uploads a log and reports the create-or-recharge failure.
            if (error != null) {
                handleGiftCardOperationError(error, apiNote, payInfoLogDataExt, CreateOrRechargeFailureHandler(this))
                return@apiCall
            }
            val createGiftCardVO = data as CreateGiftCardVO
            // onSuccess runs before the transaction mark, so the pay list refresh starts even
            // while the mark is still pending.
            val firstPaymentId = onSuccess(createGiftCardVO)
            val transactionId = paymentBusinessData.cardResult?.transId
            val orderId = getGiftCardPaymentTxnOrderId()
            // For a card payment with a transaction id and an order id, the transaction is marked
            // with status 2 first; callBlock runs after the mark (then), or, if the fragment has
            // gone meanwhile, pay is only re-enabled. Otherwise callBlock is called directly.
            if (paymentBusinessData.payMethod == PayMethodEnum.CARD && !transactionId.isNullOrEmpty() && !orderId.isNullOrEmpty()) {
                PaymentTxnHelper.markStatus(
                    orderId = orderId,
                    transId = transactionId,
                    targetStatus = 2,
                    earlyExitCheck = { if (!isAdded) { paymentSubjectFragment.enablePay(); true } else false },
                    then = { callBlock(firstPaymentId) },
                    scene = "giftCard"
                )
                return@apiCall
            }
            callBlock(firstPaymentId)
        }
    }

    /**
     * 执行继续支付操作
     */
    private fun executeContinuePaymentOperation(
        apiNote: String,
        payInfoLogDataExt: PayInfoLogDataExt?,
        paymentBusinessData: PaymentBusinessData,
        callBlock: (String) -> Unit,
        apiCall: (((Any?, Throwable?, Int?) -> Unit) -> Unit),
        onSuccess: (String) -> String
    ) {
        (activity as BaseActivity).showLoading()
        // Same flow as executeCreateOrRechargeOperation, except that the result is the new payment
        // id string.
        apiCall { data: Any?, error: Throwable?, _: Int? ->
            (activity as BaseActivity).hideLoading()
            if (error != null) {
                handleGiftCardOperationError(error, apiNote, payInfoLogDataExt, ContinuePaymentFailureHandler(this))
                return@apiCall
            }
            val paymentId = data as String
            val firstPaymentId = onSuccess(paymentId)
            val transactionId = paymentBusinessData.cardResult?.transId
            val orderId = getGiftCardPaymentTxnOrderId()
            if (paymentBusinessData.payMethod == PayMethodEnum.CARD && !transactionId.isNullOrEmpty() && !orderId.isNullOrEmpty()) {
                PaymentTxnHelper.markStatus(
                    orderId = orderId,
                    transId = transactionId,
                    targetStatus = 2,
                    earlyExitCheck = { if (!isAdded) { paymentSubjectFragment.enablePay(); true } else false },
                    then = { callBlock(firstPaymentId) },
                    scene = "giftCard"
                )
                return@apiCall
            }
            callBlock(firstPaymentId)
        }
    }


    /**
     * 准备充值数据
     */
    private fun prepareRechargePaymentData() {
        // Uses giftCardPayOrderId, which was set by the rest-area entry or by the first create or
        // recharge success.
        createGiftCardModel?.loadGiftCardOrderId(giftCardPayOrderId)
        CacheModel.getAccountInfo()?.run {
            createGiftCardModel?.multiplePayDTO?.serverId = userId
            createGiftCardModel?.multiplePayDTO?.serverName = username
        }
    }

    /**
     * 处理操作错误
     */
    private fun handleGiftCardOperationError(
        error: Throwable, 
        apiNote: String, 
        payInfoLogDataExt: PayInfoLogDataExt?, 
        callBlock: (String?) -> Unit
    ) {
        // Re-enables pay, toasts the server message, and logs the failed call at PAY_COMPLETED
        // with the card result cleared. It then calls the handler with null.
        paymentSubjectFragment.enablePay()
        error.message?.let { ToastUtil.showToast(it) }
        payInfoLogDataExt?.apply {
            cardResultBean = null
            resultMsg = error.message
            note = apiNote
            note1 = "礼品卡接口失败"
            upload(LogScene.PAY_COMPLETED)
        }
        callBlock(null)
    }

    /**
     * 处理创建或充值成功后的操作
     */
    private fun handleCreateOrRechargeSuccess(data: CreateGiftCardVO): String {
        // After the first create or recharge the order exists, so mPayType becomes 3. Its id is
        // kept for the list refresh, continue-pay calls and printing.
        paymentSubjectFragment.enablePay()
        mPayType = 3
        //记录giftCardOrderId
        val curGiftCardOrderId = data.giftOrderVO.id
        giftCardPayOrderId = "$curGiftCardOrderId"
        // 刷新付款列表
        refreshPayList()
        cashPayFragment?.clearInputPriceData()
        return data.getFirstPaymentId()
    }

    /**
     * 处理继续支付成功后的操作
     */
    private fun handleContinuePaymentSuccess(paymentId: String): String {
        paymentSubjectFragment.enablePay()
        // 刷新付款列表
        refreshPayList()
        cashPayFragment?.clearInputPriceData()
        return paymentId
    }

    /**
     * Loads the order. A failure toasts and closes the screen. A success updates the amounts, the
     * list and the labels and sets mPayType to 3; with isInit, the user info then follows the
     * order's user.
     */
    fun refreshPayList(isInit: Boolean = false) {
        payPresenter.getGiftCardInfoByOrderId(giftCardPayOrderId) { data, throwable, _ ->
           if (throwable != null) {
                handleRefreshPayListError(throwable)
            } else {
                data?.let { orderInfo ->
                    handleRefreshPayListSuccess(orderInfo as GiftCardOrderInfoModel, isInit)
                }
                mPayType = 3
           }
        }
    }

    /**
     * 处理刷新付款列表错误
     */
    private fun handleRefreshPayListError(throwable: Throwable) {
        throwable.message?.let { ToastUtil.showToast(it) }
        pop()
    }

    /**
     * 处理刷新付款列表成功回调
     */
    private fun handleRefreshPayListSuccess(data: GiftCardOrderInfoModel, isInit: Boolean) {
       // hasPayRecord is sent back with the cancel result when the back button is used.
       hasPayRecord = data.getPayAndRefundList().isNotEmpty()
        createGiftCardModel?.loadOrderAmount(data.purchaseAmount, data.bonusAmount)
        updateOrderPaymentInfo(data)
        initGiftCardData()
        if (isInit) updateUserInfo()
    }

    /**
     * 退款
     */
    fun voidPaymentAction() {
        // Needs a loaded order. The dialog's refresh block reloads the order, pushes it to this
        // screen and to the presenter, then updates the dialog. Ref holds the dialog so that the
        // refund action can reach it after it is built.
        orderInfoModel?.let {
            payPresenter.orderInfoModel = it
            payPresenter.giftCardPayOrderId = giftCardPayOrderId
            val dialogRef = Ref.ObjectRef<DialogGiftCardPaymentCancel>()
            val dialog = DialogGiftCardPaymentCancel(_mActivity, payPresenter).also { dialogRef.element = it }
            dialog.callBlock = {
                (activity as BaseActivity).showLoading()
                payPresenter.getGiftCardInfoByOrderId(giftCardPayOrderId) { data, _, _ ->
                    (activity as BaseActivity).hideLoading()
                    (data as? GiftCardOrderInfoModel)?.let { orderInfo ->
                        updateOrderPaymentInfo(orderInfo)
                        payPresenter.orderInfoModel = orderInfo
                    }
                    dialog.updateUI()
                }
            }
            // After a void completes, the refund is recorded, then this screen's payment info and
            // the dialog are refreshed.
            dialog.cancelPaymentBlock = { multiplePayDTO ->
                toVoid(multiplePayDTO, GiftCardRefundDialogAction(multiplePayDTO, this, dialogRef))
            }
            dialog.show()
        }
    }

    /**
     * 发起退款操作（异步回调）
     * @param originRecord 原始支付支付记录
     * @param callBlock    退款完成回调
     */
    private fun toVoid(originRecord: MultiplePayDTO, callBlock: (() -> Unit)? = null) {
        // Card payments are voided or refunded through the card manager after a PayVoid grant.
        // Other methods only get the grant, followed by callBlock.
        if (isCardPayment(originRecord.payMethod)) {
            handleCardVoid(originRecord, callBlock)
            return
        }
        handleOtherVoid(originRecord, callBlock)
    }

    /**
     * 判断退款是否使用了刷卡进行支付
     */
    private fun isCardPayment(payMethod: String?): Boolean {
        // payMethod is stored as the enum's type number in string form.
        return payMethod == "${PayMethodEnum.CARD.type}"
    }

    /**
     * 开始处理刷卡退款
     */
    private fun handleCardVoid(originRecord: MultiplePayDTO, callBlock: (() -> Unit)?) {
        // refundableAmount is in cents and is converted to dollars for the grant title.
        val amount = cents2dollar(CommonUtil.checkNull(originRecord.refundableAmount, "0").toBigDecimal())
        showVoidGrantDialog(amount) { executeCardVoidOrRefund(originRecord) { callBlock?.invoke() } }
    }

    /**
     * 开始处理非刷卡退款
     */
    private fun handleOtherVoid(originRecord: MultiplePayDTO, callBlock: (() -> Unit)?) {
        val orgAmount = CommonUtil.checkNull(originRecord.refundableAmount, "0")
        // Same cents-to-dollar conversion, then formatted with two places for the title.
        val formatAmount = PriceStringFormat.formatWithScale2(orgAmount.cents2dollarString())
        showVoidGrantDialog(formatAmount) { callBlock?.invoke() }
    }


    /**
     * *显示授权dialog
     */
    private fun showVoidGrantDialog(amount: String, onGranted: () -> Unit) {
        GrantDialog.Builder(_mActivity, *arrayOf(UserPermissionEnum.PayVoid))
            .setTitle(String.format(ResourcesUtils.getString(R.string.grant_title_void_format), amount))
            .show { onGranted() }
    }

    /**
     * 执行信用卡作废或退款
     * @param originRecord 原支付记录
     * @param callBlock 作废或退款成功后的回调
     */
    private fun executeCardVoidOrRefund(originRecord: MultiplePayDTO, callBlock: () -> Unit) {
        // 可退款金额
        val payed = MathUtils.mul(BigDecimal(CommonUtil.checkNull(originRecord.refundableAmount, "0")), BigDecimal("1")).toLong()
        // Passes the refundable amount in cents, with 0 and Long.MAX_VALUE as they stand. The
        // result handler runs callBlock.
        OrderPaymentCreditCardManger.toVoidOrRefund(
            this@GiftCardPayFragment._mActivity,
            payed, 0L, Long.MAX_VALUE,
            originRecord,
            CardVoidOrRefundResultHandler(callBlock)
        )
    }

    /**
     * Prints a trade receipt for a void or refund of the given record, with an empty signature.
     * Nothing prints when the model has no createGiftCardDTO.
     */
    fun printGiftCardCreditCardVoid(recordId: String) {
        createGiftCardModel?.createGiftCardDTO?.let {


            val giftCard = GiftCard("", "", "", it.id)
            giftCard.giftCardOrderId = giftCardPayOrderId
            giftCard.refundId = recordId//银行交易ID
            giftCard.refundType = "1"
            giftCard.base64Sign = ""

            GiftCardPrintManger.printGiftTradeReceiptTicket(
                giftCard, mutableListOf(
                    "4"
                )
            )
        }
    }

    /**
     * Prints the gift card ticket once the total is covered.
     */
    fun printGiftCard() {
        createGiftCardModel?.createGiftCardDTO?.let {


            val giftCard = GiftCard("", "", "", it.id)
            giftCard.giftCardOrderId = giftCardPayOrderId

            GiftCardPrintManger.printGiftTicket(
                giftCard, mutableListOf(
                    "7"
                )
            )
        }
    }

    /**
     * Attaches the echoed signature only when it belongs to this record id; otherwise the receipt
     * prints with an empty signature.
     */
    fun printGiftCardCreditCardPay(recordId: String?) {
        recordId ?: return

        createGiftCardModel?.createGiftCardDTO?.let {


            val giftCard = GiftCard("", "", "", it.id)
            giftCard.giftCardOrderId = giftCardPayOrderId
            giftCard.base64Sign = ""

            LogUtils.log("printGiftCardCreditCardPay=" + recordId + " " + orderBean.displaySignatureViewBitMapPayId)
            giftCard.transactionId = recordId//银行交易ID

            if (recordId == orderBean.displaySignatureViewBitMapPayId) {
                giftCard.base64Sign =
                    orderBean.displaySignatureViewBitMap?.let { it1 -> BitmapUtils.bitmapToBase64(it1) } ?: ""
            }
            GiftCardPrintManger.printGiftTradeReceiptTicket(
                giftCard, mutableListOf(
                    "4"
                )
            )


        }
    }


    /**
     * After a ChangeEmployee grant, the picked waiter's name is only written to the header label.
     */
    private fun showUserPop() {
        GrantDialog.Builder(context, *arrayOf(UserPermissionEnum.ChangeEmployee))
            .show { dialog ->
                val pop = SelectWaiterPop(_mActivity).apply {
                    this.callBack = callBack@{ waiter ->
                        binding.userNameTextView.text = waiter.shopUserEntity.userName
                    }
                }
                XPopupExt.show(binding.switchUserImageView, pop)
            }
    }

    /**
     * Opens the key-in popup only for a positive amount. With nothing typed and 0 owed, the toast
     * stops it.
     */
    private fun showKeyinPayment(subject: PaymentSubjectModel) {
        val payAmount = calculatePayAmount()
        if (!payAmount.validate()) return
        // Tip options for order type 2 are computed from this amount.
        val tipList = GlobalDataManger.getTipList(2, payAmount.toString())
        showKeyinPopup(subject, payAmount, tipList)
    }

    /**
     * 计算支付金额
     */
    private fun calculatePayAmount(): BigDecimal {
        // A typed amount above zero wins: 15.00 typed with 40.00 owed gives 15.00, while nothing
        // typed gives 40.00. There is no cap here; validateAndAdjustAmount later caps a card
        // amount at the total plus the tip.
        val cardAmount = BigDecimal(if (showCardFee) remainingCardAmount else remainingAmount)
        val cashAmount = BigDecimal(CommonUtil.checkNull(cashPayFragment?.getNeedPayPrice(),"0"))
        return when {
            cashAmount.compareTo(BigDecimal.ZERO) > 0 -> cashAmount
            else -> cardAmount
        }
    }

    private fun BigDecimal.validate(): Boolean {
        if (compareTo(BigDecimal.ZERO) <= 0) {
            ToastUtil.showToast(R.string.will_pay_price_need_more_than_zero)
            return false
        }
        return true
    }

    private fun showKeyinPopup(
        subject: PaymentSubjectModel,
        payAmount: BigDecimal,
        tipList: List<TipSettingsBean>
    ) {
        val context = this.requireContext()
        val isSelectTip = this.isSelectTip
        val onOrderResult: (IDtechKeyinPop, Throwable?, String?, String?, Float, BigDecimal, BigDecimal, BigDecimal) -> Unit =
            { pop, error, token, expiry, _, totalAmount, tipAmount, tipPercent ->
                handleKeyinPaymentResult(pop, error, token, expiry, totalAmount, tipAmount, tipPercent, subject)
            }
        IDtechKeyinPop(
            context, payAmount, isSelectTip, tipList, onOrderResult
        ).apply {
            show()
            addBaseShowView(this)
        }
    }

    /**
     * An error keeps the popup open and shows it as a toast. Otherwise the token, expiry, total
     * with tip and tip go to toPay without a customer signature, and the popup closes as soon as
     * that call returns.
     */
    private fun handleKeyinPaymentResult(
        popup: IDtechKeyinPop,
        error: Throwable?,
        token: String?,
        expiry: String?,
        totalAmount: BigDecimal,
        tipAmount: BigDecimal,
        tipPercent: BigDecimal,
        subject: PaymentSubjectModel
    ) {
        if (error != null) {
            ToastUtil.showToast(error.toString())
            return
        }

        val paramModel = PaymentParamModel()
        paramModel.tipPercent = tipPercent.toString()
        toPay(
            subject,
            PayMethodEnum.CARD,
            DefaultPayMethod.SWIPE_BANK_CARD.list[0],
            totalAmount.toString(),
            tipAmount.toString(),
            paramModel,
            needCustomerSign = false,
            cardpointToken = token,
            expiry = expiry
        )

        popup.dismiss()
    }

    fun onViewClicked(view: View) {
        when (view.id) {
            // Opens the void dialog, with repeated taps filtered by AntiShake.
            R.id.btn_cancel_pay -> {
                if (AntiShake.check(view.id)) return
                voidPaymentAction()
            }

            R.id.iv_user_icon,
            R.id.switch_user_image_view,
            R.id.user_name_text_view -> {
                showUserPop()
            }

            // Unlocks the card number when creating a card. It sends status "9" when the remaining
            // amount in cents equals 0 or the purchase amount; for example, 25.00 remaining
            // against a purchaseAmount of 2500 matches. It then returns a failed result carrying
            // hasPay and the card number.
            R.id.tv_back -> {
                if (AntiShake.check(view.id)) return
                if (mPayType == 1) {
                    payPresenter.giftCardNumberUnLock(createGiftCardModel?.getCardNumber(), null)

                }
                val  newAmount =  CommonUtil.checkNull(remainingAmount, "0")
                val  purchAmount =  BigDecimal(CommonUtil.checkNull(createGiftCardModel?.createGiftCardDTO?.purchaseAmount, "0"))
                    if (BigDecimal(newAmount).multiply(BigDecimal(100)).compareTo(BigDecimal("0")) == 0 ||
                        BigDecimal(newAmount).multiply(BigDecimal(100)).compareTo(purchAmount) == 0) {

                        payPresenter.updateGiftOrderStatus(giftCardPayOrderId, "9", null)
                    }
                if (!isAdded) return@onViewClicked
                setFragmentResult(
                    "giftCardPayRequestCode",
                    bundleOf("success" to false, "hasPay" to hasPayRecord,  "cardNum" to createGiftCardModel?.getCardNumber())
                )
                pop()
            }
        }
    }


    /**
     * Asks once; after a grant the flag stays true for the life of the screen.
     */
    private fun grantModifyPaymentAmount(callback: (() -> Unit)? = null) {
        if (isGrantModifyAmount) {
            callback?.invoke()
            return
        }
        GrantDialog.Builder(context, *arrayOf(UserPermissionEnum.ModifyPaymentAmount))
            .show {
                isGrantModifyAmount = true
                callback?.invoke()
            }
    }

    /**
     * 处理卡支付（测试区）
     */
    private fun handleCardTestMode(
        paymentSubjectModel: PaymentSubjectModel,
        cardResult: CardResultBean?
    ) {
    }

    /**
     * Title and optional header for the grant dialog used by non-card methods.
     */
    private data class GrantDialogInfo(val title: String, val header: String)


}
