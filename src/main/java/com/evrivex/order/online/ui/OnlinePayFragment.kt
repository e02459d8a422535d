/*
 * Runs the payment screen of one online order: it observes the order's detail model, fills in the
 * price breakdown, fee lists and payment records, and turns each payment-subject tap into a
 * payment that needs a permission grant. Cash, free, custom and gift-card payments end in goToPay
 * or the gift-card handler, and their results go through onOtherPayResult, which submits the
 * record, prints and may leave the page. Card payments go from toPay to
 * beginOnlineCardPaymentFlow, which checks the local server for an open earlier transaction before
 * the terminal charge. Card results pass through onCardPayResult and handleCardPaySuccessFlow to
 * partial-approval notices, signing or tip selection, then printing. remainingAmount,
 * remainingCardAmount, onlineOrderDetail and payPresentationDialog are shared across all of these
 * steps.
 */
package com.evrivex.order.online.ui

import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.Toast
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.evrivex.clientlib.GsonUtil
import com.evrivex.clientlib.NetCallback
import com.evrivex.clientlib.ResponseProtocol
import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.common.model.CardResultBean
import com.evrivex.common.model.PaymentTxn
import com.evrivex.common.utils.MathUtils
import com.evrivex.enginelib.business.bean.LockTypeEnum
import com.evrivex.enginelib.business.bean.enumtype.PayMethodEnum
import com.evrivex.enginelib.business.model.refactor.DishType
import com.evrivex.enginelib.entity.MerchantSettingEntity
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.loglib.util.LogUtils
import com.evrivex.order.R
import com.evrivex.order.base.showEditMember
import com.evrivex.order.bean.MerchantMemberBean
import com.evrivex.order.bean.TipSettingsBean
import com.evrivex.order.bean.enums.UserPermissionEnum
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.bean.order.OrderBeanExt
import com.evrivex.order.bean.order.OrderListBean
import com.evrivex.order.bean.pay.PaymentSettingsBean
import com.evrivex.order.bean.pay.PaymentStatus
import com.evrivex.order.common.data.PayMathTools
import com.evrivex.order.common.data.cents2dollar
import com.evrivex.order.common.event.hideNormalLoading
import com.evrivex.order.common.event.showNormalLoading
import com.evrivex.order.common.ext.addVerticalDivider
import com.evrivex.order.common.ext.postEvent
import com.evrivex.order.common.ext.setOrHide
import com.evrivex.order.common.ext.setVisible
import com.evrivex.order.common.log.LocalLog
import com.evrivex.order.common.ui.fragment.BaseLayoutFragment
import com.evrivex.order.data.PosDataConfig
import com.evrivex.order.databinding.FragmentPayOnlineBinding
import com.evrivex.order.event.IslandEvent
import com.evrivex.order.event.OrderAutoExitEvent
import com.evrivex.order.event.OrderEvent
import com.evrivex.order.giftcard.coordinator.GiftCardPayCoordinator
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.golobal.LockOrderManger
import com.evrivex.order.golobal.RoleManger
import com.evrivex.order.golobal.SettingManger
import com.evrivex.order.http.SendToContentServer
import com.evrivex.order.log.LogReportManger
import com.evrivex.order.log.LogScene
import com.evrivex.order.log.UploadLogEntity
import com.evrivex.order.manager.LockInfoBuilder
import com.evrivex.order.manager.LockManager
import com.evrivex.order.manager.PrintManager
import com.evrivex.order.member.viewmodel.MemberDetailViewModel
import com.evrivex.order.member.viewmodel.MemberLoginViewModel
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.online.bean.OnlineOrderDetail
import com.evrivex.order.online.bean.OrderPaymentRecord
import com.evrivex.order.online.control.event.EventOrderPaid
import com.evrivex.order.online.control.event.EventOrderUpdate
import com.evrivex.order.online.control.model.OnlineDetailModel
import com.evrivex.order.online.control.model.OnlinePRModel
import com.evrivex.order.online.manager.oo2pos.enums.Oo2PosType
import com.evrivex.order.online.manager.qroo2pos.QrOo2PosOrderManager
import com.evrivex.order.online.state.OnlineOrderStatus
import com.evrivex.order.online.ui.adapter.OrderPayAndRefundAdapter
import kotlin.jvm.internal.Ref
import com.evrivex.order.online.ui.dialog.DialogCouponInfo
import com.evrivex.order.online.ui.dialog.DialogPRForCancel
import com.evrivex.order.online.ui.dialog.DialogUseCoupon
import com.evrivex.order.order.mvp.OrderPaymentCreditCardManger
import com.evrivex.order.order.pop.OrderDiscountConfig
import com.evrivex.order.order.pop.OrderDiscountPop
import com.evrivex.order.order.util.OrderSettingHelper
import com.evrivex.order.payment.adapter.ServiceFeeAdapter
import com.evrivex.order.payment.mvp.PaymentMemberManger
import com.evrivex.order.payment.paymentstrategy.CardPayExtCheckPayAmount
import com.evrivex.order.payment.paymentstrategy.CardPaymentExt
import com.evrivex.order.payment.pop.BindMemberPop
import com.evrivex.order.payment.pop.CashPaymentConfirmPop
import com.evrivex.order.payment.pop.CashPaymentConfirmationPop
import com.evrivex.order.payment.pop.IDtechKeyinPop
import com.evrivex.order.payment.pop.MemberRedeemInfoPop
import com.evrivex.order.payment.pop.MembershipInfoPop
import com.evrivex.order.payment.pop.NoticePartialApprovalPop
import com.evrivex.order.payment.pop.PayPresentationDialog
import com.evrivex.order.payment.pop.XPopupExt
import com.evrivex.order.payment.ui.PayInfoLogDataExt
import com.evrivex.order.payment.util.PaymentRecordSignatureExt
import com.evrivex.order.payment.ui.paymethod.CashPayFragment
import com.evrivex.order.payment.ui.paymethod.PaymentSubjectFragment
import com.evrivex.order.payment.viewmodel.PaymentSubjectManger
import com.evrivex.order.payment.viewmodel.PaymentSubjectModel
import com.evrivex.order.presentation.ImageDisplayConfig
import com.evrivex.order.presentation.ImageDisplayManager
import com.evrivex.order.setting.bean.PaymentDevice
import com.evrivex.order.table.dialog.SelectWaiterPop
import com.evrivex.order.ui.AppRouter
import com.evrivex.order.ui.dialog.GrantDialog
import com.evrivex.order.ui.dialog.ZBSConformDialog
import com.evrivex.order.ui.dialog.ZBSWarnDialog
import com.evrivex.order.ui.view.NumberInputConfig
import com.evrivex.order.ui.view.NumberInputPop
import com.evrivex.order.utils.ActivityManager
import com.evrivex.order.utils.CollectionUtils
import com.evrivex.order.utils.DefaultPayMethod
import com.evrivex.order.utils.DelayExecutor
import com.evrivex.order.utils.LanguageUtil
import com.evrivex.order.utils.MainThreadExecutor
import com.evrivex.order.utils.MemberConfig
import com.evrivex.order.utils.PayMethodTitleUtils
import com.evrivex.common.utils.PriceStringFormat
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.SpiritIslandEventManager
import com.evrivex.order.utils.SpiritIslandViewModelManager
import com.evrivex.common.utils.StringUtils
import com.evrivex.order.utils.ToastCustomUtils
import com.evrivex.order.utils.ToastUtil
import com.evrivex.order.utils.oneclick.AntiShake
import com.evrivex.order.utils.payment.PayCardCommonUtils
import com.evrivex.order.utils.payment.PaymentTxnHelper
import java.math.BigDecimal
import java.util.HashMap
import java.util.UUID
import kotlinx.coroutines.launch
import me.yokeyword.eventbusactivityscope.EventBusActivityScope
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Payment screen for an online order. It shows the order's price breakdown and routes card and
 * non-card payment results to printing, dialogs and leaving the page.
 * Every card path ends in beginOnlineCardPayAfterLocalTxnReady, which creates a new transId
 * before charging.
 */
class OnlinePayFragment : BaseLayoutFragment<FragmentPayOnlineBinding>() {

    /**
     * The order id stored under EXTRA_ORDER_ID is read back by initData to load the order. popPage
     * and the home button read it again to release the LOCK_ORDER_PAY lock for the same order.
     */
    companion object {
        const val EXTRA_ORDER_ID = "extra_order_id"
        /** OrderDiscountPop 的种类：0 固定金额，1 折扣比例 */
        private const val DISCOUNT_TYPE_AMOUNT = 0
        private const val DISCOUNT_TYPE_PERCENT = 1
        private const val TAG = "OnlinePayFragment"

        /**
         * The order id and the table flag go into the arguments bundle rather than into fields, so
         * the system keeps them when it re-creates the fragment.
         */
        fun newOnlinePayFragment(orderId: String, fromTable: Boolean = false): OnlinePayFragment {
            val fragment = OnlinePayFragment()
            val bundle = Bundle()
            bundle.putString(EXTRA_ORDER_ID, orderId)
            bundle.putBoolean("enter_from_table", fromTable)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * This is set on every detailData emission in initData, including null ones. Many handlers
     * read it with !!, so they must only run after a non-null detail has arrived and
     * updateOnlineOrderView has built the controls that call them.
     */
    internal var onlineOrderDetail: OnlineOrderDetail? = null
    /**
     * This is assigned in initData only when the arguments carry an order id. Any click, payment
     * or tip step that touches it before then throws UninitializedPropertyAccessException.
     */
    internal lateinit var detailModel: OnlineDetailModel
    /**
     * The customer-facing dialog is created in the card tap branch when a sign screen or tip
     * selection is needed. Card failures, signing and tip-after-swipe report through it when it
     * exists. When it is null, handlePaymentFailure falls back to a plain confirm dialog.
     */
    internal var payPresentationDialog: PayPresentationDialog? = null
    /**
     * This holds the cancel handle of the pending delayed tip-adjust retry. A new retry cancels
     * the old handle before posting, and success or running out of retries sets it back to null.
     * onDestroyView invokes it so no delayed retry reaches requireContext after the view is gone.
     */
    internal var tipAdjustRetryCancel: (() -> Unit)? = null
    /**
     * A new instance is created by switchPayMethod on every detail update. The subject tap
     * callback reads the typed amount from it with !!, so taps only work once a detail has been
     * shown.
     */
    private var cashPayFragment: CashPayFragment? = null

    /**
     * This is true when the merchant setting has posTransactionFeeEnable == 1. Card payments then
     * measure against remainingCardAmount instead of remainingAmount, and the card fee title shows
     * the rate.
     */
    private var isNeedCardFee = false
    /** 卡费费率 */
    private var cardFeeRate = "0.04"

    /**
     * onOtherPayResult reads this in the cash-with-confirmation branch. When true, the order
     * detail is printed with the true flag even if a balance remains. When false, it prints only
     * once the payment ends the order.
     */
    var isConfirmAndPrint = false
    /**
     * This is the base for tip percentages in the current card attempt.
     * calTipEligibleAmountThisTime recomputes it just before each presentation dialog is opened.
     */
    var tipEligibleAmount = "0"

    /**
     * Both settings are read once when the fragment is constructed. A change made elsewhere while
     * this screen is open is not seen until a new fragment is built.
     */
    private val paymentSettingsBean: PaymentSettingsBean? = CacheModel.getPaymentSettingsBean()
    private val merchantSetting: MerchantSettingEntity? = GlobalDataManger.getShopInfoManger().shopSettingEntity

    /**
     * This is read once, on first use. It decides whether tip choice happens in the presentation
     * dialog before the swipe or through isNeedSelectTipAfterSwipe after the card is approved.
     */
    private val isTipSelectBeforeSwipe: Boolean by lazy {
        PosDataConfig.isTipSelectBeforeSwipe()
    }
    /**
     * cashPaymentSetting picks between two cash flows. When on, toPay shows
     * CashPaymentConfirmationPop and opens the cashbox before the record is written. When off,
     * goToPay opens the cashbox and CashPaymentConfirmPop appears after the record is saved.
     */
    private val payModeStatus: PaymentStatus by lazy { CacheModel.getPaymentStatus() }
    /**
     * Service fees are shown in two lists: this adapter gets the fees without isTax == 1, and the
     * next one gets the tax fees. updateOnlineOrderView splits the list that way.
     */
    private val serviceFeeAdapter: ServiceFeeAdapter by lazy(OnlinePayServiceFeeAdapterProvider)
    private val serviceFeeTaxAdapter: ServiceFeeAdapter by lazy(OnlinePayServiceFeeTaxAdapterProvider)
    /**
     * This is used only by runOnlineCardPartialApprovalGateThen, to check an approved card amount
     * against the requested one.
     */
    private val cardPaymentExt: CardPaymentExt by lazy { CardPaymentExt() }

    /**
     * retryCount starts at 0 and a retry is posted while it is below 5. A failing adjust therefore
     * runs up to 6 times, with five 5000 ms waits, or at least 25 seconds in total, before
     * onDone(false) is called.
     */
    private val TIP_ADJUST_RETRY_MAX = 5
    private val TIP_ADJUST_RETRY_DELAY_MS = 5000L
    internal val MODIFY_TIP_RETRY_MAX = 5
    internal val MODIFY_TIP_RETRY_DELAY_MS = 30000L

    /**
     * The activity-scoped bus is registered first so island and auto-exit events are received.
     * initView runs before initData so the lists and adapters exist before the detail observer
     * starts filling them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        EventBusActivityScope.getDefault(activity).register(this)
        initView()
        showIsland()
        initAction()
        initData()
    }

    /**
     * The dialog's signature upload block is cleared before the dialog is dismissed, so it no
     * longer holds the lambda built in customerSignName. After that, observers are removed, the
     * screensaver is restarted, island member info is hidden and the bus is unregistered.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        payPresentationDialog?.saveSignInfoBlock = null
        memberViewModel.removeObserves()
        SettingManger.startScreensaver()
        payPresentationDialog?.dismiss()
        EventBusActivityScope.getDefault(_mActivity).post(IslandEvent.IslandHideMemberInfoEvent)
        EventBusActivityScope.getDefault(activity).unregister(this)
        paymentMemberManger.onDestroy()

        // The pending tip retry is cancelled here. Its delayed body calls requireContext, which
        // throws once the fragment is detached.
        tipAdjustRetryCancel?.invoke()
        tipAdjustRetryCancel = null

        // This pairs with resetCleanState in onDestroy, which runs after the view is gone.
        ImageDisplayConfig.cleanConfig()
        LockOrderManger.exitOrder("", null)
    }

    /**
     * The screensaver is stopped while this screen is open, and onDestroyView starts it again. The
     * payment-record list and the two service-fee lists get their layout managers here, once,
     * because only their data changes later.
     */
    private fun initView() {
        SettingManger.stopScreensaver()
        val binding = binding
        binding.rvRecordPay.layoutManager = LinearLayoutManager(_mActivity)
        binding.rvRecordPay.addVerticalDivider(_mActivity, R.dimen.front_10px)
        binding.rcvServiceFee.layoutManager = LinearLayoutManager(_mActivity)
        binding.rcvServiceFee.adapter = serviceFeeAdapter
        binding.rcvServiceFeeTax.layoutManager = LinearLayoutManager(_mActivity)
        binding.rcvServiceFeeTax.adapter = serviceFeeTaxAdapter
        lifecycleScope.launch {
        }
    }

    /**
     * The order-pay lock is released before popping so the order can be opened for payment again.
     * Back, auto-exit and the end of a finished payment all leave the page through here.
     */
    internal fun popPage() {
        arguments?.getString(EXTRA_ORDER_ID)?.let {
            LockManager.onUnlock(LockInfoBuilder.buildUnlockOrderPay(LockTypeEnum.LOCK_ORDER_PAY, it))
        }
        pop()
    }

    /**
     * A member is stored as the VIP login, and the island shows its name (passed through
     * StringUtils.toAbc) with its points, for example 120 points shown as ":120 Points" after the
     * name. A null member switches the island back to login. The second display's login UI is
     * updated in both cases.
     */
    private fun notifyMemberInfoUpdate(memberInfo: MerchantMemberBean?) {
        LocalLog.d(TAG, "notifyMemberInfoUpdate : memberInfo=${memberInfo?.memberName}")
        if (memberInfo != null) {
            MemberConfig.setMemberVipLogin(memberInfo)
            val text = String.format("%s:%s Points", StringUtils.toAbc(memberInfo.memberName), memberInfo.points)
            EventBusActivityScope.getDefault(_mActivity).post(IslandEvent.IslandShowMemberInfoEvent(text))
        } else {
            SpiritIslandEventManager.showLogin(_mActivity)
        }
        ImageDisplayManager.showLoginUi(true, false)
    }

    /**
     * This runs on the UI thread because it is also called from model callbacks. The avatar is
     * centre-cropped into a circle with the default icon as placeholder; the callers here pass ""
     * or null as the image.
     */
    internal fun updateUserInfo(userName: String?, headImage: String?) {
        _mActivity.runOnUiThread {
            binding.userNameTextView.text = userName
            Glide.with(_mActivity).load(headImage).centerCrop()
                .apply(RequestOptions.bitmapTransform(CircleCrop()))
                .placeholder(R.drawable.icon_account_default)
                .into(binding.ivUserIcon)
        }
    }

    /**
     * Both flags come from payment settings, where calculateType == 1 means true. tipBeforeTax
     * chooses the base that getTipMaxAmount uses for the G Tip limit.
     */
    private var taxBeforeDiscount = true
    private var tipBeforeTax = true
    /**是否点击 Pay by Card 不需要立刻弹出输入小费界面，收款成功后UI选中默认小费即可*/
    private var isNeedSelectTipAfterSwipe = false
    /**
     * These three switches are read once in initData. The card tap opens the presentation dialog
     * only when isShowTipScreen is on and either isSignScreen is on or isSelectTip has a non-empty
     * tip list.
     */
    private var isSignScreen = false
    private var isShowTipScreen = false
    private var isSelectTip = false

    /**
     * This starts from the role's ModifyPaymentAmount permission and becomes true after one
     * successful grant. The operator is then asked only once per fragment.
     */
    private var isGrantModifyAmount = false



    /**
     * Both values are copied from the detail on each update and later parsed as BigDecimal in
     * toPay, showKeyinPayment and the tap callback, so they must hold plain numbers. The card
     * value includes the card fee.
     */
    private var remainingAmount = "0.00" //剩余待支付
    private var remainingCardAmount = "0.00" //剩余可刷卡金额
    /**
     * One instance is reused and replaced into its container on each detail update. enablePay and
     * disablePay on it gate further payment taps while a card flow is running.
     */
    internal val paymentSubjectFragment = PaymentSubjectFragment()
    internal val paymentMemberManger: PaymentMemberManger by lazy {
        PaymentMemberManger()
    }
    internal var memberViewModel = MemberLoginViewModel.newInstance()

    private val detailViewModel: MemberDetailViewModel by lazy {
        MemberDetailViewModel.newInstance()
    }

    /**
     * This returns at once without arguments, leaving detailModel uninitialized. Fee, tax and tip
     * settings are read before observing the detail, because updateOnlineOrderView uses
     * isNeedCardFee and cardFeeRate on the first emission.
     */
    private fun initData() {
        if (arguments == null) return
        // With no cached merchant setting, the card fee stays off and the rate stays at 0.04.
        merchantSetting?.let { entity ->
            // 处理卡手续费配置
            isNeedCardFee = entity.posTransactionFeeEnable == 1
            cardFeeRate = entity.posTransactionFee

        }
        // 处理税费和小费计算顺序
        paymentSettingsBean?.let { settings ->
            // 处理税费计算顺序
            taxBeforeDiscount = settings.taxVO?.calculateType == 1
            // 处理小费计算顺序
            tipBeforeTax = settings.tipVO?.calculateType == 1
        }
        // The switches and the modify-amount permission are read once, so changing them while the
        // screen is open has no effect until it is reopened.
        isShowTipScreen = PosDataConfig.isTipAndSignMasterSwitchOn()
        isSelectTip = PosDataConfig.isSelectTipSwitchOn()
        isSignScreen = PosDataConfig.isSignScreenSwitchOn()
        isGrantModifyAmount = RoleManger.permissionCheck(
            UserPermissionEnum.ModifyPaymentAmount
        )
        val orderId = arguments?.getString(EXTRA_ORDER_ID)
        // OnlineDetailModel.getSingleton is keyed by the order id. The observer is tied to
        // viewLifecycleOwner, so it stops with the view and is not duplicated when the view is
        // re-created.
        orderId?.let {
            val model = OnlineDetailModel.getSingleton(orderId, false)
            // Each non-null emission rebuilds the whole screen: it updates the remaining amounts,
            // replaces the input and subject children, refreshes the header, reloads member info
            // and pushes the order to the second display.
            model.detailData.observe(viewLifecycleOwner) {
                onlineOrderDetail = it
                it?.let {
                    updateOnlineOrderView(it)
                    updateUserInfo(it.serverName, "")
                    getMemberInfo()
                    updateSecondDisplay()
                }
            }
            // Load errors only show a toast; the screen keeps the last detail it received.
            model.observerError(this) {
                ToastUtil.showToast(R.string.toast_pay_failed)
            }
            detailModel = model
        }
        // The observer accepts null even though the interface declares a non-null type, which is
        // why the unchecked cast is needed.
        memberViewModel.observes(object : MemberLoginViewModel.OnMemberLoginObserverListener() {
            // The model's reset sets the login to null, which notifyMemberInfoUpdate takes (no member).
            @Suppress("UNCHECKED_CAST")
            override var observeLogined: Observer<MerchantMemberBean>? = Observer<MerchantMemberBean?> { memberInfo ->
                notifyMemberInfoUpdate(memberInfo)
            } as Observer<MerchantMemberBean>
        })
    }

    /**
     * This converts the online detail into an OrderInfoBean with CONVERTER_UNREAL, wraps each
     * goods line in an OrderListBean, and sends the items and then the amount list to the second
     * display. It returns at once when no detail has arrived yet.
     */
    fun updateSecondDisplay(){
        onlineOrderDetail?:return
        Log.i(TAG,"updateSecondDisplay 1")
        val orderInfo = QrOo2PosOrderManager.oo2PosOrderBeanConvert(
            Oo2PosType.CONVERTER_UNREAL,
            OrderInfoBean(), onlineOrderDetail!!, null
        )
        val tempOrderGoodsList = orderInfo.list
        val linkedOrderGoodsList = ArrayList<OrderListBean>()
        tempOrderGoodsList.forEachIndexed { index, currentOrderGoodsBean ->
            linkedOrderGoodsList.add(OrderListBean().apply {
                this.orderGoodsBean = currentOrderGoodsBean
            })
        }
        ImageDisplayManager.updateOrder(linkedOrderGoodsList, orderInfo.price, null, orderInfo, 0, null)
        val orderBean = OrderBean(orderInfo)

        // pointDiscountPrice is formatted and then divided by 100, so a value of 250 becomes 2.50
        // before getOrderAmountList builds the display amounts from it.
        if(onlineOrderDetail!!.pointDiscountPrice > 0)
        {
            orderBean.orderInfoBean.pointDeductPrice =  PriceStringFormat.formatWithScale2(onlineOrderDetail!!.pointDiscountPrice.toString())
            orderBean.orderInfoBean.pointDeductPrice = MathUtils.div(BigDecimal(orderBean.orderInfoBean.pointDeductPrice), BigDecimal("100")).toPlainString()
        }
        val amountList = OrderSettingHelper.getOrderAmountList(orderBean,2)
        Log.i(TAG,"update:${ GsonUtil.jsonToString(onlineOrderDetail)}")
        ImageDisplayManager.updateOrderPrice(amountList)
        Log.i(TAG,"updateSecondDisplay 10=${ GsonUtil.jsonToString(amountList)}")
    }

    /**
     * The remaining amounts are stored first because switchPayMethod hands them to the new
     * CashPayFragment. The subject fragment is rebuilt after that, and only then is the layout
     * made visible and filled.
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
        // The header joins the order sort number and the customer name with a dash, for example 12
        // and Ann give "12-Ann".
        binding.tvNumberAndName.text = orderDetail.orderSort.toString() + "-" + orderDetail.username
        binding.iwiSubtotal.setInfo(orderDetail.subtotalStr)
        binding.iwiTaxInfo.setInfo(orderDetail.taxAmountStr)
        binding.iwiPackFeeInfo.setInfo(orderDetail.boxAmountStr)
        // The delivery fee row is hidden for pick-up orders, and the points and coupon rows are
        // hidden unless their discounts are above zero.
        binding.iwiDeliveryFeeInfo.setVisible(!orderDetail.isPickUp)
        binding.iwiDeliveryFeeInfo.setInfo(orderDetail.deliveryAmountStr)
        binding.iwiPointsDiscountInfo.setOrHide(
            orderDetail.pointDiscountPrice > 0,
            { setInfo("-" + orderDetail.pointsAmountStr) }
        )
        val onlineOrderDiscount = orderDetail.onlineOrderDiscount
        // An onlineOrderDiscount of 0 shows the fixed "-$0.00" text; any other value shows the
        // formatted discount amount.
        if (onlineOrderDiscount == 0) {
            binding.iwiDiscountInfo.setInfo("-$0.00")
        } else {
            binding.iwiDiscountInfo.setInfo("-" + orderDetail.onlineDiscountAmountStr)
        }
        // A percent label appears only when orderDiscountType is 2 and the percent is above zero,
        // for example 10 shows "(10%)" after formatting. In every other case the label is cleared
        // so an old label does not remain.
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
            { setInfo("-" + orderDetail.couponAmountStr) }
        )
        // allTipAmount goes through cents2dollar and is combined with tipPercent using the
        // tip_amount format string.
        val total = orderDetail.allTipAmount
        val tipPercent = orderDetail.tipPercent
        val tipAmount = ResourcesUtils.getString(R.string.tip_amount)
        val tipText = String.format(tipAmount, cents2dollar(total), tipPercent)
        binding.iwiGtipInfo.setInfo(tipText)
        binding.iwiConvenienceInfo.setInfo(orderDetail.convenienceFeeStr)
        binding.tvOrderRealMoney.text = orderDetail.cashPriceStr
        // The fee title is only rewritten when card fees are on, while the card fee and card total
        // values are always filled.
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
        // A new adapter is built on each update because the record list is replaced as a whole.
        // The cancel-payment button is shown only for partially paid orders.
        binding.rvRecordPay.adapter = OrderPayAndRefundAdapter(orderDetail.orderId,orderDetail.payAndRefundList)
        binding.btnCancelPay.setVisible(orderDetail.isPartialPay)

        // Fees flagged isTax == 1 go to the tax list and all the others to the plain list. A null
        // fee list passes null to both adapters.
        val serviceFeeOrderVOList = orderDetail.serviceFeeOrderVOList
        val taxList= serviceFeeOrderVOList?.filter { it.isTax == 1 }
        val nonTax = serviceFeeOrderVOList?.filter { it.isTax != 1 }
        serviceFeeAdapter.setNewData(nonTax)
        serviceFeeTaxAdapter.setNewData(taxList)
    }

    /**
     * Nothing is shown unless the fragment is still added and has a view. Customer-signed flows
     * report the failure in the presentation dialog with the paid total; the other flows show a
     * warning dialog on the current activity.
     */
    private fun showPaymentFailureDialog(orderPaid: EventOrderPaid, customSign: Boolean) {
        if (this.isAdded && !isDetached && !isRemoving && view != null) {
            val message = ResourcesUtils.getString(R.string.payment_failed)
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

    /**
     * The card result is written with submitPaymentRecord. On failure, the failure dialog is shown
     * and payment taps are re-enabled. On success, the returned transId and isPayEnd (whether the
     * order is now fully paid) are passed on to handleCardPaySuccessFlow.
     */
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

    /**
     * Only a success callback is given to submitPaymentRecord here. Payment taps are re-enabled
     * and the typed amount is cleared before any printing or popups.
     */
    private fun onOtherPayResult(orderPaid: EventOrderPaid) {
        detailModel.submitPaymentRecord(
            orderPaid
        ) { transId, isPayEnd ->
            paymentSubjectFragment.enablePay()
            resetPayInputView()
            // Cash with the confirmation setting was already confirmed in toPay before the record
            // was written, so here it only prints and toasts, and pops the page when the order is
            // paid off.
            if (orderPaid.payMethod == PayMethodEnum.CASH && payModeStatus.cashPaymentSetting) {
                if (isConfirmAndPrint) {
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
                ).apply { isShowClose = true }.show()
            }
        }
    }

    /**
     * Payment taps are re-enabled first. A partial approval without customer sign gets its notice
     * here. A partial approval with customer sign already showed its notice in
     * finalizeOnlineCardPaySuccessFromCardResult and goes to signing with the others. All other
     * cases print at once.
     */
    internal fun handleCardPaySuccessFlow(
        orderPaid: EventOrderPaid,
        code: String?,
        msg: String?,
        cardResultBean: CardResultBean?,
        isPartialApproval: Boolean,
        customSign: Boolean,
        transId: String?,
        isPayEnd: Boolean
    ) {
        paymentSubjectFragment.enablePay()
        resetPayInputView()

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

    /**
     * The notice lists the requested, approved and due amounts, using "0" when the card result
     * lacks them. Printing and leaving the page wait until the operator confirms it.
     */
    private fun handlePartialApprovalFlow(
        orderPaid: EventOrderPaid,
        cardResultBean: CardResultBean?,
        transId: String?,
        isPayEnd: Boolean
    ) {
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

    /**
     * The signature bitmap is stored in detailModel under the transId, or under "" when there is
     * none. The print callback reads it back with the same key, so the printed receipt carries the
     * signature captured for this charge.
     */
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
            payCode = code,
            payMsg = msg,
            payTransId = transId,
            result = cardResultBean,
            function = { bitmap ->
                detailModel.saveSignBitmap(transId.orEmpty(), bitmap)
            },
            showPrintFun = { isPrint ->
                val signBitmapCache = detailModel.signBitmapCache[transId]
                printTransactionAndExit(transId, signBitmapCache, isPayEnd, orderPaid)
            }
        )
    }

    /**
     * The transaction slip is printed with the given signature, or without one when signBitmap is
     * null. The page pops when the paid event reports that the order is finished.
     */
    private fun printTransactionAndExit(
        transId: String?,
        signBitmap: Bitmap?,
        isPayEnd: Boolean,
        orderPaid: EventOrderPaid
    ) {
        detailModel.printTransaction(transId.orEmpty(), signBitmap, true, isPayEnd)
        if (orderPaid.isPayEnd) {
            popPage()
        }
    }

    /**
     * An order without a bound member mobile shows the login prompt. Otherwise the member is
     * logged in by mobile: an error shows its message, or a generic network message, and a missing
     * member falls back to the login prompt even after that toast.
     */
    private fun getMemberInfo() {
        val memberMobile = onlineOrderDetail!!.bindMemberMobile
        if (TextUtils.isEmpty(memberMobile)) {
            SpiritIslandEventManager.showLogin(_mActivity!!)
            return
        }
        // A found member is set on both paymentMemberManger and SpiritIslandViewModelManager so
        // the pay pops and the island show the same member.
        memberViewModel.loginMember(memberMobile) { error, merchantMemberBean ->
            if (error != null) {
                ToastUtil.showToast(
                    error.message ?: resources
                        .getString(R.string.net_request_fail)
                )
            }
            if (merchantMemberBean != null) {
                paymentMemberManger.currentMemberInfoModel = merchantMemberBean
                SpiritIslandViewModelManager.currentMemberInfoModel = merchantMemberBean
                notifyMemberInfoUpdate(merchantMemberBean)
            } else {
                SpiritIslandEventManager.showLogin(_mActivity!!)
            }
        }
    }

    /**
     * The subject fragment is replaced into its container and given a tap callback that dispatches
     * on the subject. The checks run in a fixed order: type "1" card, type "2" cash,
     * customer-added, type "3", third-party platform, coupon, gift card, then key-in. The first
     * match returns, so a subject matching several checks takes the earliest branch.
     */
    private fun initPaymentSubject() {
        val fragmentManager: FragmentManager = childFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.payment_subject_container, paymentSubjectFragment)
        paymentSubjectFragment.callBack = setCallBack@{
            if (onlineOrderDetail == null) {
                return@setCallBack
            }
            // Any earlier presentation dialog is dismissed and the input note cleared, so each tap
            // starts with no stale dialog.
            payPresentationDialog?.dismiss()
            cashPayFragment?.clearUiNoteMsg()
            // The typed amount may be empty, which means no amount was entered; toPay then uses
            // the full payable amount.
            var realPriceStr = cashPayFragment!!.getNeedPayPrice()
            if (TextUtils.equals(it.type, "1")) {
                if (isShowTipScreen) {
                    var realTipList: List<TipSettingsBean> = arrayListOf()
                    if (paymentSettingsBean?.tipVO != null) {
                        realTipList =
                            paymentSettingsBean.tipVO!!.getRealTipListForOO(onlineOrderDetail!!.orderType)
                    }
                    val isHaveShowTip = isSelectTip && !CollectionUtils.isNullOrEmpty(realTipList)
                    if (isSignScreen || isHaveShowTip) {
                        // The dialog amount starts from the remaining card or cash amount and
                        // takes the typed amount when that is not larger. With 20.00 remaining,
                        // typing 15.00 gives 15.00, typing 25.00 keeps 20.00, an empty input keeps
                        // 20.00, and typing 0 shows a toast and stops.
                        var willPayPrice = if (isNeedCardFee) remainingCardAmount else remainingAmount
                        if (TextUtils.isEmpty(realPriceStr)) {
                            realPriceStr = willPayPrice
                        }
                        val realPay = BigDecimal(realPriceStr)
                        val pay = BigDecimal(willPayPrice)
                        if (realPay.compareTo(BigDecimal.ZERO) == 0 && pay.compareTo(BigDecimal.ZERO) > 0) {
                            ToastUtil.showToast(R.string.will_pay_price_need_more_than_zero)
                            return@setCallBack
                        }
                        if (realPay.compareTo(pay) <= 0) {
                            willPayPrice = realPriceStr
                        }
                        // Tips are chosen after the swipe only when a tip list exists and the
                        // setting does not ask for the tip before swiping. customerSignName and
                        // handleCardPaySuccessFlow read this flag later.
                        this@OnlinePayFragment.isNeedSelectTipAfterSwipe =
                            isHaveShowTip && !isTipSelectBeforeSwipe
                        if (this@OnlinePayFragment.isNeedSelectTipAfterSwipe) { //tip选择在刷卡后，才需要检查刷卡设备
                            if (PaymentDevice.payDevice?.cardDeviceSN.isNullOrEmpty()) {
                                ToastUtil.showToast(R.string.please_add_payment_device_first)
                                return@setCallBack
                            }
                        }
                        // The tip base is computed before the dialog is built so the dialog's
                        // percentages use the amount of this attempt.
                        tipEligibleAmount = calTipEligibleAmountThisTime(willPayPrice, onlineOrderDetail!!)
                        // The last argument turns on tip selection inside the dialog only when
                        // tips exist and are chosen before the swipe.
                        val addPaymentTypeDialog =
                            PayPresentationDialog(
                                _mActivity!!,
                                onlineOrderDetail!!.orderType.toInt(),
                                true,
                                isHaveShowTip && isTipSelectBeforeSwipe
                            )
                        addPaymentTypeDialog.setOnlineRealPrice(willPayPrice, onlineOrderDetail!!)
                        // The payment chosen in the dialog is handed to PaymentSubjectLambda
                        // together with this fragment and the tapped subject. Cancelling inside
                        // the dialog does nothing here.
                        addPaymentTypeDialog.paymentCallBlock = PaymentSubjectLambda(this@OnlinePayFragment, it)
                        addPaymentTypeDialog.cancelPayBlock = { }
                        addPaymentTypeDialog.apply()
                        payPresentationDialog = addPaymentTypeDialog
                        return@setCallBack
                    }
                    // With the tip screen on but neither signing nor tip choice needed, the card
                    // is charged directly for the typed or full amount without a dialog.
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
                // With the tip screen off, repeated card taps within 3000 ms are ignored so one
                // tap starts one charge.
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
            // A subject added by the merchant is paid as OTHER under its own customerName title.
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
            // Type "3" and third-party subjects without a name resource use the order's own pay
            // type name, in Chinese or not according to LanguageUtil.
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
            // An order that already has a coupon discount opens the coupon detail. Otherwise the
            // member bind flow opens with type 1, which continues to couponRedeem once a member is
            // present.
            if (it.isCouponPayment()) {
                if (onlineOrderDetail == null) {
                    return@setCallBack
                }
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
            // Gift cards go through toPay so they get the same amount clamping, and then branch
            // into giftCardPay.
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
        // After the user adds a payment type, the subject list is reloaded so the new type
        // appears.
        paymentSubjectFragment.addNewPaymentTypeByUserBlock = {
            cashPayFragment?.clearUiNoteMsg()
            paymentSubjectFragment.loadPaymentSubjects(PaymentSubjectManger.getUsuallyPaymentSubjects())
        }
        paymentSubjectFragment.checkOrderCompletedCallback = setCheckOrderCompletedCallback@{
            return@setCheckOrderCompletedCallback checkOrderCompleted()
        }
        // The transaction is committed before the subjects are loaded so the fragment is attached
        // to its container when its list is filled.
        fragmentTransaction.commit();
        paymentSubjectFragment.loadPaymentSubjects(PaymentSubjectManger.getUsuallyPaymentSubjects())
        binding.llFastPayThirdPlant.visibility = View.GONE
        /**
         * 直接三方付款
         */
        binding.llFastPayThirdPlant.setOnClickListener {
            cashPayFragment?.clearUiNoteMsg()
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
     * The cash price without its unit, the real subtotal converted with cents2dollar and the
     * amount of this attempt are passed to getRealTotalForCalTip, with 0 as the last argument.
     */
    private fun calTipEligibleAmountThisTime(
        price: String,
        orderBean: OnlineOrderDetail
    ):String {
        return OrderBeanExt.getRealTotalForCalTip(orderBean.cashPriceStrWithoutUnit,cents2dollar(orderBean.realSubtotal),price,0)
    }

    /**
     * A coupon is refused while points are deducted, while an order discount is set or while the
     * order is partly paid, each with a toast. Without a loaded detail it returns false silently.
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

    /**
     * The coupon dialog works on detailModel directly, so a redeemed coupon reaches the screen
     * through the next detail emission.
     */
    private fun couponRedeem() {
        if (!checkCanUseCoupon()) return
        val usecoupon = DialogUseCoupon(
            _mActivity!!,
            detailModel
        )
        usecoupon.show()
    }

    fun resetPayInputView() {
        cashPayFragment?.clearInputPriceData()
    }

    /**
     * A fresh input fragment is created on every detail update with the current fee flag and
     * remaining amounts. commitAllowingStateLoss avoids an IllegalStateException when the update
     * arrives after the state has been saved.
     */
    private fun switchPayMethod() {
        cashPayFragment = CashPayFragment().apply {
            showCardFee = isNeedCardFee
            updateRemainingCardAmount(remainingCardAmount)
            updateRemainingAmount(remainingAmount)
            freeOrderCallBack = {
                // Pays the whole amount due as FREE; nothing is paid without an amount.
                val str = getNeedPayPrice()
                if (!TextUtils.isEmpty(str)) {
                    this@OnlinePayFragment.toPay(null, PayMethodEnum.FREE, DefaultPayMethod.FREE.list[0], str, "", "", false)
                    this@OnlinePayFragment.resetPayInputView()
                }
            }
            // When no grant is held, this starts the grant dialog and returns false, so the first
            // key press is refused. Once the grant succeeds the flag is true and later presses go
            // through.
            beforeInput = {
                if (!isGrantModifyAmount) {
                    this@OnlinePayFragment.grantModifyPaymentAmount()
                }
                isGrantModifyAmount
            }
            checkOrderCompletedCallback = { checkOrderCompleted() }
        }

        childFragmentManager.beginTransaction()
            .replace(R.id.pay_input_container, cashPayFragment!!)
            .commitAllowingStateLoss()
    }

    /**
     * All header and price-row listeners are wired once. The row handlers that edit the order
     * first reject completed orders through checkOrderCompleted.
     */
    private fun initAction() {
        binding.run {
            tvBack.setOnClickListener(this@OnlinePayFragment::onViewClicked)
            llMainHome.setOnClickListener(this@OnlinePayFragment::onViewClicked)
            tvCashBox.setOnClickListener(this@OnlinePayFragment::onViewClicked)
            tvCashBox.setOnLongClickListener {
                onViewLongClicked(it)
            }
            switchUserImageView.setOnClickListener(this@OnlinePayFragment::onViewClicked)
            userNameTextView.setOnClickListener(this@OnlinePayFragment::onViewClicked)
            ivUserIcon.setOnClickListener(this@OnlinePayFragment::onViewClicked)
            // Printing every receipt needs the Print grant and uses the order type of the loaded
            // detail.
            btnPrint.setOnClickListener {
                GrantDialog.Builder.newInstance(context, UserPermissionEnum.Print)
                    .show {
                        detailModel.printAllReception(onlineOrderDetail!!.orderType)
                    }
            }
            // Cancelling a partial payment opens DialogPRForCancel only once a detail is loaded.
            btnCancelPay.setOnClickListener {
                onlineOrderDetail?.let {
                    DialogPRForCancel(_mActivity, detailModel).show()
                }
            }

            // 点击Order Discount，弹出页面填写金额
            iwiDiscountInfo.setOnInfoClickListener {
                if (checkOrderCompleted()) return@setOnInfoClickListener

                onlineOrderDetail?.let { online ->
                    if (online.isPartialPay) {
                        ToastUtil.showToast(R.string.please_cancel_payment_first)
                        return@setOnInfoClickListener
                    }
                    if (online.pointDiscountPrice > 0) {
                        ToastUtil.showToast(R.string.pl_cancel_use_points)
                        return@setOnInfoClickListener
                    }

                    val orderNO = online.orderSort
                    val orderRealAmount = online.discountMaxAmount
                    // Either discount permission is enough to open the pop. The claimed
                    // permissions are passed on only when a separate authorizer signed in, and
                    // DiscountAuthorizedUpdateHandler receives the grant to apply the result.
                    GrantDialog.Builder(
                        _mActivity, *arrayOf(
                            UserPermissionEnum.OrderDiscountPercent,
                            UserPermissionEnum.OrderDiscountPrice
                        )
                    )
                        .setHeader(ResourcesUtils.getString(R.string.grant_approval_order_discount))
                        .showWith { auth, _ ->
                            val orderDiscountPop = OrderDiscountPop(_mActivity, OrderDiscountConfig(
                                1, "", "100000", "100"
                            ).apply {
                                this.orderNo = orderNO
                                this.orderAmount = orderRealAmount
                            }, if (auth.currentAuthorizer == null) null else auth.claimedPermissions, null)
                            orderDiscountPop.backListener = DiscountAuthorizedUpdateHandler(this@OnlinePayFragment, auth, orderDiscountPop)
                            XPopupExt.show(orderDiscountPop)
                        }
                }
            }

            iwiSubtotal.setOnInfoClickListener(subtotalInfoClick())

            iwiTaxInfo.setOnInfoClickListener(
                taxInfoClick()
            )

            // 修改G Tip
            iwiGtipInfo.setOnInfoClickListener {
                if (checkOrderCompleted()) return@setOnInfoClickListener

                onlineOrderDetail?.let {
                    if (it.isPartialPay) {
                        ToastUtil.showToast(R.string.please_cancel_payment_first)
                        return@setOnInfoClickListener
                    }
                    val max = cents2dollar(it.getTipMaxAmount(tipBeforeTax))
                    XPopupExt.show(
                        NumberInputPop(
                            _mActivity, NumberInputConfig(
                                4,
                                2,
                                "",
                                resources.getString(R.string.modify_g_tip),
                                max,
                                max,
                                0
                            ),
                            tipInputCallback(this@OnlinePayFragment)
                        )
                    )
                }
            }

            // The pack and delivery fee rows cannot be edited here; a tap only reports a completed
            // order.
            iwiPackFeeInfo.setOnInfoClickListener {
                if (checkOrderCompleted()) {
                    return@setOnInfoClickListener
                }
            }

            iwiDeliveryFeeInfo.setOnInfoClickListener { checkOrderCompleted() }

            // 点击Points Discount，弹出Member Redeem Info页面
            iwiPointsDiscountInfo.setOnInfoClickListener {
                if (checkOrderCompleted()) {
                    return@setOnInfoClickListener
                }
                if (paymentMemberManger.currentMemberInfoModel == null) {
                    return@setOnInfoClickListener
                }
                XPopupExt.show(
                    MemberRedeemInfoPop(
                        _mActivity, paymentMemberManger,
                        cents2dollar(onlineOrderDetail!!.pointDiscountPrice),
                        onlineOrderDetail!!.pointDiscountNum,
                        onlineOrderDetail!!.orderId
                    ).apply {
                        useMemberPointBlock = { detailModel.updatePointDeduction("0") }
                    }
                )
            }

            // 显示Coupon列表，查看优惠券详细信息
            iwiCouponInfo.setOnInfoClickListener {
                showCouponInfo()
            }
        }
    }

    /** Subtotal can't be edited on this screen: a tap only reports a completed order. */
    private fun subtotalInfoClick(): () -> Unit = { checkOrderCompleted() }

    /** Tax can't be edited on this screen: a tap only reports a completed order. */
    private fun taxInfoClick(): () -> Unit = { checkOrderCompleted() }

    /**
     * G Tip input: the new tip is saved after an AdjustTip grant; a tip above the shop's limit
     * also needs an AdjustTipLimit grant.
     */
    private fun tipInputCallback(fragment: OnlinePayFragment): (Int, String, String) -> Boolean = TipGrantLambda(fragment)

    /**
     * 判断是否已经结束
     */
    private fun checkOrderCompleted(): Boolean {
        // This returns true and shows a toast when the order status equals Completed. Callers
        // return early on true, and some rows call it as their only action.
        if (onlineOrderDetail?.orderStatus == OnlineOrderStatus.Completed.status) {
            ToastUtil.showToast(R.string.order_completed)
            return true
        }
        return false
    }

    /**
     * 显示Coupon列表，查看优惠券详细信息
     */
    private fun showCouponInfo() {
        // The coupon dialog works on detailModel, so removing or changing a coupon there refreshes
        // this screen through the detail observer.
        DialogCouponInfo(_mActivity, detailModel).show()
    }

    /**
     * The three user controls open the waiter switch. Home releases the order lock itself and
     * jumps to the main screen without going through popPage.
     */
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.switch_user_image_view, R.id.user_name_text_view, R.id.iv_user_icon -> showWaiterPop()
            R.id.ll_main_home -> {
                arguments?.getString("extra_order_id")?.let {
                    LockManager.onUnlock(
                        LockInfoBuilder.buildUnlockOrderPay(
                            LockTypeEnum.LOCK_ORDER_PAY,
                            it
                        )
                    )
                }
                AppRouter.popToMainHome()
            }

            R.id.tv_back -> {
                // Back is debounced, and before popping it posts an event asking the order screen
                // to reload its products.
                if (AntiShake.check(view.id)) {
                    return
                }

                EventBusActivityScope.getDefault(activity)
                    .post(OrderEvent.OrderInfoNeedReloadProductEvent())
                popPage()
            }

            // A short tap on the cashbox only shows a hint; the long press in onViewLongClicked
            // opens it after a grant.
            R.id.tv_cashbox -> ToastUtil.showToast(R.string.open_cashbox_tips)
        }
    }

    /**
     * The ChangeEmployee grant comes first. The chosen waiter's account id and name are sent to
     * changeOrderWaiter, and the header is refreshed from the server name it returns.
     */
    private fun showWaiterPop() {
        GrantDialog.Builder(
            requireContext(),
            *arrayOf(UserPermissionEnum.ChangeEmployee)
        ).show {
            XPopupExt.show(binding.switchUserImageView, SelectWaiterPop(_mActivity).apply {
                isOnlineOption = true
                callBack = { waiter ->
                    detailModel.changeOrderWaiter(waiter.shopUserEntity.accountId, waiter.shopUserEntity.userName) {
                        updateUserInfo(it.serverName, null)
                    }
                }
            })
        }
    }

    /**
     * Type 0 opens member info and type 1 goes to coupon redemption. With no current member, the
     * bind pop opens first and the same branch runs after a successful bind; any other type only
     * binds.
     */
    fun showBindMemberPop(type: Int) {
        LocalLog.d(TAG, "showBindMemberPop: type=$type")
        if (paymentMemberManger.currentMemberInfoModel == null) {
            ImageDisplayManager.showLoginUi(true, false)
            val pop =
                BindMemberPop(
                    _mActivity, paymentMemberManger = paymentMemberManger,
                    fragmentManager = childFragmentManager,
                )
            // A bound member is saved in the manager, as the VIP login and on the order's customer
            // before the island is refreshed. This keeps later popups and the detail model in
            // step.
            pop.bindMemberSuccess = { member: MerchantMemberBean ->
                LocalLog.d(TAG, "bindMemberSuccess: ${member.mobile}")
                paymentMemberManger.currentMemberInfoModel = member
                MemberConfig.setMemberVipLogin(member)//vip会员登录成功
                detailModel.updateCustomerInfo(member)
                notifyMemberInfoUpdate(member)
                when (type) {
                    0 -> {
                        //展示会员信息
                        showMemberInfoPopForOO(member)
                    }

                    1 -> {
                        //去兑券
                        couponRedeem()
                    }
                }
            }
            pop.show()
        } else {
            when (type) {
                0 -> {
                    //展示会员信息
                    showMemberInfoPopForOO(paymentMemberManger.currentMemberInfoModel)
                }

                1 -> {
                    //去兑券
                    couponRedeem()
                }
            }
        }
    }

    /**  展示会员信息*/
    private fun showMemberInfoPopForOO(member: MerchantMemberBean?) {
        // This returns at once without a detail. It gathers the points deduction, the coupon code
        // and whether any non-refund dish has a happy-hour setting id other than null or 0, and
        // passes them all to MembershipInfoPop.
        LocalLog.d(TAG, "showMemberInfoPopForOO: ")
        this.onlineOrderDetail ?: return
        //是否有积分抵扣金额
        val isPointsRefundAmount = onlineOrderDetail!!.pointDiscountPrice > 0
        val isMultiUseAmount = true
        //积分抵扣金额
        val discountPrice = cents2dollar(onlineOrderDetail!!.pointDiscountPrice)
        //积分抵扣金额使用积分数
        val discountNum = onlineOrderDetail!!.pointDiscountNum.toString()
        val orderId = onlineOrderDetail!!.orderId
        //使用的券码
        val couponCode = onlineOrderDetail!!.couponCode
        val orderMealInfoVOList= onlineOrderDetail!!.orderMealInfoVOList
        //是否包含欢乐时光菜品
        val isHappyHour = orderMealInfoVOList.any {
            it.dishType != DishType.REFUND.ordinal && it.happyHourSettingId != null && it.happyHourSettingId != 0L
        }
        val pop = MembershipInfoPop(
            _mActivity,
            paymentMemberManger,
            isMultiUseAmount,
            isPointsRefundAmount,
            discountPrice,
            discountNum,
            orderId,
            null,
            "2",
            "1",
            couponCode,
            isHappyHour
        )
        // Binding passes the member to updateCustomerInfo. Unbinding passes null, and
        // OnlinePayMemberInfoUnbindAction receives the flag, this fragment and the pop to handle
        // what follows.
        pop.isOnlineRefundPoints = true
        pop.bindMemberInfoBlock = {
            // Unbinding sends null as the customer; once it is saved the member is cleared and the
            // bind popup opens.
            detailModel.updateCustomerInfo(if (it) member else null, onSuccess = OnlinePayMemberInfoUnbindAction(it, this, pop))
        }
        // Using points sends the redeem model's userPoints, read with !! so a missing redeem model
        // throws; declining sends "0".
        pop.useMemberPointBlock = {
            val usePoint = if (it) {
                paymentMemberManger.currentRedeemModel!!.userPoints!!
            } else {
                "0"
            }
            detailModel.updatePointDeduction(usePoint) {
            }
        }
        // These suppliers read the fields when the pop asks, so they see the latest remaining
        // amount, consume amount and coupon deduction rather than the values at opening time.
        pop.getOrderNeedPayPrice = {
            remainingAmount
        }
        pop.getOrderConsumePrice = {
            val amount = onlineOrderDetail?.consumeAmount
            amount?.let { cents2dollar(it.toInt()) }
        }
        pop.getActualCouponDeductPrice = {
            onlineOrderDetail?.couponDiscountPrice?.let { cents2dollar(it) }
        }
        // Editing a member opens showEditMember with the current member's mobile and id.
        // OnlinePayRenewMemberInfoAction rebuilds the pop afterwards.
        pop.editMemberInfoBlock = {
            //编辑会员信息
            val renewMemberInfoPop = OnlinePayRenewMemberInfoAction(pop, isPointsRefundAmount)
            // Both callbacks renew the member info popup; a save first takes the saved member.
            showEditMember(detailViewModel, member?.mobile, member?.id, OnlinePayMemberInfoCallback(this, renewMemberInfoPop), renewMemberInfoPop)
        }
        pop.show()
    }

    /** 通过刷卡机支付 */
    private fun showKeyinPayment(subject: PaymentSubjectModel) {
        // The default is the remaining card amount when card fees apply and the cash amount
        // otherwise. A typed amount above zero replaces it, so with 30.00 remaining and 12.00
        // typed the key-in charge is 12.00.
        var remainingAmount = if (isNeedCardFee) remainingCardAmount else remainingAmount
        var payAmount = BigDecimal(remainingAmount)
        val willPayPriceBigDecimal = BigDecimal(CommonUtil.checkNull(cashPayFragment?.getNeedPayPrice(), "0"))
        if (willPayPriceBigDecimal > BigDecimal.ZERO) {
            payAmount = willPayPriceBigDecimal
        }

        //查询小费
        val tipList: List<TipSettingsBean> = GlobalDataManger.getTipList(
            Integer.parseInt(onlineOrderDetail!!.orderType),
            payAmount.toString(),
            true
        )

        // A zero or negative amount stops before the pop opens. This happens after the tip list
        // has been queried for that amount.
        if (payAmount <= BigDecimal.ZERO) {
            ToastUtil.showToast(R.string.will_pay_price_need_more_than_zero)
            return
        }
        // The key-in pop reports either an error, shown as a toast, or the card token, expiry and
        // amounts. Its total, tip and tip rate go to toPay as a card payment with no customer sign
        // screen, and the pop is dismissed.
        val pop = IDtechKeyinPop(requireContext(), payAmount, isSelectTip,
            tipList,
            { pop, t, account, expDate, amount, totalAmount, tipAmount, tipRate ->
                if (t != null) {
                    ToastUtil.showToast(t.toString())
                } else {
                    toPay(
                        paymentSubjectModel = subject,
                        payMethod = PayMethodEnum.CARD,
                        payMethodTitle = DefaultPayMethod.SWIPE_BANK_CARD.list[0],
                        amount = totalAmount.toString(),
                        tip = tipAmount.toString(),
                        percentage = tipRate.toString(),
                        isCustomerSignedScreenNeeded = false,
                        zbsToken = account,
                        expDate = expDate
                    )
                    pop.dismiss()
                }
            })
        pop.show()
        addBaseShowView(pop)
    }

    /**  长按事件*/
    private fun onViewLongClicked(view: View): Boolean {
        // Returning true consumes the long press so the short click handler does not also fire for
        // the cashbox.
        when (view.id) {
            R.id.tv_cashbox -> {
                //长按打开钱箱
                GrantDialog.Builder(requireContext(), *arrayOf(UserPermissionEnum.CashDrawer)).show {
                    PrintManager.getInstance().openCashbox(null)
                }
                return true
            }
        }
        return false
    }

    /**
     * 买家签名
     * @param function 签名完成回调
     */
    private fun customerSignName(
        totalPrice: BigDecimal,
        payCode: String?,
        payMsg: String?,
        payTransId: String?,
        result:CardResultBean?,
        function:(Bitmap?)-> Unit,
        showPrintFun: (Boolean) -> Unit
    ) {
        // This configures the presentation dialog for the charge that just succeeded. With tip
        // selection after the swipe, no signature is uploaded here. Otherwise the signature is
        // uploaded for a non-empty transId, and an empty transId skips the upload with a log line.
        payPresentationDialog?.apply {
            signNameCallBlock = function
            printTicketBlock = showPrintFun
            if (isNeedSelectTipAfterSwipe) {
                saveSignInfoBlock = null
            } else {
                if (!TextUtils.isEmpty(payTransId)) {
                    saveSignInfoBlock = { isNoSign, signBitmap ->
                        PaymentRecordSignatureExt.uploadOnlineOrderPaySignature2Server(payTransId, isNoSign, signBitmap)
                    }
                } else {
                    saveSignInfoBlock = null
                    LogUtils.log("transId empty, OO signature HTTP report disabled for this flow")
                }
            }
            // Finishing the dialog dismisses it and calls pop() directly rather than popPage.
            payCompleteBlock = {
                dismiss()
                this@OnlinePayFragment.pop()
            }
            // With tip selection after the swipe, the dialog is told the swipe is done, the order
            // is re-queried and the tip is handled. afterPayComplete then shows the dialog again
            // and runs the sign and ticket steps. Without it, the dialog receives the result
            // straight away.
            if (isNeedSelectTipAfterSwipe) {
                val afterPayComplete: () -> Unit = {
                    payPresentationDialog?.apply {
                        printTicketBlock = showPrintFun
                        payCompleteBlock = {
                            dismiss()
                            this@OnlinePayFragment.pop()
                        }
                        // 显示
                        show()
                        doFlowAfterSign(PosDataConfig.isTicketMethodSwitchOn)
                    }
                }
                payPresentationDialog?.onSwipCardCompleted(cardResult = result)

                doSelectTipAfterPay(payTransId, afterPayComplete)
            }else {
                paymentComplete(true,payCode,payMsg,totalPrice,result)
            }
        }
    }

    /**
     * The loading indicator is shown before the order query. SelectTipAfterPayOrderHandler gets
     * the transId, or "" when there is none, together with the step to run once the tip is
     * handled.
     */
    private fun doSelectTipAfterPay(
        payTransId: String?,
        afterPayComplete: () -> Unit
    ) {
        showNormalLoading()
        detailModel.queryOrderDetail(SelectTipAfterPayOrderHandler(this, payTransId.orEmpty(), afterPayComplete))
    }

    /**
     * 选择小费tip流程：处理选择完小费后的流程。
     * 先判断是否有tip，如果有且不为0则先调MX toAdjustTip再调DB；若调MX失败则不调DB，直接继续流程。
     */
    internal fun handleTipSelectAfterPay(
        tipAmount: String?,
        originRecord: OrderPaymentRecord,
        afterPayComplete: () -> Unit
    ) {
        // No tip, an empty tip or a zero tip skips both adjust calls and runs the next step at
        // once without a prompt.
        LogUtils.d("SelectTipAfterPay", "handleTipSelectAfterPay entry, tipAmount=$tipAmount")
        if (!tipAmount.isNullOrEmpty() && BigDecimal(tipAmount).compareTo(BigDecimal.ZERO) != 0) {
            LogUtils.d("SelectTipAfterPay", "start toAdjustTip, tipAmount=$tipAmount")
            // The tip is converted to cents by multiplying by 100, and toLong drops any fraction,
            // so "1.50" becomes 150 and "1.505" also becomes 150.
            val tipAmountCents = MathUtils.mul(BigDecimal(tipAmount), BigDecimal("100")).toLong()
            showNormalLoading()
            // Both adjust steps share one loading indicator, and every exit hides it before moving
            // on. A failed terminal adjust shows its message and skips the server adjust.
            doToAdjustTipWithRetry(tipAmountCents = tipAmountCents, originRecord = originRecord, retryCount = 0) { success, msg ->
                if (!success) {
                    LogUtils.d("SelectTipAfterPay", "toAdjustTip failed after retries, msg=$msg, continue flow")
                    hideNormalLoading()
                    displayTipAdjustResultAndDoFlowNext(promptMessage = msg, afterPayComplete)
                    return@doToAdjustTipWithRetry
                }
                LogUtils.d("SelectTipAfterPay", "toAdjustTip success, start doAdjustTipSimple (online)")
                val recordId = originRecord.id
                // A record without an id cannot be adjusted on the server, so the flow continues
                // without a prompt after the terminal adjust succeeded.
                if (TextUtils.isEmpty(recordId)) {
                    LogUtils.d("SelectTipAfterPay", "recordId empty, doComplete")
                    hideNormalLoading()
                    displayTipAdjustResultAndDoFlowNext(promptMessage = null, afterPayComplete)
                    return@doToAdjustTipWithRetry
                }
                // The success flag is not checked: the prompt appears only when the server adjust
                // returns a failure message, and on success the message is null.
                doOnlineAdjustTipWithRetry(recordId = recordId, tipAmount = tipAmount, retryCount = 0) { adjustSuccess, adjustMsg ->
                    hideNormalLoading()
                    displayTipAdjustResultAndDoFlowNext(promptMessage = adjustMsg, afterPayComplete)
                }
            }
            return
        }
        LogUtils.d("SelectTipAfterPay", "no tip, doComplete directly")
        displayTipAdjustResultAndDoFlowNext(promptMessage = null, afterPayComplete)
    }

    /**
     * 调用MX toAdjustTip，失败后延迟自动重试，最多重试 [TIP_ADJUST_RETRY_MAX] 次。
     * @param tipAmountCents 小费金额（分）
     * @param originRecord 原支付记录
     * @param retryCount 当前已重试次数，0 表示首次
     */
    internal fun doToAdjustTipWithRetry(
        tipAmountCents: Long,
        originRecord: OrderPaymentRecord,
        retryCount: Int,
        onDone: (Boolean, String?) -> Unit
    ) {
        // Each failure with retries left cancels any earlier pending retry before posting a new
        // one, so only one delayed retry exists at a time. Success and the final failure both
        // clear the handle before calling onDone.
        OrderPaymentCreditCardManger.toAdjustTip(
            context = requireContext(),
            amount = tipAmountCents,
            item = originRecord
        ) { adjSuccess, adjFailMsg, _ ->
            if (adjSuccess) {
                tipAdjustRetryCancel = null
                onDone(true, null)
                return@toAdjustTip
            }
            // A failure when retryCount has reached 5 is final. With the first call at 0, the
            // fifth retry is the last attempt.
            if (retryCount >= TIP_ADJUST_RETRY_MAX) {
                tipAdjustRetryCancel = null
                onDone(false, adjFailMsg)
                return@toAdjustTip
            }
            LogUtils.d(
                "SelectTipAfterPay",
                "toAdjustTip failed, retry ${retryCount + 1}/$TIP_ADJUST_RETRY_MAX after ${TIP_ADJUST_RETRY_DELAY_MS}ms"
            )
            tipAdjustRetryCancel?.invoke()
            tipAdjustRetryCancel = DelayExecutor.postDelayed(TIP_ADJUST_RETRY_DELAY_MS) {
                doToAdjustTipWithRetry(tipAmountCents, originRecord, retryCount + 1, onDone)
            }
        }
    }

    /**
     * 调用线上 doAdjustTipSimple，失败后延迟自动重试。
     * 成功时先刷新订单详情（queryOrderDetail）再回调 true。
     */
    internal fun doOnlineAdjustTipWithRetry(
        recordId: String,
        tipAmount: String,
        retryCount: Int,
        onDone: (Boolean, String?) -> Unit
    ) {
        // This uses the same retry limit and delay as the terminal adjust and the shared cancel
        // handle. On success it re-queries the order detail and posts EventOrderUpdate before
        // reporting true.
        OnlinePRModel().doAdjustTipSimpleWithoutLoading(
            recorderId = recordId,
            newTip = tipAmount,
            onFail = { err ->
                if (retryCount >= TIP_ADJUST_RETRY_MAX) {
                    tipAdjustRetryCancel = null
                    onDone(false, err.message.orEmpty())
                    return@doAdjustTipSimpleWithoutLoading
                }
                LogUtils.d(
                    "SelectTipAfterPay",
                    "doAdjustTipSimple failed, retry ${retryCount + 1}/$TIP_ADJUST_RETRY_MAX after ${TIP_ADJUST_RETRY_DELAY_MS}ms"
                )
                tipAdjustRetryCancel?.invoke()
                tipAdjustRetryCancel = DelayExecutor.postDelayed(TIP_ADJUST_RETRY_DELAY_MS) {
                    doOnlineAdjustTipWithRetry(recordId, tipAmount, retryCount + 1, onDone)
                }
            },
            onSuccess = {
                tipAdjustRetryCancel = null
                detailModel.queryOrderDetail()
                postEvent(EventOrderUpdate(detailModel.orderId))
                onDone(true, null)
            }
        )
    }

    /**
     * This switches to the main thread because it is called from network callbacks. A prompt is
     * shown only for a non-null message, and afterPayComplete runs in every case.
     */
    internal fun displayTipAdjustResultAndDoFlowNext(promptMessage: String? = null, afterPayComplete: () -> Unit) {
        MainThreadExecutor.runOnMainThread {
            promptMessage?.let { showTipAdjustFailedPrompt(it) }
            afterPayComplete()
        }
    }

    /**
     * The failure prompt is a long custom-layout toast, placed at the bottom and centred
     * horizontally.
     */
    private fun showTipAdjustFailedPrompt(message: String?) {

        val mLayoutId = R.layout.toast_add_tip_failure
        val duration = Toast.LENGTH_LONG
        val gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        ToastCustomUtils.showToastWithLayout(
            context = _mActivity,
            layoutId = mLayoutId,
            gravity = gravity,
            duration = duration
        )
    }

    /**
     * 通知本地服务器后端无法联通
     */
    private fun notifyPaymentTxnLocalServerUnreachable(cardPayPrepared: Boolean) {
        // The loading indicator is hidden first, and then the save failure is reported like any
        // other payment failure, which also re-enables payment taps.
        hideOnlineCardFullscreenLoadingIfNeeded(PayMethodEnum.CARD, cardPayPrepared)
        val msg = ResourcesUtils.getString(R.string.save_pay_trans_info_failed)
        handlePaymentFailure(msg)
    }

    /**
     * Used when an async step returns after the fragment was removed: it clears the loading
     * indicator and re-enables the subject list so the entry is not left blocked.
     */
    internal fun recoverPaymentEntryWhenFragmentNotAdded(payMethod: PayMethodEnum, cardPayPrepared: Boolean) {
        hideOnlineCardFullscreenLoadingIfNeeded(payMethod, cardPayPrepared)
        paymentSubjectFragment.enablePay()
    }

    /**
     * The full-screen loading is shown only for card payments not started from the presentation
     * dialog, at 1796 and 1840, so it is hidden under the same condition.
     */
    private fun hideOnlineCardFullscreenLoadingIfNeeded(payMethod: PayMethodEnum, cardPayPrepared: Boolean) {
        if (payMethod == PayMethodEnum.CARD && !cardPayPrepared) {
            hideNormalLoading()
        }
    }

    /**
     * The paid total is base plus tip from the card result, with "0" for missing parts. For
     * example, base 20.00 and tip 3.00 give 23.00 paid and 20.00 without tip. The cash, fee and
     * card prices come from calCardPrice on the base.
     */
    private fun buildCardEventOrderPaidFromCardResult(
        result: CardResultBean,
        orderRemainAmount: String,
        payMethod: PayMethodEnum,
        payMethodTitle: String,
        tipAmountCents: Int,
        tipAmountPercent: String,
        orderDetail: OnlineOrderDetail
    ): EventOrderPaid {
        val baseAmt = CommonUtil.checkNull(result.baseAmount, "0")
        val tipAmt = CommonUtil.checkNull(result.tipAmount, "0")
        val totalAmount = MathUtils.add(BigDecimal(baseAmt), BigDecimal(tipAmt))
        val card = PayMathTools.calCardPrice(baseAmt.toString())
        return EventOrderPaid(
            orderId = orderDetail.orderId,
            orderRemainAmount = orderRemainAmount,
            totalPaidMoney = totalAmount.toString(),
            totalPaidMoneyNoTip = baseAmt,
            giveChange = "0",
            payMethod = payMethod,
            payMethodTitle = payMethodTitle,
            isDelivery = orderDetail.isDelivery,
            cashPrice = card.cashPrice,
            cardFee = card.cardFee,
            cardPrice = card.cardPrice,
            cardLastNum = result.cardLastNum ?: "",
            cardType = result.cardType ?: "",
            transId = result.transId ?: "",
            tip = tipAmountCents,
            tipPercent = tipAmountPercent,
            authCode = result.authCode,
            payDeviceSn = result.cardDeviceSN,
            paymentPlatformType = result.paymentPlatformType,
            aId = result.aId,
            requestedAmount = result.requestedAmount,
            approvedAmount = result.approvedAmount,
            amountDue = result.amountDue,
            expDate = result.expDate,
            idInPax = result.idInPax,
            originReceiveData = result.originReceiveData
        )
    }

    /**
     * 从 CardResultBean 组装并完成线上刷卡成功后续（部分授权提示、[onCardPayResult]）。
     */
    internal fun finalizeOnlineCardPaySuccessFromCardResult(
        result: CardResultBean,
        orderRemainAmount: String,
        payMethod: PayMethodEnum,
        payMethodTitle: String,
        tipAmountValue: Long,
        tipAmountPercent: String,
        orderDetail: OnlineOrderDetail,
        resultCode: String?,
        resultMsg: String?,
        isNeedCustomerSign: Boolean
    ) {
        // A partial approval is found by comparing values, not text: requested 50.00 against
        // approved 30.00 counts as partial, while "50" against "50.00" does not. Missing amounts
        // count as "0".
        val requestedAmount = CommonUtil.checkNull(result.requestedAmount, "0")
        val isPartialApproval = BigDecimal(requestedAmount).compareTo(
            BigDecimal(CommonUtil.checkNull(result.approvedAmount, "0"))
        ) != 0
        // The notice is shown here only for customer-signed flows; handleCardPaySuccessFlow shows
        // it for the others, so each partial approval gets one notice.
        if (isPartialApproval && isNeedCustomerSign) {
            XPopupExt.show(
                NoticePartialApprovalPop(
                    requireContext(),
                    result.requestedAmount ?: "0",
                    result.approvedAmount ?: "0",
                    result.amountDue ?: "0"
                ),
                false
            )
        }
        onCardPayResult(
            buildCardEventOrderPaidFromCardResult(
                result = result,
                orderRemainAmount = orderRemainAmount,
                payMethod = payMethod,
                payMethodTitle = payMethodTitle,
                tipAmountCents = tipAmountValue.toInt(),
                tipAmountPercent = tipAmountPercent,
                orderDetail = orderDetail
            ),
            resultCode,
            resultMsg,
            result,
            isPartialApproval,
            isNeedCustomerSign
        )
    }

    /**
     * The transId is trimmed, and a blank or null value never matches. Otherwise it checks whether
     * the loaded order already lists a payment with that transId.
     */
    private fun onlineOrderHasPaymentWithTransId(transId: String?): Boolean {
        val trimmed = transId?.trim().orEmpty().ifEmpty { null } ?: return false
        return onlineOrderDetail?.paymentVOS?.any { it.transId == trimmed } == true
    }

    fun runOnlineCardPartialApprovalGateThen(
        payMethod: PayMethodEnum,
        orderId: String,
        _amount: String,
        tip: String,
        cardResult: CardResultBean,
        retryOnlineCardPay: () -> Unit,
        finalizeSuccess: () -> Unit,
    ) {
        // Only card payments are checked for partial approval; any other method finalizes at once.
        if (payMethod != PayMethodEnum.CARD) {
            finalizeSuccess()
            return
        }
        // The check gets three callbacks. The first marks the transaction failed and shows a
        // declined message. The second marks it failed and charges again. The third finalizes the
        // payment.
        cardPaymentExt.checkPayAmountWithPartialApproval(
            CardPayExtCheckPayAmount.ParamAmountBean(_amount, tip, detailModel.orderId ?: ""),
            cardResult,
            CardPayExtCheckPayAmount.CallBackBlock(
                {
                    markOnlinePaymentTxnFailedAfterPartialVoid(orderId, cardResult)
                    MainThreadExecutor.runOnMainThread {
                        handlePaymentFailure(
                            ResourcesUtils.getString(R.string.pay_step_transaction_declined_explain)
                        )
                    }
                },
                {
                    markOnlinePaymentTxnFailedAfterPartialVoid(orderId, cardResult)
                    retryOnlineCardPay()
                },
                { finalizeSuccess() }
            )
        )
    }

    /** 本地已存在支付流水时：走终端查询兜底，不可盲目重扣。 */
    private fun handleExistingOnlinePaymentTxn(
        paymentTxn: PaymentTxn,
        orderId: String,
        _amount: String,
        totalAmount: String,
        totalMoney: Long,
        tipAmount: Long,
        payInfoLogDataExt: PayInfoLogDataExt,
        paymentSubjectModel: PaymentSubjectModel,
        needCustomerSign: Boolean,
        onlineOrderDetail: OnlineOrderDetail?,
        payMethod: PayMethodEnum,
        payMethodTitle: String,
        tipPercent: String,
        tip: String,
        amount: String,
        cardPayLaunchedFromPresentationDialogCallback: Boolean,
    ) {
        // An open transaction from another device, which the current device cannot query, cannot
        // be checked here. The operator is asked to confirm whether it was a duplicate and may
        // choose to repay on this device.
        val currentSn = PaymentDevice.payDevice?.cardDeviceSN
        val txnSn = paymentTxn.paySn?.trim()?.takeIf { it.isNotEmpty() }
        val canQueryFromCurrentDevice = PayCardCommonUtils.isCrossDeviceQuerySupported(paymentTxn.payDeviceName)
        // 流水不属于当前刷卡设备且无法跨设备查询：提示确认是否重复支付
        if (txnSn != currentSn && !canQueryFromCurrentDevice) {
            hideOnlineCardFullscreenLoadingIfNeeded(payMethod, cardPayLaunchedFromPresentationDialogCallback)
            handlePaymentFailure(
                ResourcesUtils.getString(
                    R.string.please_confirm_is_duplicate_pay_exist,
                    PaymentTxnHelper.posLabelForMessage(paymentTxn),
                    PaymentTxnHelper.posSnTailForMessage(paymentTxn)
                ),
                supportsAbandonPendingAndRetianOnlineCard = true,
                onAbandonPendingUnknownTxnAndRetryOnlineCard = {
                    if (!isAdded) return@handlePaymentFailure
                    abandonUnknownPaymentTxnRestartOnlineCardFromMainScreen(
                        paymentTxn,
                        orderId,
                        _amount,
                        totalAmount,
                        totalMoney,
                        tipAmount,
                        payInfoLogDataExt,
                        paymentSubjectModel,
                        needCustomerSign,
                        onlineOrderDetail,
                        payMethod,
                        payMethodTitle,
                        tipPercent,
                        tip,
                        amount,
                        cardPayLaunchedFromPresentationDialogCallback
                    )
                }
            )
            return
        }
        // The terminal query result decides what happens next. A definite and existing charge is
        // recorded through the partial-approval gate without charging again. A definite missing
        // charge starts a new one. Anything uncertain shows the failure message and does not
        // charge.
        PayCardCommonUtils.queryPayTransactionResult(paymentTxn.transId!!, paymentTxn.payDeviceName) { querySuccess, definite, isExist, queryResult ->
            MainThreadExecutor.runOnMainThread {
                // When the query returns after the fragment was removed, the loading indicator is
                // cleared and payment taps re-enabled instead of touching the view.
                if (!isAdded) {
                    recoverPaymentEntryWhenFragmentNotAdded(payMethod, cardPayLaunchedFromPresentationDialogCallback)
                    return@runOnMainThread
                }
                hideOnlineCardFullscreenLoadingIfNeeded(payMethod, cardPayLaunchedFromPresentationDialogCallback)
                val failureMessage = queryResult?.msg?.takeIf { it.isNotEmpty() } ?: ResourcesUtils.getString(R.string.payment_failed)
                LogReportManger.uploadLog(
                    UploadLogEntity.SimpleLog(
                        LogScene.PAY_QUERY_COMPLETED,
                        hashMapOf(
                            "orderId" to orderId,
                            "transId" to paymentTxn.transId!!,
                            "isQuerySuccess" to querySuccess.toString(),
                            "hasDefinitePayResult" to definite.toString(),
                            "isPaySuccess" to isExist.toString(),
                            "queryResult" to (queryResult?.let { GsonUtil.jsonToString(it) } ?: ""),
                            "scene" to "online_pay_fallback_query"
                        )
                    )
                )
                if (querySuccess && definite && isExist) {
                    val cardResultBean = queryResult?.cardResult
                    when {
                        cardResultBean == null -> handlePaymentFailure(ResourcesUtils.getString(R.string.payment_failed))
                        // The detail passed in is preferred, and the fragment's current detail is
                        // the fallback. Without either, the payment is reported as failed rather
                        // than recorded.
                        onlineOrderDetail == null && this.onlineOrderDetail == null -> handlePaymentFailure(ResourcesUtils.getString(R.string.payment_failed))
                        else -> {
                            val detail = onlineOrderDetail ?: this.onlineOrderDetail!!
                            runOnlineCardPartialApprovalGateThen(
                                payMethod = payMethod,
                                orderId = orderId,
                                _amount = _amount,
                                tip = tip,
                                cardResult = cardResultBean,
                                retryOnlineCardPay = {
                                    beginOnlineCardPayAfterLocalTxnReady(
                                        orderId,
                                        _amount,
                                        totalAmount,
                                        totalMoney,
                                        tipAmount,
                                        payInfoLogDataExt,
                                        paymentSubjectModel,
                                        needCustomerSign,
                                        onlineOrderDetail,
                                        payMethod,
                                        payMethodTitle,
                                        tipPercent,
                                        tip,
                                        amount,
                                        cardPayLaunchedFromPresentationDialogCallback
                                    )
                                },
                                finalizeSuccess = FinalizeOnlineCardPayAction(
                                    fragment = this@OnlinePayFragment,
                                    cardResult = cardResultBean,
                                    totalAmount = totalAmount,
                                    payMethod = payMethod,
                                    payMethodTitle = payMethodTitle,
                                    tipAmount = tipAmount,
                                    tipPercent = tipPercent,
                                    onlineOrderDetail = detail,
                                    code = queryResult?.code,
                                    msg = queryResult?.msg,
                                    needCustomerSign = needCustomerSign
                                )
                            )
                        }
                    }
                } else if (querySuccess && definite) {
                    beginOnlineCardPayAfterLocalTxnReady(
                        orderId,
                        _amount,
                        totalAmount,
                        totalMoney,
                        tipAmount,
                        payInfoLogDataExt,
                        paymentSubjectModel,
                        needCustomerSign,
                        onlineOrderDetail,
                        payMethod,
                        payMethodTitle,
                        tipPercent,
                        tip,
                        amount,
                        cardPayLaunchedFromPresentationDialogCallback
                    )
                } else {
                    handlePaymentFailure(failureMessage)
                }
            }
        }
    }

    private fun abandonUnknownPaymentTxnRestartOnlineCardFromMainScreen(
        paymentTxn: PaymentTxn,
        orderId: String,
        _amount: String,
        totalAmount: String,
        totalMoney: Long,
        tipAmount: Long,
        payInfoLogDataExt: PayInfoLogDataExt,
        paymentSubjectModel: PaymentSubjectModel,
        needCustomerSign: Boolean,
        onlineOrderDetail: OnlineOrderDetail?,
        payMethod: PayMethodEnum,
        payMethodTitle: String?,
        tipPercent: String?,
        tip: String?,
        amount: String?,
        cardPayLaunchedFromPresentationDialogCallback: Boolean,
        ) {
        // isAdded is checked again because the repay choice comes from a dialog that may be
        // answered after the fragment is gone.
        if(!isAdded){
            return
        }
        LogReportManger.uploadLog(
            UploadLogEntity.SimpleLog(
                LogScene.PAY_QUERY_COMPLETED, hashMapOf(
                    "sceneInfo" to "用户放弃至他机核对并在本机重新支付",
                    "orderId" to orderId,
                    "transId" to paymentTxn.transId.orEmpty(),
                    "biz" to "online_pay"

                )
            )
        )
        // Payment taps are disabled and the loading indicator shown as at the start of
        // beginOnlineCardPaymentFlow, because this path skips that method and its device check.
        paymentSubjectFragment.disablePay()
        if (payMethod == PayMethodEnum.CARD && !cardPayLaunchedFromPresentationDialogCallback) {
            showNormalLoading()
        }
        beginOnlineCardPayAfterLocalTxnReady(
            orderId,
            _amount,
            totalAmount,
            totalMoney,
            tipAmount,
            payInfoLogDataExt,
            paymentSubjectModel,
            needCustomerSign,
            onlineOrderDetail,
            payMethod,
            payMethodTitle,
            tipPercent,
            tip,
            amount,
            cardPayLaunchedFromPresentationDialogCallback,
        )
    }

    /**
     * The charge stops when no card device serial is set. Otherwise payment taps are disabled and,
     * for card payments not started from the dialog, the full-screen loading is shown until the
     * flow reports back.
     */
    private fun beginOnlineCardPaymentFlow(
        orderId: String,
        _amount: String,
        totalAmount: String,
        totalMoney: Long,
        tipAmount: Long,
        payInfoLogDataExt: PayInfoLogDataExt,
        paymentSubjectModel: PaymentSubjectModel,
        needCustomerSign: Boolean,
        onlineOrderDetail: OnlineOrderDetail?,
        payMethod: PayMethodEnum,
        payMethodTitle: String?,
        tipPercent: String?,
        tip: String?,
        amount: String?,
        cardPayLaunchedFromPresentationDialogCallback: Boolean = false,
    ) {
        if (PaymentDevice.payDevice?.cardDeviceSN.isNullOrEmpty()) {
            handlePaymentFailure(ResourcesUtils.getString(R.string.please_add_payment_device_first))
            return
        }
        paymentSubjectFragment.disablePay()
        if (payMethod == PayMethodEnum.CARD && !cardPayLaunchedFromPresentationDialogCallback) {
            showNormalLoading()
        }
        // The user chose to pay again on this device, so the local transaction query is skipped.
        if (payPresentationDialog?.ignoreAbnormalRetry == true) {
            // The flag is reset before charging, so it applies to one attempt only.
            payPresentationDialog?.ignoreAbnormalRetry = false
            LogReportManger.uploadLog(
                UploadLogEntity.SimpleLog(
                    LogScene.PAY_QUERY_COMPLETED, hashMapOf(
                        "sceneInfo" to "用户放弃至他机核对并在本机重新支付",
                        "orderId" to orderId,
                        "transId" to "",
                        "biz" to "online_pay",
                        "skipLocalTxnQuery" to "true",
                    )
                )
            )
            beginOnlineCardPayAfterLocalTxnReady(
                orderId,
                _amount,
                totalAmount,
                totalMoney,
                tipAmount,
                payInfoLogDataExt,
                paymentSubjectModel,
                needCustomerSign,
                onlineOrderDetail,
                payMethod,
                payMethodTitle,
                tipPercent,
                tip,
                amount,
                cardPayLaunchedFromPresentationDialogCallback,
            )
            return
        }
        // The local server is asked for the latest transaction of this order, with 2 and "online"
        // passed as given. A result after the fragment was removed only restores the entry.
        PaymentTxnHelper.queryByBizTypeAndOrderId(
            2,
            orderId,
            "online",
        ) { queryOutcome ->
            if (!isAdded) {
                recoverPaymentEntryWhenFragmentNotAdded(
                    payMethod,
                    cardPayLaunchedFromPresentationDialogCallback,
                )
                return@queryByBizTypeAndOrderId
            }
            // An unreachable local server blocks the charge, because without that check an earlier
            // charge could be repeated.
            if (queryOutcome == PaymentTxnHelper.QueryOutcome.HostLinkFailed) {
                hideOnlineCardFullscreenLoadingIfNeeded(
                    payMethod,
                    cardPayLaunchedFromPresentationDialogCallback,
                )
                notifyPaymentTxnLocalServerUnreachable(cardPayLaunchedFromPresentationDialogCallback)
                return@queryByBizTypeAndOrderId
            }
            if (queryOutcome is PaymentTxnHelper.QueryOutcome.Ok) {
                val paymentTxn = queryOutcome.paymentTxn
                // Only a record with recordStatus 0 holds up the charge. If the order already
                // contains that transId, the earlier charge was recorded and a new one starts.
                // Otherwise the terminal is queried first.
                if (paymentTxn != null && paymentTxn.recordStatus == 0) {
                    if (onlineOrderHasPaymentWithTransId(paymentTxn.transId)) {
                        beginOnlineCardPayAfterLocalTxnReady(
                            orderId,
                            _amount,
                            totalAmount,
                            totalMoney,
                            tipAmount,
                            payInfoLogDataExt,
                            paymentSubjectModel,
                            needCustomerSign,
                            onlineOrderDetail,
                            payMethod,
                            payMethodTitle,
                            tipPercent,
                            tip,
                            amount,
                            cardPayLaunchedFromPresentationDialogCallback,
                        )
                    } else {
                        handleExistingOnlinePaymentTxn(
                            paymentTxn,
                            orderId,
                            _amount,
                            totalAmount,
                            totalMoney,
                            tipAmount,
                            payInfoLogDataExt,
                            paymentSubjectModel,
                            needCustomerSign,
                            onlineOrderDetail,
                            payMethod,
                            payMethodTitle.orEmpty(),
                            tipPercent.orEmpty(),
                            tip.orEmpty(),
                            amount.orEmpty(),
                            cardPayLaunchedFromPresentationDialogCallback,
                        )
                    }
                } else {
                    // No open record was found, so a new charge starts.
                    beginOnlineCardPayAfterLocalTxnReady(
                        orderId,
                        _amount,
                        totalAmount,
                        totalMoney,
                        tipAmount,
                        payInfoLogDataExt,
                        paymentSubjectModel,
                        needCustomerSign,
                        onlineOrderDetail,
                        payMethod,
                        payMethodTitle,
                        tipPercent,
                        tip,
                        amount,
                        cardPayLaunchedFromPresentationDialogCallback,
                    )
                }
            }
        }
    }

    internal fun beginOnlineCardPayAfterLocalTxnReady(
        orderId: String,
        _amount: String,
        totalAmount: String,
        totalMoney: Long,
        tipAmount: Long,
        payInfoLogDataExt: PayInfoLogDataExt,
        paymentSubjectModel: PaymentSubjectModel,
        needCustomerSign: Boolean,
        onlineOrderDetail: OnlineOrderDetail?,
        payMethod: PayMethodEnum,
        payMethodTitle: String?,
        tipPercent: String?,
        tip: String?,
        amount: String?,
        cardPayLaunchedFromPresentationDialogCallback: Boolean,
    ) {
        // A fresh transaction record is saved before charging, so an interrupted charge leaves a
        // status-0 record for the next attempt to find. A null or empty transId reports a save
        // failure and does not charge.
        createAndSaveTransIdToLocalServer(orderId, _amount) { transId ->
            hideOnlineCardFullscreenLoadingIfNeeded(
                payMethod,
                cardPayLaunchedFromPresentationDialogCallback,
            )
            val transIdNonNull = transId ?: run {
                handlePaymentFailure(ResourcesUtils.getString(R.string.save_pay_trans_info_failed))
                return@createAndSaveTransIdToLocalServer
            }
            if (transIdNonNull.isEmpty()) {
                handlePaymentFailure(ResourcesUtils.getString(R.string.save_pay_trans_info_failed))
                return@createAndSaveTransIdToLocalServer
            }
            // The terminal receives the saved transId, the amounts in text and in cents, and the
            // log data. OnlineCardPayCallback carries everything needed to record or retry the
            // result, and the flag passed after it is the opposite of needCustomerSign.
            PayCardCommonUtils.toPay(
                transIdNonNull,
                orderId,
                requireContext(),
                totalAmount,
                _amount,
                totalMoney,
                tipAmount,
                payInfoLogDataExt,
                null,
                OnlineCardPayCallback(
                    this,
                    paymentSubjectModel,
                    payInfoLogDataExt,
                    transIdNonNull,
                    payMethod,
                    orderId,
                    _amount,
                    tip.orEmpty(),
                    totalAmount,
                    totalMoney,
                    tipAmount,
                    needCustomerSign,
                    onlineOrderDetail,
                    payMethodTitle,
                    tipPercent.orEmpty(),
                    amount.orEmpty(),
                    cardPayLaunchedFromPresentationDialogCallback,
                ),
                !needCustomerSign,
                CancelPayLambda,
                EnablePayActionOne(this),
            )
        }
    }

    /**
     * The dialog is told the payment failed with a zero amount. The local transaction is marked 1
     * only when a transId was given and its result is definite, and payment taps are re-enabled in
     * every case.
     */
    internal fun cardPayError(
        code: String,
        msg: String,
        transIdForDefiniteFailure: String? = null,
    ) {
        payPresentationDialog?.paymentComplete(
            false,
            code,
            msg,
            BigDecimal.ZERO,
            null,
            false,
        )
        val trimmedTransId = transIdForDefiniteFailure?.trim()?.takeIf { it.isNotEmpty() } ?: ""
        if (trimmedTransId.isNotEmpty() && PayCardCommonUtils.isResultDefinite(trimmedTransId)) {
            PaymentTxnHelper.markStatus(
                onlineOrderDetail?.orderId,
                trimmedTransId,
                1,
                {
                    // Stops the marking when the fragment is gone and restores the payment entry.
                    if (!isAdded) {
                        recoverPaymentEntryWhenFragmentNotAdded(PayMethodEnum.CARD, false)
                        true
                    } else {
                        false
                    }
                },
                null,
                "online",
            )
        }
        paymentSubjectFragment.enablePay()
    }

    internal fun toPay(
        paymentSubjectModel: PaymentSubjectModel?,
        payMethod: PayMethodEnum,
        payMethodTitle: String?,
        amount: String,
        tip: String,
        percentage: String,
        isCustomerSignedScreenNeeded: Boolean,
        zbsToken: String? = null,
        expDate: String? = null,
        callbackFromPayPopDialog: Boolean = false,
    ) {
        LocalLog.d(
            TAG, "toPay:isNeedCardFee=$isNeedCardFee payMethod=$payMethod;amount=$amount;tip=$tip;needCustomerSign=${isCustomerSignedScreenNeeded}"
        )
        // An empty amount means the full payable amount. Card payments with card fees use
        // remainingCardAmount and all others use remainingAmount.
        var payAmountString = amount
        var permissionEnum: UserPermissionEnum = UserPermissionEnum.CardPayment
        val payableAmount =
            if (isNeedCardFee && payMethod === PayMethodEnum.CARD) remainingCardAmount else remainingAmount

        if (TextUtils.isEmpty(payAmountString)) {
            payAmountString = payableAmount
        }

        val payAmount = payAmountString.toBigDecimal()
        val payableDecimal = payableAmount.toBigDecimal()

        // A zero amount is refused only while something is still owed, so a fully paid order with
        // a zero amount goes on.
        if (payAmount.compareTo(BigDecimal.ZERO) == 0 && payableDecimal.compareTo(BigDecimal.ZERO) > 0) {
            ToastUtil.showToast(R.string.will_pay_price_need_more_than_zero)
            return
        }
        // The tip is taken out before comparing with the payable amount. With payable 10.00,
        // amount 12.00 and tip 1.00, 11.00 > 10.00, so a non-cash payment becomes 11.00 (payable
        // plus tip). Cash keeps the larger amount so change can be worked out later.
        val compareResult = payAmountString.toBigDecimal().subtract(CommonUtil.checkNull(tip, "0").toBigDecimal()).compareTo(payableAmount.toBigDecimal())
        if (payMethod !== PayMethodEnum.CASH && compareResult > 0) {
            payAmountString = payableAmount.toBigDecimal().add(CommonUtil.checkNull(tip, "0").toBigDecimal()).toString()
        }

        // Each method needs its own grant. Methods outside the five listed keep the CardPayment
        // permission.
        when (payMethod) {
            PayMethodEnum.CARD -> permissionEnum = UserPermissionEnum.CardPayment
            PayMethodEnum.FREE -> permissionEnum = UserPermissionEnum.FreePayment
            PayMethodEnum.GIFT_CARD -> permissionEnum = UserPermissionEnum.GiftCardPayment
            PayMethodEnum.CASH -> permissionEnum = UserPermissionEnum.CashPayment
            PayMethodEnum.OTHER -> permissionEnum = UserPermissionEnum.CustomPayment
            else -> {}
        }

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


            // The card grant dialog shows the amount being charged and the order's remaining card
            // amount. Rejecting it closes the presentation dialog when there is one.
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
                logDataExt.upload(LogScene.PAY_START)

                beginOnlineCardPaymentFlow(
                    orderId,
                    payAmountString,
                    payableAmount,
                    actualAmount,
                    tipAmount,
                    logDataExt,
                    paymentSubjectModel!!,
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

            return
        }
        // Gift cards close the presentation dialog and go through giftCardPay, which has its own
        // grant, instead of the generic grant below.
        if (paymentSubjectModel?.isGiftCardPayment() == true) {
            payPresentationDialog?.dismiss()
            giftCardPay(
                payableAmount,
                payAmountString,
                tip,
                payMethod,
                payMethodTitle!!,
            )
        } else {
            // Only custom payments get a header. The title names the method and amount, and the
            // content shows the order number and the payable amount.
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
                if (payMethod === PayMethodEnum.CASH && payModeStatus.cashPaymentSetting) {
                    // With the cash confirmation setting, the paid part is the smaller of payable
                    // and given, and the change is never below zero. For example, payable 18.50
                    // with 20.00 given pays 18.50 with 1.50 change, and the pop shows 20.00.
                    val currentRemainingAmount = remainingAmount
                    val realPaidAmount =
                        minOf(payableAmount.toBigDecimal(), payAmountString.toBigDecimal()).toPlainString()
                    val giveChange = maxOf(
                        MathUtils.sub(payAmountString.toBigDecimal(), payableAmount.toBigDecimal()),
                        BigDecimal.ZERO
                    ).toPlainString()
                    val context = activity ?: return@show2
                    // Amount handed over by the customer: the paid part plus the change
                    val confirmPop = CashPaymentConfirmationPop(
                        context,
                        currentRemainingAmount,
                        payMethod,
                        payMethodTitle ?: "",
                        BigDecimal(realPaidAmount).add(BigDecimal(giveChange)).toString(),
                        OnlinePayConfirmYesAction(this, payMethod, Ref.ObjectRef<String>().apply { element = payAmountString }, payableAmount, payMethodTitle),
                        OnlinePayConfirmNoAction(this, payMethod, Ref.ObjectRef<String>().apply { element = payAmountString }, payableAmount, payMethodTitle)
                    )
                    confirmPop.show()
                    // This cash branch returns before CacheModel.resetGrantedInfo. Both the
                    // confirm-and-print and the confirm callbacks of the pop go on to goToPay.
                    PrintManager.getInstance().openCashbox(null)
                    return@show2
                }
                // The other grants are reset here before goToPay builds and submits the payment.
                CacheModel.resetGrantedInfo(grantedInfo)

                goToPay(payMethod, payAmountString, payableAmount, payMethodTitle ?: "")
            }
        }

    }

    /**
     * The failure is always reported to the presentation dialog when there is one. Without a
     * dialog, a confirm dialog is shown: with a repay option when the caller supports abandoning
     * the pending transaction, or otherwise with one acknowledge button. Payment taps are
     * re-enabled in every case.
     */
    private fun handlePaymentFailure(
        errorMessageText: String?,
        supportsAbandonPendingAndRetianOnlineCard: Boolean = false,
        onAbandonPendingUnknownTxnAndRetryOnlineCard: (() -> Unit)? = null,
    ) {
        payPresentationDialog?.paymentComplete(
            false,
            "",
            errorMessageText,
            BigDecimal.ZERO,
            null,
            supportsAbandonPendingAndRetianOnlineCard,
        )

        if (payPresentationDialog == null) {
            if (supportsAbandonPendingAndRetianOnlineCard && onAbandonPendingUnknownTxnAndRetryOnlineCard != null) {

                ZBSConformDialog(
                    ActivityManager.getInstance().currentActivity(),
                    ResourcesUtils.getString(R.string.payment_failed),
                    errorMessageText.orEmpty(),
                    true, false,
                    true
                ).apply {
                    setCanceledOnTouchOutside(false)
                    confirmButtonText = R.string.repay
                    cancelButtonText = R.string.know
                    callBack = { confirmed ->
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
                    errorMessageText.orEmpty(),
                    false, false,
                    true
                ).apply {
                    setCanceledOnTouchOutside(false)
                    confirmButtonText = R.string.know
                    show()
                }
            }
        }
        paymentSubjectFragment.enablePay()
    }

    /**
     * 创建并保存 transId 到 localServer(异步回调)
     * 生成 transId 和创建 PaymentTxn 实体，并发送到 localServer 保存
     * 如果保存成功则回调 transId，如果失败则回调空字符串
     * @param orderId 订单ID
     * @param totalAmount 支付总金额（字符串格式）
     * @param callBack 成功时的回调，参数为 transId；保存失败时参数为 ""；无法生成 transId 时参数为 null
     */
    private fun createAndSaveTransIdToLocalServer(
        orderId: String,
        totalAmount: String,
        callBack: (transId: String?) -> Unit
    ) {
        // 1. 生成唯一支付凭证信息（包含 transId、posSn、posName 和 paySn）
        val transInfo = PayCardCommonUtils.generatePayTransactionUniqueInfo()
        
        // A null unique info from the card utilities reports null, so the caller treats it as a
        // save failure.
        if (transInfo == null) {
            LogUtils.e(TAG, "Failed to generate transId, payment device not initialized")
            callBack(null)
            return
        }
        
        // 2. 创建 PaymentTxn 实体
        val accountInfo = CacheModel.getAccountInfo()
        val paymentDevice = PaymentDevice.payDevice
        
        // The record is created with status 0 and tied to the order, shop, account and payment
        // device. A record left at 0 is what beginOnlineCardPaymentFlow later finds before
        // charging again.
        val paymentTxn = PaymentTxn(
            transInfo.transId,
            2,
            orderId,
            System.currentTimeMillis(),
            accountInfo?.shopId,
            transInfo.posSn,
            accountInfo?.username,
            accountInfo?.userId,
            totalAmount,
            transInfo.paySn,
            paymentDevice?.paymentDeviceType?.type ?: 0,
            paymentDevice?.deviceName,
            transInfo.posName,
            0
        )
        
        // 3. 构建请求数据
        val params = HashMap<String, String>()
        // The whole record is sent as JSON under the "data" key.
        params["data"] = GsonUtil.jsonToString(paymentTxn)
        
        // 4. 发送到 localServer 保存(回调在主线程执行)
        SendToContentServer.sendData("order/add/payment/txn", params, object : NetCallback<ResponseProtocol<Boolean>> {
            override fun onResult(data: ResponseProtocol<Boolean>?) {
                // 切换到主线程回调
                MainThreadExecutor.runOnMainThread {
                    // Saving counts as done only when the server answers code 1 with data true;
                    // any other answer, or a network failure, reports "".
                    if (data != null && data.code == 1 && data.data == true) {
                        LogUtils.d(TAG, "Successfully saved PaymentTxn to localServer, transId=${transInfo.transId}")
                        callBack(transInfo.transId)
                    } else {
                        LogUtils.e(TAG, "Failed to save PaymentTxn to localServer: ${data?.msg}, transId=${transInfo.transId}")
                        callBack("")
                    }
                }
            }

            override fun onFail(e: Throwable?) {
                // 切换到主线程回调
                MainThreadExecutor.runOnMainThread {
                    LogUtils.e(TAG, "Failed to save PaymentTxn to localServer: ${e?.message}, transId=${transInfo.transId}", e)
                    callBack("")
                }
            }

            override fun onComplete() {
                // 不需要处理
            }
        })
    }

    // partial approval void 后通过 PaymentTxnHelper 将 payment_txn 标记为失败；缺少 orderId 或 transId 时只上报日志。
    private fun markOnlinePaymentTxnFailedAfterPartialVoid(orderId: String, cardResult: CardResultBean?) {
        // Both ids are trimmed. When either is missing, a PAY_FAIL log with result "skip" is
        // uploaded and nothing is marked.
        val payOrderId = orderId.trim().takeIf { it.isNotEmpty() }
        val transId = cardResult?.transId?.trim()?.takeIf { it.isNotEmpty() }
        if (payOrderId == null || transId == null) {
            val payload = hashMapOf(
                "sceneInfo" to "partial_approval_void后清理存疑交易",
                "biz" to "online_pay",
                "orderId" to (payOrderId ?: ""),
                "transId" to (transId ?: ""),
                "targetStatus" to "1",
                "result" to "skip",
                "reason" to "empty_orderId_or_transId"
            )
            LogReportManger.uploadLog(
                UploadLogEntity.SimpleLog(
                    LogScene.PAY_FAIL,
                    payload
                )
            )
            return
        }
        // The mark stops and restores the payment entry if the fragment has been removed. A failed
        // mark is logged and handed to MarkTxnFailedLambda for the same order and transaction.
        PaymentTxnHelper.markStatus(
            payOrderId,
            transId,
            1,
            {
                if (!isAdded) {
                    recoverPaymentEntryWhenFragmentNotAdded(PayMethodEnum.CARD, false)
                    return@markStatus true
                }
                false
            },
            {
                LogUtils.e(TAG, "partial_approval_void后更新交易状态失败 orderId=$payOrderId, transId=$transId")
                MarkTxnFailedLambda(payOrderId, transId).invoke()
            },
            "online"
        )
    }

    /**
     * Cash without the confirmation setting opens the cashbox here; with the setting on, toPay has
     * already opened it. The change is never below zero and the paid amount is capped at the
     * total. For example, 25.00 given on 20.00 records 20.00 paid with 5.00 change.
     */
    fun goToPay(payMethod: PayMethodEnum, payAmount: String, totalAmount: String, payMethodTitle: String) {
        if (payMethod == PayMethodEnum.CASH && !payModeStatus.cashPaymentSetting) {
            PrintManager.getInstance().openCashbox(null)
        }
        val change = maxOf(
            MathUtils.sub(BigDecimal(payAmount), BigDecimal(totalAmount)),
            BigDecimal.ZERO
        ).toPlainString()
        val amount = minOf(BigDecimal(totalAmount), BigDecimal(payAmount)).toPlainString()

        val orderId = onlineOrderDetail!!.orderId
        // The same capped amount fills the paid, no-tip and last fields of the event, and the
        // event goes straight to onOtherPayResult.
        var event = EventOrderPaid(
            orderId,
            totalAmount, // pay amount
            amount, // paid amount
            amount,
            change, // change
            payMethod, // PayMethod enum
            payMethodTitle, // payMethod title
            onlineOrderDetail!!.isDelivery,
            amount
        )
        this@OnlinePayFragment.onOtherPayResult(event)


    }

    /**
     * This returns when no detail is loaded. After the GiftCardPayment grant, the gift card pop is
     * shown for the input amount with the current member's mobile, and the values 1526 and 920 are
     * passed as given.
     */
    private fun giftCardPay(totalAmount:String, inputAmount:String, tipAmount:String,payMethodEnum: PayMethodEnum, payTitle: String){
        if (onlineOrderDetail == null) return
        val orderId = onlineOrderDetail!!.orderId
        val orderSort = onlineOrderDetail!!.orderSort
        GrantDialog.Builder(_mActivity, *arrayOf(UserPermissionEnum.GiftCardPayment))
            .setTitle(
                String.format(
                    ResourcesUtils.getString(R.string.grant_title_gift_card_pay_format),
                    PriceStringFormat.formatWithScale2(inputAmount)
                )
            ).setContent(
                String.format(
                    ResourcesUtils.getString(
                        R.string.grant_content_format3,
                        orderSort,
                        PriceStringFormat.formatWithScale2(remainingAmount)
                    )
                )
            ).show {
                val giftCardCoordinator = GiftCardPayCoordinator(requireContext())
                val pop =
                    giftCardCoordinator.show(
                        orderId,
                        "", inputAmount,
                        paymentMemberManger.currentMemberInfoModel?.mobile, 1526,920,
                        // 礼品卡支付结果回调
                        // Called only once the gift card has paid; it goes on to record the payment.
                        GiftCardPaySubmitHandler(this, orderId, totalAmount, inputAmount, payMethodEnum, payTitle)
                    )
                addBaseShowView(pop)
            }
    }

    /**
     * The island member action is ignored for completed orders; otherwise it opens member info,
     * binding a member first when none is set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: IslandEvent?) {
        LocalLog.d(TAG, "onEvent IslandEvent")
        if (event is IslandEvent.IslandMemberActionEvent) {
            if(checkOrderCompleted()){
                return
            }
            showBindMemberPop(0)
        }

    }

    /**
     * Only auto-exit type 110 leaves the page, through popPage so the order lock is released;
     * other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOrderAutoExitEvent(event: OrderAutoExitEvent) {
        if (event.type == 110) {
            popPage()
        }

    }

    /**
     * A held grant runs the callback at once. Otherwise the ModifyPaymentAmount grant sets the
     * flag before the callback, so later calls skip the dialog.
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
     * The display state is reset after the view is destroyed, following cleanConfig in
     * onDestroyView.
     */
    override fun onDestroy() {
        super.onDestroy()
        ImageDisplayConfig.resetCleanState()
    }

    private fun showIsland() {
    }
}
