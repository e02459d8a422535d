/*
 * Holds one order for an ordering screen in LiveData and routes order editing, payment, printing
 * and split-bill work to helper objects built by PosOrderModule. Each helper reads the current
 * order through a lambda over _orderBeanData and reports back through onUpdate, onProgress and
 * onError. onUpdate can recalculate prices, then publishes a new OrderBeanWrapper on the main
 * thread and can persist the order. Cart selection (row positions, selection type, selected
 * modifier) and multi-select mode live in their own LiveData, and most selection changes run
 * through MainThreadExecutor.syncRunOnMainThread. For each call the order's splitType picks the
 * split-by-goods helper or the plain one. Two repeating coroutines poll AYCE time-remaining
 * values; each is cancelled when it is replaced or when the model is cleared.
 */
package com.evrivex.order.order.viewmodel

import com.evrivex.order.bean.order.OrderGoodsBeanExt.modifyOriginOrderedId
import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.evrivex.clientlib.entity.AttrEntity
import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.clientlib.entity.OrderInfoExtBean
import com.evrivex.clientlib.entity.OrderSplitCustomerEntity
import com.evrivex.clientlib.entity.PaymentRecordEntity
import com.evrivex.clientlib.entity.ShopUserEntity
import com.evrivex.clientlib.entity.SkuEntity
import com.evrivex.common.model.CardResultBean
import com.evrivex.enginelib.business.bean.enumtype.OrderDeliveryStatus
import com.evrivex.enginelib.entity.HappyHourSettingEntity
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.enginelib.util.DeepCloneUtils.deepClone
import com.evrivex.enginelib.util.LogUtil
import com.evrivex.order.R
import com.evrivex.order.bean.MerchantMemberBean
import com.evrivex.order.bean.TipBean
import com.evrivex.order.bean.ext.ExtMerchantAyceConfig
import com.evrivex.order.bean.order.FoodDiscountEditInfo
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.bean.order.OrderGoodsBeanExt.isModified
import com.evrivex.order.bean.order.OrderGoodsBeanExt.modifyExt
import com.evrivex.order.bean.order.OrderGoodsBeanExt.revertOrderedModify
import com.evrivex.order.bean.order.OrderListBean
import com.evrivex.order.bean.order.OrderListBeanExt
import com.evrivex.order.bean.order.OrderListBeanExt.Modifier.checkHasFullMatched
import com.evrivex.order.bean.order.OrderListBeanExt.shouldCloneForModify
import com.evrivex.order.common.data.cache.SPOrderTools
import com.evrivex.order.common.event.EventToast
import com.evrivex.order.common.event.OrderPlaceEvent
import com.evrivex.order.common.event.hideNormalLoading
import com.evrivex.order.common.event.showNormalLoading
import com.evrivex.order.common.ext.postEvent
import com.evrivex.order.common.inject.PosOrderModule
import com.evrivex.order.common.log.CustomException
import com.evrivex.order.common.state.order.OrderActionState
import com.evrivex.order.common.state.order.OrderCheckResult
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.order.state.OrderBeanWrapper
import com.evrivex.order.order.state.OrderUpdateType
import com.evrivex.order.order.viewmodel.function.CartSelectedContext
import com.evrivex.order.order.viewmodel.function.IOrderFunction
import com.evrivex.order.order.viewmodel.function.IOrderPayFunction
import com.evrivex.order.order.viewmodel.function.IOrderPrintFunction
import com.evrivex.order.order.viewmodel.function.IOrderSplitSpecialFunction
import com.evrivex.order.order.viewmodel.function.OrderGoodsSortHelper
import com.evrivex.order.order.viewmodel.function.PayResultCallback
import com.evrivex.order.order.viewmodel.function.impl.OrderSplitType
import com.evrivex.order.order.viewmodel.function.impl.SplitOrderContext
import com.evrivex.order.order.viewmodel.function.impl.applyHappyHour
import com.evrivex.order.order.viewmodel.function.impl.getExtInfoObj
import com.evrivex.order.order.viewmodel.function.impl.getGoodsMutableList
import com.evrivex.order.order.viewmodel.function.impl.isCanceled
import com.evrivex.order.order.viewmodel.function.impl.newSplitByFoodOrder
import com.evrivex.order.order.viewmodel.function.impl.swapListItemWithFields
import com.evrivex.order.order.viewmodel.function.impl.transformMainGoodsToSplitGoods
import com.evrivex.order.payment.adapter.goodsUniqueId
import com.evrivex.order.payment.adapter.hasDishModifyWithoutPrice
import com.evrivex.order.payment.adapter.hasFoodDiscount
import com.evrivex.order.payment.adapter.isOrdered
import com.evrivex.order.payment.cal.OrderCalculator
import com.evrivex.order.payment.model.CouponRedeemModel
import com.evrivex.order.payment.model.MemberPointRedeemModel
import com.evrivex.order.payment.model.PaymentParamModel
import com.evrivex.order.payment.state.ReceiptGetMethod
import com.evrivex.order.payment.viewmodel.ZBSSplitFixPriceModel
import com.evrivex.order.product.mvp.ProductPresenterImpl
import com.evrivex.order.table.adapter.CartSelectedInfo
import com.evrivex.order.table.adapter.CartSelectedType
import com.evrivex.order.table.dialog.OpenTablePop
import com.evrivex.order.utils.DeviceUtils
import com.evrivex.order.utils.MainThreadExecutor
import com.evrivex.order.utils.ToastUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.UUID

/**
 * Implements the four function interfaces mostly by forwarding, and adds selection, happy-hour,
 * divider and modify-order logic on top.
 */
class OrderControlModel(orderBean: OrderBean, application: Application) :
    AndroidViewModel(application), IOrderFunction,
    IOrderPayFunction,
    IOrderPrintFunction,
    IOrderSplitSpecialFunction {
    val TAG = "OrderControlModel"

    /**
     * Every helper lambda reads this value with `!!`, so it must never be set to null. The initial
     * wrapper comes from the constructor order.
     */
    internal val _orderBeanData: MutableLiveData<OrderBeanWrapper> =
        MutableLiveData<OrderBeanWrapper>(OrderBeanWrapper(orderBean))

    val orderBeanData: LiveData<OrderBeanWrapper>
        get() = _orderBeanData

    private val _progressState: MutableLiveData<OrderActionState> =
        MutableLiveData(OrderActionState.UNDO)
    val progressState: LiveData<OrderActionState>
        get() = _progressState

    /**
     * Stays null until updateOrderBean fills it. It is the default list that the goods-level
     * applyHappyHour and switchOrder use.
     */
    private val _happyHourList: MutableLiveData<List<HappyHourSettingEntity>?> =
        MutableLiveData<List<HappyHourSettingEntity>?>(null)
    val happyHourList: LiveData<List<HappyHourSettingEntity>?>
        get() = _happyHourList

    /**
     * positions are indexes into orderBean.orderListBeanList. An empty CartSelectedInfo means
     * nothing is selected; type, attr and sub-attr describe what inside the row is selected.
     */
    private val _cartSelectedInfo: MutableLiveData<CartSelectedInfo> =
        MutableLiveData<CartSelectedInfo>(CartSelectedInfo())
    val cartSelectedInfo: LiveData<CartSelectedInfo> get() = _cartSelectedInfo

    /**
     * While true, tapping rows adds or removes positions with type ITEM instead of replacing the
     * single selection.
     */
    private val _isMultiSelect: MutableLiveData<Boolean> = MutableLiveData(false)
    val isMultiSelect: LiveData<Boolean> get() = _isMultiSelect

    /**
     * Posted from a background loop in refreshOrderFoodTimeRemain, so observers receive it on the
     * main thread through postValue.
     */
    private val _orderFoodTimeRemain: MutableLiveData<ExtMerchantAyceConfig.TimeRemainInfo?> =
        MutableLiveData<ExtMerchantAyceConfig.TimeRemainInfo?>(null)
    val orderFoodTimeRemain: LiveData<ExtMerchantAyceConfig.TimeRemainInfo?> get() = _orderFoodTimeRemain

    /**
     * Refreshed every 200 ms by refreshOrderSendIntervalRemain while the calculation returns
     * non-null.
     */
    private val _orderSendIntervalRemain: MutableLiveData<ExtMerchantAyceConfig.TimeRemainInfo?> =
        MutableLiveData<ExtMerchantAyceConfig.TimeRemainInfo?>(null)
    val orderSendIntervalRemain: LiveData<ExtMerchantAyceConfig.TimeRemainInfo?> get() = _orderSendIntervalRemain

    var pendingSplitAfterSwitch: Boolean = false

    /**
     * Adapter handed to the order helpers so that their selection reads and changes go through
     * this model's methods and so keep the same modifier-match and main-thread rules. A null
     * LiveData value is seen as an empty selection.
     */
    private val cartSelectedContext = object : CartSelectedContext {
        override val cartSelectedInfo: CartSelectedInfo
            get() = this@OrderControlModel.cartSelectedInfo.value ?: CartSelectedInfo()

        override fun toggleItemSelection(
            position: Int,
            type: CartSelectedType,
            attrEntity: AttrEntity?,
            subAttrEntity: AttrEntity?,
            applySkuAutoOpenModifierIfConfigured: Boolean
        ): Boolean = this@OrderControlModel.toggleItemSelection(
            position,
            type,
            attrEntity,
            subAttrEntity,
            applySkuAutoOpenModifierIfConfigured
        )

        override fun clearSelectedCartItems() {
            this@OrderControlModel.clearSelectedCartItems()
        }
    }

    /**
     * The setter cancels the previous job before storing the new one. Assigning a new loop or null
     * therefore stops the old loop, and at most one food-time loop runs at a time.
     */
    private var jobUpdateOrderFoodTimeRemain: Job? = null
        set(value) {
            field?.cancel()
            field = value
        }

    /**
     * Same cancel-on-replace rule as the food-time job, for the send-interval loop.
     */
    private var jobUpdateOrderSendIntervalRemain: Job? = null
        set(value) {
            field?.cancel()
            field = value
        }

    /**
     * Lazy because it needs a fully built `this`; only the split-list helper uses it.
     */
    private val splitOrderContext: SplitOrderContext by lazy { OrderControlSplitContext(this) }

    /**
     * The order is passed as a lambda rather than a value, so the helper always works on whatever
     * order updateOrderBean or updateOrder last published.
     */
    private val orderFunction: IOrderFunction by lazy {
        PosOrderModule.getOrderFunction(
            this,
            { _orderBeanData.value!!.orderBean },
            cartSelectedContext,
            viewModelScope,
            ::onUpdate,
            ::onProgress,
            ::onError,
        )
    }

    /**
     * Used instead of orderFunction whenever the current order's splitType is GOODS (see
     * orderFunctionImpl), and directly by saveOrder for originalOrderType -1.
     */
    private val orderSplitFunction: IOrderFunction by lazy {
        PosOrderModule.getSplitOrderFunction(
            this,
            { _orderBeanData.value!!.orderBean },
            cartSelectedContext,
            viewModelScope,
            ::onUpdate,
            ::onProgress,
            ::onError,
        )
    }

    /**
     * Works on the split-customer list; it gets the split context but no cart selection or
     * coroutine scope.
     */
    private val orderSplitListFunction: IOrderSplitSpecialFunction by lazy {
        PosOrderModule.getSplitOrderListFunction(
            { _orderBeanData.value!!.orderBean },
            ::onUpdate,
            splitOrderContext,
            ::onProgress,
            ::onError,
        )
    }

    /**
     * Built eagerly at construction, unlike the lazy order helpers. It receives onError before
     * onProgress, which is a different argument order from the other helpers.
     */
    private val orderPayFunction: IOrderPayFunction =
        PosOrderModule.getOrderPayFunction(
            { _orderBeanData.value!!.orderBean },
            ::onUpdate,
            ::onError,
            ::onProgress,
        )

    /**
     * Only gets the order supplier and onError, so print failures surface as a toast through
     * onError.
     */
    internal val orderPrintFunction: IOrderPrintFunction =
        PosOrderModule.getOrderPrintFunction(
            { _orderBeanData.value!!.orderBean },
            ::onError,
        )

    internal val orderCalculator = OrderCalculator

    /**
     * Any switch, on or off, drops the current selection. The final assignment resets it even when
     * clearSelectedCartItems declines to clear because of an unmatched modifier.
     */
    fun toggleMultiSelect(isOpenMultiSelect: Boolean = false) {
        MainThreadExecutor.syncRunOnMainThread {
            _isMultiSelect.value = isOpenMultiSelect
            clearSelectedCartItems()
            _cartSelectedInfo.value = CartSelectedInfo()
        }
    }

    /**
     * Returns false only in single-select mode, when a different row is tapped while the first
     * selected row is unordered and its modifiers are not fully matched; the selection is then
     * left as it was. Every other path changes the selection and returns true.
     */
    fun toggleItemSelection(
        itemPosition: Int,
        selectedType: CartSelectedType,
        attrEntity: AttrEntity? = null,
        subAttrEntity: AttrEntity? = null,
        applySkuAutoOpenModifierIfConfigured: Boolean = false
    ): Boolean {
        return MainThreadExecutor.syncRunOnMainThread {
            val orderSelectedInfo: CartSelectedInfo? = this.cartSelectedInfo.value
            val selectedItems = orderSelectedInfo?.positions ?: emptySet()

            val isOpenMultiSelect = this.isMultiSelect.value == true
            // 点击已选中
            if (selectedItems.contains(itemPosition)) {
                // 取消选中
                if (isOpenMultiSelect) {
                    // Removes only the tapped row and resets the type to ITEM. Example: positions
                    // {1, 3}, tap 3, giving {1}.
                    _cartSelectedInfo.value = CartSelectedInfo(
                        selectedItems - itemPosition, CartSelectedType.ITEM
                    )
                } else {
                    // 非多选
                    clearSpecialSelection()
                    // Flags the chosen modifier and sub-attribute as selected on the entities
                    // themselves, because modifyOrderedItem and moveItem find the selection
                    // through these `selected` flags rather than through CartSelectedInfo.
                    // Re-tapping a selected row in single mode re-selects it instead of
                    // deselecting it, and never enables SKU auto-open (last argument false).
                    attrEntity?.selected = true
                    subAttrEntity?.selected = true
                    _cartSelectedInfo.value = CartSelectedInfo(
                        setOf(itemPosition),
                        selectedType,
                        attrEntity,
                        subAttrEntity,
                        false
                    )
                }
            } else { // 点击未选中商品
                // 多选模式
                if (isOpenMultiSelect) {
                    _cartSelectedInfo.value = CartSelectedInfo(
                        selectedItems + itemPosition, CartSelectedType.ITEM
                    )
                } else {
                    // Only the first selected row is checked. Moving to another row is allowed
                    // when nothing is selected, when that row is already ordered, or when
                    // checkHasFullMatched(true) passes.
                    val firstSelectedCartItem = getAllSelectedCartItems().firstOrNull()
                    if (firstSelectedCartItem == null || firstSelectedCartItem.isOrdered() || firstSelectedCartItem.checkHasFullMatched(
                            true
                        )
                    ) {
                        // 非多选模式
                        clearSpecialSelection()
                        attrEntity?.selected = true
                        subAttrEntity?.selected = true
                        _cartSelectedInfo.value = CartSelectedInfo(
                            setOf(itemPosition),
                            selectedType,
                            attrEntity,
                            subAttrEntity,
                            applySkuAutoOpenModifierIfConfigured
                        )
                    } else {
                        return@syncRunOnMainThread false
                    }
                }
            }
            true
        } as Boolean
    }

    /**
     * Acts only when the current type is ATTR and clears the `selected` flags on every modifier
     * and sub-attribute of the first selected row. It must run before _cartSelectedInfo is
     * replaced, because it reads the old positions.
     */
    private fun clearSpecialSelection() {
        // 清除已选中Modifier状态
        if ((_cartSelectedInfo.value)?.type == CartSelectedType.ATTR) {
            val firstSelectedCartItem = getAllSelectedCartItems().firstOrNull()
            firstSelectedCartItem?.orderGoodsBean?.attrEntityList?.forEach {
                it.selected = false
                it.attrEntityList?.forEach { attr ->
                    attr.selected = false
                }
            }
        }
    }

    /**
     * With the new modifier mode on, in single-select, a row whose modifiers are not fully matched
     * keeps its selection. When nothing is selected, checkModifierMatched returns true and
     * clearing goes ahead.
     */
    fun clearSelectedCartItems() {
        MainThreadExecutor.syncRunOnMainThread {
            val isOpenModifierMatch = OrderListBeanExt.Modifier.enableNewMode()
            // 开启了modifier交互提示，只要是modifier选中则不能清除情况
            if (isOpenModifierMatch && this.isMultiSelect.value != true && !checkModifierMatched(
                    false
                )
            ) {
                return@syncRunOnMainThread
            }

            // 清除已选中Modifier状态
            clearSpecialSelection()
            this._cartSelectedInfo.value = CartSelectedInfo()
        }
    }

    /**
     * Maps selected positions to rows in set iteration order and silently skips positions that are
     * out of range. Example: positions {0, 7} on a 5-row order return only row 0.
     */
    fun getAllSelectedCartItems(): List<OrderListBean> {
        val selectedItems = (this.cartSelectedInfo.value)?.positions ?: emptySet()
        return buildList {
            selectedItems.forEach { index ->
                this@OrderControlModel._orderBeanData.value?.orderBean?.orderListBeanList?.getOrNull(
                    index
                )?.let { add(it) }
            }
        }
    }

    /**
     * saveOrder = true makes updateOrder write the order through SPOrderTools before publishing
     * it.
     */
    fun notifyOrderInfoUpdated() {
        onUpdate(OrderUpdateType.AllData(saveOrder = true))
    }

    /**
     * Assigning null goes through the setters, which cancel both polling loops before the scope is
     * torn down.
     */
    override fun onCleared() {
        jobUpdateOrderFoodTimeRemain = null
        jobUpdateOrderSendIntervalRemain = null
        super.onCleared()
    }

    /**
     * Decided on every access from the current order, so after splitOrderByDivider sets splitType
     * to GOODS, later calls reach the split helper. Throws if the LiveData value is null.
     */
    internal val orderFunctionImpl: IOrderFunction
        get() = orderBeanData.value!!.let {
            if (it.orderBean.splitType == OrderSplitType.GOODS.ordinal) this.orderSplitFunction else this.orderFunction
        }

    /**
     * The order of steps matters: the new wrapper is published before applyHappyHour, because that
     * call can reach onUpdate, which reads _orderBeanData. The loops are restarted last so that
     * they poll the new order. Uses setValue, so it must be called on the main thread.
     */
    fun updateOrderBean(orderBean: OrderBean) {
        _happyHourList.value = GlobalDataManger.shopInfoManger
            .getHappyHourAvailableList(orderBean)
        _orderBeanData.value = OrderBeanWrapper(orderBean)
        applyHappyHour(orderBean, _happyHourList.value)
        refreshOrderFoodTimeRemain()
        refreshOrderSendIntervalRemain()
    }

    /**
     * Calls updateOrder directly rather than onUpdate, so there is no loading change and no
     * recalculation, only a republish of the wrapper.
     */
    fun onAyceConfigUpdate() {
        updateOrder(OrderUpdateType.NoListData())
    }

    /**
     * Runs on IO and uses postValue for that reason. A null result is still posted (through also)
     * and then ends the loop; otherwise it waits 15000 ms and computes again.
     */
    fun refreshOrderFoodTimeRemain() {
        jobUpdateOrderFoodTimeRemain = viewModelScope.launch(Dispatchers.IO) {
            while (isActive) {
                val orderFoodTimeRemain = ExtMerchantAyceConfig.orderFoodTimeRemain(
                    entity = GlobalDataManger.shopInfoManger.ayceConfig,
                    order = orderBeanData.value?.orderBean?.orderInfoBean ?: continue,
                ).also { _orderFoodTimeRemain.postValue(it) } ?: break

                delay(15000)
            }
        }
    }

    /**
     * Same loop shape as the food-time loop, with a 200 ms period.
     */
    fun refreshOrderSendIntervalRemain() {
        jobUpdateOrderSendIntervalRemain = viewModelScope.launch(Dispatchers.IO) {
            while (isActive) {
                val orderSentIntervalRemain = ExtMerchantAyceConfig.orderSendIntervalRemain(
                    entity = GlobalDataManger.shopInfoManger.ayceConfig,
                    order = orderBeanData.value?.orderBean?.orderInfoBean ?: continue,
                ).also { _orderSendIntervalRemain.postValue(it) } ?: break

                delay(200)
            }
        }
    }

    override fun loadTemporaryInfo() {
        orderFunctionImpl.loadTemporaryInfo()
    }

    /**
     * Clears the selection before turning multi-select off. It sets _isMultiSelect directly, so
     * callers must be on the main thread.
     */
    override fun clearTemporaryInfo() {
        clearSelectedCartItems()
        _isMultiSelect.value = false
        orderFunctionImpl.clearTemporaryInfo()
    }

    /**
     * Happy-hour prices are applied to the appended goods before they are copied. The goods-level
     * applyHappyHour calls onChange(false) when nothing qualifies, so the copy still runs. With no
     * current order, nothing happens.
     */
    override fun copyOrder(
        appendGoodsList: List<OrderInfoBean.OrderGoodsBean>,
        onSuccess: ((convertFrom: String) -> Unit)?,
    ) {
        orderBeanData.value?.orderBean?.let { orderBean ->
            applyHappyHour(
                orderBean,
                appendGoodsList,
                GlobalDataManger.shopInfoManger.getHappyHourAvailableList(orderBean),
            ) {
                orderFunctionImpl.copyOrder(appendGoodsList, onSuccess)
            }
        }
    }

    /**
     * The order is replaced first, so orderFunctionImpl picks its helper from the new order's
     * splitType.
     */
    override fun redirectOrder(orderInfoBean: OrderInfoBean) {
        updateOrderBean(OrderBean(orderInfoBean))
        orderFunctionImpl.redirectOrder(orderInfoBean)
    }

    /**
     * Goes to orderFunction even for split-by-goods orders.
     */
    override fun checkDelayGoods(): Int {
        return orderFunction.checkDelayGoods()
    }

    override fun checkEnterModifyPage(orderListBean: OrderListBean, skuEntity: SkuEntity?): Boolean {
        return orderFunctionImpl.checkEnterModifyPage(orderListBean, skuEntity)
    }

    override fun checkProduct(): Boolean {
        return orderFunctionImpl.checkProduct()
    }

    override fun checkGoodsWeight(): Boolean {
        return orderFunctionImpl.checkGoodsWeight()
    }

    /**
     * Both checks must pass: checkModifierMatched() passes focusUnmatched = true, and
     * hasUnOrderedModify shows a toast unless silent.
     */
    fun allowSaveOperate(silent: Boolean = false): Boolean {
        if (!checkModifierMatched()) {
            return false
        }
        return !hasUnOrderedModify(silent)
    }

    /**
     * True when any row's goods report isModified; an order that is absent or has no rows gives
     * false.
     */
    fun hasUnOrderedModify(silent: Boolean = false): Boolean {
        val hasUnOrderModify =
            _orderBeanData.value?.orderBean?.orderListBeanList?.any { it.orderGoodsBean.isModified() } == true
        if (!silent && hasUnOrderModify) {
            ToastUtil.showToast(R.string.tip_ordered_modify_uncommit)
        }
        return hasUnOrderModify
    }

    /**
     * Posts OrderPlaceEvent 0 at the start, 2 on failure and 1 on success. A single commitId,
     * generated when none is given, is passed to both the commit and the print so that they share
     * it. Failure callbacks are moved to the main thread.
     */
    override fun commitOrder(
        toPay: Boolean,
        commitUuid: String?,
        onFailed: () -> Unit,
        onSuccess: (orderedList: List<OrderListBean>, useUnPrint: Boolean, isAddFood: Boolean) -> Unit
    ) {
        postEvent(OrderPlaceEvent(0))
        val commitId = commitUuid ?: UUID.randomUUID().toString()
        orderFunctionImpl.commitOrder(toPay, commitId, {
            postEvent(OrderPlaceEvent(2))
            viewModelScope.launch(Dispatchers.Main) {
                onFailed.invoke()
            }
        }, { orderedList, useUnPrint, isAddFood ->
            postEvent(OrderPlaceEvent(1))

            // Before printing, each committed row gets kitchen-print flags so that a modified dish
            // and the ordered dish it replaces do not both print in the kitchen.
            val orderBean = orderBeanData.value!!.orderBean
            // Unique ids of original rows already paired with a modified row. When the original's
            // own refund entry comes later in orderedList, its id is removed here and that entry
            // is skipped.
            val matchedKitchenPrintRefundIds = mutableSetOf<String>()
            val shouldPrintKitchenWithModify =
                orderBean.extInfo.shouldPrintKitchenWithModify
            // Example: orderedList [B modified from A, refund of A]. B finds A by
            // modifyOriginOrderedId, A's id is added and A is flagged not to print; then the
            // refund entry with A's id is found in the set and is also flagged not to print.
            orderedList.forEach { item ->
                item.orderGoodsBean.isNewPrintKitchen = true
                // 修单，与被退款的同菜品id匹配打印（保留未退款的、减少退款的）
                if (matchedKitchenPrintRefundIds.remove(item.orderGoodsBean.goodsUniqueId())) {
                    // 已匹配的退款菜品不处理厨房打印
                    item.orderGoodsBean.shouldProcessPrintKitchen = false
                } else if (!item.isRefund()) {
                    // 非退款的按modify起源id查找被退款菜品
                    item.orderGoodsBean.modifyOriginOrderedId?.let { modifyId ->
                        orderBean.orderListBeanList.firstOrNull { it.orderGoodsBean.goodsUniqueId() == modifyId }
                            ?.let {
                                // With the order ext flag on and the change being a dish
                                // modification without a price change (as
                                // hasDishModifyWithoutPrice judges it), the original is not
                                // paired; the new item is then flagged to print in the kitchen.
                                val skipRefundKitchen = shouldPrintKitchenWithModify &&
                                    hasDishModifyWithoutPrice(
                                        it.orderGoodsBean,
                                        item.orderGoodsBean
                                    )
                                if (!skipRefundKitchen) {
                                    matchedKitchenPrintRefundIds.add(it.orderGoodsBean.goodsUniqueId())
                                    it.orderGoodsBean.shouldProcessPrintKitchen = false
                                } else {
                                    item.orderGoodsBean.shouldProcessPrintKitchen = true
                                }
                            } ?: run {
                            // 否则源id匹配商品不存在的，则需要打印厨房
                            item.orderGoodsBean.shouldProcessPrintKitchen = true
                        }
                    } ?: run {
                        // 其他情况，都需要打印后厨
                        item.orderGoodsBean.shouldProcessPrintKitchen = true
                    }
                } else {
                    // 其他情况，都需要打印后厨
                    item.orderGoodsBean.shouldProcessPrintKitchen = true
                }
            }
            Log.i(TAG, "开始打印1")
            // onSuccess is not called here. It is handed to CommitOrderDialogAction, which runs
            // once all print tasks have been queued.
            orderPrintFunction.printPlaceOrder(
                orderedList,
                useUnPrint,
                isAddFood,
                commitId,
                onAllTasksAdded = CommitOrderDialogAction(this, useUnPrint, orderBean, onSuccess, orderedList, isAddFood)
            )
        })
    }

    /**
     * originalOrderType -1 always goes to the split helper, carrying -1 through. Any other value
     * goes to the current implementation with 0 in its place.
     */
    override fun saveOrder(originalOrderType: Int, onFailed: (() -> Unit)?, onSuccess: () -> Unit) {
        if (originalOrderType == -1) {
            this.orderSplitFunction.saveOrder(originalOrderType, onFailed, onSuccess)
        } else {
            this.orderFunctionImpl.saveOrder(0, onFailed, onSuccess)
        }
    }

    override fun checkAutoCommitOrder(onFailed: () -> Unit, onSuccess: () -> Unit) {
        orderFunctionImpl.checkAutoCommitOrder(onFailed, onSuccess)
    }

    override fun restoreLocalOrder(onSuccess: (() -> Unit)?) {
        orderFunctionImpl.restoreLocalOrder(onSuccess)
    }

    override fun transferGoods(
        goods: List<OrderInfoBean.OrderGoodsBean>,
        toOrderId: String?,
        onFailed: (errorCode: Int, errorMsg: String) -> Unit,
        onSuccess: (orderInfo: OrderInfoBean) -> Unit,
    ) {
        orderFunctionImpl.transferGoods(goods, toOrderId, onFailed, onSuccess)
    }

    override fun cleanTableOrderIfNoGood(
        orderId: String,
        targetOrderId: String,
        isStay: Boolean,
        onSuccess: () -> Unit,
    ) {
        orderFunctionImpl.cleanTableOrderIfNoGood(orderId, targetOrderId, isStay, onSuccess)
    }

    /**
     * The void slip is queued on the helper's callback thread before onSuccess is moved to the
     * main thread.
     */
    override fun voidOrder(reason: String, onSuccess: (refundedGoodsList: List<String>) -> Unit) {
        orderFunctionImpl.voidOrder(reason) { refundedGoodsList ->
            orderPrintFunction.printVoidOrder(refundedGoodsList)
            viewModelScope.launch(Dispatchers.Main) {
                onSuccess.invoke(refundedGoodsList)
            }
        }
    }

    /**
     * Only the success callback is moved to the main thread; notOrdered is passed through
     * unchanged.
     */
    override fun cleanTable(notOrdered: Boolean, onSuccess: () -> Unit) {
        orderFunctionImpl.cleanTable(notOrdered) {
            viewModelScope.launch(Dispatchers.Main) {
                onSuccess.invoke()
            }
        }
    }

    override fun splitOrder() {
        orderFunctionImpl.splitOrder()
    }

    override fun toPayFirst(onError: () -> Unit, onSuccess: () -> Unit) {
        orderFunctionImpl.toPayFirst(onError, onSuccess)
    }

    override fun delayCommit(delayTime: Long, vararg orderListBean: OrderListBean) {
        orderFunctionImpl.delayCommit(delayTime, *orderListBean)
    }

    override fun delayBatchCommit(vararg orderListBean: OrderListBean) {
        orderFunctionImpl.delayBatchCommit(*orderListBean)
    }

    override fun getGoodsList(): List<OrderListBean> {
        return orderFunctionImpl.getGoodsList()
    }

    /**
     * Any default weight on the product bean is cleared before adding. Happy hour is then applied
     * to the row, and multi-select is closed when the row forces its modifiers to show. Returns
     * null when the helper adds nothing; modifyOrderedItemAddModifiedGoods treats that null as
     * failure.
     */
    override fun addGoodsItem(
        orderListBean: OrderListBean,
        num: Int,
        isModify: Boolean,
        fromMenuAddForSkuAutoOpen: Boolean,
    ): OrderListBean? {
        // 清除默认的重量
        orderListBean.orderProductBean?.let {
            orderListBean.orderProductBean.goodsWeight = null
            orderListBean.orderProductBean.goodsWeightNo = null
        }

        applyHappyHour(orderListBean)
        if (this.isMultiSelect.value == true && orderListBean.shouldForceShowModifier) {
            toggleMultiSelect(isOpenMultiSelect = false)
        }
        return orderFunctionImpl.addGoodsItem(
            orderListBean,
            num,
            isModify,
            fromMenuAddForSkuAutoOpen,
        )?.also { item ->
            item.orderGoodsBean.modifyExt(block = AddGoodsItemExtAction)
        }
    }

    override fun subtractGoodsItem(orderListBean: OrderListBean, num: Int) {
        orderFunctionImpl.subtractGoodsItem(orderListBean, num)
    }

    /**
     * A row that must be cloned for modifying is first copied through modifyOrderedItem on IO, and
     * the tag goes onto the copy. If such a row has no product bean, nothing happens and callback
     * is never called.
     */
    override fun addSpecialTag(orderListBean: OrderListBean, num: Int, callback: (skipChange: Boolean) -> Unit) {
        if (orderListBean.shouldCloneForModify(true)) {
            if (orderListBean.orderProductBean != null) {
                viewModelScope.launch(Dispatchers.IO) {
                    modifyOrderedItem(orderListBean) { _, addedGoods ->
                        orderFunctionImpl.addSpecialTag(addedGoods, num, callback)
                    }
                }
            }
        } else {
            orderFunctionImpl.addSpecialTag(orderListBean, num, callback)
        }
    }

    /**
     * Same clone-first rule as addSpecialTag, for removing a tag.
     */
    override fun subtractSpecialTag(
        orderListBean: OrderListBean,
        num: Int,
        callback: (skipChange: Boolean) -> Unit,
    ) {
        if (orderListBean.shouldCloneForModify(true)) {
            if (orderListBean.orderProductBean != null) {
                viewModelScope.launch(Dispatchers.IO) {
                    modifyOrderedItem(orderListBean) { _, addedGoods ->
                        orderFunctionImpl.subtractSpecialTag(addedGoods, num, callback)
                    }
                }
            }
        } else {
            orderFunctionImpl.subtractSpecialTag(orderListBean, num, callback)
        }
    }

    /**
     * Removes the whole count of the selected attribute by subtracting its num converted to Int.
     * Example: an attribute with num 3 subtracts 3.
     */
    fun deleteSpecialTag(
        orderListBean: OrderListBean, selectedAttr: AttrEntity, callback: (skipChange: Boolean) -> Unit,
    ) {
        val maxReturn = selectedAttr.num.toInt()

        if (orderListBean.shouldCloneForModify(true)) {
            if (orderListBean.orderProductBean != null) {
                viewModelScope.launch(Dispatchers.IO) {
                    modifyOrderedItem(orderListBean) { _, addedGoods ->
                        orderFunctionImpl.subtractSpecialTag(addedGoods, maxReturn, callback)
                    }
                }
            }
        } else {
            orderFunctionImpl.subtractSpecialTag(orderListBean, maxReturn, callback)
        }
    }

    override fun deleteGoodsItem(orderListBean: OrderListBean) {
        orderFunctionImpl.deleteGoodsItem(orderListBean)
    }

    override fun deleteAllUnOrderedGoodsItem() {
        orderFunctionImpl.deleteAllUnOrderedGoodsItem()
    }

    /**
     * addOrUpdate 0 is the add path: it gives the attribute an id if it has none, mounts it and
     * moves the selection onto it. Any other value skips all selection changes and only forwards
     * the call to the helper.
     */
    override fun updateOrderModify(orderListBean: OrderListBean, attrEntity: AttrEntity, addOrUpdate: Int) {
        // 增加或更新Modifier
        var selectedAttr: AttrEntity? = orderListBean.selectedAttrEntity()
        var selectedSubAttr: AttrEntity? = orderListBean.selectedSubAttrEntity(selectedAttr)
        var selectedAttrChanged = true

        if (addOrUpdate == 0) {
            if (attrEntity.itemId.isNullOrEmpty()) {
                attrEntity.itemId = CommonUtil.createId()
            }

            if (attrEntity.isSpecialRequirement()) {
                // The resolver decides from the current selection where a special requirement
                // goes. NoOp returns before anything is forwarded to the helper. TopLevel inserts
                // into the row's own list, and UnderModifier inserts under the resolved modifier;
                // each then selects what it inserted.
                when (val indexedAttr = SpecialRequirementMountResolver.resolve(orderListBean, cartSelectedInfo.value)) {
                    // 忽略菜品特殊要求
                    is SpecialRequirementMountResolver.MountResult.NoOp -> return
                    is SpecialRequirementMountResolver.MountResult.InsertInto -> {
                        when (val selectionMode = indexedAttr.selectionMode) {
                            is SpecialRequirementMountResolver.SelectionMode.TopLevel -> {
                                val typeList = orderListBean.typeList
                                OrderGoodsSortHelper.insertAttr(typeList, attrEntity)
                                orderListBean.typeList = typeList
                                selectedAttr = attrEntity
                                selectedSubAttr = null
                            }

                            is SpecialRequirementMountResolver.SelectionMode.UnderModifier -> {
                                val modifier = selectionMode.modifier
                                val subAttrList = modifier.attrEntityList
                                OrderGoodsSortHelper.insertAttr(subAttrList, attrEntity)
                                modifier.attrEntityList = subAttrList
                                selectedAttr = modifier
                                selectedSubAttr = attrEntity
                            }

                            else -> {}
                        }
                    }

                    else -> {}
                }
            } else if (with(OrderListBeanExt.Modifier) { orderListBean.addAttr(attrEntity) }) {
                selectedAttr = attrEntity
                selectedSubAttr = null
            } else {
                // 未触发添加modifier，按原选中状态重新选中
                cartSelectedInfo.value?.let { info ->
                    toggleItemSelection(
                        info.positions.firstOrNull() ?: 0,
                        info.type ?: CartSelectedType.ITEM,
                        selectedAttr,
                        selectedSubAttr
                    )
                }
                selectedAttrChanged = false
            }
        } else {
            selectedAttrChanged = false
        }

        orderFunctionImpl.updateOrderModify(orderListBean, attrEntity, addOrUpdate)

        // The row at the first position is already selected, so in single-select
        // toggleItemSelection takes its already-selected branch. That clears the old modifier
        // flags and flags the new attribute with type ATTR.
        if (addOrUpdate == 0 && selectedAttrChanged) {
            cartSelectedInfo.value?.positions?.firstOrNull()?.let { selectedIndex ->
                toggleItemSelection(selectedIndex, CartSelectedType.ATTR, selectedAttr, selectedSubAttr)
            }
        }
    }

    /**
     * An empty selection counts as matched. Otherwise only the first selected row is checked.
     */
    fun checkModifierMatched(focusUnmatched: Boolean = true): Boolean {
        return getAllSelectedCartItems().firstOrNull()?.let {
            it.checkHasFullMatched(focusUnmatched)
        } ?: true
    }

    /**
     * When no clone is needed, block(null, null) runs at once on the caller's thread. Otherwise
     * the modify runs on IO and block is posted to the main thread with the original and the new
     * row.
     */
    fun modifyGoods(
        orderListBean: OrderListBean,
        num: Int? = null,
        block: (origin: OrderListBean?, newItem: OrderListBean?) -> Unit,
    ) {
        if (!orderListBean.shouldCloneForModify(true)) {
            block.invoke(null, null)
            return
        }

        viewModelScope.launch(Dispatchers.IO) {
            modifyOrderedItem(orderListBean, num) { origin, newItem ->
                viewModelScope.launch(Dispatchers.Main) {
                    block(origin, newItem)
                }
            }
        }
    }

    /**
     * Remembers the indexes of the first selected modifier and sub-attribute so that the same
     * positions can be re-selected on the new row. Example: typeList [A, B selected], B's children
     * [x, y selected], giving firstAttrIndex 1 and firstSubAttrIndex 1. num defaults to 1.
     */
    fun modifyOrderedItem(
        orderListBean: OrderListBean,
        num: Int? = null,
        onSuccess: (modifyGoods: OrderListBean, addedGoods: OrderListBean) -> Unit,
    ) {
        val refundedNumber = num ?: 1
        var firstAttrIndex = -1

        val screenAttrList = orderListBean.typeList
        screenAttrList.forEachIndexed { index, attr ->
            if (firstAttrIndex < 0 && attr.selected) {
                firstAttrIndex = index
            }
        }
        val firstAttr = if (firstAttrIndex < 0) null else orderListBean.typeList?.getOrNull(firstAttrIndex)

        var firstSubAttrIndex = -1
        firstAttr?.attrEntityList?.forEachIndexed { index, attr ->
            if (firstSubAttrIndex < 0 && attr.selected) {
                firstSubAttrIndex = index
            }
        }
        val firstSubAttr =
            if (firstSubAttrIndex < 0) null else firstAttr?.attrEntityList?.getOrNull(firstSubAttrIndex)
        // Cleared on every call. The unordered path then sets it to -1; the ordered path leaves it
        // null.
        orderListBean.modifyInputGoodsOffset = null

        // An unordered row is re-added as its own modified goods. An ordered row is first refunded
        // with isModify = true (so refundGoodsItem prints no back-goods slip), and the row created
        // by that refund is then re-added.
        if (!orderListBean.isOrdered()) {
            // 未下单修单
            orderListBean.modifyInputGoodsOffset = -1
            modifyOrderedItemAddModifiedGoods(
                refundedNumber,
                orderListBean,
                firstAttr,
                firstSubAttr,
                onSuccess,
                orderListBean
            )
        } else {
            // 已下单修单
            refundGoodsItem(orderListBean, refundedNumber, "", true) { modifyRefundGoods ->
                val orderBean = _orderBeanData.value!!.orderBean
                // The refund result is matched to a row by unique id. If no row matches, nothing
                // more happens and onSuccess is never called.
                orderBean.orderListBeanList
                    .firstOrNull { it.orderGoodsBean.goodsUniqueId() == modifyRefundGoods.goodsUniqueId() }
                    ?.let {
                        it.modifyOriginBean = orderListBean
                        it.modifyShouldSelectAttr =
                            if (firstAttrIndex < 0) null else it.typeList.getOrNull(
                                firstAttrIndex
                            )
                        it.modifyShouldSelectSubAttr =
                            it.modifyShouldSelectAttr?.attrEntityList?.getOrNull(firstSubAttrIndex)
                        modifyOrderedItemAddModifiedGoods(
                            refundedNumber,
                            orderListBean,
                            firstAttr,
                            firstSubAttr,
                            onSuccess,
                            it
                        )
                    }
            }
        }
    }

    /**
     * Adds refundedNumber units of addedGoods in modify mode, then clears the modify markers
     * whether or not the add worked. addGoodsItem has to read those markers first.
     */
    private fun modifyOrderedItemAddModifiedGoods(
        refundedNumber: Int,
        orderListBean: OrderListBean,
        firstAttr: AttrEntity?,
        firstSubAttr: AttrEntity?,
        onSuccess: (modifyGoods: OrderListBean, addedGoods: OrderListBean) -> Unit,
        addedGoods: OrderListBean,
    ) {
        val addItem = addGoodsItem(addedGoods, refundedNumber, true)
        val orderBean = _orderBeanData.value!!.orderBean

        // 修单结束，清除标记
        addedGoods.modifyOriginBean = null
        addedGoods.modifyShouldSelectAttr = null
        addedGoods.modifyShouldSelectSubAttr = null

        // On failure: an unordered copy is deleted, the original's modify is reverted by
        // refundedNumber, its selection flags are restored and only its row is refreshed. indexOf
        // gives -1 when the original is no longer in the list.
        if (addItem == null) {
            if (!addedGoods.isOrdered()) {
                // 删除未下单菜品
                deleteGoodsItem(addedGoods)
            }
            orderListBean.orderGoodsBean.revertOrderedModify(
                orderBean = orderBean.orderInfoBean,
                curOrder = orderBean.customerEntity,
                revertQuality = refundedNumber.toLong(),
            )

            firstAttr?.selected = true
            firstSubAttr?.selected = true

            val index = orderBean.orderListBeanList.indexOf(orderListBean)

            onUpdate(
                OrderUpdateType.ListData(
                    position = index,
                )
            )
        } else {
            // On success the temporary stock changes on both rows are cleared. onSuccess receives
            // (addedGoods, addItem), and callers use the second value as the row to edit.
            addItem.clearTempModifiedStock()
            addedGoods.clearTempModifiedStock()
            onSuccess.invoke(addedGoods, addItem)
        }
    }

    override fun refundGoodsItem(
        orderListBean: OrderListBean,
        num: Int,
        reason: String,
        isModify: Boolean,
        onSuccess: (removedGoods: OrderInfoBean.OrderGoodsBean) -> Unit
    ) {
        // A back-goods slip prints only for plain refunds, not for refunds made as part of a
        // modify. onSuccess always runs on the main thread.
        orderFunctionImpl.refundGoodsItem(orderListBean, num, reason, isModify) { realRefundGoods ->
            val orderWrapper = _orderBeanData.value!!
            if (!isModify) {
                // oPId of every goods item that has a non-empty one, passed to the printer with
                // the refunded goods.
                val hasRefundIds = orderWrapper.orderBean.goodsList.filter { !it.oPId.isNullOrEmpty() }
                    .map { item -> item.oPId }
                orderPrintFunction.printBackGoods(realRefundGoods, hasRefundIds)
            }
            viewModelScope.launch(Dispatchers.Main) {
                onSuccess.invoke(realRefundGoods)
            }
        }
    }

    override fun updateSkuAndAttr(
        orderListBean: OrderListBean,
        skuEntity: SkuEntity,
        attrEntityList: List<AttrEntity>?,
        discount: String,
        num: Int,
        isTogo: Int,
    ) {
        orderFunctionImpl.updateSkuAndAttr(
            orderListBean,
            skuEntity,
            attrEntityList,
            discount,
            num,
            isTogo
        )
    }

    override fun plusGoodsItem(orderListBean: OrderListBean, num: Int) {
        orderFunctionImpl.plusGoodsItem(orderListBean, num)
    }

    override fun editGoodsPrice(orderListBean: OrderListBean, price: String, onSuccess: () -> Unit) {
        orderFunctionImpl.editGoodsPrice(orderListBean, price, onSuccess)
    }

    override fun updateGoodsWeight(orderListBean: OrderListBean, weight: String, amount: String, weightNo: String?) {
        orderFunctionImpl.updateGoodsWeight(orderListBean, weight, amount, weightNo)
    }

    override fun updateGoodsDiscount(editInfos: List<FoodDiscountEditInfo>, onSuccess: () -> Unit) {
        orderFunctionImpl.updateGoodsDiscount(editInfos, onSuccess)
    }

    override fun updateCustomerNumber(number: Int) {
        orderFunctionImpl.updateCustomerNumber(number)
    }

    override fun updateWaiter(shopUserEntity: ShopUserEntity?) {
        orderFunctionImpl.updateWaiter(shopUserEntity)
    }

    /**
     * Shows loading before the call. The helper's onUpdate hides it again, because onUpdate always
     * sets DONE.
     */
    override fun updateDiscount(
        type: Int,
        discountAmount: String,
        percentage: String,
        saveOrder: Boolean,
        onSuccess: () -> Unit,
    ) {
        onProgress(OrderActionState.DOING)
        orderFunctionImpl.updateDiscount(type, discountAmount, percentage, saveOrder) {
            viewModelScope.launch(Dispatchers.Main) {
                onSuccess.invoke()
            }
        }
    }

    override fun checkCanUseCoupon(): OrderCheckResult {
        return orderFunctionImpl.checkCanUseCoupon()
    }

    override fun updateCoupon(couponRedeemModel: CouponRedeemModel, onSuccess: (() -> Unit)?) {
        orderFunctionImpl.updateCoupon(couponRedeemModel, onSuccess)
    }

    override fun cancelCoupon(onSuccess: (() -> Unit)?) {
        orderFunctionImpl.cancelCoupon(onSuccess)
    }

    override fun updateTip(tipBean: TipBean) {
        orderFunctionImpl.updateTip(tipBean)
    }

    override fun freeTax(isFree: Boolean, freeCode: String) {
        orderFunctionImpl.freeTax(isFree, freeCode)
    }

    override fun updateNote(note: String) {
        orderFunctionImpl.updateNote(note)
    }

    override fun updatePlateNumber(plateNumber: String) {
        orderFunctionImpl.updatePlateNumber(plateNumber)
    }

    override fun switchOrder(
        tableOpenModel: OpenTablePop.TableOpenModel,
        isCloneOrder: Boolean,
        onSuccess: (requireReload: Boolean, navigateId: Int, toastMessage: String?) -> Unit,
    ) {
        val orderBean = orderBeanData.value?.orderBean
        // When cloning with appended meals, happy hour is applied to those meals (from the cached
        // list) before the switch; the return stops a second switch. All other cases switch at
        // once.
        if (orderBean != null && isCloneOrder && !tableOpenModel.appendMeals.isNullOrEmpty()) {
            applyHappyHour(
                orderBean,
                tableOpenModel.appendMeals,
                _happyHourList.value
            ) {
                orderFunctionImpl.switchOrder(tableOpenModel, isCloneOrder) { refresh, navigateId, toastMessage ->
                    viewModelScope.launch(Dispatchers.Main) {
                        onSuccess.invoke(refresh, navigateId, toastMessage)
                    }
                }
            }
            return
        }
        orderFunctionImpl.switchOrder(tableOpenModel, isCloneOrder) { refresh, navigateId, toastMessage ->
            viewModelScope.launch(Dispatchers.Main) {
                onSuccess.invoke(refresh, navigateId, toastMessage)
            }
        }
    }

    override fun cancelPoints() {
        this.orderPayFunction.cancelPoints()
    }

    override fun usePoints(currentRedeemModel: MemberPointRedeemModel?) {
        this.orderPayFunction.usePoints(currentRedeemModel)
    }

    override fun bindMember(member: MerchantMemberBean) {
        this.orderPayFunction.bindMember(member)
    }

    override fun unBindMember() {
        this.orderPayFunction.unBindMember()
    }

    /**
     * The two print actions are built from params and this model, and are handed to the
     * six-parameter helper call together with callback.
     */
    fun addPaymentRecord(
        params: PaymentParamModel,
        cardResult: CardResultBean?,
        originRecord: PaymentRecordEntity?,
        callback: PayResultCallback,
    ) {
        // The trade receipt (non-customer) and the pay-first slip print here unless params delay
        // them: the pay screen then prints them itself once its same-card check is done.
        this.orderPayFunction.addPaymentRecord(
            params,
            cardResult,
            originRecord,
            AddPaymentRecordPrintAction(params, this),
            AddPaymentRecordPayFirstAction(params, this),
            callback
        )
    }

    override fun setGTip(
        isTipGCustom: Boolean,
        gTipMethod: Int,
        amount: String,
        percentage: String,
        saveOrder: Boolean,
    ) {
        orderFunctionImpl.setGTip(isTipGCustom, gTipMethod, amount, percentage, saveOrder)
    }

    override fun setPackFee(amount: String) {
        this.orderPayFunction.setPackFee(amount)
    }

    override fun setDeliveryFee(amount: String) {
        this.orderPayFunction.setDeliveryFee(amount)
    }

    override fun updateMemberInfo(
        id: String,
        mobile: String,
        onSuccess: (() -> Unit)?,
    ) {
        orderFunctionImpl.updateMemberInfo(id, mobile, onSuccess)
    }

    /**
     * Like checkDelayGoods, always uses orderFunction regardless of splitType.
     */
    override fun updateDeliveryPerson(status: OrderDeliveryStatus?, personId: String?) {
        orderFunction.updateDeliveryPerson(status, personId)
    }

    override fun updateGoodItemToGo(orderListBean: OrderListBean) {
        orderFunctionImpl.updateGoodItemToGo(orderListBean)
    }

    override fun setServiceFee(serviceFeeId: Long, type: Int, amount: String, percentage: String) {
        orderFunctionImpl.setServiceFee(serviceFeeId, type, amount, percentage)
    }

    override fun printTradeReceipt(record: PaymentRecordEntity, isCustomer: Boolean) {
        LogUtil.d("zz交易-小票11", "isCustomer = $isCustomer")
        this.orderPrintFunction.printTradeReceipt(record, isCustomer)
    }

    override fun printTradeReceiptManual(record: PaymentRecordEntity, onAllTasksAdded: (() -> Unit)?) {
        LogUtil.d("zz交易-小票22", "")
        this.orderPrintFunction.printTradeReceiptManual(record, onAllTasksAdded)
    }

    override fun printOrderPayFirst(orderBean: OrderBean) {
        this.orderPrintFunction.printOrderPayFirst(orderBean)
    }

    override fun printOrder(receiptGetMethod: ReceiptGetMethod?) {
        LogUtil.d("zz订单-小票11", "")
        this.orderPrintFunction.printOrder(receiptGetMethod)
    }

    override fun printOrderManual() {
        this.orderPrintFunction.printOrderManual()
    }

    override fun printSplitOrderManual(customerEntityList: List<OrderSplitCustomerEntity>, type: Int) {
        this.orderPrintFunction.printSplitOrderManual(customerEntityList, type)
    }

    override fun printBackGoods(
        backOrderGoods: OrderInfoBean.OrderGoodsBean,
        hasOrderList: List<String>,
    ) {
        this.orderPrintFunction.printBackGoods(backOrderGoods, hasOrderList)
    }

    override fun printPlaceOrder(
        orderListBeans: List<OrderListBean>,
        directSuccess: Boolean,
        isAddFood: Boolean,
        commitId: String,
        shouldPrintKitchen: Boolean,
        onAllTasksAdded: (() -> Unit)?,
    ) {
        this.orderPrintFunction.printPlaceOrder(
            orderListBeans, directSuccess,
            isAddFood, commitId,
            shouldPrintKitchen,
            onAllTasksAdded
        )
    }

    override fun printPlaceOrders(
        goodsList: List<OrderInfoBean.OrderGoodsBean>,
        directSuccess: Boolean,
        isAddFood: Boolean,
        commitId: String,
        shouldPrintKitchen: Boolean,
        onAllTasksAdded: (() -> Unit)?,
    ) {
        this.orderPrintFunction.printPlaceOrders(
            goodsList, directSuccess,
            isAddFood, commitId,
            shouldPrintKitchen,
            onAllTasksAdded
        )
    }

    override fun printVoidOrder(refundedGoodsList: List<String>) {
        this.orderPrintFunction.printVoidOrder(refundedGoodsList)
    }

    override fun moveGoods(
        sourceOrder: OrderSplitCustomerEntity,
        targetOrder: OrderSplitCustomerEntity,
        goodsBeans: List<OrderInfoBean.OrderGoodsBean>,
        singleQuantityMode: Boolean,
    ) {
        this.orderSplitListFunction.moveGoods(
            sourceOrder,
            targetOrder,
            goodsBeans, singleQuantityMode
        )
    }

    override fun mergeOrders(orders: List<OrderSplitCustomerEntity>, singleQuantityMode: Boolean) {
        this.orderSplitListFunction.mergeOrders(orders, singleQuantityMode)
    }

    override fun addNewSplitOrder() {
        this.orderSplitListFunction.addNewSplitOrder()
    }

    override fun deleteSplitOrder(order: OrderSplitCustomerEntity) {
        this.orderSplitListFunction.deleteSplitOrder(order)
    }

    override fun divideEquallyGoods(
        goodsBeans: List<OrderInfoBean.OrderGoodsBean>,
        sourceOrder: OrderSplitCustomerEntity,
        orders: List<OrderSplitCustomerEntity>,
        splitCount: Int,
    ) {
        this.orderSplitListFunction.divideEquallyGoods(
            goodsBeans, sourceOrder, orders, splitCount
        )
    }

    override fun formatGoods() {
        this.orderSplitListFunction.formatGoods()
    }

    override fun cancelSplitOrder(onSuccess: (orderBean: OrderBean) -> Unit) {
        this.orderSplitListFunction.cancelSplitOrder(onSuccess)
    }

    override fun updateNote(order: OrderSplitCustomerEntity, note: String) {
        this.orderSplitListFunction.updateNote(order, note)
    }

    override fun switchCurrentSplitOrder(order: OrderSplitCustomerEntity?) {
        this.orderSplitListFunction.switchCurrentSplitOrder(order)
    }

    override fun saveSplitOrders(
        fixPriceList: List<ZBSSplitFixPriceModel>,
        equallyPriceList: List<ZBSSplitFixPriceModel>,
        onField: (errMsg: String) -> Unit,
        onSuccess: (orderBean: OrderBean) -> Unit,
    ) {
        this.orderSplitListFunction.saveSplitOrders(
            fixPriceList, equallyPriceList, onField, onSuccess
        )
    }

    override fun switchSplitType(splitType: OrderSplitType, isSingleQuantityMode: Boolean) {
        this.orderSplitListFunction.switchSplitType(splitType, isSingleQuantityMode)
    }

    /**
     * DOING shows the shared loading; every other state hides it. _progressState is not changed
     * here.
     */
    internal fun onProgress(state: OrderActionState) {
        if (state == OrderActionState.DOING) {
            showNormalLoading()
        } else {
            hideNormalLoading()
        }
    }

    /**
     * Used by every helper as its update callback. Loading is hidden, prices are recalculated into
     * the order when updateType asks for it, and the result is then published.
     */
    internal fun onUpdate(updateType: OrderUpdateType) {
        onProgress(OrderActionState.DONE)

        if (updateType.reCalculate) {
            calculateOrder(updateType)
        }
        updateOrder(updateType)
    }

    /**
     * Moves to the main thread, hides loading and toasts the message, using a fixed text when the
     * throwable has none.
     */
    internal fun onError(e: Throwable) {
        viewModelScope.launch(Dispatchers.Main) {
            onProgress(OrderActionState.DONE)
            postEvent(
                EventToast.ToastString(
                    e.message ?: "OrderControlModel : unknown",
                    true,
                )
            )
        }
    }

    /**
     * Decides for each ordered row whether it shows an order-time header. It shows after a row
     * carrying a divider (including the first row, since preWithDivider starts true), or when time
     * or sending operator differs from the previous ordered row. Example without dividers: (t100,
     * X), (t100, X), (t200, X) gives true, false, true. Unordered rows hide it and reset the
     * comparison values.
     */
    private fun dealWithGoodsOrderTime(listBeans: List<OrderListBean>) {
        var preWithDivider = true
        var preGoodsTime: Long = 0L
        var preMealSendOperatorName: String = ""
        listBeans.forEach {
            if (!it.orderGoodsBean.isOrdered()) {
                it.showFoodOrderDate = false
                preGoodsTime = 0L
                preMealSendOperatorName = ""
            } else {
                val operatorName = it.orderGoodsBean.getExtInfoObj().mealSendOperatorName ?: ""
                val showFoodOrderDate =
                    preWithDivider || preGoodsTime != it.orderGoodsBean.time || preMealSendOperatorName != operatorName
                it.showFoodOrderDate = showFoodOrderDate
                preMealSendOperatorName = operatorName
                preGoodsTime = it.orderGoodsBean.time
            }
            // Every row, ordered or not, decides whether the next row counts as following a
            // divider.
            preWithDivider = it.orderGoodsBean.isWithDivider()
        }
    }

    /**
     * For split-by-goods orders only split customers are priced: every non-cancelled pending split
     * order for SplitOrderListData, otherwise just the current customerEntity. Other orders are
     * priced as a whole.
     */
    private fun calculateOrder(updateType: OrderUpdateType) {
        orderBeanData.value?.orderBean?.run {
            if (this.splitType == OrderSplitType.GOODS.ordinal) {
                if (updateType is OrderUpdateType.SplitOrderListData) {
                    updateType.pendingSplitOrders?.forEach { splitOrderItem ->
                        if (!splitOrderItem.isCanceled()) {
                            orderCalculator.updateOrderPrice(
                                splitOrderItem,
                                this.orderInfoBean,
                            )
                        }
                    }
                } else {
                    this.customerEntity?.let { splitOrderItem ->
                        if (!splitOrderItem.isCanceled()) {
                            orderCalculator.updateOrderPrice(
                                splitOrderItem,
                                this.orderInfoBean,
                            )
                        }
                    }
                }
            } else {
                OrderCalculator.updateOrderPrice(this.orderInfoBean)
            }
        }
    }

    /**
     * First applies happy hour at order level, then queries the goods. Each step that reports a
     * change triggers its own AllData update. With no order or an empty list it does nothing.
     */
    private fun applyHappyHour(
        order: OrderBean?,
        happyList: List<HappyHourSettingEntity>?,
    ) {
        order ?: return
        if (happyList.isNullOrEmpty()) return

        if (order.applyHappyHour(happyList)) {
            onUpdate(OrderUpdateType.AllData())
        }

        // Runs whether or not the order-level step changed anything.
        applyHappyHour(order, order.goodsList, happyList) { updated ->
            if (updated) {
                onUpdate(OrderUpdateType.AllData())
            }
        }
    }

    /**
     * Only unordered goods without a food discount are sent to the product query. onChange(false)
     * is called when order is null or the happy hour list is empty. When no goods qualify,
     * onChange(false) is called as well, so work chained on it still runs.
     */
    private fun applyHappyHour(
        order: OrderBean?,
        goodsList: List<OrderInfoBean.OrderGoodsBean>?,
        happyList: List<HappyHourSettingEntity>? = this.happyHourList.value,
        onChange: ((updated: Boolean) -> Unit)? = null,
    ) {
        if (order != null && !happyList.isNullOrEmpty()) {
            val filterList = goodsList?.filter { !it.isOrdered() && !it.hasFoodDiscount() }
            if (!filterList.isNullOrEmpty()) {
                // The product query goes through the shared ProductPresenterImpl model.
                // HappyHourCallback gets the filtered goods, this model, the order, onChange and
                // the list, and carries on from there.
                val cartProductModel = ProductPresenterImpl.getInstance().mModel
                cartProductModel.queryProduct(
                    filterList.map { it.goodsId }.toTypedArray(),
                    HappyHourCallback(
                        filterList, this, order, onChange, happyList
                    ),
                )
            } else {
                onChange?.invoke(false)
            }
            return
        }
        onChange?.invoke(false)
    }

    /**
     * Only when the row reports a change: the whole order is repriced and published. Without a
     * current order nothing happens.
     */
    private fun applyHappyHour(cartItemBean: OrderListBean) {
        orderBeanData.value?.orderBean?.takeIf {
            cartItemBean.applyHappyHour(it, _happyHourList.value)
        }?.let {
            OrderCalculator.updateOrderPrice(it)
            onUpdate(OrderUpdateType.AllData())
        }
    }

    /**
     * Order-time headers are recomputed only for AllData and ListData. The waiter info is carried
     * over unless this is a WaiterData update, which replaces it.
     */
    private fun updateOrder(updateType: OrderUpdateType) {
        val orderBeanWrapper = _orderBeanData.value!!
        val orderBean = orderBeanWrapper.orderBean
        if (updateType is OrderUpdateType.AllData || updateType is OrderUpdateType.ListData) {
            dealWithGoodsOrderTime(orderBean.orderListBeanList)
        }
        // 服务员变更时，抛出waiter数据
        val newWrapper =
            when (updateType) {
                is OrderUpdateType.WaiterData -> OrderBeanWrapper(
                    orderBean,
                    updateType.waiterInfo,
                    updateType
                )

                else -> OrderBeanWrapper(orderBean, orderBeanWrapper.waiterInfo, updateType)
            }
        // Saved synchronously on the calling thread, before the new wrapper is published.
        if (updateType.saveOrder) {
            SPOrderTools.saveOriginalOrder(getApplication<Application>(), orderBean.orderInfoBean)
        }
        // Main.immediate sets the value at once when already on the main thread and dispatches to
        // it otherwise, so helpers can report from IO threads.
        viewModelScope.launch {
            withContext(Dispatchers.Main.immediate) {
                _orderBeanData.value = newWrapper
            }
        }
    }

    /**
     * Event order: 0 at start; 2 on failure; on success 1, then print, then 2. useUnPrint is
     * always false here, and the helper's value is ignored.
     */
    override fun submitSplitOrder(
        onFailed: (code: String) -> Unit,
        commitUuid: String?,
        onSuccess: (orderListBeans: List<OrderInfoBean.OrderGoodsBean>, useUnPrint: Boolean, isAddFood: Boolean) -> Unit
    ) {
        postEvent(OrderPlaceEvent(0))

        val commitId = commitUuid ?: UUID.randomUUID().toString()
        orderSplitListFunction.submitSplitOrder({ errorMessage ->
            postEvent(OrderPlaceEvent(2))
            viewModelScope.launch(Dispatchers.Main) {
                onFailed.invoke(errorMessage)
            }
        }, commitId, { orderListBeans, _, isAddFood ->
            val useUnPrint = false

            postEvent(OrderPlaceEvent(1))
            // Nothing is printed when the submit returns no goods, but events and onSuccess still
            // follow.
            if (orderListBeans.isNotEmpty()) {
                orderPrintFunction.printPlaceOrders(orderListBeans, useUnPrint, isAddFood, commitId)
            }
            postEvent(OrderPlaceEvent(2))
            viewModelScope.launch(Dispatchers.Main) {
                onSuccess.invoke(orderListBeans, useUnPrint, isAddFood)
            }
        })
    }

    override fun resetSplitOrderByAmount() {
        orderSplitListFunction.resetSplitOrderByAmount()
    }

    override fun upgradeSplitOrder(
        splitOrderIds: List<String>,
        onSuccess: (splitOrder: OrderBean?) -> Unit,
        onFailed: (errorMessage: String) -> Unit
    ) {
        // The plain callbacks are wrapped in callback objects before being handed to the
        // split-list helper.
        orderSplitListFunction.upgradeSplitOrder(
            splitOrderIds, UpgradeSplitOrderSuccessCallback(onSuccess), UpgradeSplitOrderFailureCallback(onFailed)
        )
    }

    override fun splitGoodsWithQuantity() {
        orderSplitListFunction.splitGoodsWithQuantity()
    }

    /**
     * Adds menuId to the order's authorized AYCE menus, creating ext and its list when missing,
     * then saves. On failure the deep-copied list and the original ext reference are restored.
     * Example: with no ext, a new ext with [menuId] is saved, and a failed save sets ext back to
     * null. A duplicate menuId is appended again.
     */
    fun authAyceMenu(menuId: String, onSuccess: () -> Unit) {
        val orderBean = orderBeanData.value?.orderBean ?: return
        val originExt = orderBean.orderInfoBean.ext
        val backExt =
            originExt?.authedAyceMenuIds?.let {
                it.deepClone()
            }
        val orderInfoExt =
            (originExt ?: OrderInfoExtBean()).also {
                if (it.authedAyceMenuIds == null) {
                    it.authedAyceMenuIds = mutableListOf()
                }
                it.authedAyceMenuIds?.add(menuId)
            }
        orderBean.orderInfoBean.ext = orderInfoExt

        saveOrder(
            orderBean.originType,
            onFailed = {
                // 保存失败，还原授权记录
                originExt?.authedAyceMenuIds = backExt
                orderBean.orderInfoBean.ext = originExt
            },
            onSuccess = onSuccess
        )
    }

    /**
     * Records this device's SN in the warned-devices list the same way. If allowSaveOperate fails
     * (it may show a toast), the change stays in memory unsaved and onSuccess still runs.
     */
    fun updateOrderFoodTimeWarn(
        onSuccess: () -> Unit
    ) {
        val orderBean = orderBeanData.value?.orderBean ?: return
        val originExt = orderBean.orderInfoBean.ext
        val backExt =
            originExt?.orderFoodTimeWarnDevices?.let {
                it.deepClone()
            }
        val orderInfoExt =
            (originExt ?: OrderInfoExtBean()).also {
                if (it.orderFoodTimeWarnDevices == null) {
                    it.orderFoodTimeWarnDevices = mutableListOf()
                }
                it.orderFoodTimeWarnDevices?.add(DeviceUtils.getSN())
            }
        orderBean.orderInfoBean.ext = orderInfoExt

        if (!allowSaveOperate()) {
            onSuccess.invoke()
        } else {
            saveOrder(originalOrderType = orderBean.originType,
                onFailed = {
                    // 保存失败，还原提醒设备记录
                    originExt?.orderFoodTimeWarnDevices = backExt
                    orderBean.orderInfoBean.ext = originExt
                },
                onSuccess = onSuccess,
            )
        }
    }

    /**
     * isAdd null toggles the flag on the first selected row. The row and the one after it are
     * refreshed because withDivider draws a divider below the row. Example: the last of 5 rows
     * (index 4) refreshes only [4]. The selection then becomes DIVIDER when one was added and ITEM
     * otherwise.
     */
    fun addOrDelDivider(isAdd: Boolean? = null) {
        val orderBean = orderBeanData.value?.orderBean ?: return
        val index = (cartSelectedInfo.value)?.positions?.firstOrNull() ?: -1
        val listBeans = orderBean.orderListBeanList
        if (!(index in listBeans.indices)) {
            onError(CustomException(message = "goods position error"))
            return
        }
        val targetWithDivider = isAdd ?: !listBeans[index].orderGoodsBean.isWithDivider()
        listBeans[index].orderGoodsBean.setWithDivider(targetWithDivider)
        onUpdate(
            OrderUpdateType.ListData(
                position = index,
                multiPosition = listOf(index, index + 1).filter { it in listBeans.indices }
                    .toTypedArray(),
            )
        )
        // 清除已选中Modifier状态
        clearSpecialSelection()
        if (!targetWithDivider) {
            _cartSelectedInfo.value = CartSelectedInfo(setOf(index), CartSelectedType.ITEM)
        } else {
            _cartSelectedInfo.value = CartSelectedInfo(setOf(index), CartSelectedType.DIVIDER)
        }
    }

    /**
     * 菜品上下移动
     */
    fun moveItem(isMoveUp: Boolean) {
        // Works on two lists that must line up: the display rows and the goods list of either the
        // current split customer or the whole order. A bad position or rows that do not match
        // report an error through onError and change nothing.
        val orderBean = orderBeanData.value?.orderBean ?: return
        val cartInfo = cartSelectedInfo.value ?: return
        val index = cartInfo.positions.firstOrNull() ?: -1
        val mainList = orderBean.orderListBeanList
        val splitMainList =
            if (orderBean.customerEntity != null) {
                orderBean.customerEntity.getGoodsMutableList()
            } else {
                orderBean.orderInfoBean.getGoodsMutableList()
            }
        if (!(index in mainList.indices) || !(index in splitMainList.indices)) {
            onError(CustomException(message = "Goods position error."))
            return
        }
        if (mainList[index].orderGoodsBean != splitMainList[index]) {
            onError(CustomException(message = "Goods not match, please reload page."))
            return
        }
        val step = when {
            isMoveUp -> -1
            else -> 1
        }
        val newPosition = index + step
        when (cartInfo.type) {
            // An item moving past a divider moves the divider instead of moving itself. Up: when
            // the row above has the divider, it passes to this row and the selection stays.
            // Otherwise the rows swap and the selection follows.
            CartSelectedType.ITEM -> {
                when {
                    isMoveUp -> {
                        if (newPosition < 0) {
                            return
                        }
                        if (splitMainList[newPosition].isWithDivider()) {
                            splitMainList[newPosition].withDivider = false
                            splitMainList[index].withDivider = true
                        } else {
                            swapItems(mainList, splitMainList, index, newPosition)
                            _cartSelectedInfo.value =
                                CartSelectedInfo(setOf(newPosition), CartSelectedType.ITEM)
                        }
                    }

                    else -> {
                        // Down: a row holding a divider hands it to the row above, or drops it at
                        // index 0. Otherwise it swaps with the next row; at the last row nothing
                        // changes.
                        if (splitMainList[index].withDivider) {
                            if (index > 0) {
                                splitMainList[index - 1].withDivider = true
                            }
                            splitMainList[index].withDivider = false
                        } else {
                            if (newPosition in splitMainList.indices) {
                                swapItems(mainList, splitMainList, index, newPosition)
                                _cartSelectedInfo.value =
                                    CartSelectedInfo(setOf(newPosition), CartSelectedType.ITEM)
                            }
                        }
                    }
                }
            }

            // Moving a divider up from row 0 removes it and selects row 0 as ITEM. Inside the list
            // it moves one row and stays selected. Moving down from the last row does nothing.
            CartSelectedType.DIVIDER -> {
                when {
                    newPosition < 0 -> {
                        splitMainList[index].withDivider = false
                        _cartSelectedInfo.value = CartSelectedInfo(setOf(0), CartSelectedType.ITEM)
                    }

                    newPosition in splitMainList.indices -> {
                        splitMainList[index].setWithDivider(false)
                        splitMainList[newPosition].withDivider = true
                        _cartSelectedInfo.value =
                            CartSelectedInfo(setOf(newPosition), CartSelectedType.DIVIDER)
                    }
                }
            }

            // Moves the selected sub-attribute inside its modifier when one is selected, otherwise
            // the selected modifier among the row's modifiers. The target is clamped, so moving
            // the last of 3 down swaps index 2 with itself.
            CartSelectedType.ATTR -> {
                // modifier 上下移动
                val goodsAttrs = splitMainList[index].attrEntityList ?: return
                val noSelected = -1
                // 商品所有modifier
                val goodsSelectedAttrIndex =
                    goodsAttrs.indexOfFirst { it.selected }
                        .takeIf { it != noSelected } ?: return
                val goodsSelectedAttr = goodsAttrs[goodsSelectedAttrIndex]
                // modifier所有modifier(addon)
                val activeAddonIndex = goodsSelectedAttr.attrEntityList
                    ?.indexOfFirst { it.selected }?.takeIf { it != noSelected }
                // 选中addon时移动addon，否则移动modifier
                val (activeList, activeIndex) = when (activeAddonIndex) {
                    null -> goodsAttrs to goodsSelectedAttrIndex
                    else -> goodsSelectedAttr.attrEntityList!! to activeAddonIndex
                }
                swapListItemWithFields(
                    activeList,
                    activeIndex,
                    (step + activeIndex).coerceIn(0, activeList.size - 1)
                ) { _, _ -> }
            }

            else -> {
                // nothing
            }
        }
        // Refreshes every row that could have gained or lost an item or a divider, limited to
        // valid indexes with duplicates removed.
        val affectedIndices = listOf(
            index,
            index - 1,
            index + 1,
            newPosition,
            newPosition + 1
        ).filter { it in splitMainList.indices }
            .distinct()
            .toTypedArray()
        onUpdate(
            OrderUpdateType.ListData(
                position = index,
                multiPosition = affectedIndices,
            )
        )
    }

    /**
     * Both lists are swapped in step. The callback exchanges withDivider between the two goods.
     */
    private fun swapItems(
        list: MutableList<OrderListBean>,
        list2: MutableList<OrderInfoBean.OrderGoodsBean>,
        idx1: Int,
        idx2: Int,
    ) {
        swapListItemWithFields(list, idx1, idx2)
        // 分隔线保留在原位置
        swapListItemWithFields(list2, idx1, idx2) { first, second ->
            val withDivider = first.withDivider
            first.withDivider = second.withDivider
            second.withDivider = withDivider
        }
    }

    /**
     * When goods carry dividers and no split orders exist yet, each divider closes one split
     * order. After the loop the open split is added when fewer than 2 exist or when it holds
     * goods. Example: [a, b(divider), c] gives [a, b] and [c]; [a, b(divider)] gives [a, b] plus
     * an empty split. Otherwise it falls back to splitOrder.
     */
    fun splitOrderByDivider() {
        val orderBean = orderBeanData.value?.orderBean ?: return
        val orderInfoBean = orderBean.orderInfoBean ?: return
        val goodsList: List<OrderInfoBean.OrderGoodsBean> =
            orderInfoBean.list ?: emptyList()
        val hasSplitOrders = !orderInfoBean.customerList.isNullOrEmpty()
        if (goodsList.any { it.isWithDivider() } && !hasSplitOrders) {
            orderInfoBean.customerList = mutableListOf()
            val splitOrders = orderInfoBean.customerList
            var splitByFood = orderInfoBean.newSplitByFoodOrder()
            goodsList.forEach { goods ->
                val targetGoods = goods.transformMainGoodsToSplitGoods(splitByFood.customerId)
                targetGoods.setWithDivider(false)
                splitByFood.goodsList.add(targetGoods)
                // 按分隔线拆单，最多30单
                if (goods.withDivider && splitOrders.size + 1 < 30) {
                    splitOrders.add(splitByFood)
                    splitByFood = orderInfoBean.newSplitByFoodOrder()
                }
            }
            if (splitOrders.size < 2) {
                splitOrders.add(splitByFood)
            } else if (splitByFood.goodsList.isNotEmpty()) {
                splitOrders.add(splitByFood)
            }
            // Both split types are set before the update so that onUpdate's recalculation and
            // orderFunctionImpl treat the order as split by goods.
            orderInfoBean.splitType = OrderSplitType.GOODS.ordinal.toShort()
            orderBean.splitType = OrderSplitType.GOODS.ordinal
            onUpdate(OrderUpdateType.SplitOrderListData(pendingSplitOrders = splitOrders, reCalculate = true))
            return
        }
        splitOrder()
    }

    override fun addPaymentRecord(
        params: PaymentParamModel,
        cardResult: CardResultBean?,
        originRecord: PaymentRecordEntity?,
        printPayTradeReceipt: (PaymentRecordEntity) -> Unit,
        printOrderPayFirst: (OrderBean) -> Unit,
        callback: PayResultCallback,
    ) {
        // 支付记录经四参数的 addPaymentRecord 交给 orderPayFunction 处理，此处不做操作
    }
}
