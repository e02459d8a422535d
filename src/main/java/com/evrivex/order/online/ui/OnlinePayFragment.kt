package com.evrivex.order.online.ui

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.evrivex.clientlib.GsonUtil
import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.common.utils.MathUtils
import com.evrivex.enginelib.business.bean.LockTypeEnum
import com.evrivex.enginelib.entity.MerchantSettingEntity
import com.evrivex.order.R
import com.evrivex.order.bean.MerchantMemberBean
import com.evrivex.order.bean.enums.UserPermissionEnum
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.bean.order.OrderListBean
import com.evrivex.order.bean.pay.PaymentSettingsBean
import com.evrivex.order.bean.pay.PaymentStatus
import com.evrivex.order.common.ext.addVerticalDivider
import com.evrivex.order.common.log.LocalLog
import com.evrivex.order.common.ui.fragment.BaseLayoutFragment
import com.evrivex.order.data.PosDataConfig
import com.evrivex.order.databinding.FragmentPayOnlineBinding
import com.evrivex.order.event.IslandEvent
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.golobal.LockOrderManger
import com.evrivex.order.golobal.RoleManger
import com.evrivex.order.golobal.SettingManger
import com.evrivex.order.manager.LockInfoBuilder
import com.evrivex.order.manager.LockManager
import com.evrivex.order.member.viewmodel.MemberDetailViewModel
import com.evrivex.order.member.viewmodel.MemberLoginViewModel
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.online.bean.OnlineOrderDetail
import com.evrivex.order.online.control.model.OnlineDetailModel
import com.evrivex.order.online.manager.oo2pos.enums.Oo2PosType
import com.evrivex.order.online.manager.qroo2pos.QrOo2PosOrderManager
import com.evrivex.order.order.util.OrderSettingHelper
import com.evrivex.order.payment.adapter.ServiceFeeAdapter
import com.evrivex.order.payment.mvp.PaymentMemberManger
import com.evrivex.order.payment.paymentstrategy.CardPaymentExt
import com.evrivex.order.payment.pop.PayPresentationDialog
import com.evrivex.order.payment.ui.paymethod.CashPayFragment
import com.evrivex.order.payment.ui.paymethod.PaymentSubjectFragment
import com.evrivex.order.presentation.ImageDisplayConfig
import com.evrivex.order.presentation.ImageDisplayManager
import com.evrivex.order.utils.MemberConfig
import com.evrivex.common.utils.PriceStringFormat
import com.evrivex.order.utils.SpiritIslandEventManager
import com.evrivex.common.utils.StringUtils
import com.evrivex.order.utils.ToastUtil
import java.math.BigDecimal
import kotlinx.coroutines.launch
import me.yokeyword.eventbusactivityscope.EventBusActivityScope

class OnlinePayFragment : BaseLayoutFragment<FragmentPayOnlineBinding>() {

    companion object {
        const val EXTRA_ORDER_ID = "extra_order_id"
        private const val TAG = "OnlinePayFragment"

        fun newOnlinePayFragment(orderId: String, fromTable: Boolean = false): OnlinePayFragment {
            val fragment = OnlinePayFragment()
            val bundle = Bundle()
            bundle.putString(EXTRA_ORDER_ID, orderId)
            bundle.putBoolean("enter_from_table", fromTable)
            fragment.arguments = bundle
            return fragment
        }
    }

    internal var onlineOrderDetail: OnlineOrderDetail? = null
    internal var detailModel: OnlineDetailModel? = null
    internal var payPresentationDialog: PayPresentationDialog? = null
    internal var tipAdjustRetryCancel: (() -> Unit)? = null
    private var cashPayFragment: CashPayFragment? = null

    private var isNeedCardFee = false
    private var cardFeeRate = "0.04"

    var isConfirmAndPrint = false
    var tipEligibleAmount = "0"

    private val paymentSettingsBean: PaymentSettingsBean? = CacheModel.getPaymentSettingsBean()
    private val merchantSetting: MerchantSettingEntity? = GlobalDataManger.getShopInfoManger().shopSettingEntity

    private val isTipSelectBeforeSwipe: Boolean by lazy {
        PosDataConfig.isTipSelectBeforeSwipe()
    }
    private val payModeStatus: PaymentStatus by lazy { PaymentStatus() }
    private val serviceFeeAdapter: ServiceFeeAdapter by lazy { ServiceFeeAdapter() }
    private val serviceFeeTaxAdapter: ServiceFeeAdapter by lazy { ServiceFeeAdapter() }
    private val cardPaymentExt: CardPaymentExt by lazy { CardPaymentExt() }

    private val TIP_ADJUST_RETRY_MAX = 5
    private val TIP_ADJUST_RETRY_DELAY_MS = 5000L
    internal val MODIFY_TIP_RETRY_MAX = 5
    internal val MODIFY_TIP_RETRY_DELAY_MS = 30000L

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Registration on the activity-scoped bus is paired with the unregister in onDestroyView.
        // Moving either call breaks that pairing when the view is recreated.
        EventBusActivityScope.getDefault(activity).register(this)
        initView()
        showIsland()
        initAction()
        initData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The sign callback is cleared before the dialog is dismissed, so dismissing cannot
        // deliver sign data back into a destroyed view.
        payPresentationDialog?.setSaveSignInfoBlock(null)
        memberViewModel.removeObserves()
        // Pairs with the stopScreensaver call in initView; the screensaver stays off only while
        // this view exists.
        SettingManger.startScreensaver()
        payPresentationDialog?.dismiss()
        EventBusActivityScope.getDefault(_mActivity).post(IslandEvent.IslandHideMemberInfoEvent)
        EventBusActivityScope.getDefault(activity).unregister(this)
        paymentMemberManger.onDestroy()

        // Cancels any pending tip-adjust retry and clears the handle, so a retry scheduled by this
        // page cannot run after its view is gone.
        tipAdjustRetryCancel?.invoke()
        tipAdjustRetryCancel = null

        ImageDisplayConfig.cleanConfig()
        LockOrderManger.exitOrder("", null)
    }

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

    internal fun popPage() {
        // Releases the order-pay lock for this order before leaving the page. Without an order id,
        // the page is popped with no unlock.
        arguments?.getString(EXTRA_ORDER_ID)?.let {
            LockManager.onUnlock(LockInfoBuilder.buildUnlockOrderPay(LockTypeEnum.LOCK_ORDER_PAY, it))
        }
        pop()
    }

    private fun notifyMemberInfoUpdate(memberInfo: MerchantMemberBean?) {
        LocalLog.d(TAG, "notifyMemberInfoUpdate : memberInfo=${memberInfo?.memberName}")
        if (memberInfo != null) {
            MemberConfig.setMemberVipLogin(memberInfo)
            // The text takes the form "name:points Points", with the name passed through
            // StringUtils.toAbc.
            val text = String.format("%s:%s Points", StringUtils.toAbc(memberInfo.memberName), memberInfo.points)
            EventBusActivityScope.getDefault(_mActivity).post(IslandEvent.IslandShowMemberInfoEvent(text))
        } else {
            SpiritIslandEventManager.showLogin(_mActivity)
        }
        // The second display switches to its login UI whether or not member info was received.
        ImageDisplayManager.showLoginUi(true, false)
    }

    internal fun updateUserInfo(userName: String?, headImage: String?) {
        // Posted to the UI thread so callers on other threads can update the name and avatar
        // safely.
        _mActivity.runOnUiThread {
            binding.userNameTextView.text = userName
            Glide.with(_mActivity).load(headImage).centerCrop()
                .apply(RequestOptions.bitmapTransform(CircleCrop()))
                .placeholder(R.drawable.icon_account_default)
                .into(binding.ivUserIcon)
        }
    }

    private var taxBeforeDiscount = true
    private var tipBeforeTax = true
    /**是否点击 Pay by Card 不需要立刻弹出输入小费界面，收款成功后UI选中默认小费即可*/
    private var isNeedSelectTipAfterSwipe = false
    private var isSignScreen = false
    private var isShowTipScreen = false
    private var isSelectTip = false

    private var isGrantModifyAmount = false



    private var remainingAmount = "0.00" //剩余待支付
    private var remainingCardAmount = "0.00" //剩余可刷卡金额
    internal val paymentSubjectFragment = PaymentSubjectFragment()
    internal val paymentMemberManger: PaymentMemberManger by lazy {
        PaymentMemberManger()
    }
    internal var memberViewModel = MemberLoginViewModel.newInstance()

    private val detailViewModel: MemberDetailViewModel by lazy {
        MemberDetailViewModel.newInstance()
    }

    private fun initData() {
        // Without arguments, nothing is observed, including member login. onDestroyView still
        // calls removeObserves and the other cleanup unconditionally.
        if (arguments == null) return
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
        isShowTipScreen = PosDataConfig.isTipAndSignMasterSwitchOn()
        isSelectTip = PosDataConfig.isSelectTipSwitchOn()
        isSignScreen = PosDataConfig.isSignScreenSwitchOn()
        isGrantModifyAmount = RoleManger.permissionCheck(
            UserPermissionEnum.ModifyPaymentAmount
        )
        val orderId = arguments?.getString(EXTRA_ORDER_ID)
        orderId?.let {
            val model = OnlineDetailModel.getSingleton(orderId, false)
            // Bound to the view lifecycle, so the observer goes away with the view. A null
            // emission still clears onlineOrderDetail but skips every refresh.
            model.getDetailData().observe(viewLifecycleOwner) {
                onlineOrderDetail = it
                it?.let {
                    updateOnlineOrderView(it)
                    updateUserInfo(it.getServerName(), "")
                    getMemberInfo()
                    updateSecondDisplay()
                }
            }
            // Every error reported by the model is shown as a payment-failed toast.
            model.observerError(this) {
                ToastUtil.showToast(R.string.toast_pay_failed)
            }
            detailModel = model
        }
        memberViewModel.observes(object : MemberLoginViewModel.OnMemberLoginObserverListener {
            override fun onLoginSuccess(memberInfo: MerchantMemberBean?) {
                notifyMemberInfoUpdate(memberInfo)
            }
        })
    }

    fun updateSecondDisplay(){
        // Returns when no detail has arrived yet. The non-null assertions below rely on this
        // check, and the field is read again on the same thread.
        onlineOrderDetail?:return
        Log.i(TAG,"updateSecondDisplay 1")
        val orderInfo = QrOo2PosOrderManager.oo2PosOrderBeanConvert(
            Oo2PosType.CONVERTER_UNREAL,
            OrderInfoBean(), onlineOrderDetail!!, null
        )
        val tempOrderGoodsList = orderInfo.list
        val linkedOrderGoodsList = ArrayList<OrderListBean>()
        // Each goods bean gets its own OrderListBean wrapper, in the same order as the converted
        // list.
        tempOrderGoodsList.forEachIndexed { index, currentOrderGoodsBean ->
            linkedOrderGoodsList.add(OrderListBean().apply {
                this.orderGoodsBean = currentOrderGoodsBean
            })
        }
        ImageDisplayManager.updateOrder(linkedOrderGoodsList, orderInfo.price, null, orderInfo, 0, null)
        val orderBean = OrderBean(orderInfo)

        // Point discounts are only applied when positive; zero or a negative value leaves
        // pointDeductPrice as the conversion set it. The value is treated as hundredths, so 250
        // becomes 2.50 after the division by 100.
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
}
