/*
 * Runs the checkout screen for one order. It shows the order's amounts, fees, member, coupon and
 * payment records, and turns the operator's choice of payment subject into a PaymentParamModel.
 * pay() hands that model to a PaymentProcessor whose strategy depends on the pay method. Every
 * figure is read from the order in the activity-scoped OrderControlModel, and each observed change
 * goes to DelayedOrderUpdate. updateAmountView recomputes the shared amountData that the split
 * list, the embedded cash input fragment and the processor all read. Card payments can pass
 * through a PayPresentationDialog for tip, signature and receipt, and after-payment tips are
 * adjusted on the terminal and then on the order with timed retries.
 */
package com.evrivex.order.payment.ui

import androidx.fragment.app.Fragment
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.evrivex.enginelib.business.bean.LockTypeEnum
import com.evrivex.enginelib.calculator.CashDiscountCalculator
import com.evrivex.order.R
import com.evrivex.order.bean.enums.UserPermissionEnum
import com.evrivex.order.data.PosDataConfig
import com.evrivex.order.databinding.FragmentPayNewBinding
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.golobal.RoleManger
import com.evrivex.order.golobal.SettingManger
import com.evrivex.order.log.LogOrderHelper
import com.evrivex.order.manager.LockInfoBuilder
import com.evrivex.order.manager.LockManager
import com.evrivex.order.member.viewmodel.MemberDetailViewModel
import com.evrivex.order.member.viewmodel.MemberLoginViewModel
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.order.state.OrderBeanWrapper
import com.evrivex.order.order.viewmodel.OrderControlModel
import com.evrivex.order.payment.adapter.PayRecordAdapter
import com.evrivex.order.payment.adapter.ServiceFeeAdapter
import com.evrivex.order.payment.adapter.SplitAmountAdapter
import com.evrivex.order.payment.cal.PaymentRemainResponse
import com.evrivex.order.payment.mvp.PaymentMemberManger
import com.evrivex.order.payment.paymentstrategy.CardPayment
import com.evrivex.order.payment.paymentstrategy.PaymentProcessor
import com.evrivex.order.payment.pop.MembershipInfoPop
import com.evrivex.order.payment.pop.PayPresentationDialog
import com.evrivex.order.payment.ui.paymethod.CashPayFragment
import com.evrivex.order.payment.ui.paymethod.PaymentSubjectFragment
import com.evrivex.order.payment.usecase.PaymentInfoUseCase
import com.evrivex.order.payment.usecase.SplitAmountUseCase
import com.evrivex.order.presentation.ImageDisplayConfig
import com.evrivex.order.ui.dialog.ZBSConformDialog
import com.evrivex.order.ui.fragment.base.NoBackFragment
import com.evrivex.order.ui.view.recyclerview.GridSpaceItemDecoration
import com.evrivex.order.utils.ResourcesUtils
import kotlinx.coroutines.launch
import me.yokeyword.eventbusactivityscope.EventBusActivityScope
import android.view.MotionEvent
import com.chad.library.adapter.base.BaseQuickAdapter
import com.evrivex.common.utils.MathUtils
import com.evrivex.enginelib.business.bean.enumtype.PayMethodEnum
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.loglib.LogReport
import com.evrivex.loglib.data.LogModuleEnum
import com.evrivex.order.common.state.GTipType
import com.evrivex.order.order.pop.OrderDiscountConfig
import com.evrivex.order.order.pop.OrderDiscountPop
import com.evrivex.order.order.viewmodel.function.IOrderPrintFunction
import com.evrivex.order.payment.cal.PaymentCalculator
import com.evrivex.order.payment.model.SplitAmountModel
import com.evrivex.order.payment.pop.MemberRedeemInfoPop
import com.evrivex.order.payment.pop.PaymentCancelPayDataPop
import com.evrivex.order.payment.pop.XPopupExt
import com.evrivex.order.ui.dialog.GrantDialog
import com.evrivex.order.utils.DelayExecutor
import com.evrivex.order.utils.MemberConfig
import com.evrivex.common.utils.PriceStringFormat
import com.evrivex.order.utils.ToastUtil
import com.evrivex.order.utils.oneclick.AntiShake
import java.math.BigDecimal
import kotlin.jvm.internal.Ref
import com.evrivex.enginelib.business.bean.enumtype.FoodStatusEnum
import com.evrivex.enginelib.business.bean.enumtype.OrderStatusEnum
import com.evrivex.enginelib.calculator.bean.ServiceFeeItem
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.common.event.hideNormalLoading
import com.evrivex.order.event.OrderEvent
import com.evrivex.order.golobal.LockOrderManger
import com.evrivex.order.manager.PrintManager
import com.evrivex.order.table.dialog.FoodAmountPop
import com.evrivex.order.ui.AppRouter
import com.evrivex.order.ui.dialog.ZBSDialogManger
import com.evrivex.order.ui.view.NumberInputConfig
import com.evrivex.order.ui.view.NumberInputPop
import com.evrivex.order.utils.payment.codepay.CodePayUnionSdk
import android.widget.LinearLayout
import android.widget.Toast
import androidx.core.view.isVisible
import com.evrivex.enginelib.business.bean.enumtype.OrderPaymentStatusEnum
import com.evrivex.order.bean.ChannelMethod
import com.evrivex.order.event.IslandEvent
import com.evrivex.order.order.adapter.OrderServiceFeeUtil
import com.evrivex.order.payment.state.ReceiptGetMethod
import com.evrivex.order.presentation.ImageDisplayManager
import com.evrivex.order.utils.getPayFinshMemberGetPointsStr
import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.evrivex.clientlib.entity.PaymentRecordEntity
import com.evrivex.clientlib.entity.ShopUserEntity
import com.evrivex.common.model.CardResultBean
import com.evrivex.order.event.OrderPayEvent
import com.evrivex.order.payment.model.PaymentParamModel
import com.evrivex.order.payment.paymentstrategy.Factor4Payment
import com.evrivex.order.payment.paymentstrategy.GiftCardPayment
import com.evrivex.order.payment.paymentstrategy.OtherPayment
import com.evrivex.order.payment.util.PaymentRecordSignatureExt
import com.evrivex.order.payment.viewmodel.PaymentSubjectModel
import com.evrivex.order.user.UserManager
import com.evrivex.order.utils.DefaultPayMethod
import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.loglib.util.LogUtils
import com.evrivex.order.common.event.showNormalLoading
import com.evrivex.order.order.mvp.OrderPaymentCreditCardManger
import com.evrivex.order.order.mvp.OrderPresenterImpl
import com.evrivex.order.order.util.OrderSettingHelper
import com.evrivex.order.payment.pop.SelectTipAfterPayMainScreenDialog
import com.evrivex.order.presentation.base.BasePresentationHelper
import com.evrivex.order.utils.MainThreadExecutor
import com.evrivex.order.utils.ToastCustomUtils
import com.evrivex.clientlib.GsonUtil
import com.evrivex.order.bean.TipSettingsBean
import com.evrivex.order.bean.order.OrderBeanExt
import com.evrivex.order.bean.pay.PaymentSettingsBean
import com.evrivex.order.log.LogReportManger
import com.evrivex.order.payment.viewmodel.PaymentSubjectManger
import com.evrivex.order.setting.bean.PaymentDevice
import com.evrivex.order.utils.payment.PayCardCommonUtils
import com.evrivex.order.base.showEditMember
import com.evrivex.order.bean.MerchantMemberBean
import com.evrivex.order.bean.order.OrderGoodsBeanExt.ext
import com.evrivex.order.order.viewmodel.function.impl.ext
import com.evrivex.order.order.viewmodel.function.impl.isRefund
import com.evrivex.order.payment.pop.BindMemberPop
import com.evrivex.order.payment.pop.CouponRedeemInfoPop
import com.evrivex.common.utils.StringUtils
import com.evrivex.order.utils.formatStr
import com.evrivex.enginelib.business.bean.enumtype.getPayMethodType
import com.evrivex.order.giftcard.mvp.Factor4Presenter
import com.evrivex.order.giftcard.mvp.GiftCardPresenter
import com.evrivex.order.log.LogScene
import com.evrivex.order.log.UploadLogEntity
import com.evrivex.order.payment.pop.CouponPayPop
import com.evrivex.order.payment.pop.IDtechKeyinPop
import java.util.UUID
import android.app.Dialog
import android.view.LayoutInflater
import android.view.ViewGroup
import com.evrivex.enginelib.business.bean.enumtype.PaymentRecordTypeEnum
import com.evrivex.order.event.OrderAutoExitEvent
import com.evrivex.order.order.viewmodel.function.PayResultCallback
import com.evrivex.order.payment.pop.MainScreenPayIsVipDialog
import com.evrivex.order.table.dialog.SelectWaiterPop
import com.evrivex.order.utils.SpiritIslandEventManager
import com.lxj.xpopup.core.BasePopupView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Expects orderViewModel.orderBeanData to hold a wrapper before any view work starts.
 * getOrderBean() uses !! and is called from initData onward, so an empty LiveData throws on the
 * first screen setup.
 */
class OptimizedPayFragment() : NoBackFragment() {


    companion object {
        /**
         * Argument key for entering from the order detail. onDestroyView reads the same key as a
         * string literal and, when it is true, exits the order through LockOrderManger.
         */
        const val ENTER_FROM_DETAIL = "enter_from_detail"

        /**
         * Card-terminal tip adjustment is retried every 5 s. retryCount starts at 0 and the stop
         * test is retryCount >= max, so one run makes at most 6 attempts (1 plus 5 retries) with
         * about 25 s of waiting in total.
         */
        private const val TIP_ADJUST_RETRY_DELAY_MS = 5000L
        private const val TIP_ADJUST_RETRY_MAX = 5
        /**
         * The server-side order tip update waits 30 s between tries. It counts the same way as the
         * terminal retry, so there are at most 6 calls and about 150 s of waiting before failure
         * is reported.
         */
        private const val MODIFY_TIP_RETRY_DELAY_MS = 30000L
        private const val MODIFY_TIP_RETRY_MAX = 5
    }

    /**
     * Rebuilt on every pay() call. The tip-screen cancel block sets its paying flag back to false
     * through this reference, and onDestroyView clears it.
     */
    private var paymentProcessor: PaymentProcessor? = null
    /**
     * One card strategy is shared by all CARD payments. It is created in onViewCreated, detached
     * from the UI and nulled in onDestroyView, so a card pay() after that point fails at the !! in
     * pay().
     */
    private var cardPayment: CardPayment? = null


    /**
     * This flag and the other tip, sign and ticket switches below are read from PosDataConfig in
     * initData. In showTipScreen, a card payment goes through the presentation dialog when the
     * sign screen is on, when isSelectTip is on with a non-empty tip list, or when the ticket
     * choice is on.
     */
    private var isSignScreen = false

    /**
     * Holds the remaining-amount state for the current payment. updateAmountView refills it
     * through PaymentCalculator, the split use case edits it, and the cash fragment, tip screen,
     * keyin pop and member pop read it.
     */
    var amountData: PaymentRemainResponse = PaymentRemainResponse()
    private var beforeTax = true
    private var isTicketSelect = false
    private var isShowTipScreen = false
    private var isSelectTip = false
    /**
     * Cash-discount flag that CashDiscountCalculator computes from the order's cash discount type
     * and service fees. It is passed to the split use case so that split amounts follow the same
     * pricing.
     */
    var isOpf = false
    /**
     * Starts as the operator's ModifyPaymentAmount permission and becomes true once a grant dialog
     * succeeds. Nothing in this class sets it back to false, so one grant covers the rest of the
     * fragment's life.
     */
    private var isGrantModifyAmount = false
    /**
     * Non-null only while the member pop is on screen. showMemberInfoPop returns early while it is
     * set, and the pop's dismissPop callback clears it.
     */
    private var mMembershipInfoPop: MembershipInfoPop? = null
    /**
     * Presentation dialog for the current card attempt. showTipScreen replaces it,
     * customerSignName and setPayPresentationDialogParams point its callbacks at the current
     * record, and onDestroyView clears and drops it.
     */
    private var payPresentationDialog: PayPresentationDialog? = null

    //实例化变量
    val orderViewModel by activityViewModels<OrderControlModel>()

    private lateinit var binding: FragmentPayNewBinding
    val paymentInfoUseCase by lazy { PaymentInfoUseCase() }
    val splitAmountUseCase by lazy { SplitAmountUseCase() }
    val paymentMemberManger by lazy { PaymentMemberManger() }
    private val memberViewModel by lazy { MemberLoginViewModel() }
    private val payRecordAdapter by lazy { PayRecordAdapter() }
    val splitAmountAdapter by lazy { SplitAmountAdapter() }
    private val serviceFeeAdapter: ServiceFeeAdapter by lazy(ServiceFeeAdapterFactory)
    private val serviceFeeAdapterTax: ServiceFeeAdapter by lazy(ServiceFeeTaxAdapterFactory)
    /**
     * Card fee rate as a fraction, replaced by the shop setting in initViewByData. A rate of 0.04
     * is shown as 4.00% and is sent as cardRates only while showCardFee is true; otherwise "0" is
     * sent.
     */
    var cardFee = "0.04"
    private val cashPayFragment: CashPayFragment by lazy { CashPayFragment() }
    private val paymentSubjectFragment: PaymentSubjectFragment by lazy { PaymentSubjectFragment() }
    var addPayRecordErrorDialog: ZBSConformDialog? = null
    /**
     * Read once when the fragment instance is built. Its tipVO decides beforeTax in initData and
     * supplies the tip list in showTipScreen.
     */
    private val paymentSettingsBean = CacheModel.getPaymentSettingsBean()
    var showCardFee = false
    private val detailViewModel by lazy { MemberDetailViewModel() }
    /**
     * Tip base for the current card amount. showTipScreen computes it, and
     * showTipSelectAfterPayPop passes it to the after-payment tip dialog.
     */
    var tipEligibleAmount = "0"

    /**
     * Cancels the single pending retry task of whichever tip retry chain is running. Each new
     * schedule first cancels the previous one, success or final failure sets it to null, and
     * onDestroyView invokes it so that no retry fires after the view is gone.
     */
    var tipAdjustRetryCancel: (() -> Unit)? = null
    var addPayRecordErrorTime = 0
    /**
     * Re-posts the member's remaining points to the island display each time this page becomes
     * visible again, for example after a page on top of it is closed.
     */
    override fun onSupportVisible() {
        super.onSupportVisible()
        notifyMemberInfoUpdate()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The page-entry log reads the order and customer ids null-safely, because this runs
        // before anything has checked that an order is loaded.
        LogOrderHelper.enterPage(javaClass.simpleName, (orderViewModel.orderBeanData.value as OrderBeanWrapper?)?.orderBean?.orderInfoBean?.orderId, (orderViewModel.orderBeanData.value as OrderBeanWrapper?)?.orderBean?.customerEntity?.customerId);

        // The binding is created here from the inflated view, because initBinding returns null.
        // initView and initData rely on it, so they must run after this method.
        binding = FragmentPayNewBinding.bind(view)
        cardPayment = CardPayment()
    }

    override fun initView() {
        // Paired with startScreensaver in onDestroy. The event-bus registration on the next line
        // is paired with unregister in onDestroyView.
        SettingManger.stopScreensaver()
        EventBusActivityScope.getDefault(activity).register(this);

        binding.rvRecordPay.layoutManager = LinearLayoutManager(_mActivity)
        binding.rvRecordPay.adapter = payRecordAdapter
        // Split options are shown as a two-column grid with 12px spacing between cells.
        binding.rvSplitAmount.layoutManager = GridLayoutManager(context, 2)
        binding.rvSplitAmount.addItemDecoration(
            GridSpaceItemDecoration(
                ResourcesUtils.getDimen(R.dimen.front_12px),
                2
            )
        )
        binding.rvSplitAmount.adapter = splitAmountAdapter

        binding.rcvServiceFeeTax.layoutManager = LinearLayoutManager(_mActivity)
        binding.rcvServiceFeeTax.adapter = serviceFeeAdapterTax

        binding.rcvServiceFee.layoutManager = LinearLayoutManager(_mActivity)
        binding.rcvServiceFee.adapter = serviceFeeAdapter

        // Fills the record list from the current order straight away, so records show before the
        // first observed order change arrives.
        updatePayList()
    }


    /**
     * Runs on creation and again from onNewBundle, so every step here must be safe to repeat on
     * the same view.
     */
    override fun initData() {

        // Decided once per initData call from the order's cashDiscountType and serviceFeeList. A
        // later change to either is not picked up until initData runs again.
        isOpf = CashDiscountCalculator.isCashDiscountEnable(orderBean.cashDiscountType, orderBean.serviceFeeList)

        // beforeTax is true only when calculateType is 1. Any other value, or missing settings or
        // tip settings, leaves it false.
        beforeTax = paymentSettingsBean?.tipVO?.calculateType == 1
        isShowTipScreen = PosDataConfig.isTipAndSignMasterSwitchOn()
        isSelectTip = PosDataConfig.isSelectTipSwitchOn()
        isSignScreen = PosDataConfig.isSignScreenSwitchOn()
        isTicketSelect = PosDataConfig.isTicketMethodSwitchOn()
        // Checks only ModifyPaymentAmount. When this is false, grantModifyPaymentAmount can still
        // set the flag to true after an operator grants it.
        isGrantModifyAmount = RoleManger.permissionCheck(
            *arrayOf(
                UserPermissionEnum.ModifyPaymentAmount
            )
        )
        // Removing existing observers first keeps a single observer when onNewBundle calls
        // initData again. Without this, each repeat would add one more DelayedOrderUpdate per
        // order change.
        orderViewModel.orderBeanData.removeObservers(viewLifecycleOwner)
        orderViewModel.orderBeanData.observe(viewLifecycleOwner) {
            // Each order change is handled in a coroutine on the fragment's lifecycleScope, so the
            // update stops together with the fragment.
            lifecycleScope.launch {
                DelayedOrderUpdate(this@OptimizedPayFragment, it).invoke()
            }
        }
        // The order of these calls matters. initViewByData sets showCardFee before
        // addCashPayFragment copies it into the cash fragment, and the cash fragment is attached
        // before initPaymentSubject installs callbacks that read its input price.
        checkoutOrderInfo()
        initViewByData()
        addCashPayFragment()
        updateMemberInfo()
        initPaymentSubject()
        // Stays true while this page is live; onDestroyView sets it back to false.
        GlobalDataManger.isDealPayEvent = true;
        ImageDisplayConfig.setConfig(orderViewModel)
    }

    /**
     * Releases the LOCK_ORDER_PAY lock when the order has a server id, then pops the page. An
     * order without an id is popped without an unlock call.
     */
    private fun popPage() {
        if (!TextUtils.isEmpty(orderBean.orderId)) {
            LockManager.onUnlock(LockInfoBuilder.buildUnlockOrderPay(LockTypeEnum.LOCK_ORDER_PAY, orderBean.orderId))
        }
        pop()
    }


    /**
     * 初始化事件监听器
     */
    override fun initAction() {
        // 初始化会员相关状态
        MemberConfig.setIsCardPay(false)
        // Clears any card data left over from an earlier payment, so the member flow after this
        // payment starts empty.
        MemberConfig.setMemberCardBean(null, null, null, null, null)

        // 设置右侧布局触摸事件，用于隐藏分单选项
        binding.layerRight.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN
                && binding.llSplitAmount.visibility == View.VISIBLE
            ) {
                updateSplitAmountView(false)
            }
            // Returns false so the touch still reaches the child views. A press anywhere on the
            // right side therefore only collapses an open split list and does not block the tap.
            false
        }

        // 分单金额按钮点击事件
        binding.amountSplitTextView.setOnClickListener {
            // 检查订单是否已完成
            if (checkOrderCompleted()) return@setOnClickListener

            // 收起分单列表，或请求修改支付金额的授权
            if (binding.llSplitAmount.visibility == View.VISIBLE) {
                updateSplitAmountView(false)
            } else {
                // Opening the closed split list needs the ModifyPaymentAmount grant. If the grant
                // is already held, SplitAmountExpandAction runs at once without a dialog.
                grantModifyPaymentAmount(SplitAmountExpandAction(this, binding))
            }
        }

        // 分单列表项点击事件
        splitAmountAdapter.setOnItemClickListener { adapter, view, position ->
            // 标记当前项为选中状态
            (splitAmountAdapter.data[position] as SplitAmountModel).isSelect = true

            // 更新分单信息和剩余支付金额数据
            splitAmountUseCase.selectSplitAndUpdateRemain(
                amountData, splitAmountAdapter.data, position, cardFee, isOpf
            )

            // 更新现金支付界面的剩余金额
            cashPayFragment.updateRemainAmountData(amountData)

            // 通知适配器数据已更改
            splitAmountAdapter.notifyDataSetChanged()

            // 延迟 100ms 后执行回调
            DelayExecutor.postDelayed(100, SplitAmountCollapseAction(this))
        }

        // 打印小票按钮点击事件
        binding.printTextView.setOnClickListener {
            // A manual receipt print needs the Print permission. The grant dialog is registered
            // through addBaseShowView so that dismissBaseShowDialogs can close it.
            GrantDialog.Builder.newInstance(context, UserPermissionEnum.Print)
                .onCreated { addBaseShowView(it) }
                .show { printOrderManual() }
        }

        // 支付记录单项点击事件
        payRecordAdapter.setOnItemChildClickListener { adapter, view, position ->
            // 防抖动检查
            if (AntiShake.check("payRecordAdapter")) return@setOnItemChildClickListener

            // 获取点击的支付记录项
            val item = payRecordAdapter.getItem(position)

            // 如果点击的是打印图标，打印该交易小票
            if (view.id == R.id.iv_print && item != null) {
                (orderViewModel as IOrderPrintFunction).printTradeReceiptManual(item)
            }
        }

        // 订单折扣金额点击事件
        binding.tvDiscountAmount.setOnClickListener {
            // 检查订单是否已完成
            if (checkOrderCompleted()) return@setOnClickListener

            // 检查订单是否允许变更
            if (!getOrderBean().orderCanChangeExceptCoupon()) {
                // A discount can only be edited while orderCanChangeExceptCoupon allows changes;
                // otherwise the operator is told to cancel payments first.
                ToastUtil.showToast(R.string.please_cancel_payment_first)
                return@setOnClickListener
            }

            // 获取订单号和格式化订单金额
            val orderBean = getOrderBean()
            // The order number and amount are captured before the grant dialog opens. The amount
            // is the order total minus the actual coupon deduction, each treated as 0 when null;
            // for example, 120.00 minus 20.00 gives "100.00".
            val oriOrderNo = orderBean.oid
            val orderAmount = PriceStringFormat.formatWithScale2(
                BigDecimal(CommonUtil.checkNull(orderBean.totalPriceStr, "0"))
                    .subtract(BigDecimal(CommonUtil.checkNull(orderBean.actualCouponDeductPrice, "0")))
                    .toString()
            )

            // 显示授权对话框，关联多个权限
            GrantDialog.Builder.newInstance(
                _mActivity, UserPermissionEnum.OrderDiscountPercent, UserPermissionEnum.OrderDiscountPrice
            )
                .setHeader(ResourcesUtils.getString(R.string.grant_approval_order_discount))
                .onCreated { addBaseShowView(it) }
                .showWith { grantInfoModel, _ ->
                    // 获取订单商品总金额
                    val orderGoodsTotalPrice = paymentInfoUseCase.getOrderGoodsTotalPrice()

                    // 最大值为商品总金额减去优惠券抵扣金额
                    val maxNumValue = BigDecimal(orderGoodsTotalPrice)
                        .subtract(BigDecimal(CommonUtil.checkNull(getOrderBean().actualCouponDeductPrice, "0")))

                    // 创建折扣配置对象
                    val data = OrderDiscountConfig(1, "", maxNumValue.toString(), "100")
                    data.orderNo = oriOrderNo
                    data.orderAmount = orderAmount

                    // 创建并显示订单折扣弹窗
                    val pop = OrderDiscountPop(
                        _mActivity,
                        data,
                        if (grantInfoModel.currentAuthorizer != null) grantInfoModel.claimedPermissions else null,
                        null
                    )
                    pop.backListener = MaximumDiscountAction(this, grantInfoModel, pop)

                    XPopupExt.show(pop)
                    addBaseShowView(pop)
                }
        }

        // 订单金额点击事件
        binding.tvOrderMoney.setOnClickListener {
            // 计算分单比例
            val item =
                if (getOrderBean().customerEntity != null && getOrderBean().customerEntity.splitType.toInt() == 2)
                    // For a customer share whose splitType is 2, the pop also gets the share as a
                    // part of the whole order: the customer total divided by the order total and
                    // formatted to two places. For example, 25 of 100 gives "0.25". Any other
                    // order gets an empty string.
                    PriceStringFormat.formatWithScale2(
                        MathUtils.div(
                            BigDecimal(getOrderBean().customerEntity.totalPrice),
                            BigDecimal(getOrderBean().totalPriceStr)
                        ).toString()
                    )
                else ""

            // 显示订单信息弹窗
            val pop = PayOrderInfoPop(_mActivity, getOrderBean(), item)

            XPopupExt.show(pop)
            addBaseShowView(pop)
        }

        // 税金点击事件
        binding.tvTaxAmount.setOnClickListener {
            LogReport.i(
                LogModuleEnum.ORDER.descriptionZh, LogModuleEnum.ORDER.descriptionEn,
                "用户查看税金详情", LogModuleEnum.ORDER)


            // 获取税务类型映射
            val taxTypeMap = PaymentCalculator.getTaxTypeMap(getOrderBean())
            // An order with no tax types opens no pop; the tap is only logged.
            if (taxTypeMap.isEmpty()) {
                return@setOnClickListener
            }

            // 显示税务信息弹窗
            val pop = PayTaxInfoPop(_mActivity, getOrderBean().tableName, getOrderBean().taxPrice, taxTypeMap)

            XPopupExt.show(pop)
            addBaseShowView(pop)
        }

        // 取消支付按钮点击事件
        binding.cancelPayTextView.setOnClickListener {
            // 防抖动检查
            if (AntiShake.check("cancelTextView")) return@setOnClickListener

            // 获取未作废的支付记录列表
            val payRecordList = paymentInfoUseCase.getUnVoidRecordList()

            // Only records whose paid amount plus tip still equals canRefundPrice are offered for
            // cancellation. compareTo ignores scale, so a 10.00 card price plus a 2.00 tip matches
            // a canRefundPrice of "12.0", while a record with 12.00 paid and 5.00 refundable is
            // removed.
            val iterator = payRecordList.iterator()
            while (iterator.hasNext()) {
                val next = iterator.next()
                // 根据支付方式判断使用现金价格还是刷卡价格
                val price = if (next.payMethod == PayMethodEnum.CARD.type) {
                    // Card records are compared through cardPrice and every other method through
                    // cashPrice, because the two prices differ when a card fee applies.
                    next.cardPrice
                } else {
                    next.cashPrice
                }
                // A null tip or canRefundPrice is treated as "0" before the comparison.
                val paidAmount = BigDecimal(price).add(BigDecimal(CommonUtil.checkNull(next.tipPrice, "0")))
                if (paidAmount.compareTo(BigDecimal(CommonUtil.checkNull(next.canRefundPrice, "0"))) != 0) {
                    // 如果支付金额+小费与可退款价格不同，则移除该记录
                    iterator.remove()
                }
            }

            // When no record is left after filtering, no pop is shown.
            if (payRecordList.isEmpty()) {
                return@setOnClickListener
            }

            // 显示取消支付数据弹窗
            val pop = PaymentCancelPayDataPop(_mActivity, payRecordList)
            // The pop's confirm is routed to ToVoidAction, which carries this fragment into the
            // void flow.
            pop.cancelPaymentBlock = ToVoidAction(this)
            XPopupExt.show(pop)
            addBaseShowView(pop)
        }

        // 使用会员积分金额点击事件
        binding.tvOrderPointsMoney.setOnClickListener {
            // 检查是否绑定会员
            if (paymentMemberManger.currentMemberInfoModel == null) return@setOnClickListener

            // 检查订单是否已完成
            if (checkOrderCompleted()) return@setOnClickListener

            // 显示会员积分抵扣弹窗
            val pop = MemberRedeemInfoPop(
                _mActivity, paymentMemberManger, getOrderBean().memberDeductPrice,
                getOrderBean().usedMemberPoint, getOrderBean().orderIdIfNullLocalOrderId
            )
            // Points can be edited only when a member is bound and the order is not completed; the
            // pop's choice goes to PointsCancelAction.
            pop.useMemberPointBlock = PointsCancelAction(this)
            XPopupExt.show(pop)
            addBaseShowView(pop)
        }

        // G小费金额点击事件
        binding.tvGTipAmount.setOnClickListener {
            // 检查订单是否已完成
            if (checkOrderCompleted()) return@setOnClickListener

            // 检查订单是否允许变更
            if (!getOrderBean().orderCanChangeExceptCoupon()) {
                // The G tip follows the same rule as discounts: it is blocked until payments are
                // cancelled. The input mode is 0 for the AMOUNT method and 1 for any other method.
                ToastUtil.showToast(R.string.please_cancel_payment_first)
                return@setOnClickListener
            }

            // 根据当前G小费类型确定输入框类型
            val inputType = if (getOrderBean().gTipMethod == GTipType.AMOUNT.ordinal) 0 else 1
            // 显示G小费输入弹窗
            showGtipNumberInputPop(
                ResourcesUtils.getString(R.string.modify_g_tip), inputType, GratuityGrantAction(
                    this
                )
            )
        }

        // 打包费点击事件
        binding.tvPackPeeAmount.setOnClickListener { onFoodFeeClick(this, it) }

        // 外卖费点击事件
        binding.tvDeliveryFeeAmount.setOnClickListener { onDeliveryFeeClick(this, it) }

        // 优惠券金额点击事件
        binding.tvOrderCouponMoney.setOnClickListener { onCouponClick(this, it) }

        // 返回按钮点击事件
        binding.tvBack.setOnClickListener { onBackClick(this, it) }

        // 主页按钮点击事件
        binding.llMainHome.setOnClickListener { onHomeClick(this, it) }

        // 钱箱按钮点击事件
        binding.tvCashbox.setOnClickListener { onCashboxTipClick(it) }

        // 用户信息点击事件
        arrayOf(
            binding.switchUserImageView,
            binding.userNameTextView,
            binding.ivUserIcon
        ).forEach { view ->
            view.setOnClickListener { onWaiterClick(this, it) }
        }

        // 绑定会员按钮点击事件
        binding.bindMemberTextView.setOnClickListener { onMemberClick(this, it) }

        // 钱箱长按事件
        binding.tvCashbox.setOnLongClickListener { onCashDrawerLongClick(this, it) }

        // 服务费项点击事件
        val itemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            onServiceFeeClick(this, adapter, view, position)
        }

        // 为服务费和税务服务费适配器设置点击监听器
        serviceFeeAdapter.setOnItemClickListener(itemClickListener)
        // One listener serves both fee lists, so taxed and untaxed service fees open the same edit
        // flow.
        serviceFeeAdapterTax.setOnItemClickListener(itemClickListener)
    }

    private fun onBackClick(fragment: OptimizedPayFragment, v: View?) {
        // The !! on the view is safe only because a click listener always receives the clicked
        // view. The view id is also the key of the shake check.
        if (AntiShake.check(v!!.id)) {
            return
        }
        // An active split only triggers a toast here; leaving the page still continues afterwards.
        if (splitAmountUseCase.isSplitting()) {
            ToastUtil.showToast(R.string.pay_back_cancel_split)
        }

        // An order of type 1 that already has any payment record cannot be left with Back; the
        // method returns after the toast.
        if (getOrderBean().orderInfoBean.type == 1) {
            val paymentRecordList = getOrderBean().paymentRecordList
            if (paymentRecordList !=null && paymentRecordList.isNotEmpty()) {
                ToastUtil.showToast(R.string.fast_food_mode_back)
                return
            }
        }

        // Asks the ordering page in this activity to reload products before popPage unlocks the
        // order and pops.
        val orderInfoNeedReloadProductEvent = OrderEvent.OrderInfoNeedReloadProductEvent()
        EventBusActivityScope.getDefault(activity).post(orderInfoNeedReloadProductEvent)
        popPage()
    }

    /**
     * 主页
     */
    private fun onHomeClick(fragment: OptimizedPayFragment, v: View?){
        // Unlocks the order and jumps straight to the main home. Unlike Back, this path posts no
        // reload event and does not check the order type.
        if (!TextUtils.isEmpty(getOrderBean().orderId)) {
            //主动退出界面
            LockManager.onUnlock(LockInfoBuilder.buildUnlockOrderPay(LockTypeEnum.LOCK_ORDER_PAY, getOrderBean().orderId))
        }
        if (splitAmountUseCase.isSplitting()) {
            ToastUtil.showToast(R.string.pay_back_cancel_split)
        }
        AppRouter.popToMainHome()
    }
    /**
     * 点击开Cashbox按钮
     */
    private fun onCashboxTipClick(v: View?) {
        // A short tap only tells the operator how to open the cash box; the long press opens it.
        ToastUtil.showToast(R.string.open_cashbox_tips)
    }

    /**
     * 选择服务员
     */
    private fun onWaiterClick(fragment: OptimizedPayFragment, v: View?) { 
        // All three user views end here, and the ChangeEmployee grant is requested inside
        // selectWaiter.
        selectWaiter()
    }

    /**
     * 点击会员按钮
     */
    private fun onMemberClick(fragment: OptimizedPayFragment, v: View?) { 
        // Mode 0 opens the member info pop after binding, or at once when a member is already
        // bound.
        showBindMemberPop(0)
    }

    /**
     * 长按开钱箱，需先授权
     */
    private fun onCashDrawerLongClick(fragment: OptimizedPayFragment, v: View?): Boolean { 
        // The cash drawer opens only after the CashDrawer permission is granted.
        GrantDialog.Builder.newInstance(context, UserPermissionEnum.CashDrawer)
            .onCreated { showPage ->
                addBaseShowView(showPage)
            }.show { permissionOnly ->
                PrintManager.instance.openCashbox(null)
            }
        // Returns true to consume the long press, so Android does not also deliver the short click
        // and its toast.
        return true
    }


    /**
     * Service fee edit guarded like other order edits. A feeType of 2 opens the input in mode 0,
     * and any other type opens it in mode 1.
     */
    private fun onServiceFeeClick(fragment: OptimizedPayFragment, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (checkOrderCompleted()) {
            return
        }
        if (!getOrderBean().orderCanChangeExceptCoupon()) {
            ToastUtil.showToast(R.string.please_cancel_payment_first)
            return
        }
        val serviceFeeItem = adapter.getItem(position) as ServiceFeeItem
        // 费用类型为2时输入类型为0，其余为1
        val isMoney = if (serviceFeeItem.feeType == 2) 0 else 1
        val hintText = ResourcesUtils.getString(R.string.modify_service_fee, serviceFeeItem.serviceFeeName)
        // Only a true result from ServiceFeeGrantAction counts as handled; a false or null result
        // tells the input pop that the entry was not accepted.
        showNumberInputPop(hintText, isMoney) { index, amount, percentage -> ServiceFeeGrantAction(fragment, serviceFeeItem)(index, amount, percentage) == true }
    }

    /**
     * Shared guard for every edit action. It shows a toast and returns true once the order status
     * is COMPLETED, and it does not look at the payment status.
     */
    private fun checkOrderCompleted(): Boolean {
        if (getOrderBean().orderStatus == OrderStatusEnum.COMPLETED) {
            ToastUtil.showToast(R.string.order_completed)
            return true
        }
        return false
    }


    /**
     * The coupon row only shows the current coupon; removing it happens inside that pop.
     */
    private fun onCouponClick(fragment: OptimizedPayFragment, v: View?) {
        showCouponInfo()
    }

    /**
     * Package fee edit with the same guards as the other fee edits. The pop is seeded with the
     * current pickFeePrice.
     */
    private fun onFoodFeeClick(fragment: OptimizedPayFragment, v: View?) {
        if (checkOrderCompleted()) {
            return
        }
        if (!getOrderBean().orderCanChangeExceptCoupon()) {
            ToastUtil.showToast(R.string.please_cancel_payment_first)
            return
        }
        val dialog = FoodAmountPop(
                _mActivity,
                ResourcesUtils.getString(R.string.open_table_form_package_fee2),
                getOrderBean().pickFeePrice,
                "1"
        )
        // The confirm listener always reports the entry as handled after PackFeeAction runs; the
        // cancel button goes to PackFeeFullScreenAction.
        dialog.backListener = { PackFeeAction(fragment)(it); true }
        dialog.cancelListener = PackFeeFullScreenAction(fragment)
        XPopupExt.show(dialog)
        addBaseShowView(dialog)
    }

    /**
     * Delivery fee edit mirroring the package fee: same guards and pop, seeded with
     * deliveryFeePrice and handled by the delivery actions.
     */
    private fun onDeliveryFeeClick(fragment: OptimizedPayFragment, v: View?) {
        if (checkOrderCompleted()) {
            return
        }
        if (!getOrderBean().orderCanChangeExceptCoupon()) {
            ToastUtil.showToast(R.string.please_cancel_payment_first)
            return
        }
        val dialog = FoodAmountPop(
                _mActivity,
                ResourcesUtils.getString(R.string.open_table_form_delivery_fee2),
                getOrderBean().deliveryFeePrice,
                "1"
        )
        dialog.backListener = { DeliveryFeeAction(fragment)(it); true }
        dialog.cancelListener = DeliveryFeeFullScreenAction(fragment)
        XPopupExt.show(dialog)
        addBaseShowView(dialog)
    }

    /**
     * 订单变化后刷新页面显示
     */
    internal fun updateViewAfterOrderChange(orderBean: OrderBean) {
        // The update calls below read getOrderBean() rather than this parameter, so the caller
        // must pass the order that the view model currently holds.
        binding.tvTableName.text = paymentInfoUseCase.getTableName()
        binding.tvOrderMoney.text = paymentInfoUseCase.getOrderGoodsTotalPrice()
        binding.tvTaxAmount.text = ResourcesUtils.getString(R.string.money_unit) + orderBean.taxPrice
        binding.tvOrderRealMoney.text = ResourcesUtils.getString(R.string.money_unit) + PriceStringFormat.formatWithScale2(orderBean.priceStr)
        binding.tvOrderMoney.text = ResourcesUtils.getString(R.string.money_unit) + paymentInfoUseCase.getOrderGoodsTotalPrice()

        // The void button, and the wider button weights, appear as soon as the order has any
        // payment record.
        val showVoid = !orderBean.paymentRecordList.isNullOrEmpty()
        updateButtonLayout(showVoid)
        binding.tvDiscountAmount.text = String.format(ResourcesUtils.getString(R.string.negative_amount), PriceStringFormat.formatWithScale2(CommonUtil.checkNull(orderBean.discountPriceStr, "0")))

        updatePointView()
        updatePackFeeAndDeliveryFee()
        updateConvFee()
        updateCouponView()
        updateDiscountPercent()
        updateMemberPoints()
        updateGtipView()
        updateAmountView()
        updatePayList()
        updateSecondDisplay()
        updateServiceFeeView()
    }

    /**
     * 延迟500ms检查是否有未定义状态的菜品，有则提示返回购物车
     */
    private fun checkoutOrderInfo() {
        // Waits 500 ms and then scans the order lines. The first line whose saveStatus is
        // NO_DEFINE stops the scan and triggers the dialog.
        DelayExecutor.postDelayed(500) {
            var isNoDefine = false
            getOrderBean().orderInfoBean.list.let {
                for (orderableBean in it) {
                    if (orderableBean.saveStatus == FoodStatusEnum.NO_DEFINE.type) {
                        isNoDefine = true
                        break
                    }
                }
            }

            if (isNoDefine) {
                // The dialog offers a way back to the cart. Confirming goes through popPage, so
                // the order is unlocked before the page closes.
                ZBSDialogManger.showDialog(context, "", getString(R.string.payment_food_checkout_info), R.string.back_to_cart, false
                ) { isTrue ->
                    if (isTrue) {
                        popPage()
                    }
                }
            }

        }
    }

    /**
     * The order goods total is used as both the maximum and the total of the input. If two-place
     * formatting throws, the unformatted string is used instead.
     */
    private fun showNumberInputPop(title: String, inputType: Int, backListener: (type: Int, amount: String, ratio: String) -> Boolean) {
        val defaultInput = paymentInfoUseCase.getOrderGoodsTotalPrice()
        val inputShow = try {
            PriceStringFormat.formatWithScale2(defaultInput)
        } catch (e: Throwable) {
            e.printStackTrace()
            defaultInput
        }

        val numberInputPop = NumberInputConfig(type = inputType, sourceType = 2, initialNum = "", title = title, maxNum = inputShow, totalNum = inputShow, limitType = 0)
            .let { NumberInputPop(_mActivity, it, backListener) }

        XPopupExt.show(numberInputPop)
        addBaseShowView(numberInputPop)
    }

    private fun initViewByData() {
        val binding = binding
        // The card fee settings apply only when the shop settings are loaded; otherwise
        // showCardFee stays false and cardFee keeps its previous value.
        if (GlobalDataManger.shopInfoManger.shopSettingEntity != null) {
            showCardFee = GlobalDataManger.shopInfoManger.shopSettingEntity!!.posTransactionFeeEnable == 1
            val cardFeeStr = GlobalDataManger.shopInfoManger.shopSettingEntity!!.posTransactionFee
            cardFee = cardFeeStr
        }

        binding.llCardFee.visibility = if (showCardFee) View.VISIBLE else View.GONE
        binding.llCardPrice.visibility = if (showCardFee) View.VISIBLE else View.GONE
        if (showCardFee) {
            // The rate is turned into a percentage label; for example, 0.04 times 100 gives
            // "4.00%".
            val cardFeePer = PriceStringFormat.formatWithScale2(MathUtils.mul(BigDecimal(cardFee), BigDecimal("100")).toString()) + "%"
            binding.tvCardFeeTitle.text = String.format(ResourcesUtils.getString(R.string.credit_card_fee), cardFeePer)
        }
        // A customer share with splitType 2 hides the tax, discount and G tip rows.
        if (getOrderBean().customerEntity != null && getOrderBean().customerEntity!!.splitType.toInt() == 2) {
            binding.taxContainer.visibility = View.GONE
            binding.discountContainer.visibility = View.GONE
            binding.gTipContainer.visibility = View.GONE
        }

        updateUserInfo(getOrderBean())
    }

    override fun onDestroyView() {
        // requireArguments throws if the fragment was created without arguments, so every creator
        // must pass a bundle.
        if (requireArguments().getBoolean("enter_from_detail")) {
            LockOrderManger.exitOrder("", null)
        }

        val orderBean = orderViewModel.orderBeanData.value?.orderBean
        LogOrderHelper.exitPage(this@OptimizedPayFragment.javaClass.simpleName, orderBean?.orderInfoBean?.orderId, orderBean?.customerEntity?.customerId)

        // The presentation dialog is cleared, dismissed if it is showing, and dropped before the
        // rest of the teardown.
        payPresentationDialog?.also {
            it.clearBlock()
            if(it.isShowing){
                it.dismiss()
            }
        }
        payPresentationDialog = null
        // Cancels a scheduled tip retry. doToAdjustTipWithRetry calls requireContext, which throws
        // once the fragment is detached.
        tipAdjustRetryCancel?.invoke()
        tipAdjustRetryCancel = null
        hideNormalLoading()
        EventBusActivityScope.getDefault(activity).unregister(this)
        CodePayUnionSdk.clear()
        // Detaching before nulling lets the card strategy release its link to this UI; a later
        // card pay() would then hit the !! in pay().
        cardPayment?.detachPayUI()
        cardPayment = null
        paymentProcessor = null
        paymentMemberManger.onDestroy()
        GlobalDataManger.isDealPayEvent = false
        super.onDestroyView()
    }

    /**
     * 显示小费输入弹窗
     */
    private fun showGtipNumberInputPop(
        title: String,
        inputType: Int,
        backListener: (Int, String, String) -> Boolean,
    ) {
        // 预填小费计算总金额，格式化失败时使用原值
        val prefMoney = paymentInfoUseCase.getGtipCalTotalPrice()
        // The G tip base pre-fills the input. If two-place formatting throws, the raw value is
        // shown instead.
        val prefMoneyFmt = try {
            PriceStringFormat.formatWithScale2(prefMoney)
        } catch (e: Throwable) {
            e.printStackTrace()
            prefMoney
        }

        // The positional config matches the named call in showNumberInputPop: the input type, then
        // 2, an empty initial number, the title, and the base as both max and total.
        val numberInputPop = NumberInputPop(
            _mActivity,
            NumberInputConfig(inputType, 2, "", title, prefMoneyFmt, prefMoneyFmt, 0),
            backListener
        )
        XPopupExt.show(numberInputPop)
        addBaseShowView(numberInputPop)
    }

    /**
     * 更新服务费/税收视图
     */
    private fun updateServiceFeeView() {
        // The same fee list is converted twice, and the two calls differ only in the second flag.
        // The true result goes to the tax adapter and the false result to the plain fee adapter.
        val serviceFeeTypeTax = OrderServiceFeeUtil.toServiceFeeItemListTax(
            getOrderBean().serviceFeeList,
            true,
            getOrderBean().cashDiscount,
            true
        )

        val serviceFeeType = OrderServiceFeeUtil.toServiceFeeItemListTax(
            getOrderBean().serviceFeeList,
            false,
            getOrderBean().cashDiscount,
            true
        )

        serviceFeeAdapter.setNewData(serviceFeeType)
        serviceFeeAdapterTax.setNewData(serviceFeeTypeTax)
    }

    /**
     * 更新按钮布局
     */
    private fun updateButtonLayout(isVoidOrder: Boolean) {
        // With records the buttons are weighted 3:5:5 for print, cancel and split. Without records
        // only print and split are set, to 1:1, and cancel is hidden.
        binding.cancelPayTextView.isVisible = isVoidOrder

        val printParams = binding.printTextView.layoutParams as LinearLayout.LayoutParams
        val cancelParams = binding.cancelPayTextView.layoutParams as LinearLayout.LayoutParams
        val splitParams = binding.amountSplitTextView.layoutParams as LinearLayout.LayoutParams
        if (isVoidOrder) {
            printParams.weight = 3f
            cancelParams.weight = 5f
            splitParams.weight = 5f
        } else {
            printParams.weight = 1f
            splitParams.weight = 1f
        }
    }

    /**
     * 拆分支付视图更新
     */
    fun updateSplitAmountView(isSplit: Boolean) {
        // While the split list is open, printing and cancelling payments are disabled. The
        // selected state is what recolours the split button.
        binding.llSplitAmount.isVisible = isSplit
        binding.printTextView.isEnabled = !isSplit
        binding.cancelPayTextView.isEnabled = !isSplit
        binding.amountSplitTextView.isSelected = isSplit // 分单支付展示的时候，要刷新右边xml颜色
    }

    /**
     * 会员积分更新
     * 直接根据 orderBean.memberDeductPrice 展示积分抵扣金额
     */
    private fun updateMemberPoints() {
        // 会员积分抵扣金额（为0/-1则隐藏）当前订单的使用积分
        val memberPointAmount =
            CommonUtil.checkNull(getOrderBean().memberDeductPrice, "0").toBigDecimal()

        // Both a missing value (which becomes "0") and -1 fall on the hide branch, because only
        // amounts above zero show the row.
        if (memberPointAmount > BigDecimal.ZERO) {
            binding.pointsContainer.isVisible = true
            binding.tvOrderPointsMoney.text =
                "-${ResourcesUtils.getString(R.string.money_unit)}${PriceStringFormat.formatWithScale2(memberPointAmount.toString())}"
        } else {
            binding.pointsContainer.isVisible = false
        }
    }

    /**
     * 更新折扣百分比
     */
    private fun updateDiscountPercent() {
        // The bracketed label is built only for discountMethod 2. A percentage of "15" gives
        // "(15%)", and a non-positive value is used as it stands.
        val discountContent =
            if (getOrderBean().discountMethod.toInt() == 2) getOrderBean().discountPercentage.let {
                if (CommonUtil.checkNull(it, "0").toBigDecimal() > BigDecimal("0")) {
                    "($it" + "%)"
                } else {
                    it
                }
            } else {
                ""
            }

        val discountPercent: BigDecimal =
            CommonUtil.checkNull(getOrderBean().discountPercentage, "0").toBigDecimal()

        // Visibility follows the percentage alone. When it is positive but the method is not 2,
        // the label is shown with empty text.
        if (discountPercent > BigDecimal("0")) {
            binding.discountPercentTextView.isVisible = true
            binding.discountPercentTextView.text = discountContent
        } else {
            binding.discountPercentTextView.isVisible = false

        }
    }

    /**
     * 更新小费金额
     */
    private fun updateGtipView() {
        // The amount is shown with two decimals, and the rate has trailing zeros removed, so
        // "15.50" is shown as "15.5".
        val tipAmount = PriceStringFormat.formatWithScale2(getOrderBean().gTipPrice.toString())
        // 使用订单保存的小费百分比，顾客改了小费，这里显示出来
        var tipRate = getOrderBean().gtipPercentage
        // A stored percentage of "-1" means the online order's tip percent is shown instead.
        if(TextUtils.equals(getOrderBean().gtipPercentage,"-1")){
            tipRate = getOrderBean().onlineTipPercent
        }
        // Only the PERCENTAGE method shows a rate; every other method shows the amount alone.
        if(getOrderBean().gTipMethod == GTipType.PERCENTAGE.ordinal){
            binding.tvGTipAmount.text = String.format(
                ResourcesUtils.getString(R.string.tip_amount),
                tipAmount,
                tipRate.toBigDecimal().stripTrailingZeros().toPlainString()
            )
        }else{ // 在线点餐的cash模式小费
            binding.tvGTipAmount.text = String.format(
                ResourcesUtils.getString(R.string.tip_amount_online),
                tipAmount
            )
        }

    }

    /**
     * 更新积分视图
     */
    private fun updatePointView() {
        // Shows the points deduction as a negative amount when it is positive and hides the row
        // otherwise; a null value counts as zero.
        val memberDeductPrice = BigDecimal(CommonUtil.checkNull(getOrderBean().memberDeductPrice, "0"))
        if (memberDeductPrice > BigDecimal.ZERO) {
            binding.pointsContainer.isVisible = true
            binding.tvOrderPointsMoney.text = "-${ResourcesUtils.getString(R.string.money_unit)}${
                PriceStringFormat.formatWithScale2(memberDeductPrice.toString())
            }"
        } else {
            binding.pointsContainer.isVisible = false
        }
    }

    /**
     * 更新优惠券视图
     */
    private fun updateCouponView() {
        // The coupon row follows actualCouponDeductPrice, the amount really deducted, and is
        // hidden when that amount is zero or less.
        val couponDiscount = BigDecimal(CommonUtil.checkNull(getOrderBean().actualCouponDeductPrice, "0"))
        if (couponDiscount > BigDecimal.ZERO) {
            binding.couponContainer.isVisible = true
            binding.tvOrderCouponMoney.text = "-${ResourcesUtils.getString(R.string.money_unit)}${
                PriceStringFormat.formatWithScale2(couponDiscount.toString())
            }"
        } else {
            binding.couponContainer.isVisible = false
        }
    }

    /**
     * 更新打包费和配送费 (只展示打包费和配送费)
     */
    private fun updatePackFeeAndDeliveryFee() {
        // 外卖展示配送费和打包费
        if (getOrderBean().orderInfoBean.type == ChannelMethod.Delivery.type) {
            // A delivery order shows both fees, a dine-in order shows neither, and any other
            // channel shows only the package fee.
            binding.packFeeContainer.isVisible = true
            binding.deliveryFeeContainer.isVisible = true
            binding.tvPackPeeAmount.text =
                "${ResourcesUtils.getString(R.string.money_unit)}${PriceStringFormat.formatWithScale2(getOrderBean().pickFeePrice)}"
            binding.tvDeliveryFeeAmount.text =
                "${ResourcesUtils.getString(R.string.money_unit)}${PriceStringFormat.formatWithScale2(getOrderBean().deliveryFeePrice)}"
        } else if (getOrderBean().orderInfoBean.type == ChannelMethod.Dinein.type) {
            // 堂食不展示打包费
            binding.packFeeContainer.isVisible = false
            binding.deliveryFeeContainer.isVisible = false
        } else {
            // 外带展示打包费，不展示配送费
            binding.packFeeContainer.isVisible = true
            binding.deliveryFeeContainer.isVisible = false
            binding.tvPackPeeAmount.text =
                "${ResourcesUtils.getString(R.string.money_unit)}${PriceStringFormat.formatWithScale2(getOrderBean().pickFeePrice)}"

        }

    }

    /**
     * 更新便利费
     */
    private fun updateConvFee() {
        // The convenience fee row appears only for a positive fee; a null fee counts as "0".
        val convFeePrice = getOrderBean().convFeePrice
        // 存在便利费
        if (CommonUtil.checkNull(convFeePrice, "0").toBigDecimal() > BigDecimal("0")) {
            binding.convenienceContainer.isVisible = true
            binding.tvConvenienceAmount.text =
                "${ResourcesUtils.getString(R.string.money_unit)}${PriceStringFormat.formatWithScale2(convFeePrice)}"
        } else {
            binding.convenienceContainer.isVisible = false
        }
    }

    /**
     * Every read goes through the live LiveData value, so changes made to the wrapper's order are
     * seen at once. The !! throws when no wrapper is set.
     */
    fun getOrderBean(): OrderBean {
        return orderViewModel.orderBeanData.value!!.orderBean
    }

    /**
     * Property alias used throughout the payment and dialog code; it reads the live order on each
     * access.
     */
    internal val orderBean: OrderBean get() = getOrderBean()

    /**
     * The same completed-and-fully-paid test that payComplete performs inline.
     */
    private fun getIsPayFinsh(): Boolean =
        getOrderBean().orderStatus == OrderStatusEnum.COMPLETED &&
                getOrderBean().orderPaymentStatus == OrderPaymentStatusEnum.FULL_PAID

    /** 根据手机号码查询会员信息 */
    fun updateMemberInfo() {
        // Nothing happens when the order carries no member mobile.
        if(getOrderBean().memberMobile.isNullOrEmpty()){
            return
        }
        // An error only shows a toast; if the callback also carries a member, that member is still
        // applied below.
        memberViewModel.loginMember(getOrderBean().memberMobile) { error, memberBean ->
            if (error != null) {
                ToastUtil.showToast(error.message ?: ResourcesUtils.getString(R.string.net_request_fail))
            }
            if (memberBean != null) {
                paymentMemberManger.currentMemberInfoModel = memberBean
                // 更新积分信息
                notifyMemberInfoUpdate()
                // The order is bound to the member only when it has no member card id yet, so an
                // order that is already bound keeps its card.
                if (TextUtils.isEmpty(getOrderBean().memberCardId)) {
                    orderViewModel.bindMember(memberBean)
                }
            }
        }
    }
    /**
     * Posts the formatted remaining points to the island display; nothing is posted when the
     * manager returns null.
     */
    private fun notifyMemberInfoUpdate() {
        paymentMemberManger.getMemberRemainingPointsFormat(getOrderBean())?.let {
            EventBusActivityScope.getDefault(_mActivity)
                .post(IslandEvent.IslandShowMemberInfoEvent(it))
        }
    }

    /**
     * Acts only when the order is both COMPLETED and FULL_PAID; in any other state the call does
     * nothing.
     */
    fun payComplete(receiptGetMethod: ReceiptGetMethod? = null, isPrint: Boolean = true, isClose: Boolean = false) {
        if (getOrderBean().orderStatus == OrderStatusEnum.COMPLETED &&
            getOrderBean().orderPaymentStatus == OrderPaymentStatusEnum.FULL_PAID
        ) {
            ImageDisplayConfig.setIsPayEndState(true)
            // Points are earned on pointsPaidPrice for the order's member card, and both the main
            // and customer screens then show the points message.
            paymentMemberManger.memberPointEarn(
                getOrderBean().orderIdIfNullLocalOrderId,
                getOrderBean().pointsPaidPrice,
                getOrderBean().memberCardId,
            )

            ToastUtil.showToast(getPayFinshMemberGetPointsStr(false))
            ImageDisplayManager.showToast(getPayFinshMemberGetPointsStr(true))
            // Events and printing run on the UI thread. The customer display switches back to ads
            // only when this page is the topmost visible fragment.
            activity?.runOnUiThread {
                payCompleteLambda(isPrint,receiptGetMethod)
                if(getCurrentFragment()==this){
                    tConductOrderImageAD()
                }
            }

            // 更新广告页面展示的金额为0，设置为支付完成状态
            ImageDisplayManager.updateOrder(
                ArrayList(),
                "0","0",
                getOrderBean().orderInfoBean,
                0,
                null
            )

            // isClose keeps the page open for the caller; otherwise the page unlocks the order and
            // pops.
            if (isClose) {
                return
            }
            popPage()
        }
    }


    /**
     * Posts an OrderPayEvent carrying the current order, then prints with the chosen receipt
     * method when printing is requested.
     */
    private fun payCompleteLambda(isPrinter: Boolean, receiptType: ReceiptGetMethod?) {
        // 发送订单支付事件
        val event = OrderPayEvent(1)
        event.mOrderBean = orderBean
        EventBusActivityScope.getDefault(activity).post(event)
        if (isPrinter) {
            orderViewModel.printOrder(receiptType)
        }
    }

    /**
     * 当前显示在最上层的页面
     */
    private fun getCurrentFragment(): Fragment? = parentFragmentManager.fragments.lastOrNull { it.isVisible }

    /**
     * 支付完成后副屏回到广告页
     */
    private fun tConductOrderImageAD() {
        // Stops the customer display from showing the order.
        ImageDisplayManager.setShowOrder(false)
    }

    /**
     * The same completion test as getIsPayFinsh, written against the orderBean property.
     */
    private fun getIsAllPay(): Boolean {
        return orderBean.orderStatus == OrderStatusEnum.COMPLETED && orderBean.orderPaymentStatus == OrderPaymentStatusEnum.FULL_PAID
    }

    /**
     * 更新支付记录列表
     */
    fun updatePayList() {
        // Replaces the adapter data with the order's current record list.
        payRecordAdapter.setNewData(orderBean.paymentRecordList)
    }

    /**
     * 确保弹窗被关闭
     */
    fun dismissPayPresentationDialog() {
        // Only dismisses the dialog; it stays assigned, and its callbacks stay set.
        payPresentationDialog?.apply {
            if (isShowing) {
                dismiss()
            }
        }
    }

    /**
     * The remaining amount must be computed first, because the split index is recalculated from it
     * before the card labels and the cash input read it.
     */
    private fun updateAmountView() {
        // 处理金额数据
        PaymentCalculator.updateRemainingAmount(amountData, orderBean)

        // 更新拆单索引
        splitAmountUseCase.updateSplitIndexByRemain(amountData, cardFee, isOpf, orderBean)

        // 更新卡金额
        binding.tvCardPrice.text = ResourcesUtils.getString(R.string.money_unit) + PriceStringFormat.formatWithScale2(amountData.cardPrice)
        // The first card label shows cardPrice and the second shows realCardAmount, both taken
        // from the freshly computed amountData.
        binding.tvCardTotalPrice.text = ResourcesUtils.getString(R.string.money_unit) + PriceStringFormat.formatWithScale2(amountData.realCardAmount)

        // cash pay fragment 数据更新
        cashPayFragment.updateRemainAmountData(amountData)
    }

    /**
     * Refreshes the customer display's goods first and its prices second.
     */
    private fun updateSecondDisplay() {
        // 更新商品集合
        paymentInfoUseCase.updateSecondDisplayFoods()
        // 更新价格
        paymentInfoUseCase.updateSecondDisplayPrice()
    }

    /**
     * 更新支付用户信息
     * @param orderBean
     */
    private fun updateUserInfo(orderBean: OrderBean) {
        // 查询订单用户信息后进行更新
        UserManager.loadUserInfo(orderBean.userId) { user: ShopUserEntity? ->
            if (user == null) {
                // 使用当前账户的用户信息
                updateUserInfo(
                    CacheModel.getAccountInfo().headImg,
                    CacheModel.getAccountInfo().username
                )
                // A user that cannot be found falls back to the logged-in account's avatar and
                // name.
                return@loadUserInfo
            }
            // A found user is also stored in UserManager before the views are updated.
            UserManager.setUserInfo(user)
            updateUserInfo(user.headImg, user.userName)
        }
    }

    /**
     * 更新用户信息显示
     */
    fun updateUserInfo(headImage: String?, userName: String?) {
        // Posted to the UI thread because the user lookup answers through a callback. A null name
        // shows as empty.
        _mActivity.runOnUiThread {
            binding.userNameTextView.text = userName ?: ""
            // An empty or null avatar loads the default drawable; otherwise Glide loads the
            // string, cropped to a circle, with the default as placeholder.
            val headImageSource: Any = if (TextUtils.isEmpty(headImage)) {
                R.drawable.icon_account_default
            } else headImage ?: R.drawable.icon_account_default
            Glide.with(_mActivity)
                .load(headImageSource)
                .centerCrop()
                .apply(RequestOptions.bitmapTransform(CircleCrop()))
                .placeholder(R.drawable.icon_account_default)
                .into(binding.ivUserIcon)
        }
    }

    /**
     * 添加输入框
     */
    private fun addCashPayFragment() {
        // Copies showCardFee into the fragment, so initViewByData must have run first.
        cashPayFragment.showCardFee = showCardFee
        // cash pay fragment 免单
        cashPayFragment.freeOrderCallBack = freeOrderCallBack@{
            // A free order takes the amount typed in the cash input. An empty input does nothing;
            // otherwise the typed amount is paid as FREE with no subject, and the input is
            // cleared.
            val needPayPrice = cashPayFragment.getNeedPayPrice()
            if (needPayPrice.isNullOrEmpty()) {
                return@freeOrderCallBack
            }
            val paymentParamModel = PaymentParamModel(
                "0",
                DefaultPayMethod.FREE.list[0],
                needPayPrice,
                "",
                false,
                false,
                PayMethodEnum.FREE
            )
            toPay(null,paymentParamModel)
            // 重置输入框支付输入
            resetPayInputView()
        }
        // cash pay fragment 弹窗
        cashPayFragment.beforeInput = {
            if (!isGrantModifyAmount) {
                grantModifyPaymentAmount()
            }
            isGrantModifyAmount
        }
        // 判断订单是否完成
        cashPayFragment.checkOrderCompletedCallback = {
            checkOrderCompleted()
        }
        // 添加
        childFragmentManager.beginTransaction().also { fragmentTransaction ->
            fragmentTransaction.replace(R.id.pay_input_container, cashPayFragment)
            // Committed synchronously and allowing state loss, so the fragment is in place before
            // initData continues and also when the state is already saved.
            fragmentTransaction.commitNowAllowingStateLoss()
        }
    }

    /**
     * 发送数据至支付策略处理器
     */
    fun toPay(paymentSubjectModel: PaymentSubjectModel?,paymentParamModel: PaymentParamModel) {
        // Fills the order id (the local id when the server id is missing), the order number and
        // the customer id before the strategy sees the params. With no wrapper set, these fields
        // keep whatever the caller put in.
        orderViewModel.orderBeanData.value?.apply {
            paymentParamModel.orderId=orderBean.orderIdIfNullLocalOrderId?: String()
            paymentParamModel.orderNo=orderBean.orderNo?: String()
            paymentParamModel.customId=orderBean.customerEntity?.customerId
        }
        pay(paymentSubjectModel, paymentParamModel)
    }

    // region 支付逻辑
    /**
     * 支付逻辑
     *
     * @param paymentParamModel       支付参数
     */
    private fun pay(paymentSubjectModel: PaymentSubjectModel?,paymentParamModel: PaymentParamModel) {
        //  采用策略模式处理
        val payStrategy=when(paymentParamModel.payMethod){
            // Gift card and Factor4 payments get new strategy objects, card payments reuse the
            // shared cardPayment, and every other method uses OtherPayment.
            PayMethodEnum.GIFT_CARD->GiftCardPayment()
            PayMethodEnum.CARD-> cardPayment
            PayMethodEnum.GIFT_CARD_FACTOR4-> Factor4Payment()
            else->OtherPayment()
        }
        // A new processor is built per payment and given the shared amountData, the current
        // presentation dialog and this fragment.
        paymentProcessor= PaymentProcessor(payStrategy!!).apply {
            process(paymentParamModel,amountData,payPresentationDialog,this@OptimizedPayFragment,paymentSubjectModel,orderBean,showCardFee)
        }
    }

    /**
     * 现金支付授权弹窗
     *
     * @param paymentParamModel 支付参数
     */
    private fun checkCashPayPermission(paymentParamModel: PaymentParamModel, onGrantListener: GrantDialog.OnGrantListener) {
        val orderBean = orderBean
        activity?.apply {
            // Needs CashPayment. The title shows the amount being paid, and the content names the
            // order's oid when there is one, or uses a variant without it, followed by the total.
            // Nothing is shown when the fragment has no activity.
            val builder = GrantDialog.Builder.newInstance(this, UserPermissionEnum.CashPayment)
                .setHeader("")
                .setTitle(
                    String.format(
                        ResourcesUtils.getString(R.string.grant_title_cash_pay_format),
                        PriceStringFormat.formatWithScale2(paymentParamModel.amount)
                    )
                )
                .setContent(
                    if ((orderBean.oid == null) || orderBean.oid?.isEmpty() == true) {
                        ResourcesUtils.getString(
                            R.string.grant_content_format4,
                            PriceStringFormat.formatWithScale2(paymentParamModel.totalAmount)
                        )
                    } else {
                        ResourcesUtils.getString(
                            R.string.grant_content_format3,
                            orderBean.oid,
                            PriceStringFormat.formatWithScale2(paymentParamModel.totalAmount)
                        )
                    }
                )
                .onCreated { dialog ->
                    addBaseShowView(dialog)
                }
            builder.show {
                onGrantListener.onGranted(it)
            }
        }
    }

    /**
     * 重置支付输入框
     */
    fun resetPayInputView() {
        // Clears the cash input, so the next payment starts from an empty amount.
        cashPayFragment.clearInputPriceData()
    }

    /**
     * Prints the pay-first order receipt and then, when a record is given, its trade receipt.
     */
    fun resumePreviouslyDelayedPrintTasks(payRecord: PaymentRecordEntity?) {
        val orderBean = orderBean
        orderViewModel.printOrderPayFirst(orderBean)
        if (payRecord != null) {
            orderViewModel.printTradeReceipt(payRecord)
        }
    }

    /**
     * 客户签名
     *
     * @param needPrintSignNameRecord
     * @param totalPrice              真实支付的总价
     * @param isPartialPay
     */
    fun customerSignName(needPrintSignNameRecord: PaymentRecordEntity, totalPrice: BigDecimal, isPartialPay: Boolean,cardResult: CardResultBean?) {
        // Points the dialog at the live order and at this record, so that its signature, print and
        // completion steps act on the payment that has just been made.
        payPresentationDialog?.apply {
            curOrderBean = {
                orderBean
            }
        }
        payPresentationDialog?.apply {
            curPaymentRecord = {
                needPrintSignNameRecord
            }
        }
        payPresentationDialog?.apply {
            signNameCallBlock = { bitmap: Bitmap? ->
                orderBean.displaySignatureViewBitMapPayId = PaymentRecordSignatureExt.getPaymentId(needPrintSignNameRecord)
                orderBean.displaySignatureViewBitMap = bitmap
            }
        }
        payPresentationDialog?.apply {
            printTicketBlock = { isPrinterPaperEnoughSufficient: Boolean ->
                orderViewModel.printTradeReceipt(
                    needPrintSignNameRecord,
                    isPrinterPaperEnoughSufficient
                )
            }
        }
        payPresentationDialog?.apply {
            // On completion the member cached in MemberConfig, if any, is bound. The dialog's
            // suppliers are cleared so a later attempt cannot reuse this record, and the page
            // completes and clears its input.
            payCompleteBlock = { receiptType ->
                val memberBean = MemberConfig.memberBean
                if (memberBean != null) {
                    paymentMemberManger.currentMemberInfoModel = memberBean
                    orderViewModel.bindMember(memberBean)
                }

                payPresentationDialog?.apply {
                    curOrderBean = null
                }
                payPresentationDialog?.apply {
                    curPaymentRecord = null
                }
                payComplete(receiptType)

                resetPayInputView()
            }
        }
        // The card brand and digits are cached together with the order id and amount for the
        // member flow after payment.
        MemberConfig.setMemberCardBean(
            cardResult?.cardType,
            cardResult?.cardFirstNum,
            cardResult?.cardLastNum,
            orderBean.orderId,
            orderBean.payableOrPaidPrice
        )
        ImageDisplayConfig.setIsPayEndState(true)
        // Only after all the callbacks are set is the dialog told that the payment completed with
        // the real total.
        payPresentationDialog?.apply {
            paymentComplete(true, "", "", totalPrice, cardResult)
        }
    }


    /**
     * The card result is recorded and the presentation dialog is closed while the main-screen tip
     * dialog runs. When tip handling finishes, doFlowNext shows the dialog again for the signature
     * step.
     */
    fun showTipSelectAfterPayPop(originRecord: PaymentRecordEntity, cardResult: CardResultBean?) {
        LogUtils.d("SelectTipAfterPay", "showTipSelectAfterPayPop, recordId=${originRecord.orderRecordId}")
        val orderBean = getOrderBean()

        // Does nothing when no presentation dialog exists. Otherwise the dialog is re-pointed at
        // the record, shown, and resumed after the signature step.
        val doFlowNext: () -> Unit = {
            // 重新展示 presentation dialog，继续签名后流程
            payPresentationDialog?.let {
                val ticketMethodSwitchOn = PosDataConfig.isTicketMethodSwitchOn()
                // A non-empty orderRecordId wins, and clientRecordId is the fallback.
                // setPayPresentationDialogParams looks the record up by either one.
                val originRecordId = originRecord.orderRecordId?.takeIf { id -> id.isNotEmpty() }
                    ?: originRecord.clientRecordId
                setPayPresentationDialogParams(originRecordId)
                it.show()
                it.doFlowAfterSign(ticketMethodSwitchOn)
            }
        }
        MemberConfig.setMemberCardBean(
            cardResult?.cardType,
            cardResult?.cardFirstNum,
            cardResult?.cardLastNum,
            orderBean.orderId,
            orderBean.getPayableOrPaidPrice()
        )
        ImageDisplayConfig.setIsPayEndState(true)
        payPresentationDialog?.onSwipCardCompleted(
            cardResult = cardResult
        )
        val cardPrice = CommonUtil.checkNull(originRecord.cardPrice, "0")
        // The button is hidden when the secondary-screen mode is on and a presentation is
        // attached.
        val isShowBtn =
            !(PosDataConfig.isSubScreenModeOn() && BasePresentationHelper.getInstance()
                .checkHavePresentation())
        SelectTipAfterPayMainScreenDialog.newInstance(
            cardPrice,
            orderBean.orderInfoBean.type,
            PosDataConfig.isSignScreenSwitchOn(),
            isShowBtn,
            tipEligibleAmount,
            false
        ).apply {
            // The tip choice and the cancel action both get the order, the record and doFlowNext,
            // so either path ends by resuming the presentation flow.
            tipSelectBlock = TipSelectAfterPayCallback(orderBean, originRecord, this@OptimizedPayFragment, doFlowNext)::invoke
            cancelBlock = TipSelectAfterPayCancelAction(orderBean, originRecord, this@OptimizedPayFragment, doFlowNext)
        }.also { dialog ->
            // 关闭 presentation dialog
            payPresentationDialog?.dismiss()
            // 展示选择小费弹窗
            dialog.show(childFragmentManager, "SelectTipAfterPayMainScreen")
        }
    }

    /**
     * The completion block below repeats the steps of customerSignName's block: bind the cached
     * member, clear the suppliers, call payComplete, reset the input.
     */
    private fun setPayPresentationDialogParams(payRecordId: String) {
        // The record must already be in the order's paymentRecordList. The !! throws if neither
        // its orderRecordId nor its clientRecordId matches.
        val paymentRecord = getOrderBean().paymentRecordList
            .firstOrNull { it.orderRecordId == payRecordId || it.clientRecordId == payRecordId }!!
        payPresentationDialog?.let {
            it.curOrderBean = {
                getOrderBean()
            }
            it.curPaymentRecord = { paymentRecord }
            it.printTicketBlock = { isReprintTicket ->
                orderViewModel.printTradeReceipt(paymentRecord, isReprintTicket)
            }
            it.payCompleteBlock = { method: ReceiptGetMethod? ->
                //绑定会员
                MemberConfig.memberBean?.let { temp ->
                    paymentMemberManger.currentMemberInfoModel = temp
                    orderViewModel.bindMember(temp)
                }
                payPresentationDialog?.curOrderBean = null
                payPresentationDialog?.curPaymentRecord = null
                payComplete(method)
                resetPayInputView()
            }

        }
    }

    /**
     * Shows the fixed tip-failure layout at the bottom centre for a long duration.
     */
    private fun showTipAdjustFailedPrompt(msg: String) {
        ToastCustomUtils.showToastWithLayout(_mActivity,
            R.layout.toast_add_tip_failure,
            Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL,
            duration = Toast.LENGTH_LONG
        )
    }

    fun handleTipSelectAfterPay(
        tipAmount: String, originRecord: PaymentRecordEntity, orderBean: OrderBean, doFlowNext: () -> Unit
    ) {
        LogUtils.d("SelectTipAfterPay", "handleTipSelectAfterPay entry, tipAmount=$tipAmount")

        // An empty or zero tip skips both adjustments and resumes the flow at once; a value such
        // as "0.00" counts as zero through compareTo.
        if (TextUtils.isEmpty(tipAmount)
            || BigDecimal(tipAmount).compareTo(BigDecimal.ZERO) == 0
        ) {
            LogUtils.d("SelectTipAfterPay","no tip, doComplete directly")
            displayTipAdjustResultAndDoFlowNext(doFlowNext= doFlowNext)
            return
        }

        LogUtils.d("SelectTipAfterPay", "start toAdjustTip, tipAmount=$tipAmount")
        // 先将code层元转pax分：元 * 100
        val tipAmountFen = MathUtils.mul(BigDecimal(tipAmount), BigDecimal("100")).toLong()
        showNormalLoading()
        // 执行入口：带5次重试，每次间隔 5s
        doToAdjustTipWithRetry(tipAmountFen, originRecord,  0) { adjustSuccess, adjustResult ->
            if (!adjustSuccess) {
                LogUtils.d("SelectTipAfterPay", "toAdjustTip failed after retries, msg=$adjustResult, continue flow")
                hideNormalLoading()
                displayTipAdjustResultAndDoFlowNext(adjustResult, doFlowNext)
                return@doToAdjustTipWithRetry
            }
            // 小费调整成功，继续修改订单中的小费
            LogUtils.d("SelectTipAfterPay", "toAdjustTip success, start modifyOrderTipInfo")
            // 优先用 orderRecordId，无则用 clientRecordId
            val recordId = originRecord.orderRecordId?.takeIf { id -> id.isNotEmpty() } ?: originRecord.clientRecordId
            // After the terminal accepts the tip, the order update needs a record id and an order
            // id. If either is missing, the flow resumes without an error prompt.
            if (recordId == null) {
                LogUtils.d("SelectTipAfterPay", "recordId null, doComplete")
                hideNormalLoading()
                displayTipAdjustResultAndDoFlowNext(doFlowNext= doFlowNext)
                return@doToAdjustTipWithRetry
            }
            val orderId = CommonUtil.checkNull(originRecord.orderId, "")
            val customerId = CommonUtil.checkNull(originRecord.customerId, "")
            // The loading indicator is hidden on every exit path here, because showNormalLoading
            // was called once before the terminal call.
            if (TextUtils.isEmpty(orderId) || TextUtils.isEmpty(recordId)) {
                LogUtils.d("SelectTipAfterPay", "orderId or recordId empty, doComplete")
                hideNormalLoading()
                displayTipAdjustResultAndDoFlowNext(doFlowNext= doFlowNext)
                return@doToAdjustTipWithRetry
            }
            // 执行入口：带重试的修改订单小费
            doModifyOrderTipInfoWithRetry(
                orderId, customerId, recordId, tipAmount, originRecord, orderBean, 0
            ) { modifySuccess, modifyResult ->
                hideNormalLoading()
                // A failed order update passes its message on for the prompt; a successful update
                // passes null, so no prompt is shown.
                displayTipAdjustResultAndDoFlowNext(if (modifySuccess) null else modifyResult, doFlowNext)
            }
        }
    }

    /** 执行 toAdjustTip，失败时间隔 5s 重试最多 5 次，无弹框 */
    fun doToAdjustTipWithRetry(price: Long, originRecord: PaymentRecordEntity, retryCount: Int, onDone: (Boolean, String?) -> Unit) {
        // Each attempt reads requireContext, so the chain depends on the fragment staying
        // attached; onDestroyView cancels any pending retry.
        OrderPaymentCreditCardManger.toAdjustTip(requireContext(), price, originRecord) { success, result, _ ->
            if (success) {
                tipAdjustRetryCancel = null
                onDone(true, null)
                return@toAdjustTip
            }
            // Reaching the limit reports the terminal's last result text as the failure message.
            if (retryCount >= TIP_ADJUST_RETRY_MAX) {
                tipAdjustRetryCancel = null
                onDone(false, result)
                return@toAdjustTip
            }
            val nextRetry = retryCount + 1
            LogUtils.d("SelectTipAfterPay", "toAdjustTip failed, retry $nextRetry/$TIP_ADJUST_RETRY_MAX after ${TIP_ADJUST_RETRY_DELAY_MS}ms")
            // Cancelling before scheduling keeps at most one retry queued across both retry
            // chains.
            tipAdjustRetryCancel?.invoke()
            tipAdjustRetryCancel = DelayExecutor.postDelayed(TIP_ADJUST_RETRY_DELAY_MS) {
                doToAdjustTipWithRetry(price, originRecord, retryCount + 1, onDone)
            }
        }
    }

    /** 执行 modifyOrderTipInfo，失败时间隔 30s 重试最多 5 次 */
    fun doModifyOrderTipInfoWithRetry(
        orderId: String, customerId: String, recordId: String, tipAmount: String,
        originRecord: PaymentRecordEntity, orderBean: OrderBean, retryCount: Int, onDone: (Boolean, String?) -> Unit
    ) {
        // A success merges the returned order only when the result is an OrderInfoBean, and then
        // reports success on the main thread in either case.
        OrderPresenterImpl.getInstance().modifyOrderTipInfo(orderId, customerId, recordId, tipAmount) { data, error, _ ->
            if (error == null) {
                tipAdjustRetryCancel = null
                // 仅当返回的是 OrderInfoBean 时才合并到当前订单
                val serverOrder = data as? OrderInfoBean
                MainThreadExecutor.runOnMainThread {
                    serverOrder?.let {
                        OrderSettingHelper.mergeNewOrderBean(orderBean, it)
                        orderViewModel.notifyOrderInfoUpdated()
                    }
                    onDone(true, null)
                }
                return@modifyOrderTipInfo
            }
            // After the last failed call the error's message is reported, and the caller shows it
            // in the prompt.
            if (retryCount >= MODIFY_TIP_RETRY_MAX) {
                tipAdjustRetryCancel = null
                onDone(false, error.message)
                return@modifyOrderTipInfo
            }
            val nextRetry = retryCount + 1
            LogUtils.d("SelectTipAfterPay", "modifyOrderTipInfo failed, retry $nextRetry/$MODIFY_TIP_RETRY_MAX after ${MODIFY_TIP_RETRY_DELAY_MS}ms")
            // The same single-pending-task rule as the terminal retry, with a 30 s delay.
            tipAdjustRetryCancel?.invoke()
            tipAdjustRetryCancel = DelayExecutor.postDelayed(MODIFY_TIP_RETRY_DELAY_MS) {
                doModifyOrderTipInfoWithRetry(orderId, customerId, recordId, tipAmount, originRecord, orderBean, retryCount + 1, onDone)
            }
        }
    }

    /** 展示小费调整结果，继续后续流程 */
    fun displayTipAdjustResultAndDoFlowNext(promptMsg: String?= null, doFlowNext: () -> Unit) {
        // Posts to the main thread, so callers on any thread can use it. A null message skips the
        // prompt, and the flow always continues.
        MainThreadExecutor.runOnMainThread {
            promptMsg?.let { this.showTipAdjustFailedPrompt(promptMsg) }
            doFlowNext.invoke()
        }
    }

    /**
     * Sets up the subject list's callbacks, commits the fragment and then loads the subjects. The
     * fast-pay container is shown only for third-party platform orders.
     */
    private fun initPaymentSubject() {
        val fragmentTransaction = childFragmentManager.beginTransaction()
        fragmentTransaction.replace(
            R.id.payment_subject_container,
            paymentSubjectFragment
        )
        // 选择支付主体用户委托
        paymentSubjectFragment.callBack = callBack@{
            // 清除之前的提示
            cashPayFragment.clearUiNoteMsg()
            // Before any new subject payment, an open card dialog and the signature held for
            // display on the order are cleared.
            payPresentationDialog?.dismiss()
            orderBean.displaySignatureViewBitMapPayId = ""
            orderBean.displaySignatureViewBitMap = null

            // Each subject pays the amount typed in the cash input; an empty value is resolved
            // later by the chosen path.
            val needPayPrice = cashPayFragment.getNeedPayPrice()
            if (TextUtils.equals(
                    it.type,
                    "1"
                )
            ) {
                // Type "1" goes to the card path through the tip screen and type "2" pays cash.
                // Other subjects are matched by the model's predicates in the order written.
                showTipScreen(it, needPayPrice)
            } else if (TextUtils.equals(
                    it.type,
                    "2"
                )
            ) {
                toPay(
                    it,
                    PaymentParamModel(
                        payMethodTitle = DefaultPayMethod.CASH.list[0],
                        amount = needPayPrice,
                        payMethod = PayMethodEnum.CASH
                    )
                )
            } else if (it.isCustomerAddedPayment()) {
                toPay(
                    it,
                    PaymentParamModel(
                        amount = needPayPrice,
                        payMethodTitle = "${it.customerName}",
                        payMethod = PayMethodEnum.OTHER
                    )
                )
            } else if (it.isGiftCardPayment()) {
                toPay(
                    it,
                    PaymentParamModel(
                        payMethodTitle = DefaultPayMethod.GIFT_CARD.list[0],
                        amount = needPayPrice,
                        payMethod = PayMethodEnum.GIFT_CARD
                    )
                )
            } else if (it.isFactor4GiftCardPayment()) {
                toPay(
                    it,
                    PaymentParamModel(
                        amount = needPayPrice,
                        payMethodTitle = DefaultPayMethod.GIFT_CARD_FACTOR4.list[0],
                        payMethod = PayMethodEnum.GIFT_CARD_FACTOR4
                    )
                )

            } else if (it.isCouponPayment()) {
                // When a coupon deduction already exists, the coupon info is shown instead of
                // redeeming another. Redeeming first needs a bound member card id and mobile;
                // otherwise the bind pop opens in coupon mode.
                val couponDeductBigDecimal =
                    BigDecimal(CommonUtil.checkNull(orderBean.couponDeductPrice, "0"))
                // 已有优惠券抵扣时显示优惠券信息
                if (couponDeductBigDecimal > BigDecimal.ZERO) {
                    showCouponInfo()
                } else {
                    if (paymentInfoUseCase.checkCanUseCoupon()) {
                        val memberCardId = orderBean.memberCardId
                        val memberMobile = orderBean.memberMobile
                        if (TextUtils.isEmpty(memberCardId) || TextUtils.isEmpty(memberMobile)) {
                            showBindMemberPop(1)
                            return@callBack
                        }

                        couponRedeem()
                    }
                }
            } else if (it.isKeyinPayment()) {
                showKeyinPayment(it)
            }

        }
        // Adding a payment type reloads the subject list from PaymentSubjectManger; both branches
        // load the same list.
        paymentSubjectFragment.addNewPaymentTypeByUserBlock = {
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

        paymentSubjectFragment.checkOrderCompletedCallback = {
            checkOrderCompleted()
        }

        // Committed before loading, so the subject fragment is attached when loadPaymentSubjects
        // runs.
        fragmentTransaction.commitNowAllowingStateLoss()
        // Third-party platform orders additionally get a fast-pay button titled with the order's
        // channel name.
        val isTripartitePlatformOrder: Boolean = orderBean.isTripartitePlatformOrder
        if (isTripartitePlatformOrder) {
            paymentSubjectFragment.loadPaymentSubjects(
                PaymentSubjectManger.getFactor4UsuallyPaymentSubjects(
                    orderBean.cashDiscountType,
                    orderBean.serviceFeeList
                )
            )
            binding.thirdPlantFastPayContainer.visibility = View.VISIBLE
            binding.thirdPlantFastPayContainerTitleTextView.text = orderBean.orderInfoBean.typeName + ResourcesUtils.getString(
                R.string.pay
            )
        } else {
            binding.thirdPlantFastPayContainer.visibility = View.GONE
            paymentSubjectFragment.loadPaymentSubjects(
                PaymentSubjectManger.getFactor4UsuallyPaymentSubjects(
                    orderBean.cashDiscountType,
                    orderBean.serviceFeeList
                )
            )
        }
        // The fast-pay button sends an OTHER payment with no subject and an empty amount, titled
        // with the channel name.
        binding.thirdPlantFastPayContainer.setOnClickListener { v: View? ->
            cashPayFragment.clearUiNoteMsg()
            // No payment subject is passed and the price is left empty.
            toPay(
                null,
                PaymentParamModel(
                    payMethod = PayMethodEnum.OTHER,
                    amount = "",
                    payMethodTitle = orderBean.orderInfoBean.typeName
                )
            )
        }
    }

    /**
     * Handles a card payment for the given subject. It may open the presentation dialog for tip,
     * signature or ticket, or it pays the card directly.
     */
    private fun showTipScreen(paymentSubjectModel: PaymentSubjectModel, payPrice: String?) {
        var price = payPrice

        val singleRemainingCardAmount = amountData!!.singleRemainingCardAmount

        // An empty input falls back to the single remaining card amount.
        if (TextUtils.isEmpty(price)) {
            price = singleRemainingCardAmount
        }

        val realPrice = price ?: singleRemainingCardAmount // 实际支付金额

        val realPayPriceBigDecimal = BigDecimal(realPrice)
        val remainingBalanceBigDecimal = BigDecimal(singleRemainingCardAmount)
        // Both the amount to pay and the remaining card amount must be above zero; otherwise the
        // operator sees a toast and nothing is paid.
        if (realPayPriceBigDecimal > BigDecimal.ZERO && remainingBalanceBigDecimal > BigDecimal.ZERO) {
            ImageDisplayConfig.setIsPayEndState(false)
            // When the tip screen is off, the card is charged directly with the fee rate when
            // showCardFee is on.
            if (isShowTipScreen) {
                var tipList: List<TipSettingsBean>  = ArrayList()

                if (this.paymentSettingsBean?.tipVO != null) {
                    tipList = paymentSettingsBean.tipVO!!.getValidTipList(
                        orderBean.orderInfoBean.type
                    )
                }

                val isTipSelectBeforeSwipe =
                    PosDataConfig.isTipSelectBeforeSwipe
                // The tip list counts only when isSelectTip is on and the settings return tips for
                // this order type.
                val tipScreenTipListExist = isSelectTip && !tipList.isNullOrEmpty()

                if (isSignScreen || tipScreenTipListExist || isTicketSelect) {
                    if (realPayPriceBigDecimal.compareTo(BigDecimal.ZERO) == 0 && remainingBalanceBigDecimal > BigDecimal.ZERO) {
                        ToastUtil.showToast(
                            R.string.will_pay_price_need_more_than_zero
                        )
                        return
                    }
                    // The dialog path needs a registered card device serial number.
                    if (PaymentDevice.payDevice?.cardDeviceSN.isNullOrEmpty()) {
                        ToastUtil.showToast(
                            R.string.please_add_payment_device_first
                        )
                        return
                    }

                    // The amount is capped at the remaining card amount; for example, 50 typed
                    // against 30 remaining sends 30. The tip base is computed from that capped
                    // value.
                    val realPrice = if (realPayPriceBigDecimal > BigDecimal(
                            singleRemainingCardAmount
                        )
                    ) singleRemainingCardAmount else realPrice
                    this.tipEligibleAmount =
                        calTipEligibleAmountThisTime(realPrice!!, orderBean)

                    // Any previous dialog has its callbacks cleared before a new one is built for
                    // this attempt.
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
                    // The dialog gets the child fragment manager and this fragment as its parent,
                    // and then the capped price.
                    this.payPresentationDialog!!.isTicketSelectEnable = true
                    this.payPresentationDialog!!.mFragmentManager = childFragmentManager
                    this.payPresentationDialog!!.parent = this
                    this.payPresentationDialog!!.setRealPrice(realPrice, this.orderBean)
                    // The dialog hands back the capped realPrice plus the tip, then the tip.
                    // showCardFee and cardFee are read when the callback runs, not when it is
                    // registered.
                    // 选择小费后发起刷卡支付
                    this.payPresentationDialog!!.paymentCallBlock = TipScreenCallback(payPrice, Ref.ObjectRef<String>().apply { element = realPrice },
                        this, paymentSubjectModel, tipScreenTipListExist, isTipSelectBeforeSwipe)

                    // Cancel sets the processor's paying flag back to false, tells the card device
                    // to cancel, and uploads a prepare log of the amounts.
                    this.payPresentationDialog!!.cancelPayBlock = {
                        // 支付状态重置
                        if (this.paymentProcessor != null) {
                            this.paymentProcessor!!.setIsPaying(false)
                        }
                        // 发送取消支付指令
                        PayCardCommonUtils.cancelPay(requireContext())

                        val map = HashMap<String, Any>()
                        map["payMethod"] = "银行卡支付"
                        map["userInputPrice"] = payPrice ?: ""
                        map["realPayPrice"] = realPrice ?: ""
                        val json = GsonUtil.jsonToString(amountData)
                        map["remainingData"] = json

                        map["action"] = "用户取消支付"
                        LogReportManger.uploadPayPrepareLog(map, orderBean)
                    }
                    this.payPresentationDialog!!.apply()
                    addBaseShowView(this.payPresentationDialog)
                } else {
                    // With the tip screen on but no sign, tip or ticket step, the card is charged
                    // directly and a log is uploaded noting the empty tip list.
                    val map = HashMap<String, Any>()
                    map["payMethod"] = "银行卡支付"
                    map["userInputPrice"] = payPrice ?: ""
                    map["userTipList"] = "小费列表为空"
                    val json = GsonUtil.jsonToString(amountData)
                    map["remainingData"] = json
                    LogReportManger.uploadPayPrepareLog(map, orderBean)

                    toPay(
                        paymentSubjectModel,
                        PaymentParamModel(
                            amount = realPrice,
                            payMethodTitle = DefaultPayMethod.SWIPE_BANK_CARD.list[0],
                            payMethod = PayMethodEnum.CARD,
                            cardRates = if (showCardFee) {
                                cardFee
                            } else {
                                "0"
                            }
                        )
                    )
                }
            } else { // 未显示小费
                // The tip screen is off: the remaining data is logged and the card is charged
                // directly.
                val map = HashMap<String, Any>()
                map["payMethod"] = "银行卡支付"
                map["userInputPrice"] = payPrice ?: ""
                val json = GsonUtil.jsonToString(amountData)
                map["remainingData"] = json
                LogReportManger.uploadPayPrepareLog(map, orderBean)

                toPay(
                    paymentSubjectModel,
                    PaymentParamModel(
                        amount = realPrice,
                        payMethodTitle = DefaultPayMethod.SWIPE_BANK_CARD.list[0],
                        payMethod = PayMethodEnum.CARD,
                        cardRates = if (showCardFee) {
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
     * Computes the tip base from the order's payable and total prices, the amount paid this time
     * and the order's splitType.
     */
    private fun calTipEligibleAmountThisTime(realPayPrice: String, orderBean: OrderBean): String {
        return OrderBeanExt.getRealTotalForCalTip(
            orderBean.priceStr,
            orderBean.totalPriceStr,
            realPayPrice,
            orderBean.splitType
        )
    }


    private fun showCouponInfo() {
        val couponDeductPrice = getOrderBean().couponDeductPrice
        var orderId = getOrderBean().orderInfoBean.orderId
        // The order id falls back to clientOrderId when empty, and a customer share replaces it
        // with customerId.
        if (TextUtils.isEmpty(orderId)) {
            orderId = getOrderBean().orderInfoBean.clientOrderId
        }
        // "3": order with a customer, "2": otherwise
        val orderType = if (getOrderBean().customerEntity != null) {
            orderId = getOrderBean().customerEntity.customerId
            "3"
        } else {
            "2"
        }
        val couponPop = CouponRedeemInfoPop(
            _mActivity,
            paymentMemberManger,
            couponDeductPrice,
            orderId,
            orderType
        )
        // Cancelling the coupon closes the pop only after the view model confirms, and then
        // collapses any split so amounts are recomputed.
        couponPop.cancelCouponBlock = {
            orderViewModel.cancelCoupon {
                couponPop.dismiss()
                amountChangeNotPay()
            }
        }
        XPopupExt.show(couponPop)
        addBaseShowView(couponPop)
    }

    /**
     * With no member bound, the bind pop opens and its success runs the requested follow-up. Mode
     * 0 shows member info and mode 1 redeems a coupon; any other mode only binds.
     */
    private fun showBindMemberPop(resultType: Int) {
        if (paymentMemberManger.currentMemberInfoModel == null) {
            val popView = BindMemberPop(
                _mActivity,
                paymentMemberManger,
                childFragmentManager
            )
            // A new binding writes the mobile and card id onto the order, binds it in the view
            // model and updates the island display before the follow-up.
            popView.bindMemberSuccess = {
                paymentMemberManger.currentMemberInfoModel = it
                getOrderBean().memberMobile = it.mobile
                getOrderBean().memberCardId = it.id
                orderViewModel.bindMember(it)
                postMemberUpdateEvent(it)
                if (resultType == 0) {
                    showMemberInfoPop(it)
                } else if (resultType == 1) {
                    couponRedeem()
                }
            }
            popView.show()
            addBaseShowView(popView)
        } else {
            when (resultType) {
                0 -> {
                    showMemberInfoPop(paymentMemberManger.currentMemberInfoModel!!)
                }

                1 -> {
                    couponRedeem()
                }
            }
        }
    }

    /**
     * The island shows the member name and total points; null points are shown as "0".
     */
    private fun postMemberUpdateEvent(memberInfo: MerchantMemberBean?) {
        memberInfo?.let {
            EventBusActivityScope.getDefault(_mActivity).post(
                IslandEvent.IslandShowMemberInfoEvent(
                    String.format(
                        "%s:%s Points", StringUtils.toAbc(it.memberName).formatStr(),
                        if (it.totalPoints == null) "0" else it.totalPoints
                    )
                )
            )
        }
    }

    /**
     * Shows the member pop unless one is already open. A missing card id on the order is filled
     * from the member first.
     */
    private fun showMemberInfoPop(it: MerchantMemberBean) {
        if (mMembershipInfoPop != null) {
            return
        }
        if (getOrderBean().memberCardId.isNullOrEmpty()) {
            getOrderBean().memberCardId = it.id
        }
        // The pop is told that points are in use when the order's deduction is above zero.
        val isUsePoint = BigDecimal(CommonUtil.checkNull(getOrderBean().memberDeductPrice, "0")) > BigDecimal.ZERO
        val couponPointsShareEnable = getOrderBean().couponPointsShareEnable
        val couponCode = getOrderBean().couponCode
        var customerId: String? = null
        // Order type "3" and the customer id are used for a customer share; otherwise type "2" is
        // used and no customer id.
        val orderType = getOrderBean().run {
            val orderType = if (customerEntity != null) {
                customerId = customerEntity.customerId
                "3"
            } else {
                "2"
            }
            orderType
        }

        mMembershipInfoPop = MembershipInfoPop(
            _mActivity,
            paymentMemberManger,
            getOrderBean().hasMemberCardMobile(),
            isUsePoint,
            getOrderBean().memberDeductPrice,
            getOrderBean().usedMemberPoint,
            getOrderBean().getOrderIdIfNullLocalOrderId(),
            customerId,
            orderType,
            couponPointsShareEnable,
            couponCode,
            getOrderBean().orderInfoBean.ext().run {
                // An order-level happy hour decides alone; otherwise look at the non-refunded goods
                this?.happyHourId?.let { happyHourId ->
                    return@run happyHourId != 0L
                }
                getOrderBean().goodsList.any { goodsBean ->
                    if (goodsBean.isRefund()) {
                        return@any false
                    }
                    // A goods line counts only when its happyHourId is present and not zero.
                    return@any goodsBean.ext()?.happyHourId.run {
                        if (this != null && this != 0L) {
                            return@run true
                        } else {
                            return@run false
                        }
                    }
                }
            }
        )
        mMembershipInfoPop?.let { popView ->
            popView.dismissPop = {
                mMembershipInfoPop = null
            }
            // Unbinding clears the member, the member config, the coupon and any split, resets the
            // button text and reopens the bind pop.
            popView.bindMemberInfoBlock = { isBind ->
                if (isBind) {
                    orderViewModel.bindMember(it)
                } else {
                    orderViewModel.unBindMember()
                    paymentMemberManger.currentMemberInfoModel = null
                    MemberConfig.setMemberExt()
                    binding.bindMemberTextView.text = ResourcesUtils.getString(R.string.bind_member)
                    orderViewModel.cancelCoupon(null)
                    amountChangeNotPay()
                    popView.dismiss()
                    showBindMemberPop(0)
                }
            }
            // true applies the current redeem model and false cancels the points; both then
            // collapse any split so amounts are recomputed.
            popView.useMemberPointBlock = { selected ->
                if (selected!!) {
                    orderViewModel.usePoints(paymentMemberManger.currentRedeemModel)
                } else {
                    orderViewModel.cancelPoints()
                }
                amountChangeNotPay()
            }
            popView.cancelCouponBlock = {
                orderViewModel.cancelCoupon(null)
                amountChangeNotPay()
            }

            // The pop reads live amounts through these suppliers instead of values captured when
            // it was opened.
            popView.getOrderNeedPayPrice = {
                amountData.remainingAmount
            }
            popView.getOrderConsumePrice = {
                getOrderBean().consumePrice
            }
            popView.getActualCouponDeductPrice = {
                getOrderBean().actualCouponDeductPrice
            }
            popView.editMemberInfoBlock = {
                // Rebuilds the member pop-up after the member details were edited
                val renewMemberInfoPop: () -> Unit = {
                    popView.dismiss()
                    mMembershipInfoPop = null
                    paymentMemberManger.currentMemberInfoModel?.let { member ->
                        showMemberInfoPop(member)
                    }
                }
                showEditMember(
                    detailViewModel,
                    MemberInfoPopCallback(this, renewMemberInfoPop),
                    renewMemberInfoPop
                )
            }
            popView.show()
            addBaseShowView(popView)
        }
    }


    /**
     * 刷卡支付
     */
    private fun showKeyinPayment(subject: PaymentSubjectModel?) {
        //本次需支付的金额不大于0时不弹出keyin
        val amount = BigDecimal(amountData.singleRemainingCardAmount)
        // The typed amount is used when it is positive; otherwise the single remaining card amount
        // is paid, and the tip list is built for that same amount.
        val willPayAmount = BigDecimal(CommonUtil.checkNull(cashPayFragment.getNeedPayPrice(), "0"))

        val tipList = GlobalDataManger.getTipList(
            orderBean.orderInfoBean.type,
            (if (willPayAmount > BigDecimal.ZERO) willPayAmount else amount).toString()
        )
        val willPayPrice = if (willPayAmount > BigDecimal.ZERO) willPayAmount else amount //本次需支付的金额

        // Nothing is keyed in when the amount to pay is zero or less.
        if (willPayPrice <= BigDecimal.ZERO) {
            ToastUtil.showToast(R.string.will_pay_price_need_more_than_zero)
            return
        }

        // The pop takes the amount, the tip switch and the tips. Its result carries either an
        // exception or the card token, expiry, total, tip and tip base.
        IDtechKeyinPop(
            requireContext(),
            willPayPrice,
            isSelectTip,
            tipList
        ) { self, exception, cardNo, cardExpire, factor4Time, totalAmount, tipAmount, tipParent ->
            if (exception != null) {
                //keyin发生错误
                ToastUtil.showToast(exception.toString())

                // On a keyin error only the error, the expiry and the timing are logged; the pop
                // stays open.
                val signData = HashMap<String, Any>().apply {
                    this["payMethod"] = "银行卡支付"
                    this["orderId"] = orderViewModel.orderBeanData.value?.orderBean?.orderInfoBean?.orderId
                        ?: ""
                    this["customerId"] = orderViewModel.orderBeanData.value?.orderBean?.customerEntity?.customerId
                        ?: ""
                    this["keyin"] = ""
                    this["expiry"] = cardExpire ?: ""
                    this["keyinError"] = exception.toString()
                    //keyin 过程时间
                    this["keyinTokenElapsedTime"] = factor4Time.toString()
                    val remainingData= GsonUtil.jsonToString(amountData)
                    this["remainingData"] = remainingData

                }

                LogReportManger.uploadPayPrepareLog(signData,orderBean)

            } else {
                //keyin成功
                val signData = HashMap<String, Any>().apply {
                    // On success the card number is masked in the log, and then the total and the
                    // tip are sent as a CARD payment that needs no customer signature.
                    this["payMethod"] = "银行卡支付"
                    this["orderId"] = orderViewModel.orderBeanData.value?.orderBean?.orderInfoBean?.orderId
                        ?: ""
                    this["customerId"] = orderViewModel.orderBeanData.value?.orderBean?.customerEntity?.customerId
                        ?: ""
                    //卡数据不写入日志，只记录是否有值
                    this["keyin"] = if (cardNo.isNullOrEmpty()) "" else "******"
                    //keyin 过程时间
                    this["keyinTokenElapsedTime"] = factor4Time.toString()
                    //日志打印金额分开打
                    this["userInputPrice"] = willPayPrice
                    this["userTip"] = tipAmount
                    val remainingData= GsonUtil.jsonToString(amountData)
                    this["remainingData"] = remainingData
                    this["expiry"] = cardExpire ?: ""

                }
                LogReportManger.uploadPayPrepareLog(signData,orderBean)


                toPay(
                    subject,
                    PaymentParamModel(
                        tipParent.toString(),
                        DefaultPayMethod.SWIPE_BANK_CARD.list[0],
                        totalAmount.toString(),
                        tipAmount.toString(),
                        needCustomerSign = false,
                        payMethod =  PayMethodEnum.CARD,
                        cardRates = if(showCardFee)cardFee else "0",
                        cardpointToken = cardNo,
                        expiry = cardExpire
                    )
                )

                // The pop closes only after a successful keyin has been handed to toPay.
                self.dismiss()
            }


        }
            .also {
                it.show()
                addBaseShowView(it)
            }
    }

    /* ***********************优惠券兑换***************************** */
    /**
     * 优惠券兑换
     */
    private fun couponRedeem() {
        // Does nothing when the order cannot take a coupon. The id falls back to clientOrderId and
        // is replaced by customerId, with source "3", for a customer share.
        if (!paymentInfoUseCase.checkCanUseCoupon()) return
        val customerPoint =  orderBean.usedMemberPoint
        val memberCardId =  orderBean.memberCardId
        var userId =  orderBean.orderInfoBean.orderId
        if (TextUtils.isEmpty(userId))
            userId =  orderBean.orderInfoBean.clientOrderId
        var source = "2"
        if ( orderBean.customerEntity != null) {
            source = "3"
            userId =  orderBean.customerEntity.customerId
        }
        CouponPayPop(_mActivity, paymentMemberManger, customerPoint, memberCardId, userId, source)
            .apply {
                getOrderSubTotalBlock = {
                    paymentInfoUseCase.getOrderGoodsTotalPrice()
                }
                // Applies the coupon chosen in the manager, if any, and closes the pop once the
                // view model confirms.
                useCouponBlock = {
                    paymentMemberManger.currentCouponRedeemModel?.let {
                        orderViewModel.updateCoupon(it) {
                            this@apply.dismiss()
                            amountChangeNotPay()
                        }
                    }
                }
                // Refunding points cancels them on the order and collapses any split.
                refundPointBlock = {
                    orderViewModel.cancelPoints()
                    amountChangeNotPay()
                }
            }.also {
                it.show()
                addBaseShowView(it)
            }
    }


    /* ***********************设置gTip***************************** */
    fun setGTip(gTipMethod:Int,amount:String,percentage:String){
        // Applies the G tip to the order and then collapses any split, so the split is redone on
        // the new total.
        orderViewModel.setGTip(true,gTipMethod,amount,percentage,true)
        amountChangeNotPay()
    }
    /* ***********************作废 退款***************************** */
    fun toVoidPayment(originRecord: PaymentRecordEntity,
                      needRollbackSalesAndStock: Boolean = false,
                      voidPaymentCallBack: ((isRefuseAddGoodsToCart: Boolean) -> Unit)?
    ){
        // Public entry to the void flow with stock rollback and a callback; toVoid(record) below
        // uses neither.
        toVoid(originRecord,needRollbackSalesAndStock,voidPaymentCallBack)
    }
    fun toVoid(originRecord: PaymentRecordEntity){
        toVoid(originRecord,false,null)
    }
    /**
     * Card records are voided through the card manager after a PayVoid grant. Gift card and
     * Factor4 records go to their presenters, and every other method adds a VOID record directly.
     */
    private fun toVoid(originRecord: PaymentRecordEntity,
                       needRollbackSalesAndStock: Boolean = false,
                       voidPaymentCallBack: ((isRefuseAddGoodsToCart: Boolean) -> Unit)? ){
        if (getPayMethodType(originRecord.payMethod) == PayMethodEnum.CARD) {
            //刷卡退款
            GrantDialog.Builder.newInstance(
                _mActivity,
                UserPermissionEnum.PayVoid
            ).setTitle(
                String.format(
                    ResourcesUtils.getString(R.string.grant_title_void_format),
                    originRecord.cardPrice
                )
            ).setContent(
                String.format(
                    ResourcesUtils.getString(
                        R.string.grant_content_format2,
                         orderBean.oid,
                         orderBean.totalPriceStr,
                        originRecord.tipPrice
                    )
                )
            ).onCreated {
                addBaseShowView(it)
            }.show {
                // The uuid is passed to the result callback, so the start log and the result logs
                // share one id.
                val uuid = UUID.randomUUID().toString()
                val orderId = originRecord.orderId
                // The card price is turned into cents; for example, "12.34" becomes 1234.
                val refundAmount = MathUtils.mul(BigDecimal(originRecord.cardPrice), BigDecimal("100")).toLong()
                LogReportManger.uploadLog(
                    UploadLogEntity.SimpleLog(
                        LogScene.VOID_START_BANK, hashMapOf(
                            "uuid" to uuid,
                            "orderId" to orderId,
                            "amountLong" to refundAmount.toString(),
                            "isVoid" to "true"
                        )
                    )
                )

                OrderPaymentCreditCardManger.toVoidOrRefund(
                    _mActivity,
                    refundAmount,
                    0L,
                    java.lang.Long.MAX_VALUE,
                    originRecord,
                    VoidCardResultCallback(uuid, orderId, refundAmount, voidPaymentCallBack, this, originRecord, needRollbackSalesAndStock)
                )
            }
        } else {
            //现金退款（现金，其他）
            GrantDialog.Builder.newInstance(
                _mActivity,
                UserPermissionEnum.PayVoid
            ).setTitle(
                String.format(
                    ResourcesUtils.getString(R.string.grant_title_void_format),
                    originRecord.cashPrice
                )
            ).setContent(
                String.format(
                    ResourcesUtils.getString(
                        R.string.grant_content_format2,
                        orderBean.oid,
                        orderBean.totalPriceStr,
                        originRecord.tipPrice
                    )
                )
            ).onCreated {
                addBaseShowView(it)
            }
                .showWith { auth, _ ->
                    if(originRecord.payMethod == PayMethodEnum.GIFT_CARD.type){
                        //退Giftcard
                        GiftCardPresenter().refundByGiftCard(originRecord,originRecord.cashPrice, VoidGiftCardCallback(originRecord, this))

                    }else if (originRecord.payMethod == PayMethodEnum.GIFT_CARD_FACTOR4.type) {
                        //退Factor4Card
                        Factor4Presenter().voidPayment(originRecord,originRecord.cashPrice, VoidRecordCallback(this, originRecord))
                    }else {
                        // Voiding a FREE payment also resets the granted info for the authorizer
                        // who approved this void.
                        if(originRecord.payMethod == PayMethodEnum.FREE.type){
                            CacheModel.resetGrantedInfo(auth.getCurrentAuthorizer())
                        }
                        addVoidRecord(originRecord, null)
                    }
                }
        }
    }
    /**
     * Acts only while a split is active: it drops the split model, sets splitCount back to 1 and
     * recomputes, on the main thread.
     */
    fun amountChangeNotPay(){
       MainThreadExecutor.runOnMainThread {
            if(amountData.splitCount > 1){
                splitAmountUseCase.splitAmountModel = null
                amountData.splitCount = 1
                updateAmountView()
            }
       }


    }


    override fun getLayoutResource(): Int {
        return R.layout.fragment_pay_new
    }

    /**
     * Returns null, so the binding is created in onViewCreated from the inflated layout instead.
     */
    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): View? {
        return null
    }

    /**
     * Adds a VOID payment record that reverses [originRecord].
     */
    internal fun addVoidRecord(
        originRecord: PaymentRecordEntity,
        cardResult: CardResultBean?,
        needRollbackSalesAndStock: Boolean = false,
        callBack: ((Boolean, String?) -> Unit)? = null,
    ) {
        // Any split is collapsed first, because the void changes the remaining amount.
        amountChangeNotPay()
        val payMethodType = getPayMethodType(originRecord.payMethod)
        // A card record is reversed for its cardPrice and any other method for its cashPrice, with
        // the card fee rate only when showCardFee is on.
        val voidAmount =
            if (payMethodType == PayMethodEnum.CARD) originRecord.cardPrice else originRecord.cashPrice
        realAddVoidRecord(
            originRecord,
            cardResult,
            PaymentParamModel(
                payMethodTitle = originRecord.payMethodTitle,
                amount = voidAmount,
                payMethod = payMethodType,
                recordType = PaymentRecordTypeEnum.VOID,
                cardRates = if (showCardFee) cardFee else "0",
                needRollbackSalesAndStock = needRollbackSalesAndStock,
            ),
            callBack
        )
    }

    /**
     * Shows loading and adds the VOID record for the original record through the view model,
     * passing the result and the callback to RealAddVoidRecordCallback.
     */
    internal fun realAddVoidRecord(
        originRecord: PaymentRecordEntity,
        cardResult: CardResultBean?,
        params: PaymentParamModel,
        callBack: ((Boolean, String?) -> Unit)? = null,
    ) {
        val payMethodType = getPayMethodType(originRecord.payMethod)
        // The callback receives (true, "") on success and (false, msg) on failure; with no
        // callback the result is dropped.
        showNormalLoading()
        orderViewModel.addPaymentRecord(params, cardResult, originRecord, RealAddVoidRecordCallback(payMethodType, this, originRecord, cardResult, params, callBack))
    }

    /**
     * Changing the waiter needs ChangeEmployee; the selection pop is anchored to the switch-user
     * icon.
     */
    private fun selectWaiter() {
        GrantDialog.Builder.newInstance(context, UserPermissionEnum.ChangeEmployee)
            .onCreated { dialog ->
                addBaseShowView(dialog)
            }
            .show {
                val prettySelectUserPop = SelectWaiterPop(_mActivity)
                prettySelectUserPop.isOnlineOption = orderBean.isOnline
                prettySelectUserPop.callBack = WaiterSelectionHandler(this)
                XPopupExt.show(binding.switchUserImageView, prettySelectUserPop)
                addBaseShowView(prettySelectUserPop)
            }
    }

    /**
     * Registers a plain dialog so that dismissBaseShowDialogs can close it later.
     */
    infix fun addBaseShowDialog(dialog: Dialog) {
        addBaseShowView(dialog)
    }

    /**
     * 关闭已登记的弹窗（刷卡结果回来后，先收起此前弹出的对话框）
     */
    fun dismissBaseShowDialogs() {
        // The card dialog stays: after the record it takes the signature and the receipt choice.
        baseShowDialogList?.filter { it.get() !== payPresentationDialog }?.forEach { it.get()?.dismiss() }
        // Removal uses the same test as the dismiss above, so only the card dialog's entries stay
        // registered.
        baseShowDialogList?.removeAll { it.get() !== payPresentationDialog }
    }

    /**
     * Registers a popup so that it can be closed together with the dialogs.
     */
    fun addBaseShowPop(dialog: BasePopupView) {
        addBaseShowView(dialog)
    }

    override fun initPresenter() {

    }

    /**
     * A new bundle re-runs the whole initData setup on the existing view.
     */
    override fun onNewBundle(args: Bundle?) {
        super.onNewBundle(args)
        initData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOrderAutoExitEvent(orderAutoExitEvent: OrderAutoExitEvent) {
        // Only type 110 leaves the page, through popPage, so the order is unlocked.
        if (orderAutoExitEvent.type == 110) {
            popPage()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(islandEvent: IslandEvent) {
        // A member action from the island opens the member pop and collapses the split list,
        // unless the order is completed.
        if (islandEvent is IslandEvent.IslandMemberActionEvent) {
            if (checkOrderCompleted()) {
                return
            }
            showBindMemberPop(0)
            updateSplitAmountView(false)
        }
    }

    /**
     * Pay enable and disable are forwarded to the subject list.
     */
    fun enablePay() {
        paymentSubjectFragment.enablePay()
    }

    fun disablePay() {
        paymentSubjectFragment.disablePay()
    }

    fun printOrderManual() {
        orderViewModel.printOrderManual()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Lets the island manager show its view again once this page is destroyed, and restarts
        // the screensaver that initView stopped.
        SpiritIslandEventManager.checkState({ _ ->
            SpiritIslandEventManager.showNew(_mActivity, false)
        }, { }, { })
        SettingManger.startScreensaver()
    }

    /**
     * Shows the post-payment member dialog for [originRecord].
     */
    fun doPayIsVip(originRecord: PaymentRecordEntity, data: CardResultBean) {
        ImageDisplayConfig.setIsPayEndState(true)
        // In the member flow, the dialog variant depends on whether the secondary screen mode is
        // on with a presentation attached. Otherwise variant 3 is shown and dismissed at once,
        // after the cached member is bound and the page completes.
        if (PosDataConfig.shouldEnterPayIsVipFlow()) {
            showMainScreenPayIsVipDialog(
                if (PosDataConfig.isSubScreenModeOn() && BasePresentationHelper.getInstance().checkHavePresentation()) {
                    MainScreenPayIsVipDialog(_mActivity, data)
                } else {
                    MainScreenPayIsVipDialog(_mActivity, data, 1)
                }, originRecord
            )
        } else {
            val dialog = MainScreenPayIsVipDialog(_mActivity, null, 3)
            showMainScreenPayIsVipDialog(dialog, originRecord)
            MemberConfig.memberBean?.let {
                paymentMemberManger.currentMemberInfoModel = it
                orderViewModel.bindMember(it)
            }

            payComplete(null)
            resetPayInputView()
            dialog.dismiss()
        }
    }

    /**
     * Points the dialog at this record for printing and at the live order, sets its completion
     * callback and shows it in the child manager.
     */
    private fun showMainScreenPayIsVipDialog(
        dialog: MainScreenPayIsVipDialog,
        originRecord: PaymentRecordEntity,
    ) {
        dialog.apply {
            printTicketBlock = {
                orderViewModel.printTradeReceipt(originRecord, it)
            }
            curOrderBean = {
                orderBean
            }
            payCompleteBlock = MainScreenPayIsVipDialogCallback(this, this@OptimizedPayFragment)
            show(this@OptimizedPayFragment.childFragmentManager, "tag")
        }
    }


    /**
     * 授权修改支付金额
     */
    private fun grantModifyPaymentAmount(callback: (() -> Unit)? = null) {
        // Runs the callback at once when the grant is already held. Otherwise the callback runs
        // only after the dialog grants ModifyPaymentAmount, and the grant is remembered for later
        // calls.
        if (isGrantModifyAmount) {
            return callback?.invoke() ?: Unit
        }
        GrantDialog.Builder(context, UserPermissionEnum.ModifyPaymentAmount)
            .onCreated { dialog ->
                addBaseShowView(dialog)
            }
            .show {
                isGrantModifyAmount = true
                callback?.invoke()
            }
    }
}
