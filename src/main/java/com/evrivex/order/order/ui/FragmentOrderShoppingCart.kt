/*
 * Drives the cart panel of a table order. It shows the goods list, price breakdown, happy hour
 * list, header, sidebar and bottom action bar, and turns taps on them into calls on the shared
 * OrderControlModel or into pops and grant dialogs. Data flows one way: the view model changes the
 * order and emits OrderBeanWrapper, cartSelectedInfo and timer values, and the observers set up in
 * bindView1 copy them into orderBean and orderState and redraw what the update type names. Setup
 * runs from a runnable posted in onViewCreated, which binds views, wires listeners, reads
 * arguments and then registers on the activity-scoped EventBus. onDestroyView reverses this, and
 * most actions that change the order first check allowSaveOperate or checkModifierMatched and then
 * pass a permission grant.
 */
package com.evrivex.order.order.ui

import com.evrivex.order.Constants
import kotlin.jvm.internal.Ref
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
import android.util.Log
import android.view.MotionEvent
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evrivex.order.R
import com.evrivex.order.payment.adapter.getDisplayName
import com.evrivex.order.ui.view.recyclerview.GridSpaceItemDecoration
import com.evrivex.order.ui.view.recyclerview.LinearSpacesItemDecoration
import com.evrivex.order.ui.view.setThrottleClickListener
import com.evrivex.order.utils.LanguageUtil
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.oneclick.AntiShake
import androidx.core.view.isVisible
import com.evrivex.clientlib.entity.AttrEntity
import com.evrivex.order.bean.ext.ExtMerchantAyceConfig
import com.evrivex.order.bean.order.OrderListBeanExt
import com.evrivex.order.bean.order.OrderProductExt
import com.evrivex.order.bean.order.ProductBean
import com.evrivex.order.bean.order.OrderGoodsBeanExt.isRefundOrFullModified
import com.evrivex.order.bean.order.OrderGoodsBeanExt.isModified
import com.evrivex.order.payment.pop.XPopupExt
import com.evrivex.order.table.adapter.CartSelectedType
import com.evrivex.order.table.ui.TableOrderFragment
import com.lxj.xpopup.XPopup
import com.evrivex.order.bean.ext.ExtMerchantAyceConfig.checkDishesSendLimit
import com.evrivex.order.bean.order.OrderListBeanExt.Modifier.canMultipleAdd
import com.evrivex.order.bean.order.OrderListBeanExt.Modifier.getMaxTagNumber
import com.evrivex.order.event.SpecialRequirementEvent
import com.evrivex.order.manager.grants.GrantManager
import com.evrivex.order.manager.grants.stategy.GoodsSaleTimeoutAuthParam
import com.evrivex.order.order.state.OrderSidebarActionType
import com.evrivex.order.payment.adapter.goodsUniqueId
import com.evrivex.order.payment.adapter.isDelayed
import com.evrivex.order.ui.dialog.PopSendOrderLimitWarn
import com.evrivex.order.utils.ToastUtil
import com.evrivex.clientlib.util.GsonUtil
import com.evrivex.enginelib.calculator.CashDiscountCalculator
import com.evrivex.order.order.state.OrderBeanWrapper
import com.evrivex.order.order.state.OrderUpdateType
import com.evrivex.order.order.util.OrderSettingHelper
import com.evrivex.order.order.viewmodel.function.impl.OrderSplitType
import com.evrivex.order.payment.cal.PaymentCalculator
import com.evrivex.order.presentation.ImageDisplayConfig
import com.evrivex.order.presentation.ImageDisplayManager
import com.evrivex.order.table.bean.CardPriceBean
import com.evrivex.order.utils.MemberConfig
import com.evrivex.common.utils.PriceStringFormat
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import com.evrivex.clientlib.entity.GoodsEntity
import com.evrivex.clientlib.entity.SkuEntity
import com.evrivex.order.base.BaseActivity
import com.evrivex.order.bean.OrderBean2OpenModelWrapper
import com.evrivex.order.bean.enums.UserPermissionEnum
import com.evrivex.order.bean.order.OrderBeanExt
import com.evrivex.order.bean.order.OrderGoodsBeanExt.numAfterModified
import com.evrivex.order.common.event.EventToast
import com.evrivex.order.common.ext.postEvent
import com.evrivex.order.event.DrawerOpenEvent
import com.evrivex.order.event.OrderTypeChangeEvent
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.order.mvp.OrderPresenterImpl
import com.evrivex.order.order.state.ActionItemModel
import com.evrivex.order.product.pop.FoodQtyEditPop
import com.evrivex.order.product.pop.FoodSkuSelectPop
import com.evrivex.order.product.ui.FoodModifySpecialRequirementFragment
import com.evrivex.order.product.ui.ProductSearchFragment
import com.evrivex.order.table.dialog.MoreActionPop
import com.evrivex.order.table.dialog.OpenTablePop
import com.evrivex.order.table.dialog.ReturnGoodsDialog
import com.evrivex.order.ui.dialog.GrantDialog
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.enums.PopupPosition
import me.yokeyword.fragmentation.SupportFragment
import kotlin.math.min
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.order.bean.order.OrderGoodsBeanExt.ext
import com.evrivex.order.bean.order.OrderGoodsBeanExt.modifyOriginOrderedId
import com.evrivex.order.manager.PrintManager
import com.evrivex.order.order.pop.OrderDiscountConfig
import com.evrivex.order.order.pop.OrderDiscountPop
import com.evrivex.order.table.dialog.FoodAmountPop
import com.evrivex.order.table.dialog.VoidTaxPop
import com.evrivex.enginelib.entity.OrderItemEntity
import com.evrivex.order.payment.adapter.goodsPrimaryId
import com.evrivex.order.payment.adapter.isOrdered
import com.evrivex.order.product.pop.DotNumPopConfigure
import com.evrivex.order.product.pop.WeightInputPop
import com.evrivex.order.table.dialog.FoodDiscountPop
import com.evrivex.order.table.dialog.OrderBatchDelaySettingPop
import com.evrivex.order.table.dialog.OrderDelaySettingPop
import com.evrivex.order.utils.CollectionUtils
import java.math.BigDecimal
import android.content.Context
import com.evrivex.enginelib.business.bean.enumtype.OrderDeliveryStatus
import com.evrivex.enginelib.business.bean.enumtype.OrderTypeEnum
import com.evrivex.enginelib.util.LogUtil
import com.evrivex.order.base.ActivtyInstance
import com.evrivex.order.bean.ChannelMethod
import com.evrivex.order.googlemap.ui.SelectDeliveryDialog
import com.evrivex.order.manager.DiningMethodsNameManager
import com.evrivex.order.order.dialog.OrderSchemePrintDialog
import com.evrivex.order.table.dialog.ReadyTimePop
import com.evrivex.order.ui.dialog.CommonPromptPop2
import com.evrivex.order.ui.dialog.InputDialog
import com.evrivex.order.utils.TimeExtUtils
import com.evrivex.order.utils.TimeUtils
import com.evrivex.order.bean.order.OrderBeanCalTools
import com.evrivex.order.common.state.GTipType
import com.evrivex.order.order.util.OrderChangePart
import com.evrivex.order.payment.ui.ZBSSplitOrderFragment
import com.evrivex.order.table.dialog.SelectWaiterPop
import com.evrivex.order.ui.dialog.ZBSDialogManger
import com.evrivex.order.ui.view.NumberInputConfig
import com.evrivex.order.ui.view.NumberInputPop
import android.view.Gravity
import com.evrivex.order.base.BaseFragment
import com.evrivex.order.event.OnlyOpenCLoseTable
import com.evrivex.order.order.pop.PopInputPlateNumber
import com.evrivex.order.table.bean.TableBean
import com.evrivex.order.ui.AppRouter
import android.app.Activity
import com.evrivex.clientlib.entity.InfoCenterBean
import com.evrivex.enginelib.business.bean.enumtype.InfoCenterTypeEnum
import com.evrivex.order.event.FocusGoodsOnMenuPage
import com.evrivex.order.product.mvp.AttrOperationType
import java.lang.reflect.Type
import androidx.lifecycle.lifecycleScope
import com.evrivex.order.bean.ext.ExtMerchantAyceConfig.checkOrderSendInterval
import com.evrivex.order.bean.order.OrderListBeanExt.shouldCloneForModify
import com.evrivex.order.event.OrderPayEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.evrivex.enginelib.util.DateUtil
import com.evrivex.order.common.ext.postEventScope
import com.evrivex.order.event.CartPageGoodsRefreshEvent
import com.evrivex.order.event.MerchantAyceConfigEvent
import com.evrivex.order.event.OrderEvent
import com.evrivex.order.manager.aftersendorder.AfterPlacingAnOrderFunManager
import com.evrivex.order.table.event.CloseTableMenuEvent
import com.evrivex.order.table.event.DelaySendEvent
import com.evrivex.order.table.event.ReturnTablePageEvent
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * Helpers called here but not declared in this class, such as addBaseShowView, showLoading,
 * hideLoading, setFullScreen, startNewTaskFragment and _mActivity, come from its parent types or
 * imports. Most pops and dialogs opened below are handed to addBaseShowView right after they are
 * shown.
 */
class FragmentOrderShoppingCart : BackFragment() {
    /**
     * Assigned in initBinding. Every observer and listener that touches it is registered later,
     * from the runnable posted in onViewCreated, so the binding exists by the time they run.
     */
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

    //点餐添加菜品后的商品列表
    private val mOrderAdapter = TableOrderAdapter(emptyList())

    /**
     * 订单状态（选中或促销等操作的记录）
     */
    private var orderState = OrderStateWrapper()

    /**
     * 当日预计到货时间
     */
    internal var infoCenter: InfoCenterEntity? = null

    /**
     * Receives the amount rows from OrderSettingHelper.getOrderAmountList on every
     * updateAmountInfo.
     */
    private val cartPriceAdapter = CartPriceAdapter()

    /**
     * Refreshed from orderInfoBean.type on each order update and passed to
     * AfterPlacingAnOrderFunManager after a send or payment.
     */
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

    /**
     * Set to true just before startWithPop opens ZBSSplitOrderFragment (actions 7 and 10), so
     * destroying this view on the way there does not unlock the order.
     */
    private var isToSplitList: Boolean = false

    private var lastFocusSelected: CartSelectedInfo? = null

    /**
     * The cart row whose modifier edit state is pending. setLastSelectForMod clears that state on
     * the old row whenever this points somewhere else.
     */
    private var lastSelectForMod: OrderListBean? = null

    /**
     * transferGoods reports through callbacks. Each one is posted through this main-looper
     * handler, so hideLoading and the result pops run on the main thread whichever thread the
     * callback uses.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Recomputed from the AYCE config and order info on every updateOrderInfo. Confirming the
     * warning pop sets it to false, which stops updateOrderFoodTimeRemain from reopening the pop
     * until the next recomputation.
     */
    internal var shouldShowOrderFoodTimeRemain = false

    /**
     * Set by doOrderAction before the pay, send, or send-and-pay flow starts. Read by
     * onAfterCommitOrPayOrder to choose what runs after the order is placed.
     */
    internal var afterPlacingAnOrderActionType = AfterPlacingAnOrderActionType.SEND_ORDER

    /**
     * 点菜计时提醒弹窗，替换时先关闭旧弹窗
     */
    internal var popOrderFoodTimeWarn: PopOrderFoodTimeWarn? = null
        set(value) {
            // Assigning null, as updateOrderFoodTimeRemain does once the warning ends, dismisses
            // the open pop. Assigning a new pop closes the previous one, so at most one warning is
            // on screen.
            field?.dismiss()
            field = value
        }

    /**
     * Kept only so showAttrQtyPop can ignore a second tap while the pop is still showing.
     */
    private var qtyEditPop: InputQtyPop? = null

    /**
     * Holds a snapshot of the order as last saved. It is loaded when an update carries saveOrder.
     * backProcess, toPay and doTransferItems compare the current orderBean with it to decide
     * whether to save first.
     */
    private val orderInfoComparer = OrderInfoComparer()

    /**
     * True only when the shop setting posTransactionFeeEnable equals 1. Together with cash
     * discount, it switches the total area to the separate cash and card amounts.
     */
    private var showCardFee = false

    /**
     * When folded, updateHappyHourList shows only the first entry; when unfolded, up to 15.
     */
    var isFoldedHappyHour = true

    private val shopInfoManger by lazy { GlobalDataManger.shopInfoManger }

    private var cardFee = "0.04"

    /**
     * 作废所有指定菜品弹窗
     */
    private var voidAllPop: VoidAllPop? = null

    /**
     * toPay sets isEnterPaying to true before leaving for payment. Clearing it whenever this cart
     * becomes visible again resets the flag on return.
     */
    override fun onSupportVisible() {
        super.onSupportVisible()
        GlobalDataManger.isEnterPaying = false
    }

    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = FragmentOrderShoppingCart2Binding.inflate(inflater, container, false)

        return binding.root
    }

    /**
     * AbnormalOperateHelper.clearTempData runs first, so temp data from an earlier cart visit is
     * gone before this order loads.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LogUtils.log("打开购物车清理下临时数据")
        AbnormalOperateHelper.clearTempData()
        val oBean = orderControlModel.orderBeanData.value?.orderBean
        LogOrderHelper.enterPage(javaClass.simpleName, oBean?.orderInfoBean?.orderId, oBean?.customerEntity?.customerId)
        // Setup waits for a later main-thread message instead of running inline. EventBus
        // registration happens inside it, so activity-scoped events posted before the runnable
        // runs do not reach this fragment.
        binding.root.post {
            initViewData()
            EventBusActivityScope.getDefault(_mActivity).register(this)
        }
    }

    /**
     * The order matters. initCardFeeTag sets showCardFee before bindView1 registers observers, and
     * LiveData can deliver the current order on registration, which reaches shouCashOrCard.
     * initData then loads the temporary info that triggers further emissions.
     */
    private fun initViewData() {
        initCardFeeTag()
        bindView1()
        bindActions()
        initData(arguments)
        onHeartbeatTime()
    }

    /**
     * The void-all pop is not tied to the view, so it is closed here when the fragment stops.
     */
    override fun onStop() {
        super.onStop()
        if (voidAllPop?.isShowing == true)
            voidAllPop?.dismiss()
    }

    /**
     * isEnterPaying is cleared and the EventBus subscription removed before anything else.
     */
    override fun onDestroyView() {
        GlobalDataManger.isEnterPaying = false
        EventBusActivityScope.getDefault(_mActivity).unregister(this)
        /**
         *  离开购物车时 解锁菜品
         *如果是拆合单列表进入，离开时不能解锁当前订单下的其他订单
         */
        if (!isFromSplitList && !isToSplitList) {
            // Releases the locks this cart holds on the order's goods. It is skipped while moving
            // to or from the split list, which still needs them.
            LockOrderManger.exitOrder("", null)
        }
        super.onDestroyView()
        // The exit log reads the view model's order before clearTemporaryInfo, so it still carries
        // the ids of the order being left.
        val oBean = orderControlModel.orderBeanData.value?.orderBean
        LogOrderHelper.exitPage(javaClass.simpleName, oBean?.orderInfoBean?.orderId, oBean?.customerEntity?.customerId)
        orderControlModel.clearTemporaryInfo()
        orderBean = OrderBean(OrderInfoBean())
        // bindActions gave ProductPresenterImpl callbacks that reach into this fragment's view
        // model. Passing null stops the presenter from calling them after the view is gone.
        ProductPresenterImpl.getInstance().setAddFocusItemOneCallback(null)
        ProductPresenterImpl.getInstance().setFocusItemCallback(null)
    }

    private fun initCardFeeTag() {
        // If shopSettingEntity is null, showCardFee stays false and the card split view is never
        // shown.
        shopInfoManger.shopSettingEntity?.let {
            showCardFee = it.posTransactionFeeEnable == 1
            cardFee = it.posTransactionFee
        }
    }

    /**
     * With null arguments, only the temporary order info and the weight accuracy are loaded; the
     * order type, split-list flag and info-center entry keep their defaults.
     */
    private fun initData(bundle: Bundle?) {
        bundle?.let {
            //初始化下数据
            val string = it.getString("orderType", "0")
            originalOrderType = string.toInt()
            isFromSplitList = it.getBoolean(KEY_IS_FROM_SPLIT_LIST, false)
            val infoId = it.getString("infoId")
            if (!TextUtils.isEmpty(infoId)) {
                // The pull is asynchronous. On failure, infoCenter stays null, so saveInfoCenter
                // later does nothing.
                CentralManager.pullMessage(infoId!!) { entity, throwable ->
                    if (throwable == null) {
                        infoCenter = entity
                    }
                }
            }
            // Runs before loadTemporaryInfo, so at this point it may still read the placeholder
            // order and hide the ready-time row. updateViewsWithNewLanguage and the open-table
            // flow call it again later.
            showReadyTimeInfo()

        }

        // Starts loading the order into the view model. The result comes back through
        // orderBeanData to updateOrderInfo, not through a return value.
        orderControlModel.loadTemporaryInfo()
        shopInfoManger.loadWeightAccuracy()
    }

    companion object {
        /**
         * Boolean argument key read in initData; when true, leaving this page keeps the order
         * locks.
         */
        const val KEY_IS_FROM_SPLIT_LIST = "is_from_split_list"
    }

    private fun bindView1() {
        binding.slvGoodsList.apply {
            setLayoutManager(LinearLayoutManager(_mActivity))
            setAdapter(mOrderAdapter)
            // The empty layout is set here and again on language change, so its text follows the
            // current language.
            setEmptyView(R.layout.widget_list_goods_empty)
        }
        binding.rvPrice.apply {
            layoutManager = GridLayoutManager(_mActivity, 2)
            addItemDecoration(
                GridSpaceItemDecoration(
                    ResourcesUtils.getDimen(R.dimen.front_50px),
                    2,
                    false
                )
            )
            adapter = cartPriceAdapter
            // 按列表宽度计算并设置单项宽度
            cartPriceAdapter.apply {
                // The price grid has two columns separated by front_50px. Each item's width is
                // computed from the list's width and that spacing and given to the adapter.
                val itemWidthWithPadding = getRecyclerViewItemWidth(
                    binding.rvPrice, ResourcesUtils.getDimen(R.dimen.front_50px)
                )
                Log.i(TAG, "itemWidthWithPadding: $itemWidthWithPadding")
                setItemWidth(itemWidthWithPadding)
            }
        }

        binding.rvHappyHour.apply {
            layoutManager =
                LinearLayoutManager(_mActivity, RecyclerView.VERTICAL, false)

            addItemDecoration(
                LinearSpacesItemDecoration(resources.getDimensionPixelSize(R.dimen.front_2px))
            )
            adapter = happyHourAdapter
            // Both happy hour views start hidden; updateHappyHourList shows them once the view
            // model has entries.
            binding.rvHappyHour.visibility = View.GONE
            binding.ivHappyHour.visibility = View.GONE
        }

        // Every order change reaches the screen through this observer. Nothing else writes
        // orderBean except the placeholder resets.
        orderControlModel.orderBeanData.observe(viewLifecycleOwner) { wrapper ->
            updateOrderInfo(wrapper)
        }

        orderControlModel.happyHourList.observe(viewLifecycleOwner) {
            updateHappyHourList()
        }

        // 选中态变更 统一刷新
        orderControlModel.cartSelectedInfo.observe(viewLifecycleOwner) { selectedInfo ->
            Log.d(
                "CartSelection",
                "SelectedInfo ${selectedInfo.positions.joinToString(",")} type: ${selectedInfo.type} attr: ${selectedInfo.attrEntity?.getDisplayName()}"
            )

            mOrderAdapter.updateSelection(selectedInfo)
            updateBottomActionsOnSelectedChange()
            updateSidebarStateOnSelectedChange()
            updateSpecialRequirementOnSelectedChange(selectedInfo)
            // 多选模式不滚动
            if (orderControlModel.isMultiSelect.value == true || selectedInfo.positions.isEmpty()) {
                return@observe
            }
            binding.slvGoodsList.post {
                // The posted block may run after the fragment is detached or the selection has
                // changed. It re-reads the current selection and scrolls to that instead of the
                // captured one.
                if (!isAdded) return@post
                val currentSelection = orderControlModel.cartSelectedInfo.value ?: return@post
                if (currentSelection.positions.isEmpty()) return@post
                binding.slvGoodsList.scrollCartSelectionToVisible(
                    currentSelection.positions.first(),
                    currentSelection,
                )
            }
        }
        orderControlModel.orderFoodTimeRemain.observe(viewLifecycleOwner) {
            updateOrderFoodTimeRemain(it)
        }
        orderControlModel.orderSendIntervalRemain.observe(viewLifecycleOwner) {
            // The bottom bar shows how long until the next send is allowed; the value comes
            // straight from the view model.
            binding.widgetBottomActions.updateSendIntervalRemain(it)
        }
    }

    /**
     * Re-renders every text that depends on the language: sidebar labels, empty view, header,
     * timer text, ready time, both lists and the amount area.
     */
    override fun updateViewsWithNewLanguage() {
        binding.widgetSidebar.updateButtonText()
        binding.slvGoodsList.setEmptyView(R.layout.widget_list_goods_empty)
        binding.widgetOrderHeaderInfo.updateOrderHeaderInfo(orderBean)
        updateOrderFoodTimeRemain(orderControlModel.orderFoodTimeRemain.value)
        showReadyTimeInfo()
        happyHourAdapter.notifyDataSetChanged()
        // The adapter keeps its own language flag, so it must be updated before the full refresh
        // that redraws the rows.
        mOrderAdapter.isChines = LanguageUtil.getInstance().isChines
        mOrderAdapter.notifyDataSetChanged()

        updateAmountInfo(orderBean)
        updateBottomActionsOnSelectedChange()
    }

    private fun bindActions() {

        // Gives the product presenter access to the first selected cart row, so menu actions can
        // target it.
        ProductPresenterImpl.getInstance()
            .setFocusItemCallback { orderControlModel.getAllSelectedCartItems().firstOrNull() }

        // When the presenter asks to add one to the focused item, one unit of the first selected
        // row is added through plusGoodsItem. The callback always returns null.
        ProductPresenterImpl.getInstance().setAddFocusItemOneCallback {
            val focusItem = orderControlModel.getAllSelectedCartItems().firstOrNull()
            focusItem?.let {
                orderControlModel.plusGoodsItem(it, 1)
            }
            null
        }
        binding.apply {
            // A tap on the background, on the list outside any row, or on the price grid tries to
            // close the modifier drawer through checkAutoCloseModifier.
            root.setOnClickListener {
                checkAutoCloseModifier()
            }
            // 空白区域点击监听器（只处理超出 items 的点击）
            slvGoodsList.onClickWithoutItemView = {
                checkAutoCloseModifier()
            }
            // Returns false so the price grid still receives the touch; only ACTION_DOWN triggers
            // the close check.
            rvPrice.customTouchListener = { _, event ->
                if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                    checkAutoCloseModifier()
                }

                false
            }
            rlBack.setOnClickListener {
                // AntiShake drops repeat taps on the back button keyed by its view id, so
                // backProcess does not run twice.
                if (!AntiShake.check(it.id)) {
                    backProcess()
                }
            }
            // Taps on the divider area and on the item body pick different selection types, and
            // handleCartItemClick reacts to each differently.
            mOrderAdapter.setOnItemChildClickListener { _, view, position ->
                when (view.id) {
                    R.id.v_goods_divider -> handleCartItemClick(position, CartSelectedType.DIVIDER)
                    R.id.food_info_container -> handleCartItemClick(position, CartSelectedType.ITEM)
                }
            }

            // 属性点击：第一层的修饰，第二层一起传了
            mOrderAdapter.itemClickListener = TableOrderAdapter.OnItemClickListener { position, _, attr, modFood ->
                handleCartItemClick(position, CartSelectedType.ATTR, attr, modFood)
            }
            widgetOrderHeaderInfo.setOnSwitchListener {
                // Switching the order or table is refused when the view model does not allow
                // saving. Otherwise the drawer is closed first so it does not remain over the
                // open-table pop.
                if (!orderControlModel.allowSaveOperate()) return@setOnSwitchListener
                hideSpecialRequirement()
                showOpenTablePop()
            }
            // The header asks this before letting the user change the guest number.
            widgetOrderHeaderInfo.setCanShowChangeNum {
                orderControlModel.allowSaveOperate()
            }
            widgetOrderHeaderInfo.setOnChangeNumListener { number ->
                orderControlModel.updateCustomerNumber(number)
                // A new guest count can change the configured gratuity, so dealGTipInfo runs right
                // after the count is stored.
                dealGTipInfo(number)
            }

            widgetSidebar.setOnActionClickListener(SidebarClickHandler(this@FragmentOrderShoppingCart))
            widgetSidebar.setOnMoreClickListener { anchorView, actions ->
                showMoreActionPop(anchorView, actions)
            }
            ivNote.setOnClickListener {
                // Passing the default true to checkAutoCloseModifier, unlike the waiter and
                // ready-time taps, which pass false.
                checkAutoCloseModifier()
                if (!orderControlModel.allowSaveOperate()) {
                    return@setOnClickListener
                }
                showNoteDialog()
            }

            // 点击修改服务员按钮
            val onPortraitClickListener: (View?) -> Unit = {
                checkAutoCloseModifier(false)

                showWaiterDialog()
            }

            userNameTextView.setOnClickListener(onPortraitClickListener)

            widgetBottomActions.setOnActionListener(DoOrderActionHandler(this@FragmentOrderShoppingCart))
            // setThrottleClickListener limits repeat taps before the ready-time pop opens.
            binding.layoutReadyTime.llReadyTime.setThrottleClickListener {
                checkAutoCloseModifier(false)
                showReadyTimePop()
            }
        }
    }

    /**
     * Called for every timer tick and on language or order updates. A null value means there is no
     * limit to show, and the row is hidden.
     */
    fun updateOrderFoodTimeRemain(remain: ExtMerchantAyceConfig.TimeRemainInfo?) {
        if (null == remain) {
            binding.llOrderFoodTimeRemain.isVisible = false
            return
        }
        binding.llOrderFoodTimeRemain.isVisible = true
        binding.tvOrderFoodTimeRemain.text =
            getString(R.string.prefix_ayce_order_food_time_remained) + remain.txtRemain +
                    " " + getString(
                if (remain.showRemain < 2) {
                    R.string.unit_time_minute
                } else {
                    R.string.unit_time_minutes
                }
            )
        binding.tvOrderFoodTimeRemain.isActivated = true
        binding.ivOrderFoodTimeRemain.isActivated = true

        // The warning pop opens only when the value is in warning state, the order should warn, no
        // pop is open and time is left (showRemain > 0). Once open, it keeps getting updates, even
        // at 0. Any other case sets the field to null, which dismisses it.
        if (remain.warning) {
            if (shouldShowOrderFoodTimeRemain) {
                if (null == popOrderFoodTimeWarn && remain.showRemain > 0) {
                    showPopOrderFoodTimeWarn()
                }
                popOrderFoodTimeWarn?.update(remain)
            } else {
                popOrderFoodTimeWarn = null
            }
        } else {
            popOrderFoodTimeWarn = null
        }
    }

    fun showPopOrderFoodTimeWarn() {
        // Returns silently when the fragment has no context, for instance after detaching.
        context ?: return
        val popMaxLimit = PopOrderFoodTimeWarn(requireContext())
        // On confirm, the view model records the warning first. Only its callback clears
        // shouldShowOrderFoodTimeRemain and closes the pop, so the flag stays set if that update
        // does not call back.
        popMaxLimit.onConfirm = {
            orderControlModel.updateOrderFoodTimeWarn {
                shouldShowOrderFoodTimeRemain = false
                popMaxLimit.dismiss()
            }
        }
        addBaseShowView(
            XPopupExt.defaultConfig(XPopup.Builder(context))
                .dismissOnTouchOutside(true)
                .asCustom(popMaxLimit).show()
        )
        // Stored after show so the next tick updates this pop instead of opening another.
        popOrderFoodTimeWarn = popMaxLimit
    }

    /**
     * Selection goes through the view model first. Editing opens only on a second tap on a row or
     * attribute that was already selected, so the first tap only selects.
     */
    private fun handleCartItemClick(
        index: Int,
        itemType: CartSelectedType,
        attrEntity: AttrEntity? = null,
        subAttrEntity: AttrEntity? = null
    ) {
        val isMultiSelect = orderControlModel.isMultiSelect.value ?: false
        val firstItem = mOrderAdapter.getItem(index) ?: return
        // 多选模式下，点击直接切换选中状态，不触发其他逻辑
        if (isMultiSelect) {
            // In multi-select mode, dividers, points-redeem rows and refunded or fully modified
            // rows cannot be toggled. Every other tap toggles the row as ITEM and ends here.
            if (itemType != CartSelectedType.DIVIDER && !firstItem.isPointsRedeem && !firstItem.orderGoodsBean.isRefundOrFullModified()) {
                orderControlModel.toggleItemSelection(index, CartSelectedType.ITEM)
            }
            return
        }

        // --- 单选模式 ---

        // 1. 记录老的选中信息和老的选中项
        val oldSelectedInfo = orderControlModel.cartSelectedInfo.value
        val oldSelectedIndex = oldSelectedInfo?.positions?.firstOrNull()
        val oldSelectedItem = orderControlModel.getAllSelectedCartItems().firstOrNull()

        // 2. 更新 ViewModel 中的选中状态
        val updateSuccess = orderControlModel.toggleItemSelection(index, itemType, attrEntity, subAttrEntity)
        // If the view model rejects the selection, no drawer handling or editing follows.
        if (!updateSuccess) return

        // 判断是否需要收起抽屉
        if (oldSelectedItem != null) {
            // 检查抽屉是否打开
            val specialRequirementFragmentIsOpen = (parentFragment as? TableOrderFragment)?.specialRequirementFragmentOpen() == true
            if (specialRequirementFragmentIsOpen) {
                // 操作的是分割线，或者操作的不是老的选中项
                val needHideDrawer = itemType == CartSelectedType.DIVIDER || oldSelectedItem !== firstItem
                if (needHideDrawer) {
                    hideSpecialRequirement()
                }
            }
        }

        // 3. 根据点击类型处理不同逻辑
        when (itemType) {
            CartSelectedType.ITEM -> {
                // 点击商品主体，仅当再次点击已选中的商品时才判断编辑
                if (oldSelectedIndex != index || oldSelectedInfo?.type != CartSelectedType.ITEM) {
                    return
                }
                if (firstItem.isRefund) return
                if (firstItem.isPointsRedeem) return

                // fractionNum?.isInteger() != false also accepts a null fractionNum, so only rows
                // holding a fractional share are excluded from editing.
                if (firstItem.isProductExist
                    && firstItem.orderGoodsBean.fractionNum?.isInteger() != false
                ) {
                    if (firstItem.orderProductBean.productType == 1) {
                        // In the old mode, the modify page is tried first and the SKU pop is the
                        // fallback. In the new mode, the SKU pop comes first and the modifier
                        // drawer opens only when there is no SKU choice.
                        if (!OrderListBeanExt.Modifier.enableNewMode()) {
                            if (!enterEditFoodModifySpecial(firstItem)) {
                                showEditSkuPop(
                                    firstItem,
                                    firstItem.orderProductBean as? ProductBean
                                )
                            }
                        } else {
                            if (!showEditSkuPop(
                                    firstItem,
                                    firstItem.orderProductBean as? ProductBean
                                )
                            ) {
                                enterEditFoodModifySpecial(firstItem)
                            }
                        }
                    } else if (firstItem.orderProductBean.productType == 2) {
                        // Product type 2 rows open the right-hand drawer through setUpOrderBean
                        // instead of the modifier editors.
                        setUpOrderBean(firstItem)
                    }
                }
            }

            CartSelectedType.ATTR -> {
                // 点击属性，仅当再次点击已选中的同一个属性时才判断编辑
                if (oldSelectedIndex != index || attrEntity != oldSelectedInfo?.attrEntity || subAttrEntity != oldSelectedInfo?.subAttrEntity) {
                    return
                }
                if (firstItem.isRefund) return
                if (firstItem.orderGoodsBean.fractionNum?.isInteger() == false) return
                // In the old mode, a regular attribute opens the modify page, while special
                // requirements and everything in the new mode open the drawer.
                if (!OrderListBeanExt.Modifier.enableNewMode() && attrEntity != null && !attrEntity.isSpecialRequirement) {
                    hideSpecialRequirement()
                    enterEditFoodModifySpecial(firstItem)
                } else {
                    openModifierSpecialRequirementDrawer(firstItem)
                }
            }

            CartSelectedType.DIVIDER -> {
            }
        }
    }

    private fun checkAutoCloseModifier(focusUnmatched: Boolean = true) {
        // Throttled on a fixed key, because several listeners can fire for one tap (root, list
        // blank area, price grid).
        if (AntiShake.check("checkAutoCloseModifier")) return
        // If the view model reports that required modifiers are not matched, the drawer stays
        // open. focusUnmatched is passed through to the view model.
        if (!orderControlModel.checkModifierMatched(focusUnmatched)) return
        //如果修饰器已展开，收起修饰器抽屉
        if ((parentFragment as? TableOrderFragment)?.specialRequirementFragmentOpen() == true) {
            hideSpecialRequirement()
        }
    }

    private fun moveSelectedItem(isMoveUp: Boolean) {
        orderControlModel.moveItem(isMoveUp)
    }

    private fun markLineUnderSelectedGoods(isAdd: Boolean?) {
        // Passing true adds a divider under the selected goods and false removes it; BREAKLINE
        // passes the negation of the row's current divider flag.
        orderControlModel.addOrDelDivider(isAdd)
    }

    /**操作栏点击监听器*/
    fun onSidebarClickListener(type: OrderSidebarActionType) {
        /**点击清空购物车没有依赖于选中的商品*/
        if (type == OrderSidebarActionType.CLEAR) {
            showConfirmClear { //清空购物车点击确定
                orderControlModel.deleteAllUnOrderedGoodsItem() //同时发送隐藏特殊需求的事件
                EventBusActivityScope.getDefault(_mActivity)
                    .post(SpecialRequirementEvent.SpecialRequirementHideEvent)
            }
            return
        }
        if (type == OrderSidebarActionType.DELAY_ORDER) { //全部延迟下单
            // Delay with nothing selected opens the batch delay pop with no pre-selected group.
            if (orderControlModel.getAllSelectedCartItems().firstOrNull() == null) {
                showDelayPop(true)
                return
            }
        }
        val isDivider =
            orderControlModel.cartSelectedInfo.value?.type == CartSelectedType.DIVIDER//选中的是否是分割线
        // Every action below needs a selected row; with none, the tap does nothing.
        val firstOrderGoods = orderControlModel.getAllSelectedCartItems().firstOrNull() ?: return
        // The action targets the selected sub-attribute if there is one, otherwise the selected
        // attribute, otherwise (null) the row itself.
        val attrSelected =
            firstOrderGoods.selectedAttrEntity()?.let { firstOrderGoods.selectedSubAttrEntity(it) ?: it }
        when (type) {
            OrderSidebarActionType.ADD_GOODS -> {
                if (attrSelected != null) {
                    if (attrSelected.isModifier()) {
                        // A modifier that cannot be added several times allows 1. Example:
                        // canMultipleAdd false and attribute num already 1 gives maxCount 1 <= 1,
                        // so the toast shows and nothing is added.
                        val maxCount = if (firstOrderGoods.canMultipleAdd(attrSelected)) {
                            firstOrderGoods.getMaxTagNumber(attrSelected, true)
                        } else {
                            1
                        }
                        if (maxCount <= attrSelected.num) {
                            ToastUtil.showToast(ResourcesUtils.getString(R.string.the_maximum_order_quantity_has_been_reached))
                            return
                        }
                    }
                    // Every quantity change on a row first passes onGoodsSaleTimeoutAuth. The
                    // change runs only in the block it calls.
                    GrantManager.onGoodsSaleTimeoutAuth(
                        GoodsSaleTimeoutAuthParam(firstOrderGoods, lifecycleOwner = this)
                    ) {
                        orderControlModel.addSpecialTag(
                            firstOrderGoods,
                            1,
                            SidebarClickListener2Lambda(attrSelected, this)
                        )
                    }
                } else {
                    // Adding to the row itself is blocked while required modifiers are unmatched,
                    // so a new unit is not based on an incomplete row.
                    if (!orderControlModel.checkModifierMatched()) {
                        return
                    }
                    // An already ordered row gets a new unit through addGoodsItem, with its dish
                    // grant reset to 0 first, instead of raising the ordered quantity in place.
                    if (firstOrderGoods.isOrdered()) {
                        firstOrderGoods.setOrderDishGrant(0)
                        GrantManager.onGoodsSaleTimeoutAuth(
                            GoodsSaleTimeoutAuthParam(firstOrderGoods, lifecycleOwner = this)
                        ) {
                            orderControlModel.addGoodsItem(firstOrderGoods, 1)
                        }
                    } else {
                        if (firstOrderGoods.orderGoodsBean.isDelayed()) {
                            // For a delayed row, the send limit is checked as if the row held one
                            // more unit. Example: realNumInt 3 is checked as 4 for its
                            // goodsUniqueId. A non-null result opens the warning instead of
                            // adding.
                            val dishesSendLimit = checkDishesSendLimit(
                                GlobalDataManger.shopInfoManger.ayceConfig,
                                context ?: return,
                                orderBean,
                                listOf(firstOrderGoods.orderGoodsBean.goodsId),
                                excludeUnsendNoDelay = true,
                                editQualities = mapOf(firstOrderGoods.orderGoodsBean.goodsUniqueId() to firstOrderGoods.orderGoodsBean.realNumInt + 1),
                            )
                            if (dishesSendLimit != null) {
                                val warn = PopSendOrderLimitWarn(context ?: return, dishesSendLimit)
                                warn.onContinue = {
                                    orderControlModel.plusGoodsItem(firstOrderGoods, 1)
                                }
                                addBaseShowView(
                                    XPopupExt.defaultConfig(XPopup.Builder(context))
                                        .dismissOnTouchOutside(true)
                                        .asCustom(warn)
                                        .show()
                                )
                                return
                            }
                        }
                        GrantManager.onGoodsSaleTimeoutAuth(
                            GoodsSaleTimeoutAuthParam(firstOrderGoods, lifecycleOwner = this)
                        ) {
                            orderControlModel.plusGoodsItem(firstOrderGoods, 1)
                        }
                    }
                }
            }

            OrderSidebarActionType.SUB_GOODS -> {
                if (attrSelected != null) {
                    GrantManager.onGoodsSaleTimeoutAuth(
                        GoodsSaleTimeoutAuthParam(firstOrderGoods, lifecycleOwner = this)
                    ) {
                        orderControlModel.subtractSpecialTag(
                            firstOrderGoods,
                            1,
                            SidebarClickListener6Lambda(attrSelected, this)
                        )
                    }
                } else {
                    // Lowering an ordered row means refunding one unit through the refund dialog;
                    // an unordered row is just reduced by one.
                    if (firstOrderGoods.isOrdered()) {
                        showRefundGoodsDialog(firstOrderGoods, 1)
                    } else {
                        orderControlModel.subtractGoodsItem(firstOrderGoods, 1)
                    }
                }
            }

            OrderSidebarActionType.DELETE_GOODS -> {
                // With a divider selected, delete removes the divider, not the goods above it.
                if (isDivider) {
                    orderControlModel.addOrDelDivider(false)
                    return
                }
                if (attrSelected != null) {
                    GrantManager.onGoodsSaleTimeoutAuth(
                        GoodsSaleTimeoutAuthParam(firstOrderGoods, lifecycleOwner = this)
                    ) {
                        orderControlModel.deleteSpecialTag(
                            firstOrderGoods,
                            attrSelected,
                            SidebarClickListener7Lambda(attrSelected, this)
                        )
                    }
                } else {
                    if (firstOrderGoods.isOrdered()) {
                        // Deleting an ordered row opens the refund dialog preset to its whole
                        // quantity.
                        showRefundGoodsDialog(firstOrderGoods, firstOrderGoods.num)
                    } else {
                        orderControlModel.deleteGoodsItem(firstOrderGoods)
                    }
                }
            }

            OrderSidebarActionType.QTY_GOODS -> {
                if (attrSelected != null) {
                    showAttrQtyPop(firstOrderGoods, attrSelected)
                } else {
                    // The quantity pop for the row itself is blocked while required modifiers are
                    // unmatched; attributes skip that check.
                    if (!orderControlModel.checkModifierMatched()) {
                        return
                    }
                    showQtyPop(firstOrderGoods)
                }
            }

            OrderSidebarActionType.WEIGHT -> {
                showGoodsWeightPop(firstOrderGoods)
            }

            OrderSidebarActionType.DELAY_ORDER -> {
                // The sidebar always opens the batch delay pop. With a divider selected, no group
                // is preset; otherwise the selected row is passed as the group.
                if (isDivider) {
                    showDelayPop(true)
                    return
                }
                showDelayPop(true, firstOrderGoods)
            }

            OrderSidebarActionType.MODIFY_PRICE -> {
                showModifyPricePop()
            }

            OrderSidebarActionType.SPECIAL_INFO -> {
                openModifierSpecialRequirementDrawer(firstOrderGoods, true)
            }

            OrderSidebarActionType.MOVE_UP -> {
                moveSelectedItem(true)
            }

            OrderSidebarActionType.MOVE_DOWN -> {
                moveSelectedItem(false)
            }

            OrderSidebarActionType.BREAKLINE -> {
                if (!orderControlModel.checkModifierMatched()) {
                    return
                }
                // Toggles: a row without a divider gets one and a row with one loses it.
                markLineUnderSelectedGoods(!firstOrderGoods.orderGoodsBean.isWithDivider())
            }

            OrderSidebarActionType.TOGO -> {
                orderControlModel.updateGoodItemToGo(firstOrderGoods)
            }

            else -> {}
        }
    }

    /**
     * Runs for every OrderBeanWrapper the view model emits. It copies the new order and state,
     * redraws the part named by updateType, then always refreshes header, selection defaults,
     * bottom bar, sidebar and amounts.
     */
    private fun updateOrderInfo(wrapper: OrderBeanWrapper) {
        ImageDisplayConfig.setConfig(orderControlModel)
        MemberConfig.checkLoginMemberIsRight(orderControlModel?.orderBeanData?.value?.orderBean?.memberMobile)
        Log.i("Peyton","updateOrderInfo: wrapper=${GsonUtil.jsonToString(wrapper.updateType)}")
        orderBean = wrapper.orderBean
        orderType = orderBean.orderInfoBean.type
        orderState = wrapper.orderStateWrapper
        val cartSelectedInfo =
            orderControlModel.cartSelectedInfo.value
        val ayceConfig = GlobalDataManger.shopInfoManger.ayceConfig
        val orderInfoBean = orderBean.orderInfoBean
        // Recomputed on every update so a change to the AYCE config or order info enables or stops
        // the warning pop right away.
        shouldShowOrderFoodTimeRemain =
            ExtMerchantAyceConfig.shouldWarnOrderFoodTimeRemain(ayceConfig, orderInfoBean)
        updateOrderFoodTimeRemain(orderControlModel.orderFoodTimeRemain.value)

        mOrderAdapter.splitType = orderBean.splitType
        // When the update marks a save, the comparer takes a fresh snapshot, so later change
        // checks compare against the saved order.
        if (wrapper.updateType.saveOrder) {
            orderInfoComparer.loadOrderInfo(orderBean)
        }
        when (wrapper.updateType) {
            is OrderUpdateType.ListData -> {
                try {
                    // Position -1 means the whole list changed. Any other position gets row-level
                    // notifications only.
                    if (wrapper.updateType.position == -1) {
                        mOrderAdapter.setNewData(orderBean.orderListBeanList)
                    } else {
                        if (wrapper.updateType.isDelete) {
                            if (wrapper.updateType.deletedPositions != null) {
                                // Removals are sent from the highest index down so each earlier
                                // removal does not shift the later ones. Example: deleted {2, 5}
                                // plus position 3 notifies 5, then 3, then 2.
                                val totalItems = (wrapper.updateType.deletedPositions?.plus(wrapper.updateType.position))
                                totalItems?.sortedDescending()?.forEach { position ->
                                    mOrderAdapter.notifyItemRemoved(position)
                                }
                            } else {
                                mOrderAdapter.notifyItemRemoved(wrapper.updateType.position)
                            }
                            wrapper.updateType.multiPosition?.forEach {
                                mOrderAdapter.notifyItemChanged(it)
                            }
                            // After a deletion, the modifier drawer may point at a removed row, so
                            // it is closed.
                            hideSpecialRequirement()
                        } else if (wrapper.updateType.isAdd) {
                            mOrderAdapter.notifyItemInserted(wrapper.updateType.position)
                            wrapper.updateType.multiPosition?.forEach {
                                mOrderAdapter.notifyItemChanged(it)
                            }
                        } else {
                            // An edit without extra positions refreshes just the given row;
                            // otherwise, only the listed rows.
                            if (wrapper.updateType.multiPosition.isNullOrEmpty()) {
                                mOrderAdapter.notifyItemChanged(wrapper.updateType.position)
                            } else {
                                wrapper.updateType.multiPosition?.forEach {
                                    mOrderAdapter.notifyItemChanged(it)
                                }
                            }
                        }
                    }
                } catch (e: IndexOutOfBoundsException) {
                    // 捕获异常时，刷新 RecyclerView
                    mOrderAdapter.notifyDataSetChanged()
                    // 可选：记录异常日志
                    Log.e(Throwable::class.java.simpleName, e.toString())
                }

                // After a saved list change, the comparer also gets the current goods, so refund
                // and change checks use them.
                if (wrapper.updateType.saveOrder) {
                    val listRefundBean = orderBean.orderListBeanList.map {
                        it.orderGoodsBean
                    }
                    orderInfoComparer.updateGoodList(listRefundBean)
                }

            }


            is OrderUpdateType.AllData -> {
                mOrderAdapter.setNewData(orderBean.orderListBeanList)

            }


            is OrderUpdateType.NoListData -> {
                // Updates without list data only touch the note, through updateOrderNote.
                updateOrderNote(orderBean)
            }

            is OrderUpdateType.WaiterData -> {
                // Waiter updates carry their own names in the wrapper instead of the order bean.
                updateWaiterInfo(wrapper.waiterInfo)
            }

            else -> {}
        }
        binding.widgetOrderHeaderInfo.updateOrderHeaderInfo(orderBean)

        val isMulti = orderControlModel?.isMultiSelect?.value ?: false
        var selected = orderControlModel?.cartSelectedInfo?.value?.positions ?: emptySet()

        // 单选时，若选中项未处于属性选择状态，则选中其默认属性
        if (!isMulti && selected.isNotEmpty()) {
            var currentSelectedInfo = orderControlModel.cartSelectedInfo.value
            val firstSelectedItem = orderControlModel.getAllSelectedCartItems().firstOrNull()
            val defaultAttr = firstSelectedItem?.selectedAttrEntity()
            val defaultSubAttr = firstSelectedItem?.selectedSubAttrEntity(defaultAttr)

            if (defaultAttr != null && currentSelectedInfo?.type != CartSelectedType.ATTR) {
                orderControlModel?.toggleItemSelection(
                    itemPosition = selected.first(),
                    selectedType = CartSelectedType.ATTR,
                    attrEntity = defaultAttr,
                    subAttrEntity = defaultSubAttr
                )
                // toggleItemSelection replaces the LiveData value, so the selection is read again
                // before the bottom bar uses its positions.
                currentSelectedInfo = orderControlModel.cartSelectedInfo.value
            }
            selected = currentSelectedInfo?.positions ?: emptySet()
        }

        // The bottom bar is given the positions after the default-attribute re-selection, not the
        // ones read at the start.
        binding.widgetBottomActions.updateButtonState(
            orderBean = orderBean,
            state = orderState,
            isMultiSelect = isMulti,
            goodsIndexes = selected.toIntArray()
        )


        binding.widgetSidebar.updateButtonStates(
            orderBean = orderBean,
            selectedInfo = orderControlModel.cartSelectedInfo.value ?: CartSelectedInfo(), // 确保非 null
            isMultiSelect = isMulti,
            orderStateWrapper = orderState
        )

        updateAmountInfo(orderBean)
    }

    // region UI交互控制

    private fun updateAmountInfo(orderBean: OrderBean) {
        // Must run before shouCashOrCard, which reads amountData.realCardAmount for the card
        // amount.
        PaymentCalculator.updateRemainingAmount(amountData, orderBean)
        val list = OrderSettingHelper.getOrderAmountList(orderBean)
        // Goods split orders shown for one customer count each row by its share rounded up, and
        // other orders by whole quantity. Example: a third of a dish counts as 1, while a row of 3
        // counts 3. Refunded rows count 0.
        val isAmountSplit = orderBean.splitType == OrderSplitType.GOODS.ordinal && orderBean.customerEntity != null
        val count = orderBean.orderListBeanList.sumOf {
            if (!it.isRefund) if (!isAmountSplit) it.orderGoodsBean.quantity.toInt() else (it.orderGoodsBean.fractionNum?.ceilIntValue ?: 0) else 0
        }

        // The plural string is used only when the count is above 1, so 0 and 1 take the singular.
        binding.tvOrderListNumber.text = String.format(ResourcesUtils.getString(if (count > 1) R.string.order_menu_total_money1 else R.string.order_menu_total_money), count)
        //购物车明细
        if (orderBean.splitType == OrderSplitType.AMOUNT.ordinal) {
            binding.rvPrice.visibility = View.GONE
            binding.tvTotalMoney.visibility = View.GONE
        } else {
            binding.rvPrice.visibility = View.VISIBLE
            binding.tvTotalMoney.visibility = View.VISIBLE
        }
        shouCashOrCard()

        Log.i(TAG, "updateData1")
        cartPriceAdapter.updateData(
            list
        )
        Log.i(TAG, "updateData2")

        // Runs last because it reads the total texts that shouCashOrCard has just written.
        updateSecondDisplay(list)
    }

    private fun updateAyce() {
        // The view model recomputes its AYCE state; the results come back through its LiveData
        // observers.
        orderControlModel.onAyceConfigUpdate()
    }


    //显示现金or卡

    private fun shouCashOrCard() {
        val transactionFeeMode =
            com.evrivex.enginelib.calculator.CacheModel.paymentSettingsBean?.posTransactionFeeVO?.transactionFeeMode
        // The split cash and card view is used when the card fee is shown or cash discount
        // applies. tvTotalMoney still gets the card total text while hidden, because
        // updateSecondDisplay reads it.
        if (showCardFee || CashDiscountCalculator.isCashDiscountEnable(
                orderBean.cashDiscountType,
                orderBean.serviceFeeList
            )
        ) {
            binding.tvTotalMoney.text = resources.getString(
                    R.string.money_dollar,
                    PriceStringFormat.formatWithScale2(orderBean.cardTotalPrice)
                )
            binding.tvTotalMoney.visibility = View.GONE
            binding.clCard.visibility = View.VISIBLE

            binding.tvTotalLabel1.text =
                ResourcesUtils.getString(R.string.shopping_cash_lable)
            binding.tvCashMoney.text = ResourcesUtils.getString(R.string.money_unit) +
                    PriceStringFormat.formatWithScale2(orderBean.cardTotalPrice)
            binding.tvTotalLabel2.text =
                ResourcesUtils.getString(R.string.shopping_card_lable)
            binding.tvCardMoney.text = ResourcesUtils.getString(R.string.money_unit) +
                    PriceStringFormat.formatWithScale2(amountData.realCardAmount)

            //开启现金折扣时，现金金额显示折扣后的订单总额
            if (CashDiscountCalculator.isCashDiscountEnable(
                    orderBean.cashDiscountType,
                    orderBean.serviceFeeList
                )
            ) {
                binding.tvCashMoney.text = ResourcesUtils.getString(R.string.money_unit) +
                        PriceStringFormat.formatWithScale2(orderBean.cashDicountOrderTotal)
            }
        } else {
            binding.tvTotalMoney.text = resources.getString(
                    R.string.money_dollar,
                    PriceStringFormat.formatWithScale2(orderBean.cardTotalPrice)
                )
            binding.tvTotalMoney.visibility = View.VISIBLE
            binding.clCard.visibility = View.GONE
        }
    }

    private fun updateWaiterInfo(waiterInfo: Pair<String?, String?>) {

        Log.e("BBBB", "updateWaiterInfo: waiterInfo=${waiterInfo}")
        val firstName = waiterInfo.first
        val secondDisplayName = waiterInfo.second

        binding.userNameTextView.visibility=View.VISIBLE
        // The second value of the pair is the name shown to the user.
        binding.userNameTextView.text = secondDisplayName
    }


    // region 副屏

    private fun updateSecondDisplay(cardPriceList: List<CardPriceBean>) {
        // Once payment has ended on the customer display, cart updates are no longer sent to it.
        if (ImageDisplayConfig.getIsPayEnd()) {
            return
        }
        // ArrayList's copy constructor gives the display its own list, so later adapter changes do
        // not alter what was sent.
        val dataList = ArrayList(mOrderAdapter.data)
        // 获取控件值
        val cardMoneyText = binding.tvTotalMoney.text.toString()
        val cashMoneyText = binding.tvCashMoney.text.toString()
        ImageDisplayManager.updateOrder(
            dataList,
            cardMoneyText,
            cashMoneyText,
            orderControlModel.orderBeanData?.value?.orderBean?.orderInfoBean,
            orderControlModel.orderBeanData?.value?.orderBean?.cashDiscountType ?: 0,
            orderControlModel.orderBeanData?.value?.orderBean?.serviceFeeList
        )
        ImageDisplayManager.updateOrderPrice(cardPriceList)
    }

    // endregion 副屏

    // endregion UI交互控制

    private fun updateHappyHourList(fold: Boolean? = null) {
        val rawList = orderControlModel.happyHourList.value ?: emptyList()
        val isEmpty = rawList.isEmpty()
        // A null argument keeps the current folding; the LiveData observer always passes null.
        isFoldedHappyHour = fold ?: isFoldedHappyHour
        val targetSize = if (isFoldedHappyHour) 1 else 15
        // Example: 20 entries unfolded show the first 15, and folded show only the first one.
        val list = rawList.filterIndexed { index, _ -> index < targetSize }
        binding.apply {
            rvHappyHour.isVisible = !isEmpty
            // The fold arrow only appears when there is more than one entry to reveal.
            ivHappyHour.isVisible = rawList.size > 1
            ivHappyHour.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    if (isFoldedHappyHour)
                        R.drawable.iv_circle_arrow_down
                    else
                        R.drawable.iv_circle_arrow_up
                )
            )
            happyHourAdapter.setNewData(list)
            happyHourAdapter.notifyDataSetChanged()
        }

    }

    /**
     * 清空所有list得选中状态
     */
    internal fun cleanAllListFocus() {
        // The drawer is closed before the selection is cleared, so it is not left showing a row
        // that is no longer selected.
        hideSpecialRequirement()
        orderControlModel.clearSelectedCartItems()
    }

    private fun showOpenTablePop() {
        /**
         * 分split订单，需先取消
         */
        if (orderState.isSplit) {
            // Split orders and orders with payments, coupons or points applied cannot switch table
            // or type; each case only shows a toast.
            postEvent(EventToast.ToastResource(R.string.has_split_order_please_cancel))
            return
        }
        if (!OrderBeanExt.isOrderCanChange(orderBean)) {
            postEvent(EventToast.ToastResource(R.string.please_cancel_payment_coupon_points_first))
            return
        }

        val openModel = OrderBean2OpenModelWrapper.orderBean2OpenModel(orderBean)
        val pop = OpenTablePop(requireContext(), childFragmentManager)
        pop.setFromOrder(orderBean)
        // Cloning into a new order is only offered while the cart has no rows.
        pop.setAllowCloneOrder(mOrderAdapter.data.size == 0)
        pop.setOpenModel(openModel, false)
        pop.setDismissInterface {
            setFullScreen()
        }
        pop.setOnDialogListener { model, clone ->
            if (orderBean.isAddMultiOrderTable()) {
                //增加多台，不修改订单状态的，就只去更新一下ui
                OrderBean2OpenModelWrapper.openModel2OrderBean(model, orderBean)
                binding.widgetOrderHeaderInfo.updateOrderHeaderInfo(orderBean)
                showReadyTimeInfo()
                EventBusActivityScope.getDefault(_mActivity).post(OrderTypeChangeEvent())
            } else {
                orderControlModel.switchOrder(
                    model,
                    clone,
                    OpenTablePopResult(this, model)
                )

            }
        }
        pop.show()
        addBaseShowView(pop)
    }

    internal fun enterEditFoodModifySpecial(
        orderListBean: OrderListBean,
        selectedAttrEntity: SkuEntity? = null
    ): Boolean {
        // Returns true when the view model accepts the row for editing, so callers can fall back
        // to the SKU pop. Old mode opens a new page, the new mode opens the drawer.
        if (orderControlModel.checkEnterModifyPage(orderListBean, selectedAttrEntity)) {
            if (!OrderListBeanExt.Modifier.enableNewMode()) {
                startNewTaskFragment(FoodModifySpecialRequirementFragment())
            } else {
                openModifierSpecialRequirementDrawer(orderListBean)
            }
            return true
        }
        return false
    }

    private fun showEditSkuPop(orderListBean: OrderListBean, productBean: ProductBean?): Boolean {
        // Only SKU products whose row is not a saved delay get the SKU pop. It returns true when
        // shown, so handleCartItemClick can fall back to the modifier editor.
        if (!orderListBean.isSaveDelay() && productBean != null && productBean.isSku()) {
            val pop = FoodSkuSelectPop(requireContext(), (productBean.productBean as GoodsEntity).skuList)
            pop.callBack = ShowEditSkuPopCallback(orderListBean, this)
            XPopupExt.show(pop)
            addBaseShowView(pop)
            return true
        }
        return false
    }

    private fun setUpOrderBean(orderListBean: OrderListBean) {
        OrderPresenterImpl.getInstance().orderSettingProductManager.setOrderListBean(orderListBean)
        // Opens the end-side drawer with type 2, after handing the row to the order setting
        // manager that the drawer reads.
        EventBusActivityScope.getDefault(_mActivity).post(DrawerOpenEvent(GravityCompat.END).also {
            it.type = 2
        })
    }

    internal fun openModifierSpecialRequirementDrawer(
        orderListBean: OrderListBean? = null,
        isForceFocusSpecial: Boolean = false,
        isSpecialOnly: Boolean = !OrderListBeanExt.Modifier.enableNewMode(),
    ) {
        // With no row passed, the first selected one is used. A missing row or product, or a
        // refunded or fully modified row, opens nothing.
        val listBean = orderListBean ?: orderControlModel.getAllSelectedCartItems().firstOrNull()
        if (listBean == null || listBean.orderProductBean == null) {
            return
        }
        if (listBean.orderGoodsBean.isRefundOrFullModified()) {
            return
        }
        var targetAttrEntity = listBean.selectedAttrEntity()?.let {
            listBean.selectedSubAttrEntity(it) ?: it
        }
        (parentFragment as? SupportFragment)?.findChildFragment(ProductSearchFragment::class.java)?.apply {
            pop()
            this@FragmentOrderShoppingCart.hideSoftInput()
        }

        // The drawer is opened through an activity-scoped event; the parent listens for it.
        EventBusActivityScope.getDefault(_mActivity).post(
            SpecialRequirementEvent.SpecialRequirementShowEvent(
                listBean,
                targetAttrEntity,
                isSpecialOnly,
                isForceFocusSpecial
            )
        )

        // Stops the presenter from reloading product data while the drawer edits this row.
        ProductPresenterImpl.getInstance()?.run {
            needGetProductData = false
        }
    }

    private fun hideSpecialRequirement() {
        // The pending modifier edit state of the last row is cleared before the drawer is told to
        // hide.
        setLastSelectForMod(null)
        EventBusActivityScope.getDefault(_mActivity).post(SpecialRequirementEvent.SpecialRequirementHideEvent)
    }

    private fun showAttrQtyPop(
        listBean: OrderListBean,
        attrEntity: AttrEntity
    ) {
        // A second tap while the pop is still open is ignored, so two quantity pops never stack.
        if (qtyEditPop?.isShow == true) {
            //重复点击
            return
        }

        val initNum = attrEntity.num.toInt()
        // Non-modifier attributes allow up to 9999, single-use modifiers 1, and the rest the row's
        // max tag number.
        val maxNum = if (!attrEntity.isModifier()) {
            9999
        } else if (!with(OrderListBeanExt.Modifier) { listBean.canMultipleAdd(attrEntity) }) {
            1
        } else {
            with(OrderListBeanExt.Modifier) { listBean.getMaxTagNumber(attrEntity, true) }
        }

        // With a maximum of 1 or less, the only valid value is the current one, so a toast
        // replaces the pop.
        if (maxNum <= 1) {
            ToastUtil.showToast(ResourcesUtils.getString(R.string.the_maximum_order_quantity_has_been_reached))
            return
        }

        qtyEditPop =
            InputQtyPop(
                requireContext(),
                title = getString(R.string.qty_change),
                initial = initNum,
                max = maxNum,
                subButtonEnableChecker = ShowAttrQtyPopLambda(),
                confirmListener = ShowAttrQtyPopChangeLambda(attrEntity, this, listBean)
            ).also {
                XPopupExt.show(it)
                addBaseShowView(it)
            }
    }

    private fun showQtyPop(
        listBean: OrderListBean
    ) {
        // Rows without a product open no pop. The pop starts from the quantity after modifications
        // and checks increases against stock through its limit callbacks.
        val productBean = listBean.orderProductBean ?: return
        val pop = FoodQtyEditPop(requireContext())
        val numAfterModify = listBean.orderGoodsBean.numAfterModified()
        pop.initNumber = numAfterModify
        pop.confirmCallBlock = QtyPopTextChangedCallback(numAfterModify, listBean, this)
        pop.checkCanOrderNumberBlock =
            QtyPopNumberLimitCallback(
                numAfterModify, listBean, productBean
            )
        pop.checkCanOrderIfHasNumber =
            QtyPopCanIncreaseCallback(
                numAfterModify, listBean, productBean
            )

        XPopupExt.show(pop)
        addBaseShowView(pop)
    }

    internal fun showRefundGoodsDialog(orderListBean: OrderListBean, targetNum: Int) {
        // Ordered rows need allowSaveOperate; the refund dialog opens only when that passes.
        if (orderListBean.isOrdered() && !orderControlModel.allowSaveOperate()) {
            return
        }
        hideSpecialRequirement()
        // A non-negative target is capped at the current quantity, and -1 means all of it.
        // Example: target 1 with 3 left gives 1, target 5 gives 3, and -1 gives 3.
        val validateNumber = orderListBean.orderGoodsBean.numAfterModified().let {
            if (targetNum >= 0) min(targetNum, it) else it
        }
        val dialog = ReturnGoodsDialog()
        dialog.setOrderListBean(orderListBean)
        dialog.setActivity(_mActivity as BaseActivity)

        dialog.setOnReturnGoodsListener { orderGoodsBean, num, reason ->
            val dialogTitle = ResourcesUtils.getString(R.string.void_item) + ":" +
                    orderGoodsBean.name + "x" + num
            // The grant dialog shows the total as currently displayed, with the order number only
            // when the order has an oid.
            val orderMoney = binding.tvTotalMoney.text
            val desc = if (TextUtils.isEmpty(orderBean.oid)) ResourcesUtils.getString(R.string.order_amount) + ":" + orderMoney
            else ResourcesUtils.getString(R.string.order_id) + ":#" + orderBean.oid + " " + ResourcesUtils.getString(
                R.string.order_amount
            ) + ":" + orderMoney
            GrantDialog.Builder.newInstance(context, UserPermissionEnum.VoidItem)
                .setTitle(dialogTitle)
                .setContent(desc)
                .setReason(reason)
                .onCreated { it ->
                    addBaseShowView(it)
                }.showWith { authentication, grantDialog ->
                    CacheModel.resetGrantedInfo(authentication.currentAuthorizer)
                    orderControlModel.refundGoodsItem(
                        orderGoodsBean,
                        num,
                        reason.orEmpty(),
                        false,
                        RefundGoodsSuccessCallback(orderGoodsBean)
                    )
                    dialog.dismiss()
                }
        }
        dialog.setGoodsNum(validateNumber)

        dialog.show(childFragmentManager, "ReturnGoodsDialog")
        addBaseShowView(dialog)
    }

    private fun showMoreActionPop(anchorView: View, actions: List<ActionItemModel>) {
        val pop = MoreActionPop(_mActivity)
        pop.initActions(actions)
        // Picks from this pop arrive at dealMoreAction as string codes, through
        // MoreActionPopReference.
        pop.actionBlock = MoreActionPopReference(this)

        XPopupExt.defaultConfig(XPopup.Builder(context))
            .popupAnimation(PopupAnimation.ScrollAlphaFromLeft)
            .dismissOnTouchOutside(true)
            .popupPosition(PopupPosition.Right)
            .offsetX(resources.getDimensionPixelSize(R.dimen.front_130px))
            .atView(anchorView)
            .asCustom(pop)
            .show()
        addBaseShowView(pop)
    }

    // 在 dealMoreAction 方法中处理逻辑
    internal fun dealMoreAction(type: String) {
        when (type) {

            "1" -> voidTax()
            "2" -> showDiscountPop()
            "3" -> showVoidOrderPop()

            "4" -> orderControlModel.getAllSelectedCartItems().firstOrNull()?.let { showRefundGoodsDialog(it, -1) }
                ?: postEvent(EventToast.ToastResource(R.string.please_select_food_first))

            "5" -> orderControlModel.getAllSelectedCartItems().firstOrNull()?.let { showGoodsWeightPop(it) }
                ?: postEvent(EventToast.ToastResource(R.string.please_select_food_first))

            "6" -> showGoodsDiscountPop()
            "7" -> {
                checkAutoCloseModifier(false)
                // Opening the cash box needs the CashDrawer permission; the tap only opens the
                // grant dialog.
                GrantDialog.Builder.newInstance(context, UserPermissionEnum.CashDrawer).show {
                    PrintManager.getInstance().openCashbox(null)
                }
            }

            "8" -> enableMultiSelect(true)
            "9" -> orderControlModel.getAllSelectedCartItems().firstOrNull()?.let { showTransferItems(it) } ?: return
            "10" -> GrantDialog.Builder.newInstance(context, UserPermissionEnum.Print).show { showPrintDialog() }
            "11" -> orderControlModel.getAllSelectedCartItems().firstOrNull()?.let { orderControlModel.updateGoodItemToGo(it) }
                ?: return

            "28" -> {
                checkAutoCloseModifier(false)
                showReadyTimePop()
            }

            "29" -> {
                val allGoodsBean = orderControlModel.getGoodsList()
                    .filter { it.isOrdered.not() && it.orderGoodsBean.ext()?.isModified()?.not() ?: false && TextUtils.isEmpty(it.orderGoodsBean.modifyOriginOrderedId) }
                if (allGoodsBean.isEmpty()) return
                // The delay pop opens only if at least one row qualifies, and in single mode, not
                // batch.
                showDelayPop(goodsList = *allGoodsBean.toTypedArray())
            }

            "30" -> showGratuityPop()
            "31" -> GrantDialog.Builder.newInstance(context, UserPermissionEnum.ReprintKitchen).show {
                showReprintGoodDialog(requireContext())
            }
        }
    }

    // region 当前订单免税操作

    private fun voidTax() {
        checkAutoCloseModifier(false)
        // The tax shown in the grant title is read when the pop opens, and the total text before
        // any change, so the grant shows the amounts from before the void.
        val currentTaxPrice = orderBean.taxPrice

        val tax = VoidTaxPop(
            _mActivity,
            orderBean.freeTaxFlag,
            orderBean.freeTaxNum,
            currentTaxPrice,
            PaymentCalculator.getTaxTypeMap(orderBean)
        )
        val oldTotalText = binding.tvTotalMoney.text
        // The new tax is applied only after the FreeTax grant passes, which also dismisses the
        // pop. The listener itself returns false.
        tax.backListener = { freeTaxFlag, freeTaxNum ->
            val freeContent =
                ResourcesUtils.getString(R.string.print_tax_amount) + ":" + ResourcesUtils.getString(R.string.money_unit) + PriceStringFormat.formatWithScale2(orderBean.taxPrice) + " → $0.00"
            val totalContent = if (TextUtils.isEmpty(orderBean.oid)) {
                getString(R.string.order_amount) + ":" + oldTotalText
            } else {
                getString(R.string.order_id) + ":#" + orderBean.oid + " " + getString(R.string.order_amount) + ":" + oldTotalText
            }
            GrantDialog.Builder.newInstance(context, UserPermissionEnum.FreeTax)
                .setTitle(freeContent)
                .setContent(totalContent)
                .onCreated {
                    addBaseShowView(it)
                }
                .show {
                    orderControlModel.freeTax(freeTaxFlag, freeTaxNum)
                    tax.dismiss()
                }
            false
        }
        tax.cancelListener = {
            setFullScreen()
        }

        XPopupExt.show(tax)
        addBaseShowView(tax)
    }
    // endregion 当前订单免税操作

    // region 当前订单折扣操作

    private fun showDiscountPop() {
        if (orderControlModel.allowSaveOperate().not()) {
            return
        }
        hideSpecialRequirement()

        val currentOrderNo = CommonUtil.checkNull(orderBean.oid, "")
        val currentAmount = CommonUtil.checkNull(orderBean.totalPriceStr, "0")
        val deductPrice = CommonUtil.checkNull(orderBean.actualCouponDeductPrice, "0")
        // The base for the discount is total minus coupon deduction. Example: total "50.00" with
        // deduct "5" gives 45.00, shown as "45.00". Null fields count as "0".
        val currentAmountDouble = currentAmount.toBigDecimal().subtract(deductPrice.toBigDecimal())

        GrantDialog.Builder.newInstance(
            context,
            UserPermissionEnum.OrderDiscountPercent,
            UserPermissionEnum.OrderDiscountPrice
        )
            .setHeader(ResourcesUtils.getString(R.string.grant_approval_order_discount))
            .onCreated {
                addBaseShowView(it)
            }
            .showWith { auth, _ ->
                val orderDiscountConfig = OrderDiscountConfig(
                    1,
                    "",
                    "",
                    100.toString()
                ).apply {
                    this.orderNo = currentOrderNo
                    this.orderAmount = PriceStringFormat.formatWithScale2(currentAmountDouble.toString())
                }
                OrderDiscountPop(
                    _mActivity, orderDiscountConfig, if (auth.currentAuthorizer != null) auth.claimedPermissions else null, null
                ).apply {
                    this.backListener = ShowDiscountPopLambda(auth, this@FragmentOrderShoppingCart, this)
                    XPopupExt.show(this)
                    addBaseShowView(this)
                }
            }
    }

    // endregion 当前订单折扣操作

    // region 修改产品金额操作

    private fun showModifyPricePop() {
        val priceStr = resources.getString(
            R.string.money_dollar,
            PriceStringFormat.formatWithScale2(orderBean.priceStr)
        )

        // 查找选中的产品
        val selectedItem = orderControlModel.getAllSelectedCartItems().firstOrNull()
        if (selectedItem == null) {
            postEvent(EventToast.ToastResource(R.string.please_select_food_first))
            return
        }

        // 确定选中的属性或子属性
        val selectedAttr = selectedItem.selectedAttrEntity()
        val selectedSubItem = selectedAttr?.let { selectedItem.selectedSubAttrEntity(it) ?: it }

        // 获取名称、价格和其他详细信息
        val title = if (selectedSubItem != null) selectedSubItem.name else selectedItem.name
        val price = PriceStringFormat.formatWithScale2(
            if (selectedSubItem != null) selectedSubItem.originPrice
            else selectedItem.getGoodsOriginalSumPrice(orderBean.orderInfoBean).toString()
        )
        val priceChangeEd = PriceStringFormat.formatWithScale2(
            if (selectedSubItem != null) selectedSubItem.price
            else selectedItem.getGoodsOriginalSumPrice(orderBean.orderInfoBean).toString()
        )

        // 显示修改价格的弹出框
        FoodAmountPop(requireContext(), title, priceChangeEd, if (selectedSubItem != null) "1" else "0").apply {
            backListener = ModifyPricePopChange(price, this@FragmentOrderShoppingCart, selectedItem, this)
            cancelListener = {
                setFullScreen()
            }
            XPopupExt.show(this)
            addBaseShowView(this)
        }
    }

    // endregion

    // 显示当前订单作废操作

    private fun showVoidOrderPop() {

        if (orderControlModel.allowSaveOperate().not()) return
        hideSpecialRequirement()
        val oldTotalText = binding.tvTotalMoney.text

        // Kept in voidAllPop so onStop and the grant callback can dismiss it.
        VoidAllPop(_mActivity).also {
            voidAllPop = it
            it.backListener = { reason ->
                setFullScreen()
                val freeContent = ResourcesUtils.getString(R.string.void_all)
                val totalContent = if (TextUtils.isEmpty(orderBean.oid)) {
                    getString(R.string.order_amount) + ":" + oldTotalText
                } else {
                    getString(R.string.order_id) + ":#" + orderBean.oid + " " + getString(R.string.order_amount) + ":" + oldTotalText
                }
                GrantDialog.Builder.newInstance(context, UserPermissionEnum.CancelOrder)
                    .setTitle(freeContent)
                    .setContent(totalContent)
                    .setReason(reason)
                    .onCreated {
                        addBaseShowView(it)
                    }
                    .showWith { granted, _ ->
                        CacheModel.resetGrantedInfo(granted.currentAuthorizer)
                        orderControlModel.voidOrder(reason!!) {
                            setFullScreen()
                            VoidOrderPopConfirmCallback(this@FragmentOrderShoppingCart)(it)
                        }

                        voidAllPop?.dismiss()
                    }

                false
            }
            it.cancelListener = { setFullScreen() }
            it.show()
        }
    }

    /**
     * 称重
     */
    private fun showGoodsWeightPop(orderListBean: OrderListBean) {
        val orderProduct = orderListBean.orderProductBean
            ?: return
        // Weight settings are looked up by the row's weight unit id. Without a match, a toast
        // appears and no pop opens.
        val weightConfigure = ProductPresenterImpl.getInstance().weightMap[orderListBean.orderGoodsBean.weightUnitId]
        if (weightConfigure == null) {
            postEvent(EventToast.ToastString(
                "weight configure error"
            ))
            return
        }
        // The stored weight number comes from the row's JSON ext info, or a default ItemExtInfo
        // when that is empty.
        val weightNo = (if (TextUtils.isEmpty(orderListBean.orderGoodsBean.extInfo)) {
            OrderItemEntity.ItemExtInfo()
        } else {
            GsonUtil.fromJson(
                orderListBean.orderGoodsBean.extInfo,
                OrderItemEntity.ItemExtInfo::class.java
            )
        }).weightNo
        val pop = WeightInputPop(
            requireContext(),
            DotNumPopConfigure(
                1,
                orderListBean.orderGoodsBean.goodsWeight,
                BigDecimal(Constants.MAX_INPUT_NUM_WEIGHT),
                weightConfigure.accuracy,
                orderListBean.name,
                orderListBean.goodsUnitPrice,
                weightConfigure,
                weightNo,
                !orderListBean.orderGoodsBean.isOrdered()
            ),
            ::addBaseShowView,
            ::addBaseShowView
        ) { unit, weight, price, weightNo ->
            orderControlModel.updateGoodsWeight(
                orderListBean,
                weight.toString(),
                price.toString(),
                weightNo
            )
        }
        // Caps the weight the pop accepts at the stock still available for this row.
        val checkCanOrderNumberBlock =
            this.checkCanOrderNumberBlock(orderListBean, orderProduct)
        pop.checkCanOrderNumberBlock = checkCanOrderNumberBlock
        XPopupExt.show(pop)
        addBaseShowView(pop)
    }

    /**
     * 称重弹窗：输入重量后返回可下单的重量，增加的部分不超过剩余库存（减少不受限）
     */
    private fun checkCanOrderNumberBlock(
        orderListBean: OrderListBean,
        orderProduct: Any
    ): (BigDecimal?) -> BigDecimal? = { number ->
        val originWeight = orderListBean.orderGoodsBean.goodsWeight?.toBigDecimalOrNull() ?: BigDecimal.ZERO
        if (number == null || number <= originWeight) {
            number
        } else {
            val sku = OrderProductExt.getSku(orderListBean)
            // orderProduct is cast to ProductBean here; the caller passes the row's product.
            val orderedNum = OrderPresenterImpl.getInstance().calHasOrderNumber(orderProduct as ProductBean, sku)
            val leftNumber = OrderProductExt.skuHasLeftCount(sku)
            if (number - originWeight + orderedNum > leftNumber) leftNumber - orderedNum + originWeight else number
        }
    }

    private fun showGoodsDiscountPop() {
        if (!orderControlModel.allowSaveOperate()) {
            return
        }
        hideSpecialRequirement()
        val group = orderControlModel.getAllSelectedCartItems().firstOrNull()
        // Only rows that are not refunded or fully modified, hold no fractional share, are not
        // points redeemed and have no spend-free id can be discounted. If none are left, a toast
        // shows instead.
        val goodsList = orderBean.orderListBeanList.filter { orderBean ->
            // 如果订单中有退款或者出品做过改单的菜品则无法打折
            val isRefundOrModified = orderBean.orderGoodsBean.isRefundOrFullModified()
            val dishesInfo = orderBean.orderGoodsBean.ext()
            val isFloatGoods = orderBean.orderGoodsBean.fractionNum?.isInteger?.not() ?: false
            isRefundOrModified.not() && isFloatGoods.not() && (orderBean.isPointsRedeem || dishesInfo?.spendFreeId != null).not()
        }
        if (goodsList.isEmpty()) {
            ToastUtil.showToast(R.string.none_dish_discount)
            return
        }

        GrantDialog.Builder.newInstance(getContext(), UserPermissionEnum.ItemDiscount)
            .onCreated {
                addBaseShowView(it)
            }
            .showWith { claimPermission, dialog ->
                val pop = FoodDiscountPop(
                    requireContext(),
                    group,
                    goodsList
                )


                if (!CollectionUtils.isNullOrEmpty(claimPermission.claimedPermissions)) {
                    // Only the first claimed permission is passed to the pop.
                    pop.grantedPermission = claimPermission.claimedPermissions!![0]
                }
                pop.onConfirmListener = GoodsDiscountPopEditInfos(pop, claimPermission, this)
                pop.show()
                addBaseShowView(pop)
            }
    }

    private fun showDelayPop(isBatch: Boolean = false, vararg goodsList: OrderListBean) {
        // Only when a passed row can be saved as a delay does the pop need allowSaveOperate and
        // close the drawer. A call with no rows skips both.
        if (goodsList.any { it.isCanSaveDelay }) {
            if (!orderControlModel.allowSaveOperate()) {
                return
            }
            hideSpecialRequirement()
        }
        if (isBatch) {
            showBatchDelay(*goodsList)
            return
        }
        val pop =
            OrderDelaySettingPop(_mActivity, *goodsList)
        pop.beforeConfirmListener = ShowDelayPopUpdateLambda(goodsList, this, pop)
        // The chosen delay, or 0 if none, is applied to every passed row, the selection is
        // cleared, then the pop closes.
        pop.confirmListener = {
            this.orderControlModel.delayCommit(it ?: 0L, *goodsList)
            orderControlModel.clearSelectedCartItems()
            pop.dismiss()
        }
        XPopupExt.show(pop)

        addBaseShowView(pop)
    }

    private fun showBatchDelay(vararg goodsList: OrderListBean) {
        // The first passed row only pre-selects a group. The list always holds every unordered,
        // unmodified row with no origin ordered id, whatever was passed.
        val group = goodsList.firstOrNull()
        val goods = orderControlModel.getGoodsList().filter {
            (!it.isOrdered) and ((it.orderGoodsBean.ext()?.isModified() == false) && (it.orderGoodsBean.modifyOriginOrderedId.isNullOrEmpty()))
        }
        val pop = OrderBatchDelaySettingPop(
            _mActivity,
            group,
            goods
        )
        pop.beforeConfirmListener = setBeforeConfirmListener@{
            // 未设置延单时间的出品菜直接提交
            val data = it.filter {
                if (it.delayTime <= 0) {
                    !it.orderListBean.orderGoodsBean.goodsPrimaryId().isNullOrEmpty()
                } else {
                    true
                }
            }
            // 出品发送限制判断
            val config = GlobalDataManger.shopInfoManger.ayceConfig
            val context = this.getContext() ?: return@setBeforeConfirmListener
            val orderBean = this.orderBean
            val availableItemList = data.map { it.orderListBean.orderGoodsBean.goodsId }
            val delayItemIdTimeMap = data.associate {
                it.orderListBean.orderGoodsBean.goodsUniqueId() to it.delayTime
            }
            // Checks the send limit with the new delay times per row. If a limit is hit, the
            // warning opens, and confirming only goes ahead when the user continues.
            val sendLimitTip =
                checkDishesSendLimit(
                    config,
                    context,
                    orderBean,
                    availableItemList,
                    excludeUnsendNoDelay = true,
                    editDelayTimes = delayItemIdTimeMap
                )
            if (sendLimitTip != null) {
                val blockContext = this.getContext() ?: return@setBeforeConfirmListener
                val warn = PopSendOrderLimitWarn(blockContext, sendLimitTip)
                warn.onContinue = {
                    pop.confirmUpdateTime()
                }

                addBaseShowView(
                    XPopupExt.defaultConfig(XPopup.Builder(getContext()))
                        .dismissOnTouchOutside(true)
                        .asCustom(warn)
                        .show()
                )
            } else {
                pop.confirmUpdateTime()
            }

        }
        pop.confirmListener = {
            this.orderControlModel.delayBatchCommit(*it.toTypedArray())
            orderControlModel.clearSelectedCartItems()
            pop.dismiss()
        }
        XPopupExt.show(pop)
        addBaseShowView(pop)
    }

	/**
	 * 展示就绪时间
	 */
	private fun showReadyTimePop() {
		ReadyTimePop(context = _mActivity).apply {
			// Type 0 clears the ready time to 0 and hides the row; any other type stores the
			// chosen time and shows it.
			callbackListener = { type, time ->
				LogUtil.w(
					"Ready Time",
					"type: $type " + "time: ${TimeUtils.formatDate(time, "yyyy-MM-dd HH:mm:ss")}"
				)
				val extInfo = orderBean.extInfo
				when (type) {
					0 -> extInfo.readyTime = 0L
					else -> extInfo.readyTime = time
				}
				//赋值
				binding.layoutReadyTime.apply {
					when (type) {
						0 -> {
							root.visibility = View.GONE
						}
						else -> {
							tvReadyTimeTitle.text = "${getString(R.string.order_ready_time)}:"
							tvReadyTime.text = TimeExtUtils.formatTime(extInfo.readyTime, "MM/dd/yyyy hh:mm a")
							root.visibility = View.VISIBLE
						}
					}
				}
				orderBean.extInfo = extInfo
				dismiss()
			}
		}.let {
			XPopupExt.show(it)
			addBaseShowView(it)
		}
	}

	/**
	 * 显示就绪时间信息
	 */
	fun showReadyTimeInfo() {
		binding.layoutReadyTime.apply {
			var readyTime: Long = orderBean.extInfo.readyTime
			// Only a positive ready time is shown; 0 or a negative value hides the row.
			if (readyTime > 0) {
				tvReadyTimeTitle.text = "${ResourcesUtils.getString(R.string.order_ready_time)}:"
				tvReadyTime.text = TimeExtUtils.formatTime(readyTime, "MM/dd/yyyy hh:mm a")
				root.visibility = View.VISIBLE
			} else {
				root.visibility = View.GONE
			}
		}
	}

	/**
	 * 展示转台商品
	 */
	private fun showTransferItems(vararg orderListBeans: OrderListBean) {
		// Only ordered rows that are not refunded can move; if none remain, nothing opens.
		val selectItemList = orderListBeans
			.filter { it.isOrdered && !it.isRefund }
			.map { it.orderGoodsBean }
		if (selectItemList.isEmpty()) {
			return
		}
		if (!orderControlModel.allowSaveOperate()) {
			return
		}
		//如果有特殊要求则隐藏
		hideSpecialRequirement()
		// After the TransferGoods grant, the prompt offers creating a target order (cancel button)
		// or selecting an existing one (confirm button).
		GrantDialog.Builder(
			context, *arrayOf(UserPermissionEnum.TransferGoods)
		).onCreated {
			addBaseShowView(it)
		}.show {
			CommonPromptPop2(
				requireContext(),
				"",
				ResourcesUtils.getString(R.string.prompt_want_to_move_items),
				//Create
				ResourcesUtils.getString(R.string.create),
				//Select
				ResourcesUtils.getString(R.string.select)
			).apply {
				//取消回调
				cancelBack = TransferItemsCardAction(this@FragmentOrderShoppingCart, selectItemList)
				//确认回调
				callBack = TransferItemsOpenDrawerAction(this@FragmentOrderShoppingCart, selectItemList)
			}.let { popView ->
				XPopupExt.defaultConfig(XPopup.Builder(context))
					.dismissOnTouchOutside(false)
					.asCustom(popView)
					.show()
				addBaseShowView(popView)
			}
		}
	}

	/**
	 * 显示重打商品对话框
	 */
	private fun showReprintGoodDialog(c: Context) {
		if (!orderControlModel.allowSaveOperate()) {
			return
		}
		//如果有特殊要求则隐藏
		hideSpecialRequirement()
		// The order is stored to the local server and saved first, so reprinting uses the saved
		// goods.
		abnormalOperateSendData2LocalServer("showReprintGoodDialog")
		orderControlModel.saveOrder(
			orderBean.originType,
			onSuccess = ReprintGoodAction(c, this)
		)
	}

	/**
	 * 清空购物车
	 */
	private fun showConfirmClear(onConfirm: () -> Unit) {
		// Confirming runs the passed block; cancelling does nothing beyond closing.
		CommonPromptPop2(
			requireContext(),
			ResourcesUtils.getString(R.string.cart_prompt_clear_confirm_title),
			ResourcesUtils.getString(R.string.cart_prompt_clear_confirm_descript),
			// 设置按钮
			ResourcesUtils.getString(R.string.cancel),
			ResourcesUtils.getString(R.string.clear)
		).apply {
			//取消回调
			cancelBack = ShowConfirmClearPopEmptyLambda()
			//确认回调
			callBack = ShowConfirmClearPopCallbackLambda(onConfirm)
		}.let { popView ->
			XPopupExt.defaultConfig(XPopup.Builder(context))
				.dismissOnTouchOutside(false)
				.asCustom(popView)
				.show()
			addBaseShowView(popView)
		}
	}

	/**
	 * 显示打印对话框
	 */
	private fun showPrintDialog() {
		if (!orderControlModel.allowSaveOperate()) {
			return
		}
		//如果有特殊要求则隐藏
		hideSpecialRequirement()
		abnormalOperateSendData2LocalServer("showPrintDialog")
		// The print dialog opens only after the order is saved, on the activity that is current
		// then.
		orderControlModel.saveOrder(
			orderBean.originType,
			onSuccess = {
				OrderSchemePrintDialog(
					orderBean = orderBean,
					context = ActivtyInstance.getInstance().current(),
				).apply {
					schemePrintBlock = PrintSchemeListCallback(this)
				}.apply {
					XPopupExt.show(this)
					addBaseShowView(this)
				}
			})
	}

	/**
	 * 显示外卖员选择
	 */
	private fun showDeliveryPersonPop(completion: () -> Unit) {
		// Non-delivery orders get their delivery status set to None and continue right away.
		if (orderBean.type != OrderTypeEnum.DELIVERY) {
			orderControlModel.updateDeliveryPerson(OrderDeliveryStatus.None)
			completion.invoke()
			return
		}
		if (orderBean.deliveryPersonId.isNullOrEmpty()) {
			val needSelectDeliveryPerson =
				GlobalDataManger.shopInfoManger.shopSettingEntity?.deliveryOrderSelectPersonEnable == 1
			// A delivery order with no person, in a shop that requires one, waits for the
			// selection dialog. completion runs only after confirming, so closing the dialog stops
			// the flow.
			if (needSelectDeliveryPerson) {
				SelectDeliveryDialog(context = requireContext()).apply {
					callbackConfirm = {
						orderControlModel.updateDeliveryPerson(
							OrderDeliveryStatus.Pending,
							personId = it.accountId
						)
						completion.invoke()
					}
					show()
					addBaseShowView(this)
				}
				return
			}
		}
		completion.invoke()
	}

	/**
	 * 展示转台商品成功
	 */
	private fun showTransferItemsSuccess(
		targetOrder: OrderInfoBean,
		moveItems: List<OrderInfoBean.OrderGoodsBean>
	) {
		val name = DiningMethodsNameManager.getPosOrderDiningMethodsName(
			requireContext(),
			targetOrder.type,
			ChannelMethod.of(targetOrder.type).getName()
		)
		CommonPromptPop2(
			requireContext(),
			ResourcesUtils.getString(R.string.prompt_title_move_items_success, moveItems.size, name, "# ${targetOrder.orderNo}"),
			ResourcesUtils.getString(R.string.prompt_content_move_items_success),
			// 设置按钮
			// Stay
			ResourcesUtils.getString(R.string.prompt_move_items_stay),
			// Go to ...
			ResourcesUtils.getString(R.string.prompt_move_items_goto)
		).apply {
			//取消回调
			cancelBack = TransferItemsSuccessNoOpAction
			//确认回调
			callBack = {
				if (orderBean.goodsList.isNullOrEmpty()) {
					orderControlModel.cleanTableOrderIfNoGood(
						orderId = orderBean.orderId,
						targetOrderId = targetOrder.orderId,
						isStay = false,
						onSuccess = GoTargetOrderAction(this@FragmentOrderShoppingCart, targetOrder)
					)
				} else {
					goTargetOrder(targetOrder)
				}
			}
		}.let { popView ->
			XPopupExt.defaultConfig(XPopup.Builder(context))
				.dismissOnTouchOutside(false)
				.asCustom(popView)
				.show()
			addBaseShowView(popView)
		}
	}

	/**
	 * 跳转目标订单
	 */
	fun goTargetOrder(targetOrder: OrderInfoBean) {
		// The view model redirects only after the lock check on the target order succeeds.
		LockOrderManger.checkOrderEnter(targetOrder.orderId){
			orderControlModel.redirectOrder(targetOrder)
		}
	}

	/**
	 * 显示订单备注
	 */
	private fun showNoteDialog() {
		val note = orderBean.note
		val mInputDialog = InputDialog()
		mInputDialog.setTitle(getString(R.string.order_note))
		mInputDialog.setMaxNum(500)
		mInputDialog.setContentHint(getString(R.string.order_note_tips))
		// Only the second button saves the note; both buttons restore full screen and close the
		// dialog.
		mInputDialog.setOnClickListener { v ->
			if (v.id == R.id.btn_two) {
				//备注
				val newNote = mInputDialog.inputString
				orderControlModel.updateNote(newNote)
			}
			setFullScreen()
			mInputDialog.dismiss()
		}
		mInputDialog.setBtnOneText(ResourcesUtils.getString(R.string.cancel))
		mInputDialog.setBtnTwoText(ResourcesUtils.getString(R.string.confirm))
		mInputDialog.setInputString(if (TextUtils.isEmpty(note)) "" else note)
		mInputDialog.show(childFragmentManager, "noteInputDialog")
	}

	/**
	 * 显示改变服务员
	 */
	private fun showWaiterDialog() {
		GrantDialog.Builder.newInstance(context, UserPermissionEnum.ChangeEmployee)
			.onCreated {
				addBaseShowView(it)
			}
			.show {
				applyWaiterDialog(it)
			}
	}

    /**
     * Shows the waiter selection pop once the grant dialog has been accepted.
     */
    private fun applyWaiterDialog(dialog: GrantDialog) {
        val pop = SelectWaiterPop(requireContext())
        pop.isOnlineOption = orderBean.isOnline
        pop.setCurWaiter(orderBean.userId)
        pop.callBack = WaiterSelectedCallback(this)
        XPopupExt.show(binding.ivNote, pop, PopupPosition.Top)
        addBaseShowView(pop)
    }

    private fun showGratuityPop() {
        // A note-free rule: unsynced orders can set gratuity without allowSaveOperate or closing
        // the drawer.
        val hasSynced = orderBean.isOrdered
        if (hasSynced && !orderControlModel.allowSaveOperate()) {
            return
        }
        if (hasSynced) {
            hideSpecialRequirement()
        }
        showGtipNumberInputPop(
            ResourcesUtils.getString(R.string.modify_g_tip),
            if (orderBean.gTipMethod == GTipType.AMOUNT.ordinal) {
                0
            } else {
                1
            }
        ) { selectedTab, amount, percentage ->
            GrantDialog.Builder.newInstance(_mActivity, UserPermissionEnum.AdjustGratuity)
                .setTitle(String.format(ResourcesUtils.getString(R.string.grant_title_gratuity_format), percentage, amount))
                .setContent(String.format(ResourcesUtils.getString(R.string.grant_content_format1, orderBean.oid, orderBean.totalPriceStr)))
                .show { _ ->
                    orderControlModel.setGTip(true, 1 - selectedTab, amount, percentage, hasSynced)
                }
            false
        }
    }

    private fun showGtipNumberInputPop(title: String, selectedTab: Int, backListener: ((Int, String, String) -> Boolean)?) {
        val totalPrice = with(OrderBeanCalTools) { orderBean.getGtipCalTotalPrice() }
        // If the total cannot be formatted to two decimals, the raw value is shown instead.
        val value = try {
            PriceStringFormat.formatWithScale2(totalPrice)
        } catch (e: Throwable) {
            e.printStackTrace()
            totalPrice
        }
        val pop = NumberInputPop(
            _mActivity, NumberInputConfig(
                selectedTab, 2, "", title,
                value, value, 0
            ), backListener
        )
        XPopupExt.show(pop)
        addBaseShowView(pop)
    }

    /**
     * 调让菜品操作
     */
    fun doTransferItems(targetOrder: OrderInfoBean?, items: List<OrderInfoBean.OrderGoodsBean>) {
        if (!orderControlModel.allowSaveOperate()) {
            return
        }
        hideSpecialRequirement()
        // Loading stays on until transferItemsAction's callbacks hide it, on success or failure.
        showLoading()
        // An unchanged order moves items at once; otherwise it is stored locally and saved first,
        // so the move uses saved goods.
        if (orderInfoComparer.checkOrderChange(orderBean) == OrderChangePart.NONE) {
            transferItemsAction(targetOrder, items)
        } else {
            abnormalOperateSendData2LocalServer("doTransferItems")
            orderControlModel.saveOrder(orderBean.orderInfoBean.type) {
                transferItemsAction(targetOrder, items)
            }
        }


    }

    private fun transferItemsAction(targetOrder: OrderInfoBean?, items: List<OrderInfoBean.OrderGoodsBean>) {
        orderControlModel.transferGoods(
            items, targetOrder?.orderId, {
                    state: Int, error: String ->
                handler.post {
                    hideLoading()
                    // State 1 only hides loading, state 3 means the order is locked, and every
                    // other state shows the error text it came with.
                    when (state) {
                        1 -> {

                        }

                        3 -> {
                            postEvent(EventToast.ToastResource(R.string.prompt_order_has_lock_retry))
                        }

                        else -> {
                            postEvent(EventToast.ToastString(error))
                        }
                    }
                }
            }
        ) { orderInfo ->
            handler.post {
                hideLoading()
                // After a successful move, multi-select ends before the result prompt opens.
                enableMultiSelect(false)
                showTransferItemsSuccess(orderInfo, items)
            }

        }
    }

    /**
     * Runs the order action picked from the action menu, identified by its action code.
     */
    fun doOrderAction(action: Int) {
        // Throttled on one key for all actions, so a double tap cannot start two sends or
        // payments.
        if (AntiShake.check("FragmentOrderShoppingCart_doOrderAction")) {
            return
        }

        when (action) {
            // plate number
            1 -> {
                checkAutoCloseModifier(false)
                if (orderBean.orderInfoBean.originType == 1) {
                    // orders of this origin type take no plate number
                    return
                }
                showPlateNumberPop()
            }

            // pay
            2 -> {
                // The action type is recorded before the delivery person check, because the flow
                // it starts reads it only after the order is placed.
                afterPlacingAnOrderActionType = AfterPlacingAnOrderActionType.PAY_ORDER
                showDeliveryPersonPop {
                    toPay()
                }
            }

            // send order
            3 -> {
                afterPlacingAnOrderActionType = AfterPlacingAnOrderActionType.SEND_ORDER
                showDeliveryPersonPop {
                    toOrder(false)
                }
            }

            // close the table
            4 -> {
                if (!orderControlModel.allowSaveOperate()) {
                    return
                }
                hideSpecialRequirement()
                // The toast and pop only happen if this page is still visible when the table is
                // closed.
                orderControlModel.cleanTable(false) {
                    if (isSupportVisible) {
                        postEvent(EventToast.ToastResource(R.string.table_close_success))
                        popAction()
                    }
                }
            }

            // send and pay
            5 -> {
                afterPlacingAnOrderActionType = AfterPlacingAnOrderActionType.SEND_AND_PAY_ORDER
                showDeliveryPersonPop {
                    toOrder(true)
                }
            }

            // print
            6 -> {
                if (!orderControlModel.allowSaveOperate()) {
                    return
                }
                hideSpecialRequirement()
                GrantDialog.Builder.newInstance(context, UserPermissionEnum.Print)
                    .show { _ ->
                        abnormalOperateSendData2LocalServer("ACTION_PRINT 打印")
                        orderControlModel.saveOrder(orderBean.originType, onSuccess = PrintOrderManualAction(this@FragmentOrderShoppingCart))
                    }
            }

            // split by divider
            7 -> {
                if (!orderControlModel.allowSaveOperate()) {
                    return
                }
                hideSpecialRequirement()
                val mainOrderInfoBean =
                    orderControlModel.orderBeanData.value?.orderBean?.orderInfoBean
                        ?: return
                // Order numbers with more than two '-' cannot be split again. Example: "A-1-2" has
                // two and can be split, "A-1-2-3" has three and cannot.
                if (mainOrderInfoBean.orderNo.filter { it == '-' }.count() > 2) {
                    ToastUtil.showToast(R.string.prompt_order_can_not_split)
                    return
                }
                // If gratuity, discount or service charge is set by amount, the split waits for
                // the confirm dialog; otherwise it starts right away.
                if (with(OrderBeanExt) { mainOrderInfoBean.hasGTipByAmount() } || with(OrderBeanExt) {
                        mainOrderInfoBean.hasDiscountByAmount()
                    } || with(OrderBeanExt) { mainOrderInfoBean.hasServiceChargeByAmount() }
                ) {
                    ZBSDialogManger.showDialog(
                        context, "", ResourcesUtils.getString(R.string.prompt_when_split_order)
                    ) { hasGrant ->
                        if (hasGrant) {
                            orderControlModel.splitOrderByDivider()
                            // Set before startWithPop destroys this view, so onDestroyView keeps
                            // the locks the split list needs.
                            isToSplitList = true
                            (parentFragment as SupportFragment).startWithPop(
                                ZBSSplitOrderFragment.newInstance(true)
                            )
                        }
                    }
                } else {
                    orderControlModel.splitOrderByDivider()
                    isToSplitList = true
                    (parentFragment as SupportFragment).startWithPop(
                        ZBSSplitOrderFragment.newInstance(true)
                    )
                }


            }

            // pay first
            8 -> {
                showDeliveryPersonPop {
                    toPayFirst()
                }
            }

            // cancel the split
            9 -> {
                if (!orderControlModel.allowSaveOperate()) {
                    return
                }
                hideSpecialRequirement()
                ZBSDialogManger.showDialog(
                    context, "", ResourcesUtils.getString(R.string.prompt_when_cancel_split_order)
                ) { hasGrant ->
                    if (hasGrant) {
                        orderControlModel.cancelSplitOrder { }
                    }
                }
            }

            // split the table
            10 -> {
                if (!orderControlModel.allowSaveOperate()) {
                    return
                }
                hideSpecialRequirement()
                orderControlModel.splitOrder()
                isToSplitList = true
                (parentFragment as SupportFragment).startWithPop(
                    ZBSSplitOrderFragment.newInstance(true)
                )
            }

            // transfer selected items
            11 -> {
                val list = orderControlModel.getAllSelectedCartItems()
                if (list.isEmpty()) {
                    return
                }
                showTransferItems(*list.toTypedArray())
            }

            // delay selected items
            12 -> {
                val list = orderControlModel.getAllSelectedCartItems()
                if (list.isEmpty()) {
                    return
                }
                showDelayPop(goodsList = *list.toTypedArray())
            }

            // finish multi-select
            13 -> {
                enableMultiSelect(false)
            }

            else -> {

            }
        }
    }

    private fun showPlateNumberPop() {
        PopInputPlateNumber(requireContext()).apply {
            setOnCompleteListener { plateNumber ->
                orderControlModel.updatePlateNumber(plateNumber)
            }
            // The pop opens above the bottom bar, raised by front_40px.
            setOffsetY(-this@FragmentOrderShoppingCart.resources.getDimensionPixelSize(com.evrivex.order.R.dimen.front_40px))
            setPopupGravity(Gravity.TOP)
            showPopupWindow(binding.widgetBottomActions)
        }
    }

    private fun payBeforeDiscountAuthorization(order: OrderBean, callback: (Boolean) -> Unit) {
        // The old ext info is captured before the grant. The callback gets true when the order's
        // ext info no longer equals it, which makes toPay save again before paying.
        val preExtInfo = order.extInfo
        GrantDialog.Operations.maximumDiscount(
            _mActivity, order,
            { genDb -> addBaseShowView(genDb) },
            { auth: GrantDialog.Authentication, _: GrantDialog? ->
                Log.d(
                    TAG,
                    "payBeforeDiscountAuthorization: preExtInfo=${preExtInfo.grantDiscountApplyId}; order.extInfo=${order.extInfo.grantDiscountApplyId}"
                )
                callback(preExtInfo != order.extInfo)
            })
    }

    private fun toOrder(isPay: Boolean) {
        if (!orderControlModel.checkProduct()) return
        // 检查延迟出品
        if (isPay && (!orderState.isPayFirstMode || orderState.isPayFirstCompatibleManualMode)) {
            when (orderControlModel.checkDelayGoods()) {
                1 -> {
                    ZBSDialogManger.showDialog(context, "", ResourcesUtils.getString(com.evrivex.order.R.string.exist_delay_pay_alert), false) { }
                    return
                }
                2 -> {
                    ZBSDialogManger.showDialog(context, "", ResourcesUtils.getString(com.evrivex.order.R.string.all_delay_send_alert), false) { }
                    return
                }
            }
        }

        if (AntiShake.check(if (isPay) "ORDER" else "ORDER")) {
            return
        }

        // Sending needs the PlaceOrder grant. SendOrderResultCallback handles success; failure has
        // no extra handling here.
        GrantDialog.Builder.newInstance(context, UserPermissionEnum.PlaceOrder)
            .show {
                commitOrder(isPay, onFailed = {
                }, onSuccess = SendOrderResultCallback(this, isPay))
            }
    }

    internal fun toPay() {
        if (!orderControlModel.checkGoodsWeight()) return
        if (!orderControlModel.allowSaveOperate()) {
            return
        }
        hideSpecialRequirement()
        showLoading(false)
        // isEnterPaying is set in both branches before leaving for payment; onSupportVisible
        // clears it again.
        payBeforeDiscountAuthorization(orderBean) { deny ->
            GlobalDataManger.isEnterPaying = true
            val orderChangePart = orderInfoComparer.checkOrderChange(orderBean)
            // A changed order, or changed ext info, is saved before paying. Only unordered,
            // undelayed rows go through the sale timeout grant, which then runs
            // CheckAutoCommitOrderAction.
            if (deny || orderChangePart != OrderChangePart.NONE) {
                // 未下单且未延迟出品的商品
                val goodsList = (orderBean.orderListBeanList ?: ArrayList()).filter {
                    !it.isOrdered && !it.orderGoodsBean.isDelayed()
                }
                GrantManager.onGoodsSaleTimeoutAuth(
                    GoodsSaleTimeoutAuthParam(goodsList, false, this), CheckAutoCommitOrderAction(this)
                )
            } else {
                hideLoading()
                val wrapper = orderControlModel.orderBeanData.value
                val orderBean = wrapper?.orderBean
                val bundle = Bundle().apply {
                    // ENTER_FROM_TABLE is copied from this fragment's arguments, which
                    // requireArguments requires to exist.
                    putBoolean(Constants.ENTER_FROM_TABLE, requireArguments().getBoolean(Constants.ENTER_FROM_TABLE))
                }
                val customerId = orderBean?.customerEntity?.customerId
                AppRouter.toPosPayPage(orderBean, customerId, bundle)
                orderBean ?: { }
            }
        }
    }

    private fun toPayFirst() {
        if (!orderControlModel.allowSaveOperate()) {
            return
        }
        hideSpecialRequirement()
        // An empty cart cannot pay first; the action ends quietly.
        if (this.mOrderAdapter.data.isEmpty()) {
            return
        }
        if (orderControlModel.checkProduct() && orderControlModel.checkGoodsWeight()) {
            // 检查延迟出品
            if (orderControlModel.checkDelayGoods() > 0) {
                ZBSDialogManger.showDialog(context, "", ResourcesUtils.getString(com.evrivex.order.R.string.exist_delay_pay_alert), false) { }
                return
            }
            if (AntiShake.check("PAY_FIRST_ORDER")) {
                return
            }
            GrantDialog.Builder.newInstance(context, UserPermissionEnum.PlaceOrder)
                .onCreated { genDb ->
                    addBaseShowView(genDb)
                }
                .show {
                    // After the PlaceOrder grant, the discount authorisation runs and
                    // SaleTimeoutAuthCallback continues with its result.
                    payBeforeDiscountAuthorization(orderBean, SaleTimeoutAuthCallback(this))
                }
        }
    }

    private fun backProcess() {
        // Leaving is blocked while required modifiers are unmatched.
        if (!orderControlModel.checkModifierMatched()) {
            return
        }
        val context = requireContext()
        var changePart: OrderChangePart = orderInfoComparer.checkOrderChange(orderBean)
        if (changePart == OrderChangePart.NONE) {
            // A pay-first order that has goods but no order number counts as changed goods even if
            // the comparer saw no change.
            if (orderBean.isPayFirst()) {
                if (TextUtils.isEmpty(orderBean.orderNo)
                    && (!orderBean.goodsList.isNullOrEmpty())
                ) {
                    changePart = OrderChangePart.GOODS_INFO
                }
            }
        }
        if (changePart == OrderChangePart.NONE) {
            // With nothing changed, the page pops at once and an empty table is closed.
            popAction()
            clearTableIfNeededOnExit()
            return
        }

        GrantDialog.Builder.newInstance(context, UserPermissionEnum.PlaceOrder)
            .onCreated { genDb ->
                addBaseShowView(genDb)
            }
            .show {
                // Checked inside the PlaceOrder grant, so it reflects the order at the time the
                // prompt opens.
                val hasUnOrderItem = orderControlModel.hasUnOrderedModify(true)
                when (changePart) {
                    OrderChangePart.GUEST_INFO -> {
                    }
                    OrderChangePart.GOODS_INFO, OrderChangePart.ORDER_INFO -> {

                    }
                    else -> {
                        popAction()
                        clearTableIfNeededOnExit()
                        return@show
                    }
                }
                val title = if (changePart ==OrderChangePart.GUEST_INFO)
                    ResourcesUtils.getString(com.evrivex.order.R.string.customer_info_has_been_entered)
                else if(changePart ==OrderChangePart.GOODS_INFO)
                    ResourcesUtils.getString(com.evrivex.order.R.string.there_are_unordered_items)
                else
                    ResourcesUtils.getString(com.evrivex.order.R.string.there_are_change_order_info)

                // hasUnOrderItem picks the message, the confirm label (order or save) and whether
                // SaveOrderOnExitAction commits or only saves the order.
                val msgStr =  if(hasUnOrderItem)
                    ResourcesUtils.getString(com.evrivex.order.R.string.commit_this_order) else ResourcesUtils.getString(com.evrivex.order.R.string.save_this_order)
                CommonPromptPop2(
                    context,
                    title,
                    msgStr,
                    ResourcesUtils.getString(com.evrivex.order.R.string.give_up),
                    (if(hasUnOrderItem) ResourcesUtils.getString(com.evrivex.order.R.string.ordering) else ResourcesUtils.getString(com.evrivex.order.R.string.save)), false
                ).apply {
                    callBack = SaveOrderOnExitAction(hasUnOrderItem, this@FragmentOrderShoppingCart)
                    // Giving up restores the order as it was loaded and leaves without
                    // committing anything.
                    cancelBack = DiscardOrderOnExitAction(this@FragmentOrderShoppingCart)
                }.let { popupView ->
                    XPopupExt.defaultConfig(XPopup.Builder(context))
                        .dismissOnTouchOutside(true)
                        .asCustom(popupView)
                        .show()
                    addBaseShowView(popupView)
                }

            }
    }

    internal fun abnormalOperateSendData2LocalServer(tag: String) {
        Log.i("lnn", "abnormalOperateSendData2LocalServer $tag 操作后开始入库")
        // Needs a value in orderBeanData; the !! throws when the view model has none.
        AbnormalOperateHelper.sendData2LocalServer(orderControlModel.orderBeanData.value!!.orderBean.orderId)
    }

    internal fun clearTableIfNeededOnExit() {
        val orderBean = orderControlModel.orderBeanData.value!!.orderBean
        val orderInfoBean = orderBean.orderInfoBean
        // An order with no goods left is reported through OnlyOpenCLoseTable so the table page can
        // close it.
        if (orderInfoBean != null && orderInfoBean.list.isNullOrEmpty()) {
            val activity = _mActivity
            EventBusActivityScope.getDefault(activity).post(OnlyOpenCLoseTable(TableBean(orderBean)))
        }
    }

    internal fun popAction() {
        Log.d(TAG, "popAction: ${hashCode()}")
        // Without a parent fragment nothing is popped. The parent is cast to BaseFragment and
        // popped along with this cart.
        if (parentFragment != null) {
            (parentFragment as BaseFragment).pop()
        }
    }

    /**
     * 当 已点菜品 有关联赠菜/多折扣 的情况下修改或者退菜给出提醒
     */
    fun remindGoodsDiscount() {
        val goods = orderControlModel.getAllSelectedCartItems().firstOrNull() ?: return
        // Only a toast; the edit itself is not blocked.
        if (goods.hasFoodDiscount()) {
            postEvent(EventToast.ToastResource(com.evrivex.order.R.string.food_has_discount_modify_food_toast))
        }
    }

    fun setShoppingCartFocusChangeListener(listener: ShoppingCartFocusChangeListener) {
        shoppingCartFocusChangeListener = listener
    }

    private fun enableMultiSelect(enable: Boolean) {
        // Multi-select cannot start while required modifiers are unmatched; leaving it has no such
        // check.
        if (enable && !orderControlModel.checkModifierMatched()) return
        hideSpecialRequirement()
        val toggler = orderControlModel
        toggler.toggleMultiSelect(enable)
        if (enable) {
            hideSpecialRequirement()
            ToastUtil.showToast(ResourcesUtils.getString(com.evrivex.order.R.string.exit_multi_opened))
        }
    }

    private fun updateBottomActionsOnSelectedChange() {
        val selectedPositions = orderControlModel.cartSelectedInfo.value?.positions.orEmpty()
        val isMultiSelect = orderControlModel.isMultiSelect.value ?: false
        // With no selected rows, the bar is updated without positions, so it reflects an empty
        // selection.
        if (selectedPositions.isNotEmpty()) {
            binding.widgetBottomActions.updateButtonState(
                orderBean, orderState, isMultiSelect, *(selectedPositions.toIntArray())
            )
        } else {
            binding.widgetBottomActions.updateButtonState(orderBean, orderState, isMultiSelect)
        }
    }

    private fun setLastSelectForMod(value: OrderListBean?) {
        // 清除上一次选中商品的修改状态
        if (lastSelectForMod != value) {
            lastSelectForMod?.let {
                with(OrderListBeanExt.Modifier) { it.clear() }
            }
        }
        lastSelectForMod = value
    }

    private fun updateSpecialRequirementOnSelectedChange(selectedInfo: CartSelectedInfo) {
        // 1. 多选模式下不允许弹出 Special Requirement
        if (orderControlModel.isMultiSelect.value == true) {
            setLastSelectForMod(null)
            return
        }

        // 2. 取第一个选中的购物车项
        val bean = orderControlModel.getAllSelectedCartItems().firstOrNull()

        // 如果没找到 bean，或者是选中的 Divider，或者是退款/全改模式，或者是非整数份数，则隐藏
        if (bean == null
            || selectedInfo.positions.isEmpty()
            || selectedInfo.type == CartSelectedType.DIVIDER
            || bean.orderGoodsBean?.isRefundOrFullModified()==true
            || bean.orderGoodsBean?.fractionNum?.isInteger() == false
        ) {
            hideSpecialRequirement()
            return
        }

        // 3. 与上次选中项的 flagModShown 不同，且无需强制或自动弹出时隐藏
        val lastBean = lastSelectForMod
        // A different flagModShown from the previous row closes the drawer, unless the new row
        // must show its modifiers, the selection auto-opens them, or the SKU auto-open rule
        // applies.
        if (lastBean != null &&
            lastBean.flagModShown != bean.flagModShown &&
            !bean.shouldForceShowModifier &&
            !selectedInfo.applySkuAutoOpenModifierIfConfigured &&
            !OrderListBeanExt.Modifier.shouldPostSkuAutoOpenModifierPanel(bean)
        ) {
            hideSpecialRequirement()
            return
        }

        // 更新标记
        setLastSelectForMod(bean)

        // 4. 尝试执行更新属性逻辑
        updateSpecialIfNeeded(
            bean,
            selectedInfo.attrEntity,
            false,
            selectedInfo.applySkuAutoOpenModifierIfConfigured
        )
    }

    /**
     * 尝试更新或显示专属抽屉
     * @param fromCartSkuSecondTap 菜品第二次点击
     * @param applySkuAutoOpenFromMenuAdd 此次打开由菜品添加触发，满足自动弹出条件时打开属性面板
     */
    internal fun updateSpecialIfNeeded(
        it: OrderListBean,
        attrEntity: AttrEntity? = null,
        fromCartSkuSecondTap: Boolean = false,
        applySkuAutoOpenFromMenuAdd: Boolean = false,
    ) {
        // 4.1 非整数的称重菜品不弹出属性面板（跳过 openModifierSpecialRequirementDrawer 整段流程）。
        if (it.orderGoodsBean.fractionNum?.isInteger() == false) return

        // 4.2 第二次点击且菜品无属性时不弹出。
        if (fromCartSkuSecondTap && !it.hasModifier()) return

        // 4.3 判断条件：
        // 1. 父页面的 Special Requirement 面板已打开
        // 2. 菜品添加后满足自动弹出属性面板的条件
        // 3. 需要强制展示属性面板
        val bottomFragment = parentFragment as? TableOrderFragment
        // The drawer opens when it is already open for split screen, the row forces its modifiers,
        // this is a second tap, or a menu add meets the SKU auto-open rule.
        val isSpecialSplitScreenMode = bottomFragment?.specialRequirementFragmentOpen()==true
        val skuMenuAddAutoOpenEligible = applySkuAutoOpenFromMenuAdd &&
            OrderListBeanExt.Modifier.shouldPostSkuAutoOpenModifierPanel(it)
        // 4.5 满足条件直接弹出面板
        if (isSpecialSplitScreenMode ||
            it.shouldForceShowModifier ||
            fromCartSkuSecondTap ||
            skuMenuAddAutoOpenEligible
        ) {
            openModifierSpecialRequirementDrawer(it)
        }
    }

    /**
     * 更新侧边栏按钮状态
     */
    private fun updateSidebarStateOnSelectedChange() {
        val isMultiSelect = orderControlModel.isMultiSelect.value ?: false
        binding.widgetSidebar.updateButtonStates(
            orderBean,
            orderControlModel.cartSelectedInfo.value ?: CartSelectedInfo(),
            isMultiSelect,
            orderState
        )
    }

    /**
     * 发送“聚焦菜单”事件
     */
    private fun updateFocusGoodsOnSelectedChange(it: CartSelectedInfo) {
        // 多选模式下清空记录
        if (orderControlModel.isMultiSelect.value == true) {
            lastFocusSelected = null
            return
        }

        if (it.type == CartSelectedType.DIVIDER) {
            lastFocusSelected = it
            return
        }

        val bean = orderControlModel.getAllSelectedCartItems().firstOrNull()
        if (bean == null || it.positions.isEmpty()) {
            lastFocusSelected = it
            return
        }

        // 与上次选中的 index 相同
        if (it.positions.firstOrNull() == lastFocusSelected?.positions?.firstOrNull()) {
            if (it.type == lastFocusSelected?.type) {
                lastFocusSelected = it
                return
            }
            if (lastFocusSelected?.type == CartSelectedType.DIVIDER) {
                // Divider -> Item, 继续执行事件发送
            } else {
                lastFocusSelected = it
                return
            }
        }

        if(!bean.orderGoodsBean.isRefundOrFullModified()) {
            // 退款或整单修改的菜品不发送事件
            // 使用 EventBus 通知菜单页聚焦对应菜品
            EventBusActivityScope.getDefault(_mActivity).post(FocusGoodsOnMenuPage(bean.orderGoodsBean))
        }
        lastFocusSelected = it
    }

    /**
     * 处理TIP按钮，根据实时人数
     */
    fun dealGTipInfo(num: Int) {
        val context = requireContext()

        // 1. 根据人数获取系统设置的 GTip
        val gTipSetting = OrderBeanCalTools.getOrderGTipSetting(num)
        // The first value of the setting is the type index and the second the percentage; the view
        // model gets them unchanged.
        val typeIndex: Int = gTipSetting.first
        val tipPercentage: String = gTipSetting.second
        // Without a custom gratuity, the system setting for the new guest count applies at once,
        // without asking.
        if (!orderBean.isGTipCustom()) {
            // 非自定义 GTip，直接使用系统设置
            orderControlModel.setGTip(false, typeIndex, tipPercentage, tipPercentage, false)
            return
        }
        // 2. 当前订单为自定义，旧的GTip值
        val tip = orderBean.gtipPercentage
        val oldTipPercentage = tip
        // 3. 比较旧的GTip和计算出的GTip，是否高于
        val result = BigDecimal(tipPercentage).compareTo(BigDecimal(oldTipPercentage))
        if (result > 0) {
            // 3.1 为高的，提示是否替换，否则清理掉
            val commonPromptPop = CommonPromptPop2(
            context, ResourcesUtils.getString(R.string.modify_g_tip),
            ResourcesUtils.getString(R.string.customer_num_change_continue_use_server_gtip),
            ResourcesUtils.getString(R.string.clear_reset_later),
            ResourcesUtils.getString(R.string.use_mark), true
        )
            commonPromptPop.callBack = {
                orderControlModel.setGTip(false, typeIndex, tipPercentage, tipPercentage, false)
            }
            commonPromptPop.cancelBack = {
                // 4. 清理账单中的GTIP等
                orderControlModel.setGTip(false, 0, "0", "0", false)
            }
            XPopup.Builder(context).run { XPopupExt.defaultConfig(this).asCustom(commonPromptPop).show() }.apply {
                addBaseShowView(this)
            }

        } else {
            // 3.1 非高的，提示是否继续使用当前设置，否则清理掉
            val commonPromptPop = CommonPromptPop2(
                context, ResourcesUtils.getString(R.string.modify_g_tip),
                ResourcesUtils.getString(R.string.customer_num_change_continue_use_setting_gtip),
                ResourcesUtils.getString(R.string.clear_reset_later),
                ResourcesUtils.getString(R.string.use_mark), true
            )
            commonPromptPop.callBack = {
                // 继续使用当前设置的 GTip
            }
            commonPromptPop.cancelBack = {
                // 4. 清理账单中的GTIP等
                orderControlModel.setGTip(false, 0, "0", "0", false)
            }
            XPopup.Builder(context).run { XPopupExt.defaultConfig(this).asCustom(commonPromptPop).show() }.apply {
                addBaseShowView(this)
            }
        }

    }

    fun saveInfoCenter(order: OrderBean) {
        val center = infoCenter
        // Only a call-history entry is changed: the order id and number are written into its
        // caller data, orderSN is emptied, and it is pushed back.
        if (center != null && InfoCenterTypeEnum.of(center.type)
            == InfoCenterTypeEnum.CALL_HISTORY
        ) {
            //订单关联消息中心消息
            val callerBean = GsonUtil.fromJson(
                center.data, InfoCenterBean.DataCallerBean::class.java as Type
            ) as InfoCenterBean.DataCallerBean
            callerBean.orderId = order.orderId
            callerBean.orderNO = order.orderNo
            callerBean.orderSN = ""
            center.data = GsonUtil.jsonToString(callerBean)
            CentralManager.pushMessage(center) { }
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        LogUtils.log("onAttach")
    }

    override fun onDetach() {
        super.onDetach()
        LogUtils.log("onDetach")
    }

    fun onAttrOperation(type: AttrOperationType) {
        when (type) {
            is AttrOperationType.Insert -> {
                // An insert with no attribute does nothing.
                val attrEntity = type.attrEntity ?: return

                // 1. 检查菜品能否添加属性
                if (attrEntity.isModifier()) {
                    val canAdd = with(OrderListBeanExt.Modifier) { type.orderListBean.canAddAttr(attrEntity) }
                    // A modifier that the row cannot take is not added. The drawer is just redrawn
                    // so it shows the row unchanged.
                    if (!canAdd) {
                        // 无法添加属性，拦截操作，直接刷新当前 UI 视图
                        updateSpecialIfNeeded(type.orderListBean)
                        return
                    }
                }

                // 2. 可添加或非 Modifier：修改菜品后更新属性
                orderControlModel.modifyGoods(type.orderListBean, block = { orderListBean, listBean ->
                    orderControlModel.updateOrderModify(listBean ?: type.orderListBean, attrEntity,0 )
                })
            }

            is AttrOperationType.ChangeNum -> {
                // 修改数量
                onChangAttrNum(
                    type.orderListBean,
                    type.attrEntity,
                    type.num
                )
            }

            is AttrOperationType.ChangePrice -> {
                // 修改价格
                onChangPrice(
                    type.orderListBean,
                    type.attrEntity,
                    type.type,
                    type.price
                )
            }
        }
    }

    /**
     * 修改数量
     * @param orderListBean 订单项
     * @param attrEntity 属性实体
     * @param num 新的数量
     */
    fun onChangAttrNum(
        orderListBean: OrderListBean,
        attrEntity: AttrEntity? = null,
        num: Int,
    ) {

        // Without an attribute given, the selected sub-attribute, or else the selected attribute,
        // is used; with none, nothing changes.
        val attrEnt = attrEntity ?: orderListBean.selectedAttrEntity()?.let {
            orderListBean.selectedSubAttrEntity(it) ?: it
        } ?: return
        val currentNum = attrEnt.num.toInt()
        if (num == currentNum) {
            return
        }

        val max = if (attrEnt.isModifier()) {
            if(!with(OrderListBeanExt.Modifier) { orderListBean.canMultipleAdd(attrEnt) }){
                1
            }else {
                with(OrderListBeanExt.Modifier) { orderListBean.getMaxTagNumber(attrEnt,true) }
            }
        } else {
            Int.MAX_VALUE
        }
        // Values above the maximum show a toast and are capped. Example: max 3 with num 5 and
        // current 2 sets 3, while current 3 only shows the toast.
        if (num>max) {
            ToastUtil.showToast(ResourcesUtils.getString(R.string.adjusted_it_to_the_maximum_order_quantity))
            if(max==currentNum){
                return
            }
        }
        val finalNum=if (num>max) max else num
        // 属性未选中时先选中该属性
        if (!attrEnt.selected ) {
            val position = orderBean.orderListBeanList?.indexOf(orderListBean) ?: return
            orderControlModel.toggleItemSelection(position, CartSelectedType.ATTR, attrEnt)
        }
        // The quantity change runs only inside the callback passed to onGoodsSaleTimeoutAuth.
        // 执行取消/修改数量操作：减少到 0 即删除属性
        GrantManager.onGoodsSaleTimeoutAuth(
            GoodsSaleTimeoutAuthParam(orderListBean, lifecycleOwner = this),
            AttrNumChangeAction(Ref.IntRef().also { it.element = finalNum }, currentNum, this, orderListBean, attrEnt)
        )
    }

    fun onChangPrice(
        orderListBean: OrderListBean,
        attrEntity: AttrEntity?,
        type: Int?,
        price: String,
        callback: (() -> Unit)? = null,
    ) {

        val newAttrEntity: AttrEntity? =
            attrEntity ?: orderListBean.selectedAttrEntity()?.let { orderListBean.selectedSubAttrEntity(it) ?: it }

        val goodName =
            if (newAttrEntity != null) newAttrEntity.name else orderListBean.name

        // The original price is the attribute's origin price or the row's original sum. The
        // current price is the attribute's price or the row's modified price, both formatted to
        // two decimals.
        val originalPrice = PriceStringFormat.formatWithScale2(
            if (newAttrEntity != null) newAttrEntity.originPrice else orderListBean.getGoodsOriginalSumPrice(orderBean.orderInfoBean).toString()
        )
        val currentPrice = PriceStringFormat.formatWithScale2(
            if (newAttrEntity != null) newAttrEntity.price else orderListBean.modifyPrice.toString()
        )
        var newPrice = "0"

        // Type 0 sets the price to 0 and type 1 adds the input. Type 2 subtracts but not below 0:
        // 10.00 minus 12 gives 0.00. Any other type takes the input as the new price, with null
        // read as "0".
        when (type) {
            0 -> {
                // new price stays "0"
            }
            1 -> {
                //加成
                newPrice = CommonUtil.checkNull(price, "0")
                val bigDecimal = BigDecimal(newPrice)
                newPrice = PriceStringFormat.formatWithScale2(BigDecimal(currentPrice).add(bigDecimal).toString())
            }
            2 -> {
                //折扣
                newPrice = CommonUtil.checkNull(price, "0")
                val bigDecimal = BigDecimal(newPrice)
                val current = BigDecimal(currentPrice)
                val subtract = current.subtract(bigDecimal)
                newPrice = PriceStringFormat.formatWithScale2(
                    if (subtract < BigDecimal.ZERO) BigDecimal.ZERO.toString() else subtract.toString()
                )
            }
            else -> {
                //手动输入
                newPrice = CommonUtil.checkNull(price, "0")
            }
        }

        val currentPriceBigDecimalVal = BigDecimal(currentPrice)
        val newPriceBigDecimalVal = BigDecimal(newPrice)
        // An unchanged price opens no grant, compared by value so "10" and "10.00" count as equal.
        if (currentPriceBigDecimalVal.compareTo(newPriceBigDecimalVal) == 0) {
            return
        }

        val message =
            ResourcesUtils.getString(R.string.item_discount) + ":" + goodName + " " + ResourcesUtils.getString(R.string.money_unit) + originalPrice + " → " + ResourcesUtils.getString(
                R.string.money_unit
            ) + PriceStringFormat.formatWithScale2(newPrice)
        var tipsMessage: String? =
            getString(R.string.order_amount) + ":" + resources.getString(
                R.string.money_dollar,
                PriceStringFormat.formatWithScale2(orderBean.priceStr)
            )
        // Attribute prices have no order total line; row prices show the order amount, with the
        // order id first when the order has one.
        if (newAttrEntity != null) {
            tipsMessage = null
        } else {
            tipsMessage =
                if (TextUtils.isEmpty(orderBean.oid)) tipsMessage else getString(R.string.order_id) + ":#" + orderBean.oid + " " + tipsMessage

        }
        GrantDialog.Operations.foodChangePrice(
            context,
            message,
            tipsMessage,
            BigDecimal(originalPrice),
            BigDecimal(PriceStringFormat.formatWithScale2(newPrice))
        ) { authentication, dialog ->
            CacheModel.resetGrantedInfo(authentication.currentAuthorizer)
            // Attribute prices change through modifyGoods and row prices through editGoodsPrice,
            // which redraws the list after.
            if (newAttrEntity != null) {
                orderControlModel.modifyGoods(orderListBean, block = PriceChangeAction(newAttrEntity, newPrice, this@FragmentOrderShoppingCart, orderListBean))
            } else {
                orderControlModel.editGoodsPrice(
                    orderListBean,
                    if (newPrice.isEmpty()) "0" else newPrice
                ) {
                    notifyDataSetChanged()
                }
            }
            // callback runs once the change has been started, without waiting for its result.
            if (callback != null) {
                callback()
            }
            if (dialog != null) {
                addBaseShowView(dialog)
            }
        }
    }

    @kotlin.Deprecated("弃用")
    fun updateOrderListBeanInfo(orderListBean: OrderListBean?, attrEntity: AttrEntity?, addOrUpdate: Int) {
        if (orderListBean == null) {
            return
        }
        if (attrEntity == null) {
            return
        }
        // Ordered rows that must be cloned are changed through modifyOrderedItem, started in an IO
        // coroutine. The others are updated in place through updateOrderModify.
        if (orderListBean.shouldCloneForModify(true)) {
            val index = orderListBean.typeList.indexOfFirst { it.selected }
            val attrEntity1 = orderListBean.typeList.getOrNull(index)
            val index1 = attrEntity1?.attrEntityList?.indexOfFirst { it.selected } ?: -1
            val attrEntity2 = attrEntity1?.attrEntityList?.getOrNull(index1)
            // For an update (addOrUpdate 1), the attribute must match the selected group or its
            // selected item. Otherwise the row changed elsewhere and a toast asks to reload.
            if (addOrUpdate == 1 && attrEntity1?.itemId != attrEntity.itemId && attrEntity2?.itemId != attrEntity.itemId) {
                //已产生变化
                ToastUtil.showToast("Goods not match, please reload page.")
                return
            }
            lifecycleScope.launch(Dispatchers.IO) {
                orderControlModel.modifyOrderedItem(orderListBean, onSuccess = UpdateOrderListBeanInfoCallback(
                    addOrUpdate, attrEntity1, attrEntity, index, attrEntity2, index1, this@FragmentOrderShoppingCart
                ))
            }
        } else {
            orderControlModel.updateOrderModify(
                orderListBean, attrEntity, addOrUpdate
            )
        }
    }

    fun notifyDataSetChanged(){
        mOrderAdapter.notifyDataSetChanged()
    }

    fun commitOrder(
        toPay: Boolean,
        commitUuid: String? = null,
        onFailed: () -> Unit,
        onSuccess: (List<OrderListBean>, Boolean, Boolean) -> Unit
    ) {
        // Sending needs matched modifiers and closes the drawer, since the rows may change.
        if (!orderControlModel.checkModifierMatched()) {
            return
        }
        hideSpecialRequirement()

        // If the minimum interval between sends has not passed, checkOrderSendInterval returns
        // false and nothing is sent.
        if (!checkOrderSendInterval(
                GlobalDataManger.shopInfoManger.ayceConfig,
                orderBean.orderInfoBean
            )
        ) {
            return
        }

        // A send limit that is hit opens the warning instead of sending; continuing sends through
        // the same grant and commit path.
        checkDishesSendLimit(
            GlobalDataManger.shopInfoManger.ayceConfig,
            context ?: return,
            orderBean
        )?.let {
            //超过限制数量
            val popSendOrderLimitWarn = PopSendOrderLimitWarn(context ?: return, it).apply {
                onContinue = {
                    GrantManager.onGoodsSaleTimeoutAuth(
                        GoodsSaleTimeoutAuthParam(
                            data = orderBean.orderListBeanList?.filter { !it.isOrdered && !it.orderGoodsBean.isDelayed() } ?: ArrayList(),
                            reAuth = false,
                            lifecycleOwner = this@FragmentOrderShoppingCart
                        )
                    ) {
                        orderControlModel.commitOrder(
                            toPay,
                            commitUuid,
                            onFailed,
                            onSuccess
                        )
                    }
                }
            }
            addBaseShowView(
                XPopupExt.defaultConfig(XPopup.Builder(context)).dismissOnTouchOutside(true)
                    .asCustom(popSendOrderLimitWarn).show()
            )

            return
        }

        GrantManager.onGoodsSaleTimeoutAuth(
            GoodsSaleTimeoutAuthParam(
                data = orderBean.orderListBeanList?.filter { !it.isOrdered && !it.orderGoodsBean.isDelayed() } ?: ArrayList(),
                reAuth = false,
                lifecycleOwner = this@FragmentOrderShoppingCart
            )
        ) {
            orderControlModel.commitOrder(
                toPay,
                commitUuid,
                onFailed,
                onSuccess
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
	fun onOrderPayEvent(event: OrderPayEvent) {
        Log.d(TAG, "onOrderPayEvent: ${event.payState}")
		// Only pay state 1 ends the cart: the after-order actions are scheduled with a 600 ms
		// delay and the page pops.
		if (event.payState == 1) {
			onAfterCommitOrPayOrder(600L)
			popAction()
		}
	}

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOrderUpdateEvent(event: OrderEvent) {
        when (event) {
            is OrderEvent.FoodModifySpecialChangeEvent -> { // 菜品修改改变
                Log.d(TAG, "onOrderUpdateEvent: event=${event.type}")

                val skuEntity = event.skuEntity ?: return
                val productBean = event.productBean ?: return
                var attrEntityList = event.attrEntityList
                val discount = event.discount
                val orderListBean = event.orderListBean

                var foodNum = event.foodNumber
                val type = event.type
                val isTogo = event.isTogo

                // Only type 1 changes are handled; other types are ignored.
                if (type == 1) {

                    // The row is found by goodsUniqueId, since the event's row and the cart's row
                    // may be different objects. A missing row stops here.
                    val position = orderBean.orderListBeanList?.indexOfFirst { orderListBean1 ->
                        orderListBean1.orderGoodsBean.goodsUniqueId() == orderListBean.orderGoodsBean.goodsUniqueId()
                    }
                    if (position == null || position < 0) {
                        return
                    }
                    val cloneOrderListBean = orderBean.orderListBeanList[position]

                    // The cart row's goods are passed only when they are a different object from
                    // the event's, so the comparer can compare both.
                    val onlyAttrModified = orderInfoComparer.hasModifyGoodsOrAttrs(
                        orderListBean.orderGoodsBean,
                        if (cloneOrderListBean.orderGoodsBean !== orderListBean.orderGoodsBean) cloneOrderListBean.orderGoodsBean else null,
                        skuEntity,
                        attrEntityList
                    )
                    val shouldClone = with(OrderListBeanExt) { orderListBean.shouldCloneForModify(
                        flagChangeAttr = true
                    ) }

                    // A row that must be cloned is modified as an ordered item when its SKU,
                    // attributes, discount or quantity differ. Example: same SKU and attributes,
                    // discount 0 and quantity 1 do not count.
                    val updateOrder = if (shouldClone) {
                        var skuOrQtyChanged =
                            skuEntity.skuId != orderListBean.orderGoodsBean.skuId // sku change
                        skuOrQtyChanged = skuOrQtyChanged or onlyAttrModified // modifier group change or size change
                        skuOrQtyChanged = skuOrQtyChanged or (BigDecimal(discount) != BigDecimal.ZERO)
                        skuOrQtyChanged = skuOrQtyChanged or (foodNum != 1)
                        skuOrQtyChanged
                    } else {
                        false
                    }

                    if (updateOrder) {
                        // The clone takes the grant from the event row's ext info, 0 if absent,
                        // and the product's grant is reset to 0.
                        cloneOrderListBean.setOrderDishGrant(orderListBean.extInfoJson?.orderDishGrant ?: 0)
                        productBean.orderDishGrant = 0

                        lifecycleScope.launch(Dispatchers.IO) {
                            val orderControlModel = orderControlModel
                            orderControlModel.modifyOrderedItem(cloneOrderListBean, onSuccess = OnOrderUpdateEventLambda(
                                Ref.ObjectRef<List<AttrEntity>>().also { it.element = attrEntityList }, this@FragmentOrderShoppingCart,
                                skuEntity, discount, Ref.IntRef().also { it.element = foodNum }, isTogo
                            ))
                        }
                        return
                    }

                    // If nothing beyond the quantity changed, the row keeps its current quantity
                    // instead of the event's.
                    if (!onlyAttrModified) {
                        foodNum = orderListBean.num
                    }
                    val orderControlModel = orderControlModel
                    orderControlModel.updateSkuAndAttr(
                        orderListBean,
                        skuEntity,
                        attrEntityList,
                        discount,
                        foodNum,
                        isTogo
                    )
                }
            }
        }
    }

    fun onAfterCommitOrPayOrder(delayTime: Long = 0) {
        Log.d(
            TAG,
            "${this@FragmentOrderShoppingCart.hashCode()}  onAfterCommitOrPayOrder: actionType=$afterPlacingAnOrderActionType, orderType=$orderType"
        )
        // Split orders skip the after-order actions.
        if (!orderState.isSplit) {
            AfterPlacingAnOrderFunManager.executeAfterPlacingAnOrderFun(
                actionType = afterPlacingAnOrderActionType,
                orderType,
                delayTime = delayTime
            )
        }
    }

    // Refreshes the list every DateUtil.MIN while delayed items are present and the lifecycle scope is active

    private fun onHeartbeatTime() {
        // Uses the fragment's lifecycleScope, so the loop stops when the fragment's lifecycle
        // ends, not when its view does.
        lifecycleScope.launch {
            if (!lifecycleScope.isActive) return@launch
            delay(DateUtil.MIN)
            while (true) {
                if (mOrderAdapter.data.isNotEmpty()) {
                    val bean = mOrderAdapter.data.firstOrNull { orderListBean ->
                        orderListBean.isSaveDelay
                    }
                    // The full list is redrawn only when a row is a saved delay, so its time text
                    // stays current.
                    if (bean != null) {
                        mOrderAdapter.notifyDataSetChanged()
                    }
                }
                if (!lifecycleScope.isActive) {
                    return@launch
                }
                delay(DateUtil.MIN)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ReturnTablePageEvent) {
        popAction()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CloseTableMenuEvent) {
        Log.d(TAG, "${this@FragmentOrderShoppingCart.hashCode()} CloseTableMenuEvent : onEvent: ")
        popAction()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: DelaySendEvent) {
        val otherOrderId = event.orderBean?.orderId ?: return
        // Only an update to this same, non-empty order asks to leave; confirming pops the page.
        if (otherOrderId == orderBean.orderId && !orderBean.orderId.isNullOrEmpty()) {
            ZBSDialogManger.showDialog(context, "", getString(R.string.order_already_updated_need_refresh), false
            ) { flag ->
                if (flag) popAction()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: DrawerOpenEvent.DrawerOpenGetSelectOrderEvent) {
        val selectOrder = event.selectOrder ?: return
        // The select-order drawer is closed before the chosen goods move.
        val close = DrawerOpenEvent.DrawerOpenSelectOrderEvent()
        close.isClose = true
        postEventScope(close)
        val goodsList = event.goodsList
        doTransferItems(selectOrder, goodsList)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MerchantAyceConfigEvent) {
        updateAyce()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CartPageGoodsRefreshEvent) {
        // Lets other pages ask for a full redraw of the goods rows.
        notifyDataSetChanged()
    }

    private fun updateOrderNote(orderBean: OrderBean) {}

    override fun getLayoutResource(): Int
        = R.layout.fragment_order_shopping_cart2
}
