/*
 * Backs a pickup order screen: it loads pickup orders from the repository cache, or fetches them
 * when the cache is empty, then filters and sorts them and publishes the list through
 * orderInfoFlow. Selection changes and order updates rebuild the list off the main thread, write
 * changes into the list the repository cache returns, and republish both the list and a selection
 * pair through selectState. Pickup calls and the goods-taken action report through callNumberFlow,
 * first as Loading and then as Success with a message or as Error. orderTypeFilter and
 * searchTextFilter are read on every republish, so set them before calling a loading or update
 * method.
 */
package com.evrivex.order.order.viewmodel

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evrivex.clientlib.GsonUtil
import com.evrivex.enginelib.business.bean.enumtype.OrderPaymentStatusEnum
import com.evrivex.enginelib.business.bean.enumtype.OrderPickupReqBean
import com.evrivex.enginelib.entity.SettingsPickupCallScreen
import com.evrivex.enginelib.util.LogUtil
import com.evrivex.order.R
import com.evrivex.order.bean.enums.OrderShortcutEnum
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.golobal.ShopInfoManger
import com.evrivex.order.order.bean.PickupCallManageReqType
import com.evrivex.order.order.bean.PickupManageUIState
import com.evrivex.order.order.bean.PickupOrderBean
import com.evrivex.order.order.bean.PickupOrderBeanBuilder
import com.evrivex.order.order.bean.PickupResult
import com.evrivex.order.order.bean.SuccessType
import com.evrivex.order.order.repository.PickupCallManagerRepository
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.order.utils.ToastUtil
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PickUpManagerViewModel : ViewModel() {

    /**
     * Created on first access; every cache read and write below goes through this one instance.
     */
    internal val repository: PickupCallManagerRepository by lazy { PickupCallManagerRepository() }

    /**
     * Starts in Loading so a collector sees a loading state before the first list is emitted.
     */
    private var _orderInfoFlow =
        MutableStateFlow<PickupManageUIState<List<PickupOrderBean>>>(PickupManageUIState.Loading())
    val orderInfoFlow: Flow<PickupManageUIState<List<PickupOrderBean>>> =
        _orderInfoFlow

    /**
     * Carries the outcome of pickup calls and the goods-taken action; the String in Success is the
     * message shown to the user.
     */
    private val _callNumberFlow =
        MutableStateFlow<PickupManageUIState<Pair<Boolean, String>>>(PickupManageUIState.Loading())
    var callNumberFlow: Flow<PickupManageUIState<Pair<Boolean, String>>> =
        _callNumberFlow

    /**
     * First is the select-all state and second is whether any shown item is checked; it is set
     * from the main thread with value and from background work with postValue.
     */
    private val _selectState = MutableLiveData<Pair<Boolean, Boolean>>()
    val selectState: MutableLiveData<Pair<Boolean, Boolean>> get() = _selectState
    /**
     * Recomputed by onShowFilterData from the filtered list each time it runs.
     */
    internal var mCheckAllState: Boolean = false

    private val shopInfoManger by lazy { ShopInfoManger() }

    /**
     * The settings object is fetched on first use and that same reference is kept for the
     * ViewModel's life.
     */
    private val settingPickup: SettingsPickupCallScreen by lazy { shopInfoManger.settingsPickupScreen }

    fun isPickUpEnable(): Boolean {
        return settingPickup.enabled
    }

    /**
     * Only orders whose payment status equals FULL_PAID count as callable; a null orderInfoBean
     * gives false.
     */
    fun isOrderCallEnable(order: OrderBean): Boolean {
        return order.orderInfoBean?.paymentStatus == OrderPaymentStatusEnum.FULL_PAID.status
    }

    fun isPickUpVoiceEnable(): Boolean {
        return settingPickup.isEnableVoice
    }

    fun isPickupSmsEnable(): Boolean {
        return settingPickup.isEnableSms
    }

    /**
     * Read by updateOrder, updateOrderList and onGetOrderList each time they publish, so a new
     * value takes effect on the next publish.
     */
    var orderTypeFilter: OrderShortcutEnum = OrderShortcutEnum.ALL
    var searchTextFilter: String = ""

    /**
     * 查询等待时间，刷新时间
     */
    suspend fun onStartHeartBeatWaitTime(dataList: List<PickupOrderBean>) {
        // An empty list emits nothing, so the screen keeps its last state.
        if (dataList.isNotEmpty()) {
            withContext(Dispatchers.Main) {
                val newDataList: MutableList<PickupOrderBean> = mutableListOf()
                // The new list is built on Default and emitted back on Main; the Success state
                // carries no SuccessType, so the list is not scrolled to the top.
                withContext(Dispatchers.Default) {
                    addAlertedItems(dataList, newDataList)
                }
                LogUtil.d("onStartHeartBeatWaitTime ", GsonUtil.jsonToString(newDataList).toString())
                _orderInfoFlow.emit(PickupManageUIState.Success(newDataList))
            }
        }
    }

    fun selectOne(oldItem: PickupOrderBean, dataList: List<PickupOrderBean>) {
        // Items the builder marks as not selectable are ignored with no emission.
        if (!PickupOrderBeanBuilder.isSelectEnable(oldItem)) {
            return
        }
        viewModelScope.launch {
            val newDataList: MutableList<PickupOrderBean> = mutableListOf()
            withContext(Dispatchers.Default) {
                applySelectOne(dataList, this@PickUpManagerViewModel, newDataList, oldItem)
            }
            // value is set after withContext returns to viewModelScope's main dispatcher, where a
            // direct LiveData set is allowed.
            _selectState.value =
                Pair(mCheckAllState, newDataList.any { it.isCheck })
            _orderInfoFlow.emit(PickupManageUIState.Success(newDataList))
        }
    }

    /**
     * Only touches the cache: each checked item is replaced by an unchecked copy, and nothing is
     * emitted, so the screen changes on its next publish.
     */
    fun resetCheckState(dataList: List<PickupOrderBean>) {
        dataList.forEach {
            if (it.isCheck == true) {
                replaceCacheNewItem(it.copy(isCheck = false))
            }
        }
    }


    fun selectAll(dataList: List<PickupOrderBean>) {
        viewModelScope.launch {
            val newDataList: MutableList<PickupOrderBean> = mutableListOf()
            withContext(Dispatchers.Default) {
                applySelectAll(this@PickUpManagerViewModel, dataList, newDataList,)
            }
            _selectState.value =
                Pair(mCheckAllState, newDataList.any { it.isCheck })
            _orderInfoFlow.emit(PickupManageUIState.Success(newDataList))
        }

    }

    /**
     * Matches by orderId and replaces only the first match; an item whose id is not in the cache
     * is dropped silently.
     */
    internal fun replaceCacheNewItem(newItem: PickupOrderBean) {
        val dataList = repository.getOrderDataListFromCache()
        val findIndex =
            dataList.indexOfFirst { it.orderBean.orderId == newItem.orderBean.orderId }
        if (findIndex != -1) {
            dataList[findIndex] = newItem
        }
    }


    /**
     * Merges one changed order into the cached list, then republishes the filtered view.
     */
    fun updateOrder(newOrder: OrderBean) {
        viewModelScope.launch {
            val orderDataList = repository.getOrderDataListFromCache()
            var type: SuccessType? = null
            val findIndex = orderDataList
                .indexOfFirst { it.orderBean.orderId == newOrder.orderId }
            if (findIndex != -1) {
                val oldItem = orderDataList[findIndex]
                // An order the builder marks as unable is removed from the cache instead of being
                // replaced.
                if (PickupOrderBeanBuilder.isOrderUnable(newOrder)) {
                    orderDataList.remove(oldItem)
                } else {
                    // The item is rebuilt from the new order, but the old check mark survives only
                    // if the rebuilt item is still selectable, so an order that became
                    // unselectable loses its selection.
                    val newItem = PickupOrderBeanBuilder.onBuilder(oldItem.isCheck, newOrder).apply {
                        this.isCheck = PickupOrderBeanBuilder.isSelectEnable(this) && this.isCheck
                    }
                    orderDataList[findIndex] = newItem
                }
            } else {
                // A new order that is usable is appended and the list is told to scroll to the
                // top; an unusable new order is ignored, yet the list is still republished.
                if (!PickupOrderBeanBuilder.isOrderUnable(newOrder)) {
                    type = SuccessType.GO_TOP
                    orderDataList.add(PickupOrderBeanBuilder.onBuilder(false, newOrder))
                }
            }
            LogUtil.d("数据更新111: ", "updateOrder $orderTypeFilter, $searchTextFilter")
            onShowFilterData(orderDataList, orderTypeFilter, searchTextFilter, type)
        }

    }

    /**
     * Refetches the whole list and keeps the current check marks by passing the cached list to
     * updateOrderChecks.
     */
    fun updateOrderList() {
        viewModelScope.launch {
            val pickupResult = withContext(Dispatchers.IO) {
                fetchOrderDataList(this@PickUpManagerViewModel)
            }
            // A failed fetch emits Error with the server message and leaves the cache as it was.
            if (!pickupResult.success) {
                _orderInfoFlow.emit(PickupManageUIState.Error(Throwable(pickupResult.msg)))
                return@launch
            }
            val orderList: MutableList<PickupOrderBean> = (pickupResult.data ?: emptyList()).toMutableList()
            val cacheOrderList = repository.getOrderDataListFromCache()
            if (cacheOrderList.isNotEmpty()) {
                withContext(Dispatchers.Default) {
                    updateOrderChecks(orderList, cacheOrderList)
                }
            }
            // A fetched list larger than the cache signals new orders; for example 6 fetched
            // against 5 cached gives GO_TOP, while 5 against 5 gives null and keeps the scroll
            // position.
            val type = if (orderList.size > repository.getOrderDataListFromCache().size) {
                SuccessType.GO_TOP
            } else {
                null
            }
            LogUtil.d("数据更新111: ", "updateOrderList $orderTypeFilter, $searchTextFilter")
            onShowFilterData(orderList, orderTypeFilter, searchTextFilter, type)
        }
    }


    fun onGetOrderList() {
        viewModelScope.launch {
            // Loading is emitted before the cache is read, so the screen shows a spinner even when
            // cached data is used.
            _orderInfoFlow.emit(PickupManageUIState.Loading())
            val dataList = repository.getOrderDataListFromCache()
            if (dataList.isEmpty()) {
                val pickupResult = withContext(Dispatchers.IO) {
                    fetchOrderDataList(this@PickUpManagerViewModel)
                }
                if (!pickupResult.success) {
                    _orderInfoFlow.emit(PickupManageUIState.Error(Throwable(pickupResult.msg)))
                    return@launch
                }
                // The fetched orders are added to the list the cache returned, and a null data
                // field adds nothing.
                dataList.addAll(pickupResult.data ?: mutableListOf())
            }
            LogUtil.d("数据更新111: ", "onGetOrderList  $orderTypeFilter, $searchTextFilter")
            // The first display always asks the list to scroll to the top.
            onShowFilterData(dataList, orderTypeFilter, searchTextFilter, SuccessType.GO_TOP)
        }
    }

    /**
     *  过滤数据
     */
    private fun filterOrderList(
        orderDataList: List<PickupOrderBean>,
        orderTypeFilter: OrderShortcutEnum,
        searchFilter: String
    ): List<PickupOrderBean> {
        // The type filter runs first, then the text search, then the sort, so the sort only orders
        // surviving items.
        val tempList =
            orderDataList.filter {
                val orderInfoBean = it.orderBean.orderInfoBean
                when (orderTypeFilter) {
                    // Origin type 2 is treated as QR-code and 3 as kiosk here; an order with no
                    // orderInfoBean fails every check based on that bean.
                    OrderShortcutEnum.QR_CODE -> orderInfoBean?.originType == 2

                    OrderShortcutEnum.ONLINE -> it.orderBean.isOnline

                    OrderShortcutEnum.KIOSK -> (orderInfoBean?.originType == 3) || it.orderBean.isKioskPad

                    OrderShortcutEnum.CURBSIDE -> it.orderBean.isLaneWalkIn

                    // Both dine-in shortcuts accept both dine-in order types, so the two filters
                    // give the same result.
                    OrderShortcutEnum.DINE_IN, OrderShortcutEnum.DINE_IN_NO_TABLE -> {
                        orderInfoBean?.type == OrderShortcutEnum.DINE_IN.value ||
                                orderInfoBean?.type == OrderShortcutEnum.DINE_IN_NO_TABLE.value
                    }

                    OrderShortcutEnum.PICK_UP -> orderInfoBean?.type == OrderShortcutEnum.PICK_UP.value

                    OrderShortcutEnum.WALK_IN -> orderInfoBean?.type == OrderShortcutEnum.WALK_IN.value

                    OrderShortcutEnum.DELIVERY -> orderInfoBean?.type == OrderShortcutEnum.DELIVERY.value

                    else -> true
                }
            }.filter {
                // An empty or null search text keeps every item the type filter kept.
                if (TextUtils.isEmpty(searchFilter)) {
                    return@filter true
                }
                val orderInfoBean = it.orderBean.orderInfoBean
                // The match is case-insensitive on order number or card number using Locale.ROOT;
                // for example the search "A12" lowercases to "a12" and matches the order number
                // "ORD-A123".
                return@filter orderInfoBean?.orderNo?.lowercase(Locale.ROOT)
                    ?.contains(searchFilter.lowercase(Locale.ROOT)) == true ||
                        orderInfoBean?.cardNum?.lowercase(Locale.ROOT)
                            ?.contains(searchFilter.lowercase(Locale.ROOT)) == true

            }
        // TimeDescendingComparator is defined elsewhere; its name suggests newest first, but the
        // exact order rule is set by that comparator.
        return tempList.sortedWith(TimeDescendingComparator())
    }

    /**
     * The one path that publishes a filtered list for updateOrder, updateOrderList and
     * onGetOrderList; type is passed through so the view can decide whether to scroll to the top.
     */
    private suspend fun onShowFilterData(
        orderDataList: List<PickupOrderBean>,
        orderTypeFilter: OrderShortcutEnum,
        searchTextFilter: String,
        type: SuccessType? = null
    ) {
        val filterList = withContext(Dispatchers.Default) {
            val filterList: List<PickupOrderBean> =
                filterOrderList(
                    orderDataList,
                    orderTypeFilter,
                    searchTextFilter
                )
            // 有新数据更新，重置全选状态
            mCheckAllState = PickupOrderBeanBuilder.isAllChecked(filterList)
            // postValue is needed here because this block runs on Default, where setting value
            // directly would throw.
            _selectState.postValue(
                Pair(
                    mCheckAllState,
                    filterList.any { it.isCheck }
                )
            )
            return@withContext filterList
        }
        _orderInfoFlow.emit(PickupManageUIState.Success(filterList, type))
    }

    fun onOncePickupCall(order: PickupOrderBean) {
        onOrderListCallNum(mutableListOf(order), PickupCallManageReqType.ONCE_PICKUP_CALL)
    }

    fun onBatchPickupCall(orderList: MutableList<PickupOrderBean>) {
        onOrderListCallNum(orderList, PickupCallManageReqType.BATCH_PICKUP_CALL)
    }

    private fun onOrderListCallNum(
        orderList: MutableList<PickupOrderBean>,
        reqType: PickupCallManageReqType
    ) {
        // Loading carries reqType so the view can tell a single call from a batch call.
        viewModelScope.launch {
            _callNumberFlow.emit(PickupManageUIState.Loading(reqType))
            val orderBeans: MutableList<OrderBean> = withContext(Dispatchers.Default) {
                // filterFullPaidOrders receives the selected items; an empty result means nothing
                // callable was selected and ends the flow with a prompt to select an order.
                filterFullPaidOrders(this@PickUpManagerViewModel, orderList).toMutableList()
            }
            if (orderBeans.isEmpty()) {
                _callNumberFlow.emit(
                    PickupManageUIState.Error(
                        Throwable(
                            ResourcesUtils.getString(R.string.pickup_menu_select_order)
                        )
                    )
                )
                return@launch
            }
            // reqParam is sent in the status update and smsParam in the SMS batch.
            val (reqParam, smsParam) = buildReqParam(orderBeans)
            val result = withContext(Dispatchers.IO) {
                updatePickupCallStatus(this@PickUpManagerViewModel, reqParam)
            }
            // A failed status update shows a toast and emits Error, and no SMS is sent.
            if (!result.success) {
                ToastUtil.showToast(result.msg)
                _callNumberFlow.emit(PickupManageUIState.Error(Throwable(result.msg)))
                return@launch
            }
            var notifySuccessInfo: String
            var smsSuccessCount = 0
            // With SMS off or no SMS targets, the message depends only on voice being enabled and
            // on whether the server reported a pickup screen.
            if (!isPickupSmsEnable() || smsParam.isEmpty()) {
                if (isPickUpVoiceEnable()) {
                    notifySuccessInfo = if (result.data?.existPickupScreen == true) {
                        ResourcesUtils.getString(R.string.op_succeed_pickup_status)
                    } else {
                        ResourcesUtils.getString(R.string.op_fail_pickup_notify_screen)
                    }
                } else {
                    notifySuccessInfo = ResourcesUtils.getString(R.string.op_fail_pickup_notify_screen)
                }
            } else {
                val smsResult = if (smsParam.isNotEmpty()) {
                    withContext(Dispatchers.IO) {
                        sendPickSmsBatch(this@PickUpManagerViewModel, smsParam)
                    }
                } else {
                    PickupResult(false, 0, "")
                }
                // A null count from the SMS result is taken as zero successes.
                smsSuccessCount = smsResult.data ?: 0
                // When SMS failed the message reports that notification failed, chosen by voice
                // setting and pickup-screen presence.
                if (!smsResult.success) {
                    if (isPickUpVoiceEnable()) {
                        notifySuccessInfo = if (result.data?.existPickupScreen == true) {
                            ResourcesUtils.getString(R.string.op_fail_pickup_notify_sms)
                        } else {
                            ResourcesUtils.getString(R.string.op_fail_pickup_notify)
                        }
                    } else {
                        notifySuccessInfo = ResourcesUtils.getString(R.string.op_fail_pickup_notify)
                    }
                } else if (isPickUpVoiceEnable()) {
                    notifySuccessInfo = if (result.data?.existPickupScreen == true) {
                        ResourcesUtils.getString(R.string.op_succeed_pickup_status)
                    } else {
                        ResourcesUtils.getString(R.string.op_fail_pickup_notify_screen)
                    }
                } else {
                    notifySuccessInfo = ResourcesUtils.getString(R.string.op_fail_pickup_notify_screen)
                }
            }
            // For batch calls the message is replaced with failure counts, and it stays as chosen
            // above when nothing failed.
            if (reqType == PickupCallManageReqType.BATCH_PICKUP_CALL) {
                val voiceSuccessCount = result.data?.pickupCallSuccessCount ?: 0
                // Voice failures are the callable orders minus the server's success count; for
                // example 5 orders with 3 successes give 2 failures.
                val voiceFailCount = orderBeans.size - voiceSuccessCount
                val smsFailCount = smsParam.size - smsSuccessCount
                // Both counts above zero use the combined message, for example 2 voice and 1 SMS
                // failure; otherwise the message covers only the channel that failed.
                if (voiceFailCount > 0 && smsFailCount > 0) {
                    notifySuccessInfo = String.format(
                        ResourcesUtils.getString(R.string.pickup_menu_alert_complete),
                        voiceFailCount,
                        smsFailCount
                    )
                } else if (voiceFailCount > 0) {
                    notifySuccessInfo = String.format(
                        ResourcesUtils.getString(R.string.pickup_menu_alert_voice_complete),
                        voiceFailCount
                    )
                } else if (smsFailCount > 0) {
                    notifySuccessInfo = String.format(
                        ResourcesUtils.getString(R.string.pickup_menu_alert_sms_complete),
                        smsFailCount
                    )
                }
            }
            // Success always carries true, and the message tells partial failures apart.
            _callNumberFlow.emit(PickupManageUIState.Success(Pair(true, notifySuccessInfo)))
        }
    }

    /**
     * Runs the request builder on IO and converts the call list to a mutable list, keeping the SMS
     * list as it came back.
     */
    private suspend fun buildReqParam(list: List<OrderBean>): Pair<MutableList<OrderPickupReqBean>, ArrayList<HashMap<String, String>>> {
        return withContext(Dispatchers.IO) {
            val (reqParam: List<OrderPickupReqBean>, smsParam: ArrayList<HashMap<String, String>>) = buildReqParamRequests(
                list, this@PickUpManagerViewModel
            )
            Pair(reqParam.toMutableList(), smsParam)
        }
    }


    fun isGoodsTaken(order: OrderBean): Boolean {
        // Takes a null extInfo as a null pickup status and leaves the verdict to the builder.
        return PickupOrderBeanBuilder.isTakenGoods(order.extInfo?.pickupStatus)
    }

    /**
     * Marks one order's goods as taken and reports the outcome on callNumberFlow rather than
     * orderInfoFlow, so the order list is not refreshed here.
     */
    fun onTakenGoods(order: OrderBean) {
        viewModelScope.launch {
            _callNumberFlow.emit(PickupManageUIState.Loading())
            val result = withContext(Dispatchers.IO) {
                updateTakenGoodsStatus(this@PickUpManagerViewModel, order)
            }
            if (result.success) {
                _callNumberFlow.emit(
                    PickupManageUIState.Success(
                        Pair(true, ResourcesUtils.getString(R.string.op_succeed_pickup_status))
                    )
                )
            } else {
                _callNumberFlow.emit(PickupManageUIState.Error(Throwable(result.msg)))
            }
        }
    }
}
