/*
 * Merges online unfinished orders, observed from OnlineMainModel, with POS orders pushed in by
 * callers, and sorts them into one category manager per local dining channel by matching each
 * order's type to the channel method. Each update replaces its own source list, then combineOrder
 * rebuilds orderDataSource and every category, and notifyDataChanged refreshes the categories
 * before firing updateCallBack. Order-type entities set the visibility, sort and id of the local
 * channels and rebuild the platform menu list. The channel getters return sorted deep copies, so
 * callers cannot change the stored channels through them.
 */
package com.evrivex.order.golobal

import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.enginelib.business.bean.enumtype.OrderTypeEnum
import com.evrivex.enginelib.entity.OrderTypeEntity
import com.evrivex.order.bean.ChannelBean
import com.evrivex.order.bean.ChannelMethod
import com.evrivex.order.bean.ChannelType
import com.evrivex.order.online.control.model.OnlineMainModel
import com.evrivex.order.table.bean.OrderInfoCompact
import com.evrivex.order.table.bean.OrderSourceSelect
import com.evrivex.order.utils.deepCopy

class MainPageOrderManger {
    /**
     * Seeded in init as dine-in without table, pickup, walk-in and delivery, then re-sorted by
     * channel sort whenever the sort configuration changes.
     */
    private val categoryList = mutableListOf<MainPageOrderCategoryManger>()
    /**
     * Online and POS orders are kept apart so each source can replace only its own list before the
     * two are combined.
     */
    private val onlineList: ArrayList<OrderInfoCompact> = arrayListOf()
    private val posList: ArrayList<OrderInfoCompact> = arrayListOf()


    /**
     * updateChannels swaps in a new list, so a reference taken earlier keeps pointing at the old
     * channels.
     */
    var channelMenuDataSource = mutableListOf<ChannelBean>()
    val orderDataSource = mutableListOf<OrderInfoCompact>()

    /**
     * Counts only orders that found a matching category; an order whose type matches no category
     * still enters orderDataSource but is not counted.
     */
    var channelOrderNum = 0

    init {
        val dineInNoTableCategoryChannel = ChannelBean.generalDineinNoTableChannelBean()
        val pickUpCategoryChannel = ChannelBean.generalPickUpChannelBean()
        val walkInCategoryChannel = ChannelBean.generalWalkInChannelBean()
        val deliveryCategoryChannel = ChannelBean.generalDeliveryChannelBean()

        // Only the stored originals are marked All; getLocalChannelList marks its copies Own and
        // leaves these untouched.
        dineInNoTableCategoryChannel.type = ChannelType.All
        pickUpCategoryChannel.type = ChannelType.All
        walkInCategoryChannel.type = ChannelType.All
        deliveryCategoryChannel.type = ChannelType.All

        categoryList.add(MainPageOrderCategoryManger(dineInNoTableCategoryChannel))
        categoryList.add(MainPageOrderCategoryManger(pickUpCategoryChannel))
        categoryList.add(MainPageOrderCategoryManger(walkInCategoryChannel))
        categoryList.add(MainPageOrderCategoryManger(deliveryCategoryChannel))

        channelMenuDataSource.add(ChannelBean.generalUbereatsChannelBean())
        channelMenuDataSource.add(ChannelBean.generalDoordashChannelBean())
        channelMenuDataSource.add(ChannelBean.generalGrubhubChannelBean())
        // Each emission replaces the whole online list and rebuilds everything; observeForever
        // requires the manager to be built on the main thread.
        OnlineMainModel.unFinishOrderListData.observeForever { list ->
            updateOnlineOrder(list.map { OrderInfoCompact.OnlineOrder(it) })
        }
    }


    /**
     * Called after every rebuild from either source, once all categories have been notified.
     */
    var updateCallBack: (() -> Unit)? = null


    private fun updateOnlineOrder(orderList: List<OrderInfoCompact.OnlineOrder>) {
        onlineList.clear()
        onlineList.addAll(orderList)
        combineOrder()
        notifyDataChanged()
    }

    /**
     * Replaces the whole POS side, keeping only POS orders whose type is not 2.
     */
    fun updatePosOrder(orderList: List<OrderInfoBean>) {
        posList.clear()
        posList.addAll(
            orderList.filter { it.isPosOrder() && it.type != 2 }
                .map { OrderInfoCompact.LocalOrder(it) })
        combineOrder()
        notifyDataChanged()
    }

    /**
     * Upserts one order. A LocalOrder of type 2, or one that is not a POS order, is never stored;
     * only type 2 also removes an existing entry with the same id. Other compacts skip these
     * checks.
     */
    fun updatePosOrder(orderInfoBean: OrderInfoCompact) {
        if (orderInfoBean is OrderInfoCompact.LocalOrder) {
            if (orderInfoBean.orderBean.type == 2) {
                filterPosOrders(orderInfoBean)
                return
            }
            else if (!orderInfoBean.orderBean.isPosOrder()) {
                filterPosOrders(orderInfoBean)
                return
            }
        }
        // An existing id is replaced at its current position; a new id is appended after all
        // current entries.
        val index = posList.indexOfFirst { it.orderId == orderInfoBean.orderId }
        if (index == -1) {
            posList.add(orderInfoBean)
        } else {
            posList[index] = orderInfoBean
        }
        filterPosOrders(orderInfoBean)
    }

    private fun filterPosOrders(orderInfoBean: OrderInfoCompact) {
        // Removal applies only to a LocalOrder of type 2; the rebuild and notify below run in
        // every case.
        if (orderInfoBean is OrderInfoCompact.LocalOrder && orderInfoBean.orderBean.type == 2) {
            posList.removeIf { it.orderId == orderInfoBean.orderId }
        }
        combineOrder()
        notifyDataChanged()
    }


    /**
     * A null list leaves all channel state as it is. Type 1 entries adjust the local categories,
     * enabled type 2 entries form the new platform list, and disabled type 2 entries are dropped.
     */
    fun updateChannels(orderTypes: List<OrderTypeEntity>?) {
        if (orderTypes == null) {
            return
        }
        val otherList = arrayListOf<ChannelBean>()

        for (orderTypeEntity in orderTypes) {
            if (orderTypeEntity.type == 1) {//本地桌台
                val categoryChannel = categoryList.find {
                    // If the order type maps to a method that no category holds, find returns null
                    // and the entry is ignored.
                    it.channel.method == ChannelMethod.of(orderTypeEntity.orderType)
                }?.channel
                categoryChannel?.show = orderTypeEntity.isEnable > 0
                categoryChannel?.sort = orderTypeEntity.sort
                categoryChannel?.id = orderTypeEntity.id
            }
            if (orderTypeEntity.type == 2) {
                // 线上类型
                if (orderTypeEntity.isEnable > 0) {
                    ChannelBean.parse(orderTypeEntity).apply {
                        sort = orderTypeEntity.sort
                        id = orderTypeEntity.id
                        // Duplicates are found by ChannelBean equality; a later duplicate
                        // overwrites the earlier one at the same index.
                        val index = otherList.indexOfFirst { it == this }
                        if (index < 0) otherList.add(this)
                        else otherList[index] = this
                    }
                }
            }
        }
        // 本地桌台功能排序
        if (categoryList.size > 1) categoryList.sortBy { it.channel.sort }
        // Assigned before sorting, but it is the same list, so the sort below also orders
        // channelMenuDataSource.
        channelMenuDataSource = otherList
        // 线上平台排序
        if (otherList.size > 1) otherList.sortBy { it.sort }
    }

    /**
     * 获取点餐栏目列表
     */
    @JvmOverloads
    fun getAllChannelList(isAll: Boolean = true): List<ChannelBean> = arrayListOf<ChannelBean>().apply {
        // Local channels come first, then platform channels; each group is sorted on its own and
        // the two are never interleaved.
        addAll(getLocalChannelList(isAll))
        addAll(getPlatformChannelList(isAll))
    }

    /**
     * 本地桌台
     */
    fun getLocalChannelList(isAll: Boolean): List<ChannelBean> = arrayListOf<ChannelBean>().apply {
        categoryList.forEach {
            // A hidden no-table dine-in channel gets a general table channel added in its place.
            // With isAll false, only the table channel appears; with isAll true, both appear.
            if (it.channel.method.type == OrderTypeEnum.DINE_IN_NOTABLE.type && !it.channel.show) {
                add(ChannelBean.generalTableChannelBean())
            }
            if (isAll || it.channel.show) {
                add(it.channel.deepCopy())
            }
        }
        // Only the copies are marked Own; the stored channels keep their All type.
        forEach { it.type = ChannelType.Own }
        // 本地桌台功能排序
        if (size > 1) sortBy { it.sort }
    }

    /**
     * 更新本地桌台状态
     */
    fun onUpdateChannelSateList(orderType: Int, isEnable: Int) {
        // Only an isEnable value of 1 shows a channel; any other value hides it.
        categoryList.forEach {
            if (it.channel.method.type == orderType) {
                it.channel.show = isEnable == 1
            }
        }
    }

    /**
     * 更新本地桌台排序
     */
    fun onUpdateChannelSortList(orderType: Int, orderTypeName: String, sort: Long) {
        categoryList.forEach {
            when {
                // The first matching branch wins, so a platform alias match is checked before the
                // method type.
                it.channel.type == ChannelType.Platform && it.channel.aliasName == orderTypeName -> {
                    it.channel.sort = sort
                }
                it.channel.method.type == orderType -> {// 本地桌台
                    it.channel.sort = sort
                }
            }
        }
        // 排序
        if (categoryList.size > 1) categoryList.sortBy { it.channel.sort }

        // The same matching rule sorts the platform menu list, so both lists stay in step.
        channelMenuDataSource.forEach {
            when {
                it.type == ChannelType.Platform && it.aliasName == orderTypeName -> {
                    it.sort = sort
                }
                it.method.type == orderType -> {// 本地桌台
                    it.sort = sort
                }
            }
        }
        if (channelMenuDataSource.size > 1) channelMenuDataSource.sortBy { it.sort }
    }

    /**
     * 获取线上平台点餐列表
     */
    fun getPlatformChannelList(isAll: Boolean): List<ChannelBean> = channelMenuDataSource
        .filter { it.type == ChannelType.Platform && (isAll || it.show) }
        .map { it.deepCopy() }.toMutableList()
        .apply {
            // 线上平台排序
            if (size > 1) sortBy { it.sort }
        }


    fun getDineinDataCategory(): MainPageOrderCategoryManger? {
        return categoryList.find { it.channel.method == ChannelMethod.Dinein }
    }

    fun getDineinNoTableDataCategory(): MainPageOrderCategoryManger? {
        return categoryList.find { it.channel.method == ChannelMethod.DineinNoTable }
    }

    fun getPickUpDataCategory(): MainPageOrderCategoryManger? {
        return categoryList.find { it.channel.method == ChannelMethod.Pickup }
    }

    fun getDeliveryDataCategory(): MainPageOrderCategoryManger? {
        return categoryList.find { it.channel.method == ChannelMethod.Delivery }
    }

    fun getWalkinDataCategory(): MainPageOrderCategoryManger? {
        return categoryList.find { it.channel.method == ChannelMethod.Walkin }
    }

    fun searchOrderByString(content: String) {
        categoryList.forEach {
            it.searchOrderInfoByString(content)
        }
    }

    fun filterListData(orderSourceSelect: OrderSourceSelect) {
        categoryList.forEach {
            it.filterListData(orderSourceSelect)
        }
    }

    /**
     * A category counts if its channel is shown or it holds any orders, so a hidden category with
     * orders is still counted.
     */
    fun getNumberOfDiningStyle() = categoryList.count { it.channel.show || it.dataSource.size > 0 }


    private fun clearData() {
        onlineList.clear()
        posList.clear()
        orderDataSource.clear()
        categoryList.forEach {
            it.clearData()
        }
    }

    private fun combineOrder() {
        // Everything derived is cleared first, so a rebuild never keeps orders left over from a
        // previous one.
        orderDataSource.clear()
        channelOrderNum = 0
        // Online orders are placed before POS orders, and orderDataSource keeps that order.
        val list = arrayListOf<OrderInfoCompact>().apply {
            addAll(onlineList)
            addAll(posList)
        }
        categoryList.forEach {
            it.clearData()
        }
        list.forEach { orderInfoCompact ->
            val filterType = orderInfoCompact.isOver || orderInfoCompact.isOnlyOpenTable
            if (!filterType) {
                orderDataSource.add(orderInfoCompact)
                // Each order goes only to the first category whose channel method equals its order
                // type.
                categoryList.find {
                    it.channel.method == orderInfoCompact.orderType
                }?.apply {
                    addOrderInfo(orderInfoCompact)
                    channelOrderNum++
                }
            }
        }
        // Reapplies each category's stored source filter to the freshly rebuilt data.
        categoryList.forEach {
            it.orderSourceSelect?.let { select ->
                it.filterListData(select, false)
            }
        }
    }

    private fun notifyDataChanged() {
        categoryList.forEach {
            it.notifyDataSetChanged()
        }
        updateCallBack?.invoke()
    }

    /**
     * Unlike notifyDataChanged, this refreshes the categories without calling updateCallBack.
     */
    fun notifyDataSetChanged() {
        categoryList.forEach {
            it.notifyDataSetChanged()
        }
    }

    companion object {
        private const val TAG = "MainPageOrderManger"
    }

}
