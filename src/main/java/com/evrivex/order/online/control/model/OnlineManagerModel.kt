/*
 * Singleton state holder for the online order list. It keeps one cached request body (merchant,
 * day range, keyword, sort and filters), sends the list and status-statistics requests with it,
 * and publishes the results through LiveData. Every filter method goes through reQueryOrderList,
 * which rewrites the cached body and reloads the first page, while paging copies the body with a
 * new page. EventBus events reload the list. POS orders are fetched separately, cached as weak
 * references by order id, and attached to online orders, and loadedDataFlag makes fetches started
 * for an older list stop.
 */
package com.evrivex.order.online.control.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.evrivex.order.base.BaseModel
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.common.ext.registerEvent
import com.evrivex.order.common.ext.unregisterEvent
import com.evrivex.order.common.inject.OnlineModule
import com.evrivex.order.common.log.LocalLog
import com.evrivex.order.common.util.time.getEndTime
import com.evrivex.order.common.util.time.getStartTime
import com.evrivex.order.http.SendToContentServer
import com.evrivex.order.http.callback.dealInMain
import com.evrivex.order.log.ShadowLogTest
import com.evrivex.order.online.bean.OnlineOrderBean
import com.evrivex.order.online.bean.OnlineOrderFilterParamsVO
import com.evrivex.order.online.bean.OrderStatisticsResult
import com.evrivex.order.online.control.event.EventNewOrder
import com.evrivex.order.online.control.event.EventOrderUpdate
import com.evrivex.order.online.control.event.OnlineRefreshList
import com.evrivex.order.online.control.repository.IOnlineRepository
import com.evrivex.order.online.control.transfer.http.request.PageVO
import com.evrivex.order.online.control.transfer.http.request.RequestOrderListBody
import com.evrivex.order.online.control.transfer.http.response.OrderListPage
import com.evrivex.order.online.control.transfer.http.response.OrderListTotalData
import com.evrivex.order.online.state.OnlineOrderFilterHolder
import com.evrivex.order.online.state.OnlineOrderSortDefine

import java.lang.ref.WeakReference
import java.util.Calendar
import java.util.concurrent.ConcurrentHashMap

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import kotlin.jvm.JvmStatic

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

object OnlineManagerModel : BaseHttpModel() {

    private const val TAG = "OnlineModel"
    /**
     * Resolved once when the object is first initialised; list and select-option queries both go
     * through it.
     */
    private val repository: IOnlineRepository = OnlineModule.getRepository()

    init {
        // Runs on the object's first access, so the singleton is subscribed from then on;
        // onCleared is the only place it unsubscribes.
        registerEvent()
    }

    override fun onCleared() {
        super.onCleared()
        unregisterEvent()
    }

    /******************************* 接收发送事件 ***************************************/
    /**
     * 新订单已到达
     */
    @Subscribe
    fun onNewOrderArrived(event: EventNewOrder) {
        // No thread mode is given, so EventBus calls this on the posting thread. A new order
        // reloads the first page with the current filters instead of inserting the single order.
        LocalLog.d(TAG, "onNewOrderArrived: eventId=${event.orderId}")
        queryOrderList()
    }

    /**
     * 刷新列表页
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshOrderList(event: OnlineRefreshList) {
        // Delivered on the main thread; reloads the first page and the statistics.
        LocalLog.d(TAG, "refreshOrderList:")
        queryOrderList()
    }

    /**
     * 订单更新，重新加载列表
     */
    @Subscribe
    fun updateOrderList(event: EventOrderUpdate) {
        // Same reload as a new order: the whole first page is fetched again rather than patching
        // one entry.
        LocalLog.d(TAG, "updateOrderList: eventId=${event.orderId}")
        queryOrderList()
    }

    /**
     * Null means the next getCurrentRequestBody builds a fresh body with only the merchant id and
     * the calendar's day bounds, so any keyword, sort and filters are dropped.
     */
    private var cacheRequestBody: RequestOrderListBody? = null

    /**
     * 重置搜索条件到初始状态
     */
    fun resetFilter() {
        // Moves the selected day back to now; with the cache cleared, the next request covers
        // today.
        currentCalendar.timeInMillis = System.currentTimeMillis()
        cacheRequestBody = null
    }

    /**
     * 获取当前请求体
     */
    fun getCurrentRequestBody(): RequestOrderListBody {
        // Lazily builds the body from the merchant id and the start and end of the calendar's
        // current day.
        if (cacheRequestBody == null) {
            val merchantId = OnlineModule.getMerchantId()
            val startTime = currentCalendar.getStartTime()
            val endTime = currentCalendar.getEndTime()
            cacheRequestBody = RequestOrderListBody(
                merchantId = merchantId,
                startTime = startTime,
                endTime = endTime
            )
        }
        return cacheRequestBody!!
    }

    //当前加载标记，当新加载时要处理一些状态
    internal var loadedDataFlag = 0
    //当前日历位置，用于筛选
    private val currentCalendar by lazy { Calendar.getInstance() }
    /**
     * Remembered so the chosen sort stays available; it starts as a default instance until
     * sortOrder replaces it.
     */
    internal var sortDefine = OnlineOrderSortDefine()

    //列表总数据
    internal val _orderListData = MutableLiveData<OrderListTotalData>()
    private val _selectListData = MutableLiveData<List<OnlineOrderFilterParamsVO>>()
    internal val _orderStatisticsData = MutableLiveData<OrderStatisticsResult>()
    //列表总数据
    val orderListData: LiveData<OrderListTotalData> = _orderListData
    //状态统计数据
    val orderStatisticsData: LiveData<OrderStatisticsResult> = _orderStatisticsData
    //事件选择筛选数据
    val selectListData: LiveData<List<OnlineOrderFilterParamsVO>> = _selectListData

    /******************************* 接口请求方法 ***************************************/
    fun querySelectList() {
        // The merchant id string is converted with toInt, which throws if it is not numeric. The
        // result feeds selectListData, which isSelectedAll reads.
        repository.getSelectInfo(
            OnlineModule.getMerchantId().toInt(),
            true,
            0,
            NormalCallback { result -> loadSelectList(result) })
    }

    /**
     * 查询订单列表，第一次/刷新时查询
     */
    @JvmStatic
    fun queryOrderList() {
        // The list request and the statistics request below use the same body and run
        // independently, so either may finish first.
        repository.getOrderList(
            requestBody = getCurrentRequestBody(),
            callback = NormalCallback { page ->
                loadOrderList(page)
            })
        launchHttp {
            apiService.getOnlineOrderStatisticsByStatus(
                getCurrentRequestBody()
            ).dealInMain({
                // postValue lets the statistics be published from any thread.
                _orderStatisticsData.postValue(it)
            })
        }
    }

    /**
     * 查询新的一页
     */
    @JvmStatic
    fun queryNextPage() {
        // Takes the page after the one already held, or a default PageVO when no list is loaded.
        // The copy changes only the page, so the cached body keeps its original page.
        val requestPage = _orderListData.value?.nextPage() ?: PageVO()
        val requestBody = getCurrentRequestBody().copy(pageVO = requestPage)
        repository.getOrderList(requestBody, NormalCallback { pageData ->
            pageData.list.forEach { order->
                if (order.serverId.isNullOrEmpty() || order.serverId == "0" || order.serverId == "sys_online") {
                    order.serverId = "sys_online"
                    order.serverName = "Online"
                }
                // Null when that POS order was never fetched or its weak reference has been
                // cleared.
                order.posOrder = loadedPosOrders[order.orderId]?.let { wr->
                    wr.get()
                }
            }
            // Appended rather than reloaded, and loadedDataFlag is not changed, so POS fetches
            // still running for earlier pages remain valid.
            insertOrderList(pageData)
        })
    }

    /**
     * 用户关键字查询数据
     */
    fun queryByKeyword(keyword: String) {
        reQueryOrderList { it.copy(keyword = keyword) }
    }

    /**
     * 用户排序改变，重新排序
     */
    fun sortOrder(sort: OnlineOrderSortDefine) {
        this.sortDefine = sort
        // sortDefine is assigned first, so the lambda reads the new sort value.
        reQueryOrderList { it.copy(orderBy = sortDefine.sort) }
    }

    /**
     * 用户调整了日历数据，重新查询
     */
    fun queryByDate(year: Int, month: Int, day: Int) {
        // The month goes straight into Calendar.MONTH, so callers must pass a zero-based month.
        currentCalendar.set(Calendar.YEAR, year)
        currentCalendar.set(Calendar.MONTH, month)
        currentCalendar.set(Calendar.DAY_OF_MONTH, day)
        // Only the time range changes; keyword, sort and filters stay in the cached body.
        reQueryOrderList {
            it.copy(
                startTime = currentCalendar.getStartTime(),
                endTime = currentCalendar.getEndTime()
            )
        }
    }

    /**
     * 获取当前选择的日期
     */
    fun getCurrentDate(): Calendar {
        // Returns the live instance rather than a copy, so changing it alters the day range of the
        // next body that is rebuilt.
        return currentCalendar
    }

    /**
     * 用户选择orderType
     */
    fun queryByOrderType(type: String) {
        reQueryOrderList { it.copy(orderType = type) }
    }

    /**
     * 用户选择orderStatus
     */
    fun queryByOrderStatus(status: String) {
        reQueryOrderList { it.copy(orderStatus = status)}
    }

    /**
     * 用户选择payStatus
     */
    fun queryByPayStatus(status: String) {
        reQueryOrderList { it.copy(payStatus = status) }
    }

    /**
     * 用户选择filter
     */
    fun queryByFilterHolder(holder: OnlineOrderFilterHolder) {
        LocalLog.d(TAG, "queryByFilterHolder : holder = $holder")
        // Replaces the channel, status, type, pay and server filters from the holder; keyword,
        // sort and date range are kept.
        reQueryOrderList { oldBody ->
            oldBody.copy(
                orderChannel = holder.orderChannel,
                orderStatus = holder.orderStatus,
                orderType = holder.orderType,
                payStatus = holder.payStatus,
                payType = if (isSelectedAll(holder.payType, "payType")) "" else holder.payType,
                serverId = holder.orderServer
            )
        }
    }

    /**
     * 判断用户是否全选
     */
    internal fun isSelectedAll(selectedStr: String,keyOfOptions: String):Boolean{
        // Splits and trims the selection. For example, "1, 2,,3" becomes {"1","2","3"}, which
        // counts as all selected when the options for that key are exactly 1, 2 and 3. Extra
        // selected values do not matter.
        val selectedSet = selectedStr.splitToSequence(',')
            .map { it.trim() }
            .filter { it.isNotEmpty() }.toHashSet()
        val selectList = selectListData.value?.firstOrNull { it.selectType == keyOfOptions }?.paramList ?: emptyList()
        if (selectList.isNotEmpty()) {
            return   selectList.all { kv-> "${kv.value}" in selectedSet }
        }
        // Returns false when there are no options for the key (none loaded or empty), so the
        // caller keeps the selected string as it is.
        return false
    }

    /**
     * 重新查询
     */
    private fun reQueryOrderList(action: (RequestOrderListBody) -> RequestOrderListBody) {
        // The cache must be updated before queryOrderList runs, because that method reads its body
        // from the cache.
        cacheRequestBody = action(getCurrentRequestBody())
        queryOrderList()
    }

    /******************************* 接收数据包方法 ***************************************/
    internal fun insertOrderList(newPage: OrderListPage) {
        ShadowLogTest.showLogStackTrace("insertOrderList")
        // Builds on the current list, or on an empty OrderListTotalData when nothing is loaded
        // yet.
        _orderListData.postValue((_orderListData.value ?: OrderListTotalData()).insertPage(newPage))
    }

    internal fun loadOrderList(newPage: OrderListPage) {
        ShadowLogTest.showLogStackTrace("loadOrderList")
        // The current list is the base for reload; a new empty one is used when nothing has been
        // loaded.
        val orderTotalData = _orderListData.value ?: OrderListTotalData()
        //没有服务员的订单归为线上，并关联已加载过的 pos 对象
        newPage.list.forEach { order ->
            if (order.serverId.isNullOrEmpty() || order.serverId == "0" || order.serverId == "sys_online") {
                order.serverId = "sys_online"
                order.serverName = "Online"
            }
            // The weak cache links POS orders that were fetched before, so a reload does not lose
            // them.
            order.posOrder = loadedPosOrders[order.orderId]?.get()
        }
        //修改新的数据并写入
        val newEntity = orderTotalData.reload(newPage)
        // Each reload stamps the new list's identity hash. Any loadPosDetail still running with an
        // older stamp then ignores its result.
        loadedDataFlag = System.identityHashCode(newEntity)
        _orderListData.postValue(newEntity)
    }

    internal fun loadSelectList(newSelect: List<OnlineOrderFilterParamsVO>) {
        // Posting lets repository callbacks deliver from any thread.
        _selectListData.postValue(newSelect)
    }

    private fun sort(sort: (old: List<OnlineOrderBean>) -> List<OnlineOrderBean>) {
        // Does nothing when no list is loaded. Otherwise it posts the result of
        // OrderListTotalData.sort with the given function.
        _orderListData.value?.let {
            _orderListData.postValue(it.sort(sort))
        }
    }

    /**
     * 已加载的pos订单对象
     */
    internal val loadedPosOrders = ConcurrentHashMap<String,WeakReference<OrderBean>>()

    /**
     * 获取pos对象
     */
    internal fun loadPosDetail(loadFlag:Int = loadedDataFlag,orders: List<OnlineOrderBean>, retries: Int = 0) {
        // The default stamp is taken when the call starts. Once the list has been reloaded, this
        // call and its retries stop.
        if (loadFlag != loadedDataFlag) return
        //远程加载pos对象
        val  orderIds = orders.joinToString(separator = ","){it.orderId}
        SendToContentServer.getOrderOnlyByIds(orderIds, object : BaseModel.Callback<List<OrderBean>> {


            override fun onSuccess(datas: List<OrderBean>) {
               // Checked again because the response can arrive after a reload has replaced the
               // list.
               if (loadFlag != loadedDataFlag) return
                datas.forEach { posOrder ->
                    loadedPosOrders[posOrder.orderId] = WeakReference(posOrder)
                    for (onlineOrder in orders) {
                        if (onlineOrder.orderId == posOrder.orderId) {
                            onlineOrder.posOrder = posOrder
                            break
                        }
                    }
                }
                ShadowLogTest.showLogStackTrace("loadPosDetail")
                // The orders were changed in place, so the same value is posted again to make
                // observers redraw.
                _orderListData.postValue(_orderListData.value)
            }

            // Errors and failures share the same retry path.
            override fun onError(msg: String?) = retry()

            fun retry() {
                // Up to three retries, each 3 seconds after the last failure, so at most four
                // requests; each retry checks the flag again.
                if (retries < 3) {
                    GlobalScope.launch {
                        delay(3000L)
                        //延迟后重新加载pos数据
                        loadPosDetail(loadFlag,orders, retries + 1)
                    }
                }
            }

            override fun onFailure(code: Int, msg: String?) = retry()

            // Nothing runs on completion; results are handled in onSuccess.
            override fun onComplete() {
                //加载完成
            }

        })
    }



}
