/*
 * Keeps the order list for one channel as two lists: a full backup of the orders that belong to
 * the channel and a visible list that the screen shows. New and changed orders enter both lists
 * through addOrderInfo and updateOrAddOrder, while searchOrderInfoByString and filterListData
 * rebuild the visible list from the backup. The backup must therefore stay a superset of what is
 * shown, and backupData restores that rule after each change by copying any visible order missing
 * from it. Listeners learn of a rebuilt list through updateBlock, which notifyDataSetChanged
 * invokes.
 */
package com.evrivex.order.golobal

import android.text.TextUtils
import android.util.Log
import com.evrivex.clientlib.GsonUtil
import com.evrivex.enginelib.util.SpUtil
import com.evrivex.order.bean.ChannelBean
import com.evrivex.order.bean.ChannelMethod
import com.evrivex.order.table.bean.OrderInfoCompact
import com.evrivex.order.table.bean.OrderSourceSelect
import com.evrivex.order.utils.ActivityManager
import com.evrivex.order.utils.TimeUtils
import com.google.gson.reflect.TypeToken

/**
 * Each instance serves only the channel passed in; orders whose orderType is not channel.method
 * are kept out of, or taken out of, both lists.
 */
class MainPageOrderCategoryManger constructor(
    val channel: ChannelBean,
) {

    /**
     * Full list that search and filter read from; clearData empties it and updateOrAddOrder
     * removes single orders from it.
     */
    private var backupDatasource: MutableList<OrderInfoCompact> = ArrayList()

    /**
     * Visible list, replaced wholesale by search and filter, so a position here need not match the
     * same order's position in the backup.
     */
    val dataSource = ArrayList<OrderInfoCompact>()
    /**
     * Called with no arguments once the visible list has been rebuilt; null means no listener is
     * set.
     */
    var updateBlock: (() -> Unit)? = null

    /**
     * Last filter applied; loaded from preferences when the manager is created and reset to null
     * by any search.
     */
    var orderSourceSelect: OrderSourceSelect? = null

    init {
        // Reads the saved filter as a JSON string through the current activity; an empty string
        // leaves orderSourceSelect null.
        val select = SpUtil.getString(
            ActivityManager.getInstance().currentActivity(), "sp_order_source_select_key", ""
        )
        if (!TextUtils.isEmpty(select)) {
            orderSourceSelect = GsonUtil.fromJson(select,
                object : TypeToken<OrderSourceSelect>() {}.type
            )
        }
    }

    /**
     * Empties both lists without calling updateBlock.
     */
    fun clearData() {
        this.dataSource.clear()
        this.backupDatasource.clear()
    }

    fun notifyDataSetChanged() {
        updateBlock?.invoke()
    }

    fun addOrderInfo(orderInfoBean: OrderInfoCompact) {
        // Orders for another channel are not inserted, yet backupData still runs below.
        if (orderInfoBean.orderType == channel.method) {

            // 本地订单插在最后一个线上订单之后，线上订单插在最前
            if (orderInfoBean is OrderInfoCompact.LocalOrder) {
                // indexOfLast gives -1 when no online order exists, so the local order lands at
                // index 0; with [online A, online B, local C] it gives 1 and the new order goes to
                // index 2, ahead of C.
                val index = dataSource.indexOfLast { it ->
                    it is OrderInfoCompact.OnlineOrder
                }
                dataSource.add(index + 1, orderInfoBean)
                // The backup index is found on its own because the backup can hold orders that the
                // filtered visible list lacks.
                backupDatasource.add(backupDatasource.indexOfLast { it is OrderInfoCompact.OnlineOrder } + 1, orderInfoBean)
            } else if (orderInfoBean is OrderInfoCompact.OnlineOrder) {
                dataSource.add(0, orderInfoBean)
                backupDatasource.add(0, orderInfoBean)
            }

        }
        backupData()
    }


    /**
     * Matches by orderId in both lists: a finished order, or one whose orderType is not the same
     * as channel.method, is removed; otherwise the stored entry is replaced in place.
     */
    fun updateOrAddOrder(orderInfoBean: OrderInfoCompact) {
        val orderType = orderInfoBean.orderType
        val bData =
            this.backupDatasource.find { dataBean -> TextUtils.equals(orderInfoBean.orderId, dataBean.orderId) }
        if (bData != null) {
            if (orderInfoBean.isOver || channel.method !== orderType) {
                this.backupDatasource.remove(bData)
            } else {
                this.backupDatasource[this.backupDatasource.indexOf(bData)] = orderInfoBean
            }
        }
        val tData =
            this.dataSource.find { dataBean -> TextUtils.equals(orderInfoBean.orderId, dataBean.orderId) }
        if (tData == null) {
            // An order already in the backup but hidden by the current search or filter is not
            // added to the visible list here; only an order unknown to both lists, unfinished and
            // for this channel is inserted.
            if (bData == null && !orderInfoBean.isOver && channel.method === orderType) {
                addOrderInfo(orderInfoBean)
            }
            backupData()
            return
        }
        //判断这个单子是否完成。如果完成了则删除本地订单
        if (orderInfoBean.isOver || channel.method !== orderType) {
            this.dataSource.remove(tData)
            backupData()
            return
        }
        val index = this.dataSource.indexOf(tData)
        // Replacing in place keeps the row's position, so the sorting of the last filter is not
        // reapplied to the changed order.
        this.dataSource[index] = orderInfoBean
        backupData()
    }

    /**
     * Counts visible orders only, not the backup.
     */
    fun countOfOrders(): Int {
        return dataSource.size
    }

    private fun backupData() {
        // contains compares with equals against each backup entry, so the cost grows with the
        // product of both list sizes; an order already in the backup is not added twice.
        this.dataSource.forEach { if (!backupDatasource.contains(it)) backupDatasource.add(it) }
    }


    /**
     * Rebuilds the visible list from the backup, keeping backup order, and always notifies.
     */
    fun searchOrderInfoByString(content: String?) {
        // Searching drops the active filter, so results come from the whole backup rather than
        // from the filtered set.
        orderSourceSelect = null
        val listData: MutableList<OrderInfoCompact> = ArrayList()
        if (TextUtils.isEmpty(content)) {
            dataSource.clear()
            dataSource.addAll(backupDatasource)
        } else {
            backupDatasource.forEach { dataBean ->
                val orderNumber: String? = dataBean.orderNumber
                val phone: String? = dataBean.phone
                // The order number is checked first, ignoring case; a match skips the phone check,
                // so each order is added at most once.
                if (!TextUtils.isEmpty(orderNumber) && orderNumber!!.contains(content!!, true)) {
                    listData.add(dataBean)
                    return@forEach
                }
                if (TextUtils.isEmpty(phone)) {
                    return@forEach
                }
                if (phone!!.contains(content!!, true)) listData.add(dataBean)
            }
            dataSource.clear()
            dataSource.addAll(listData.toMutableList())
        }
        notifyDataSetChanged()
    }


    /**
     * Applies the filter and notifies listeners.
     */
    fun filterListData(orderSourceSelect: OrderSourceSelect) {
        filterListData(orderSourceSelect, true)
    }

    /**
     * isNotify false lets a caller rebuild the list without triggering updateBlock.
     */
    fun filterListData(orderSourceSelect: OrderSourceSelect, isNotify: Boolean) {
        this.orderSourceSelect = orderSourceSelect
        val listData = ArrayList<OrderInfoCompact>()

        // 筛选全部or当天
        val thirtyDaysList = if (orderSourceSelect.allDateOrderType == 1) {
            val todayList = ArrayList<OrderInfoCompact>()
            backupDatasource.forEach {
                if (it is OrderInfoCompact.LocalOrder) {
                    if (TimeUtils.isToday(it.orderBean.createTime)) {
                        todayList.add(it)
                    }
                } else if (it is OrderInfoCompact.OnlineOrder) {
                    if (it.orderBean.isAppointed == 1) {
                        val time = it.orderBean.estimatesTime
                        if (TimeUtils.isToday(time)) {
                            todayList.add(it)
                        }
                    } else {
                        val time = it.orderBean.createTime
                        if (TimeUtils.isToday(time)) {
                            todayList.add(it)
                        }
                    }
                }
            }
            todayList
        } else {
            // 原订单数据
            ArrayList(backupDatasource)
        }

        // 普通订单
        val orderList = ArrayList<OrderInfoCompact>()
        // 预约订单
        val appointmentOrderList = ArrayList<OrderInfoCompact>()
        // Local orders and unappointed online orders share orderList; appointed online orders go
        // to appointmentOrderList.
        thirtyDaysList.forEach {
            if (it is OrderInfoCompact.LocalOrder) {
                orderList.add(it)
            } else if (it is OrderInfoCompact.OnlineOrder) {
                if (it.orderBean.isAppointed == 1) {
                    // 预约
                    appointmentOrderList.add(it)
                } else {
                    // 普通订单
                    orderList.add(it)
                }
            }
        }
        // timeDistanceType 1 sorts regular orders by createTime oldest first and appointments by
        // estimatesTime latest first; any other value reverses both directions.
        if (orderSourceSelect.timeDistanceType == 1) {
            // 时间距离顺序
            if (orderList.size > 1) {
                orderList.sortBy {
                    when (it) {
                        is OrderInfoCompact.LocalOrder -> {
                            it.orderBean.createTime
                        }
                        is OrderInfoCompact.OnlineOrder -> {
                            it.orderBean.createTime
                        }
                        else -> {
                            0L
                        }
                    }
                }
            }
            if (appointmentOrderList.size > 1) {
                appointmentOrderList.sortByDescending {
                    when (it) {
                        is OrderInfoCompact.OnlineOrder -> {
                            it.orderBean.estimatesTime
                        }
                        else -> {
                            0L
                        }
                    }
                }
            }
        } else {
            // 时间距离倒序
            if (orderList.size > 1) {
                orderList.sortByDescending {
                    when (it) {
                        is OrderInfoCompact.LocalOrder -> {
                            it.orderBean.createTime
                        }
                        is OrderInfoCompact.OnlineOrder -> {
                            if (it.orderBean.isAppointed == 1) {
                                it.orderBean.estimatesTime
                            } else {
                                it.orderBean.createTime
                            }
                        }
                        else -> {
                            0L
                        }
                    }
                }
            }
            if (appointmentOrderList.size > 1) {
                appointmentOrderList.sortBy {
                    when (it) {
                        is OrderInfoCompact.OnlineOrder -> {
                            it.orderBean.estimatesTime
                        }
                        else -> {
                            0L
                        }
                    }
                }
            }
        }

        if (appointmentOrderList.isNotEmpty()) {
            // Appointments always follow regular orders, whichever direction was chosen.
            orderList.addAll(appointmentOrderList)
        }
        thirtyDaysList.clear()

        // 筛选30S内送达
        if (orderSourceSelect.in30sOrderType == 1) {
            val deleteList = orderList.iterator()
            while (deleteList.hasNext()) {
                val it = deleteList.next()
                if (it is OrderInfoCompact.OnlineOrder) {
                    if (it.orderBean.isAppointed == 1) {
                        if (it.orderBean.estimatesTime > TimeUtils.getFuture30mTimeOrEstimatesTime(
                                orderSourceSelect.estimatesTime
                            )
                        ) {
                            deleteList.remove()
                        }
                    }
                }
            }
        }

        // 店内收银单
        if (orderSourceSelect.isInStoreOrdersSelected) {
            // The three source checks are disjoint (local channelType 0 or 1, online
            // thirdChannelId 0 or above 0), so no order is added twice; an order matching no
            // selected check is dropped, and with none selected the visible list ends up empty.
            orderList.forEach {
                // 本地 0-普通单 1-第三方单
                if (it is OrderInfoCompact.LocalOrder && it.orderBean.channelType == 0) {
                    listData.add(it)
                }
            }
        }
        // 线上订单
        if (orderSourceSelect.isOnlineOrderSelected) {
            orderList.forEach {
                if (it is OrderInfoCompact.OnlineOrder && it.orderBean.thirdChannelId == 0) {
                    listData.add(it)
                }
            }
        }

        if (orderSourceSelect.isThirdPartyPlatformOrdersSelected) {
            orderList.forEach {
                // 本地 0-普通单 1-第三方单
                if (it is OrderInfoCompact.LocalOrder ) {
                    if (it.orderBean.channelType == 1){
                        listData.add(it)
                    }

                } else if (it is OrderInfoCompact.OnlineOrder && it.orderBean.thirdChannelId > 0){
                    listData.add(it)
                }
            }
        }
        // sortBy is stable, so [local L1, online O1, local L2, online O2] becomes [O1, O2, L1,
        // L2], keeping the earlier time order within each group.
        if (listData.size > 1) {
            // 线上订单排在前面
            listData.sortBy {
                when (it) {
                    is OrderInfoCompact.OnlineOrder -> {
                        0
                    }
                    else -> {
                        1
                    }
                }
            }
        }
        orderList.clear()
        dataSource.clear()
        dataSource.addAll(listData)
        // Only the delivery channel logs the resulting list as JSON at debug level.
        if (channel.method.type == ChannelMethod.Delivery.type) {
            Log.d("waibai", GsonUtil.jsonToString(dataSource))
        }
        if (isNotify) {
            notifyDataSetChanged()
        }
    }
}
