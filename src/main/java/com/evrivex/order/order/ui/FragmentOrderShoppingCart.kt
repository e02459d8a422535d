package com.evrivex.order.order.ui

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.enginelib.entity.InfoCenterEntity
import com.evrivex.loglib.util.LogUtils
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.bean.order.OrderListBean
import com.evrivex.order.databinding.FragmentOrderShoppingCart2Binding
import com.evrivex.order.golobal.CentralManager
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.golobal.LockOrderManger
import com.evrivex.order.golobal.ShopInfoManger
import com.evrivex.order.log.LogOrderHelper
import com.evrivex.order.manager.aftersendorder.enums.AfterPlacingAnOrderActionType
import com.evrivex.order.order.state.OrderStateWrapper
import com.evrivex.order.order.ui.callback.ShoppingCartFocusChangeListener
import com.evrivex.order.order.util.AbnormalOperateHelper
import com.evrivex.order.order.util.OrderInfoComparer
import com.evrivex.order.order.viewmodel.OrderControlModel
import com.evrivex.order.payment.cal.PaymentRemainResponse
import com.evrivex.order.product.mvp.ProductPresenterImpl
import com.evrivex.order.product.pop.InputQtyPop
import com.evrivex.order.table.adapter.CartPriceAdapter
import com.evrivex.order.table.adapter.CartSelectedInfo
import com.evrivex.order.table.adapter.HappyHourAdapter
import com.evrivex.order.table.adapter.TableOrderAdapter
import com.evrivex.order.table.dialog.VoidAllPop
import com.evrivex.order.ui.dialog.PopOrderFoodTimeWarn
import com.evrivex.order.ui.fragment.base.BackFragment
import me.yokeyword.eventbusactivityscope.EventBusActivityScope

class FragmentOrderShoppingCart : BackFragment() {
    private lateinit var binding: FragmentOrderShoppingCart2Binding

    /**
     * 订单信息
     */
    internal val orderControlModel: OrderControlModel by activityViewModels()

    /**
     * 剩余应收金额
     */
    private var amountData: PaymentRemainResponse = PaymentRemainResponse()

    /**
     * 当前桌台订单信息
     */
    internal var orderBean = OrderBean(OrderInfoBean()) // 防止出现空数据
    private val mOrderAdapter = TableOrderAdapter(emptyList())

    /**
     * 订单状态（选中或促销等操作的记录）
     */
    private var orderState = OrderStateWrapper()

    /**
     * 当日预计到货时间
     */
    internal var infoCenter: InfoCenterEntity? = null

    private val cartPriceAdapter = CartPriceAdapter()
    private var orderType = 0

    /**
     * 原桌台类型
     */
    internal var originalOrderType = 0
    private var shoppingCartFocusChangeListener: ShoppingCartFocusChangeListener? = null

    private val happyHourAdapter = HappyHourAdapter()

    /**
     * 是否为拆分点餐页面的订单类型
     */
    private var isFromSplitList: Boolean = false
    private var isToSplitList: Boolean = false
    private var lastFocusSelected: CartSelectedInfo? = null
    private var lastSelectForMod: OrderListBean? = null

    private val handler = Handler(Looper.getMainLooper())
    internal var shouldShowOrderFoodTimeRemain = false
    internal var afterPlacingAnOrderActionType = AfterPlacingAnOrderActionType.SEND_ORDER

    /**
     * 点菜计时提醒弹窗，替换时先关闭旧弹窗
     */
    internal var popOrderFoodTimeWarn: PopOrderFoodTimeWarn? = null
        set(value) {
            // Assigning a new popup, or null, dismisses the one currently held, so at most one
            // warning stays open.
            field?.dismiss()
            field = value
        }
    private var qtyEditPop: InputQtyPop? = null
    private val orderInfoComparer = OrderInfoComparer()
    private var showCardFee = false
    var isFoldedHappyHour = true

    private val shopInfoManger by lazy { ShopInfoManger.getInstance() }
    private var cardFee = "0.04"

    /**
     * 作废所有指定菜品弹窗
     */
    private var voidAllPop: VoidAllPop? = null

    override fun onSupportVisible() {
        super.onSupportVisible()
        // The paying flag is cleared each time the cart becomes visible and again when its view is
        // destroyed.
        GlobalDataManger.isEnterPaying = false
    }

    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = FragmentOrderShoppingCart2Binding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LogUtils.log("打开购物车清理下临时数据")
        AbnormalOperateHelper.clearTempData()
        val oBean = orderControlModel.orderBeanData.value?.orderBean
        LogOrderHelper.enterPage(javaClass.simpleName, oBean?.orderInfoBean?.orderId, oBean?.customerEntity?.customerId)
        // Setup is deferred until the root view has been posted, so event-bus registration also
        // happens then; events sent before this runnable runs are not received.
        binding.root.post {
            initViewData()
            EventBusActivityScope.getDefault(_mActivity).register(this)
        }
    }

    private fun initViewData() {
        initCardFeeTag()
        bindView1()
        bindActions()
        initData(arguments)
        onHeartbeatTime()
    }

    override fun onStop() {
        super.onStop()
        // The void-all popup is closed when the fragment stops, so it does not stay open while the
        // fragment is stopped.
        if (voidAllPop?.isShowing == true)
            voidAllPop?.dismiss()
    }

    override fun onDestroyView() {
        GlobalDataManger.isEnterPaying = false
        EventBusActivityScope.getDefault(_mActivity).unregister(this)
        /**
         *  离开购物车时 解锁菜品
         *如果是拆合单列表进入，离开时不能解锁当前订单下的其他订单
         */
        if (!isFromSplitList && !isToSplitList) {
            // Items are unlocked on leaving the cart only when neither split-list flag is set, so
            // other orders under the same order stay locked in the split/merge flow.
            LockOrderManger.exitOrder("", null)
        }
        super.onDestroyView()
        val oBean = orderControlModel.orderBeanData.value?.orderBean
        LogOrderHelper.exitPage(javaClass.simpleName, oBean?.orderInfoBean?.orderId, oBean?.customerEntity?.customerId)
        // Pairs with `loadTemporaryInfo` in `initData`.
        orderControlModel.clearTemporaryInfo()
        // Resets to an empty placeholder instead of null, so later reads never see a null order.
        orderBean = OrderBean(OrderInfoBean())
        // Clears the singleton presenter's callbacks so it stops calling into this fragment after
        // its view is gone.
        ProductPresenterImpl.getInstance().addFocusItemOneCallback = null
        ProductPresenterImpl.getInstance().focusItemCallback = null
    }

    private fun initCardFeeTag() {
        shopInfoManger.shopSettingEntity?.let {
            // The card fee is shown only when the flag equals 1; without shop settings `cardFee`
            // keeps its "0.04" default.
            showCardFee = it.posTransactionFeeEnable == 1
            cardFee = it.posTransactionFee
        }
    }

    private fun initData(bundle: Bundle?) {
        bundle?.let {
            //初始化下数据
            val string = it.getString("orderType", "0")
            // `orderType` arrives as a string defaulting to "0"; a non-numeric value makes `toInt`
            // throw.
            originalOrderType = string.toInt()
            isFromSplitList = it.getBoolean(KEY_IS_FROM_SPLIT_LIST, false)
            val infoId = it.getString("infoId")
            if (!TextUtils.isEmpty(infoId)) {
                // The `!!` cannot fail because `isEmpty` also rejects null. `infoCenter` is set
                // only when the pull succeeds; on error it keeps its previous value.
                CentralManager.pullMessage(infoId!!) { entity, throwable ->
                    if (throwable == null) {
                        infoCenter = entity
                    }
                }
            }
            showReadyTimeInfo()

        }

        orderControlModel.loadTemporaryInfo()
        shopInfoManger.loadWeightAccuracy()
    }

    companion object {
        const val KEY_IS_FROM_SPLIT_LIST = "is_from_split_list"
    }
}
