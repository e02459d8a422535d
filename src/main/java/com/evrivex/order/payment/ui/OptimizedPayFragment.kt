package com.evrivex.order.payment.ui

import android.os.Bundle
import android.text.TextUtils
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

/**
 * Payment screen for the current order. It listens on the host activity's event bus, and leaving
 * through popPage releases the order-pay lock first.
 */
class OptimizedPayFragment() : NoBackFragment() {


    companion object {
        const val ENTER_FROM_DETAIL = "enter_from_detail"

        /**
         * Wait in milliseconds between tip-adjust retries. With TIP_ADJUST_RETRY_MAX of 5, the
         * waits add up to 25 s.
         */
        private const val TIP_ADJUST_RETRY_DELAY_MS = 5000L
        private const val TIP_ADJUST_RETRY_MAX = 5
        /**
         * Wait in milliseconds between modify-tip retries. With MODIFY_TIP_RETRY_MAX of 5, the
         * waits add up to 150 s.
         */
        private const val MODIFY_TIP_RETRY_DELAY_MS = 30000L
        private const val MODIFY_TIP_RETRY_MAX = 5
    }

    private var paymentProcessor: PaymentProcessor? = null
    private var cardPayment: CardPayment? = null


    private var isSignScreen = false

    private var amountData: PaymentRemainResponse = PaymentRemainResponse()
    private var beforeTax = true
    private var isTicketSelect = false
    private var isShowTipScreen = false
    private var isSelectTip = false
    private var isOpf = false
    private var isGrantModifyAmount = false
    private var mMembershipInfoPop: MembershipInfoPop? = null
    private var payPresentationDialog: PayPresentationDialog? = null

    //实例化变量
    val orderViewModel by activityViewModels<OrderControlModel>()

    private lateinit var binding: FragmentPayNewBinding
    private val paymentInfoUseCase by lazy { PaymentInfoUseCase() }
    private val splitAmountUseCase by lazy { SplitAmountUseCase() }
    private val paymentMemberManger by lazy { PaymentMemberManger() }
    private val memberViewModel by lazy { MemberLoginViewModel() }
    private val payRecordAdapter by lazy { PayRecordAdapter() }
    private val splitAmountAdapter by lazy { SplitAmountAdapter() }
    private val serviceFeeAdapter: ServiceFeeAdapter by lazy { ServiceFeeAdapter() }
    private val serviceFeeAdapterTax: ServiceFeeAdapter by lazy { ServiceFeeAdapter() }
    private var cardFee = "0.04"
    private val cashPayFragment: CashPayFragment by lazy { CashPayFragment() }
    private val paymentSubjectFragment: PaymentSubjectFragment by lazy { PaymentSubjectFragment() }
    private var addPayRecordErrorDialog: ZBSConformDialog? = null
    /**
     * Read once when the fragment is built, so settings changed later are not seen by this
     * instance.
     */
    private val paymentSettingsBean = CacheModel.getPaymentSettingsBean()
    private var showCardFee = false
    private val detailViewModel by lazy { MemberDetailViewModel() }
    var tipEligibleAmount = "0"

    private var tipAdjustRetryCancel: (() -> Unit)? = null
    private var addPayRecordErrorTime = 0
    /**
     * Runs each time the fragment becomes visible again, so member details stay current after
     * returning from another screen.
     */
    override fun onSupportVisible() {
        super.onSupportVisible()
        notifyMemberInfoUpdate()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The nullable cast and safe calls let this log null ids instead of crashing when the
        // LiveData has no value yet.
        LogOrderHelper.enterPage(javaClass.simpleName, (orderViewModel.orderBeanData.value as OrderBeanWrapper?)?.orderBean?.orderInfoBean?.orderId, (orderViewModel.orderBeanData.value as OrderBeanWrapper?)?.orderBean?.customerEntity?.customerId);

        // binding is lateinit, so any access before this assignment throws
        // UninitializedPropertyAccessException.
        binding = FragmentPayNewBinding.bind(view)
        cardPayment = CardPayment()
    }

    override fun initView() {
        SettingManger.stopScreensaver()
        // Subscribes to the bus scoped to the host activity, not the global one.
        EventBusActivityScope.getDefault(activity).register(this);

        binding.rvRecordPay.layoutManager = LinearLayoutManager(_mActivity)
        binding.rvRecordPay.adapter = payRecordAdapter
        // The span count 2 here must match the 2 passed to GridSpaceItemDecoration, or the spacing
        // is computed for the wrong column count.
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

        updatePayList()
    }


    override fun initData() {

        isOpf = CashDiscountCalculator.isCashDiscountEnable(orderBean.cashDiscountType, orderBean.serviceFeeList)

        // True only when calculateType is 1. Null settings or a null tipVO give false.
        beforeTax = paymentSettingsBean?.tipVO?.calculateType == 1
        isShowTipScreen = PosDataConfig.isTipAndSignMasterSwitchOn()
        isSelectTip = PosDataConfig.isSelectTipSwitchOn()
        isSignScreen = PosDataConfig.isSignScreenSwitchOn()
        isTicketSelect = PosDataConfig.isTicketMethodSwitchOn()
        isGrantModifyAmount = RoleManger.permissionCheck(
            arrayOf(
                UserPermissionEnum.ModifyPaymentAmount
            )
        )
        // Observing with the view's lifecycle stops updates once the view is destroyed. Each
        // emission starts its own coroutine, so quick successive loads can interleave at
        // suspension points.
        orderViewModel.orderBeanData.observe(viewLifecycleOwner) {
            lifecycleScope.launch {
                loadOrderWrapper(it)
            }
        }
        checkoutOrderInfo()
        initViewByData()
        addCashPayFragment()
        updateMemberInfo()
        initPaymentSubject()
        GlobalDataManger.isDealPayEvent = true;
        ImageDisplayConfig.setConfig(orderViewModel)
    }

    private fun popPage() {
        // An order without an id holds no pay lock to release. The unlock comes before pop so the
        // lock is not left behind.
        if (!TextUtils.isEmpty(orderBean.orderId)) {
            LockManager.onUnlock(LockInfoBuilder.buildUnlockOrderPay(LockTypeEnum.LOCK_ORDER_PAY, orderBean.orderId))
        }
        pop()
    }


}
